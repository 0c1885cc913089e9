package org.velnevio.dcts.promot.viznav;

import cern.colt.list.IntArrayList;
import cern.colt.map.OpenIntIntHashMap;
import cern.colt.map.OpenIntObjectHashMap;
import cern.colt.map.PrimeFinder;

import coltginy.ColtRootGraph;

import giny.model.Edge;
import giny.model.GraphPerspective;
import giny.model.Node;

import java.util.Vector;

import org.velnevio.dcts.promot.util.PromotVector;
import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;

/**
 * This class is an extension of the cytoscape ColtRootGraph class
 * designed to extend the funcitionality of the ColtRootGraph and add
 * several functions for conversion between the cytoscape node / edge
 * objects / ids and the mappings required in order to be used by the
 * promot package. The idea being, that we want to be able for any give
 * node object to retrieve the associated promot node object.
 * 
 */
public class NavRootGraph extends ColtRootGraph {
	/**
	 * Caches one NavNode per root-graph index, so createNode(int) hands back the same object each
	 * time that index is asked for.
	 */
	protected OpenIntObjectHashMap nodeIdToObject;
	/**
	 * Caches one NavEdge per root-graph edge index, in the same way as nodeIdToObject.
	 */
	protected OpenIntObjectHashMap edgeIdToObject;

	/**
	 * this hashtable is designed in order to provide a mapping between
	 * promot network ids and node objects
	 */
	protected OpenIntObjectHashMap promotNodeIdToPromotNodeObj;
	/**
	 * this vector is meant to make the promot id of a node object
	 * accessible
	 */
	protected Vector promotNodeObjToPromotNodeId;
	/**
	 * this hashtable is designed in order to provide a mapping between
	 * promot network ids and edge objects
	 */
	protected OpenIntObjectHashMap promotEdgeIdToPromotEdgeObj;
	protected Vector promotEdgeObjToPromotEdgeId;

	protected OpenIntObjectHashMap promotModuleIdToPromotModel;

	protected OpenIntIntHashMap promotNodeIdToRootGraphNodeId;

	protected OpenIntIntHashMap rootGraphNodeIdToPromotNodeId;

	/**
	 * Constructor
	 */
	public NavRootGraph() {
		// Gives 1000 nodes and 1000 edges as the starting capacity. The maps grow past this as
		// needed.
		this(NavConstants.DEFAULT_NODE_CAPACITY, NavConstants.DEFAULT_EDGE_CAPACITY);
	}

	/**
	 * Constructor
	 * 
	 * @param node_capacity
	 *            initial capacity for nodes
	 * @param edge_capacity
	 *            initial capacity for edges.
	 */
	public NavRootGraph(final int node_capacity, final int edge_capacity) {
		// Colt's open hash maps are sized to a prime no smaller than the requested capacity.
		this.nodeIdToObject = new OpenIntObjectHashMap(PrimeFinder
				.nextPrime(node_capacity));
		this.edgeIdToObject = new OpenIntObjectHashMap(PrimeFinder
				.nextPrime(edge_capacity));
		// createNode(int) and createEdge(int) read these maps, so they must exist before
		// initialization or anything else that may create nodes or edges.
		this.initializeColtRootGraph(node_capacity, edge_capacity);
	}

	/**
	 * Creates a Node in the RootGraph, or returns the one already
	 * created for the given index.
	 * 
	 * @param node_index
	 *            the RootGraph-assigned index for the new Node. Note
	 *            that this <code>int</code> represents the new Node's
	 *            identity in all of the "by-index" methods in
	 *            RootGraph.
	 * @return the new Node
	 */
	protected Node createNode(final int node_index) {
		// Returns the cached object, so each root-graph index is always backed by a single
		// NavNode.
		if (this.nodeIdToObject.containsKey(node_index))
			return (Node) this.nodeIdToObject.get(node_index);
		else {
			final NavNode node = new NavNode(node_index, this);
			this.nodeIdToObject.put(node_index, node);
			return node;
		}
	}

