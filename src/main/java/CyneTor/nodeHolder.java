/*
 * Streamable holder that passes one node as an out or inout CORBA parameter. Stream reading,
 * stream writing and its TypeCode are delegated to nodeHelper.
 */
package CyneTor;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class nodeHolder
        implements Streamable {
    public node value = null;
    public nodeHolder() {
    }
    public nodeHolder(node initialValue) {
        value = initialValue;
    }
    public void _read(InputStream i) {
        value = nodeHelper.read(i);
    }
    public void _write(OutputStream o) {
        nodeHelper.write(o, value);
    }
    public TypeCode _type() {
        return nodeHelper.type();
    }
}
