/*
 * Holder for passing a listener reference as an out or inout parameter. _read and _write delegate
 * to StatusListenerHelper, and value stays null until it is set or read.
 */
package CyneTor;

public final class StatusListenerHolder implements org.omg.CORBA.portable.Streamable
{
  public StatusListener value = null;

  public StatusListenerHolder ()
  {
  }

  public StatusListenerHolder (StatusListener initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = StatusListenerHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    StatusListenerHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return StatusListenerHelper.type ();
  }

}
