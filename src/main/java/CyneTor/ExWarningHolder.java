/*
 * Wraps an ExWarning as a Streamable so it can fill CORBA out or inout parameters; each interface
 * method delegates to ExWarningHelper.
 */
package CyneTor;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ExWarningHolder implements Streamable{
	//	instance variables
	public ExWarning value = null;

	//	constructors
	public ExWarningHolder(){}

	public ExWarningHolder(ExWarning initialValue)
	{
		value = initialValue;
	}

	//	Class methods implementing interface methods to read/write the value
	public void _read(InputStream i)
	{
		// Any previously held warning is dropped in favour of the decoded one.
		value = ExWarningHelper.read(i);
	}

	public void _write(OutputStream o)
	{
		ExWarningHelper.write(o,value);
	}

	public TypeCode _type()
	{
		return ExWarningHelper.type();
	}
}
