/*
 * Integer x and y pair, both zero when built with the no-argument constructor.
 */
package CyneTor;

import org.omg.CORBA.portable.IDLEntity;

public final class point
        implements IDLEntity {
    public int x = 0;
    public int y = 0;

    public point() {
    }

    public point(int _x, int _y) {
        x = _x;
        y = _y;
    }
}
