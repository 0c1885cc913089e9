/*
 * Boxes one TerminalClassProxy so it can serve as a CORBA out or inout parameter; _read, _write
 * and _type delegate to TerminalClassProxyHelper.
 */
package CyneTor;

public final class TerminalClassProxyHolder implements org.omg.CORBA.portable.Streamable
{
  public CyneTor.TerminalClassProxy value = null;

  public TerminalClassProxyHolder ()
  {
  }

  public TerminalClassProxyHolder (CyneTor.TerminalClassProxy initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = CyneTor.TerminalClassProxyHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    CyneTor.TerminalClassProxyHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return CyneTor.TerminalClassProxyHelper.type ();
  }

}
