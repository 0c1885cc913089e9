/*
 * Marshals LinkProxy references through CORBA streams and Any values, and narrows generic
 * references to LinkProxy. read uses _LinkProxyStub as the stub class and then narrow, and write
 * sends a plain object reference. The TypeCode is created once under the class lock and then
 * shared.
 */
package CyneTor;

public abstract class LinkProxyHelper
{
	private static String _id = "IDL:CyneTor/LinkProxy:1.0";

	public static void insert (org.omg.CORBA.Any a, CyneTor.LinkProxy that)
	{
		org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
		a.type (type ());
		write (out, that);
		a.read_value (out.create_input_stream (), type ());
	}

	public static CyneTor.LinkProxy extract (org.omg.CORBA.Any a)
	{
		// The TypeCode stored in the Any is not consulted here; narrow, called by read, decides
		// whether the reference is a LinkProxy.
		return read (a.create_input_stream ());
	}

	private static org.omg.CORBA.TypeCode __typeCode = null;
	synchronized public static org.omg.CORBA.TypeCode type ()
	{
		if (__typeCode == null)
		{
			__typeCode = org.omg.CORBA.ORB.init ().create_interface_tc (CyneTor.LinkProxyHelper.id (), "LinkProxy");
		}
		return __typeCode;
	}

	public static String id ()
	{
		return _id;
	}

	public static CyneTor.LinkProxy read (org.omg.CORBA.portable.InputStream istream)
	{
		return narrow (istream.read_Object (_LinkProxyStub.class));
	}

	public static void write (org.omg.CORBA.portable.OutputStream ostream, CyneTor.LinkProxy value)
	{
		ostream.write_Object ((org.omg.CORBA.Object) value);
	}

	public static CyneTor.LinkProxy narrow (org.omg.CORBA.Object obj)
	{
		if (obj == null)
			return null;
		else if (obj instanceof CyneTor.LinkProxy)
			return (CyneTor.LinkProxy)obj;
		else if (!obj._is_a (id ()))
			throw new org.omg.CORBA.BAD_PARAM ();
		else
		{
			org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
			_LinkProxyStub stub = new _LinkProxyStub ();
			stub._set_delegate(delegate);
			return (CyneTor.LinkProxy) stub;
		}
	}

	/**
	 * Works like narrow without the _is_a test, so no remote query is made, and any non-null
	 * reference that is not already a LinkProxy is wrapped in a new stub.
	 */
	public static CyneTor.LinkProxy unchecked_narrow (org.omg.CORBA.Object obj)
	{
		if (obj == null)
			return null;
		else if (obj instanceof CyneTor.LinkProxy)
			return (CyneTor.LinkProxy)obj;
		else
		{
			org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
			_LinkProxyStub stub = new _LinkProxyStub ();
			stub._set_delegate(delegate);
			return (CyneTor.LinkProxy) stub;
		}
	}

}
