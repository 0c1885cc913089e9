/*
 * Wraps one DivaOptions so that a call can replace it, as CORBA out and inout parameters need.
 * Marshalling is delegated to DivaOptionsHelper, and _read overwrites value.
 */
package CyneTor;

public final class DivaOptionsHolder implements org.omg.CORBA.portable.Streamable
{
  public DivaOptions value = null;

  public DivaOptionsHolder()
  {
  }

  public DivaOptionsHolder(DivaOptions initialValue)
  {
    value = initialValue;
  }

  public void _read(org.omg.CORBA.portable.InputStream i)
  {
    value = DivaOptionsHelper.read(i);
  }

  public void _write(org.omg.CORBA.portable.OutputStream o)
  {
    DivaOptionsHelper.write(o, value);
  }

  public org.omg.CORBA.TypeCode _type()
  {
    return DivaOptionsHelper.type();
  }

}
