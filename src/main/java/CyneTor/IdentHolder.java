/*
 * Mutable box for an Ident reference so it can be passed as an out or inout parameter; value
 * starts as null, and reading and writing go through IdentHelper.
 */
package CyneTor;

public final class IdentHolder
	implements org.omg.CORBA.portable.Streamable
{
	public CyneTor.Ident value = null;
	public IdentHolder ()
	{
	}
	public IdentHolder (CyneTor.Ident initialValue)
	{
		value = initialValue;
	}
	public void _read (org.omg.CORBA.portable.InputStream i)
	{
		value = CyneTor.IdentHelper.read (i);
	}
	public void _write (org.omg.CORBA.portable.OutputStream o)
	{
		CyneTor.IdentHelper.write (o, value);
	}
	public org.omg.CORBA.TypeCode _type ()
	{
		return CyneTor.IdentHelper.type ();
	}
}
