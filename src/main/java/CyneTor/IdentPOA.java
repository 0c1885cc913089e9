/*
 * Server-side base for Ident objects: a subclass implements the six operations, and the ORB calls
 * _invoke with the operation name and the argument stream. _invoke maps the name to an index
 * through the static table, runs the matching operation on this servant, and writes either its
 * result or an ExLisp exception into a reply taken from the handler.
 */
package CyneTor;

public abstract class IdentPOA
	extends org.omg.PortableServer.Servant
	implements CyneTor.IdentOperations, org.omg.CORBA.portable.InvokeHandler
{
	/**
	 * Shared by every servant, and each number must match a case label in _invoke; for example
	 * "free" maps to 2 and reaches case 2.
	 */
	private static java.util.Hashtable _methods = new java.util.Hashtable ();
	static
	{
		_methods.put ("getIdentity", new java.lang.Integer (0));
		_methods.put ("hold", new java.lang.Integer (1));
		_methods.put ("free", new java.lang.Integer (2));
		_methods.put ("isEquivalent", new java.lang.Integer (3));
		_methods.put ("classId", new java.lang.Integer (4));
		_methods.put ("getChallenge", new java.lang.Integer (5));
	}
	private static String[] _ids = {
		"IDL:CyneTor/Ident:1.0"};

	public org.omg.CORBA.portable.OutputStream _invoke (String method, org.omg.CORBA.portable.InputStream _input, org.omg.CORBA.portable.ResponseHandler handler)
	{
		org.omg.CORBA.portable.OutputStream out = null;
		java.lang.Integer __method = (java.lang.Integer)_methods.get (method);
		// A name missing from the table is rejected with BAD_OPERATION before any operation runs.
		if (__method == null)
			throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

		switch (__method.intValue ())
		{

			case 0: // CyneTor/Ident/getIdentity
			{
				int ___result = 0;
				___result = this.getIdentity ();
				out = handler.createReply();
				out.write_long (___result);
				break;
			}

			case 1: // CyneTor/Ident/hold
			{
				this.hold ();
				out = handler.createReply();
				break;
			}

			case 2: // CyneTor/Ident/free
			{
				// free runs before createReply, so if it throws ExLisp no normal reply has been
				// started, and an exception reply carries the marshalled ExLisp instead.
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

			case 3: // CyneTor/Ident/isEquivalent
			{
				// The argument is read and narrowed before the call, so a reference that is not an
				// Ident fails with BAD_PARAM and never reaches isEquivalent.
				CyneTor.Ident other = CyneTor.IdentHelper.read (_input);
				boolean ___result = false;
				___result = this.isEquivalent (other);
				out = handler.createReply();
				out.write_boolean (___result);
				break;
			}

			case 4: // CyneTor/Ident/classId
			{
				String ___result = null;
				___result = this.classId ();
				out = handler.createReply();
				out.write_string (___result);
				break;
			}

			case 5: // CyneTor/Ident/getChallenge
			{
				int ___result = 0;
				___result = this.getChallenge ();
				out = handler.createReply();
				out.write_long (___result);
				break;
			}

			default:
				throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		}

		return out;
	}

	public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
	{
		return (String[])_ids.clone ();
	}

	public CyneTor.Ident _this ()
	{
		return CyneTor.IdentHelper.narrow (
			super._this_object ());
	}

	public CyneTor.Ident _this (org.omg.CORBA.ORB orb)
	{
		return CyneTor.IdentHelper.narrow (
			super._this_object (orb));
	}

}
