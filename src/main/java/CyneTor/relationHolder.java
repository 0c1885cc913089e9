/*
 * Streamable holder that lets one relation pass as an out or inout CORBA parameter. Reading,
 * writing and its TypeCode are delegated to relationHelper.
 */
package CyneTor;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class relationHolder
        implements Streamable {
    public relation value = null;
    public relationHolder() {
    }
    public relationHolder(relation initialValue) {
        value = initialValue;
    }
    public void _read(InputStream i) {
        value = relationHelper.read(i);
    }
    public void _write(OutputStream o) {
        relationHelper.write(o, value);
    }
    public TypeCode _type() {
        return relationHelper.type();
    }
}
