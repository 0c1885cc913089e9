/*
 * Wraps an ExLisp value as a Streamable, the CORBA holder form used for out and inout parameters,
 * with _read and _write decoding and encoding it through ExLispHelper and _type reporting that
 * helper's TypeCode.
 */
package CyneTor;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ExLispHolder implements Streamable{
	//	instance variables
	public ExLisp value = null;

	//	constructors
	public ExLispHolder(){}

	public ExLispHolder(ExLisp initialValue)
	{
		value = initialValue;
	}

	//	Class methods implementing interface methods to read/write the value
	public void _read(InputStream i)
	{
		// Overwrites whatever value the holder held before.
		value = ExLispHelper.read(i);
	}

	public void _write(OutputStream o)
	{
		ExLispHelper.write(o,value);
	}

	public TypeCode _type()
	{
		return ExLispHelper.type();
	}
}
