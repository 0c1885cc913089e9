/*
 * Converts between the structure writer interface and CORBA streams, Any values and plain object
 * references, and holds its repository id and cached type code.
 */
package CyneTor;

public abstract class StructureWriterHelper
{
  private static String  _id = "IDL:CyneTor/StructureWriter:1.0";

  public static void insert (org.omg.CORBA.Any a, StructureWriter that)
  {
    // Writing to a stream and then calling read_value is how the Any is loaded: it ends up holding
    // the marshalled reference under the writer type code.
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static StructureWriter extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * Created lazily and cached, with synchronized guarding the first creation. It uses the
   * singleton ORB from the no-argument ORB.init().
   */
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      __typeCode = org.omg.CORBA.ORB.init ().create_interface_tc (CyneTor.StructureWriterHelper.id (), "StructureWriter");
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static StructureWriter read (org.omg.CORBA.portable.InputStream istream)
  {
    // Passing _StructureWriterStub.class tells the stream which proxy class to build, and narrow
    // then checks the type.
    return narrow (istream.read_Object (_StructureWriterStub.class));
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, StructureWriter value)
  {
    ostream.write_Object ((org.omg.CORBA.Object) value);
  }

  public static StructureWriter narrow (org.omg.CORBA.Object obj)
  {
    // Null gives null, and an object that already implements StructureWriter is returned as it is.
    // Any other object must pass _is_a, which may contact the remote object, or BAD_PARAM is
    // thrown. A new stub then takes over the existing delegate.
    if (obj == null)
      return null;
    else if (obj instanceof StructureWriter)
      return (StructureWriter)obj;
    else if (!obj._is_a (id ()))
      throw new org.omg.CORBA.BAD_PARAM ();
    else
    {
      org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
      _StructureWriterStub stub = new _StructureWriterStub ();
      stub._set_delegate(delegate);
      return stub;
    }
  }

  public static StructureWriter unchecked_narrow (org.omg.CORBA.Object obj)
  {
    // The _is_a check is skipped, so a mismatched reference is noticed only when a call on it
    // fails.
    if (obj == null)
      return null;
    else if (obj instanceof StructureWriter)
      return (StructureWriter)obj;
    else
    {
      org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
      _StructureWriterStub stub = new _StructureWriterStub ();
      stub._set_delegate(delegate);
      return stub;
    }
  }

}
