/*
 * Converts classInfo values to and from CORBA streams and Any values and supplies their TypeCode.
 * write and read walk the twelve fields in one fixed order, and the TypeCode built in type() lists
 * its members in that same order, so all three must change together. insert and extract route Any
 * values through the same write and read.
 */
package CyneTor;

public abstract class classInfoHelper
{
	/**
	 * Repository ID that id() returns and that type() uses as the struct's ID.
	 */
	private static String  _id = "IDL:CyneTor/classInfo/classInfo:1.0";

	public static void insert (org.omg.CORBA.Any a, CyneTor.classInfo that)
	{
		// The value is first written to a scratch stream created by the Any. read_value then loads
		// those bytes into the Any together with the TypeCode, replacing whatever the Any held
		// before.
		org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
		a.type (type ());
		write (out, that);
		a.read_value (out.create_input_stream (), type ());
	}

	public static CyneTor.classInfo extract (org.omg.CORBA.Any a)
	{
		// The Any's contents are read as a classInfo without its TypeCode being checked first.
		return read (a.create_input_stream ());
	}

	private static org.omg.CORBA.TypeCode __typeCode = null;
	/**
	 * __active is true while type() is building the TypeCode. If building re-enters type() on the
	 * same thread, which the reentrant locks allow, that call gets a recursive TypeCode referring
	 * to _id instead of starting the build again.
	 */
	private static boolean __active = false;
	synchronized public static org.omg.CORBA.TypeCode type ()
	{
		if (__typeCode == null)
		{
			synchronized (org.omg.CORBA.TypeCode.class)
			{
				// This second null check, made inside the lock on TypeCode.class, stops a thread
				// from building again when another thread has already finished the build.
				if (__typeCode == null)
				{
					if (__active)
					{
						return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
					}
					__active = true;
					org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [12];
					org.omg.CORBA.TypeCode _tcOf_members0 = null;
					// A bound of 0 gives an unbounded string TypeCode; icon and documentation use
					// the same form.
					_tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
					_members0[0] = new org.omg.CORBA.StructMember (
						"name",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_longlong);
					_members0[1] = new org.omg.CORBA.StructMember (
						"defTime",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
					_members0[2] = new org.omg.CORBA.StructMember (
						"icon",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
					_members0[3] = new org.omg.CORBA.StructMember (
						"documentation",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean);
					_members0[4] = new org.omg.CORBA.StructMember (
						"deleted",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean);
					_members0[5] = new org.omg.CORBA.StructMember (
						"internal",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean);
					_members0[6] = new org.omg.CORBA.StructMember (
						"invisible",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean);
					_members0[7] = new org.omg.CORBA.StructMember (
						"abstracted",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean);
					_members0[8] = new org.omg.CORBA.StructMember (
						"model",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean);
					_members0[9] = new org.omg.CORBA.StructMember (
						"modified",
						_tcOf_members0,
						null);
					// children and fathers are each an unbounded sequence of PromotClassProxy
					// wrapped in the PromotClassProxySequence alias, so their member TypeCode
					// names that alias rather than the bare sequence.
					_tcOf_members0 = CyneTor.PromotClassProxyHelper.type ();
					_tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (0, _tcOf_members0);
					_tcOf_members0 = org.omg.CORBA.ORB.init ().create_alias_tc (CyneTor.PromotClassProxySequenceHelper.id (), "PromotClassProxySequence", _tcOf_members0);
					_members0[10] = new org.omg.CORBA.StructMember (
						"children",
						_tcOf_members0,
						null);
					_tcOf_members0 = CyneTor.PromotClassProxyHelper.type ();
					_tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (0, _tcOf_members0);
					_tcOf_members0 = org.omg.CORBA.ORB.init ().create_alias_tc (CyneTor.PromotClassProxySequenceHelper.id (), "PromotClassProxySequence", _tcOf_members0);
					_members0[11] = new org.omg.CORBA.StructMember (
						"fathers",
						_tcOf_members0,
						null);
					__typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (CyneTor.classInfoHelper.id (), "classInfo", _members0);
					__active = false;
				}
			}
		}
		// After the first build, each call returns the cached TypeCode.
		return __typeCode;
	}

	public static String id ()
	{
		return _id;
	}

	public static CyneTor.classInfo read (org.omg.CORBA.portable.InputStream istream)
	{
		// Fields are read in exactly the order write emits them: name, defTime, icon,
		// documentation, the six flags, then children and fathers. A value written with name "A"
		// and modified true therefore reads back with those same values.
		CyneTor.classInfo value = new CyneTor.classInfo ();
		value.name = istream.read_string ();
		value.defTime = istream.read_longlong ();
		value.icon = istream.read_string ();
		value.documentation = istream.read_string ();
		value.deleted = istream.read_boolean ();
		value.internal = istream.read_boolean ();
		value.invisible = istream.read_boolean ();
		value.abstracted = istream.read_boolean ();
		value.model = istream.read_boolean ();
		value.modified = istream.read_boolean ();
		value.children = CyneTor.PromotClassProxySequenceHelper.read (istream);
		value.fathers = CyneTor.PromotClassProxySequenceHelper.read (istream);
		return value;
	}

	public static void write (org.omg.CORBA.portable.OutputStream ostream, CyneTor.classInfo value)
	{
		ostream.write_string (value.name);
		ostream.write_longlong (value.defTime);
		ostream.write_string (value.icon);
		ostream.write_string (value.documentation);
		ostream.write_boolean (value.deleted);
		ostream.write_boolean (value.internal);
		ostream.write_boolean (value.invisible);
		ostream.write_boolean (value.abstracted);
		ostream.write_boolean (value.model);
		ostream.write_boolean (value.modified);
		CyneTor.PromotClassProxySequenceHelper.write (ostream, value.children);
		CyneTor.PromotClassProxySequenceHelper.write (ostream, value.fathers);
	}

}
