/*
 * Edge of the navigation root graph. It stores only its index and the root graph, and it answers
 * direction, source and target by asking the root graph with that index. The methods inherited
 * from the GEF edge return null or do nothing.
 */
package org.velnevio.dcts.promot.viznav;

import giny.model.Node;
import giny.model.RootGraph;

import java.awt.Point;

import org.velnevio.dcts.promot.vizedit.graph.Edge;
import org.tigris.gef.base.Layer;
import org.tigris.gef.presentation.FigEdge;

public class NavEdge extends Edge implements giny.model.Edge {

	private static final long serialVersionUID = 7638066328705744340L;

	protected NavRootGraph rootGraph;
	protected int rootGraphIndex;
	protected String identifier;

	public NavEdge(int root_graph_index, RootGraph root_graph){
	  super();
	  rootGraphIndex = root_graph_index;
	  // The cast requires the root graph to be a NavRootGraph; any other RootGraph throws
	  // ClassCastException here.
	  rootGraph = (NavRootGraph) root_graph;
	}
	
	public FigEdge makePresentation ( Layer lay ) {
		return null;
	}
	public String getId()
	{        
		// Returns the empty string whatever the identifier is; getIdentifier is where the real
		// name comes from.
		return "";
	}

	public RootGraph getRootGraph(){
	  return rootGraph;
	}

	public int getRootGraphIndex(){
	  return rootGraphIndex;
	}

	public String getIdentifier()
	{
		// With no identifier set, the index is used as the name; for example, index 7 gives "7".
		if (identifier == null){
		  return new Integer(rootGraphIndex).toString();
		} else {
		  return identifier;
		}
		
	}	


   /**
    * Always returns true. Passing null brings back the index-based name.
    */
   public boolean setIdentifier(String new_id) {
	   identifier = new_id;
	   return true;
    }

	public boolean isDirected()
	{
		return rootGraph.isEdgeDirected(rootGraphIndex);
	}
	
	public Node getSource()
	{
		return rootGraph.getNode(rootGraph.getEdgeSourceIndex(rootGraphIndex));
	}

	public Node getTarget()
	{
		return rootGraph.getNode(rootGraph.getEdgeTargetIndex(rootGraphIndex));
	}	

	//From GEF Edge
	public Point[] getLine () { return null;}
	public void setLine(Point[] p){}

}
