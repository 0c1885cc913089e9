// Stand-in for the GEF class GraphListener.
package org.tigris.gef.graph;

import java.util.EventListener;

public interface GraphListener extends EventListener {
	void nodeAdded(GraphEvent e);
	void nodeRemoved(GraphEvent e);
	void edgeAdded(GraphEvent e);
	void edgeRemoved(GraphEvent e);
	void graphChanged(GraphEvent e);
}
