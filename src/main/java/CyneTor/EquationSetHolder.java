/*
 * Wraps an EquationSet so it can be passed as an out or inout argument; value starts as null until
 * it is set or read.
 */
package CyneTor;

/**
 * Generated from IDL.
**/

public final class EquationSetHolder
    implements org.omg.CORBA.portable.Streamable
{
    public EquationSet value = null;

    public EquationSetHolder ()
    {
    }

    public EquationSetHolder (EquationSet initialValue)
    {
	value = initialValue;
    }

    public void _read (org.omg.CORBA.portable.InputStream input)
    {
	// Replaces the current value with the reference unmarshalled through EquationSetHelper.
	value = EquationSetHelper.read (input);
    }

    public void _write (org.omg.CORBA.portable.OutputStream output)
    {
	EquationSetHelper.write (output, value);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
	return EquationSetHelper.type ();
    }
}