	/**
	 * Creates an Edge in the RootGraph, or returns the one already
	 * created for the given index.
	 * 
	 * @param edge_index
	 *            the RootGraph-assigned index for the new Edge. Note
	 *            that this <code>int</code> represents the new Edge's
	 *            identity in all of the "by-index" methods in
	 *            RootGraph.
	 * @return the new Edge
	 */
	protected Edge createEdge(final int edge_index) {
		// Returns the cached object, so each root-graph index is always backed by a single
		// NavEdge.
		if (this.edgeIdToObject.containsKey(edge_index))
			return (Edge) this.edgeIdToObject.get(edge_index);
		else {
			final NavEdge edge = new NavEdge(edge_index, this);
			this.edgeIdToObject.put(edge_index, edge);
			return edge;
		}
	}

	/**
	 * Creates a Node in the RootGraph. If the given GraphPerspective
	 * is <code>null</code>, then an empty Node (no edges) is added to
	 * the RootGraph. Otherwise, the Node is added along with all Nodes
	 * and Edges in the given Graph Perspective.
	 * 
	 * @param perspective
	 *            a GraphPerspective containing Nodes and Edges
	 *            associated with the new node.
	 * @return the new Node, represented by its RootGraphIndex int
	 * @throws IllegalArgumentException
	 *             if the given GraphPerspective's RootGraph is not
	 *             this RootGraph
	 */
	@Override
	public int createNode(final GraphPerspective perspective) {
		// Get relevant indices
		int[] node_indices_array = null;
		int[] edge_indices_array = null;
		if (perspective != null) {
			if (perspective.getRootGraph() != this)
				throw new IllegalArgumentException(
						"The given GraphPerspective is a perspective on a different RootGraph: "
								+ perspective.getRootGraph() + ".");
			node_indices_array = perspective.getNodeIndicesArray();
			edge_indices_array = perspective.getEdgeIndicesArray();
		}
		// Actually create new Node
		final int new_node = this.createNode(node_indices_array,
				edge_indices_array);
		// Wraps the new index in its NavNode and stores the perspective on it. The perspective is
		// null when none was passed in.
		final Node nav_node = this.createNode(new_node);
		((NavNode) nav_node).setGraphPerspective(perspective);
		return new_node;
	}

	/**
	 * Creates a GraphPerspective for the given Nodes and Edges.
	 * 
	 * @param nodes
	 *            an array of Node objects to include in the
	 *            GraphPerspective
	 * @param edges
	 *            an array of Edge objects to include in the
	 *            GraphPerspective
	 * @return the new GraphPerspective
	 * @throws IllegalStateException
	 *             if this RootGraph is not initialized
	 * @throws IllegalArgumentException
	 *             if any Node within the array is null, or if any Node
	 *             is not from this RootGraph, or if any Edge within
	 *             the array is null, or if any Edge is not from this
	 *             RootGraph
	 */
	public NavGraphPerspective createPerspective(final Node[] nodes,
			final Edge[] edges) {
		if (coltRootGraphInitialized == false)
			throw new IllegalStateException(NOT_INITIALIZED_EXCEPTION_STRING);
		// Root-graph indices are 0 for nodes and edges no longer in this RootGraph, so 0 is
		// rejected below.
		int node_index;
		int edge_index;
		final int[] node_indices = new int[nodes.length];
		for (int node_i = 0; node_i < nodes.length; ++node_i) {
			if (nodes[node_i] == null)
				throw new IllegalArgumentException(
						"All Nodes must not be null.  The node at index "
								+ node_i + " into the given nodes array is null.");
			else if (nodes[node_i].getRootGraph() != this)
				throw new IllegalArgumentException(
						"All Nodes must be from this RootGraph.  The node at index "
								+ node_i
								+ " into the given nodes array is from a different RootGraph: "
								+ nodes[node_i].getRootGraph() + ".");
			node_index = nodes[node_i].getRootGraphIndex();
			if (node_index == 0)
				throw new IllegalArgumentException(
						"All Nodes must be from this RootGraph.  The node at index "
								+ node_i
								+ " into the given nodes array is no longer in this RootGraph (its getRootGraphIndex() method has returned 0).");
			else
				node_indices[node_i] = node_index;
		}
		final int[] edge_indices = new int[edges.length];
		for (int edge_i = 0; edge_i < edges.length; ++edge_i) {
			if (edges[edge_i] == null)
				throw new IllegalArgumentException(
						"All Edges must not be null.  The edge at index "
								+ edge_i + " into the given edges array is null.");
			else if (edges[edge_i].getRootGraph() != this)
				throw new IllegalArgumentException(
						"All Edges must be from this RootGraph.  The edge at index "
								+ edge_i
								+ " into the given edges array is from a different RootGraph: "
								+ edges[edge_i].getRootGraph() + ".");
			edge_index = edges[edge_i].getRootGraphIndex();
			if (edge_index == 0)
				throw new IllegalArgumentException(
						"All Edges must be from this RootGraph.  The edge at index "
								+ edge_i
								+ " into the given edges array is no longer in this RootGraph (its getRootGraphIndex() method has returned 0).");
			else
				edge_indices[edge_i] = edge_index;
		}
		return this.createPerspective(node_indices, edge_indices);
	}

