/*
 * Converts ModuleSlotProxy references to and from CORBA streams and Any values, and narrows
 * general object references to this type. Reading unmarshals with _ModuleSlotProxyStub as the stub
 * class and then narrows the result. insert writes to a new output stream and reloads the Any from
 * it. The type code is created lazily, only once, inside a synchronized method.
 */
package CyneTor;

import org.omg.CORBA.Any;
import org.omg.CORBA.TypeCode;

public abstract class ModuleSlotProxyHelper {
	private static String _id = "IDL:CyneTor/ModuleSlotProxy:1.0";

	public static void insert (Any any, ModuleSlotProxy that) {
		org.omg.CORBA.portable.OutputStream out = any.create_output_stream ();
		any.type (type ());
		// The type is set on the Any before read_value copies the marshalled reference into it.
		write (out, that);
		any.read_value (out.create_input_stream (), type ());
	}

	public static ModuleSlotProxy extract (Any any) {
		return read (any.create_input_stream ());
	}

	private static TypeCode __typeCode = null;
	synchronized public static TypeCode type () {
		if (__typeCode == null) {
			__typeCode = org.omg.CORBA.ORB.init ().create_interface_tc (ModuleSlotProxyHelper.id (), "ModuleSlotProxy");
		}
		return __typeCode;
	}

	public static String id () {
		return _id;
	}

	public static ModuleSlotProxy read (org.omg.CORBA.portable.InputStream istream) {
		return narrow (istream.read_Object (_ModuleSlotProxyStub.class));
	}

	public static void write (org.omg.CORBA.portable.OutputStream ostream, ModuleSlotProxy value) {
		ostream.write_Object ((org.omg.CORBA.Object) value);
	}

	/**
	 * Null is returned unchanged, and a local ModuleSlotProxy is cast directly. A remote object
	 * whose _is_a check fails raises BAD_PARAM. Otherwise a new stub takes over the object's
	 * delegate.
	 */
	public static ModuleSlotProxy narrow (org.omg.CORBA.Object obj) {
		if (obj == null) {
			return null;
		} else if (obj instanceof ModuleSlotProxy) {
			return (ModuleSlotProxy) obj;
		} else if (!obj._is_a (id ())) {
			throw new org.omg.CORBA.BAD_PARAM ();
		} else {
			org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate ();
			_ModuleSlotProxyStub stub = new _ModuleSlotProxyStub ();
			stub._set_delegate (delegate);
			return stub;
		}
	}

	/**
	 * Follows narrow but omits the _is_a check, so this method never raises BAD_PARAM itself.
	 */
	public static ModuleSlotProxy unchecked_narrow (org.omg.CORBA.Object obj) {
		if (obj == null) {
			return null;
		} else if (obj instanceof ModuleSlotProxy) {
			return (ModuleSlotProxy) obj;
		} else {
			org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate ();
			_ModuleSlotProxyStub stub = new _ModuleSlotProxyStub ();
			stub._set_delegate (delegate);
			return stub;
		}
	}
}
