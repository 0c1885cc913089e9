/*
 * Holds an EquationSlotProxy for out and inout arguments; value is null until a constructor sets
 * it or _read fills it from a stream.
 */
package CyneTor;

/**
 * Generated from IDL.
**/

public final class EquationSlotProxyHolder
    implements org.omg.CORBA.portable.Streamable
{
    public EquationSlotProxy value = null;

    public EquationSlotProxyHolder ()
    {
    }

    public EquationSlotProxyHolder (EquationSlotProxy initialValue)
    {
	value = initialValue;
    }

    public void _read (org.omg.CORBA.portable.InputStream input)
    {
	// Replaces value with the reference that EquationSlotProxyHelper.read unmarshals and narrows
	// from the stream.
	value = EquationSlotProxyHelper.read (input);
    }

    public void _write (org.omg.CORBA.portable.OutputStream output)
    {
	EquationSlotProxyHelper.write (output, value);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
	return EquationSlotProxyHelper.type ();
    }
}
