/*
 * Server-side skeleton that turns incoming CORBA requests for a PlaceProxy object into calls on
 * abstract operations that a concrete servant supplies. The request's operation name is looked up
 * in the static _methods table to get an index. The switch on that index reads any argument from
 * the request stream, calls the matching operation on this servant and writes the result into a
 * reply stream taken from the response handler. For each operation that declares ExLisp, a thrown
 * ExLisp is caught and marshalled as an exception reply rather than a normal one. The __ids array
 * reports the interfaces this servant supports, and _this narrows its object reference to
 * PlaceProxy.
 */
package CyneTor;

public abstract class PlaceProxyPOA extends org.omg.PortableServer.Servant
 implements PlaceProxyOperations, org.omg.CORBA.portable.InvokeHandler
{

  /**
   * Maps each operation name a client may send to the case index used by the switch in _invoke.
   * The static block below fills it once, and after that it is only read. Adding an operation
   * needs both a new entry here and a matching case.
   */
  private static java.util.Hashtable _methods = new java.util.Hashtable ();
  static
  {
    // The indices 0 to 14 must match the case labels in _invoke exactly. For example, "getName"
    // maps to 3, so a getName request runs case 3 and writes a string reply.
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

  public org.omg.CORBA.portable.OutputStream _invoke (String $method,
                                org.omg.CORBA.portable.InputStream in,
                                org.omg.CORBA.portable.ResponseHandler $rh)
  {
    org.omg.CORBA.portable.OutputStream out = null;
    // An operation name that is not in the table gets null and is rejected with BAD_OPERATION and
    // COMPLETED_MAYBE before any servant method runs.
    java.lang.Integer __method = (java.lang.Integer)_methods.get ($method);
    if (__method == null)
      throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

    switch (__method.intValue ())
    {
       case 0: // CyneTor/PlaceProxy/getComponents
       {
         // The reply stream is created only after the call returns. If getComponents throws
         // ExLisp, out stays unassigned and the catch creates an exception reply instead, so a
         // normal reply body is never started and then abandoned. Every case that declares ExLisp
         // follows this pattern.
         try {
           InstanceProxy $result[] = null;
           $result = this.getComponents ();
           out = $rh.createReply();
           InstanceProxySequenceHelper.write (out, $result);
         }
         catch (CyneTor.ExLisp $ex)
         {
           out = $rh.createExceptionReply ();
           CyneTor.ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 1: // CyneTor/PlaceProxy/classOf
       {
         try {
           PromotClassProxy $result = null;
           $result = this.classOf ();
           out = $rh.createReply();
           PromotClassProxyHelper.write (out, $result);
         }
         catch (CyneTor.ExLisp $ex)
         {
           out = $rh.createExceptionReply ();
           CyneTor.ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 2: // CyneTor/PlaceProxy/getDefinitionClass
       {
         try {
           PromotClassProxy $result = null;
           $result = this.getDefinitionClass ();
           out = $rh.createReply();
           PromotClassProxyHelper.write (out, $result);
         }
         catch (CyneTor.ExLisp $ex)
         {
           out = $rh.createExceptionReply ();
           CyneTor.ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 3: // CyneTor/PlaceProxy/getName
       {
         try {
           String $result = null;
           $result = this.getName ();
           out = $rh.createReply();
           out.write_string ($result);
         }
         catch (CyneTor.ExLisp $ex)
         {
           out = $rh.createExceptionReply ();
           CyneTor.ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 4: // CyneTor/PlaceProxy/isWeak
       {
         try {
           boolean $result = false;
           $result = this.isWeak ();
           out = $rh.createReply();
           out.write_boolean ($result);
         }
         catch (CyneTor.ExLisp $ex)
         {
           out = $rh.createExceptionReply ();
           CyneTor.ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 5: // CyneTor/PlaceProxy/getIsEqTo
       {
         try {
           InstanceProxy $result = null;
           $result = this.getIsEqTo ();
           out = $rh.createReply();
           InstanceProxyHelper.write (out, $result);
         }
         catch (CyneTor.ExLisp $ex)
         {
           out = $rh.createExceptionReply ();
           CyneTor.ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 6: // CyneTor/PlaceProxy/getDocumentation
       {
         try {
           String $result = null;
           $result = this.getDocumentation ();
           out = $rh.createReply();
           out.write_string ($result);
         }
         catch (CyneTor.ExLisp $ex)
         {
           out = $rh.createExceptionReply ();
           CyneTor.ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 7: // CyneTor/PlaceProxy/getDoc
       {
         try {
           doc $result = null;
           $result = this.getDoc ();
           out = $rh.createReply();
           docHelper.write (out, $result);
         }
         catch (CyneTor.ExLisp $ex)
         {
           out = $rh.createExceptionReply ();
           CyneTor.ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 8: // CyneTor/PlaceProxy/terminate
       {
         try {
           // terminate returns nothing, so a successful call sends a reply with an empty body.
           this.terminate ();
           out = $rh.createReply();
         }
         catch (CyneTor.ExLisp $ex)
         {
           out = $rh.createExceptionReply ();
           CyneTor.ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 9: // CyneTor/PlaceProxy/getIdentity
       {
         // getIdentity declares no user exception, so there is no try block here, and an unchecked
         // exception it throws propagates to the ORB instead of becoming an ExLisp reply. The int
         // is written as an IDL long, which is 32 bits.
         int $result = (int)0;
         $result = this.getIdentity ();
         out = $rh.createReply();
         out.write_long ($result);
         break;
       }

       case 10: // CyneTor/Ident/hold
       {
         // Like getIdentity, hold runs outside any try block, and the empty reply is created only
         // after it returns.
         this.hold ();
         out = $rh.createReply();
         break;
       }

       case 11: // CyneTor/Ident/free
       {
         try {
           this.free ();
           out = $rh.createReply();
         }
         catch (CyneTor.ExLisp $ex)
         {
           out = $rh.createExceptionReply ();
           CyneTor.ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 12: // CyneTor/Ident/isEquivalent
       {
         // isEquivalent is the only operation here that takes an argument, so it is the only case
         // that reads from the request stream, and it must do so before calling the servant.
         CyneTor.Ident other = CyneTor.IdentHelper.read (in);
         boolean $result = false;
         $result = this.isEquivalent (other);
         out = $rh.createReply();
         out.write_boolean ($result);
         break;
       }

       case 13: // CyneTor/Ident/classId
       {
         String $result = null;
         $result = this.classId ();
         out = $rh.createReply();
         out.write_string ($result);
         break;
       }

       case 14: // CyneTor/Ident/getChallenge
       {
         int $result = (int)0;
         $result = this.getChallenge ();
         out = $rh.createReply();
         out.write_long ($result);
         break;
       }

       default:
         throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }

    // Every case either assigns a normal or exception reply to out or throws, so out is set
    // whenever this line is reached.
    return out;
  } // _invoke

  // Type-specific CORBA::Object operations
  private static String[] __ids = {
    "IDL:CyneTor/PlaceProxy:1.0", 
    "IDL:CyneTor/InstanceProxy:1.0", 
    "IDL:CyneTor/Ident:1.0"};

  /**
   * Returns a copy so that a caller altering the array cannot change __ids. The most derived
   * interface, PlaceProxy, comes first, followed by InstanceProxy and Ident.
   */
  public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
  {
    return (String[])__ids.clone ();
  }

  /**
   * Gets this servant's CORBA reference from the Servant base class and narrows it so that callers
   * receive a PlaceProxy.
   */
  public PlaceProxy _this() 
  {
    return PlaceProxyHelper.narrow(
    super._this_object());
  }

  /**
   * Variant that first ties the servant to the given ORB, for use when no ORB has yet been
   * associated with it.
   */
  public PlaceProxy _this(org.omg.CORBA.ORB orb) 
  {
    return PlaceProxyHelper.narrow(
    super._this_object(orb));
  }


} // class PlaceProxyPOA
