/*
 * Streamable holder carrying an ExUnusedVars through CORBA out and inout parameters, relying on
 * ExUnusedVarsHelper for decoding, encoding and the TypeCode.
 */
package CyneTor;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ExUnusedVarsHolder implements Streamable{
	//	instance variables
	public ExUnusedVars value = null;

	//	constructors
	public ExUnusedVarsHolder(){}

	public ExUnusedVarsHolder(ExUnusedVars initialValue)
	{
		value = initialValue;
	}

	//	Class methods implementing interface methods to read/write the value
	public void _read(InputStream i)
	{
		value = ExUnusedVarsHelper.read(i);
	}

	public void _write(OutputStream o)
	{
		// Encodes the current value without changing it, so the same holder can be written more
		// than once.
		ExUnusedVarsHelper.write(o,value);
	}

	public TypeCode _type()
	{
		return ExUnusedVarsHelper.type();
	}
}
