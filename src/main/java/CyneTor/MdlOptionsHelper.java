/*
 * Marshals MdlOptions as six consecutive booleans, caches its struct type code, and packs values
 * into or out of a CORBA Any. insert writes into a temporary output stream and loads that back
 * into the Any under the type code. extract reads straight from the Any's stream.
 */
package CyneTor;

abstract public class MdlOptionsHelper
{
  private static String  _id = "IDL:CyneTor/MdlOptions/MdlOptions:1.0";

  public static void insert (org.omg.CORBA.Any a, CyneTor.MdlOptions that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static CyneTor.MdlOptions extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * Set while the type code is being built, so a re-entrant call during construction can be
   * detected.
   */
  private static boolean __active = false;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {
          // A nested request made while building gets a recursive type code for this ID instead of
          // starting a second build.
          if (__active)
          {
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          // Member entries follow field order; an entry at index 2 describes mergeparameters, the
          // third boolean written.
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [6];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean);
          _members0[0] = new org.omg.CORBA.StructMember (
            "absoluteiconpaths",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean);
          _members0[1] = new org.omg.CORBA.StructMember (
            "checkicons",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean);
          _members0[2] = new org.omg.CORBA.StructMember (
            "mergeparameters",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean);
          _members0[3] = new org.omg.CORBA.StructMember (
            "checkfilenames",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean);
          _members0[4] = new org.omg.CORBA.StructMember (
            "checkedges",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean);
          _members0[5] = new org.omg.CORBA.StructMember (
            "makeBackups",
            _tcOf_members0,
            null);
          // The finished code is cached, so later calls return it at once, and the build flag is
          // cleared.
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (CyneTor.MdlOptionsHelper.id (),"MdlOptions",_members0);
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
   * Booleans are read in the same order write emits them; any reordering silently swaps flags.
   */
  public static CyneTor.MdlOptions read (org.omg.CORBA.portable.InputStream istream)
  {
    CyneTor.MdlOptions value = new CyneTor.MdlOptions ();
    value.absoluteiconpaths = istream.read_boolean ();
    value.checkicons = istream.read_boolean ();
    value.mergeparameters = istream.read_boolean ();
    value.checkfilenames = istream.read_boolean ();
    value.checkedges = istream.read_boolean ();
    value.makeBackups = istream.read_boolean ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, CyneTor.MdlOptions value)
  {
    ostream.write_boolean (value.absoluteiconpaths);
    ostream.write_boolean (value.checkicons);
    ostream.write_boolean (value.mergeparameters);
    ostream.write_boolean (value.checkfilenames);
    ostream.write_boolean (value.checkedges);
    ostream.write_boolean (value.makeBackups);
  }

}
