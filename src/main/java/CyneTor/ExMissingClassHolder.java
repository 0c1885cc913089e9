/*
 * Wraps an ExMissingClass as a CORBA Streamable for out and inout parameter passing, delegating
 * decode, encode and TypeCode lookup to ExMissingClassHelper.
 */
package CyneTor;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ExMissingClassHolder implements Streamable{
	//	instance variables
	public ExMissingClass value = null;

	//	constructors
	public ExMissingClassHolder(){}

	public ExMissingClassHolder(ExMissingClass initialValue)
	{
		value = initialValue;
	}

	//	Class methods implementing interface methods to read/write the value
	public void _read(InputStream i)
	{
		value = ExMissingClassHelper.read(i);
	}

	public void _write(OutputStream o)
	{
		// Encodes the current value as it stands when the ORB marshals the holder.
		ExMissingClassHelper.write(o,value);
	}

	public TypeCode _type()
	{
		return ExMissingClassHelper.type();
	}
}
