/*
 * Boxes an array of TerminalClassProxy references for CORBA out or inout parameters. Streaming and
 * type lookup delegate to TerminalClassProxySequenceHelper, and value stays null until it is
 * assigned or read.
 */
package CyneTor;

public final class TerminalClassProxySequenceHolder implements org.omg.CORBA.portable.Streamable
{
  public CyneTor.TerminalClassProxy value[] = null;

  public TerminalClassProxySequenceHolder ()
  {
  }

  public TerminalClassProxySequenceHolder (CyneTor.TerminalClassProxy[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = CyneTor.TerminalClassProxySequenceHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    CyneTor.TerminalClassProxySequenceHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return CyneTor.TerminalClassProxySequenceHelper.type ();
  }

}
