/*
 * Converts between CORBA object references and ModuleClassProxy. It writes and reads references on
 * streams, wraps them in an Any, and builds the interface type code once. narrow checks the remote
 * type before wrapping, while unchecked_narrow skips that check.
 */
package CyneTor;

abstract public class ModuleClassProxyHelper
{
  private static String  _id = "IDL:CyneTor/ModuleClassProxy:1.0";

  public static void insert (org.omg.CORBA.Any a, CyneTor.ModuleClassProxy that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static CyneTor.ModuleClassProxy extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      __typeCode = org.omg.CORBA.ORB.init ().create_interface_tc (CyneTor.ModuleClassProxyHelper.id (), "ModuleClassProxy");
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static CyneTor.ModuleClassProxy read (org.omg.CORBA.portable.InputStream istream)
  {
    // Reads a reference expecting the _ModuleClassProxyStub class, then narrows it to the
    // interface.
    return narrow (istream.read_Object(CyneTor._ModuleClassProxyStub.class));
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, CyneTor.ModuleClassProxy value)
  {
    ostream.write_Object ((org.omg.CORBA.Object) value);
  }

  public static CyneTor.ModuleClassProxy narrow (org.omg.CORBA.Object obj)
  {
    if (obj == null)
      return null;
    else if (obj instanceof CyneTor.ModuleClassProxy)
      return (CyneTor.ModuleClassProxy)obj;
    else if (!obj._is_a (id ()))
      throw new org.omg.CORBA.BAD_PARAM ();
    else
    {
      // The new stub shares the original reference's delegate, so calls through it reach the same
      // remote object.
      org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
      CyneTor._ModuleClassProxyStub stub = new CyneTor._ModuleClassProxyStub ();
      stub._set_delegate(delegate);
      return stub;
    }
  }

  public static CyneTor.ModuleClassProxy unchecked_narrow (org.omg.CORBA.Object obj)
  {
    if (obj == null)
      return null;
    else if (obj instanceof CyneTor.ModuleClassProxy)
      return (CyneTor.ModuleClassProxy)obj;
    else
    {
      // Same wrapping as narrow, but with no _is_a check. A wrong-typed object only fails later,
      // when an operation is invoked.
      org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
      CyneTor._ModuleClassProxyStub stub = new CyneTor._ModuleClassProxyStub ();
      stub._set_delegate(delegate);
      return stub;
    }
  }

}
