/*
 * Wraps one DianaOptions so that a call can replace it, as CORBA out and inout parameters need.
 * Marshalling is delegated to DianaOptionsHelper, and _read overwrites value.
 */
package CyneTor;

public final class DianaOptionsHolder implements org.omg.CORBA.portable.Streamable
{
  public DianaOptions value = null;

  public DianaOptionsHolder()
  {
  }

  public DianaOptionsHolder(DianaOptions initialValue)
  {
    value = initialValue;
  }

  public void _read(org.omg.CORBA.portable.InputStream i)
  {
    value = DianaOptionsHelper.read(i);
  }

  public void _write(org.omg.CORBA.portable.OutputStream o)
  {
    DianaOptionsHelper.write(o, value);
  }

  public org.omg.CORBA.TypeCode _type()
  {
    return DianaOptionsHelper.type();
  }

}
