/*
 * Wrapper that lets a doc value travel as a CORBA out or inout argument. Reading, writing and its
 * TypeCode are delegated to docHelper.
 */
package CyneTor;

public final class docHolder
	implements org.omg.CORBA.portable.Streamable
{
	public CyneTor.doc value = null;

	public docHolder ()
	{
	}

	public docHolder (CyneTor.doc initial)
	{
		value = initial;
	}

	public void _read (org.omg.CORBA.portable.InputStream i)
	{
		value = CyneTor.docHelper.read (i);
	}

	public void _write (org.omg.CORBA.portable.OutputStream o)
	{
		CyneTor.docHelper.write (o, value);
	}

	public org.omg.CORBA.TypeCode _type ()
	{
		return CyneTor.docHelper.type ();
	}

}
