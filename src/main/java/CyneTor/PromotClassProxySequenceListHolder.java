/*
 * Carries a two-dimensional array, a sequence of PromotClassProxy sequences, as an out or inout
 * argument. _read replaces value with what PromotClassProxySequenceListHelper returns, and _write
 * sends the current value.
 */
package CyneTor;

public final class PromotClassProxySequenceListHolder implements org.omg.CORBA.portable.Streamable
{
  public PromotClassProxy value[][] = null;

  public PromotClassProxySequenceListHolder ()
  {
  }

  public PromotClassProxySequenceListHolder (PromotClassProxy[][] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = PromotClassProxySequenceListHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    PromotClassProxySequenceListHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return PromotClassProxySequenceListHelper.type ();
  }

}
