/*
 * Mutable wrapper that lets a classInfo be passed as a CORBA out or inout argument. _read replaces
 * the wrapped value, and _write and _type delegate to classInfoHelper.
 */
package CyneTor;

public final class classInfoHolder
	implements org.omg.CORBA.portable.Streamable
{
	public CyneTor.classInfo value = null;

	public classInfoHolder ()
	{
	}

	public classInfoHolder (CyneTor.classInfo initial)
	{
		value = initial;
	}

	public void _read (org.omg.CORBA.portable.InputStream i)
	{
		value = CyneTor.classInfoHelper.read (i);
	}

	public void _write (org.omg.CORBA.portable.OutputStream o)
	{
		CyneTor.classInfoHelper.write (o, value);
	}

	public org.omg.CORBA.TypeCode _type ()
	{
		return CyneTor.classInfoHelper.type ();
	}

}
