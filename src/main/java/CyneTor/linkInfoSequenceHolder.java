/*
 * Holds a linkInfo array for CORBA out and inout arguments; _read replaces value with a freshly
 * decoded array, and _write and _type delegate to linkInfoSequenceHelper.
 */
package CyneTor;

public final class linkInfoSequenceHolder implements org.omg.CORBA.portable.Streamable
{
  public CyneTor.linkInfo value[] = null;

  public linkInfoSequenceHolder ()
  {
  }

  public linkInfoSequenceHolder (CyneTor.linkInfo[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream istream)
  {
    value = CyneTor.linkInfoSequenceHelper.read (istream);
  }

  public void _write (org.omg.CORBA.portable.OutputStream ostream)
  {
    CyneTor.linkInfoSequenceHelper.write (ostream, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return CyneTor.linkInfoSequenceHelper.type ();
  }

}
