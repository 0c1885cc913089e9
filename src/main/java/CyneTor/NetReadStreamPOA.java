/*
 * Server-side dispatch base for NetReadStream: the ORB calls _invoke with an operation name, which
 * a static table maps to a case. Each case reads the arguments, calls the subclass's operation and
 * writes either a normal or an exception reply. Subclasses implement hasInput, readString, close,
 * isClosed and the identity operations getIdentity, hold, free, isEquivalent, classId and
 * getChallenge.
 */
package CyneTor;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.Servant;

public abstract class NetReadStreamPOA extends Servant implements NetReadStreamOperations, InvokeHandler
{

  private static java.util.Hashtable _methods = new java.util.Hashtable();
  static
  {
    // Indices run in insertion order from 0 for hasInput to 9 for getChallenge, and they must stay
    // equal to the case labels below.
    int index = 0;
    _methods.put("hasInput", new Integer(index++));
    _methods.put("readString", new Integer(index++));
    _methods.put("close", new Integer(index++));
    _methods.put("isClosed", new Integer(index++));
    _methods.put("getIdentity", new Integer(index++));
    _methods.put("hold", new Integer(index++));
    _methods.put("free", new Integer(index++));
    _methods.put("isEquivalent", new Integer(index++));
    _methods.put("classId", new Integer(index++));
    _methods.put("getChallenge", new Integer(index++));
  }

  /**
   * _all_interfaces returns a clone of this array, so callers cannot change the shared ids.
   */
  private static String [] ids = {"IDL:CyneTor/NetReadStream:1.0","IDL:CyneTor/NetStream:1.0","IDL:CyneTor/Ident:1.0"};

  public OutputStream _invoke (String method, InputStream _input, ResponseHandler handler)
  {
    OutputStream _out = null;
    Integer __method = (Integer)_methods.get (method);
    // Unknown names fail with BAD_OPERATION before any argument is read.
    if ( __method == null)
      throw new BAD_OPERATION(0, CompletionStatus.COMPLETED_MAYBE);

    switch ( __method.intValue() )
    {
       case 0:  // CyneTor/NetReadStream/hasInput
       {
    try {
	 boolean _result = (boolean)false;
	 _result = this.hasInput ();
         _out = handler.createReply();
	 _out.write_boolean (_result);
       }
       catch (ExStreamClosed e) {
         // hasInput and readString are the only operations here that map ExStreamClosed, each
         // sending it in its own exception reply alongside ExLisp.
         _out = handler.createExceptionReply();
         ExStreamClosedHelper.write (_out, e);
       }
       catch (ExLisp e) {
         _out = handler.createExceptionReply();
         ExLispHelper.write (_out, e);
       }
     break;
   }

       case 1:  // CyneTor/NetReadStream/readString
       {
    try {
	 // The limit arrives as a 32-bit CORBA long and is passed unchanged to readString; any
	 // handling of zero or negative values is up to the implementation.
	 int _maxLen = _input.read_long();
	 String _result = null;
	 _result = this.readString (_maxLen);
         _out = handler.createReply();
	 _out.write_string (_result);
       }
       catch (ExStreamClosed e) {
         _out = handler.createExceptionReply();
         ExStreamClosedHelper.write (_out, e);
       }
       catch (ExLisp e) {
         _out = handler.createExceptionReply();
         ExLispHelper.write (_out, e);
       }
     break;
   }

       case 2:  // CyneTor/NetReadStream/close
       {
    try {
	 this.close ();
         // close returns nothing, so success produces an empty normal reply; only ExLisp is mapped
         // for it.
         _out = handler.createReply();
       }
       catch (ExLisp e) {
         _out = handler.createExceptionReply();
         ExLispHelper.write (_out, e);
       }
     break;
   }

       case 3:  // CyneTor/NetReadStream/isClosed
       {
    try {
	 boolean _result = (boolean)false;
	 _result = this.isClosed ();
         _out = handler.createReply();
	 _out.write_boolean (_result);
       }
       catch (ExLisp e) {
         _out = handler.createExceptionReply();
         ExLispHelper.write (_out, e);
       }
     break;
   }

       case 4:  // CyneTor/NetReadStream/getIdentity
       {
	 // getIdentity, hold, isEquivalent, classId and getChallenge have no catch clause, so any
	 // exception they throw propagates out of _invoke.
	 int _result = (int)0;
	 _result = this.getIdentity ();
         _out = handler.createReply();
	 _out.write_long (_result);
     break;
   }

       case 5:  // CyneTor/NetReadStream/hold
       {
	 this.hold ();
         _out = handler.createReply();
     break;
   }

       case 6:  // CyneTor/NetReadStream/free
       {
    try {
	 this.free ();
         _out = handler.createReply();
       }
       catch (ExLisp e) {
         _out = handler.createExceptionReply();
         ExLispHelper.write (_out, e);
       }
     break;
   }

       case 7:  // CyneTor/NetReadStream/isEquivalent
       {
	 // The Ident argument is narrowed by IdentHelper before isEquivalent compares it.
	 Ident _other = IdentHelper.read (_input);
	 boolean _result = (boolean)false;
	 _result = this.isEquivalent (_other);
         _out = handler.createReply();
	 _out.write_boolean (_result);
     break;
   }

       case 8:  // CyneTor/NetReadStream/classId
       {
	 String _result = null;
	 _result = this.classId ();
         _out = handler.createReply();
	 _out.write_string (_result);
     break;
   }

       case 9:  // CyneTor/NetReadStream/getChallenge
       {
	 int _result = (int)0;
	 _result = this.getChallenge ();
         _out = handler.createReply();
	 _out.write_long (_result);
     break;
   }

       default:
         throw new BAD_OPERATION(0, CompletionStatus.COMPLETED_MAYBE);
    }

    // Every case either assigns _out or throws, so the stream returned is non-null.
    return _out;
 } // _invoke

  // Type-specific CORBA::Object operations
  public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
  { return (String[])ids.clone (); }

  /**
   * Narrows the reference from _this_object with NetReadStreamHelper.narrow, which throws
   * BAD_PARAM if the object does not answer to the NetReadStream id.
   */
  public NetReadStream _this() 
  {
    return NetReadStreamHelper.narrow(
    super._this_object());
  }

  /**
   * Same, but passes the ORB so the servant is associated with it before the reference is made.
   */
  public NetReadStream _this(org.omg.CORBA.ORB orb) 
  {
    return NetReadStreamHelper.narrow(
    super._this_object(orb));
  }


}
