/*
 * Wrapper that lets an edge travel as a CORBA out or inout argument. _read replaces the wrapped
 * value, and _write and _type delegate to edgeHelper.
 */
package CyneTor;

public final class edgeHolder
	implements org.omg.CORBA.portable.Streamable
{
	public CyneTor.edge value = null;

	public edgeHolder ()
	{
	}

	public edgeHolder (CyneTor.edge initial)
	{
		value = initial;
	}

	public void _read (org.omg.CORBA.portable.InputStream i)
	{
		value = CyneTor.edgeHelper.read (i);
	}

	public void _write (org.omg.CORBA.portable.OutputStream o)
	{
		CyneTor.edgeHelper.write (o, value);
	}

	public org.omg.CORBA.TypeCode _type ()
	{
		return CyneTor.edgeHelper.type ();
	}

}
