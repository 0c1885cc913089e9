/*
 * Wraps one ModuleProxy reference for CORBA out and inout parameters. Marshalling and the type
 * code come from ModuleProxyHelper.
 */
package CyneTor;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ModuleProxyHolder	implements Streamable {
	//instance variables
	public ModuleProxy value = null;

	//constructors
	public ModuleProxyHolder () {}
	public ModuleProxyHolder (ModuleProxy initialValue) {
		value = initialValue;
	}

	//read and write routines
	public void _read (InputStream i) {
		// Overwrites value with the reference that the helper unmarshals and narrows.
		value = ModuleProxyHelper.read (i);
	}
	public void _write (OutputStream o) {
		ModuleProxyHelper.write (o, value);
	}
	public TypeCode _type () {
		return ModuleProxyHelper.type ();
	}
}
