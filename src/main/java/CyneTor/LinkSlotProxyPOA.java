/*
 * Server-side dispatch for the LinkSlotProxy CORBA interface. The ORB hands each incoming request
 * to _invoke by operation name, which looks up a fixed index in _methods and switches on it. Each
 * case reads the arguments from the request stream, calls the matching abstract operation that a
 * concrete subclass supplies, and writes the result into a reply. Declared user exceptions become
 * exception replies. _all_interfaces and the _this methods give the ORB and callers this servant's
 * repository IDs and a typed object reference.
 */
package CyneTor;

public abstract class LinkSlotProxyPOA extends org.omg.PortableServer.Servant
	  implements CyneTor.LinkSlotProxyOperations, org.omg.CORBA.portable.InvokeHandler
	{
	
	/**
	 * Maps each operation name received on the wire to the case label in _invoke's switch. Names
	 * must match the interface operation names exactly, and each index must equal its case number,
	 * so adding an operation means updating both places. The table is filled once in the static
	 * block and only read afterwards.
	 */
	private static java.util.Hashtable _methods = new java.util.Hashtable();
	static
	{
	  _methods.put("getGeomInfo", new java.lang.Integer(0));
	  _methods.put("getModules", new java.lang.Integer(1));
	  _methods.put("getTerminals", new java.lang.Integer(2));
	  _methods.put("addConn", new java.lang.Integer(3));
	  _methods.put("remConn", new java.lang.Integer(4));
	  _methods.put("reconnect", new java.lang.Integer(5));
	  _methods.put("getColor", new java.lang.Integer(6));
	  _methods.put("getNet", new java.lang.Integer(7));
	  _methods.put("setNet", new java.lang.Integer(8));
	  _methods.put("defTime", new java.lang.Integer(9));
	  _methods.put("getDocumentation", new java.lang.Integer(10));
	  _methods.put("getDocumentationString", new java.lang.Integer(11));
	  _methods.put("setDocumentationString", new java.lang.Integer(12));
	  _methods.put("getParentClass", new java.lang.Integer(13));
	  _methods.put("getClass", new java.lang.Integer(14));
	  _methods.put("getIsAClass", new java.lang.Integer(15));
	  _methods.put("setIsAClass", new java.lang.Integer(16));
	  _methods.put("isInvalidRef", new java.lang.Integer(17));
	  _methods.put("isWeak", new java.lang.Integer(18));
	  _methods.put("isEqTo", new java.lang.Integer(19));
	  _methods.put("isDirect", new java.lang.Integer(20));
	  _methods.put("getName", new java.lang.Integer(21));
	  _methods.put("setName", new java.lang.Integer(22));
	  _methods.put("delete", new java.lang.Integer(23));
	  _methods.put("clearParameters", new java.lang.Integer(24));
	  _methods.put("getRDFAnnotation", new java.lang.Integer(25));
	  _methods.put("setRDFAnnotation", new java.lang.Integer(26));
	  _methods.put("getSBOTerm", new java.lang.Integer(27));
	  _methods.put("setSBOTerm", new java.lang.Integer(28));
	  _methods.put("getIdentity", new java.lang.Integer(29));
	  _methods.put("hold", new java.lang.Integer(30));
	  _methods.put("free", new java.lang.Integer(31));
	  _methods.put("isEquivalent", new java.lang.Integer(32));
	  _methods.put("classId", new java.lang.Integer(33));
	  _methods.put("getChallenge", new java.lang.Integer(34));
	}
	/**
	 * Repository IDs this servant answers to, with LinkSlotProxy first. This lets clients that
	 * hold a reference typed as PromotSlotProxy or Ident reach the same servant.
	 */
	private static String[] __ids = {
		"IDL:CyneTor/LinkSlotProxy:1.0", 
		"IDL:CyneTor/PromotSlotProxy:1.0", 
		"IDL:CyneTor/Ident:1.0"};
	
	public org.omg.CORBA.portable.OutputStream _invoke(String $method,
									org.omg.CORBA.portable.InputStream in,
									org.omg.CORBA.portable.ResponseHandler $rh)
	{
	org.omg.CORBA.portable.OutputStream out = null;
	// An operation name missing from the table yields null here and is rejected with BAD_OPERATION
	// before any servant method runs.
	java.lang.Integer __method = (java.lang.Integer)_methods.get ($method);
	if (__method == null)
	  throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

	switch (__method.intValue ())
	  {

		// Methods
		case 0:  // getGeomInfo
		{
		try
		  {
			CyneTor.linkGeomInfo $result = null;
			$result = this.getGeomInfo ();
			// The reply is created only after the operation returns. If getGeomInfo throws ExLisp,
			// no normal reply has been started, and the catch below builds an exception reply
			// instead; every case follows this pattern.
			out = $rh.createReply();
			CyneTor.linkGeomInfoHelper.write (out, $result);
		  }
		catch (CyneTor.ExLisp ex)
		  {
			out = $rh.createExceptionReply ();
			CyneTor.ExLispHelper.write (out, ex);
		  }
		break;
		}

		case 1:  // getModules
		{
		try
		  {
			CyneTor.ModuleSlotProxy $result[] = null;
			$result = this.getModules ();
			out = $rh.createReply();
			CyneTor.ModuleSlotProxySequenceHelper.write (out, $result);
		  }
		catch (CyneTor.ExLisp ex)
		  {
			out = $rh.createExceptionReply ();
			CyneTor.ExLispHelper.write (out, ex);
		  }
		break;
		}

		case 2:  // getTerminals
		{
		try
		  {
			CyneTor.TerminalSlotProxy $result[] = null;
			$result = this.getTerminals ();
			out = $rh.createReply();
			CyneTor.TerminalSlotProxySequenceHelper.write (out, $result);
		  }
		catch (CyneTor.ExLisp ex)
		  {
			out = $rh.createExceptionReply ();
			CyneTor.ExLispHelper.write (out, ex);
		  }
		break;
		}

		case 3:  // addConn
		{
		try
		  {
			// Arguments are read in the order the client wrote them, first the module and then the
			// terminal. Reading them in another order would misparse the stream.
			CyneTor.ModuleSlotProxy toModule = CyneTor.ModuleSlotProxyHelper.read (in);
			CyneTor.TerminalSlotProxy toTerminal = CyneTor.TerminalSlotProxyHelper.read (in);
			// No result is written, so the reply created next carries only the completion of the
			// call.
			this.addConn (toModule, toTerminal);
			out = $rh.createReply();
		  }
		catch (CyneTor.ExLisp ex)
		  {
			out = $rh.createExceptionReply ();
			CyneTor.ExLispHelper.write (out, ex);
		  }
		break;
		}

		case 4:  // remConn
		{
		try
		  {
			CyneTor.ModuleSlotProxy toModule = CyneTor.ModuleSlotProxyHelper.read (in);
			CyneTor.TerminalSlotProxy toTerminal = CyneTor.TerminalSlotProxyHelper.read (in);
			this.remConn (toModule, toTerminal);
			out = $rh.createReply();
		  }
		catch (CyneTor.ExLisp ex)
		  {
			out = $rh.createExceptionReply ();
			CyneTor.ExLispHelper.write (out, ex);
		  }
		break;
		}

		case 5:  // reconnect
		{
		try
		  {
			// The four references arrive in a fixed sequence: old module, old terminal, new
			// module, new terminal. That sequence matches the parameter order of reconnect.
			CyneTor.ModuleSlotProxy oldModule = CyneTor.ModuleSlotProxyHelper.read (in);
			CyneTor.TerminalSlotProxy oldTerminal = CyneTor.TerminalSlotProxyHelper.read (in);
			CyneTor.ModuleSlotProxy newModule = CyneTor.ModuleSlotProxyHelper.read (in);
			CyneTor.TerminalSlotProxy newTerminal = CyneTor.TerminalSlotProxyHelper.read (in);
			this.reconnect (oldModule, oldTerminal, newModule, newTerminal);
			out = $rh.createReply();
		  }
		catch (CyneTor.ExLisp ex)
		  {
			out = $rh.createExceptionReply ();
			CyneTor.ExLispHelper.write (out, ex);
		  }
		break;
		}

		case 6:  // getColor
		{
		try
		  {
			String $result = null;
			$result = this.getColor ();
			out = $rh.createReply();
			out.write_string ($result);
		  }
		catch (CyneTor.ExLisp ex)
		  {
			out = $rh.createExceptionReply ();
			CyneTor.ExLispHelper.write (out, ex);
		  }
		break;
		}

		case 7:  // getNet
		{
		try
		  {
			CyneTor.net $result = null;
			$result = this.getNet ();
			out = $rh.createReply();
			CyneTor.netHelper.write (out, $result);
		  }
		catch (CyneTor.ExLisp ex)
		  {
			out = $rh.createExceptionReply ();
			CyneTor.ExLispHelper.write (out, ex);
		  }
		break;
		}

		case 8:  // setNet
		{
		try
		  {
			CyneTor.net aNet = CyneTor.netHelper.read (in);
			this.setNet (aNet);
			out = $rh.createReply();
		  }
		catch (CyneTor.ExLisp ex)
		  {
			out = $rh.createExceptionReply ();
			CyneTor.ExLispHelper.write (out, ex);
		  }
		break;
		}

		case 9:  // defTime
		{
		try
		  {
			long $result = (long)0;
			$result = this.defTime ();
			out = $rh.createReply();
			// The Java long result is marshalled as a 64-bit CORBA long long. By contrast,
			// getIdentity and getChallenge write an int with write_long, which is the 32-bit CORBA
			// long.
			out.write_longlong ($result);
		  }
		catch (CyneTor.ExLisp ex)
		  {
			out = $rh.createExceptionReply ();
			CyneTor.ExLispHelper.write (out, ex);
		  }
		break;
		}

		case 10:  // getDocumentation
		{
		try
		  {
			String $result = null;
			$result = this.getDocumentation ();
			out = $rh.createReply();
			out.write_string ($result);
		  }
		catch (CyneTor.ExLisp ex)
		  {
			out = $rh.createExceptionReply ();
			CyneTor.ExLispHelper.write (out, ex);
		  }
		break;
		}

		case 11:  // getDocumentationString
		{
		try
		  {
			String $result = null;
			$result = this.getDocumentationString ();
			out = $rh.createReply();
			out.write_string ($result);
		  }
		catch (CyneTor.ExLisp ex)
		  {
			out = $rh.createExceptionReply ();
			CyneTor.ExLispHelper.write (out, ex);
		  }
		break;
		}

		case 12:  // setDocumentationString
		{
		try
		  {
			String doc = in.read_string ();
			this.setDocumentationString (doc);
			out = $rh.createReply();
		  }
		catch (CyneTor.ExLisp ex)
		  {
			out = $rh.createExceptionReply ();
			CyneTor.ExLispHelper.write (out, ex);
		  }
		break;
		}

		case 13:  // getParentClass
		{
		try
		  {
			CyneTor.PromotClassProxy $result = null;
			$result = this.getParentClass ();
			out = $rh.createReply();
			CyneTor.PromotClassProxyHelper.write (out, $result);
		  }
		catch (CyneTor.ExLisp ex)
		  {
			out = $rh.createExceptionReply ();
			CyneTor.ExLispHelper.write (out, ex);
		  }
		break;
		}

		case 14:  // getClass
		{
		try
		  {
			CyneTor.PromotClassProxy $result = null;
			// The wire name is getClass, but the Java method is _getClass, because Object.getClass
			// is final and cannot be overridden with a different return type.
			$result = this._getClass ();
			out = $rh.createReply();
			CyneTor.PromotClassProxyHelper.write (out, $result);
		  }
		catch (CyneTor.ExLisp ex)
		  {
			out = $rh.createExceptionReply ();
			CyneTor.ExLispHelper.write (out, ex);
		  }
		break;
		}

		case 15:  // getIsAClass
		{
		try
		  {
			CyneTor.PromotClassProxy $result = null;
			$result = this.getIsAClass ();
			out = $rh.createReply();
			CyneTor.PromotClassProxyHelper.write (out, $result);
		  }
		catch (CyneTor.ExLisp ex)
		  {
			out = $rh.createExceptionReply ();
			CyneTor.ExLispHelper.write (out, ex);
		  }
		break;
		}

		case 16:  // setIsAClass
		{
		try
		  {
			// setIsAClass declares three user exceptions, the most of any operation here. Each
			// catch uses that exception's own helper, so the client can tell ExLisp, ExCompound
			// and ExInvalidModel apart.
			CyneTor.PromotClassProxy aClass = CyneTor.PromotClassProxyHelper.read (in);
			this.setIsAClass (aClass);
			out = $rh.createReply();
		  }
		catch (CyneTor.ExLisp ex)
		  {
			out = $rh.createExceptionReply ();
			CyneTor.ExLispHelper.write (out, ex);
		  }
		catch (CyneTor.ExCompound ex1)
		  {
			out = $rh.createExceptionReply ();
			CyneTor.ExCompoundHelper.write (out, ex1);
		  }
		catch (CyneTor.ExInvalidModel ex2)
		  {
			out = $rh.createExceptionReply ();
			CyneTor.ExInvalidModelHelper.write (out, ex2);
		  }
		break;
		}

		case 17:  // isInvalidRef
		{
		try
		  {
			boolean $result = false;
			$result = this.isInvalidRef ();
			out = $rh.createReply();
			out.write_boolean ($result);
		  }
		catch (CyneTor.ExLisp ex)
		  {
			out = $rh.createExceptionReply ();
			CyneTor.ExLispHelper.write (out, ex);
		  }
		break;
		}

		case 18:  // isWeak
		{
		try
		  {
			boolean $result = false;
			$result = this.isWeak ();
			out = $rh.createReply();
			out.write_boolean ($result);
		  }
		catch (CyneTor.ExLisp ex)
		  {
			out = $rh.createExceptionReply ();
			CyneTor.ExLispHelper.write (out, ex);
		  }
		break;
		}

		case 19:  // isEqTo
		{
		try
		  {
			CyneTor.PromotSlotProxy $result = null;
			$result = this.isEqTo ();
			out = $rh.createReply();
			CyneTor.PromotSlotProxyHelper.write (out, $result);
		  }
		catch (CyneTor.ExLisp ex)
		  {
			out = $rh.createExceptionReply ();
			CyneTor.ExLispHelper.write (out, ex);
		  }
		break;
		}

		case 20:  // isDirect
		{
		try
		  {
			boolean $result = false;
			$result = this.isDirect ();
			out = $rh.createReply();
			out.write_boolean ($result);
		  }
		catch (CyneTor.ExLisp ex)
		  {
			out = $rh.createExceptionReply ();
			CyneTor.ExLispHelper.write (out, ex);
		  }
		break;
		}

		case 21:  // getName
		{
		try
		  {
			String $result = null;
			$result = this.getName ();
			out = $rh.createReply();
			out.write_string ($result);
		  }
		catch (CyneTor.ExLisp ex)
		  {
			out = $rh.createExceptionReply ();
			CyneTor.ExLispHelper.write (out, ex);
		  }
		break;
		}

		case 22:  // setName
		{
		try
		  {
			// setName can also fail with ExInvalidModel, which is caught separately below and sent
			// with its own helper.
			String name = in.read_string ();
			this.setName (name);
			out = $rh.createReply();
		  }
		catch (CyneTor.ExLisp ex)
		  {
			out = $rh.createExceptionReply ();
			CyneTor.ExLispHelper.write (out, ex);
		  }
		catch (CyneTor.ExInvalidModel ex1)
		  {
			out = $rh.createExceptionReply ();
			CyneTor.ExInvalidModelHelper.write (out, ex1);
		  }
		break;
		}

		case 23:  // delete
		{
		try
		  {
			this.delete ();
			out = $rh.createReply();
		  }
		catch (CyneTor.ExLisp ex)
		  {
			out = $rh.createExceptionReply ();
			CyneTor.ExLispHelper.write (out, ex);
		  }
		break;
		}

		case 24:  // clearParameters
		{
		try
		  {
			this.clearParameters ();
			out = $rh.createReply();
		  }
		catch (CyneTor.ExLisp ex)
		  {
			out = $rh.createExceptionReply ();
			CyneTor.ExLispHelper.write (out, ex);
		  }
		break;
		}

		case 25:  // getRDFAnnotation
		{
		try
		  {
			CyneTor.relation $result[] = null;
			$result = this.getRDFAnnotation ();
			out = $rh.createReply();
			CyneTor.rdfAnnotationHelper.write (out, $result);
		  }
		catch (CyneTor.ExLisp ex)
		  {
			out = $rh.createExceptionReply ();
			CyneTor.ExLispHelper.write (out, ex);
		  }
		break;
		}

		case 26:  // setRDFAnnotation
		{
		try
		  {
			CyneTor.relation annotation[] = CyneTor.rdfAnnotationHelper.read (in);
			this.setRDFAnnotation (annotation);
			out = $rh.createReply();
		  }
		catch (CyneTor.ExLisp ex)
		  {
			out = $rh.createExceptionReply ();
			CyneTor.ExLispHelper.write (out, ex);
		  }
		break;
		}

		case 27:  // getSBOTerm
		{
		try
		  {
			String $result = null;
			$result = this.getSBOTerm ();
			out = $rh.createReply();
			out.write_string ($result);
		  }
		catch (CyneTor.ExLisp ex)
		  {
			out = $rh.createExceptionReply ();
			CyneTor.ExLispHelper.write (out, ex);
		  }
		break;
		}

		case 28:  // setSBOTerm
		{
		try
		  {
			String sbo = in.read_string ();
			this.setSBOTerm (sbo);
			out = $rh.createReply();
		  }
		catch (CyneTor.ExLisp ex)
		  {
			out = $rh.createExceptionReply ();
			CyneTor.ExLispHelper.write (out, ex);
		  }
		break;
		}

		case 29:  // getIdentity
		{
		// This case has no try block, and neither do hold, isEquivalent, classId and getChallenge.
		// Any exception these operations throw leaves _invoke uncaught, and the ORB decides what
		// the client receives.
		int $result = (int)0;
		$result = this.getIdentity ();
		out = $rh.createReply();
		out.write_long ($result);
		break;
		}

		case 30:  // hold
		{
		this.hold ();
		out = $rh.createReply();
		break;
		}

		case 31:  // free
		{
		try
		  {
			this.free ();
			out = $rh.createReply();
		  }
		catch (CyneTor.ExLisp ex)
		  {
			out = $rh.createExceptionReply ();
			CyneTor.ExLispHelper.write (out, ex);
		  }
		break;
		}

		case 32:  // isEquivalent
		{
		// The other Ident reference is read from the request before the comparison, and the
		// boolean answer is written as the only reply value.
		CyneTor.Ident other = CyneTor.IdentHelper.read (in);
		boolean $result = false;
		$result = this.isEquivalent (other);
		out = $rh.createReply();
		out.write_boolean ($result);
		break;
		}

		case 33:  // classId
		{
		String $result = null;
		$result = this.classId ();
		out = $rh.createReply();
		out.write_string ($result);
		break;
		}

		case 34:  // getChallenge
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

	// Every case either assigns out through createReply or createExceptionReply, or throws, so a
	// returned out is never the initial null.
	return out;
	} // _invoke


	public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId)
	{
	  // Returns a copy, so callers cannot alter the shared static ID array.
	  return (String[])__ids.clone ();
	}

	public LinkSlotProxy _this()
	{
	  // Narrows the generic reference from _this_object to the LinkSlotProxy interface type.
	  return LinkSlotProxyHelper.narrow (super._this_object());
	}

	public LinkSlotProxy _this(org.omg.CORBA.ORB orb)
	{
	  // Same as the no-argument form, but resolves the reference through the given ORB.
	  return LinkSlotProxyHelper.narrow (super._this_object(orb));
	}

} // class LinkSlotProxyPOA
