/*
 * Streamable holder that carries an array of ModuleSlotProxy references for out and inout
 * parameters. _read replaces value with a sequence decoded by ModuleSlotProxySequenceHelper, and
 * _write and _type delegate to the same helper.
 */
package CyneTor;

public final class ModuleSlotProxySequenceHolder implements org.omg.CORBA.portable.Streamable
{
  public CyneTor.ModuleSlotProxy value[] = null;

  public ModuleSlotProxySequenceHolder ()
  {
  }

  public ModuleSlotProxySequenceHolder (CyneTor.ModuleSlotProxy[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = CyneTor.ModuleSlotProxySequenceHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    CyneTor.ModuleSlotProxySequenceHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return CyneTor.ModuleSlotProxySequenceHelper.type ();
  }

}
