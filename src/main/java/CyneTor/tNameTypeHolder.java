/*
 * Boxes a tNameType for CORBA out and inout arguments; _read, _write and _type pass straight to
 * tNameTypeHelper, and value stays null until set.
 */
package CyneTor;

public final class tNameTypeHolder implements org.omg.CORBA.portable.Streamable
{
  public tNameType value = null;

  public tNameTypeHolder ()
  {
  }

  public tNameTypeHolder (tNameType initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = tNameTypeHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    tNameTypeHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return tNameTypeHelper.type ();
  }

}
