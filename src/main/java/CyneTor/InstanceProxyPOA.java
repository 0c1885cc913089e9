/*
 * Server-side base for InstanceProxy objects: a subclass implements all fifteen operations, the
 * nine declared by InstanceProxy and the six inherited from Ident, and the ORB dispatches each
 * request through _invoke. _invoke turns the operation name into an index via the static table,
 * calls the operation on this servant, and marshals its result into a reply from the handler.
 * Every InstanceProxy operation, and also free, can raise ExLisp, which is caught and sent back as
 * an exception reply. _this hands out a narrowed object reference for the servant.
 */
package CyneTor;

public abstract class InstanceProxyPOA
	extends org.omg.PortableServer.Servant
	implements CyneTor.InstanceProxyOperations, org.omg.CORBA.portable.InvokeHandler
{
	/**
	 * Indices 0 to 8 are the InstanceProxy operations and 9 to 14 the inherited Ident ones, and
	 * each must equal its case label in _invoke; for example "getIdentity" maps to 9 and runs case
	 * 9.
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
	 * Both repository IDs are listed so the servant reports itself both as an InstanceProxy and as
	 * an Ident.
	 */
	private static String[] _ids = {
		"IDL:CyneTor/InstanceProxy:1.0",
		"IDL:CyneTor/Ident:1.0"};

	public org.omg.CORBA.portable.OutputStream _invoke (String method, org.omg.CORBA.portable.InputStream _input, org.omg.CORBA.portable.ResponseHandler handler)
	{
		org.omg.CORBA.portable.OutputStream out = null;
		java.lang.Integer __method = (java.lang.Integer)_methods.get (method);
		// An unknown operation name is refused with BAD_OPERATION and completion status
		// COMPLETED_MAYBE before any work is done.
		if (__method == null)
			throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

		switch (__method.intValue ())
		{

			case 0: // CyneTor/InstanceProxy/getComponents
			{
				// Each InstanceProxy case runs the operation before createReply, so an ExLisp
				// thrown by it leaves no normal reply begun, and the catch can build an exception
				// reply holding the marshalled ExLisp.
				try
				{
					CyneTor.InstanceProxy[] ___result = null;
					___result = this.getComponents ();
					out = handler.createReply();
					// The array result is marshalled as a sequence through
					// InstanceProxySequenceHelper.
					CyneTor.InstanceProxySequenceHelper.write (out, ___result);
				}
				catch (CyneTor.ExLisp ___ex)
				{
					out = handler.createExceptionReply ();
					CyneTor.ExLispHelper.write (out, ___ex);
				}
				break;
			}

			case 1: // CyneTor/InstanceProxy/classOf
			{
				try
				{
					CyneTor.PromotClassProxy ___result = null;
					___result = this.classOf ();
					out = handler.createReply();
					// Class results are sent as PromotClassProxy object references.
					CyneTor.PromotClassProxyHelper.write (out, ___result);
				}
				catch (CyneTor.ExLisp ___ex)
				{
					out = handler.createExceptionReply ();
					CyneTor.ExLispHelper.write (out, ___ex);
				}
				break;
			}

			case 2: // CyneTor/InstanceProxy/getDefinitionClass
			{
				try
				{
					CyneTor.PromotClassProxy ___result = null;
					___result = this.getDefinitionClass ();
					out = handler.createReply();
					CyneTor.PromotClassProxyHelper.write (out, ___result);
				}
				catch (CyneTor.ExLisp ___ex)
				{
					out = handler.createExceptionReply ();
					CyneTor.ExLispHelper.write (out, ___ex);
				}
				break;
			}

			case 3: // CyneTor/InstanceProxy/getName
			{
				try
				{
					String ___result = null;
					___result = this.getName ();
					out = handler.createReply();
					out.write_string (___result);
				}
				catch (CyneTor.ExLisp ___ex)
				{
					out = handler.createExceptionReply ();
					CyneTor.ExLispHelper.write (out, ___ex);
				}
				break;
			}

			case 4: // CyneTor/InstanceProxy/isWeak
			{
				try
				{
					boolean ___result = false;
					___result = this.isWeak ();
					out = handler.createReply();
					out.write_boolean (___result);
				}
				catch (CyneTor.ExLisp ___ex)
				{
					out = handler.createExceptionReply ();
					CyneTor.ExLispHelper.write (out, ___ex);
				}
				break;
			}

			case 5: // CyneTor/InstanceProxy/getIsEqTo
			{
				try
				{
					CyneTor.InstanceProxy ___result = null;
					___result = this.getIsEqTo ();
					out = handler.createReply();
					// The result is sent as an object reference, not as a copy of the instance.
					CyneTor.InstanceProxyHelper.write (out, ___result);
				}
				catch (CyneTor.ExLisp ___ex)
				{
					out = handler.createExceptionReply ();
					CyneTor.ExLispHelper.write (out, ___ex);
				}
				break;
			}

			case 6: // CyneTor/InstanceProxy/getDocumentation
			{
				try
				{
					String ___result = null;
					___result = this.getDocumentation ();
					out = handler.createReply();
					out.write_string (___result);
				}
				catch (CyneTor.ExLisp ___ex)
				{
					out = handler.createExceptionReply ();
					CyneTor.ExLispHelper.write (out, ___ex);
				}
				break;
			}

			case 7: // CyneTor/InstanceProxy/getDoc
			{
				try
				{
					CyneTor.doc ___result;
					___result = this.getDoc ();
					out = handler.createReply();
					CyneTor.docHelper.write (out, ___result);
				}
				catch (CyneTor.ExLisp ___ex)
				{
					out = handler.createExceptionReply ();
					CyneTor.ExLispHelper.write (out, ___ex);
				}
				break;
			}

			case 8: // CyneTor/InstanceProxy/terminate
			{
				try
				{
					// terminate has no result, so a successful call sends an empty reply.
					this.terminate ();
					out = handler.createReply();
				}
				catch (CyneTor.ExLisp ___ex)
				{
					out = handler.createExceptionReply ();
					CyneTor.ExLispHelper.write (out, ___ex);
				}
				break;
			}

			case 9: // CyneTor/Ident/getIdentity
			{
				// Cases 9 to 14 repeat the Ident dispatch; apart from free they catch nothing, so
				// any runtime exception leaves _invoke for the ORB to handle.
				int ___result = 0;
				___result = this.getIdentity ();
				out = handler.createReply();
				// write_long carries the Java int as a 32-bit CORBA long.
				out.write_long (___result);
				break;
			}

			case 10: // CyneTor/Ident/hold
			{
				this.hold ();
				out = handler.createReply();
				break;
			}

			case 11: // CyneTor/Ident/free
			{
				try
				{
					this.free ();
					out = handler.createReply();
				}
				catch (CyneTor.ExLisp ___ex)
				{
					out = handler.createExceptionReply ();
					CyneTor.ExLispHelper.write (out, ___ex);
				}
				break;
			}

			case 12: // CyneTor/Ident/isEquivalent
			{
				// The other reference is read and narrowed first, so one that is not an Ident
				// raises BAD_PARAM before isEquivalent runs.
				CyneTor.Ident other = CyneTor.IdentHelper.read (_input);
				boolean ___result = false;
				___result = this.isEquivalent (other);
				out = handler.createReply();
				out.write_boolean (___result);
				break;
			}

			case 13: // CyneTor/Ident/classId
			{
				String ___result = null;
				___result = this.classId ();
				out = handler.createReply();
				out.write_string (___result);
				break;
			}

			case 14: // CyneTor/Ident/getChallenge
			{
				int ___result = 0;
				___result = this.getChallenge ();
				out = handler.createReply();
				out.write_long (___result);
				break;
			}

			default:
				// Reached only if the table holds an index that has no case, and it answers the
				// same way as an unknown name.
				throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		}

		return out;
	}

	public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
	{
		// A clone is returned so callers cannot change the shared ID array.
		return (String[])_ids.clone ();
	}

	/**
	 * Obtains the servant's reference through _this_object and narrows it to an InstanceProxy
	 * reference for this servant.
	 */
	public CyneTor.InstanceProxy _this ()
	{
		return CyneTor.InstanceProxyHelper.narrow (
			super._this_object ());
	}

	public CyneTor.InstanceProxy _this (org.omg.CORBA.ORB orb)
	{
		return CyneTor.InstanceProxyHelper.narrow (
			super._this_object (orb));
	}

}
