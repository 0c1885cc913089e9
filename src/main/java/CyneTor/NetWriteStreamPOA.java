/*
 * Base class for server-side NetWriteStream objects: _invoke looks up the operation name, reads
 * the string argument, calls the subclass's writeString and returns an empty normal reply.
 */
package CyneTor;

public abstract class NetWriteStreamPOA
        extends org.omg.PortableServer.Servant
        implements NetWriteStreamOperations,
        org.omg.CORBA.portable.InvokeHandler
{
	public NetWriteStream _this()
	{
		return NetWriteStreamHelper.narrow(super._this_object());
	}

	public NetWriteStream _this(org.omg.CORBA.ORB orb)
	{
		return NetWriteStreamHelper.narrow(super._this_object(orb));
	}

	/**
	 * Holds only writeString, mapped to case 0; a name missing from it gets BAD_OPERATION.
	 */
	private static java.util.Hashtable methodIds = new java.util.Hashtable();
	private static String[] ids =
	        {
	                "IDL:CyneTor/NetWriteStream:1.0"
	};
	static
	{
		methodIds.put("writeString", new Integer(0));
	}

	public org.omg.CORBA.portable.OutputStream _invoke(
	        String method,
	        org.omg.CORBA.portable.InputStream in,
	        org.omg.CORBA.portable.ResponseHandler handler)
	{
		org.omg.CORBA.portable.OutputStream out = null;
		Integer methodId = (Integer) methodIds.get(method);
		if (methodId == null)
			throw new org.omg.CORBA.BAD_OPERATION(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

		switch (methodId.intValue())
		{
			case 0: // CyneTor/NetWriteStream/writeString
			{
				// The block is read from the request stream before writeString is called, and the
				// reply is created only after the call returns.
				String block = (String) in.read_string();
				this.writeString(block);
				out = handler.createReply();
				break;
			}

			default:
				// Reached only if the table holds a number with no case.
				throw new org.omg.CORBA.BAD_OPERATION(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		}

		return out;
	}

	public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId)
	{
		return(String[]) ids.clone();
	}

}
