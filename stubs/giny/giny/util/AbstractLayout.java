// Stand-in for the GINY class giny.util.AbstractLayout (written from the program's calls).
package giny.util;

import giny.view.GraphView;
import giny.view.NodeView;

import java.util.Iterator;

/** Base of the layouts: prepares, visits every node view, then moves the nodes. */
public abstract class AbstractLayout {
	protected GraphView graphView;

	public AbstractLayout(GraphView view) {
		graphView = view;
	}

	public void applyLayout() {
		initialize_local();
		for (Iterator i = graphView.getNodeViewsIterator(); i.hasNext();)
			initialize_local_node_view((NodeView) i.next());
		advancePositions();
	}

	public void advancePositions() {
	}

	protected void initialize_local() {
	}

	protected void initialize_local_node_view(NodeView nv) {
	}
}
