/*
 * Marshals the equationInfo struct for CORBA. read and write move its eight fields through a
 * portable stream. type() builds the matching struct type code and caches it. insert and extract
 * move a value into or out of an Any by way of write and read. The field order in read, write and
 * type() must stay the same, or peers decode the wrong fields.
 */
package CyneTor;

abstract public class equationInfoHelper
{
  /**
   * Repository id returned by id() and used both in the struct type code and in the recursive type
   * code.
   */
  private static String  _id = "IDL:CyneTor/equationInfo/equationInfo:1.0";

  /**
   * Writes the value into a stream made by the Any, then loads those bytes back with read_value,
   * so the Any holds the marshalled struct under this type code.
   */
  public static void insert (org.omg.CORBA.Any a, CyneTor.equationInfo that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  /**
   * Decodes straight from the Any's stream; the Any's type code is not compared with type() here.
   */
  public static CyneTor.equationInfo extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  // Guards against endless recursion while the type code is being built
  private static boolean __active = false;
  /**
   * Checks the cache a second time under the TypeCode class lock, so the struct type code is built
   * once and then reused.
   */
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {
          // Reached only when building this type code re-enters type() before the cache is set;
          // returning a recursive type code for _id lets construction finish.
          if (__active)
          {
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [8];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          _tcOf_members0 = CyneTor.slotPathHelper.type ();
          _members0[0] = new org.omg.CORBA.StructMember (
            "name",
            _tcOf_members0,
            null);
          // A bound of 0 makes this string member unbounded.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
          _members0[1] = new org.omg.CORBA.StructMember (
            "isA",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
          _members0[2] = new org.omg.CORBA.StructMember (
            "relation",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
          _members0[3] = new org.omg.CORBA.StructMember (
            "modelName",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean);
          _members0[4] = new org.omg.CORBA.StructMember (
            "dontOptimize",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
          _members0[5] = new org.omg.CORBA.StructMember (
            "documentation",
            _tcOf_members0,
            null);
          // indices becomes an unbounded indexSpec sequence wrapped in the indexSpecSequence
          // alias.
          _tcOf_members0 = CyneTor.indexSpecHelper.type ();
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (0, _tcOf_members0);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_alias_tc (CyneTor.indexSpecSequenceHelper.id (), "indexSpecSequence", _tcOf_members0);
          _members0[6] = new org.omg.CORBA.StructMember (
            "indices",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean);
          _members0[7] = new org.omg.CORBA.StructMember (
            "integral",
            _tcOf_members0,
            null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (CyneTor.equationInfoHelper.id (),"equationInfo",_members0);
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
   * Reads the fields in exactly the order write emits them.
   */
  public static CyneTor.equationInfo read (org.omg.CORBA.portable.InputStream istream)
  {
    CyneTor.equationInfo value = new CyneTor.equationInfo ();
    value.name = CyneTor.slotPathHelper.read (istream);
    value.isA = istream.read_string ();
    value.relation = istream.read_string ();
    value.modelName = istream.read_string ();
    value.dontOptimize = istream.read_boolean ();
    value.documentation = istream.read_string ();
    value.indices = CyneTor.indexSpecSequenceHelper.read (istream);
    value.integral = istream.read_boolean ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, CyneTor.equationInfo value)
  {
    CyneTor.slotPathHelper.write (ostream, value.name);
    ostream.write_string (value.isA);
    ostream.write_string (value.relation);
    ostream.write_string (value.modelName);
    ostream.write_boolean (value.dontOptimize);
    ostream.write_string (value.documentation);
    CyneTor.indexSpecSequenceHelper.write (ostream, value.indices);
    ostream.write_boolean (value.integral);
  }

}
