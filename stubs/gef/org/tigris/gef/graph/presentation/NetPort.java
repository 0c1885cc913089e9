// Stand-in for the GEF class NetPort.
package org.tigris.gef.graph.presentation;

import java.util.Vector;

import org.tigris.gef.graph.GraphModel;

public class NetPort extends NetPrimitive {
	protected Object _parent;
	protected Vector<NetEdge> _edges = new Vector<NetEdge>();

	public NetPort(Object parent) {
		_parent = parent;
	}

	public Object getParent() {
		return _parent;
	}

	public NetNode getParentNode() {
		return (NetNode) _parent;
	}

	public Vector<NetEdge> getEdges() {
		return _edges;
	}

	public void addEdge(NetEdge e) {
		if (e != null && !_edges.contains(e))
			_edges.addElement(e);
	}

	public void removeEdge(NetEdge e) {
		_edges.removeElement(e);
	}

	public boolean canConnectTo(GraphModel gm, Object otherPort) {
		return true;
	}
}
