/*
 * Converts between generic CORBA object references and typed DianaWriter references. write and
 * read move a reference on a stream, insert and extract carry one inside an Any, and narrow wraps
 * a reference's delegate in a DianaWriter stub once its type is confirmed.
 */
package CyneTor;

public abstract class DianaWriterHelper
{
  private static String repositoryId = "IDL:CyneTor/DianaWriter:1.0";

  public static void insert(org.omg.CORBA.Any a, CyneTor.DianaWriter that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
    a.type(type());
    write(out, that);
    a.read_value(out.create_input_stream(), type());
  }

  public static DianaWriter extract(org.omg.CORBA.Any a)
  {
    return read(a.create_input_stream());
  }

  /**
   * Built on the first call to type() and reused afterwards; the method is synchronized so that
   * concurrent first callers build it only once.
   */
  private static org.omg.CORBA.TypeCode _tc = null;
  synchronized public static org.omg.CORBA.TypeCode type()
  {
    if (_tc == null)
      {
        _tc = org.omg.CORBA.ORB.init().create_interface_tc(id(), "DianaWriter");
      }
    return _tc;
  }

  public static String id()
  {
    return repositoryId;
  }

  public static CyneTor.DianaWriter read(org.omg.CORBA.portable.InputStream istream)
  {
      // The stub class is passed to read_Object, and narrow then returns that object as it is
      // because it already is a DianaWriter.
      return CyneTor.DianaWriterHelper.narrow(istream.read_Object(CyneTor._DianaWriterStub.class));

  }

  public static void write(org.omg.CORBA.portable.OutputStream ostream, CyneTor.DianaWriter value)
  {
    ostream.write_Object(value);
  }

  public static DianaWriter narrow(org.omg.CORBA.Object obj)
  {
    if (obj == null)
      return null;
    else if (obj instanceof DianaWriter)
      return (DianaWriter)obj;
    else if (!obj._is_a(id()))
      throw new org.omg.CORBA.BAD_PARAM();

    org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate();
    CyneTor._DianaWriterStub stub = new CyneTor._DianaWriterStub();
    stub._set_delegate(delegate);
    return (DianaWriter) stub;
  }

  public static DianaWriter unchecked_narrow(org.omg.CORBA.Object obj)
  {
    if (obj == null)
      return null;
    else if (obj instanceof DianaWriter)
      return (DianaWriter)obj;

    // Unlike narrow, no _is_a check is made, so a reference of another type is still wrapped and
    // only fails when an operation is invoked.
    org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate();
    CyneTor._DianaWriterStub stub = new CyneTor._DianaWriterStub();
    stub._set_delegate(delegate);
    return (DianaWriter) stub;
  }

}
