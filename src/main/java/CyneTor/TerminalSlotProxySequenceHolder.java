/*
 * Streamable holder for an array of TerminalSlotProxy references, used for out and inout
 * parameters. It delegates encoding, decoding and the type code to
 * TerminalSlotProxySequenceHelper.
 */
package CyneTor;

public final class TerminalSlotProxySequenceHolder implements org.omg.CORBA.portable.Streamable
{
  public CyneTor.TerminalSlotProxy value[] = null;

  public TerminalSlotProxySequenceHolder ()
  {
  }

  public TerminalSlotProxySequenceHolder (CyneTor.TerminalSlotProxy[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // The existing array is replaced by the newly decoded one, not filled in place.
    value = CyneTor.TerminalSlotProxySequenceHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    CyneTor.TerminalSlotProxySequenceHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return CyneTor.TerminalSlotProxySequenceHelper.type ();
  }

}
