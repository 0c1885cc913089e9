/*
 * Converts EquationSet references to and from CORBA streams and Any values. read and extract rely
 * on narrow; insert relies on write and on the lazily built TypeCode.
 */
package CyneTor;

/**
 * Generated from IDL.
**/

public   abstract class EquationSetHelper
{
    private static String  _id = "IDL:CyneTor/EquationSet:1.0";

    public static void insert (org.omg.CORBA.Any any, EquationSet that)
    {
	// The value is first written into a stream created by the Any, and then read back into the Any
	// under this type's TypeCode.
	org.omg.CORBA.portable.OutputStream out = any.create_output_stream ();
	any.type (type ());
	write (out, that);
	any.read_value (out.create_input_stream (), type ());
    }

    public static EquationSet extract (org.omg.CORBA.Any any)
    {
	return read (any.create_input_stream ());
    }

    private static org.omg.CORBA.TypeCode __typeCode = null;
    /**
     * The TypeCode is built on first use with the singleton ORB. The method is synchronized, so
     * concurrent first calls cannot create two TypeCodes.
     */
    synchronized public static org.omg.CORBA.TypeCode type ()
    {
	if (__typeCode == null)
	    __typeCode = org.omg.CORBA.ORB.init().create_interface_tc(EquationSetHelper.id (), "EquationSet");
	return __typeCode;
    }

    public static String id ()
    {
	return _id;
    }

    public static EquationSet read (org.omg.CORBA.portable.InputStream istream)
    {
	return narrow (istream.read_Object(_EquationSetStub.class));
    }

    public static void write (org.omg.CORBA.portable.OutputStream ostream, EquationSet value)
    {
	// The value must also be a CORBA Object, or the cast throws ClassCastException.
	ostream.write_Object((org.omg.CORBA.Object) value);
    }

    public static EquationSet narrow (org.omg.CORBA.Object obj)
    {
	// A null reference stays null, and an object that already is an EquationSet is returned as it
	// is. Otherwise _is_a, which may contact the remote object, must confirm the type, or
	// BAD_PARAM is thrown. Only then is a new stub made that shares the existing delegate.
	if (obj == null)
	    return null;
	else if (obj instanceof EquationSet)
	    return (EquationSet)obj;
	else if (!obj._is_a(id()))
	    throw new org.omg.CORBA.BAD_PARAM();
	else {
	    org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate();
	    _EquationSetStub stub = new _EquationSetStub();
	    stub._set_delegate(delegate);
	    return stub;
	}
    }

    /**
     * Skips the _is_a check, so a reference of the wrong type is noticed only when an operation is
     * called on it.
     */
    public static EquationSet unchecked_narrow (org.omg.CORBA.Object obj)
    {
	if (obj == null)
	    return null;
	else if (obj instanceof EquationSet)
	    return (EquationSet)obj;
	else {
	    org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate();
	    _EquationSetStub stub = new _EquationSetStub();
	    stub._set_delegate(delegate);
	    return stub;
	}
    }

}
