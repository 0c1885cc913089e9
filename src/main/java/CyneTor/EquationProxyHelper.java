/*
 * Converts between generic CORBA object references and typed EquationProxy references. write and
 * read move a reference on a stream, insert and extract carry one inside an Any, and narrow wraps
 * a reference's delegate in an EquationProxy stub once its type is confirmed.
 */
package CyneTor;

public abstract class EquationProxyHelper
{
  private static String repositoryId = "IDL:CyneTor/EquationProxy:1.0";

  public static void insert(org.omg.CORBA.Any a, CyneTor.EquationProxy that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
    a.type(type());
    write(out, that);
    a.read_value(out.create_input_stream(), type());
  }

  public static EquationProxy extract(org.omg.CORBA.Any a)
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
        _tc = org.omg.CORBA.ORB.init().create_interface_tc(id(), "EquationProxy");
      }
    return _tc;
  }

  public static String id()
  {
    return repositoryId;
  }

  public static CyneTor.EquationProxy read(org.omg.CORBA.portable.InputStream istream)
  {
      // The stub class is passed to read_Object, and narrow then returns that object as it is
      // because it already is an EquationProxy.
      return CyneTor.EquationProxyHelper.narrow(istream.read_Object(CyneTor._EquationProxyStub.class));

  }

  public static void write(org.omg.CORBA.portable.OutputStream ostream, CyneTor.EquationProxy value)
  {
    ostream.write_Object(value);
  }

  public static EquationProxy narrow(org.omg.CORBA.Object obj)
  {
    if (obj == null)
      return null;
    else if (obj instanceof EquationProxy)
      return (EquationProxy)obj;
    else if (!obj._is_a(id()))
      throw new org.omg.CORBA.BAD_PARAM();

    org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate();
    CyneTor._EquationProxyStub stub = new CyneTor._EquationProxyStub();
    stub._set_delegate(delegate);
    return (EquationProxy) stub;
  }

  public static EquationProxy unchecked_narrow(org.omg.CORBA.Object obj)
  {
    if (obj == null)
      return null;
    else if (obj instanceof EquationProxy)
      return (EquationProxy)obj;

    // Unlike narrow, no _is_a check is made, so a reference of another type is still wrapped and
    // only fails when an operation is invoked.
    org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate();
    CyneTor._EquationProxyStub stub = new CyneTor._EquationProxyStub();
    stub._set_delegate(delegate);
    return (EquationProxy) stub;
  }

}
