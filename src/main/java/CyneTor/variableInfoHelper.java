/*
 * Converts the variableInfo struct to and from CORBA streams and Any values, and builds its
 * TypeCode once, when first asked for it. write and read handle the twelve fields in one fixed
 * order and hand the nested types (slot path, system-theoretic, vector direction, report, index
 * sequence) to their own helpers, so the two methods must always change together. insert writes
 * through write and loads the result into the Any under type(), while extract decodes with read.
 * The TypeCode is cached in a static field that every caller shares.
 */
package CyneTor;

abstract public class variableInfoHelper
{
  private static String  _id = "IDL:CyneTor/variableInfo/variableInfo:1.0";

  public static void insert (org.omg.CORBA.Any a, CyneTor.variableInfo that)
  {
    // The struct is written to a stream taken from the Any, then read back into the Any along with
    // its TypeCode, which replaces whatever the Any held before.
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static CyneTor.variableInfo extract (org.omg.CORBA.Any a)
  {
    // Decoding goes through read, so the Any's contents must have been laid out by write, for
    // example through insert.
    return read (a.create_input_stream ());
  }

  /**
   * Stays null until type() first finishes, and then holds the shared TypeCode for the rest of the
   * run.
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * True only while type() is building the TypeCode, so a nested request made during the build can
   * be detected.
   */
  private static boolean __active = false;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    // The outer check skips the lock once the cache is filled, and the inner check makes sure only
    // the first thread through builds it.
    if (__typeCode == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {
          if (__active)
          {
            // A member helper that calls back into type() during the build gets a recursive
            // TypeCode that refers to this repository id.
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          // The twelve members must keep the same order as read and write, because the stream
          // carries no field names.
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [12];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          _tcOf_members0 = CyneTor.slotPathHelper.type ();
          _members0[0] = new org.omg.CORBA.StructMember (
            "name",
            _tcOf_members0,
            null);
          // A bound of 0 means the string has no length limit; the same holds for the other string
          // members.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
          _members0[1] = new org.omg.CORBA.StructMember (
            "isA",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
          _members0[2] = new org.omg.CORBA.StructMember (
            "value",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
          _members0[3] = new org.omg.CORBA.StructMember (
            "unit",
            _tcOf_members0,
            null);
          _tcOf_members0 = CyneTor.tSystemTheoreticHelper.type ();
          _members0[4] = new org.omg.CORBA.StructMember (
            "systemTheoretic",
            _tcOf_members0,
            null);
          _tcOf_members0 = CyneTor.tVectorDirectionHelper.type ();
          _members0[5] = new org.omg.CORBA.StructMember (
            "positiveVectorDirection",
            _tcOf_members0,
            null);
          _tcOf_members0 = CyneTor.tReportHelper.type ();
          _members0[6] = new org.omg.CORBA.StructMember (
            "report",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
          _members0[7] = new org.omg.CORBA.StructMember (
            "modelName",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean);
          _members0[8] = new org.omg.CORBA.StructMember (
            "dontOptimize",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
          _members0[9] = new org.omg.CORBA.StructMember (
            "documentation",
            _tcOf_members0,
            null);
          _tcOf_members0 = CyneTor.indexSpecHelper.type ();
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (0, _tcOf_members0);
          // The unbounded indexSpec sequence is wrapped in an alias with indexSpecSequence's id,
          // so the member reports that typedef and not a bare sequence.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_alias_tc (CyneTor.indexSpecSequenceHelper.id (), "indexSpecSequence", _tcOf_members0);
          _members0[10] = new org.omg.CORBA.StructMember (
            "indices",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean);
          _members0[11] = new org.omg.CORBA.StructMember (
            "derivative",
            _tcOf_members0,
            null);
          // The flag is cleared only after the finished struct TypeCode is stored in the cache.
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (CyneTor.variableInfoHelper.id (), "variableInfo", _members0);
          __active = false;
        }
      }
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  /**
   * Three strings in a row (isA, value, unit) come off the stream by position only, so swapping
   * any two reads here without matching them in write would silently mix their contents.
   */
  public static CyneTor.variableInfo read (org.omg.CORBA.portable.InputStream istream)
  {
    CyneTor.variableInfo value = new CyneTor.variableInfo ();
    value.name = CyneTor.slotPathHelper.read (istream);
    value.isA = istream.read_string ();
    value.value = istream.read_string ();
    value.unit = istream.read_string ();
    value.systemTheoretic = CyneTor.tSystemTheoreticHelper.read (istream);
    value.positiveVectorDirection = CyneTor.tVectorDirectionHelper.read (istream);
    value.report = CyneTor.tReportHelper.read (istream);
    value.modelName = istream.read_string ();
    value.dontOptimize = istream.read_boolean ();
    value.documentation = istream.read_string ();
    value.indices = CyneTor.indexSpecSequenceHelper.read (istream);
    value.derivative = istream.read_boolean ();
    return value;
  }

  /**
   * Nested fields go through their own helpers and plain fields through the stream primitives, in
   * the member order declared in type().
   */
  public static void write (org.omg.CORBA.portable.OutputStream ostream, CyneTor.variableInfo value)
  {
    CyneTor.slotPathHelper.write (ostream, value.name);
    ostream.write_string (value.isA);
    ostream.write_string (value.value);
    ostream.write_string (value.unit);
    CyneTor.tSystemTheoreticHelper.write (ostream, value.systemTheoretic);
    CyneTor.tVectorDirectionHelper.write (ostream, value.positiveVectorDirection);
    CyneTor.tReportHelper.write (ostream, value.report);
    ostream.write_string (value.modelName);
    ostream.write_boolean (value.dontOptimize);
    ostream.write_string (value.documentation);
    CyneTor.indexSpecSequenceHelper.write (ostream, value.indices);
    ostream.write_boolean (value.derivative);
  }

}
