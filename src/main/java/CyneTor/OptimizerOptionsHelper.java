package CyneTor;

/**
 * Marshals OptimizerOptions records field by field and describes them with a struct type code.
 * read and write must use the same field order as the type code built in type(): solveexplicit,
 * assignmentpasses, eliminatehelps, checkconstants. insert and extract wrap read and write so the
 * record can travel inside an Any.
 */
abstract public class OptimizerOptionsHelper
{
	private static String  _id = "IDL:CyneTor/OptimizerOptions/OptimizerOptions:1.0";

	public static void insert(org.omg.CORBA.Any a, OptimizerOptions that)
	{
		org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
		a.type(type());
		write(out, that);
		a.read_value(out.create_input_stream(), type());
	}

	public static OptimizerOptions extract(org.omg.CORBA.Any a)
	{
		return read(a.create_input_stream());
	}

	private static org.omg.CORBA.TypeCode __typeCode = null;
	/**
	 * Set while the type code is being built, so that a re-entry on the same thread gets a
	 * recursive placeholder and does not loop forever.
	 */
	private static boolean __active = false;
	synchronized public static org.omg.CORBA.TypeCode type()
	{
		// The null test is repeated inside the TypeCode.class lock, so only the first caller
		// builds the type code.
		if (__typeCode == null)
		{
			synchronized (org.omg.CORBA.TypeCode.class)
			{
				if (__typeCode == null)
				{
					if (__active)
					{
						return org.omg.CORBA.ORB.init().create_recursive_tc(_id);
					}
					__active = true;
					// Four members, in wire order; the boolean fields get tk_boolean and the int
					// field gets tk_long.
					org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember[4];
					org.omg.CORBA.TypeCode _tcOf_members0 = null;
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
					_members0[0] = new org.omg.CORBA.StructMember(
					        "solveexplicit",
					        _tcOf_members0,
					        null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
					_members0[1] = new org.omg.CORBA.StructMember(
					        "assignmentpasses",
					        _tcOf_members0,
					        null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
					_members0[2] = new org.omg.CORBA.StructMember(
					        "eliminatehelps",
					        _tcOf_members0,
					        null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
					_members0[3] = new org.omg.CORBA.StructMember(
					        "checkconstants",
					        _tcOf_members0,
					        null);
					// __active is cleared only after the struct type code has been stored.
					__typeCode = org.omg.CORBA.ORB.init().create_struct_tc(OptimizerOptionsHelper.id(), "OptimizerOptions", _members0);
					__active = false;
				}
			}
		}
		return __typeCode;
	}

	public static String id()
	{
		return _id;
	}

	/**
	 * Reads boolean, long, boolean, boolean in turn; a stream with fields in another order would
	 * give wrong values.
	 */
	public static OptimizerOptions read(org.omg.CORBA.portable.InputStream istream)
	{
		OptimizerOptions value = new OptimizerOptions();
		value.solveexplicit = istream.read_boolean();
		value.assignmentpasses = istream.read_long();
		value.eliminatehelps = istream.read_boolean();
		value.checkconstants = istream.read_boolean();
		return value;
	}

	public static void write(org.omg.CORBA.portable.OutputStream ostream, OptimizerOptions value)
	{
		// Writes the fields in the same order as read; a null value throws NullPointerException
		// here.
		ostream.write_boolean(value.solveexplicit);
		ostream.write_long(value.assignmentpasses);
		ostream.write_boolean(value.eliminatehelps);
		ostream.write_boolean(value.checkconstants);
	}
}
