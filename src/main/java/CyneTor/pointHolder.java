/*
 * Streamable holder for one point used as an out or inout CORBA parameter. _read, _write and _type
 * forward to pointHelper, and _read replaces value.
 */
package CyneTor;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class pointHolder
        implements Streamable {
    public point value = null;
    public pointHolder() {
    }
    public pointHolder(point initialValue) {
        value = initialValue;
    }
    public void _read(InputStream i) {
        value = pointHelper.read(i);
    }
    public void _write(OutputStream o) {
        pointHelper.write(o, value);
    }
    public TypeCode _type() {
        return pointHelper.type();
    }
}
