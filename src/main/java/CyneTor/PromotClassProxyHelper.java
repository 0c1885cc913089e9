/*
 * Static marshalling and conversion routines for PromotClassProxy object references. read and
 * write move a reference through CORBA streams. insert does the same into an Any by writing to a
 * temporary stream and reading it back with the TypeCode set, and extract reads the reference out.
 * narrow turns a generic CORBA object into a PromotClassProxy, building a _PromotClassProxyStub
 * that shares the original's delegate when the object is not already of that type. type builds the
 * interface TypeCode lazily and caches it.
 */
package CyneTor;

abstract public class PromotClassProxyHelper
{
  private static String  _id = "IDL:CyneTor/PromotClassProxy:1.0";

  public static void insert (org.omg.CORBA.Any a, PromotClassProxy that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static PromotClassProxy extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * Synchronized so that concurrent first calls build __typeCode only once. The TypeCode is
   * created through the singleton ORB returned by the no-argument ORB.init().
   */
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      __typeCode = org.omg.CORBA.ORB.init ().create_interface_tc (PromotClassProxyHelper.id (), "PromotClassProxy");
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static PromotClassProxy read (org.omg.CORBA.portable.InputStream istream)
  {
    return narrow (istream.read_Object (_PromotClassProxyStub.class));
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, PromotClassProxy value)
  {
    ostream.write_Object ((org.omg.CORBA.Object) value);
  }

  public static PromotClassProxy narrow (org.omg.CORBA.Object obj)
  {
    // Checked narrow: null stays null, and an object that already implements the interface is cast
    // directly. Otherwise an _is_a query on the reference decides, and a reference that is not a
    // PromotClassProxy raises BAD_PARAM.
    if (obj == null)
      return null;
    else if (obj instanceof PromotClassProxy)
      return (PromotClassProxy)obj;
    else if (!obj._is_a (id ()))
      throw new org.omg.CORBA.BAD_PARAM ();
    else
    {
      org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
      _PromotClassProxyStub stub = new _PromotClassProxyStub ();
      stub._set_delegate(delegate);
      return stub;
    }
  }

  /**
   * Same as narrow except that the _is_a query is skipped, so any non-null reference is wrapped in
   * a stub without a type check.
   */
  public static PromotClassProxy unchecked_narrow (org.omg.CORBA.Object obj)
  {
    if (obj == null)
      return null;
    else if (obj instanceof PromotClassProxy)
      return (PromotClassProxy)obj;
    else
    {
      org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
      _PromotClassProxyStub stub = new _PromotClassProxyStub ();
      stub._set_delegate(delegate);
      return stub;
    }
  }

}
