/*
 * Converts modelSpec values to and from CORBA streams and Any containers, and describes their
 * layout as a TypeCode. write and read handle the ten fields in one fixed order. The divadirectory
 * field is passed to CFileHelper, and the rest travel as strings and booleans. type() builds a
 * struct TypeCode that lists the same fields in the same order. insert and extract wrap write and
 * read around an Any, and modelSpecHolder calls read, write and type for parameter passing.
 */
package CyneTor;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public abstract class modelSpecHelper {
    /**
     * Repository id that type() places in the struct TypeCode and that id() returns.
     */
    private static String _id = "IDL:CyneTor/modelSpec/modelSpec:1.0";

    /**
     * Marshals that into a fresh stream taken from the Any. read_value then loads those bytes back
     * into the Any together with the struct TypeCode, so the Any holds both the encoded value and
     * its type.
     */
    public static void insert(Any a, modelSpec that) {
        OutputStream out = a.create_output_stream();
        a.type(type());
        write(out, that);
        a.read_value(out.create_input_stream(), type());
    }

    /**
     * Decodes the Any's contents with read, so they must be laid out in this helper's field order,
     * as insert writes them.
     */
    public static modelSpec extract(Any a) {
        return read(a.create_input_stream());
    }

    /**
     * Cached TypeCode, built on the first type() call and reused after that. __active is true only
     * while that build is running.
     */
    private static TypeCode __typeCode = null;
    private static boolean __active = false;
    public synchronized static TypeCode type() {
        if (__typeCode == null) {
            synchronized (TypeCode.class) {
                if (__typeCode == null) {
                    // A nested call made while this build is still running gets a recursive
                    // TypeCode naming _id. Starting a second build here would never finish.
                    if (__active) {
                        return ORB.init().create_recursive_tc(_id);
                    }
                    __active = true;
                    // Ten members, in the order read and write use. Changing one of the three
                    // without the others breaks the match between the stream layout and the
                    // TypeCode.
                    StructMember[] _members0 = new StructMember[10];
                    TypeCode _tcOf_members0 = null;
                    // The member type of a nested struct comes from that struct's own helper.
                    _tcOf_members0 = CFileHelper.type();
                    _members0[0] = new StructMember(
                            "divadirectory",
                            _tcOf_members0,
                            null);
                    // Bound 0 gives a string TypeCode with no length limit.
                    _tcOf_members0 = ORB.init().create_string_tc(0);
                    _members0[1] = new StructMember(
                            "cgname",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_boolean);
                    _members0[2] = new StructMember(
                            "genfortran",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = ORB.init().create_string_tc(0);
                    _members0[3] = new StructMember(
                            "fortransubname",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_boolean);
                    _members0[4] = new StructMember(
                            "gendata",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = ORB.init().create_string_tc(0);
                    _members0[5] = new StructMember(
                            "dataname",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_boolean);
                    _members0[6] = new StructMember(
                            "genlatex",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = ORB.init().create_string_tc(0);
                    _members0[7] = new StructMember(
                            "latexname",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_boolean);
                    _members0[8] = new StructMember(
                            "genanl",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = ORB.init().create_string_tc(0);
                    _members0[9] = new StructMember(
                            "anlname",
                            _tcOf_members0,
                            null);
                    __typeCode = ORB.init().create_struct_tc(id(), "modelSpec", _members0);
                    __active = false;
                }
            }
        }
        return __typeCode;
    }

    public static String id() {
        return _id;
    }

    /**
     * Reads the fields in the order write emits them and returns a new instance on each call.
     */
    public static modelSpec read(InputStream istream) {
        modelSpec value = new modelSpec();
        value.divadirectory = CFileHelper.read(istream);
        value.cgname = istream.read_string();
        value.genfortran = istream.read_boolean();
        value.fortransubname = istream.read_string();
        value.gendata = istream.read_boolean();
        value.dataname = istream.read_string();
        value.genlatex = istream.read_boolean();
        value.latexname = istream.read_string();
        value.genanl = istream.read_boolean();
        value.anlname = istream.read_string();
        return value;
    }

    /**
     * value must not be null, because each of its fields is dereferenced. The order here is the
     * stream layout that read and type() follow.
     */
    public static void write(OutputStream ostream, modelSpec value) {
        CFileHelper.write(ostream, value.divadirectory);
        ostream.write_string(value.cgname);
        ostream.write_boolean(value.genfortran);
        ostream.write_string(value.fortransubname);
        ostream.write_boolean(value.gendata);
        ostream.write_string(value.dataname);
        ostream.write_boolean(value.genlatex);
        ostream.write_string(value.latexname);
        ostream.write_boolean(value.genanl);
        ostream.write_string(value.anlname);
    }
}
