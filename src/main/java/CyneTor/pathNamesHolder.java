/*
 * Streamable holder wrapping a String array so it can travel through an out or inout CORBA
 * parameter. pathNamesHelper does the reading and writing and supplies the TypeCode.
 */
package CyneTor;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class pathNamesHolder
        implements Streamable {
    public String[] value = null;
    public pathNamesHolder() {
    }
    public pathNamesHolder(String[] initialValue) {
        value = initialValue;
    }
    public void _read(InputStream i) {
        value = pathNamesHelper.read(i);
    }
    public void _write(OutputStream o) {
        pathNamesHelper.write(o, value);
    }
    public TypeCode _type() {
        return pathNamesHelper.type();
    }
}
