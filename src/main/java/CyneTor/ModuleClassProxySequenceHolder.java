/*
 * Holds an array of ModuleClassProxy references for CORBA out and inout parameters. Each _read
 * replaces the whole array, and reading, writing and the type code all go through
 * ModuleClassProxySequenceHelper. The value starts as null, not as an empty array.
 */
package CyneTor;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ModuleClassProxySequenceHolder	implements Streamable {
	//instance variables
	public ModuleClassProxy value [] = null;

	//constructors
	public ModuleClassProxySequenceHolder () {}
	public ModuleClassProxySequenceHolder (ModuleClassProxy [] initialValue) {
		value = initialValue;
	}

	//read and write routines
	public void _read (InputStream i) {
		value = ModuleClassProxySequenceHelper.read (i);
	}
	public void _write (OutputStream o) {
		ModuleClassProxySequenceHelper.write (o, value);
	}
	public TypeCode _type () {
		return ModuleClassProxySequenceHelper.type ();
	}
}
