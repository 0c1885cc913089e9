/*
 * Converts EquationSlotProxy references to and from CORBA streams and Any values. read goes
 * through narrow, which builds a stub around the existing delegate, and insert relies on write and
 * on the TypeCode that type() builds once.
 */
package CyneTor;

/**
 * Generated from IDL.
**/

public   abstract class EquationSlotProxyHelper
{
    private static String  _id = "IDL:CyneTor/EquationSlotProxy:1.0";

    public static void insert (org.omg.CORBA.Any any, EquationSlotProxy that)
    {
	// The reference is written into a stream from the Any, and the Any then reads the stream back
	// under this interface's TypeCode.
	org.omg.CORBA.portable.OutputStream out = any.create_output_stream ();
	any.type (type ());
	write (out, that);
	any.read_value (out.create_input_stream (), type ());
    }

    public static EquationSlotProxy extract (org.omg.CORBA.Any any)
    {
	return read (any.create_input_stream ());
    }

    private static org.omg.CORBA.TypeCode __typeCode = null;
    synchronized public static org.omg.CORBA.TypeCode type ()
    {
	// The TypeCode is created on the first call from the singleton ORB and cached. The method is
	// synchronized so that only one instance is ever stored.
	if (__typeCode == null)
	    __typeCode = org.omg.CORBA.ORB.init().create_interface_tc(EquationSlotProxyHelper.id (), "EquationSlotProxy");
	return __typeCode;
    }

    public static String id ()
    {
	return _id;
    }

    public static EquationSlotProxy read (org.omg.CORBA.portable.InputStream istream)
    {
	// The stub class is passed to read_Object, and the result is narrowed so that the caller
	// always gets an EquationSlotProxy or null.
	return narrow (istream.read_Object(_EquationSlotProxyStub.class));
    }

    public static void write (org.omg.CORBA.portable.OutputStream ostream, EquationSlotProxy value)
    {
	ostream.write_Object((org.omg.CORBA.Object) value);
    }

    public static EquationSlotProxy narrow (org.omg.CORBA.Object obj)
    {
	// A null reference returns null, and an existing EquationSlotProxy is returned unchanged.
	// Otherwise _is_a must confirm the repository ID, or BAD_PARAM is thrown, before a new stub is
	// created on the same delegate.
	if (obj == null)
	    return null;
	else if (obj instanceof EquationSlotProxy)
	    return (EquationSlotProxy)obj;
	else if (!obj._is_a(id()))
	    throw new org.omg.CORBA.BAD_PARAM();
	else {
	    org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate();
	    _EquationSlotProxyStub stub = new _EquationSlotProxyStub();
	    stub._set_delegate(delegate);
	    return stub;
	}
    }

    /**
     * Works like narrow without the _is_a check, so a reference of the wrong type surfaces only
     * when an operation is called.
     */
    public static EquationSlotProxy unchecked_narrow (org.omg.CORBA.Object obj)
    {
	if (obj == null)
	    return null;
	else if (obj instanceof EquationSlotProxy)
	    return (EquationSlotProxy)obj;
	else {
	    org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate();
	    _EquationSlotProxyStub stub = new _EquationSlotProxyStub();
	    stub._set_delegate(delegate);
	    return stub;
	}
    }

}
