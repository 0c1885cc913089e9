/*
 * Data carrier holding an integer id and a point location, which stays null unless supplied.
 */
package CyneTor;

import org.omg.CORBA.portable.IDLEntity;

public final class node
        implements IDLEntity {
    public int id = 0;
    public point location = null;

    public node() {
    }

    public node(int _id, point _location) {
        id = _id;
        location = _location;
    }
}
