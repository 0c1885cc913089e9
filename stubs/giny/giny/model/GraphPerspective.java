// Stand-in for the GINY class giny.model.GraphPerspective (written from the program's calls).
package giny.model;

import java.util.Iterator;

/**
 * A subset of a root graph. Perspective indices are positive and 1-based; methods taking an
 * index also accept the (negative) root index.
 */
public interface GraphPerspective {
	RootGraph getRootGraph();

	int getNodeCount();

	int getEdgeCount();

	/** Root indices of the member nodes, in perspective-index order. */
	int[] getNodeIndicesArray();

	/** Root indices of the member edges, in perspective-index order. */
	int[] getEdgeIndicesArray();

	/** Perspective indices of the member edges between a and b. */
	int[] getEdgeIndicesArray(int a, int b, boolean undirected, boolean bothDirections);

	int getEdgeSourceIndex(int edge);

	int getEdgeTargetIndex(int edge);

	int getRootGraphNodeIndex(int node);

	int getRootGraphEdgeIndex(int edge);

	/** The perspective index of a member node, or 0. */
	int getGraphPerspectiveNodeIndex(int node);

	int getGraphPerspectiveEdgeIndex(int edge);

	Iterator nodesIterator();
}
