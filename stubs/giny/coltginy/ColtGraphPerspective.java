// Stand-in for the coltginy class coltginy.ColtGraphPerspective (written from the program's calls).
package coltginy;

import cern.colt.list.IntArrayList;
import cern.colt.map.OpenIntIntHashMap;

import giny.model.GraphPerspective;
import giny.model.RootGraph;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A perspective on a root graph: a set of its nodes and edges, each with a positive perspective
 * index. Methods taking an index accept it in either form (negative root, positive perspective).
 */
public class ColtGraphPerspective implements GraphPerspective {
	private RootGraph root;
	private final OpenIntIntHashMap nodeToP = new OpenIntIntHashMap(), pToNode = new OpenIntIntHashMap();
	private final OpenIntIntHashMap edgeToP = new OpenIntIntHashMap(), pToEdge = new OpenIntIntHashMap();
	private int lastNode, lastEdge;

	public ColtGraphPerspective() {
	}

	/**
	 * @param rootNodeToPerspective the member nodes (keys) with their perspective indices
	 * @param rootEdgeToPerspective the member edges (keys) with their perspective indices
	 */
	public ColtGraphPerspective(RootGraph root, OpenIntIntHashMap rootNodeToPerspective,
			OpenIntIntHashMap rootEdgeToPerspective) {
		this.root = root;
		lastNode = copy(rootNodeToPerspective, nodeToP, pToNode);
		lastEdge = copy(rootEdgeToPerspective, edgeToP, pToEdge);
		if (root instanceof ColtRootGraph)
			((ColtRootGraph) root).perspectives.add(this);
	}

	private static int copy(OpenIntIntHashMap from, OpenIntIntHashMap to, OpenIntIntHashMap inverse) {
		int max = 0;
		IntArrayList keys = from.keys();
		for (int i = 0; i < keys.size(); i++) {
			int p = from.get(keys.get(i));
			to.put(keys.get(i), p);
			inverse.put(p, keys.get(i));
			max = Math.max(max, p);
		}
		return max;
	}

	public RootGraph getRootGraph() {
		return root;
	}

	public int getNodeCount() {
		return nodeToP.size();
	}

	public int getEdgeCount() {
		return edgeToP.size();
	}

	public int[] getNodeIndicesArray() {
		return inOrder(pToNode);
	}

	public int[] getEdgeIndicesArray() {
		return inOrder(pToEdge);
	}

	/** The values of a perspective-to-root map, by ascending perspective index. */
	private static int[] inOrder(OpenIntIntHashMap pToRoot) {
		IntArrayList keys = pToRoot.keys();
		keys.sort();
		int[] result = new int[keys.size()];
		for (int i = 0; i < result.length; i++)
			result[i] = pToRoot.get(keys.get(i));
		return result;
	}

	public boolean containsNode(int node) {
		return getRootGraphNodeIndex(node) != 0;
	}

	public boolean containsEdge(int edge) {
		return getRootGraphEdgeIndex(edge) != 0;
	}

	public int getRootGraphNodeIndex(int node) {
		return toRoot(node, nodeToP, pToNode);
	}

	public int getRootGraphEdgeIndex(int edge) {
		return toRoot(edge, edgeToP, pToEdge);
	}

	private static int toRoot(int i, OpenIntIntHashMap toP, OpenIntIntHashMap pToRoot) {
		if (i > 0)
			return pToRoot.get(i);
		return toP.containsKey(i) ? i : 0;
	}

	public int getGraphPerspectiveNodeIndex(int node) {
		return nodeToP.get(getRootGraphNodeIndex(node));
	}

	public int getGraphPerspectiveEdgeIndex(int edge) {
		return edgeToP.get(getRootGraphEdgeIndex(edge));
	}

	/** Perspective indices, ascending, of the member edges a->b, b->a (if both) and a-b (if undirected). */
	public int[] getEdgeIndicesArray(int a, int b, boolean undirected, boolean bothDirections) {
		int ra = a > 0 ? pToNode.get(a) : a, rb = b > 0 ? pToNode.get(b) : b;
		IntArrayList result = new IntArrayList();
		int[] adj = root.getAdjacentEdgeIndicesArray(ra, true, true, true);
		for (int i = 0; i < adj.length; i++) {
			int e = adj[i], s = root.getEdgeSourceIndex(e), t = root.getEdgeTargetIndex(e);
			boolean forward = s == ra && t == rb, backward = s == rb && t == ra;
			boolean match = root.isEdgeDirected(e) ? forward || bothDirections && backward : undirected && (forward || backward);
			if (match && edgeToP.containsKey(e))
				result.add(edgeToP.get(e));
		}
		result.sort();
		result.trimToSize();
		return result.elements();
	}

	public int getEdgeSourceIndex(int edge) {
		return nodeToP.get(root.getEdgeSourceIndex(edge > 0 ? pToEdge.get(edge) : edge));
	}

	public int getEdgeTargetIndex(int edge) {
		return nodeToP.get(root.getEdgeTargetIndex(edge > 0 ? pToEdge.get(edge) : edge));
	}

	public Iterator nodesIterator() {
		List nodes = new ArrayList();
		int[] n = getNodeIndicesArray();
		for (int i = 0; i < n.length; i++)
			nodes.add(root.getNode(n[i]));
		return nodes.iterator();
	}

	/** Hides the node and its member edges; returns its root index, or 0. */
	public int hideNode(int node) {
		int r = getRootGraphNodeIndex(node);
		if (r == 0)
			return 0;
		int[] adj = root.getAdjacentEdgeIndicesArray(r, true, true, true);
		for (int i = 0; i < adj.length; i++)
			hideEdge(adj[i]);
		pToNode.removeKey(nodeToP.get(r));
		nodeToP.removeKey(r);
		return r;
	}

	public int hideEdge(int edge) {
		int r = getRootGraphEdgeIndex(edge);
		if (r == 0)
			return 0;
		pToEdge.removeKey(edgeToP.get(r));
		edgeToP.removeKey(r);
		return r;
	}

	/** Adds the root-graph node; returns its perspective index, or 0 if it is not in the root graph. */
	public int restoreNode(int node) {
		if (node > 0)
			return pToNode.containsKey(node) ? node : 0;
		if (nodeToP.containsKey(node))
			return nodeToP.get(node);
		if (root.getNode(node) == null)
			return 0;
		nodeToP.put(node, ++lastNode);
		pToNode.put(lastNode, node);
		return lastNode;
	}

	/** Adds the root-graph edge and its end nodes; returns its perspective index, or 0. */
	public int restoreEdge(int edge) {
		if (edge > 0)
			return pToEdge.containsKey(edge) ? edge : 0;
		if (edgeToP.containsKey(edge))
			return edgeToP.get(edge);
		if (root.getEdge(edge) == null)
			return 0;
		restoreNode(root.getEdgeSourceIndex(edge));
		restoreNode(root.getEdgeTargetIndex(edge));
		edgeToP.put(edge, ++lastEdge);
		pToEdge.put(lastEdge, edge);
		return lastEdge;
	}

	public int[] restoreNodes(int[] nodes) {
		int[] result = new int[nodes.length];
		for (int i = 0; i < nodes.length; i++)
			result[i] = restoreNode(nodes[i]);
		return result;
	}

	public int[] restoreEdges(int[] edges) {
		int[] result = new int[edges.length];
		for (int i = 0; i < edges.length; i++)
			result[i] = restoreEdge(edges[i]);
		return result;
	}
}
