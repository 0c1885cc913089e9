/*
 * Mutable box for a LinkProxy reference, used for out and inout parameters; value starts as null,
 * and _read, _write and _type delegate to LinkProxyHelper.
 */
package CyneTor;

public final class LinkProxyHolder
	implements org.omg.CORBA.portable.Streamable
{
	public CyneTor.LinkProxy value = null;
	public LinkProxyHolder ()
	{
	}
	public LinkProxyHolder (CyneTor.LinkProxy initialValue)
	{
		value = initialValue;
	}
	public void _read (org.omg.CORBA.portable.InputStream i)
	{
		value = CyneTor.LinkProxyHelper.read (i);
	}
	public void _write (org.omg.CORBA.portable.OutputStream o)
	{
		CyneTor.LinkProxyHelper.write (o, value);
	}
	public org.omg.CORBA.TypeCode _type ()
	{
		return CyneTor.LinkProxyHelper.type ();
	}
}
