/*
 * Wraps one linkGeomInfo in a mutable holder so it can be passed as a CORBA out or inout argument;
 * _read, _write and _type each delegate to linkGeomInfoHelper.
 */
package CyneTor;

public final class linkGeomInfoHolder implements org.omg.CORBA.portable.Streamable
{
  public CyneTor.linkGeomInfo value = null;

  public linkGeomInfoHolder ()
  {
  }

  public linkGeomInfoHolder (CyneTor.linkGeomInfo initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream istream)
  {
    value = CyneTor.linkGeomInfoHelper.read (istream);
  }

  public void _write (org.omg.CORBA.portable.OutputStream ostream)
  {
    CyneTor.linkGeomInfoHelper.write (ostream, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return CyneTor.linkGeomInfoHelper.type ();
  }

}
