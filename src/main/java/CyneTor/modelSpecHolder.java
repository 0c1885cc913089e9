/*
 * Streamable holder that lets a modelSpec pass as an out or inout CORBA parameter. _read, _write
 * and _type all delegate to modelSpecHelper, and _read replaces value with a newly read instance.
 */
package CyneTor;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class modelSpecHolder
        implements Streamable {
    public modelSpec value = null;
    public modelSpecHolder() {
    }
    public modelSpecHolder(modelSpec initialValue) {
        value = initialValue;
    }
    public void _read(InputStream i) {
        value = modelSpecHelper.read(i);
    }
    public void _write(OutputStream o) {
        modelSpecHelper.write(o, value);
    }
    public TypeCode _type() {
        return modelSpecHelper.type();
    }
}
