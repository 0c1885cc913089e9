/*
 * Wraps a linkGeomInfo array in a mutable holder for CORBA out and inout arguments; _read replaces
 * value with a newly decoded array, and _write and _type delegate to linkGeomInfoSequenceHelper.
 */
package CyneTor;

public final class linkGeomInfoSequenceHolder implements org.omg.CORBA.portable.Streamable
{
  public CyneTor.linkGeomInfo value[] = null;

  public linkGeomInfoSequenceHolder ()
  {
  }

  public linkGeomInfoSequenceHolder (CyneTor.linkGeomInfo[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream istream)
  {
    value = CyneTor.linkGeomInfoSequenceHelper.read (istream);
  }

  public void _write (org.omg.CORBA.portable.OutputStream ostream)
  {
    CyneTor.linkGeomInfoSequenceHelper.write (ostream, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return CyneTor.linkGeomInfoSequenceHelper.type ();
  }

}
