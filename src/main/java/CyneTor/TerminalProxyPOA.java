/*
 * Server-side skeleton for TerminalProxy: a subclass supplies the operations, and _invoke turns
 * each incoming request into a call on them. The operation name is looked up in a static table to
 * get an index, and the switch on that index runs the matching method. It reads arguments from the
 * request stream, then writes either a normal reply with the result or an exception reply carrying
 * ExLisp. _all_interfaces and _this expose the type identity and an object reference for the
 * servant.
 */
package CyneTor;

/**
 * The proxy of Terminal instances.
 */
public abstract class TerminalProxyPOA extends org.omg.PortableServer.Servant
 implements CyneTor.TerminalProxyOperations, org.omg.CORBA.portable.InvokeHandler
{

  /**
   * Maps each operation name to the case label that handles it, so every number here must match a
   * case in _invoke. For example, "getName" maps to 3.
   */
  private static java.util.Hashtable _methods = new java.util.Hashtable ();
  static
  {
    _methods.put ("getComponents", new Integer (0));
    _methods.put ("classOf", new Integer (1));
    _methods.put ("getDefinitionClass", new Integer (2));
    _methods.put ("getName", new Integer (3));
    _methods.put ("isWeak", new Integer (4));
    _methods.put ("getIsEqTo", new Integer (5));
    _methods.put ("getDocumentation", new Integer (6));
    _methods.put ("getDoc", new Integer (7));
    _methods.put ("terminate", new Integer (8));
    _methods.put ("getIdentity", new Integer (9));
    _methods.put ("hold", new Integer (10));
    _methods.put ("free", new Integer (11));
    _methods.put ("isEquivalent", new Integer (12));
    _methods.put ("classId", new Integer (13));
    _methods.put ("getChallenge", new Integer (14));
  }

  public org.omg.CORBA.portable.OutputStream _invoke (String $method,
                                org.omg.CORBA.portable.InputStream in,
                                org.omg.CORBA.portable.ResponseHandler $rh)
  {
    org.omg.CORBA.portable.OutputStream out = null;
    // An operation name missing from the table yields null here and is rejected with BAD_OPERATION
    // before the switch runs.
    Integer __method = (Integer)_methods.get ($method);
    if (__method == null)
      throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

    switch (__method.intValue ())
    {

       case 0:  // CyneTor/TerminalProxy/getComponents
       {
         try {
           CyneTor.InstanceProxy $result[] = null;
           // The method runs before createReply, so an ExLisp it throws leaves no half-built
           // normal reply; the catch creates an exception reply instead.
           $result = this.getComponents ();
           out = $rh.createReply();
           CyneTor.InstanceProxySequenceHelper.write (out, $result);
         } catch (CyneTor.ExLisp $ex) {
           out = $rh.createExceptionReply ();
           CyneTor.ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 1:  // CyneTor/TerminalProxy/classOf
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

       case 2:  // CyneTor/TerminalProxy/getDefinitionClass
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

       case 3:  // CyneTor/TerminalProxy/getName
       {
         try {
           String $result = null;
           $result = this.getName ();
           out = $rh.createReply();
           // Example: a request named "getName" maps to index 3, so the servant's getName result
           // is written as a CORBA string in the reply.
           out.write_string ($result);
         } catch (CyneTor.ExLisp $ex) {
           out = $rh.createExceptionReply ();
           CyneTor.ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 4:  // CyneTor/TerminalProxy/isWeak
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

       case 5:  // CyneTor/TerminalProxy/getIsEqTo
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

       case 6:  // CyneTor/TerminalProxy/getDocumentation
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

       case 7:  // CyneTor/TerminalProxy/getDoc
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

       case 8:  // CyneTor/TerminalProxy/terminate
       {
         try {
           // Terminate returns nothing, so a successful call sends an empty normal reply.
           this.terminate ();
           out = $rh.createReply();
         } catch (CyneTor.ExLisp $ex) {
           out = $rh.createExceptionReply ();
           CyneTor.ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 9:  // CyneTor/TerminalProxy/getIdentity
       {
         // This case has no catch, so any exception from getIdentity leaves _invoke without an
         // exception reply; the same holds for hold, isEquivalent, classId and getChallenge. The
         // int result travels as a CORBA long, which is 32 bits.
         int $result = (int)0;
         $result = this.getIdentity ();
         out = $rh.createReply();
         out.write_long ($result);
         break;
       }

       case 10:  // CyneTor/TerminalProxy/hold
       {
         this.hold ();
         out = $rh.createReply();
         break;
       }

       case 11:  // CyneTor/TerminalProxy/free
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

       case 12:  // CyneTor/TerminalProxy/isEquivalent
       {
         // isEquivalent is the only operation here that takes an argument: an Ident read from the
         // request before the call.
         CyneTor.Ident other = CyneTor.IdentHelper.read (in);
         boolean $result = false;
         $result = this.isEquivalent (other);
         out = $rh.createReply();
         out.write_boolean ($result);
         break;
       }

       case 13:  // CyneTor/TerminalProxy/classId
       {
         String $result = null;
         $result = this.classId ();
         out = $rh.createReply();
         out.write_string ($result);
         break;
       }

       case 14:  // CyneTor/TerminalProxy/getChallenge
       {
         int $result = (int)0;
         $result = this.getChallenge ();
         out = $rh.createReply();
         out.write_long ($result);
         break;
       }

       default:
         // The table holds only the indices 0 to 14, and each has a case above, so this branch
         // runs only if the table and the switch fall out of step.
         throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }

    return out;
  } // _invoke

  // Type-specific CORBA::Object operations
  private static String[] __ids = {
    "IDL:CyneTor/TerminalProxy:1.0", "IDL:CyneTor/InstanceProxy:1.0", "IDL:CyneTor/Ident:1.0"};

  public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
  {
    // A copy is returned, so changes a caller makes to the returned array do not reach the shared
    // list of repository ids.
    return (String[])__ids.clone ();
  }

  public TerminalProxy _this() 
  {
    // Gets an object reference for this servant from the Servant base class and narrows it to
    // TerminalProxy.
    return TerminalProxyHelper.narrow(
    super._this_object());
  }

  public TerminalProxy _this(org.omg.CORBA.ORB orb) 
  {
    // Same as the no-argument form, but the given ORB is used to obtain the reference.
    return TerminalProxyHelper.narrow(
    super._this_object(orb));
  }


} // class TerminalProxyPOA
