/*
 * Streamable holder for a node array, so a whole sequence can travel as an out or inout CORBA
 * parameter. _read replaces the array using nodeSequenceHelper, which also writes it and supplies
 * its TypeCode.
 */
package CyneTor;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class nodeSequenceHolder
        implements Streamable {
    public node[] value = null;
    public nodeSequenceHolder() {
    }
    public nodeSequenceHolder(node[] initialValue) {
        value = initialValue;
    }
    public void _read(InputStream i) {
        value = nodeSequenceHelper.read(i);
    }
    public void _write(OutputStream o) {
        nodeSequenceHelper.write(o, value);
    }
    public TypeCode _type() {
        return nodeSequenceHelper.type();
    }
}
