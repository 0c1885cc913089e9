/*
 * Wraps one EquationProxy reference so that a call can replace it, as CORBA out and inout
 * parameters need. Marshalling goes through EquationProxyHelper, and _read overwrites value.
 */
package CyneTor;

public final class EquationProxyHolder implements org.omg.CORBA.portable.Streamable
{
  public CyneTor.EquationProxy value = null;

  public EquationProxyHolder()
  {
  }

  public EquationProxyHolder(CyneTor.EquationProxy initialValue)
  {
    value = initialValue;
  }

  public void _read(org.omg.CORBA.portable.InputStream i)
  {
    value = EquationProxyHelper.read(i);
  }

  public void _write(org.omg.CORBA.portable.OutputStream o)
  {
    EquationProxyHelper.write(o, value);
  }

  public org.omg.CORBA.TypeCode _type()
  {
    return EquationProxyHelper.type();
  }

}
