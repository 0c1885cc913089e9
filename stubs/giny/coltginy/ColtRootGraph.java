// Stand-in for the coltginy class coltginy.ColtRootGraph (written from the program's calls).
package coltginy;

import cern.colt.list.IntArrayList;
import cern.colt.list.ObjectArrayList;
import cern.colt.map.OpenIntObjectHashMap;

import giny.model.Edge;
import giny.model.GraphPerspective;
import giny.model.Node;
import giny.model.RootGraph;

import java.util.ArrayList;
import java.util.List;

/**
 * Root graph holding nodes, edges and the meta (nesting) relation. Node and edge indices are
 * negative (-1, -2, ...), counted separately and never reused; 0 means none. Removals are passed
 * on to every perspective made on this graph.
 */
public class ColtRootGraph implements RootGraph {
	protected static final String NOT_INITIALIZED_EXCEPTION_STRING = "This ColtRootGraph has not been initialized.";

	protected boolean coltRootGraphInitialized = false;

	private int lastNode, lastEdge;
	/** node index -> IntArrayList of adjacent edges in creation order */
	private OpenIntObjectHashMap adjacency;
	/** edge index -> {source, target, directed ? 1 : 0} */
	private OpenIntObjectHashMap edges;
	/** parent node index -> IntArrayList of meta children */
	private OpenIntObjectHashMap nodeMeta, edgeMeta;
	final List<ColtGraphPerspective> perspectives = new ArrayList<ColtGraphPerspective>();

	public ColtRootGraph() {
	}

	protected void initializeColtRootGraph(int nodeCapacity, int edgeCapacity) {
		adjacency = new OpenIntObjectHashMap(Math.max(nodeCapacity, 1));
		edges = new OpenIntObjectHashMap(Math.max(edgeCapacity, 1));
		nodeMeta = new OpenIntObjectHashMap();
		edgeMeta = new OpenIntObjectHashMap();
		coltRootGraphInitialized = true;
	}

	public void ensureCapacity(int nodes, int edges) {
		adjacency.ensureCapacity(nodes);
		this.edges.ensureCapacity(edges);
	}

	/** Object factory for a node index; subclasses may cache. */
	protected Node createNode(final int index) {
		return new Node() {
			public RootGraph getRootGraph() {
				return ColtRootGraph.this;
			}

			public int getRootGraphIndex() {
				return index;
			}
		};
	}

	/** Object factory for an edge index; subclasses may cache. */
	protected Edge createEdge(final int index) {
		return new Edge() {
			public RootGraph getRootGraph() {
				return ColtRootGraph.this;
			}

			public int getRootGraphIndex() {
				return index;
			}
		};
	}

	public int createNode() {
		int n = --lastNode;
		adjacency.put(n, new IntArrayList());
		return n;
	}

	/** Creates a node whose meta children are the perspective's nodes and edges. */
	public int createNode(GraphPerspective perspective) {
		if (perspective == null)
			return createNode(null, null);
		return createNode(perspective.getNodeIndicesArray(), perspective.getEdgeIndicesArray());
	}

	public int createNode(int[] nodeChildren, int[] edgeChildren) {
		int n = createNode();
		for (int i = 0; nodeChildren != null && i < nodeChildren.length; i++)
			addNodeMetaChild(n, nodeChildren[i]);
		for (int i = 0; edgeChildren != null && i < edgeChildren.length; i++)
			addEdgeMetaChild(n, edgeChildren[i]);
		return n;
	}

	public int createEdge(int source, int target) {
		return createEdge(source, target, true);
	}

	public int createEdge(Node source, Node target, boolean directed) {
		return createEdge(source.getRootGraphIndex(), target.getRootGraphIndex(), directed);
	}

	public int createEdge(int source, int target, boolean directed) {
		if (!containsNode(source) || !containsNode(target))
			return 0;
		int e = --lastEdge;
		edges.put(e, new int[] { source, target, directed ? 1 : 0 });
		((IntArrayList) adjacency.get(source)).add(e);
		if (target != source)
			((IntArrayList) adjacency.get(target)).add(e);
		return e;
	}

