/*
 * Wraps an equationRef array in a mutable holder for CORBA out and inout arguments; _read replaces
 * value with a newly decoded array, and _write and _type delegate to equationRefSequenceHelper.
 */
package CyneTor;

public final class equationRefSequenceHolder implements org.omg.CORBA.portable.Streamable
{
  public CyneTor.equationRef value[] = null;

  public equationRefSequenceHolder ()
  {
  }

  public equationRefSequenceHolder (CyneTor.equationRef[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream istream)
  {
    value = CyneTor.equationRefSequenceHelper.read (istream);
  }

  public void _write (org.omg.CORBA.portable.OutputStream ostream)
  {
    CyneTor.equationRefSequenceHelper.write (ostream, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return CyneTor.equationRefSequenceHelper.type ();
  }

}
