/*
 * Converts TerminalClassProxy references to and from CORBA streams and Any values, and narrows
 * generic object references to this type. Reading goes through narrow. Narrow either returns a
 * reference that already is a TerminalClassProxy or wraps the reference's delegate in a
 * _TerminalClassProxyStub. Insert and extract go through write and read, and all of them share one
 * interface TypeCode that is built on first use.
 */
package CyneTor;

abstract public class TerminalClassProxyHelper
{
  private static String  _id = "IDL:CyneTor/TerminalClassProxy:1.0";

  public static void insert (org.omg.CORBA.Any a, CyneTor.TerminalClassProxy that)
  {
    // The reference is written to a scratch stream first, and those bytes are then loaded back
    // into the Any under the interface TypeCode.
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static CyneTor.TerminalClassProxy extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * Synchronized so that callers arriving at the same time on first use build the TypeCode only
   * once; every later call returns the cached instance.
   */
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      __typeCode = org.omg.CORBA.ORB.init ().create_interface_tc (CyneTor.TerminalClassProxyHelper.id (), "TerminalClassProxy");
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static CyneTor.TerminalClassProxy read (org.omg.CORBA.portable.InputStream istream)
  {
    return narrow (istream.read_Object (_TerminalClassProxyStub.class));
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, CyneTor.TerminalClassProxy value)
  {
    ostream.write_Object ((org.omg.CORBA.Object) value);
  }

  public static CyneTor.TerminalClassProxy narrow (org.omg.CORBA.Object obj)
  {
    // Null yields null, and a local TerminalClassProxy is returned as it is. Otherwise _is_a,
    // which may query the remote object, must confirm this repository id, or BAD_PARAM is thrown.
    if (obj == null)
      return null;
    else if (obj instanceof CyneTor.TerminalClassProxy)
      return (CyneTor.TerminalClassProxy)obj;
    else if (!obj._is_a (id ()))
      throw new org.omg.CORBA.BAD_PARAM ();
    else
    {
      // The new stub shares the original reference's delegate, so calls made through it reach the
      // same target object.
      org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
      _TerminalClassProxyStub stub = new _TerminalClassProxyStub ();
      stub._set_delegate(delegate);
      return stub;
    }
  }

  public static CyneTor.TerminalClassProxy unchecked_narrow (org.omg.CORBA.Object obj)
  {
    // Works like narrow but skips the _is_a check, so no type query is made and the caller must
    // already know the reference has this type.
    if (obj == null)
      return null;
    else if (obj instanceof CyneTor.TerminalClassProxy)
      return (CyneTor.TerminalClassProxy)obj;
    else
    {
      org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
      _TerminalClassProxyStub stub = new _TerminalClassProxyStub ();
      stub._set_delegate(delegate);
      return stub;
    }
  }

}
