/*
 * Wrapper that lets a whole edge array be passed as an out or inout argument. _read replaces the
 * array with one decoded by edgeSequenceHelper, and _write sends the current array.
 */
package CyneTor;

public final class edgeSequenceHolder
	implements org.omg.CORBA.portable.Streamable
{
	public CyneTor.edge[] value = null;

	public edgeSequenceHolder ()
	{
	}

	public edgeSequenceHolder (CyneTor.edge[] initial)
	{
		value = initial;
	}

	public void _read (org.omg.CORBA.portable.InputStream i)
	{
		value = CyneTor.edgeSequenceHelper.read (i);
	}

	public void _write (org.omg.CORBA.portable.OutputStream o)
	{
		CyneTor.edgeSequenceHelper.write (o, value);
	}

	public org.omg.CORBA.TypeCode _type ()
	{
		return CyneTor.edgeSequenceHelper.type ();
	}

}
