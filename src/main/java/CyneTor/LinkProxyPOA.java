/*
 * Server-side skeleton for a LinkProxy object: a concrete subclass supplies the
 * LinkProxyOperations methods, and the ORB calls _invoke with each incoming operation name.
 * _invoke turns the name into an index through a static table shared by every servant, then calls
 * the matching method. It writes either the result or a marshalled ExLisp into a reply stream
 * obtained from the response handler. _all_interfaces reports the repository IDs this servant
 * claims, and the _this methods return the servant's reference already narrowed to LinkProxy.
 */
package CyneTor;

public abstract class LinkProxyPOA extends org.omg.PortableServer.Servant
 implements CyneTor.LinkProxyOperations, org.omg.CORBA.portable.InvokeHandler
{

  /**
   * Operation name to switch index, filled once by the static block and only read afterwards; each
   * number must equal a case label in _invoke, and a name absent here is answered with
   * BAD_OPERATION.
   */
  private static java.util.Hashtable _methods = new java.util.Hashtable ();
  static
  {
    _methods.put ("getComponents", new java.lang.Integer (0));
    _methods.put ("classOf", new java.lang.Integer (1));
    _methods.put ("getDefinitionClass", new java.lang.Integer (2));
    _methods.put ("getName", new java.lang.Integer (3));
    _methods.put ("isWeak", new java.lang.Integer (4));
    _methods.put ("getIsEqTo", new java.lang.Integer (5));
    _methods.put ("getDocumentation", new java.lang.Integer (6));
    _methods.put ("getDoc", new java.lang.Integer (7));
    _methods.put ("terminate", new java.lang.Integer (8));
    _methods.put ("getIdentity", new java.lang.Integer (9));
    _methods.put ("hold", new java.lang.Integer (10));
    _methods.put ("free", new java.lang.Integer (11));
    _methods.put ("isEquivalent", new java.lang.Integer (12));
    _methods.put ("classId", new java.lang.Integer (13));
    _methods.put ("getChallenge", new java.lang.Integer (14));
  }

  /**
   * Repository IDs, most derived first: LinkProxy, then InstanceProxy and Ident, whose operations
   * this servant also answers.
   */
  private static String [] __ids = {
    "IDL:CyneTor/LinkProxy:1.0",
    "IDL:CyneTor/InstanceProxy:1.0",
    "IDL:CyneTor/Ident:1.0"};

  public org.omg.CORBA.portable.OutputStream _invoke (String $method,
                                org.omg.CORBA.portable.InputStream in,
                                org.omg.CORBA.portable.ResponseHandler $rh)
  {
    org.omg.CORBA.portable.OutputStream out = null;
    // Example: "isWeak" maps to 4, so case 4 calls isWeak() and writes its boolean into a normal
    // reply.
    java.lang.Integer __method = (java.lang.Integer)_methods.get ($method);
    // An operation name not in the table is rejected before anything is read from the request,
    // with COMPLETED_MAYBE as the completion status.
    if (__method == null)
      throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

    switch (__method.intValue ())
    {

      case 0:
       {
         try {
           CyneTor.InstanceProxy $result[] = null;
           $result = this.getComponents ();
           // The reply is created only after the call returns, so when ExLisp is thrown no normal
           // reply has been started and the catch block can create the exception reply instead.
           out = $rh.createReply();
           CyneTor.InstanceProxySequenceHelper.write (out, $result);
         } catch (CyneTor.ExLisp $ex) {
           // Only ExLisp becomes a user-exception reply; any other exception leaves _invoke and is
           // handled by the ORB.
           out = $rh.createExceptionReply ();
           CyneTor.ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 1:
       {
         try {
           CyneTor.PromotClassProxy $result = null;
           $result = this.classOf ();
           out = $rh.createReply();
           CyneTor.PromotClassProxyHelper.write (out, $result);
         } catch (CyneTor.ExLisp $ex) {
           out = $rh.createExceptionReply ();
           CyneTor.ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 2:
       {
         try {
           CyneTor.PromotClassProxy $result = null;
           $result = this.getDefinitionClass ();
           out = $rh.createReply();
           CyneTor.PromotClassProxyHelper.write (out, $result);
         } catch (CyneTor.ExLisp $ex) {
           out = $rh.createExceptionReply ();
           CyneTor.ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 3:
       {
         try {
           String $result = null;
           $result = this.getName ();
           out = $rh.createReply();
           out.write_string ($result);
         } catch (CyneTor.ExLisp $ex) {
           out = $rh.createExceptionReply ();
           CyneTor.ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 4:
       {
         try {
           boolean $result = false;
           $result = this.isWeak ();
           out = $rh.createReply();
           out.write_boolean ($result);
         } catch (CyneTor.ExLisp $ex) {
           out = $rh.createExceptionReply ();
           CyneTor.ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 5:
       {
         try {
           CyneTor.InstanceProxy $result = null;
           $result = this.getIsEqTo ();
           out = $rh.createReply();
           CyneTor.InstanceProxyHelper.write (out, $result);
         } catch (CyneTor.ExLisp $ex) {
           out = $rh.createExceptionReply ();
           CyneTor.ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 6:
       {
         try {
           String $result = null;
           $result = this.getDocumentation ();
           out = $rh.createReply();
           out.write_string ($result);
         } catch (CyneTor.ExLisp $ex) {
           out = $rh.createExceptionReply ();
           CyneTor.ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 7:
       {
         try {
           CyneTor.doc $result = null;
           $result = this.getDoc ();
           out = $rh.createReply();
           CyneTor.docHelper.write (out, $result);
         } catch (CyneTor.ExLisp $ex) {
           out = $rh.createExceptionReply ();
           CyneTor.ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 8:
       {
         try {
           // Void operation: the reply carries no body, but it still tells the caller that
           // terminate finished without ExLisp.
           this.terminate ();
           out = $rh.createReply();
         } catch (CyneTor.ExLisp $ex) {
           out = $rh.createExceptionReply ();
           CyneTor.ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 9:
       {
         // getIdentity declares no ExLisp, so there is no try block; the int is sent as an IDL
         // long with write_long.
         int $result = (int)0;
         $result = this.getIdentity ();
         out = $rh.createReply();
         out.write_long ($result);
         break;
       }

       case 10:
       {
         // hold has no result and no declared exception, so only an empty reply is built.
         this.hold ();
         out = $rh.createReply();
         break;
       }

       case 11:
       {
         try {
           this.free ();
           out = $rh.createReply();
         } catch (CyneTor.ExLisp $ex) {
           out = $rh.createExceptionReply ();
           CyneTor.ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 12:
       {
         // isEquivalent is the only operation with an argument, so the Ident reference must be
         // read from the request stream before the call.
         CyneTor.Ident other = CyneTor.IdentHelper.read (in);
         boolean $result = false;
         $result = this.isEquivalent (other);
         out = $rh.createReply();
         out.write_boolean ($result);
         break;
       }

       case 13:
       {
         String $result = null;
         $result = this.classId ();
         out = $rh.createReply();
         out.write_string ($result);
         break;
       }

       case 14:
       {
         int $result = (int)0;
         $result = this.getChallenge ();
         out = $rh.createReply();
         out.write_long ($result);
         break;
       }

       default:
         // Every index in the table has a case, so this is reached only if the table gains an
         // entry without a matching case.
         throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }

    // Every path that gets here has assigned out, either a normal reply or an exception reply.
    return out;
  } // _invoke

  // Type-specific CORBA::Object operations
  public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
  {
    // Returns a copy, so callers cannot change the shared static array; the POA and object id
    // arguments are not used.
    return (String[])__ids.clone ();
  }

  public LinkProxy _this() 
  {
    // Gets the servant's generic object reference and narrows it to LinkProxy through
    // LinkProxyHelper.
    return LinkProxyHelper.narrow(
    super._this_object());
  }

  public LinkProxy _this(org.omg.CORBA.ORB orb) 
  {
    // Same as _this(), but hands the given ORB to _this_object so the reference is obtained
    // through that ORB.
    return LinkProxyHelper.narrow(
    super._this_object(orb));
  }


} // class LinkProxyPOA
