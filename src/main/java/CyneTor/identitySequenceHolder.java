/*
 * Holds an int array for CORBA out and inout arguments; _read swaps in a newly decoded array, and
 * _write and _type delegate to identitySequenceHelper.
 */
package CyneTor;

public final class identitySequenceHolder implements org.omg.CORBA.portable.Streamable
{
  public int value[] = null;

  public identitySequenceHolder ()
  {
  }

  public identitySequenceHolder (int[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream istream)
  {
    value = CyneTor.identitySequenceHelper.read (istream);
  }

  public void _write (org.omg.CORBA.portable.OutputStream ostream)
  {
    CyneTor.identitySequenceHelper.write (ostream, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return CyneTor.identitySequenceHelper.type ();
  }

}
