/*
 * Wraps an equationInfo array in a mutable holder for CORBA out and inout arguments; _read
 * replaces value with a newly decoded array, and _write and _type delegate to
 * equationInfoSequenceHelper.
 */
package CyneTor;

public final class equationInfoSequenceHolder implements org.omg.CORBA.portable.Streamable
{
  public CyneTor.equationInfo value[] = null;

  public equationInfoSequenceHolder ()
  {
  }

  public equationInfoSequenceHolder (CyneTor.equationInfo[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream istream)
  {
    value = CyneTor.equationInfoSequenceHelper.read (istream);
  }

  public void _write (org.omg.CORBA.portable.OutputStream ostream)
  {
    CyneTor.equationInfoSequenceHelper.write (ostream, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return CyneTor.equationInfoSequenceHelper.type ();
  }

}
