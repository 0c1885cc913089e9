/*
 * Carries an array of slot proxies for out and inout parameters: the caller passes the holder, and
 * _read and _write move the whole array through PromotSlotProxySequenceHelper.
 */
package CyneTor;

public final class PromotSlotProxySequenceHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Stays null until it is set through the constructor or filled by _read.
   */
  public CyneTor.PromotSlotProxy value[] = null;

  public PromotSlotProxySequenceHolder ()
  {
  }

  public PromotSlotProxySequenceHolder (CyneTor.PromotSlotProxy[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = CyneTor.PromotSlotProxySequenceHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    CyneTor.PromotSlotProxySequenceHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return CyneTor.PromotSlotProxySequenceHelper.type ();
  }

}
