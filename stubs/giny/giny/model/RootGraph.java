// Stand-in for the GINY class giny.model.RootGraph (written from the program's calls).
package giny.model;

/** Root graph: node and edge indices are negative; 0 means none. */
public interface RootGraph {
	int createNode();

	int createEdge(int source, int target);

	int removeNode(int node);

	int removeEdge(int edge);

	Node getNode(int node);

	Edge getEdge(int edge);

	int getEdgeSourceIndex(int edge);

	int getEdgeTargetIndex(int edge);

	boolean isEdgeDirected(int edge);

	int[] getAdjacentEdgeIndicesArray(int node, boolean undirected, boolean incoming, boolean outgoing);
}
