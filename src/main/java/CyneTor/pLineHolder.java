/*
 * Streamable holder for an array of point, passed as an out or inout CORBA parameter. Reading,
 * writing and the TypeCode all come from pLineHelper.
 */
package CyneTor;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class pLineHolder
        implements Streamable {
    public point[] value = null;
    public pLineHolder() {
    }
    public pLineHolder(point[] initialValue) {
        value = initialValue;
    }
    public void _read(InputStream i) {
        value = pLineHelper.read(i);
    }
    public void _write(OutputStream o) {
        pLineHelper.write(o, value);
    }
    public TypeCode _type() {
        return pLineHelper.type();
    }
}
