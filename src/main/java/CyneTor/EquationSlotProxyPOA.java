/*
 * Server-side CORBA skeleton for the EquationSlotProxy interface. The ORB calls _invoke with an
 * operation name, which a static table maps to an index. The matching switch branch reads any
 * arguments from the request stream and runs the abstract operation that a subclass supplies
 * through EquationSlotProxyOperations. It then writes the result, or a declared user exception,
 * into a reply obtained from the ResponseHandler. The table is filled once in a static initializer
 * and only read afterwards. The remaining methods report the repository ids and hand out narrowed
 * object references for the servant.
 */
package CyneTor;

public abstract class EquationSlotProxyPOA extends org.omg.PortableServer.Servant
	implements CyneTor.EquationSlotProxyOperations, org.omg.CORBA.portable.InvokeHandler
{

  /**
   * Maps operation names to switch indices. Keys must match exactly the names the ORB passes to
   * _invoke, and each index needs a case below, or the call falls to the default branch and is
   * rejected.
   */
  private static java.util.Hashtable _methods = new java.util.Hashtable ();
  static
    {
      // Indices 0 to 19 are the EquationSlotProxy operations and 20 to 25 the inherited Ident
      // operations; both groups dispatch through the same switch.
      _methods.put ("defTime", new java.lang.Integer (0));
      _methods.put ("getDocumentation", new java.lang.Integer (1));
      _methods.put ("getDocumentationString", new java.lang.Integer (2));
      _methods.put ("setDocumentationString", new java.lang.Integer (3));
      _methods.put ("getParentClass", new java.lang.Integer (4));
      _methods.put ("getClass", new java.lang.Integer (5));
      _methods.put ("getIsAClass", new java.lang.Integer (6));
      _methods.put ("setIsAClass", new java.lang.Integer (7));
      _methods.put ("isInvalidRef", new java.lang.Integer (8));
      _methods.put ("isWeak", new java.lang.Integer (9));
      _methods.put ("isEqTo", new java.lang.Integer (10));
      _methods.put ("isDirect", new java.lang.Integer (11));
      _methods.put ("getName", new java.lang.Integer (12));
      _methods.put ("setName", new java.lang.Integer (13));
      _methods.put ("delete", new java.lang.Integer (14));
      _methods.put ("clearParameters", new java.lang.Integer (15));
      _methods.put ("getRDFAnnotation", new java.lang.Integer (16));
      _methods.put ("setRDFAnnotation", new java.lang.Integer (17));
      _methods.put ("getSBOTerm", new java.lang.Integer (18));
      _methods.put ("setSBOTerm", new java.lang.Integer (19));
      _methods.put ("getIdentity", new java.lang.Integer (20));
      _methods.put ("hold", new java.lang.Integer (21));
      _methods.put ("free", new java.lang.Integer (22));
      _methods.put ("isEquivalent", new java.lang.Integer (23));
      _methods.put ("classId", new java.lang.Integer (24));
      _methods.put ("getChallenge", new java.lang.Integer (25));
    }

  /**
   * Each branch that completes assigns out exactly once, from either createReply or
   * createExceptionReply, and that stream is what the ORB sends back.
   */
  public org.omg.CORBA.portable.OutputStream _invoke (String $method, org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.ResponseHandler $rh)
  {
    org.omg.CORBA.portable.OutputStream out = null;
    java.lang.Integer __method = (java.lang.Integer)_methods.get ($method);
    // An unknown name ends the request with BAD_OPERATION, minor code 0 and COMPLETED_MAYBE,
    // before any servant code runs.
    if (__method == null)
      throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

    switch (__method.intValue ())
    {
      case 0: // CyneTor/EquationSlotProxy/defTime
      {
	try {
		// The reply is created only after the operation returns. An ExLisp thrown by defTime
		// therefore leaves no half-written normal reply, and the catch can open an exception reply
		// instead. The 64-bit result is written with write_longlong.
		long $result = (long)0;
		$result = this.defTime ();
		out = $rh.createReply();
		out.write_longlong ($result);
		}
		catch (CyneTor.ExLisp $ex) {
		   // A declared user exception is encoded through its helper into the exception reply
		   // rather than rethrown, so the client receives it as a typed exception.
		   out = $rh.createExceptionReply ();
		   CyneTor.ExLispHelper.write (out, $ex);
		}
	break;
      }

      case 1: // CyneTor/EquationSlotProxy/getDocumentation
      {
	try {
		String $result = null;
		$result = this.getDocumentation ();
		out = $rh.createReply();
		out.write_string ($result);
		}
		catch (CyneTor.ExLisp $ex) {
		   out = $rh.createExceptionReply ();
		   CyneTor.ExLispHelper.write (out, $ex);
		}
	break;
      }

      case 2: // CyneTor/EquationSlotProxy/getDocumentationString
      {
	try {
		String $result = null;
		$result = this.getDocumentationString ();
		out = $rh.createReply();
		out.write_string ($result);
		}
		catch (CyneTor.ExLisp $ex) {
		   out = $rh.createExceptionReply ();
		   CyneTor.ExLispHelper.write (out, $ex);
		}
	break;
      }

      case 3: // CyneTor/EquationSlotProxy/setDocumentationString
      {
	try {
		// Arguments are read from the request stream in declaration order before the call; setters
		// send back a reply with no body.
		String doc = in.read_string ();
		this.setDocumentationString (doc);
		out = $rh.createReply();
		}
		catch (CyneTor.ExLisp $ex) {
		   out = $rh.createExceptionReply ();
		   CyneTor.ExLispHelper.write (out, $ex);
		}
	break;
      }

      case 4: // CyneTor/EquationSlotProxy/getParentClass
      {
	try {
		PromotClassProxy $result = null;
		$result = this.getParentClass ();
		out = $rh.createReply();
		CyneTor.PromotClassProxyHelper.write (out, $result);
		}
		catch (CyneTor.ExLisp $ex) {
		   out = $rh.createExceptionReply ();
		   CyneTor.ExLispHelper.write (out, $ex);
		}
	break;
      }

      case 5: // CyneTor/EquationSlotProxy/getClass
      {
	try {
		PromotClassProxy $result = null;
		// The IDL operation getClass is routed to _getClass because java.lang.Object.getClass is
		// final, so a servant cannot define a method of that name.
		$result = this._getClass ();
		out = $rh.createReply();
		CyneTor.PromotClassProxyHelper.write (out, $result);
		}
		catch (CyneTor.ExLisp $ex) {
		   out = $rh.createExceptionReply ();
		   CyneTor.ExLispHelper.write (out, $ex);
		}
	break;
      }

      case 6: // CyneTor/EquationSlotProxy/getIsAClass
      {
	try {
		PromotClassProxy $result = null;
		$result = this.getIsAClass ();
		out = $rh.createReply();
		CyneTor.PromotClassProxyHelper.write (out, $result);
		}
		catch (CyneTor.ExLisp $ex) {
		   out = $rh.createExceptionReply ();
		   CyneTor.ExLispHelper.write (out, $ex);
		}
	break;
      }

      case 7: // CyneTor/EquationSlotProxy/setIsAClass
      {
	try {
		// setIsAClass declares three user exceptions. Each catch encodes its own type through its
		// helper, and any other exception escapes _invoke without a reply being built here.
		PromotClassProxy aClass = CyneTor.PromotClassProxyHelper.read (in);
		this.setIsAClass (aClass);
		out = $rh.createReply();
		}
		catch (CyneTor.ExLisp $ex) {
		   out = $rh.createExceptionReply ();
		   CyneTor.ExLispHelper.write (out, $ex);
		}
		catch (CyneTor.ExCompound $ex) {
		   out = $rh.createExceptionReply ();
		   CyneTor.ExCompoundHelper.write (out, $ex);
		}
		catch (CyneTor.ExInvalidModel $ex) {
		   out = $rh.createExceptionReply ();
		   CyneTor.ExInvalidModelHelper.write (out, $ex);
		}
	break;
      }

      case 8: // CyneTor/EquationSlotProxy/isInvalidRef
      {
	try {
		boolean $result = false;
		$result = this.isInvalidRef ();
		out = $rh.createReply();
		out.write_boolean ($result);
		}
		catch (CyneTor.ExLisp $ex) {
		   out = $rh.createExceptionReply ();
		   CyneTor.ExLispHelper.write (out, $ex);
		}
	break;
      }

      case 9: // CyneTor/EquationSlotProxy/isWeak
      {
	try {
		boolean $result = false;
		$result = this.isWeak ();
		out = $rh.createReply();
		out.write_boolean ($result);
		}
		catch (CyneTor.ExLisp $ex) {
		   out = $rh.createExceptionReply ();
		   CyneTor.ExLispHelper.write (out, $ex);
		}
	break;
      }

      case 10: // CyneTor/EquationSlotProxy/isEqTo
      {
	try {
		PromotSlotProxy $result = null;
		$result = this.isEqTo ();
		out = $rh.createReply();
		CyneTor.PromotSlotProxyHelper.write (out, $result);
		}
		catch (CyneTor.ExLisp $ex) {
		   out = $rh.createExceptionReply ();
		   CyneTor.ExLispHelper.write (out, $ex);
		}
	break;
      }

      case 11: // CyneTor/EquationSlotProxy/isDirect
      {
	try {
		boolean $result = false;
		$result = this.isDirect ();
		out = $rh.createReply();
		out.write_boolean ($result);
		}
		catch (CyneTor.ExLisp $ex) {
		   out = $rh.createExceptionReply ();
		   CyneTor.ExLispHelper.write (out, $ex);
		}
	break;
      }

      case 12: // CyneTor/EquationSlotProxy/getName
      {
	try {
		String $result = null;
		$result = this.getName ();
		out = $rh.createReply();
		out.write_string ($result);
		}
		catch (CyneTor.ExLisp $ex) {
		   out = $rh.createExceptionReply ();
		   CyneTor.ExLispHelper.write (out, $ex);
		}
	break;
      }

      case 13: // CyneTor/EquationSlotProxy/setName
      {
	try {
		String name = in.read_string ();
		this.setName (name);
		out = $rh.createReply();
		}
		catch (CyneTor.ExLisp $ex) {
		   out = $rh.createExceptionReply ();
		   CyneTor.ExLispHelper.write (out, $ex);
		}
		catch (CyneTor.ExInvalidModel $ex) {
		   out = $rh.createExceptionReply ();
		   CyneTor.ExInvalidModelHelper.write (out, $ex);
		}
	break;
      }

      case 14: // CyneTor/EquationSlotProxy/delete
      {
	try {
		this.delete ();
		out = $rh.createReply();
		}
		catch (CyneTor.ExLisp $ex) {
		   out = $rh.createExceptionReply ();
		   CyneTor.ExLispHelper.write (out, $ex);
		}
	break;
      }

      case 15: // CyneTor/EquationSlotProxy/clearParameters
      {
	try {
		this.clearParameters ();
		out = $rh.createReply();
		}
		catch (CyneTor.ExLisp $ex) {
		   out = $rh.createExceptionReply ();
		   CyneTor.ExLispHelper.write (out, $ex);
		}
	break;
      }

      case 16: // CyneTor/EquationSlotProxy/getRDFAnnotation
      {
	try {
		// The relation array travels as one rdfAnnotationHelper-encoded sequence, written whole
		// into the reply.
		relation $result[] = null;
		$result = this.getRDFAnnotation ();
		out = $rh.createReply();
		rdfAnnotationHelper.write (out, $result);
		}
		catch (CyneTor.ExLisp $ex) {
		   out = $rh.createExceptionReply ();
		   CyneTor.ExLispHelper.write (out, $ex);
		}
	break;
      }

      case 17: // CyneTor/EquationSlotProxy/setRDFAnnotation
      {
	try {
		relation $annotation[] = rdfAnnotationHelper.read (in);
		this.setRDFAnnotation ($annotation);
		out = $rh.createReply();
		}
		catch (CyneTor.ExLisp $ex) {
		   out = $rh.createExceptionReply ();
		   CyneTor.ExLispHelper.write (out, $ex);
		}
	break;
      }

      case 18: // CyneTor/EquationSlotProxy/getSBOTerm
      {
	try {
		String $result = null;
		$result = this.getSBOTerm ();
		out = $rh.createReply();
		out.write_string ($result);
		}
		catch (CyneTor.ExLisp $ex) {
		   out = $rh.createExceptionReply ();
		   CyneTor.ExLispHelper.write (out, $ex);
		}
	break;
      }

      case 19: // CyneTor/EquationSlotProxy/setSBOTerm
      {
	try {
		String sbo = in.read_string ();
		this.setSBOTerm (sbo);
		out = $rh.createReply();
		}
		catch (CyneTor.ExLisp $ex) {
		   out = $rh.createExceptionReply ();
		   CyneTor.ExLispHelper.write (out, $ex);
		}
	break;
      }

      case 20: // CyneTor/Ident/getIdentity
      {
		// Apart from free, the Ident operations run outside any try block, so an exception they
		// throw leaves _invoke instead of becoming an exception reply.
		int $result = (int)0;
		$result = this.getIdentity ();
		out = $rh.createReply();
		// write_long carries a 32-bit value, matching the Java int result.
		out.write_long ($result);
	break;
      }

      case 21: // CyneTor/Ident/hold
      {
		this.hold ();
		out = $rh.createReply();
	break;
      }

      case 22: // CyneTor/Ident/free
      {
	try {
		this.free ();
		out = $rh.createReply();
		}
		catch (CyneTor.ExLisp $ex) {
		   out = $rh.createExceptionReply ();
		   CyneTor.ExLispHelper.write (out, $ex);
		}
	break;
      }

      case 23: // CyneTor/Ident/isEquivalent
      {
		// The other reference is decoded with IdentHelper before the equivalence test runs on this
		// servant.
		Ident other = CyneTor.IdentHelper.read (in);
		boolean $result = false;
		$result = this.isEquivalent (other);
		out = $rh.createReply();
		out.write_boolean ($result);
	break;
      }

      case 24: // CyneTor/Ident/classId
      {
		String $result = null;
		$result = this.classId ();
		out = $rh.createReply();
		out.write_string ($result);
	break;
      }

      case 25: // CyneTor/Ident/getChallenge
      {
		int $result = (int)0;
		$result = this.getChallenge ();
		out = $rh.createReply();
		out.write_long ($result);
	break;
      }

      // Reached only if the table holds an index with no case; every index from 0 to 25 in the
      // table has one.
      default:
        throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }

    return out;
  }

  // Type-specific CORBA::Object operations
  private static String[] __ids = {
    "IDL:CyneTor/EquationSlotProxy:1.0", 
    "IDL:CyneTor/PromotSlotProxy:1.0", 
    "IDL:CyneTor/Ident:1.0"};

  /**
   * Returns the ids with the most-derived interface first, then PromotSlotProxy and Ident, and
   * ignores poa and objectId. A clone is returned so callers cannot alter the shared static array.
   */
  public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
  {
    return (String[])__ids.clone ();
  }

  /**
   * Gets an object reference for this servant from the Servant base and narrows it to
   * EquationSlotProxy; the overload below does the same through the given ORB.
   */
  public EquationSlotProxy _this() 
  {
    return EquationSlotProxyHelper.narrow(
    super._this_object());
  }

  public EquationSlotProxy _this(org.omg.CORBA.ORB orb) 
  {
    return EquationSlotProxyHelper.narrow(
    super._this_object(orb));
  }


}
