/*
 * Streamable container that lets an ExMissingPart cross CORBA out or inout parameters, with
 * ExMissingPartHelper doing all decoding, encoding and TypeCode work.
 */
package CyneTor;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ExMissingPartHolder implements Streamable{
	//	instance variables
	public ExMissingPart value = null;

	//	constructors
	public ExMissingPartHolder(){}

	public ExMissingPartHolder(ExMissingPart initialValue)
	{
		// Stores the reference as given, null included; the default constructor also leaves it
		// null.
		value = initialValue;
	}

	//	Class methods implementing interface methods to read/write the value
	public void _read(InputStream i)
	{
		value = ExMissingPartHelper.read(i);
	}

	public void _write(OutputStream o)
	{
		ExMissingPartHelper.write(o,value);
	}

	public TypeCode _type()
	{
		return ExMissingPartHelper.type();
	}
}
