/*
 * Serves remote calls on a DianaWriter object. _invoke turns the operation name into a case number
 * through a static table, reads arguments from the request and calls the abstract operation that a
 * subclass implements. It then marshals either the result or a declared exception into a reply
 * from the handler. Cases 9 to 14 serve the inherited Ident operations the same way ClientPOA
 * does. _all_interfaces names the DianaWriter and Ident repository ids, and the _this methods give
 * a typed DianaWriter reference.
 */
package CyneTor;

import java.util.Hashtable;

public abstract class DianaWriterPOA
	extends org.omg.PortableServer.Servant
	implements	CyneTor.DianaWriterOperations, org.omg.CORBA.portable.InvokeHandler
{ 
  /**
   * Each of the 15 names maps to one switch case from 0 to 14. The table is filled once at class
   * load and then only read. A name added here needs a matching case, or it falls to the default
   * BAD_OPERATION.
   */
  private static Hashtable methods = new Hashtable(); 
  static
  {
    // The wire name getClass is dispatched to _getClass, because a Java getClass() would collide
    // with Object's final method.
    methods.put("getClass", new java.lang.Integer(0));
    methods.put("getOptions", new java.lang.Integer(1));
    methods.put("setOptions", new java.lang.Integer(2));
    methods.put("getDirectory", new java.lang.Integer(3));
    methods.put("setDirectory", new java.lang.Integer(4));
    methods.put("setLog", new java.lang.Integer(5));
    methods.put("getDianaName", new java.lang.Integer(6));
    methods.put("setDianaName", new java.lang.Integer(7));
    methods.put("writeModel", new java.lang.Integer(8));
    methods.put("getIdentity", new java.lang.Integer(9));
    methods.put("hold", new java.lang.Integer(10));
    methods.put("free", new java.lang.Integer(11));
    methods.put("isEquivalent", new java.lang.Integer(12));
    methods.put("classId", new java.lang.Integer(13));
    methods.put("getChallenge", new java.lang.Integer(14));
  }private static String[] ids = { "IDL:CyneTor/DianaWriter:1.0",
      "IDL:CyneTor/Ident:1.0" ,
    };

  public org.omg.CORBA.portable.OutputStream _invoke(String method,
      org.omg.CORBA.portable.InputStream _input,
      org.omg.CORBA.portable.ResponseHandler handler)
  {
    org.omg.CORBA.portable.OutputStream result = null;
    // Unknown names fail here with BAD_OPERATION before any argument is read from the request.
    java.lang.Integer m = (java.lang.Integer)methods.get(method);
    if (m == null) throw new org.omg.CORBA.BAD_OPERATION(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    switch (m)
    {
      case 0:  {
try {

		CyneTor.PromotClassProxy $result = null;
        $result = _getClass();
        result = handler.createReply();
   		 // The result is marshalled only after createReply. If _getClass throws ExLisp, control
   		 // jumps to the catch before any normal reply exists, and an exception reply carries the
   		 // ExLisp instead.
   		 CyneTor.PromotClassProxyHelper.write(result, $result);
    break;
} catch(CyneTor.ExLisp ex) {
    result = handler.createExceptionReply();
CyneTor.ExLispHelper.write(result, ex);
}
        break;
      }

      case 1:  {
try {

		CyneTor.DianaOptions $result = null;
        $result = getOptions();
        result = handler.createReply();
   		 CyneTor.DianaOptionsHelper.write(result, $result);
    break;
} catch(CyneTor.ExLisp ex) {
    result = handler.createExceptionReply();
CyneTor.ExLispHelper.write(result, ex);
}
        break;
      }

      case 2:  {
try {
		// The argument is read before the call. Only ExLisp is caught here, so any other failure,
		// including one while reading, passes to the ORB.
		CyneTor.DianaOptions _arg1 = CyneTor.DianaOptionsHelper.read(_input);
        setOptions(_arg1);
        result = handler.createReply();
} catch(CyneTor.ExLisp ex) {
    result = handler.createExceptionReply();
CyneTor.ExLispHelper.write(result, ex);
}
        break;
      }

      case 3:  {
try {

		CyneTor.CFile $result = null;
        $result = getDirectory();
        result = handler.createReply();
   		 CyneTor.CFileHelper.write(result, $result);
    break;
} catch(CyneTor.ExLisp ex) {
    result = handler.createExceptionReply();
CyneTor.ExLispHelper.write(result, ex);
}
        break;
      }

      case 4:  {
try {
		CyneTor.CFile _arg1 = CyneTor.CFileHelper.read(_input);
        setDirectory(_arg1);
        result = handler.createReply();
} catch(CyneTor.ExFile ex) {
    result = handler.createExceptionReply();
CyneTor.ExFileHelper.write(result, ex);
} catch(CyneTor.ExLisp ex) {
    result = handler.createExceptionReply();
CyneTor.ExLispHelper.write(result, ex);
}
        break;
      }

      case 5:  {
try {
		CyneTor.NetReadStream _arg1 = CyneTor.NetReadStreamHelper.read(_input);
        setLog(_arg1);
        result = handler.createReply();
} catch(CyneTor.ExLisp ex) {
    result = handler.createExceptionReply();
CyneTor.ExLispHelper.write(result, ex);
}
        break;
      }

      case 6:  {
try {

		String $result = null;
        $result = getDianaName();
        result = handler.createReply();
    	result.write_string($result);
    break;
} catch(CyneTor.ExLisp ex) {
    result = handler.createExceptionReply();
CyneTor.ExLispHelper.write(result, ex);
}
        break;
      }

      case 7:  {
try {
		// Strings travel as plain CORBA strings and are read straight from the request with no
		// helper.
		String _arg1 = _input.read_string();
        setDianaName(_arg1);
        result = handler.createReply();
} catch(CyneTor.ExLisp ex) {
    result = handler.createExceptionReply();
CyneTor.ExLispHelper.write(result, ex);
}
        break;
      }

      case 8:  {
try {
        // writeModel declares five exceptions, and each is sent back as its own exception reply;
        // anything else is not caught here.
        writeModel();
        result = handler.createReply();
} catch(CyneTor.ExLisp ex) {
    result = handler.createExceptionReply();
CyneTor.ExLispHelper.write(result, ex);
} catch(CyneTor.ExInvalidModel ex) {
    result = handler.createExceptionReply();
CyneTor.ExInvalidModelHelper.write(result, ex);
} catch(CyneTor.ExInternal ex) {
    result = handler.createExceptionReply();
CyneTor.ExInternalHelper.write(result, ex);
} catch(CyneTor.ExCompound ex) {
    result = handler.createExceptionReply();
CyneTor.ExCompoundHelper.write(result, ex);
} catch(CyneTor.ExFile ex) {
    result = handler.createExceptionReply();
CyneTor.ExFileHelper.write(result, ex);
}
        break;
      }

      case 9:  {

		// getIdentity's int goes out as a CORBA long, the 32-bit integer type.
		int $result = (int)0;
        $result = getIdentity();
        result = handler.createReply();
    		result.write_long($result);
    break;
      }

      case 10:  {

        hold();
        result = handler.createReply();
        break;
      }

      case 11:  {
try {

        free();
        result = handler.createReply();
} catch(CyneTor.ExLisp ex) {
    result = handler.createExceptionReply();
CyneTor.ExLispHelper.write(result, ex);
}
        break;
      }

      case 12:  {
		// The other Ident reference is read from the request first, then handed to the subclass's
		// isEquivalent for comparison.
		CyneTor.Ident _arg1 = CyneTor.IdentHelper.read(_input);

		boolean $result = (boolean)false;
        $result = isEquivalent(_arg1);
        result = handler.createReply();
    		result.write_boolean($result);
    break;
      }

      case 13:  {

		String $result = null;
        $result = classId();
        result = handler.createReply();
    		result.write_string($result);
    break;
      }

      case 14:  {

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
    // A copy is returned so that callers cannot alter the shared static id array.
    return (String[])ids.clone();
  }

  public DianaWriter _this() 
  {
    // Narrowing through DianaWriterHelper gives the caller a typed reference to this servant.
    return DianaWriterHelper.narrow(_this_object());
  }

  public DianaWriter _this(org.omg.CORBA.ORB orb) 
  {
    return DianaWriterHelper.narrow(_this_object(orb));
  }

} // class DianaWriterPOA
