// Stand-in for the GEF class NetNode.
package org.tigris.gef.graph.presentation;

import java.util.Hashtable;
import java.util.Vector;

import org.tigris.gef.base.Layer;
import org.tigris.gef.presentation.FigNode;

public abstract class NetNode extends NetPrimitive {
	protected Vector<NetPort> _ports = new Vector<NetPort>();

	public NetNode() {
	}

	public void initialize(Hashtable args) {
	}

	public Vector<NetPort> getPorts() {
		return _ports;
	}

	public void addPort(NetPort p) {
		if (p != null && !_ports.contains(p))
			_ports.addElement(p);
	}

	public NetPort getPort(int i) {
		return (i >= 0 && i < _ports.size()) ? _ports.elementAt(i) : null;
	}

	public FigNode makePresentation(Layer lay) {
		return null;
	}

	public FigNode presentationFor(Layer lay) {
		Object f = lookUp(lay, this);
		return f instanceof FigNode ? (FigNode) f : null;
	}

	public void dispose() {
	}
}
