/*
 * Carries a PromotClassProxy reference as an out or inout argument. _read, _write and _type hand
 * off to PromotClassProxyHelper, and this class only stores the reference in value.
 */
package CyneTor;

public final class PromotClassProxyHolder implements org.omg.CORBA.portable.Streamable
{
  public PromotClassProxy value = null;

  public PromotClassProxyHolder ()
  {
  }

  public PromotClassProxyHolder (PromotClassProxy initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = PromotClassProxyHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    PromotClassProxyHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return PromotClassProxyHelper.type ();
  }

}
