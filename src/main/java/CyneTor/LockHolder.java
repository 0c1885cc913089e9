/*
 * Holder that lets a Lock travel as an out or inout argument. Reading, writing and the type code
 * are all delegated to LockHelper.
 */
package CyneTor;

public final class LockHolder implements org.omg.CORBA.portable.Streamable
{
  public CyneTor.Lock value = null;

  public LockHolder ()
  {
  }

  public LockHolder (CyneTor.Lock initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = CyneTor.LockHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    CyneTor.LockHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return CyneTor.LockHelper.type ();
  }

}
