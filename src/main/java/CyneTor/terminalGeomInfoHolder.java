/*
 * Boxes one terminalGeomInfo for CORBA out and inout arguments; _read, _write and _type all go
 * through terminalGeomInfoHelper, so the holder adds no encoding logic of its own.
 */
package CyneTor;

public final class terminalGeomInfoHolder implements org.omg.CORBA.portable.Streamable
{
  public terminalGeomInfo value = null;

  public terminalGeomInfoHolder ()
  {
  }

  public terminalGeomInfoHolder (terminalGeomInfo initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = terminalGeomInfoHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    terminalGeomInfoHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return terminalGeomInfoHelper.type ();
  }

}
