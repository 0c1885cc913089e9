/*
 * Streamable holder for a single propertyValue in out or inout CORBA parameters. Stream reading
 * replaces value, and all three Streamable methods delegate to propertyValueHelper.
 */
package CyneTor;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class propertyValueHolder
        implements Streamable {
    public propertyValue value = null;
    public propertyValueHolder() {
    }
    public propertyValueHolder(propertyValue initialValue) {
        value = initialValue;
    }
    public void _read(InputStream i) {
        value = propertyValueHelper.read(i);
    }
    public void _write(OutputStream o) {
        propertyValueHelper.write(o, value);
    }
    public TypeCode _type() {
        return propertyValueHelper.type();
    }
}
