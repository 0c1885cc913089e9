/*
 * Data carrier pairing a node array with an edge array. The two-argument constructor keeps the
 * given arrays by reference.
 */
package CyneTor;

import org.omg.CORBA.portable.IDLEntity;

public final class net
        implements IDLEntity {
    public node[] nodes = null;
    public edge[] edges = null;

    public net() {
    }

    public net(node[] _nodes, edge[] _edges) {
        nodes = _nodes;
        edges = _edges;
    }
}
