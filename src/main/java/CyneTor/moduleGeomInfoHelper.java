/*
 * Converts moduleGeomInfo values to and from CORBA streams and Any containers, and builds the
 * matching struct TypeCode. write and read handle the eighteen fields in one fixed order. The
 * terminal, link and subModules arrays go to their sequence helpers, and the other fields travel
 * as long long, string, long or boolean values. type() lists the same eighteen members in that
 * order, which keeps the stream layout and the type description aligned. insert and extract wrap
 * write and read around an Any, and moduleGeomInfoHolder reuses read, write and type.
 */
package CyneTor;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public abstract class moduleGeomInfoHelper {
    /**
     * Repository id written into the struct TypeCode and returned by id().
     */
    private static String _id = "IDL:CyneTor/moduleGeomInfo/moduleGeomInfo:1.0";

    /**
     * Encodes that into a new output stream from the Any. read_value then copies those bytes into
     * the Any along with the struct TypeCode, leaving the Any holding both value and type.
     */
    public static void insert(Any a, moduleGeomInfo that) {
        OutputStream out = a.create_output_stream();
        a.type(type());
        write(out, that);
        a.read_value(out.create_input_stream(), type());
    }

    /**
     * Decodes with read, so the Any must hold bytes in this helper's field order, as insert
     * produces them.
     */
    public static moduleGeomInfo extract(Any a) {
        return read(a.create_input_stream());
    }

    /**
     * Cached TypeCode, filled by the first completed type() call. __active marks that a build is
     * under way.
     */
    private static TypeCode __typeCode = null;
    private static boolean __active = false;
    /**
     * Lazy build. The method lock, the TypeCode.class lock and the second null check together
     * ensure the struct TypeCode is created once and then returned as is.
     */
    public synchronized static TypeCode type() {
        if (__typeCode == null) {
            synchronized (TypeCode.class) {
                if (__typeCode == null) {
                    // Building a nested member type may call back into type() while this build is
                    // running. In that case a recursive TypeCode referring to _id is returned, so
                    // the build does not recurse without end.
                    if (__active) {
                        return ORB.init().create_recursive_tc(_id);
                    }
                    __active = true;
                    // Eighteen members, in the exact order that read and write use.
                    StructMember[] _members0 = new StructMember[18];
                    TypeCode _tcOf_members0 = null;
                    // defTime is a Java long, so it is described as a 64-bit long long rather than
                    // as a CORBA long.
                    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_longlong);
                    _members0[0] = new StructMember(
                            "defTime",
                            _tcOf_members0,
                            null);
                    // Bound 0 means the string TypeCode has no length limit.
                    _tcOf_members0 = ORB.init().create_string_tc(0);
                    _members0[1] = new StructMember(
                            "name",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = ORB.init().create_string_tc(0);
                    _members0[2] = new StructMember(
                            "className",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = ORB.init().create_string_tc(0);
                    _members0[3] = new StructMember(
                            "documentation",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = ORB.init().create_string_tc(0);
                    _members0[4] = new StructMember(
                            "icon",
                            _tcOf_members0,
                            null);
                    // The element TypeCode comes from terminalGeomInfoHelper. It is wrapped in an
                    // unbounded sequence (bound 0), then named terminalGeomInfoSequence under the
                    // id from terminalGeomInfoSequenceHelper.
                    _tcOf_members0 = terminalGeomInfoHelper.type();
                    _tcOf_members0 = ORB.init().create_sequence_tc(0, _tcOf_members0);
                    _tcOf_members0 = ORB.init().create_alias_tc(terminalGeomInfoSequenceHelper.id(), "terminalGeomInfoSequence", _tcOf_members0);
                    _members0[5] = new StructMember(
                            "terminalGeom",
                            _tcOf_members0,
                            null);
                    // Same three steps as for terminalGeom, applied to link entries.
                    _tcOf_members0 = linkGeomInfoHelper.type();
                    _tcOf_members0 = ORB.init().create_sequence_tc(0, _tcOf_members0);
                    _tcOf_members0 = ORB.init().create_alias_tc(linkGeomInfoSequenceHelper.id(), "linkGeomInfoSequence", _tcOf_members0);
                    _members0[6] = new StructMember(
                            "linkGeom",
                            _tcOf_members0,
                            null);
                    // A CORBA long is 32 bits and maps to the Java int fields width, height, X and
                    // Y.
                    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_long);
                    _members0[7] = new StructMember(
                            "width",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_long);
                    _members0[8] = new StructMember(
                            "height",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_long);
                    _members0[9] = new StructMember(
                            "X",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_long);
                    _members0[10] = new StructMember(
                            "Y",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_boolean);
                    _members0[11] = new StructMember(
                            "weak",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_boolean);
                    _members0[12] = new StructMember(
                            "direct",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_boolean);
                    _members0[13] = new StructMember(
                            "invalid",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_boolean);
                    _members0[14] = new StructMember(
                            "contentVisible",
                            _tcOf_members0,
                            null);
                    // id is described as the identity alias over a 32-bit long rather than as a
                    // bare long. It is still read and written with read_long and write_long, like
                    // the plain ints.
                    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_long);
                    _tcOf_members0 = ORB.init().create_alias_tc(identityHelper.id(), "identity", _tcOf_members0);
                    _members0[15] = new StructMember(
                            "id",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_long);
                    _tcOf_members0 = ORB.init().create_alias_tc(identityHelper.id(), "identity", _tcOf_members0);
                    _members0[16] = new StructMember(
                            "isEqTo",
                            _tcOf_members0,
                            null);
                    // subModules nests two aliases. Each element is the identity alias, and the
                    // unbounded sequence of those elements is then aliased as identitySequence.
                    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_long);
                    _tcOf_members0 = ORB.init().create_alias_tc(identityHelper.id(), "identity", _tcOf_members0);
                    _tcOf_members0 = ORB.init().create_sequence_tc(0, _tcOf_members0);
                    _tcOf_members0 = ORB.init().create_alias_tc(identitySequenceHelper.id(), "identitySequence", _tcOf_members0);
                    _members0[17] = new StructMember(
                            "subModules",
                            _tcOf_members0,
                            null);
                    // The struct carries the repository id and the name moduleGeomInfo. __active
                    // is cleared only after this call returns.
                    __typeCode = ORB.init().create_struct_tc(id(), "moduleGeomInfo", _members0);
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
     * Builds a new instance and fills its fields in the order write emits them. The three arrays
     * come from their sequence helpers.
     */
    public static moduleGeomInfo read(InputStream istream) {
        moduleGeomInfo value = new moduleGeomInfo();
        value.defTime = istream.read_longlong();
        value.name = istream.read_string();
        value.className = istream.read_string();
        value.documentation = istream.read_string();
        value.icon = istream.read_string();
        value.terminalGeom = terminalGeomInfoSequenceHelper.read(istream);
        value.linkGeom = linkGeomInfoSequenceHelper.read(istream);
        value.width = istream.read_long();
        value.height = istream.read_long();
        value.X = istream.read_long();
        value.Y = istream.read_long();
        value.weak = istream.read_boolean();
        value.direct = istream.read_boolean();
        value.invalid = istream.read_boolean();
        value.contentVisible = istream.read_boolean();
        value.id = istream.read_long();
        value.isEqTo = istream.read_long();
        value.subModules = identitySequenceHelper.read(istream);
        return value;
    }

    /**
     * value must not be null, because every field is dereferenced. This order is the stream layout
     * that read and type() mirror, so reordering any line here breaks decoding on the reading
     * side.
     */
    public static void write(OutputStream ostream, moduleGeomInfo value) {
        ostream.write_longlong(value.defTime);
        ostream.write_string(value.name);
        ostream.write_string(value.className);
        ostream.write_string(value.documentation);
        ostream.write_string(value.icon);
        terminalGeomInfoSequenceHelper.write(ostream, value.terminalGeom);
        linkGeomInfoSequenceHelper.write(ostream, value.linkGeom);
        ostream.write_long(value.width);
        ostream.write_long(value.height);
        ostream.write_long(value.X);
        ostream.write_long(value.Y);
        ostream.write_boolean(value.weak);
        ostream.write_boolean(value.direct);
        ostream.write_boolean(value.invalid);
        ostream.write_boolean(value.contentVisible);
        ostream.write_long(value.id);
        ostream.write_long(value.isEqTo);
        identitySequenceHelper.write(ostream, value.subModules);
    }
}
