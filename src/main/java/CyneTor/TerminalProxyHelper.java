/*
 * Converts TerminalProxy references to and from CORBA streams and Any values, and narrows generic
 * references to TerminalProxy. Read hands the decoded object to narrow. Narrow returns a reference
 * that already is a TerminalProxy, or else wraps its delegate in a _TerminalProxyStub. Insert and
 * extract build on write and read, and all of them use the same interface TypeCode, created on
 * first request.
 */
package CyneTor;

/**
 * The proxy of Terminal instances.
 */
abstract public class TerminalProxyHelper
{
  private static String  _id = "IDL:CyneTor/TerminalProxy:1.0";

  public static void insert (org.omg.CORBA.Any a, CyneTor.TerminalProxy that)
  {
    // Writing into a temporary stream and reading it back is how the Any receives both the value
    // and its TypeCode together.
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static CyneTor.TerminalProxy extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * The lock makes the null check and the creation step atomic, so only one TypeCode is ever
   * stored.
   */
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      __typeCode = org.omg.CORBA.ORB.init ().create_interface_tc (CyneTor.TerminalProxyHelper.id (), "TerminalProxy");
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static CyneTor.TerminalProxy read (org.omg.CORBA.portable.InputStream istream)
  {
    return narrow (istream.read_Object (_TerminalProxyStub.class));
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, CyneTor.TerminalProxy value)
  {
    ostream.write_Object ((org.omg.CORBA.Object) value);
  }

  public static CyneTor.TerminalProxy narrow (org.omg.CORBA.Object obj)
  {
    // Null maps to null, and an existing TerminalProxy is simply cast. Any other reference must
    // pass _is_a for this repository id, which may involve a remote call, or BAD_PARAM is raised.
    if (obj == null)
      return null;
    else if (obj instanceof CyneTor.TerminalProxy)
      return (CyneTor.TerminalProxy)obj;
    else if (!obj._is_a (id ()))
      throw new org.omg.CORBA.BAD_PARAM ();
    else
    {
      // Reusing the delegate makes the stub address the same object as the original reference.
      org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
      _TerminalProxyStub stub = new _TerminalProxyStub ();
      stub._set_delegate(delegate);
      return stub;
    }
  }

  public static CyneTor.TerminalProxy unchecked_narrow (org.omg.CORBA.Object obj)
  {
    // No _is_a check is made here, so the result is only as correct as the caller's knowledge of
    // the reference's type.
    if (obj == null)
      return null;
    else if (obj instanceof CyneTor.TerminalProxy)
      return (CyneTor.TerminalProxy)obj;
    else
    {
      org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
      _TerminalProxyStub stub = new _TerminalProxyStub ();
      stub._set_delegate(delegate);
      return stub;
    }
  }

}
