/*
 * Holds one linkInfo for CORBA out and inout arguments; _read, _write and _type all delegate to
 * linkInfoHelper, and value starts null.
 */
package CyneTor;

public final class linkInfoHolder implements org.omg.CORBA.portable.Streamable
{
  public CyneTor.linkInfo value = null;

  public linkInfoHolder ()
  {
  }

  public linkInfoHolder (CyneTor.linkInfo initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream istream)
  {
    value = CyneTor.linkInfoHelper.read (istream);
  }

  public void _write (org.omg.CORBA.portable.OutputStream ostream)
  {
    CyneTor.linkInfoHelper.write (ostream, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return CyneTor.linkInfoHelper.type ();
  }

}
