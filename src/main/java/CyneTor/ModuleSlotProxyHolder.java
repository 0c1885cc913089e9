/*
 * Wraps one ModuleSlotProxy reference for CORBA out and inout parameters. Reading, writing and the
 * type code all go through ModuleSlotProxyHelper.
 */
package CyneTor;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ModuleSlotProxyHolder	implements Streamable {
	//instance variables
	public ModuleSlotProxy value = null;

	//constructors
	public ModuleSlotProxyHolder () {}
	public ModuleSlotProxyHolder (ModuleSlotProxy initialValue) {
		value = initialValue;
	}

	//read and write routines
	public void _read (InputStream i) {
		// Replaces value with the narrowed reference read from the stream.
		value = ModuleSlotProxyHelper.read (i);
	}
	public void _write (OutputStream o) {
		ModuleSlotProxyHelper.write (o, value);
	}
	public TypeCode _type () {
		return ModuleSlotProxyHelper.type ();
	}
}
