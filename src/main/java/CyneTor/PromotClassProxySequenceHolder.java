/*
 * Carries an array of PromotClassProxy references as an out or inout argument.
 * PromotClassProxySequenceHelper does the stream reading, writing and TypeCode, and this class
 * only keeps the array in value.
 */
package CyneTor;

public final class PromotClassProxySequenceHolder implements org.omg.CORBA.portable.Streamable
{
  public PromotClassProxy value[] = null;

  public PromotClassProxySequenceHolder ()
  {
  }

  public PromotClassProxySequenceHolder (PromotClassProxy[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = PromotClassProxySequenceHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    PromotClassProxySequenceHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return PromotClassProxySequenceHelper.type ();
  }

}
