/*
 * Static marshalling and narrowing support for NetReadStream references. write and read put
 * references on CORBA streams, insert and extract move them through Any values, and narrow turns a
 * generic CORBA object into a NetReadStream, wrapping its delegate in a _NetReadStreamStub when
 * needed.
 */
package CyneTor;

abstract public class NetReadStreamHelper
{
  private static String  _id = "IDL:CyneTor/NetReadStream:1.0";

  public static void insert (org.omg.CORBA.Any a, CyneTor.NetReadStream that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static CyneTor.NetReadStream extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * Builds the interface TypeCode on first use and caches it; the method is synchronized, so
   * concurrent first calls create only one TypeCode.
   */
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      __typeCode = org.omg.CORBA.ORB.init ().create_interface_tc (CyneTor.NetReadStreamHelper.id (), "NetReadStream");
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static CyneTor.NetReadStream read (org.omg.CORBA.portable.InputStream istream)
  {
    // Reads a reference, asking for _NetReadStreamStub as the stub class, and passes it through
    // the checked narrow.
    return CyneTor.NetReadStreamHelper.narrow (istream.read_Object (CyneTor._NetReadStreamStub.class));
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, CyneTor.NetReadStream value)
  {
    ostream.write_Object ((org.omg.CORBA.Object) value);
  }

  public static CyneTor.NetReadStream narrow (org.omg.CORBA.Object obj)
  {
    if (obj == null)
      return null;
    else if (obj instanceof CyneTor.NetReadStream)
      return (CyneTor.NetReadStream)obj;
    else if (!obj._is_a (id ()))
      throw new org.omg.CORBA.BAD_PARAM ();
    else
    {
      // Reached only after _is_a has confirmed the type. The new stub shares the original
      // delegate, so both refer to the same remote object.
      org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
      CyneTor._NetReadStreamStub stub = new CyneTor._NetReadStreamStub ();
      stub._set_delegate(delegate);
      return stub;
    }
  }

  /**
   * Like narrow, but skips the _is_a check, so a wrongly typed reference is accepted here and
   * fails only on later calls.
   */
  public static CyneTor.NetReadStream unchecked_narrow (org.omg.CORBA.Object obj)
  {
    if (obj == null)
      return null;
    else if (obj instanceof CyneTor.NetReadStream)
      return (CyneTor.NetReadStream)obj;
    else
    {
      org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
      CyneTor._NetReadStreamStub stub = new CyneTor._NetReadStreamStub ();
      stub._set_delegate(delegate);
      return stub;
    }
  }

}
