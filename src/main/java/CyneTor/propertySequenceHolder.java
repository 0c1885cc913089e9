/*
 * Streamable holder for a propertyValue array, letting a list of key and value pairs pass as an
 * out or inout CORBA parameter. propertySequenceHelper reads, writes and describes the array.
 */
package CyneTor;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class propertySequenceHolder
        implements Streamable {
    public propertyValue[] value = null;
    public propertySequenceHolder() {
    }
    public propertySequenceHolder(propertyValue[] initialValue) {
        value = initialValue;
    }
    public void _read(InputStream i) {
        value = propertySequenceHelper.read(i);
    }
    public void _write(OutputStream o) {
        propertySequenceHelper.write(o, value);
    }
    public TypeCode _type() {
        return propertySequenceHelper.type();
    }
}
