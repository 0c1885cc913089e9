/*
 * Wraps one DianaWriter reference so that a call can replace it, as CORBA out and inout parameters
 * need. Marshalling goes through DianaWriterHelper, and _read overwrites value.
 */
package CyneTor;

public final class DianaWriterHolder implements org.omg.CORBA.portable.Streamable
{
  public CyneTor.DianaWriter value = null;

  public DianaWriterHolder()
  {
  }

  public DianaWriterHolder(CyneTor.DianaWriter initialValue)
  {
    value = initialValue;
  }

  public void _read(org.omg.CORBA.portable.InputStream i)
  {
    value = DianaWriterHelper.read(i);
  }

  public void _write(org.omg.CORBA.portable.OutputStream o)
  {
    DianaWriterHelper.write(o, value);
  }

  public org.omg.CORBA.TypeCode _type()
  {
    return DianaWriterHelper.type();
  }

}
