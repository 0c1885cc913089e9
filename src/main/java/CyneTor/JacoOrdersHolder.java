/*
 * Mutable box for a JacoOrders struct of joint position, joint velocity and finger orders, for out
 * and inout parameters; value starts as null, and JacoOrdersHelper does the marshalling.
 */
package CyneTor;

public final class JacoOrdersHolder
	implements org.omg.CORBA.portable.Streamable
{
	public CyneTor.JacoOrders value = null;
	public JacoOrdersHolder ()
	{
	}
	public JacoOrdersHolder (CyneTor.JacoOrders initialValue)
	{
		value = initialValue;
	}
	public void _read (org.omg.CORBA.portable.InputStream i)
	{
		value = CyneTor.JacoOrdersHelper.read (i);
	}
	public void _write (org.omg.CORBA.portable.OutputStream o)
	{
		CyneTor.JacoOrdersHelper.write (o, value);
	}
	public org.omg.CORBA.TypeCode _type ()
	{
		return CyneTor.JacoOrdersHelper.type ();
	}
}
