/*
 * Holds an indexSpec array for CORBA out and inout arguments; _read replaces value with a freshly
 * decoded array, and _write and _type delegate to indexSpecSequenceHelper.
 */
package CyneTor;

public final class indexSpecSequenceHolder implements org.omg.CORBA.portable.Streamable
{
  public CyneTor.indexSpec value[] = null;

  public indexSpecSequenceHolder ()
  {
  }

  public indexSpecSequenceHolder (CyneTor.indexSpec[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream istream)
  {
    value = CyneTor.indexSpecSequenceHelper.read (istream);
  }

  public void _write (org.omg.CORBA.portable.OutputStream ostream)
  {
    CyneTor.indexSpecSequenceHelper.write (ostream, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return CyneTor.indexSpecSequenceHelper.type ();
  }

}
