/*
 * Holder that lets a LinkSlotProxy be passed as an out or inout parameter; _read, _write and _type
 * all delegate to LinkSlotProxyHelper.
 */
package CyneTor;

// Link slot proxy
public final class LinkSlotProxyHolder implements org.omg.CORBA.portable.Streamable
{
  public CyneTor.LinkSlotProxy value = null;

  public LinkSlotProxyHolder ()
  {
  }

  public LinkSlotProxyHolder (CyneTor.LinkSlotProxy initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = CyneTor.LinkSlotProxyHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    CyneTor.LinkSlotProxyHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return CyneTor.LinkSlotProxyHelper.type ();
  }

}
