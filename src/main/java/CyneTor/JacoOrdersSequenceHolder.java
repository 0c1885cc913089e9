/*
 * Mutable box for an array of JacoOrders structs, for out and inout sequence parameters; value
 * starts as null, and reading, writing and the TypeCode come from JacoOrdersSequenceHelper.
 */
package CyneTor;

public final class JacoOrdersSequenceHolder
	implements org.omg.CORBA.portable.Streamable
{
	public CyneTor.JacoOrders value[] = null;
	public JacoOrdersSequenceHolder ()
	{
	}
	public JacoOrdersSequenceHolder (CyneTor.JacoOrders[] initialValue)
	{
		value = initialValue;
	}
	public void _read (org.omg.CORBA.portable.InputStream i)
	{
		value = CyneTor.JacoOrdersSequenceHelper.read (i);
	}
	public void _write (org.omg.CORBA.portable.OutputStream o)
	{
		CyneTor.JacoOrdersSequenceHelper.write (o, value);
	}
	public org.omg.CORBA.TypeCode _type ()
	{
		return CyneTor.JacoOrdersSequenceHelper.type ();
	}
}
