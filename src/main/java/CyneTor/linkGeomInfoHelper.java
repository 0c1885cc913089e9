/*
 * Marshals the linkGeomInfo struct for CORBA. read and write move its nine fields through a
 * portable stream. type() builds the struct type code and caches it. insert and extract move a
 * value into or out of an Any by way of write and read. Identity values travel as plain 32-bit
 * ints, and the identity alias appears only in the type code. The field order must match across
 * read, write and type(), or peers decode the wrong fields.
 */
package CyneTor;

abstract public class linkGeomInfoHelper
{
  /**
   * Repository id returned by id(), naming the struct type code and any recursive type code.
   */
  private static String  _id = "IDL:CyneTor/linkGeomInfo/linkGeomInfo:1.0";

  /**
   * Writes the value into a stream made by the Any, then loads those bytes back with read_value,
   * leaving the Any holding the marshalled struct under type().
   */
  public static void insert (org.omg.CORBA.Any a, CyneTor.linkGeomInfo that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  /**
   * Reads directly from the Any's stream without comparing its type code to type().
   */
  public static CyneTor.linkGeomInfo extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  /**
   * Built once by type() and returned on every later call.
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;
  // Guards against endless recursion while the type code is being built
  private static boolean __active = false;
  /**
   * Checks the cache a second time under the TypeCode class lock, so the struct type code is built
   * only once.
   */
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {
          // Reached only when building this type code re-enters type() before the cache is set; a
          // recursive type code for _id is returned instead.
          if (__active)
          {
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [9];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          // defTime is an IDL long long, the 64-bit match for Java long.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_longlong);
          _members0[0] = new org.omg.CORBA.StructMember (
            "defTime",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
          _members0[1] = new org.omg.CORBA.StructMember (
            "name",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
          _members0[2] = new org.omg.CORBA.StructMember (
            "documentation",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean);
          _members0[3] = new org.omg.CORBA.StructMember (
            "direct",
            _tcOf_members0,
            null);
          _tcOf_members0 = CyneTor.netHelper.type ();
          _members0[4] = new org.omg.CORBA.StructMember (
            "thenet",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
          _members0[5] = new org.omg.CORBA.StructMember (
            "color",
            _tcOf_members0,
            null);
          // id is a 32-bit IDL long under the identity alias, which matches read_long and
          // write_long below.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_alias_tc (CyneTor.identityHelper.id (), "identity", _tcOf_members0);
          _members0[6] = new org.omg.CORBA.StructMember (
            "id",
            _tcOf_members0,
            null);
          // modules and terminals each become an unbounded identity sequence wrapped in the
          // identitySequence alias; a sequence bound of 0 means unbounded.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_alias_tc (CyneTor.identityHelper.id (), "identity", _tcOf_members0);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (0, _tcOf_members0);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_alias_tc (CyneTor.identitySequenceHelper.id (), "identitySequence", _tcOf_members0);
          _members0[7] = new org.omg.CORBA.StructMember (
            "modules",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_alias_tc (CyneTor.identityHelper.id (), "identity", _tcOf_members0);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (0, _tcOf_members0);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_alias_tc (CyneTor.identitySequenceHelper.id (), "identitySequence", _tcOf_members0);
          _members0[8] = new org.omg.CORBA.StructMember (
            "terminals",
            _tcOf_members0,
            null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (CyneTor.linkGeomInfoHelper.id (),"linkGeomInfo",_members0);
          // Cleared after the cache is set, so the next call returns the cached code.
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
   * The field order here must mirror write exactly; modules and terminals both go through
   * identitySequenceHelper.
   */
  public static CyneTor.linkGeomInfo read (org.omg.CORBA.portable.InputStream istream)
  {
    CyneTor.linkGeomInfo value = new CyneTor.linkGeomInfo ();
    value.defTime = istream.read_longlong ();
    value.name = istream.read_string ();
    value.documentation = istream.read_string ();
    value.direct = istream.read_boolean ();
    value.thenet = CyneTor.netHelper.read (istream);
    value.color = istream.read_string ();
    value.id = istream.read_long ();
    value.modules = CyneTor.identitySequenceHelper.read (istream);
    value.terminals = CyneTor.identitySequenceHelper.read (istream);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, CyneTor.linkGeomInfo value)
  {
    ostream.write_longlong (value.defTime);
    ostream.write_string (value.name);
    ostream.write_string (value.documentation);
    ostream.write_boolean (value.direct);
    CyneTor.netHelper.write (ostream, value.thenet);
    ostream.write_string (value.color);
    ostream.write_long (value.id);
    CyneTor.identitySequenceHelper.write (ostream, value.modules);
    CyneTor.identitySequenceHelper.write (ostream, value.terminals);
  }

}
