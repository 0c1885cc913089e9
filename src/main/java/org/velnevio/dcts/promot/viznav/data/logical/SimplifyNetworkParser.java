package org.velnevio.dcts.promot.viznav.data.logical;

import cern.colt.list.IntArrayList;

import coltginy.ColtRootGraph;

import edu.umd.cs.piccolox.util.PFixedWidthStroke;

import giny.view.Bend;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import org.velnevio.dcts.promot.viznav.NavEdge;
import org.velnevio.dcts.promot.viznav.NavEdgeView;
import org.velnevio.dcts.promot.viznav.NavGraphPerspective;
import org.velnevio.dcts.promot.viznav.NavGraphView;
import org.velnevio.dcts.promot.viznav.NavNodeView;

/**
 * 
 * This class simplifies all edges (relations) of the network.
 * It does two things:
 * 1. Replace every edge with a new edge between the root parents of its source and target.
 * 2. Hide all terminal nodes afterwards.
 * 
 */
public class SimplifyNetworkParser
{
	private NavGraphView view;
	private NavGraphPerspective perspective;
	private ColtRootGraph rootGraph;
	
	/**
	 * The constructor rewrites the view at once: creating a parser simplifies the network it is
	 * given.
	 */
	public SimplifyNetworkParser (NavGraphView view){
		this.view = view;
		this.perspective = (NavGraphPerspective)view.getGraphPerspective();
		this.rootGraph = (ColtRootGraph)perspective.getRootGraph();
		simplifyNetwork();
	}
	
	public void simplifyNetwork(){
		List nvList = view.getNodeViewsList();
		List evList = view.getEdgeViewsList();
		
		IntArrayList deleteEdgesList = new IntArrayList(0);
		
		// relocate edge ends
		// First save edges in deleteList
		for(int i=0; i < evList.size(); i++){
			NavEdgeView ev = (NavEdgeView)evList.get(i); // Be careful with this edge! Has to create new edge before deleting this one.
			NavNodeView source = ev.getSourceNode(true); // to root parent
			NavNodeView target = ev.getTargetNode(true); // to root parent
			relocateEdgeEnds(ev, source, target);		
			if (!deleteEdgesList.contains(ev.getRootGraphIndex())) deleteEdgesList.add(ev.getRootGraphIndex());
		}
		
		// delete the unused edges
		for (int i=0; i < deleteEdgesList.size(); i++){
			deleteEdge((NavEdgeView) view.getEdgeView(deleteEdgesList.get(i)));
		}
		
		// now hide terminals
		for(int i=0; i < nvList.size(); i++){
			NavNodeView nv = (NavNodeView)nvList.get(i);
			if (nv.isTerminalNode())
				deleteNode(nv);
		}
	}

	/**
	 * Self-interactions are skipped, so an edge whose ends share one root parent gets no
	 * replacement, yet the caller still deletes the old edge. Such an edge simply disappears.
	 */
	public void relocateEdgeEnds (NavEdgeView evOld, NavNodeView source, NavNodeView target){
		int sourceId = source.getRootGraphIndex();
		int targetId = target.getRootGraphIndex();
				
		// Don't do self interactions
		if (sourceId!=targetId){
			int sourceRootId = view.getGraphPerspective().getRootGraphNodeIndex(sourceId);
			int targetRootId = view.getGraphPerspective().getRootGraphNodeIndex(targetId);
			
			// Create root graph edge
			int rootId = rootGraph.createEdge(sourceRootId, targetRootId);
			
			// Create graph perspective edge and the edgeView
			int edgeId = perspective.restoreEdge(rootId);
			NavEdge navEdge = (NavEdge) rootGraph.getEdge(rootId);
			// addEdgeView takes the perspective index from restoreEdge, so the edge must be
			// restored in the perspective before its view is made.
			NavEdgeView ev = (NavEdgeView) view.addEdgeView(edgeId);
			String.valueOf(ev.getRootGraphIndex());
	
			NavNodeView evParent = ev.getEdgeParent();
			evParent.addChild(ev);
	
			// edge style
			ev.setStroke(new PFixedWidthStroke(2.0f));
			ev.setStrokePaint(java.awt.Color.LIGHT_GRAY);
			ev.setPickable(true);
			
			Bend evBend = ev.getBend();
			// The new bend is cleared first, so it ends up holding only the handles copied from
			// the old edge.
			evBend.removeAllHandles();
			
			// copy the handles of the old edge in reverse order
			ArrayList handles = (ArrayList)evOld.getBend().getHandles();
			// The loop runs last to first, so handles A, B, C on the old edge become C, B, A on
			// the new one.
			for (int j=handles.size()-1; j>=0; j--){
				evBend.addHandle((Point2D)handles.get(j));
			}
			
			ev.setPickable(true);
			
			// also copy NavEdgeView attributes from original data
			ev.setAttributeValue("InteractionType", evOld.getAttributeValue("InteractionType"));
			ev.setAttributeValue("PromotType", evOld.getAttributeValue("PromotType"));
			ev.setAttributeValue("InteractionDistance", evOld.getAttributeValue("InteractionDistance"));
		}
	}
	
	public void deleteNode (NavNodeView node){
		// The node view is removed only if the view still lists it. The node is hidden in the
		// perspective in every case.
		int nodeId = node.getRootGraphIndex();
		
		// Remove node (nodeView)
		if(view.getNodeViewsList().contains(node)){
			view.removeNodeView(nodeId);
		}
		// hide node in perspective
		perspective.hideNode(nodeId);
	}
	
	public void deleteEdge (NavEdgeView edge){
		// Order is view, then perspective, then root graph, so the edge leaves the display before
		// its root graph entry is removed.
		int edgeId = edge.getRootGraphIndex();
		
		// Remove edge (edgeView)
		if(view.getEdgeViewsList().contains(edge))
			view.removeEdgeView(edgeId);
		//... and hide edge in perspective
		perspective.hideEdge(edgeId);
		// remove edge from rootGraph
		perspective.getRootGraph().removeEdge(edgeId);
	}
	
}
