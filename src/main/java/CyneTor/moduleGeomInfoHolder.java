/*
 * Streamable holder carrying a moduleGeomInfo for out or inout CORBA parameters. Reading replaces
 * value with a fresh instance from moduleGeomInfoHelper.read, and _write and _type also delegate
 * to that helper.
 */
package CyneTor;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class moduleGeomInfoHolder
        implements Streamable {
    public moduleGeomInfo value = null;
    public moduleGeomInfoHolder() {
    }
    public moduleGeomInfoHolder(moduleGeomInfo initialValue) {
        value = initialValue;
    }
    public void _read(InputStream i) {
        value = moduleGeomInfoHelper.read(i);
    }
    public void _write(OutputStream o) {
        moduleGeomInfoHelper.write(o, value);
    }
    public TypeCode _type() {
        return moduleGeomInfoHelper.type();
    }
}
