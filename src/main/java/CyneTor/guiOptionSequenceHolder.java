/*
 * Holds a guiOption array for CORBA out and inout arguments; _read replaces value with a freshly
 * decoded array, and _write and _type delegate to guiOptionSequenceHelper.
 */
package CyneTor;

public final class guiOptionSequenceHolder implements org.omg.CORBA.portable.Streamable
{
  public CyneTor.guiOption value[] = null;

  public guiOptionSequenceHolder ()
  {
  }

  public guiOptionSequenceHolder (CyneTor.guiOption[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream istream)
  {
    value = CyneTor.guiOptionSequenceHelper.read (istream);
  }

  public void _write (org.omg.CORBA.portable.OutputStream ostream)
  {
    CyneTor.guiOptionSequenceHelper.write (ostream, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return CyneTor.guiOptionSequenceHelper.type ();
  }

}
