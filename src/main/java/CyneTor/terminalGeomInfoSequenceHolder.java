/*
 * Boxes an array of terminalGeomInfo for CORBA out and inout arguments;
 * terminalGeomInfoSequenceHelper does the encoding, decoding and TypeCode, and _read replaces the
 * whole array rather than filling it in place.
 */
package CyneTor;

public final class terminalGeomInfoSequenceHolder implements org.omg.CORBA.portable.Streamable
{
  public terminalGeomInfo value[] = null;

  public terminalGeomInfoSequenceHolder ()
  {
  }

  public terminalGeomInfoSequenceHolder (terminalGeomInfo[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = terminalGeomInfoSequenceHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    terminalGeomInfoSequenceHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return terminalGeomInfoSequenceHelper.type ();
  }

}
