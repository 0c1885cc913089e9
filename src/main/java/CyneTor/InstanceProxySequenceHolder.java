/*
 * Mutable box for an array of InstanceProxy references, such as the one getComponents returns, for
 * out and inout parameters; value starts as null, and all marshalling goes through
 * InstanceProxySequenceHelper.
 */
package CyneTor;

public final class InstanceProxySequenceHolder
	implements org.omg.CORBA.portable.Streamable
{
	public CyneTor.InstanceProxy value[] = null;
	public InstanceProxySequenceHolder ()
	{
	}
	public InstanceProxySequenceHolder (CyneTor.InstanceProxy[] initialValue)
	{
		value = initialValue;
	}
	public void _read (org.omg.CORBA.portable.InputStream i)
	{
		value = CyneTor.InstanceProxySequenceHelper.read (i);
	}
	public void _write (org.omg.CORBA.portable.OutputStream o)
	{
		CyneTor.InstanceProxySequenceHelper.write (o, value);
	}
	public org.omg.CORBA.TypeCode _type ()
	{
		return CyneTor.InstanceProxySequenceHelper.type ();
	}
}
