/*
 * Moves TPromot object references on and off CORBA streams. write puts the reference out, and read
 * takes it back as a _TPromotStub and narrows it. insert and extract do the same through an Any
 * typed with a lazily built interface TypeCode. narrow confirms the remote type with _is_a before
 * wrapping the delegate in a fresh stub, while unchecked_narrow skips that check.
 */
package CyneTor;

/**
* Generated from IDL interface "TPromot"
*/

public abstract class TPromotHelper
{

	private static String  _id = "IDL:CyneTor/TPromot:1.0";

	public static void insert(org.omg.CORBA.Any a, TPromot that)
	{
		org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
		a.type(type());
		write(out, that);
		a.read_value(out.create_input_stream(), type());
	}

	public static TPromot extract(org.omg.CORBA.Any a)
	{
		return read(a.create_input_stream());
	}

	private static org.omg.CORBA.TypeCode _type = null;
	/**
	 * Synchronized so that concurrent first calls build only one TypeCode, using the default
	 * singleton ORB.
	 */
	synchronized public static org.omg.CORBA.TypeCode type()
	{
		if (_type == null)
		{
			_type = org.omg.CORBA.ORB.init().create_interface_tc( TPromotHelper.id(), "TPromot" );
		}
		return _type;
	}

	public static String id()
	{
		return _id;
	}

	public static TPromot read(org.omg.CORBA.portable.InputStream istream)
	{
		return narrow(istream.read_Object(_TPromotStub.class));
	}

	public static void write(org.omg.CORBA.portable.OutputStream ostream, TPromot value)
	{
		ostream.write_Object((org.omg.CORBA.Object) value);
	}

	public static TPromot narrow(org.omg.CORBA.Object obj)
	{
		if (obj == null)
			return null;
		// An object that already implements TPromot is returned as is, with no remote _is_a call.
		if (obj instanceof TPromot)
			return (TPromot)obj;

		if (!obj._is_a(id()))
		{
			throw new org.omg.CORBA.BAD_PARAM();
		}

		org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate();
		_TPromotStub stub = new _TPromotStub();
		stub._set_delegate(delegate);
		return stub;
	}

	public static TPromot unchecked_narrow(org.omg.CORBA.Object obj)
	{
		if (obj == null)
			return null;
		if (obj instanceof TPromot)
			return (TPromot)obj;

		org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate();
		_TPromotStub stub = new _TPromotStub();
		stub._set_delegate(delegate);
		return stub;
	}

}
