/*
 * Wraps one ModuleClassProxy reference so a CORBA call can pass it as an out or inout argument.
 * Marshalling and the type code come from ModuleClassProxyHelper.
 */
package CyneTor;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ModuleClassProxyHolder	implements Streamable {
	//instance variables
	public ModuleClassProxy value = null;

	//constructors
	public ModuleClassProxyHolder () {}
	public ModuleClassProxyHolder (ModuleClassProxy initialValue) {
		value = initialValue;
	}

	//read and write routines
	public void _read (InputStream i) {
		// Replaces any earlier value with the reference that the helper unmarshals and narrows.
		value = ModuleClassProxyHelper.read (i);
	}
	public void _write (OutputStream o) {
		ModuleClassProxyHelper.write (o, value);
	}
	public TypeCode _type () {
		return ModuleClassProxyHelper.type ();
	}
}
