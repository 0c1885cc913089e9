/*
 * Base class for server-side NetStream objects: a request's operation name is looked up in a
 * static table, the switch case with that number reads any arguments, calls the subclass's method
 * and writes the result into a reply. The Ident operations share this dispatch, so a subclass must
 * implement both the NetStream and the Ident operations.
 */
package CyneTor;

public abstract class NetStreamPOA
        extends org.omg.PortableServer.Servant
        implements NetStreamOperations,
        org.omg.CORBA.portable.InvokeHandler
{
	public NetStream _this()
	{
		return NetStreamHelper.narrow(super._this_object());
	}

	public NetStream _this(org.omg.CORBA.ORB orb)
	{
		return NetStreamHelper.narrow(super._this_object(orb));
	}

	/**
	 * Maps each operation name to its case number in _invoke; an entry and its case must change
	 * together, or a call runs the wrong method or falls to the default.
	 */
	private static java.util.Hashtable methodIds = new java.util.Hashtable();
	/**
	 * Repository ids this servant supports, listed with the most derived interface first.
	 */
	private static String[] ids =
	        {
	                "IDL:CyneTor/NetStream:1.0",
	                "IDL:CyneTor/Ident:1.0"
	};
	static
	{
		methodIds.put("close", new Integer(0));
		methodIds.put("isClosed", new Integer(1));
		methodIds.put("getIdentity", new Integer(2));
		methodIds.put("hold", new Integer(3));
		methodIds.put("free", new Integer(4));
		methodIds.put("isEquivalent", new Integer(5));
		methodIds.put("classId", new Integer(6));
		methodIds.put("getChallenge", new Integer(7));
	}

	public org.omg.CORBA.portable.OutputStream _invoke(
	        String method,
	        org.omg.CORBA.portable.InputStream in,
	        org.omg.CORBA.portable.ResponseHandler handler)
	{
		org.omg.CORBA.portable.OutputStream out = null;
		Integer methodId = (Integer) methodIds.get(method);
		// An operation name not in the table is rejected before any method is called.
		if (methodId == null)
			throw new org.omg.CORBA.BAD_OPERATION(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

		switch (methodId.intValue())
		{
			case 0: // CyneTor/NetStream/close
			{
				// ExLisp from the method becomes an exception reply that carries the marshalled
				// exception; any other exception leaves _invoke.
				try
				{
					this.close();
					out = handler.createReply();
				}

				catch (CyneTor.ExLisp ex)
				{
					out = handler.createExceptionReply();
					CyneTor.ExLispHelper.write(out, ex);
				}

				break;
			}

			// For example "isClosed" maps to 1, so this case calls isClosed and writes the boolean
			// into a normal reply.
			case 1: // CyneTor/NetStream/isClosed
			{
				try
				{
					boolean $result = false;
					$result = this.isClosed();
					out = handler.createReply();
					out.write_boolean($result);
				}

				catch (CyneTor.ExLisp ex)
				{
					out = handler.createExceptionReply();
					CyneTor.ExLispHelper.write(out, ex);
				}

				break;
			}

			// The Ident operations handled here declare no ExLisp, so they have no catch and any
			// exception they throw leaves _invoke.
			case 2: // CyneTor/Ident/getIdentity
			{
				int $result = (int) 0;
				$result = this.getIdentity();
				out = handler.createReply();
				out.write_long($result);
				break;
			}

			case 3: // CyneTor/Ident/hold
			{
				this.hold();
				out = handler.createReply();
				break;
			}

			case 4: // CyneTor/Ident/free
			{
				try
				{
					this.free();
					out = handler.createReply();
				}

				catch (CyneTor.ExLisp ex)
				{
					out = handler.createExceptionReply();
					CyneTor.ExLispHelper.write(out, ex);
				}

				break;
			}

			case 5: // CyneTor/Ident/isEquivalent
			{
				// The argument is read from the request before the method is called, and the reply
				// is created only after the call returns.
				Ident other = IdentHelper.read(in);
				boolean $result = false;
				$result = this.isEquivalent(other);
				out = handler.createReply();
				out.write_boolean($result);
				break;
			}

			case 6: // CyneTor/Ident/classId
			{
				String $result = null;
				$result = this.classId();
				out = handler.createReply();
				out.write_string($result);
				break;
			}

			case 7: // CyneTor/Ident/getChallenge
			{
				int $result = (int) 0;
				$result = this.getChallenge();
				out = handler.createReply();
				out.write_long($result);
				break;
			}

			default:
				// Reached only if the table holds a number that has no case.
				throw new org.omg.CORBA.BAD_OPERATION(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		}

		return out;
	}

	public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId)
	{
		// A copy is returned so a caller cannot change the shared array.
		return(String[]) ids.clone();
	}

}
