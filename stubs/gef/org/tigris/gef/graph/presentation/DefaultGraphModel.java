// Stand-in for the GEF class DefaultGraphModel: list-based nodes and edges with graph events.
package org.tigris.gef.graph.presentation;

import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import org.tigris.gef.graph.GraphEvent;
import org.tigris.gef.graph.GraphListener;
import org.tigris.gef.graph.GraphModel;

public class DefaultGraphModel implements GraphModel {
	protected Vector _nodes = new Vector();
	protected Vector _edges = new Vector();
	private final CopyOnWriteArrayList<GraphListener> _graphListeners = new CopyOnWriteArrayList<GraphListener>();

	public DefaultGraphModel() {
	}

	public Vector getNodes() {
		return _nodes;
	}

	public Vector getEdges() {
		return _edges;
	}

	public void addNode(Object node) {
		if (!_nodes.contains(node)) {
			_nodes.addElement(node);
			fireNodeAdded(node);
		}
	}

	public void addEdge(Object edge) {
		if (!_edges.contains(edge)) {
			_edges.addElement(edge);
			fireEdgeAdded(edge);
		}
	}

	public void removeNode(Object node) {
		if (_nodes.removeElement(node))
			fireNodeRemoved(node);
	}

	public void removeEdge(Object edge) {
		if (_edges.removeElement(edge))
			fireEdgeRemoved(edge);
	}

	/** without an edge class nothing can be built here */
	public Object connect(Object srcPort, Object dstPort) {
		return null;
	}

	public Object connect(Object srcPort, Object dstPort, Class edgeClass) {
		try {
			NetEdge e = (NetEdge) edgeClass.newInstance();
			if (!e.connect(this, srcPort, dstPort))
				return null;
			addEdge(e);
			return e;
		} catch (Exception ex) {
			return null;
		}
	}

	public void addGraphEventListener(GraphListener l) {
		_graphListeners.addIfAbsent(l);
	}

	public void removeGraphEventListener(GraphListener l) {
		_graphListeners.remove(l);
	}

	public void fireNodeAdded(Object node) {
		for (GraphListener l : _graphListeners)
			l.nodeAdded(new GraphEvent(this, node));
	}

	public void fireNodeRemoved(Object node) {
		for (GraphListener l : _graphListeners)
			l.nodeRemoved(new GraphEvent(this, node));
	}

	public void fireEdgeAdded(Object edge) {
		for (GraphListener l : _graphListeners)
			l.edgeAdded(new GraphEvent(this, edge));
	}

	public void fireEdgeRemoved(Object edge) {
		for (GraphListener l : _graphListeners)
			l.edgeRemoved(new GraphEvent(this, edge));
	}

	public void fireGraphChanged() {
		for (GraphListener l : _graphListeners)
			l.graphChanged(new GraphEvent(this));
	}
}
