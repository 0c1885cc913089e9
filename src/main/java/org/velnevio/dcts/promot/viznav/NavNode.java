package org.velnevio.dcts.promot.viznav;

import giny.model.GraphPerspective;
import giny.model.RootGraph;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.util.Hashtable;

import org.velnevio.dcts.promot.vizedit.graph.LinkProxy;
import org.velnevio.dcts.promot.vizedit.graph.Node;
import org.tigris.gef.base.Layer;
import org.tigris.gef.presentation.FigNode;

/**
 * <p>NavNode class providing size, position and color of a node.</p>
 */
public class NavNode extends Node implements giny.model.Node {
	
	// initialization
	private static final long serialVersionUID = -6528979828299934590L;
	public NavNode(int root_graph_index, RootGraph root_graph) {
		// save root graph
		rootGraphIndex = root_graph_index;
		// The cast means only a NavRootGraph is accepted; any other RootGraph throws
		// ClassCastException here.
		rootGraph = (NavRootGraph)root_graph;
	}
	
	public Point getLocation() {
		return location;
	}
	
	public Dimension getSize() {
		// DIAMETER is static, so every node reports the same square size, 16 by 16 by default.
		return new Dimension(DIAMETER, DIAMETER);
	}
	
	public Color getColor() {
		return getModel().getColor();
	}
	
	public void initialize(Hashtable args) {	
	}
	
	public FigNode makePresentation(Layer lay) {
		return null;
	}
	
	public String getId() {
		return "";
	}
	
	public LinkProxy getModel() {
		return model;
	}
	
	// return our perspective
	public GraphPerspective getGraphPerspective() {

		// perspective already created?
		if (perspective != null) {
			// re-restore all nodes
			perspective.restoreNodes(rootGraph.getNodeMetaChildIndicesArray(rootGraphIndex));
			// re-restore all edges
			perspective.restoreEdges(rootGraph.getEdgeMetaChildIndicesArray(rootGraphIndex));
		}
		// need to be created
		else {
			// create new graph view with all child nodes and edges
			perspective = rootGraph.createPerspective(rootGraph.getNodeMetaChildIndicesArray(rootGraphIndex) ,rootGraph.getEdgeMetaChildIndicesArray(rootGraphIndex));
		}

		// Either way the perspective holds this node's meta child nodes and edges as of this call.
		// A cached perspective is reused and the current children are restored into it, not
		// rebuilt.
		return perspective;
	}
	
	// set a graph perspective for this node
	public boolean setGraphPerspective(GraphPerspective gp) {
		// set graph perspective
		perspective = (NavGraphPerspective)gp;
		
		// get nodes and edges from perspective and add it to rootgraph
		int nodes[] = perspective.getNodeIndicesArray();
		int edges[] = perspective.getEdgeIndicesArray();
		// Every node and edge of the given perspective becomes a meta child of this node in the
		// root graph. gp must be a NavGraphPerspective, and the result is always true.
		for (int i = 0 ; i < nodes.length ; i++)
			rootGraph.addNodeMetaChild(rootGraphIndex, nodes[i]);
		for (int i = 0 ; i < edges.length ; i++)
			rootGraph.addEdgeMetaChild(rootGraphIndex, edges[i]);
		
		return true;
	}
	
	// return root graph
	public RootGraph getRootGraph() {
		return rootGraph;
	}
	
	// return root graph index
	public int getRootGraphIndex() {
		return rootGraphIndex;
	}
	
	// return identifier
	public String getIdentifier() {
		if (identifier == null) {
			// Without an explicit identifier the root graph index is used as text, e.g. index 42
			// gives "42".
			return (new Integer(rootGraphIndex)).toString();
		}
		else
			return identifier;
	}
	// set identifier
	public boolean setIdentifier(String new_id) {
		identifier = new_id;
		return true;
	}
	
	// properties
	protected int rootGraphIndex;
	protected NavRootGraph rootGraph;
	protected Point location;
	protected LinkProxy model;
	static protected int DIAMETER = 16;
	protected String identifier;
	// our graph perspective
	protected NavGraphPerspective perspective;

}
