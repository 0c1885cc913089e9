package org.velnevio.dcts.promot.vizedit.graph;

import java.awt.Point;

import org.tigris.gef.graph.presentation.NetEdge;
import org.tigris.gef.graph.presentation.NetPort;

/**
 * Base of the edges of the module graph: link edges and terminal (propagation) edges. An edge
 * registers itself at both of its ports.
 */
public abstract class Edge extends NetEdge {

	private static final long serialVersionUID = 2957368310934851741L;

	protected ModuleGraphModel gm;
	protected boolean disposed = false;

	public Edge() {
	}

	public Edge(ModuleGraphModel aGm, NetPort src, NetPort dst) {
		gm = aGm;
		_sourcePort = src;
		_destPort = dst;
		if (src != null)
			src.addEdge(this);
		if (dst != null)
			dst.addEdge(this);
	}

	public boolean isDisposed() {
		return disposed;
	}

	public void setDisposed(boolean aValue) {
		disposed = aValue;
	}

	public abstract Point[] getLine();

	public abstract void setLine(Point[] aLine);

	public abstract String getId();

	/** adopts changed model data; true if the edge is still valid */
	public boolean update() {
		return true;
	}

	/** 1 = drawn in signal direction, -1 = against it, 0 = undirected */
	public int getDirectionAuthentication() {
		return 0;
	}

	/** marks the edge disposed and detaches it from its ports */
	public void dispose() {
		disposed = true;
		super.dispose();
	}
}
