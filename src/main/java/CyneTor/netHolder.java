/*
 * Streamable holder for a net value used as an out or inout CORBA parameter. It reads, writes and
 * describes its value through netHelper.
 */
package CyneTor;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class netHolder
        implements Streamable {
    public net value = null;
    public netHolder() {
    }
    public netHolder(net initialValue) {
        value = initialValue;
    }
    public void _read(InputStream i) {
        value = netHelper.read(i);
    }
    public void _write(OutputStream o) {
        netHelper.write(o, value);
    }
    public TypeCode _type() {
        return netHelper.type();
    }
}
