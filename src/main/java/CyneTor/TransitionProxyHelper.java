/*
 * Static helpers for TransitionProxy references. read and write carry them on CORBA streams,
 * insert and extract wrap them in an Any, and narrow and unchecked_narrow turn a generic reference
 * into a typed one, building a _TransitionProxyStub when needed.
 */
package CyneTor;

public abstract class TransitionProxyHelper
{
  private static String  _id = "IDL:CyneTor/TransitionProxy:1.0";

  public static void insert (org.omg.CORBA.Any a, CyneTor.TransitionProxy that)
  {
    // The Any's type is set first; the value is then written and read back, so the Any holds the
    // reference under TransitionProxy's type code.
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static CyneTor.TransitionProxy extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * The TypeCode is built lazily on the first call with the singleton ORB, and synchronization
   * lets concurrent first callers share one instance.
   */
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
      __typeCode = org.omg.CORBA.ORB.init ().create_interface_tc (CyneTor.TransitionProxyHelper.id (), "TransitionProxy");
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static CyneTor.TransitionProxy read (org.omg.CORBA.portable.InputStream istream)
  {
    // Reads a reference, with _TransitionProxyStub as the class for the stream to build, and then
    // passes it through narrow.
    return narrow (istream.read_Object (CyneTor._TransitionProxyStub.class));
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, CyneTor.TransitionProxy value)
  {
    ostream.write_Object ((org.omg.CORBA.Object)value);
  }

  public static CyneTor.TransitionProxy narrow (org.omg.CORBA.Object obj)
  {
    if (obj == null)
      return null;
    else if (obj instanceof CyneTor.TransitionProxy)
      return (CyneTor.TransitionProxy)obj;
    else if (!obj._is_a (id ()))
      throw new org.omg.CORBA.BAD_PARAM ();
    else
    {
      org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
      // The new stub shares the original delegate, so both talk to the same remote object.
      CyneTor._TransitionProxyStub stub = new CyneTor._TransitionProxyStub ();
      stub._set_delegate(delegate);
      return stub;
    }
  }

  /**
   * Works like narrow, but without the _is_a check, so a reference of the wrong type is wrapped
   * without complaint.
   */
  public static CyneTor.TransitionProxy unchecked_narrow (org.omg.CORBA.Object obj)
  {
    if (obj == null)
      return null;
    else if (obj instanceof CyneTor.TransitionProxy)
      return (CyneTor.TransitionProxy)obj;
    else
    {
      org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
      CyneTor._TransitionProxyStub stub = new CyneTor._TransitionProxyStub ();
      stub._set_delegate(delegate);
      return stub;
    }
  }

}
