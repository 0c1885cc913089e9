/*
 * Carries an ExStreamClosed through CORBA out and inout parameters as a Streamable, with
 * ExStreamClosedHelper performing stream input, output and TypeCode lookup.
 */
package CyneTor;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ExStreamClosedHolder implements Streamable{
	//	instance variables
	public ExStreamClosed value = null;

	//	constructors
	public ExStreamClosedHolder(){}

	/**
	 * Keeps the given reference, which may be null, as the holder's value.
	 */
	public ExStreamClosedHolder(ExStreamClosed initialValue)
	{
		value = initialValue;
	}

	//	Class methods implementing interface methods to read/write the value
	public void _read(InputStream i)
	{
		value = ExStreamClosedHelper.read(i);
	}

	public void _write(OutputStream o)
	{
		ExStreamClosedHelper.write(o,value);
	}

	public TypeCode _type()
	{
		return ExStreamClosedHelper.type();
	}
}
