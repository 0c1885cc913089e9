/*
 * Data carrier pairing a name with an array of resource strings, both null until set.
 */
package CyneTor;

import org.omg.CORBA.portable.IDLEntity;

public final class relation
        implements IDLEntity {
    public String name = null;
    public String[] resources = null;

    public relation() {
    }

    public relation(String _name, String[] _resources) {
        name = _name;
        resources = _resources;
    }
}
