/*
 * Moves ModuleProxy references to and from CORBA streams and Any values, and narrows general
 * object references to this type. read unmarshals with _ModuleProxyStub as the stub class and then
 * passes the result through narrow. insert marshals into a fresh output stream and loads the Any
 * from the resulting input stream. The type code is built once, on first request, while holding
 * the class lock.
 */
package CyneTor;

import org.omg.CORBA.Any;
import org.omg.CORBA.TypeCode;

public abstract class ModuleProxyHelper {
	private static String _id = "IDL:CyneTor/ModuleProxy:1.0";

	public static void insert (Any any, ModuleProxy that) {
		org.omg.CORBA.portable.OutputStream out = any.create_output_stream ();
		any.type (type ());
		write (out, that);
		any.read_value (out.create_input_stream (), type ());
	}

	public static ModuleProxy extract (Any any) {
		return read (any.create_input_stream ());
	}

	private static TypeCode __typeCode = null;
	synchronized public static TypeCode type () {
		if (__typeCode == null) {
			// The interface type code pairs the repository id with the simple name "ModuleProxy".
			__typeCode = org.omg.CORBA.ORB.init ().create_interface_tc (ModuleProxyHelper.id (), "ModuleProxy");
		}
		return __typeCode;
	}

	public static String id () {
		return _id;
	}

	public static ModuleProxy read (org.omg.CORBA.portable.InputStream istream) {
		return narrow (istream.read_Object (_ModuleProxyStub.class));
	}

	public static void write (org.omg.CORBA.portable.OutputStream ostream, ModuleProxy value) {
		ostream.write_Object ((org.omg.CORBA.Object) value);
	}

	/**
	 * Null stays null, and a local ModuleProxy is simply cast. An object that fails the _is_a
	 * check raises BAD_PARAM. Any other object gets a new stub that shares its delegate.
	 */
	public static ModuleProxy narrow (org.omg.CORBA.Object obj) {
		if (obj == null) {
			return null;
		} else if (obj instanceof ModuleProxy) {
			return (ModuleProxy) obj;
		} else if (!obj._is_a (id ())) {
			throw new org.omg.CORBA.BAD_PARAM ();
		} else {
			org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate ();
			_ModuleProxyStub stub = new _ModuleProxyStub ();
			stub._set_delegate (delegate);
			return stub;
		}
	}

	/**
	 * Same as narrow, but without the remote _is_a check, so no BAD_PARAM is raised here.
	 */
	public static ModuleProxy unchecked_narrow (org.omg.CORBA.Object obj) {
		if (obj == null) {
			return null;
		} else if (obj instanceof ModuleProxy) {
			return (ModuleProxy) obj;
		} else {
			org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate ();
			_ModuleProxyStub stub = new _ModuleProxyStub ();
			stub._set_delegate (delegate);
			return stub;
		}
	}
}
