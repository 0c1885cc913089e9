/*
 * Streamable holder for a VariableSlotProxy reference: _read and _write delegate to
 * VariableSlotProxyHelper, and _type reports its TypeCode.
 */
package CyneTor;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Generated from IDL interface &quot;VariableSlotProxy&quot;
 */

public final class VariableSlotProxyHolder
	implements Streamable
{
	/**
	 * value starts null unless given to the constructor and is overwritten by each _read.
	 */
	public VariableSlotProxy value = null;

	public VariableSlotProxyHolder()
	{
	}

	public VariableSlotProxyHolder(VariableSlotProxy initialValue)
	{
		value = initialValue;
	}

	public void _read(InputStream i)
	{
		value = VariableSlotProxyHelper.read(i);
	}

	public void _write(OutputStream o)
	{
		VariableSlotProxyHelper.write(o, value);
	}

	public TypeCode _type()
	{
		return VariableSlotProxyHelper.type();
	}

} // class VariableSlotProxyHolder
