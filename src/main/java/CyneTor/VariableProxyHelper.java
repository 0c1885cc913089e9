/*
 * Static routines for VariableProxy object references. read and write move a reference through
 * CORBA streams, and insert and extract pass one through an Any. narrow turns a generic CORBA
 * object into a typed VariableProxy, wrapping its delegate in a _VariableProxyStub when the object
 * is not already one. type() builds the interface TypeCode once and caches it.
 */
package CyneTor;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.Delegate;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

/**
 * Generated from IDL interface &quot;VariableProxy&quot;
 */

public abstract class VariableProxyHelper
{
	private static String  _id = "IDL:CyneTor/VariableProxy:1.0";

	public static void insert(Any a, VariableProxy that)
	{
		OutputStream out = a.create_output_stream();
		a.type(type());
		write(out, that);
		// The Any's value is loaded by reading back exactly what write produced, with the Any's
		// type set first.
		a.read_value(out.create_input_stream(), type());
	}

	public static VariableProxy extract(Any a)
	{
		return read(a.create_input_stream());
	}

	private static TypeCode __typeCode = null;
	synchronized public static TypeCode type()
	{
		// type() is synchronized and checks for null, so concurrent callers get one cached
		// TypeCode. ORB.init() without arguments gives the singleton ORB, used here only as a
		// TypeCode factory.
		if (__typeCode == null)
		{
			__typeCode = ORB.init().create_interface_tc(id(), "VariableProxy");
		}
		return __typeCode;
	}

	public static String id()
	{
		return _id;
	}

	public static VariableProxy read(InputStream istream)
	{
		return narrow(istream.read_Object(_VariableProxyStub.class));
	}

	public static void write(OutputStream ostream, VariableProxy value)
	{
		ostream.write_Object((org.omg.CORBA.Object)value);
	}

	public static VariableProxy narrow(org.omg.CORBA.Object obj)
    {
		if (obj == null)
		{
			return null;
		}
		else if (obj instanceof VariableProxy)
		{
			return (VariableProxy)obj;
		}
		else if (!obj._is_a(id()))
		{
 			// _is_a may query the remote object. A reference that does not support VariableProxy's
 			// id is refused with BAD_PARAM.
 			throw new BAD_PARAM();
		}
		else
		{
 		    // The new stub reuses the existing delegate, so it addresses the same object as obj.
 		    Delegate delegate = ((ObjectImpl)obj)._get_delegate();
		    _VariableProxyStub stub = new _VariableProxyStub();
		    stub._set_delegate(delegate);
		    return stub;
		}
	}

	public static VariableProxy unchecked_narrow(org.omg.CORBA.Object obj)
    {
		if (obj == null)
		{
			return null;
		}
		else if (obj instanceof VariableProxy)
		{
			return (VariableProxy)obj;
		}
		else
		{
 		    // Unlike narrow, no _is_a check is made, so any non-null reference is wrapped as a
 		    // VariableProxy.
 		    Delegate delegate = ((ObjectImpl)obj)._get_delegate();
		    _VariableProxyStub stub = new _VariableProxyStub();
		    stub._set_delegate(delegate);
		    return stub;
		}
	}

} // class VariableProxyHelper
