/*
 * Marshals InstanceProxy references to and from CORBA streams and Any values, and narrows generic
 * references to InstanceProxy. read takes a reference off the stream using _InstanceProxyStub as
 * the stub class and passes it to narrow. write sends it as a plain CORBA object. The TypeCode is
 * built lazily once and is reused by insert and the holder.
 */
package CyneTor;

public abstract class InstanceProxyHelper
{
	private static String _id = "IDL:CyneTor/InstanceProxy:1.0";

	public static void insert (org.omg.CORBA.Any a, CyneTor.InstanceProxy that)
	{
		org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
		// The type is set before the value is read back from the scratch stream, so the Any
		// carries the InstanceProxy TypeCode.
		a.type (type ());
		write (out, that);
		a.read_value (out.create_input_stream (), type ());
	}

	public static CyneTor.InstanceProxy extract (org.omg.CORBA.Any a)
	{
		return read (a.create_input_stream ());
	}

	private static org.omg.CORBA.TypeCode __typeCode = null;
	synchronized public static org.omg.CORBA.TypeCode type ()
	{
		if (__typeCode == null)
		{
			__typeCode = org.omg.CORBA.ORB.init ().create_interface_tc (CyneTor.InstanceProxyHelper.id (), "InstanceProxy");
		}
		return __typeCode;
	}

	public static String id ()
	{
		return _id;
	}

	public static CyneTor.InstanceProxy read (org.omg.CORBA.portable.InputStream istream)
	{
		return narrow (istream.read_Object (_InstanceProxyStub.class));
	}

	public static void write (org.omg.CORBA.portable.OutputStream ostream, CyneTor.InstanceProxy value)
	{
		ostream.write_Object ((org.omg.CORBA.Object) value);
	}

	public static CyneTor.InstanceProxy narrow (org.omg.CORBA.Object obj)
	{
		if (obj == null)
			return null;
		else if (obj instanceof CyneTor.InstanceProxy)
			return (CyneTor.InstanceProxy)obj;
		else if (!obj._is_a (id ()))
			throw new org.omg.CORBA.BAD_PARAM ();
		else
		{
			org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
			_InstanceProxyStub stub = new _InstanceProxyStub ();
			stub._set_delegate(delegate);
			return (CyneTor.InstanceProxy) stub;
		}
	}

	public static CyneTor.InstanceProxy unchecked_narrow (org.omg.CORBA.Object obj)
	{
		if (obj == null)
			return null;
		else if (obj instanceof CyneTor.InstanceProxy)
			return (CyneTor.InstanceProxy)obj;
		else
		{
			org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
			_InstanceProxyStub stub = new _InstanceProxyStub ();
			stub._set_delegate(delegate);
			return (CyneTor.InstanceProxy) stub;
		}
	}

}
