/*
 * Encodes and decodes terminalGeomInfo for CORBA: write and read stream the nineteen fields in one
 * fixed order, type() builds the matching struct TypeCode once and caches it, and insert and
 * extract move a value in and out of an Any using those three. The same field order appears in
 * type(), read and write, and all three must change together because the stream carries no field
 * names.
 */
package CyneTor;

abstract public class terminalGeomInfoHelper
{
  /**
   * Repository id used both as the struct TypeCode's id and as the target of a recursive TypeCode.
   */
  private static String  _id = "IDL:CyneTor/terminalGeomInfo/terminalGeomInfo:1.0";

  /**
   * Sets the Any's TypeCode, encodes the value into a new output stream, then loads those bytes
   * into the Any with read_value, so the Any holds an encoded copy and later changes to that
   * object do not reach it.
   */
  public static void insert (org.omg.CORBA.Any a, terminalGeomInfo that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  /**
   * Decodes directly from the Any's stream with read, without comparing the Any's TypeCode to
   * type().
   */
  public static terminalGeomInfo extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  /**
   * Cached TypeCode, built on the first call to type() and reused afterwards.
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * True only while type() is assembling the TypeCode, so a nested call during that build can be
   * detected.
   */
  private static boolean __active = false;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    // Check, lock, check again: the second test stops two callers that both saw null from building
    // it twice.
    if (__typeCode == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {
          // Reached only by a nested call on the same thread while members are being built, for
          // example if a member helper's type() leads back here; returning a recursive TypeCode
          // for _id avoids endless recursion.
          if (__active)
          {
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          // One StructMember per field, 19 in all, in the same order as read and write.
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [19];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          // defTime is a 64-bit long long, matching the Java long field.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_longlong);
          _members0[0] = new org.omg.CORBA.StructMember (
            "defTime",
            _tcOf_members0,
            null);
          // Bound 0 makes this an unbounded string, the form used for all seven string members.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
          _members0[1] = new org.omg.CORBA.StructMember (
            "name",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
          _members0[2] = new org.omg.CORBA.StructMember (
            "className",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
          _members0[3] = new org.omg.CORBA.StructMember (
            "documentation",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
          _members0[4] = new org.omg.CORBA.StructMember (
            "icon",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
          _members0[5] = new org.omg.CORBA.StructMember (
            "geometrySide",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
          _members0[6] = new org.omg.CORBA.StructMember (
            "originalGeomSide",
            _tcOf_members0,
            null);
          // Java float maps to CORBA float for both positions.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_float);
          _members0[7] = new org.omg.CORBA.StructMember (
            "geometryPosition",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_float);
          _members0[8] = new org.omg.CORBA.StructMember (
            "originalGeomPosition",
            _tcOf_members0,
            null);
          // Java int fields travel as the 32-bit CORBA long.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _members0[9] = new org.omg.CORBA.StructMember (
            "width",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _members0[10] = new org.omg.CORBA.StructMember (
            "height",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
          _members0[11] = new org.omg.CORBA.StructMember (
            "linkColor",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean);
          _members0[12] = new org.omg.CORBA.StructMember (
            "direct",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean);
          _members0[13] = new org.omg.CORBA.StructMember (
            "weak",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean);
          _members0[14] = new org.omg.CORBA.StructMember (
            "invalid",
            _tcOf_members0,
            null);
          // line is built in three layers: the point TypeCode, an unbounded sequence of it (bound
          // 0), then an alias named pLine carrying pLineHelper's id.
          _tcOf_members0 = pointHelper.type ();
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (0, _tcOf_members0);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_alias_tc (pLineHelper.id (), "pLine", _tcOf_members0);
          _members0[15] = new org.omg.CORBA.StructMember (
            "line",
            _tcOf_members0,
            null);
          // Each identity field is a long wrapped in an alias named identity, repeated for id,
          // isEqTo and isEqToOwner.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_alias_tc (identityHelper.id (), "identity", _tcOf_members0);
          _members0[16] = new org.omg.CORBA.StructMember (
            "id",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_alias_tc (identityHelper.id (), "identity", _tcOf_members0);
          _members0[17] = new org.omg.CORBA.StructMember (
            "isEqTo",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_alias_tc (identityHelper.id (), "identity", _tcOf_members0);
          _members0[18] = new org.omg.CORBA.StructMember (
            "isEqToOwner",
            _tcOf_members0,
            null);
          // Stores the finished struct TypeCode under this helper's id before __active is cleared.
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (terminalGeomInfoHelper.id (),"terminalGeomInfo",_members0);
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
   * Builds a new terminalGeomInfo and fills each field in the exact order write emits them; line
   * comes through pLineHelper, the identity fields as plain longs.
   */
  public static terminalGeomInfo read (org.omg.CORBA.portable.InputStream istream)
  {
    terminalGeomInfo value = new terminalGeomInfo ();
    value.defTime = istream.read_longlong ();
    value.name = istream.read_string ();
    value.className = istream.read_string ();
    value.documentation = istream.read_string ();
    value.icon = istream.read_string ();
    value.geometrySide = istream.read_string ();
    value.originalGeomSide = istream.read_string ();
    value.geometryPosition = istream.read_float ();
    value.originalGeomPosition = istream.read_float ();
    value.width = istream.read_long ();
    value.height = istream.read_long ();
    value.linkColor = istream.read_string ();
    value.direct = istream.read_boolean ();
    value.weak = istream.read_boolean ();
    value.invalid = istream.read_boolean ();
    value.line = pLineHelper.read (istream);
    value.id = istream.read_long ();
    value.isEqTo = istream.read_long ();
    value.isEqToOwner = istream.read_long ();
    return value;
  }

  /**
   * Mirror of read: emits the fields in TypeCode order, so read on the receiving side puts each
   * value back into its own field.
   */
  public static void write (org.omg.CORBA.portable.OutputStream ostream, terminalGeomInfo value)
  {
    ostream.write_longlong (value.defTime);
    ostream.write_string (value.name);
    ostream.write_string (value.className);
    ostream.write_string (value.documentation);
    ostream.write_string (value.icon);
    ostream.write_string (value.geometrySide);
    ostream.write_string (value.originalGeomSide);
    ostream.write_float (value.geometryPosition);
    ostream.write_float (value.originalGeomPosition);
    ostream.write_long (value.width);
    ostream.write_long (value.height);
    ostream.write_string (value.linkColor);
    ostream.write_boolean (value.direct);
    ostream.write_boolean (value.weak);
    ostream.write_boolean (value.invalid);
    pLineHelper.write (ostream, value.line);
    ostream.write_long (value.id);
    ostream.write_long (value.isEqTo);
    ostream.write_long (value.isEqToOwner);
  }

}