	/**
	 * Creates a GraphPerspective for the given node and edge root
	 * graph indices.
	 * 
	 * @param nodeId
	 *            an array of <code>int</code>s representing the
	 *            root-graph indices of the Nodes in the new
	 *            GraphPerspective. Note: root graph indices for
	 *            GraphPerspective Nodes and Edges must be negative.
	 * @param edgeId
	 *            an array of <code>int</code>s representing the
	 *            root-graph indices of the Edges in the new
	 *            GraphPerspective. Note: root graph indices for
	 *            GraphPerspective Nodes and Edges must be negative.
	 * @return the new GraphPerspective
	 * @throws IllegalStateException
	 *             if this RootGraph is not initialized
	 * @throws IllegalArgumentException
	 *             if any node or edge index in the given arrays is
	 *             non-negative.
	 */
	public NavGraphPerspective createPerspective(final int[] nodeId,
			final int[] edgeId) {
		if (coltRootGraphInitialized == false)
			throw new IllegalStateException(NOT_INITIALIZED_EXCEPTION_STRING);
		// Create node indices mapping
		final OpenIntIntHashMap r_node_i_to_p_node_i_map = new OpenIntIntHashMap(
				nodeId.length);
		// Maps each negative root-graph index to its 1-based position in the array. For example,
		// {-5, -9} gives -5→1 and -9→2. If an index appears twice, the later position replaces the
		// earlier one.
		for (int i = 0; i < nodeId.length; ++i)
			if (nodeId[i] >= 0)
				throw new IllegalArgumentException(
						"Node indices must be negative!  At index "
								+ i
								+ " into the given node_indices array, we find this: "
								+ nodeId[i] + ".");
			else
				r_node_i_to_p_node_i_map.put(nodeId[i], i + 1);
		// Create edge indices mapping
		final OpenIntIntHashMap r_edge_i_to_p_edge_i_map = new OpenIntIntHashMap(
				edgeId.length);
		// Edge indices follow the same 1-based rule as nodes. For example, {-3} gives -3→1.
		for (int i = 0; i < edgeId.length; ++i)
			if (edgeId[i] >= 0)
				throw new IllegalArgumentException(
						"Edge indices must be negative!  At index "
								+ i
								+ " into the given edge_indices array, we find this: "
								+ edgeId[i] + ".");
			else
				r_edge_i_to_p_edge_i_map.put(edgeId[i], i + 1);
		// Both maps are built locally for this call and handed to the new perspective.
		final NavGraphPerspective result = new NavGraphPerspective(this,
				r_node_i_to_p_node_i_map, r_edge_i_to_p_edge_i_map);
		return result;
	}

