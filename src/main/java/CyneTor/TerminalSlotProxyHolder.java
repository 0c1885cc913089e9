/*
 * Mutable box for passing a TerminalSlotProxy as a CORBA out or inout parameter; reading, writing
 * and type lookup all go through TerminalSlotProxyHelper.
 */
package CyneTor;

public final class TerminalSlotProxyHolder implements org.omg.CORBA.portable.Streamable
{
  public CyneTor.TerminalSlotProxy value = null;

  public TerminalSlotProxyHolder ()
  {
  }

  public TerminalSlotProxyHolder (CyneTor.TerminalSlotProxy initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = CyneTor.TerminalSlotProxyHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    CyneTor.TerminalSlotProxyHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return CyneTor.TerminalSlotProxyHelper.type ();
  }

}
