/*
 * Holds a two-dimensional point array for CORBA out and inout arguments; _read swaps in a newly
 * decoded array, and _write and _type delegate to lineSequenceHelper.
 */
package CyneTor;

public final class lineSequenceHolder implements org.omg.CORBA.portable.Streamable
{
  public CyneTor.point value[][] = null;

  public lineSequenceHolder ()
  {
  }

  public lineSequenceHolder (CyneTor.point[][] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream istream)
  {
    value = CyneTor.lineSequenceHelper.read (istream);
  }

  public void _write (org.omg.CORBA.portable.OutputStream ostream)
  {
    CyneTor.lineSequenceHelper.write (ostream, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return CyneTor.lineSequenceHelper.type ();
  }

}
