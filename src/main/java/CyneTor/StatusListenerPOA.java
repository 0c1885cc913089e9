/*
 * Server-side base for a status listener. The ORB calls _invoke with an operation name, and the
 * name is mapped through _methods to a case index. That case reads any arguments, calls the
 * subclass method and builds the reply. Only free catches a user exception, ExLisp, which it turns
 * into an exception reply. __ids and the _this methods describe the servant to the POA and return
 * a typed reference to it.
 */
package CyneTor;

public abstract class StatusListenerPOA extends org.omg.PortableServer.Servant
 implements CyneTor.StatusListenerOperations, org.omg.CORBA.portable.InvokeHandler
{

  // Operation name to dispatch index
  private static java.util.Hashtable _methods = new java.util.Hashtable ();
  /**
   * Each index here must match a case label in _invoke. setState is 0, and the six inherited Ident
   * operations follow as 1 to 6.
   */
  static
  {
    _methods.put ("setState", new java.lang.Integer (0));
    _methods.put ("getIdentity", new java.lang.Integer (1));
    _methods.put ("hold", new java.lang.Integer (2));
    _methods.put ("free", new java.lang.Integer (3));
    _methods.put ("isEquivalent", new java.lang.Integer (4));
    _methods.put ("classId", new java.lang.Integer (5));
    _methods.put ("getChallenge", new java.lang.Integer (6));
  }

  public org.omg.CORBA.portable.OutputStream _invoke (String $method,
                                org.omg.CORBA.portable.InputStream in,
                                org.omg.CORBA.portable.ResponseHandler $rh)
  {
    org.omg.CORBA.portable.OutputStream out = null;
    // A name missing from this table is rejected with BAD_OPERATION before any argument is read.
    java.lang.Integer __method = (java.lang.Integer)_methods.get ($method);
    if (__method == null)
      throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

    switch (__method.intValue ())
    {

       case 0:  // CyneTor/StatusListener/setState
         {
           // setState declares no user exception, so there is no try block, and anything it throws
           // leaves _invoke directly.
           String aState = in.read_string ();
           this.setState (aState);
           // The reply is created only after setState returns, even though it carries no data.
           out = $rh.createReply();
           break;
         }

       case 1:  // CyneTor/StatusListener/getIdentity
         {
           int $result = (int)0;
           $result = this.getIdentity ();
           out = $rh.createReply();
           out.write_long ($result);
           break;
         }

       case 2:  // CyneTor/StatusListener/hold
         {
           this.hold ();
           out = $rh.createReply();
           break;
         }

       case 3:  // CyneTor/StatusListener/free
         {
           try {
             this.free ();
             out = $rh.createReply();
           } catch (ExLisp $ex) {
             out = $rh.createExceptionReply ();
             ExLispHelper.write (out, $ex);
           }
           break;
         }

       case 4:  // CyneTor/StatusListener/isEquivalent
         {
           // The identity to compare is decoded by IdentHelper before the servant's isEquivalent
           // is called.
           CyneTor.Ident other = CyneTor.IdentHelper.read (in);
           boolean $result = false;
           $result = this.isEquivalent (other);
           out = $rh.createReply();
           out.write_boolean ($result);
           break;
         }

       case 5:  // CyneTor/StatusListener/classId
         {
           String $result = null;
           $result = this.classId ();
           out = $rh.createReply();
           out.write_string ($result);
           break;
         }

       case 6:  // CyneTor/StatusListener/getChallenge
         {
           int $result = (int)0;
           $result = this.getChallenge ();
           out = $rh.createReply();
           out.write_long ($result);
           break;
         }

       default:
         // Reached only if an index in _methods has no matching case.
         throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }

    return out;
  } // _invoke

  // Type-specific CORBA::Object operations
  private static String[] __ids = {
    "IDL:CyneTor/StatusListener:1.0", 
    "IDL:CyneTor/Ident:1.0"};

  public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
  {
    // A copy is returned so that callers cannot change the shared static array. The listener id
    // comes before the Ident id.
    return (String[])__ids.clone ();
  }

  public StatusListener _this() 
  {
    // Gets this servant's reference from the POA and narrows it with StatusListenerHelper, which
    // checks _is_a unless the reference already implements StatusListener.
    return StatusListenerHelper.narrow(
    super._this_object());
  }

  public StatusListener _this(org.omg.CORBA.ORB orb) 
  {
    return StatusListenerHelper.narrow(
    super._this_object(orb));
  }


} // class StatusListenerPOA
