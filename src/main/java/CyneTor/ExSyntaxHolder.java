/*
 * Lets an ExSyntax, with its Message and SourceLine, pass through CORBA out or inout parameters;
 * ExSyntaxHelper supplies the decoding, encoding and TypeCode.
 */
package CyneTor;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ExSyntaxHolder implements Streamable{
	//	instance variables
	public ExSyntax value = null;

	//	constructors
	public ExSyntaxHolder(){}

	public ExSyntaxHolder(ExSyntax initialValue)
	{
		value = initialValue;
	}

	//	Class methods implementing interface methods to read/write the value
	public void _read(InputStream i)
	{
		// Replaces the held value wholesale with the decoded exception.
		value = ExSyntaxHelper.read(i);
	}

	public void _write(OutputStream o)
	{
		ExSyntaxHelper.write(o,value);
	}

	public TypeCode _type()
	{
		return ExSyntaxHelper.type();
	}
}
