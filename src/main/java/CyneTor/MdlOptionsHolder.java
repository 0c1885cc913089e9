/*
 * Holder that lets MdlOptions travel as an out or inout argument. _read, _write and _type delegate
 * to MdlOptionsHelper.
 */
package CyneTor;

public final class MdlOptionsHolder implements org.omg.CORBA.portable.Streamable
{
  public CyneTor.MdlOptions value = null;

  public MdlOptionsHolder ()
  {
  }

  public MdlOptionsHolder (CyneTor.MdlOptions initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = CyneTor.MdlOptionsHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    CyneTor.MdlOptionsHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return CyneTor.MdlOptionsHelper.type ();
  }

}
