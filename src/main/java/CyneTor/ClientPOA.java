/*
 * Serves remote calls on a Client object. The ORB hands each request's operation name to _invoke,
 * which looks up a case number in a static table, reads any arguments from the request and calls
 * the abstract operation that a subclass implements. It then writes either the result or a
 * declared ExLisp exception into a reply taken from the handler. _all_interfaces reports the
 * repository ids this servant answers to, and the _this methods turn the servant into a typed
 * Client reference.
 */
package CyneTor;

import java.util.Hashtable;

public abstract class ClientPOA
	extends org.omg.PortableServer.Servant
	implements	CyneTor.ClientOperations, org.omg.CORBA.portable.InvokeHandler
{ 
  /**
   * Maps each wire operation name to its switch case in _invoke; it is filled once when the class
   * loads and is only read after that.
   */
  private static Hashtable methods = new Hashtable(); 
  static
  {
    methods.put("terminate", new java.lang.Integer(0));
    methods.put("getIdentity", new java.lang.Integer(1));
    methods.put("hold", new java.lang.Integer(2));
    methods.put("free", new java.lang.Integer(3));
    methods.put("isEquivalent", new java.lang.Integer(4));
    methods.put("classId", new java.lang.Integer(5));
    methods.put("getChallenge", new java.lang.Integer(6));
  }private static String[] ids = { "IDL:CyneTor/Client:1.0",
      "IDL:CyneTor/Ident:1.0" ,
    };

  public org.omg.CORBA.portable.OutputStream _invoke(String method,
      org.omg.CORBA.portable.InputStream _input,
      org.omg.CORBA.portable.ResponseHandler handler)
  {
    org.omg.CORBA.portable.OutputStream result = null;
    // A name with no entry, such as a misspelled operation, is rejected with BAD_OPERATION before
    // any argument is read.
    java.lang.Integer m = (java.lang.Integer)methods.get(method);
    if (m == null) throw new org.omg.CORBA.BAD_OPERATION(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    switch (m)
    {
      case 0:  {

        terminate();
        // The reply is created only after the call returns, so anything thrown by terminate leaves
        // no half-built normal reply behind.
        result = handler.createReply();
        break;
      }

      case 1:  {

		int $result = (int)0;
        $result = getIdentity();
        result = handler.createReply();
    		result.write_long($result);
    break;
      }

      case 2:  {

        hold();
        result = handler.createReply();
        break;
      }

      case 3:  {
try {

        free();
        result = handler.createReply();
} catch(CyneTor.ExLisp ex) {
    result = handler.createExceptionReply();
CyneTor.ExLispHelper.write(result, ex);
}
        break;
      }

      case 4:  {
		CyneTor.Ident _arg1 = CyneTor.IdentHelper.read(_input);

		boolean $result = (boolean)false;
        $result = isEquivalent(_arg1);
        result = handler.createReply();
    		result.write_boolean($result);
    break;
      }

      case 5:  {

		String $result = null;
        $result = classId();
        result = handler.createReply();
    		result.write_string($result);
    break;
      }

      case 6:  {

		int $result = (int)0;
        $result = getChallenge();
        result = handler.createReply();
    		result.write_long($result);
    break;
      }

      default:
        throw new org.omg.CORBA.BAD_OPERATION(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }
    return result;
  }

  public String[] _all_interfaces(org.omg.PortableServer.POA poa,
      byte[] objectId)
  {
    return (String[])ids.clone();
  }

  public Client _this() 
  {
    return ClientHelper.narrow(_this_object());
  }

  public Client _this(org.omg.CORBA.ORB orb) 
  {
    return ClientHelper.narrow(_this_object(orb));
  }

} // class ClientPOA
