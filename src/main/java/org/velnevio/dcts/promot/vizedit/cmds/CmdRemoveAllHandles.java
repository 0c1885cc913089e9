package org.velnevio.dcts.promot.vizedit.cmds;

import java.awt.Point;
import java.util.Iterator;
import java.util.Vector;

import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.vizedit.ModuleConstructionArea;
import org.velnevio.dcts.promot.vizedit.graph.Edge;
import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;
import org.tigris.gef.graph.presentation.NetEdge;
import org.tigris.gef.presentation.FigEdgePoly;

/**
 * A command used to set all edges back to straight lines
 * 
 */
public class CmdRemoveAllHandles extends CmdPromot {

	private static final long serialVersionUID = -1616931368812589756L;
	
	/**
	 * The Constructionarea on which the edges reside
	 */
	ModuleConstructionArea constructionArea;
	/**
	 * The edges to be straightened
	 */
	Vector<NetEdge> edges;
	
	/**
	 * Initializes this command with the construction area
	 * @param constructionArea the construction area, all edges on which are to be set to straight lines
	 */
	public CmdRemoveAllHandles(ModuleConstructionArea constructionArea) {
		super("Straight Line Layout");
		this.constructionArea = constructionArea;
	}

	/**
	 * Reset all edges to straight lines
	 * Note: this is no real undoable command, and thus no undo-able stack so far
	 */
	public void doIt() {
		
		// Edges are read when the command runs, not when it is built, so edges added later are
		// also straightened.
		this.edges = ((ModuleGraphModel)constructionArea.getGraphModel()).getEdges();
		
		Iterator<NetEdge> it = edges.iterator();
		while(it.hasNext()) {
			// Every edge must be an Edge whose figure on the active layer is a FigEdgePoly;
			// otherwise the casts throw.
			Edge edge = (Edge) it.next();
			FigEdgePoly figEdgePoly = (FigEdgePoly) edge.presentationFor(constructionArea.getEditor().getLayerManager().getActiveLayer());
			
			// reset all the edges back to straight line
			Point[] handles = figEdgePoly.getPoints();			
			// Only the two end points are kept. Example: 4 points run the loop twice and remove
			// the two inner handles. Edges with 2 points are left unchanged.
			for (int i=1;i<handles.length-1;i++) {
				figEdgePoly.startTrans();
				figEdgePoly.removePoint(1);  	// always remove handle No. 1, the following ones move up
				figEdgePoly.endTrans();
			}
		}
	}

}