	/**
	 * Returns a vector of ids that map to the given vector of promot
	 * nodes.
	 *
	 * @param nodes
	 *            the vector of promot nodes for which the ids are
	 *            requested.
	 *
	 * @return a PromotVector object, containing the requested node ids
	 */
	public PromotVector getPromotNodeIds(final Vector nodes,
			final int startIndex) {
		final PromotVector ids = new PromotVector(nodes.size());
		// create the mapping of promot ids to node objects
		if (this.promotNodeIdToPromotNodeObj == null) {
			this.promotNodeIdToPromotNodeObj = new OpenIntObjectHashMap(
					PrimeFinder.nextPrime(nodes.size()));
			this.promotNodeObjToPromotNodeId = new Vector(nodes.size());
		}
		// create the list of ids and add the mappings
		for (int i = 0; i < nodes.size(); i++) {
			// Ids run from startIndex to startIndex + size - 1. For example, startIndex 10 with 3
			// nodes gives 10, 11 and 12. If a batch overlaps an earlier range, it replaces those
			// mappings.
			ids.add(new Integer(startIndex + i));
			this.promotNodeIdToPromotNodeObj.put(startIndex + i, nodes.get(i));
			// getPromotNodeId(Node) reads the assigned id from the id-to-object map, not from a
			// node's position in this vector.
			this.promotNodeObjToPromotNodeId.addElement(nodes.get(i));
		}
		return ids;
	}

	/**
	 * Gets the network object for a module.
	 * 
	 * @return A reference to the module network object.
	 */
	public org.velnevio.dcts.promot.vizedit.graph.Node getPromotNodeObj(
			final int nodeId) {
		// Throws for an unknown id instead of returning null. The map is null until
		// getPromotNodeIds has run.
		if (this.promotNodeIdToPromotNodeObj.containsKey(nodeId))
			return (org.velnevio.dcts.promot.vizedit.graph.Node) this.promotNodeIdToPromotNodeObj
					.get(nodeId);
		throw new IllegalArgumentException(
				"The value mapped to the current key is null.");
	}

	/**
	 * Gets the network object for a module based on the cytoscape
	 * node.
	 * 
	 * @param navNode
	 *            the node for which we need the promot information
	 * @return A reference to the module network object.
	 */
	public org.velnevio.dcts.promot.vizedit.graph.Node getPromotNodeObj(
			final NavNode navNode) {
		// This is a two-step lookup: the root-graph index goes to a promot id registered through
		// setRootGraphId, then that id goes to the object. Either step throws if the mapping is
		// missing.
		final int promotNodeId = this.getPromotNodeId(navNode
				.getRootGraphIndex());
		final org.velnevio.dcts.promot.vizedit.graph.Node promotNodeObj = this
				.getPromotNodeObj(promotNodeId);
		return promotNodeObj;
	}

	/**
	 * Gets the network object for an interaction.
	 * 
	 * @return A reference to the interaction network object.
	 */
	public org.velnevio.dcts.promot.vizedit.graph.Edge getPromotEdgeObj(
			final int edgeId) {
		// Ids come from getPromotEdgeIds. The map is null until that method has run.
		if (this.promotEdgeIdToPromotEdgeObj.containsKey(edgeId))
			return (org.velnevio.dcts.promot.vizedit.graph.Edge) this.promotEdgeIdToPromotEdgeObj
					.get(edgeId);
		throw new IllegalArgumentException(
				"The value mapped to the current key is null.");
	}

	/**
	 * The map is created lazily. Storing a model again for the same promot node id replaces the
	 * earlier model.
	 */
	public void setPromotModel(final int promotNodeId,
			final ModuleGraphModel model) {
		if (this.promotModuleIdToPromotModel == null)
			this.promotModuleIdToPromotModel = new OpenIntObjectHashMap();
		this.promotModuleIdToPromotModel.put(promotNodeId, model);
	}

	/**
	 * Sets up the mapping between the node-id used by cytoscape/promot
	 * and the node id used by giny.
	 * 
	 * @param promotNodeId
	 *            the promot node id
	 * @param rootGraphId
	 *            the root graph node id
	 */
	public void setRootGraphId(final int promotNodeId, final int rootGraphId) {
		// Both directions are created together and written together, so each pair can be looked up
		// from either side.
		if (this.promotNodeIdToRootGraphNodeId == null) {
			this.promotNodeIdToRootGraphNodeId = new OpenIntIntHashMap();
			this.rootGraphNodeIdToPromotNodeId = new OpenIntIntHashMap();
		}
		this.promotNodeIdToRootGraphNodeId.put(promotNodeId, rootGraphId);
		this.rootGraphNodeIdToPromotNodeId.put(rootGraphId, promotNodeId);
	}

