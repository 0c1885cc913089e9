/*
 * Streamable holder whose value is a relation array, so such an array can pass as an out or inout
 * CORBA parameter. rdfAnnotationHelper does the reading and writing and provides the TypeCode.
 */
package CyneTor;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class rdfAnnotationHolder
        implements Streamable {
    public relation[] value = null;
    public rdfAnnotationHolder() {
    }
    public rdfAnnotationHolder(relation[] initialValue) {
        value = initialValue;
    }
    public void _read(InputStream i) {
        value = rdfAnnotationHelper.read(i);
    }
    public void _write(OutputStream o) {
        rdfAnnotationHelper.write(o, value);
    }
    public TypeCode _type() {
        return rdfAnnotationHelper.type();
    }
}
