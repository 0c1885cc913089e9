/*
 * Static routines for VariableSlotProxy object references. read and write move a reference through
 * CORBA streams, and insert and extract pass one through an Any. narrow and unchecked_narrow
 * convert a generic CORBA object into a typed VariableSlotProxy, wrapping its delegate in a
 * _VariableSlotProxyStub when the object is not already one. type() creates the interface TypeCode
 * lazily and caches it.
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
 * Generated from IDL interface &quot;VariableSlotProxy&quot;
 */

public abstract class VariableSlotProxyHelper
{
	private static String  _id = "IDL:CyneTor/VariableSlotProxy:1.0";

	public static void insert(Any a, VariableSlotProxy that)
	{
		OutputStream out = a.create_output_stream();
		a.type(type());
		write(out, that);
		// The TypeCode is set before the Any reads back the bytes write produced, so the Any holds
		// a typed value.
		a.read_value(out.create_input_stream(), type());
	}

	public static VariableSlotProxy extract(Any a)
	{
		return read(a.create_input_stream());
	}

	private static TypeCode __typeCode = null;
	synchronized public static TypeCode type()
	{
		// Because type() is synchronized, the null check and the creation happen once even with
		// concurrent callers. Later calls return the cached instance.
		if (__typeCode == null)
		{
			__typeCode = ORB.init().create_interface_tc(id(), "VariableSlotProxy");
		}
		return __typeCode;
	}

	public static String id()
	{
		return _id;
	}

	public static VariableSlotProxy read(InputStream istream)
	{
		// read_Object is given the stub class as a hint, and the result still passes through
		// narrow.
		return narrow(istream.read_Object(_VariableSlotProxyStub.class));
	}

	public static void write(OutputStream ostream, VariableSlotProxy value)
	{
		ostream.write_Object((org.omg.CORBA.Object)value);
	}

	public static VariableSlotProxy narrow(org.omg.CORBA.Object obj)
    {
		if (obj == null)
		{
			return null;
		}
		else if (obj instanceof VariableSlotProxy)
		{
			return (VariableSlotProxy)obj;
		}
		else if (!obj._is_a(id()))
		{
 			// A reference whose _is_a check fails for VariableSlotProxy's id is refused with
 			// BAD_PARAM instead of being wrapped.
 			throw new BAD_PARAM();
		}
		else
		{
 		    // The stub takes over obj's delegate, so calls on it reach the same object as obj.
 		    Delegate delegate = ((ObjectImpl)obj)._get_delegate();
		    _VariableSlotProxyStub stub = new _VariableSlotProxyStub();
		    stub._set_delegate(delegate);
		    return stub;
		}
	}

	public static VariableSlotProxy unchecked_narrow(org.omg.CORBA.Object obj)
    {
		if (obj == null)
		{
			return null;
		}
		else if (obj instanceof VariableSlotProxy)
		{
			return (VariableSlotProxy)obj;
		}
		else
		{
 		    // No _is_a check is made here, so any non-null reference is wrapped without querying
 		    // the object.
 		    Delegate delegate = ((ObjectImpl)obj)._get_delegate();
		    _VariableSlotProxyStub stub = new _VariableSlotProxyStub();
		    stub._set_delegate(delegate);
		    return stub;
		}
	}

} // class VariableSlotProxyHelper
