// Stand-in for the GINY class giny.view.GraphView (written from the program's calls).
package giny.view;

import giny.model.GraphPerspective;

import java.util.Iterator;

public interface GraphView {
	GraphPerspective getGraphPerspective();

	NodeView getNodeView(int index);

	EdgeView getEdgeView(int index);

	int getNodeViewCount();

	Iterator getNodeViewsIterator();

	Iterator getEdgeViewsIterator();
}
