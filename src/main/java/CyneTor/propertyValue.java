/*
 * One key and value string pair. Both strings stay null unless given to the two-argument
 * constructor.
 */
package CyneTor;

import org.omg.CORBA.portable.IDLEntity;

public final class propertyValue
        implements IDLEntity {
    public String key = null;
    public String value = null;

    public propertyValue() {
    }

    public propertyValue(String _key, String _value) {
        key = _key;
        value = _value;
    }
}
