// Stand-in for the GEF class NetEdge.
package org.tigris.gef.graph.presentation;

import org.tigris.gef.base.Layer;
import org.tigris.gef.graph.GraphModel;
import org.tigris.gef.presentation.FigEdge;

public abstract class NetEdge extends NetPrimitive {
	protected NetPort _sourcePort;
	protected NetPort _destPort;

	public NetEdge() {
	}

	public NetPort getSourcePort() {
		return _sourcePort;
	}

	public NetPort getDestPort() {
		return _destPort;
	}

	public void setSourcePort(NetPort p) {
		_sourcePort = p;
	}

	public void setDestPort(NetPort p) {
		_destPort = p;
	}

	public NetPort otherEnd(NetPort p) {
		if (p == _sourcePort)
			return _destPort;
		if (p == _destPort)
			return _sourcePort;
		return null;
	}

	/** sets both ends and registers at both ports if they accept each other */
	public boolean connect(GraphModel gm, Object src, Object dst) {
		if (!(src instanceof NetPort) || !(dst instanceof NetPort))
			return false;
		NetPort s = (NetPort) src, d = (NetPort) dst;
		if (!s.canConnectTo(gm, d) || !d.canConnectTo(gm, s))
			return false;
		setSourcePort(s);
		setDestPort(d);
		s.addEdge(this);
		d.addEdge(this);
		return true;
	}

	public FigEdge makePresentation(Layer lay) {
		return null;
	}

	public FigEdge presentationFor(Layer lay) {
		Object f = lookUp(lay, this);
		return f instanceof FigEdge ? (FigEdge) f : null;
	}

	public void dispose() {
		if (_sourcePort != null)
			_sourcePort.removeEdge(this);
		if (_destPort != null)
			_destPort.removeEdge(this);
	}
}