	/**
	 * Gets the root graph id for a node based on the promot network id
	 * for that node.
	 * 
	 * @param promotNodeId
	 *            the promot node id
	 * @return the corresponding rootGraphId
	 */
	public int getRootGraphNodeId(final int promotNodeId) {
		// Throws for an id that was never registered. Both maps are null until the first
		// setRootGraphId call.
		if (this.promotNodeIdToRootGraphNodeId.containsKey(promotNodeId))
			return this.promotNodeIdToRootGraphNodeId.get(promotNodeId);
		throw new IllegalArgumentException(
				"The value mapped to the current key is null.");
	}

	/**
	 * Gets the promot node id for a node based on the root graph id for
	 * that node.
	 * 
	 * @param rootGraphId
	 *            the root graph node id
	 * @return the corresponding promot node id
	 */
	public int getPromotNodeId(final int rootGraphId) {
		if (this.rootGraphNodeIdToPromotNodeId.containsKey(rootGraphId))
			return this.rootGraphNodeIdToPromotNodeId.get(rootGraphId);
		throw new IllegalArgumentException(
				"The value mapped to the current key is null.");
	}

	/**
	 * Throws for an unknown id. The map is null until the first setPromotModel call.
	 */
	public ModuleGraphModel getPromotModel(final int promotId) {
		if (this.promotModuleIdToPromotModel.containsKey(promotId))
			return (ModuleGraphModel) this.promotModuleIdToPromotModel
					.get(promotId);
		throw new IllegalArgumentException(
				"The value mapped to the current key is null.");
	}

	/**
	 * The map is null until the first setPromotModel call.
	 */
	public int getPromotModuleCount() {
		return this.promotModuleIdToPromotModel.size();
	}

	public int getPromotNodeId(final org.velnevio.dcts.promot.vizedit.graph.Node Node) {
		// This is a linear search using equals(). If the node is mapped to more than one id, the
		// lowest of those ids is returned.
		final IntArrayList keys = this.promotNodeIdToPromotNodeObj.keys();
		boolean found = false;
		int lowest = 0;
		for (int k = 0; k < keys.size(); k++)
			if (Node != null
					&& Node.equals(this.promotNodeIdToPromotNodeObj.get(keys.get(k)))
					&& (!found || keys.get(k) < lowest)) {
				found = true;
				lowest = keys.get(k);
			}
		if (found)
			return lowest;
		throw new IllegalArgumentException(
				"The value mapped to the current key " + Node
						+ " into the given hashmap is null.");
	}

	/**
	 * Returns a vector of ids that map to the given vector of promot
	 * edges.
	 * 
	 * @param edges
	 *            the vector of promot edges for which the ids are
	 *            requested.
	 * 
	 * @return a PromotVector object, containing the requested edge ids
	 */
	public PromotVector getPromotEdgeIds(final Vector edges, final int startIndex) {
		// Edges only get the id-to-object direction. Unlike nodes, there is no object-to-id
		// vector.
		final PromotVector ids = new PromotVector(edges.size());
		// create the mapping of promot ids to edge objects
		if (this.promotEdgeIdToPromotEdgeObj == null)
			this.promotEdgeIdToPromotEdgeObj = new OpenIntObjectHashMap(
					PrimeFinder.nextPrime(edges.size()));
		// create the list of ids and add the mapping
		for (int i = 0; i < edges.size(); i++) {
			ids.add(new Integer(startIndex + i));
			// If a batch overlaps an earlier id range, it replaces those mappings, as for nodes.
			this.promotEdgeIdToPromotEdgeObj.put(startIndex + i, edges.get(i));
		}
		return ids;
	}

}
