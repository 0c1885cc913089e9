/*
 * Converts between the listener interface and CORBA streams, Any values and plain object
 * references, and holds the repository id and type code for the listener.
 */
package CyneTor;

public abstract class StatusListenerHelper
{
  private static String  _id = "IDL:CyneTor/StatusListener:1.0";

  public static void insert (org.omg.CORBA.Any a, StatusListener that)
  {
    // The reference is written to a scratch stream created by the Any, and read_value then loads
    // the Any from that stream under the listener type code.
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static StatusListener extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * Built on first use and cached after that. The method is synchronized so that two threads
   * cannot both create the type code. ORB.init() with no arguments returns the singleton ORB,
   * which is enough to create type codes.
   */
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      __typeCode = org.omg.CORBA.ORB.init ().create_interface_tc (CyneTor.StatusListenerHelper.id (), "StatusListener");
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static StatusListener read (org.omg.CORBA.portable.InputStream istream)
  {
    // The stub class tells the stream which proxy type to build for the incoming reference, and
    // narrow then checks the result.
    return narrow (istream.read_Object (_StatusListenerStub.class));
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, StatusListener value)
  {
    ostream.write_Object ((org.omg.CORBA.Object) value);
  }

  public static StatusListener narrow (org.omg.CORBA.Object obj)
  {
    // A null reference stays null, and an object that already implements the interface is returned
    // unchanged. Otherwise _is_a asks the object whether it supports this id, which may be a
    // remote call. On success, a new stub reuses the existing delegate.
    if (obj == null)
      return null;
    else if (obj instanceof StatusListener)
      return (StatusListener)obj;
    else if (!obj._is_a (id ()))
      throw new org.omg.CORBA.BAD_PARAM ();
    else
    {
      org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
      _StatusListenerStub stub = new _StatusListenerStub ();
      stub._set_delegate(delegate);
      return stub;
    }
  }

  public static StatusListener unchecked_narrow (org.omg.CORBA.Object obj)
  {
    // Skips the _is_a check, so a reference of the wrong type fails only later, when an operation
    // is invoked on it.
    if (obj == null)
      return null;
    else if (obj instanceof StatusListener)
      return (StatusListener)obj;
    else
    {
      org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
      _StatusListenerStub stub = new _StatusListenerStub ();
      stub._set_delegate(delegate);
      return stub;
    }
  }

}
