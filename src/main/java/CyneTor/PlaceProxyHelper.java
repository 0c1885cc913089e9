package CyneTor;

/**
 * Converts PlaceProxy object references to and from CORBA streams and Any values, and turns a
 * generic CORBA object into a PlaceProxy reference. read takes a reference off a stream and passes
 * it through narrow, and write puts one on a stream; insert and extract use these two with an Any.
 * The interface type code is built once and then shared.
 */
abstract public class PlaceProxyHelper
{
	private static String  _id = "IDL:CyneTor/PlaceProxy:1.0";

	public static void insert(org.omg.CORBA.Any a, PlaceProxy that)
	{
		// The Any is given its type first, then takes the marshalled reference back from the
		// output stream.
		org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
		a.type(type());
		write(out, that);
		a.read_value(out.create_input_stream(), type());
	}

	public static PlaceProxy extract(org.omg.CORBA.Any a)
	{
		return read(a.create_input_stream());
	}

	private static org.omg.CORBA.TypeCode __typeCode = null;
	synchronized public static org.omg.CORBA.TypeCode type()
	{
		// Built on the first call only, under the class lock.
		if (__typeCode == null)
		{
			__typeCode = org.omg.CORBA.ORB.init().create_interface_tc(PlaceProxyHelper.id(), "PlaceProxy");
		}
		return __typeCode;
	}

	public static String id()
	{
		return _id;
	}

	public static PlaceProxy read(org.omg.CORBA.portable.InputStream istream)
	{
		return narrow(istream.read_Object(_PlaceProxyStub.class));
	}

	public static void write(org.omg.CORBA.portable.OutputStream ostream, PlaceProxy value)
	{
		ostream.write_Object((org.omg.CORBA.Object) value);
	}

	/**
	 * Null gives null and an existing PlaceProxy is returned as is; anything else needs a remote
	 * _is_a check to pass, or BAD_PARAM is thrown.
	 */
	public static PlaceProxy narrow(org.omg.CORBA.Object obj)
	{
		if (obj == null)
			return null;
		else if (obj instanceof PlaceProxy)
			return(PlaceProxy) obj;
		else if (!obj._is_a(id()))
			throw new org.omg.CORBA.BAD_PARAM();
		else
		{
			org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate();
			_PlaceProxyStub stub = new _PlaceProxyStub();
			stub._set_delegate(delegate);
			return(PlaceProxy) stub;
		}
	}

	/**
	 * No remote type check is made, so a wrong type only shows up on the first call through the
	 * stub.
	 */
	public static PlaceProxy unchecked_narrow(org.omg.CORBA.Object obj)
	{
		if (obj == null)
			return null;
		else if (obj instanceof PlaceProxy)
			return(PlaceProxy) obj;
		else
		{
			org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate();
			_PlaceProxyStub stub = new _PlaceProxyStub();
			stub._set_delegate(delegate);
			return(PlaceProxy) stub;
		}
	}

}
