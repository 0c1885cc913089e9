/*
 * Mutable box for an array of Ident references, for out or inout sequence parameters; value starts
 * as null and is read, written and typed through IdentSequenceHelper.
 */
package CyneTor;

public final class IdentSequenceHolder
	implements org.omg.CORBA.portable.Streamable
{
	public CyneTor.Ident value[] = null;
	public IdentSequenceHolder ()
	{
	}
	public IdentSequenceHolder (CyneTor.Ident[] initialValue)
	{
		value = initialValue;
	}
	public void _read (org.omg.CORBA.portable.InputStream i)
	{
		value = CyneTor.IdentSequenceHelper.read (i);
	}
	public void _write (org.omg.CORBA.portable.OutputStream o)
	{
		CyneTor.IdentSequenceHelper.write (o, value);
	}
	public org.omg.CORBA.TypeCode _type ()
	{
		return CyneTor.IdentSequenceHelper.type ();
	}
}
