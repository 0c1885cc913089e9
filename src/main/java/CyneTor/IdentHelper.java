/*
 * Converts Ident references to and from CORBA streams and Any values, and narrows generic object
 * references to Ident. The read path takes a reference off the stream with _IdentStub as the stub
 * class and then passes it through narrow. write sends the reference as a plain CORBA object. The
 * interface TypeCode is built once and shared by insert, the holder and any other caller of type.
 */
package CyneTor;

public abstract class IdentHelper
{
	private static String _id = "IDL:CyneTor/Ident:1.0";

	public static void insert (org.omg.CORBA.Any a, CyneTor.Ident that)
	{
		org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
		a.type (type ());
		write (out, that);
		a.read_value (out.create_input_stream (), type ());
	}

	public static CyneTor.Ident extract (org.omg.CORBA.Any a)
	{
		return read (a.create_input_stream ());
	}

	private static org.omg.CORBA.TypeCode __typeCode = null;
	/**
	 * Synchronized so that concurrent first calls build only one TypeCode.
	 */
	synchronized public static org.omg.CORBA.TypeCode type ()
	{
		if (__typeCode == null)
		{
			__typeCode = org.omg.CORBA.ORB.init ().create_interface_tc (CyneTor.IdentHelper.id (), "Ident");
		}
		return __typeCode;
	}

	public static String id ()
	{
		return _id;
	}

	public static CyneTor.Ident read (org.omg.CORBA.portable.InputStream istream)
	{
		return narrow (istream.read_Object (_IdentStub.class));
	}

	public static void write (org.omg.CORBA.portable.OutputStream ostream, CyneTor.Ident value)
	{
		ostream.write_Object ((org.omg.CORBA.Object) value);
	}

	public static CyneTor.Ident narrow (org.omg.CORBA.Object obj)
	{
		if (obj == null)
			return null;
		else if (obj instanceof CyneTor.Ident)
			return (CyneTor.Ident)obj;
		else if (!obj._is_a (id ()))
			throw new org.omg.CORBA.BAD_PARAM ();
		else
		{
			org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
			_IdentStub stub = new _IdentStub ();
			stub._set_delegate(delegate);
			return (CyneTor.Ident) stub;
		}
	}

	public static CyneTor.Ident unchecked_narrow (org.omg.CORBA.Object obj)
	{
		if (obj == null)
			return null;
		else if (obj instanceof CyneTor.Ident)
			return (CyneTor.Ident)obj;
		else
		{
			org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
			_IdentStub stub = new _IdentStub ();
			stub._set_delegate(delegate);
			return (CyneTor.Ident) stub;
		}
	}

}
