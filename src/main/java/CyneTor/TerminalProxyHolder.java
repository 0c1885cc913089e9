/*
 * Mutable box that lets a TerminalProxy travel as a CORBA out or inout parameter; every stream and
 * type call is forwarded to TerminalProxyHelper.
 */
package CyneTor;

/**
 * The proxy of Terminal instances.
 */
public final class TerminalProxyHolder implements org.omg.CORBA.portable.Streamable
{
  public CyneTor.TerminalProxy value = null;

  public TerminalProxyHolder ()
  {
  }

  public TerminalProxyHolder (CyneTor.TerminalProxy initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = CyneTor.TerminalProxyHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    CyneTor.TerminalProxyHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return CyneTor.TerminalProxyHelper.type ();
  }

}
