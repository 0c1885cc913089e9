// Stand-in for the GEF class GraphModel.
package org.tigris.gef.graph;

import java.util.Vector;

public interface GraphModel {
	Vector getNodes();
	Vector getEdges();
	void addGraphEventListener(GraphListener l);
	void removeGraphEventListener(GraphListener l);
}
