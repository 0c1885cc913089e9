/*
 * Converts NetStream object references to and from CORBA streams and Any values, and turns a
 * generic CORBA object into a NetStream reference. read takes a reference off a stream and passes
 * it through narrow, write puts it on a stream, and insert and extract reuse these two for an Any.
 * The interface type code is built once and then shared.
 */
package CyneTor;

abstract public class NetStreamHelper
{
	private static String  _id = "IDL:CyneTor/NetStream:1.0";

	public static void insert(org.omg.CORBA.Any a, NetStream that)
	{
		org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
		a.type(type());
		write(out, that);
		a.read_value(out.create_input_stream(), type());
	}

	public static NetStream extract(org.omg.CORBA.Any a)
	{
		return read(a.create_input_stream());
	}

	private static org.omg.CORBA.TypeCode __typeCode = null;
	synchronized public static org.omg.CORBA.TypeCode type()
	{
		if (__typeCode == null)
		{
			// Built on the first call only; the synchronized method keeps concurrent first calls
			// from building it twice.
			__typeCode = org.omg.CORBA.ORB.init().create_interface_tc(NetStreamHelper.id(), "NetStream");
		}
		return __typeCode;
	}

	public static String id()
	{
		return _id;
	}

	public static NetStream read(org.omg.CORBA.portable.InputStream istream)
	{
		return narrow(istream.read_Object(_NetStreamStub.class));
	}

	public static void write(org.omg.CORBA.portable.OutputStream ostream, NetStream value)
	{
		ostream.write_Object((org.omg.CORBA.Object) value);
	}

	/**
	 * Null gives null and an existing NetStream is returned as is; anything else must pass a
	 * remote _is_a check on the repository id, or BAD_PARAM is thrown.
	 */
	public static NetStream narrow(org.omg.CORBA.Object obj)
	{
		if (obj == null)
			return null;
		else if (obj instanceof NetStream)
			return(NetStream) obj;
		else if (!obj._is_a(id()))
			throw new org.omg.CORBA.BAD_PARAM();
		else
		{
			// The new stub reuses the original object's delegate, so calls go to the same remote
			// object.
			org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate();
			_NetStreamStub stub = new _NetStreamStub();
			stub._set_delegate(delegate);
			return(NetStream) stub;
		}
	}

	/**
	 * Skips the _is_a check, so no remote call is made here and a wrong type only shows up when
	 * the stub is first used.
	 */
	public static NetStream unchecked_narrow(org.omg.CORBA.Object obj)
	{
		if (obj == null)
			return null;
		else if (obj instanceof NetStream)
			return(NetStream) obj;
		else
		{
			org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate();
			_NetStreamStub stub = new _NetStreamStub();
			stub._set_delegate(delegate);
			return(NetStream) stub;
		}
	}

}
