/*
 * Static helpers for LinkSlotProxy object references: writing and reading them on CORBA streams,
 * packing them into an Any, supplying their TypeCode, and turning generic references into typed
 * stubs. read goes through narrow, so a reference of another interface raises BAD_PARAM.
 */
package CyneTor;

// Link slot proxy
abstract public class LinkSlotProxyHelper
{
  /**
   * Repository ID, used both for the TypeCode and for the _is_a check in narrow.
   */
  private static String  _id = "IDL:CyneTor/LinkSlotProxy:1.0";

  public static void insert (org.omg.CORBA.Any a, CyneTor.LinkSlotProxy that)
  {
    // The reference is written to a scratch stream and read back into the Any under this TypeCode.
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static CyneTor.LinkSlotProxy extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * The TypeCode is built lazily; the method is synchronized, so concurrent first calls create
   * only one.
   */
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      __typeCode = org.omg.CORBA.ORB.init ().create_interface_tc (CyneTor.LinkSlotProxyHelper.id (), "LinkSlotProxy");
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static CyneTor.LinkSlotProxy read (org.omg.CORBA.portable.InputStream istream)
  {
    // _LinkSlotProxyStub.class tells the stream which stub class to build; narrow then checks the
    // type.
    return narrow (istream.read_Object (_LinkSlotProxyStub.class));
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, CyneTor.LinkSlotProxy value)
  {
    ostream.write_Object (value);
  }

  public static CyneTor.LinkSlotProxy narrow (org.omg.CORBA.Object obj)
  {
    // A null reference gives null; a local object of the right type is cast. Otherwise _is_a asks
    // the object, which may need a remote call, and BAD_PARAM is thrown on a mismatch. A match is
    // wrapped in a new stub that shares the original delegate.
    if (obj == null)
      return null;
    else if (obj instanceof CyneTor.LinkSlotProxy)
      return (CyneTor.LinkSlotProxy)obj;
    else if (!obj._is_a (id ()))
      throw new org.omg.CORBA.BAD_PARAM ();
    else
    {
      org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
      CyneTor._LinkSlotProxyStub stub = new CyneTor._LinkSlotProxyStub ();
      stub._set_delegate(delegate);
      return stub;
    }
  }

  /**
   * Skips the _is_a check, so a reference of the wrong type is accepted here and only fails when
   * one of its operations is called.
   */
  public static CyneTor.LinkSlotProxy unchecked_narrow (org.omg.CORBA.Object obj)
  {
    if (obj == null)
      return null;
    else if (obj instanceof CyneTor.LinkSlotProxy)
      return (CyneTor.LinkSlotProxy)obj;
    else
    {
      org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
      CyneTor._LinkSlotProxyStub stub = new CyneTor._LinkSlotProxyStub ();
      stub._set_delegate(delegate);
      return stub;
    }
  }

}