	/** Removes the node, its adjacent edges and its meta links. */
	public int removeNode(int node) {
		if (!containsNode(node))
			return 0;
		IntArrayList adj = ((IntArrayList) adjacency.get(node)).copy();
		for (int i = 0; i < adj.size(); i++)
			removeEdge(adj.get(i));
		adjacency.removeKey(node);
		nodeMeta.removeKey(node);
		edgeMeta.removeKey(node);
		removeFromMeta(nodeMeta, node);
		for (ColtGraphPerspective p : perspectives)
			p.hideNode(node);
		return node;
	}

	public int removeEdge(int edge) {
		int[] e = (int[]) edges.get(edge);
		if (e == null)
			return 0;
		((IntArrayList) adjacency.get(e[0])).delete(edge);
		((IntArrayList) adjacency.get(e[1])).delete(edge);
		edges.removeKey(edge);
		removeFromMeta(edgeMeta, edge);
		for (ColtGraphPerspective p : perspectives)
			p.hideEdge(edge);
		return edge;
	}

	private static void removeFromMeta(OpenIntObjectHashMap meta, int child) {
		ObjectArrayList lists = meta.values();
		for (int i = 0; i < lists.size(); i++)
			((IntArrayList) lists.get(i)).delete(child);
	}

	public boolean containsNode(int node) {
		return node < 0 && adjacency.containsKey(node);
	}

	public boolean containsEdge(int edge) {
		return edge < 0 && edges.containsKey(edge);
	}

	public Node getNode(int node) {
		return containsNode(node) ? createNode(node) : null;
	}

	public Edge getEdge(int edge) {
		return containsEdge(edge) ? createEdge(edge) : null;
	}

	public int getNodeCount() {
		return adjacency.size();
	}

	public int getEdgeCount() {
		return edges.size();
	}

	public int getEdgeSourceIndex(int edge) {
		int[] e = (int[]) edges.get(edge);
		return e == null ? 0 : e[0];
	}

	public int getEdgeTargetIndex(int edge) {
		int[] e = (int[]) edges.get(edge);
		return e == null ? 0 : e[1];
	}

	public boolean isEdgeDirected(int edge) {
		int[] e = (int[]) edges.get(edge);
		return e != null && e[2] == 1;
	}

	/**
	 * Root indices of the edges at the node, in creation order: undirected ones, directed ones
	 * ending at it (incoming) and directed ones starting at it (outgoing), as asked.
	 */
	public int[] getAdjacentEdgeIndicesArray(int node, boolean undirected, boolean incoming, boolean outgoing) {
		IntArrayList adj = (IntArrayList) adjacency.get(node);
		IntArrayList result = new IntArrayList();
		for (int i = 0; adj != null && i < adj.size(); i++) {
			int[] e = (int[]) edges.get(adj.get(i));
			if (e[2] == 0 ? undirected : (incoming && e[1] == node) || (outgoing && e[0] == node))
				result.add(adj.get(i));
		}
		result.trimToSize();
		return result.elements();
	}

	public boolean addNodeMetaChild(int parent, int child) {
		return containsNode(parent) && containsNode(child) && addMeta(nodeMeta, parent, child);
	}

	public boolean addEdgeMetaChild(int parent, int child) {
		return containsNode(parent) && containsEdge(child) && addMeta(edgeMeta, parent, child);
	}

	private static boolean addMeta(OpenIntObjectHashMap meta, int parent, int child) {
		IntArrayList l = (IntArrayList) meta.get(parent);
		if (l == null)
			meta.put(parent, l = new IntArrayList());
		if (l.contains(child))
			return false;
		l.add(child);
		return true;
	}

	public int[] getNodeMetaChildIndicesArray(int parent) {
		return metaChildren(nodeMeta, parent);
	}

	public int[] getEdgeMetaChildIndicesArray(int parent) {
		return metaChildren(edgeMeta, parent);
	}

	private static int[] metaChildren(OpenIntObjectHashMap meta, int parent) {
		IntArrayList l = (IntArrayList) meta.get(parent);
		if (l == null)
			return new int[0];
		l = l.copy();
		l.trimToSize();
		return l.elements();
	}
}
