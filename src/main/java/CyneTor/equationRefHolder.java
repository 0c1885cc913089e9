/*
 * Wraps one equationRef in a mutable holder so it can serve as a CORBA out or inout argument;
 * _read, _write and _type each delegate to equationRefHelper.
 */
package CyneTor;

public final class equationRefHolder implements org.omg.CORBA.portable.Streamable
{
  public CyneTor.equationRef value = null;

  public equationRefHolder ()
  {
  }

  public equationRefHolder (CyneTor.equationRef initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream istream)
  {
    value = CyneTor.equationRefHelper.read (istream);
  }

  public void _write (org.omg.CORBA.portable.OutputStream ostream)
  {
    CyneTor.equationRefHelper.write (ostream, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return CyneTor.equationRefHelper.type ();
  }

}
