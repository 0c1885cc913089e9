/*
 * Streamable holder for an ExSingularSystem used in CORBA out and inout positions;
 * ExSingularSystemHelper decodes, encodes and types the value.
 */
package CyneTor;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ExSingularSystemHolder implements Streamable{
	//	instance variables
	public ExSingularSystem value = null;

	//	constructors
	public ExSingularSystemHolder(){}

	public ExSingularSystemHolder(ExSingularSystem initialValue)
	{
		value = initialValue;
	}

	//	Class methods implementing interface methods to read/write the value
	public void _read(InputStream i)
	{
		// Overwrites the held exception with a freshly decoded one.
		value = ExSingularSystemHelper.read(i);
	}

	public void _write(OutputStream o)
	{
		// Writes the value held at call time.
		ExSingularSystemHelper.write(o,value);
	}

	public TypeCode _type()
	{
		return ExSingularSystemHelper.type();
	}
}
