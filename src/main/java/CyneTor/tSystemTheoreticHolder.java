/*
 * Boxes a tSystemTheoretic for CORBA out and inout arguments; reading and writing go through
 * tSystemTheoreticHelper, and _type returns its TypeCode, leaving value null until assigned or
 * read.
 */
package CyneTor;

public final class tSystemTheoreticHolder implements org.omg.CORBA.portable.Streamable
{
  public tSystemTheoretic value = null;

  public tSystemTheoreticHolder ()
  {
  }

  public tSystemTheoreticHolder (tSystemTheoretic initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = tSystemTheoreticHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    tSystemTheoreticHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return tSystemTheoreticHelper.type ();
  }

}
