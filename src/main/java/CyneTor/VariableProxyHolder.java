/*
 * Streamable holder for a VariableProxy reference: _read and _write move value through
 * VariableProxyHelper, and _type reports its TypeCode.
 */
package CyneTor;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Generated from IDL interface &quot;VariableProxy&quot;
 */

public final class VariableProxyHolder
	implements Streamable
{
	/**
	 * value starts null and is replaced on each _read.
	 */
	public VariableProxy value = null;

	public VariableProxyHolder()
	{
	}

	public VariableProxyHolder(VariableProxy initialValue)
	{
		value = initialValue;
	}

	public void _read(InputStream i)
	{
		value = VariableProxyHelper.read(i);
	}

	public void _write(OutputStream o)
	{
		VariableProxyHelper.write(o, value);
	}

	public TypeCode _type()
	{
		return VariableProxyHelper.type();
	}

} // class VariableProxyHolder
