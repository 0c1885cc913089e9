/*
 * Streamable wrapper for an ExMissingArg, letting it be passed in CORBA out or inout positions;
 * reading, writing and the TypeCode all come from ExMissingArgHelper.
 */
package CyneTor;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ExMissingArgHolder implements Streamable{
	//	instance variables
	public ExMissingArg value = null;

	//	constructors
	public ExMissingArgHolder(){}

	public ExMissingArgHolder(ExMissingArg initialValue)
	{
		value = initialValue;
	}

	//	Class methods implementing interface methods to read/write the value
	public void _read(InputStream i)
	{
		// The decoded exception replaces the current value outright.
		value = ExMissingArgHelper.read(i);
	}

	public void _write(OutputStream o)
	{
		ExMissingArgHelper.write(o,value);
	}

	public TypeCode _type()
	{
		return ExMissingArgHelper.type();
	}
}
