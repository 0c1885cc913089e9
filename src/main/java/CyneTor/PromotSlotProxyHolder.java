/*
 * Carries a PromotSlotProxy reference as an out or inout argument, delegating stream and TypeCode
 * work to PromotSlotProxyHelper.
 */
package CyneTor;

public final class PromotSlotProxyHolder implements org.omg.CORBA.portable.Streamable
{
  public PromotSlotProxy value = null;

  public PromotSlotProxyHolder ()
  {
  }

  public PromotSlotProxyHolder (PromotSlotProxy initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = PromotSlotProxyHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    PromotSlotProxyHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return PromotSlotProxyHelper.type ();
  }

}
