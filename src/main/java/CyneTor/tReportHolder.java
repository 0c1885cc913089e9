/*
 * Boxes a tReport for CORBA out and inout arguments, passing _read, _write and _type straight to
 * tReportHelper; value starts null.
 */
package CyneTor;

public final class tReportHolder implements org.omg.CORBA.portable.Streamable
{
  public tReport value = null;

  public tReportHolder ()
  {
  }

  public tReportHolder (tReport initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = tReportHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    tReportHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return tReportHelper.type ();
  }

}
