/*
 * Holder that carries a LinkSlotProxy array as an out or inout argument. _read, _write and _type
 * all delegate to LinkSlotProxySequenceHelper, so the holder only stores the array.
 */
package CyneTor;

public final class LinkSlotProxySequenceHolder
  implements org.omg.CORBA.portable.Streamable
{
  //  instance variables
  public CyneTor.LinkSlotProxy value[] = null;

  //  constructors
  public LinkSlotProxySequenceHolder ()
  {
  }

  public LinkSlotProxySequenceHolder (CyneTor.LinkSlotProxy[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = CyneTor.LinkSlotProxySequenceHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    CyneTor.LinkSlotProxySequenceHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return CyneTor.LinkSlotProxySequenceHelper.type ();
  }
}
