/*
 * Streams TerminalSlotProxy references to and from CORBA streams and Any values, and narrows
 * generic references to TerminalSlotProxy. Read decodes an object and passes it through narrow.
 * Narrow keeps an existing TerminalSlotProxy or wraps the reference's delegate in a
 * _TerminalSlotProxyStub. Insert and extract build on write and read, and all of them share a
 * single interface TypeCode created on first use.
 */
package CyneTor;

abstract public class TerminalSlotProxyHelper
{
  private static String  _id = "IDL:CyneTor/TerminalSlotProxy:1.0";

  public static void insert (org.omg.CORBA.Any a, CyneTor.TerminalSlotProxy that)
  {
    // The value passes through a scratch output stream and is read back into the Any together with
    // the interface TypeCode.
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static CyneTor.TerminalSlotProxy extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * Synchronized lazy creation ensures the TypeCode is built once and then reused by every caller.
   */
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      __typeCode = org.omg.CORBA.ORB.init ().create_interface_tc (CyneTor.TerminalSlotProxyHelper.id (), "TerminalSlotProxy");
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static CyneTor.TerminalSlotProxy read (org.omg.CORBA.portable.InputStream istream)
  {
    return narrow (istream.read_Object (_TerminalSlotProxyStub.class));
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, CyneTor.TerminalSlotProxy value)
  {
    ostream.write_Object ((org.omg.CORBA.Object) value);
  }

  public static CyneTor.TerminalSlotProxy narrow (org.omg.CORBA.Object obj)
  {
    // Returns null for null and casts a local TerminalSlotProxy directly. Otherwise _is_a, which
    // may contact the remote object, must accept this repository id, or BAD_PARAM is thrown.
    if (obj == null)
      return null;
    else if (obj instanceof CyneTor.TerminalSlotProxy)
      return (CyneTor.TerminalSlotProxy)obj;
    else if (!obj._is_a (id ()))
      throw new org.omg.CORBA.BAD_PARAM ();
    else
    {
      // The stub takes over the existing delegate, so it refers to the same object rather than
      // creating a new connection.
      org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
      _TerminalSlotProxyStub stub = new _TerminalSlotProxyStub ();
      stub._set_delegate(delegate);
      return stub;
    }
  }

  public static CyneTor.TerminalSlotProxy unchecked_narrow (org.omg.CORBA.Object obj)
  {
    // Unlike narrow, this never checks the type with _is_a, so it suits callers that already know
    // the reference's type.
    if (obj == null)
      return null;
    else if (obj instanceof CyneTor.TerminalSlotProxy)
      return (CyneTor.TerminalSlotProxy)obj;
    else
    {
      org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
      _TerminalSlotProxyStub stub = new _TerminalSlotProxyStub ();
      stub._set_delegate(delegate);
      return stub;
    }
  }

}
