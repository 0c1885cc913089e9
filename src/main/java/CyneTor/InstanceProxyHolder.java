/*
 * Mutable box for an InstanceProxy reference, used for out and inout parameters; value starts as
 * null, and _read, _write and _type all go through InstanceProxyHelper.
 */
package CyneTor;

public final class InstanceProxyHolder
	implements org.omg.CORBA.portable.Streamable
{
	public CyneTor.InstanceProxy value = null;
	public InstanceProxyHolder ()
	{
	}
	public InstanceProxyHolder (CyneTor.InstanceProxy initialValue)
	{
		value = initialValue;
	}
	public void _read (org.omg.CORBA.portable.InputStream i)
	{
		value = CyneTor.InstanceProxyHelper.read (i);
	}
	public void _write (org.omg.CORBA.portable.OutputStream o)
	{
		CyneTor.InstanceProxyHelper.write (o, value);
	}
	public org.omg.CORBA.TypeCode _type ()
	{
		return CyneTor.InstanceProxyHelper.type ();
	}
}
