/*
 * Wraps one equationInfo in a mutable holder so it can be passed as a CORBA out or inout argument;
 * _read, _write and _type each delegate to equationInfoHelper.
 */
package CyneTor;

public final class equationInfoHolder implements org.omg.CORBA.portable.Streamable
{
  public CyneTor.equationInfo value = null;

  public equationInfoHolder ()
  {
  }

  public equationInfoHolder (CyneTor.equationInfo initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream istream)
  {
    value = CyneTor.equationInfoHelper.read (istream);
  }

  public void _write (org.omg.CORBA.portable.OutputStream ostream)
  {
    CyneTor.equationInfoHelper.write (ostream, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return CyneTor.equationInfoHelper.type ();
  }

}
