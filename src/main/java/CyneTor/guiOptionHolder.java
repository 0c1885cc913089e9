/*
 * Holds one guiOption for CORBA out and inout arguments; _read, _write and _type all delegate to
 * guiOptionHelper, and value starts null.
 */
package CyneTor;

public final class guiOptionHolder implements org.omg.CORBA.portable.Streamable
{
  public CyneTor.guiOption value = null;

  public guiOptionHolder ()
  {
  }

  public guiOptionHolder (CyneTor.guiOption initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream istream)
  {
    value = CyneTor.guiOptionHelper.read (istream);
  }

  public void _write (org.omg.CORBA.portable.OutputStream ostream)
  {
    CyneTor.guiOptionHelper.write (ostream, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return CyneTor.guiOptionHelper.type ();
  }

}
