/*
 * Boxes a tVectorDirection for CORBA out and inout arguments; _read, _write and _type all delegate
 * to tVectorDirectionHelper, and value remains null until assigned or read.
 */
package CyneTor;

public final class tVectorDirectionHolder implements org.omg.CORBA.portable.Streamable
{
  public tVectorDirection value = null;

  public tVectorDirectionHolder ()
  {
  }

  public tVectorDirectionHolder (tVectorDirection initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = tVectorDirectionHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    tVectorDirectionHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return tVectorDirectionHelper.type ();
  }

}
