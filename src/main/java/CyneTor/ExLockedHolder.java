/*
 * Holds one ExLocked exception as a CORBA Streamable so it can travel in out or inout slots; each
 * stream method delegates to ExLockedHelper.
 */
package CyneTor;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ExLockedHolder implements Streamable{
	//	instance variables
	public ExLocked value = null;

	//	constructors
	public ExLockedHolder(){}

	public ExLockedHolder(ExLocked initialValue)
	{
		value = initialValue;
	}

	//	Class methods implementing interface methods to read/write the value
	public void _read(InputStream i)
	{
		// Reading discards the previous value, leaving only the decoded exception.
		value = ExLockedHelper.read(i);
	}

	public void _write(OutputStream o)
	{
		ExLockedHelper.write(o,value);
	}

	public TypeCode _type()
	{
		return ExLockedHelper.type();
	}
}
