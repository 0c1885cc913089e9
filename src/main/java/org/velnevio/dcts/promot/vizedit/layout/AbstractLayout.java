/*
 * Gives concrete layout algorithms for a module diagram shared helpers to read and move node
 * figures, inspect neighbors and edges, measure edge geometry and push overlapping nodes apart;
 * each subclass supplies doLayout. Positions are read from and written to the GEF figures of the
 * editor's active layer, with one figure cached per node in nodeFigMap. The fill methods build
 * snapshots (LayoutNode, LayoutEdge, LayoutPort) keyed by hash codes, which the int-id overloads
 * then read and move without touching the figures. A lock set marks nodes to keep in place for
 * callers that filter with removeLockedNodesFromNodes. After a layout, fitModelToWindow or
 * transformNodesToPositiveCoordinates shift the result into view, and a progress monitor can
 * report long steps.
 */
package org.velnevio.dcts.promot.vizedit.layout;

import CyneTor.ModuleClassProxy;
import CyneTor.PromotClassProxy;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.ProgressMonitor;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.semantics.DynamicLibrary;
import org.velnevio.dcts.promot.semantics.StructLibrary;
import org.velnevio.dcts.promot.vizedit.ModuleConstructionArea;
import org.velnevio.dcts.promot.vizedit.graph.Edge;
import org.velnevio.dcts.promot.vizedit.graph.LinkNode;
import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;
import org.velnevio.dcts.promot.vizedit.graph.ModuleNode;
import org.velnevio.dcts.promot.vizedit.graph.Node;
import org.velnevio.dcts.promot.vizedit.graph.TerminalEdge;
import org.velnevio.dcts.promot.vizedit.graph.TerminalNode;
import org.velnevio.dcts.promot.vizedit.layout.data.LayoutEdge;
import org.velnevio.dcts.promot.vizedit.layout.data.LayoutNode;
import org.velnevio.dcts.promot.vizedit.layout.data.LayoutPort;
import org.velnevio.dcts.promot.vizedit.presentation.FigShapeNode;
import org.velnevio.dcts.promot.vizedit.presentation.FigTerminalEdge;
import org.velnevio.dcts.promot.vizedit.presentation.FigTerminalLabel;
import org.velnevio.dcts.promot.vizedit.presentation.FigTerminalNode;
import org.tigris.gef.base.Editor;
import org.tigris.gef.base.Globals;
import org.tigris.gef.base.LayerPerspective;
import org.tigris.gef.base.SelectionManager;
import org.tigris.gef.graph.presentation.NetPort;
import org.tigris.gef.presentation.Fig;
import org.tigris.gef.presentation.FigEdgePoly;
import org.tigris.gef.presentation.FigNode;

/**
 * Subclasses are built for one ModuleConstructionArea; every helper below reads the graph model,
 * layer and editor captured from that area when the object is built.
 */
public abstract class AbstractLayout {
	
    /**
     * These five fields come from the construction area in setModuleConstructionArea, so they
     * reflect the area's graph, active layer and size at that moment.
     */
    protected ModuleGraphModel graphModel;
    protected LayerPerspective layer;
    protected Dimension dimension;
    protected ModuleConstructionArea area;
    protected LayoutManager manager;
    /* attention: lockedNodes does not contain a copy, lockedNodeIDs does!!! Only use lock method!*/
    protected Vector<Node> nodes;
    protected Vector<Edge> edges;
    /**
     * Hash codes in the same order as nodes, rebuilt by fillLayoutNodesHashMap; index i here names
     * nodes.get(i), which the int-id getBoundsIntersectionPoint depends on to map an id back to
     * its Node.
     */
    protected Vector<Integer> nodeIDs;
    protected Vector<Integer> edgeIDs;
    protected Vector<Node> details;
    /**
     * Snapshots keyed by hash code: node ids come from Node.hashCode, edge ids from Edge.hashCode,
     * and port ids from the port's hashCode.
     */
    protected HashMap<Integer, LayoutNode> layoutNodesHashMap;
    protected HashMap<Integer, LayoutEdge> layoutEdgesHashMap;
    protected HashMap<Integer, LayoutPort> layoutPortsHashMap;
    
    /** vector with node ids, which should'nt be moved during layout*/
    protected Vector<Integer> lockedNodeIDs = new Vector<Integer>();
    /**
     * Set used for fast isLocked lookups; lockedNodeIDs holds the hash codes of the same nodes,
     * and lock keeps the two in step.
     */
    protected Set<Node> lockedNodes = new HashSet<Node>();
	/**
	 * Taken from Promot's static fields in the constructor and read only by isModul;
	 * isLinkNodeCompoundNodeCouple and isCompoundNode read Promot.structLib directly instead.
	 */
	private DynamicLibrary dynamicLibrary;
	private StructLibrary structLibrary;
    
    /**
     * setModuleConstructionArea runs first, so the area, graph model and layer are already set
     * when the library fields are filled.
     */
    public AbstractLayout(ModuleConstructionArea area){
		super();
		setModuleConstructionArea(area);
		dynamicLibrary = Promot.dynLib;
		structLibrary = Promot.structLib;
	}
    

    /**
     * Entry point of a concrete algorithm; it is expected to move nodes through the helpers here
     * and may fill the snapshot maps first.
     */
    public abstract void doLayout();
    
    /**
     * Per-node figure cache filled lazily by getNodeFig; entries stay for the life of this layout
     * object.
     */
    protected Map<Node, FigNode> nodeFigMap = new HashMap<Node, FigNode>();
	private ProgressMonitor progressMonitor;
    /**
     * Looks the figure up in the cache and, on a miss, asks the node for its presentation in the
     * active layer and stores it, so presentationFor is called at most once per node.
     */
    protected FigNode getNodeFig(Node node) {
    	FigNode figNode = nodeFigMap.get(node);
    	if(figNode==null){
    		figNode = node.presentationFor(layer);
    		nodeFigMap.put(node, figNode);
    	}
    	return figNode;
    }
    
    protected Point getCenter(Node node) {
        return getNodeFig(node).center();
    }

    /**
     * The move is bracketed by startTrans and endTrans, the GEF pattern for changing a figure's
     * geometry.
     */
    protected void setCenter(Node node, Point newCenter){
        FigNode figNode = getNodeFig(node);
        figNode.startTrans();
        figNode.setCenter(newCenter);
        figNode.endTrans();
    }
    
    protected Rectangle getBounds(Node node){
        return getNodeFig(node).getBounds();
    }
    
    /**
     * Half the diagonal of the whole figure's bounds, i.e. the radius of a circle around it; for a
     * 30 by 40 figure: sqrt(900 + 1600) / 2 = 25.
     */
    protected double getBoundsRadius(Node node){
        Rectangle bounds = getNodeFig(node).getBounds();
        return Math.sqrt(Math.pow(bounds.width, 2)+Math.pow(bounds.height, 2))/2;
    }
    
    /**
     * Assumes the node's figure is a FigShapeNode; the center of its inner shape is returned, not
     * the center of the whole figure.
     */
    protected Point getIconCenter(Node node) {
  		FigShapeNode figNode = (FigShapeNode) getNodeFig(node);
  		Fig icon = figNode.getShape();
  		return icon.center();
      }
    
    /**
     * Converts a wanted icon center into a figure center and moves the figure. The shift matches
     * an icon sitting in the bottom-left corner of the figure: figure 100x80, icon 40x40 gives x
     * += 50 - 20 = 30 and y -= 40 - 20 = 20. The caller's Point object is modified in place.
     */
    protected void setIconCenter(Node node, Point newCenter){
        FigNode figNode = getNodeFig(node);
    	Fig icon = ((FigShapeNode) figNode).getShape();
    	newCenter.x += figNode.getBounds().width/2 - icon.getBounds().width/2;
    	newCenter.y -= figNode.getBounds().height/2 - icon.getBounds().height/2;
    	figNode.startTrans();
    	figNode.setCenter(newCenter);
    	figNode.endTrans();
       }
    
    protected Rectangle getIconBounds(Node node) {
  		FigShapeNode figNode = (FigShapeNode) getNodeFig(node);
  		Fig icon = figNode.getShape();
  		return icon.getBounds();
      }
    
    /**
     * Same half-diagonal as getBoundsRadius, computed on the icon shape only.
     */
    protected double getIconRadius(Node node){
  		FigShapeNode figNode = (FigShapeNode) getNodeFig(node);
  		Fig icon = figNode.getShape();
        return Math.sqrt(Math.pow(icon.getBounds().width, 2)+Math.pow(icon.getBounds().height, 2))/2;
    }
    
    // get actual nodes from graph model and filters out terminal nodes if needed.
    protected Vector<Node> getNodes(boolean withTerminals){
        Vector<Node> nodes = graphModel.getNodes();
        Vector<Node> newNodesVector = new Vector<Node>();
        if(withTerminals==false){
            Iterator it = nodes.iterator();
        	while(it.hasNext()){
        	    Node node =(Node)it.next();
        	    if (node instanceof TerminalNode == false){
        	    	newNodesVector.add(node);
        	    }
        	}
        }else{
        	// No filtering: the vector that graphModel.getNodes() returned is handed back as is,
        	// not a new one, so callers that change it act on that same object.
        	newNodesVector = nodes;
        }
	return newNodesVector;
      }
    
  // Get the hash codes of all actual nodes, in the order of the graph model's nodes.
	protected Vector getNodeIDs(boolean withTerminals) {
		// Ids are node hash codes, the same key used by layoutNodesHashMap and lockedNodeIDs.
		Vector<Node> nodes = graphModel.getNodes();
		Vector<Integer> nodeIDs = new Vector<Integer>();
		Iterator it = nodes.iterator();
		while (it.hasNext()) {
			Node node = (Node) it.next();
			if (withTerminals == false && node instanceof TerminalNode) {
				continue;
			} else {
				nodeIDs.add(new Integer(node.hashCode()));
			}
		}
		return nodeIDs;
	}
  
  // removes locked Nodes from selected Vector and returns it.
  protected Vector removeLockedNodesFromNodes (Vector nodes) {
  	Iterator it = nodes.iterator();
    // Removes in place and returns the argument itself. After a removal i is stepped back so the
    // element that shifted into slot i is checked too; with [a, L, b] and L locked, L is removed
    // at i=1, i goes back to 0 and then 1, and b is tested.
    for(int i = 0; i<nodes.size();i++){
      Node node = (Node) nodes.get(i);
      if(lockedNodes.contains(node)){
          nodes.remove(i);
          i--;
      }
    }
    return nodes;
  }
  
  // get actual edges from graph model and filter out all edges containing terminals, if needed.
  protected Vector<Edge> getEdges(boolean withTerminals){
    // clone is needed to prevent java.util.ConcurrentModificationException   
    Vector<Edge> edges = (Vector<Edge>)graphModel.getEdges().clone();
    // Both paths return a shallow clone of the model's edge list, so the removals below never
    // touch the model's own vector.
    if(withTerminals==true) return edges;
    // clone again is needed to prevent concurrentmodificationexception
    Iterator edgeIt = ((Vector) edges.clone()).iterator();
    // Iterating a second clone while removing from the first avoids modifying the vector being
    // iterated.
    while(edgeIt.hasNext()){
    	Object e = edgeIt.next();
    	if(TerminalEdge.class.isInstance(e)){
    	    edges.remove(e);
    	}
    }
    return edges;
  }
  
  /**
   * Collects hash codes of edges that join skeleton nodes only, skipping any edge whose source or
   * target node hash code is in detailIDs.
   */
  protected Vector getSkeletonEdgeIDs(boolean withTerminals, Vector detailIDs) {
		// clone is needed to prevent java.util.ConcurrentModificationException
		Vector edges = (Vector) graphModel.getEdges().clone();
		Vector<Integer> skeletonEdgeIDs = new Vector<Integer>();
		// clone again is needed to prevent concurrentmodificationexception
		Iterator edgeIt = ((Vector) edges.clone()).iterator();
		while (edgeIt.hasNext()) {
			Edge e = (Edge) edgeIt.next();
			// Because && binds tighter than ||, the test reads (no terminals and terminal edge) or
			// source is detail or target is detail, so edges touching a detail node are dropped
			// even when withTerminals is true.
			if (withTerminals == false
					&& TerminalEdge.class.isInstance(e)
					|| detailIDs.contains(e.getSourcePort().getParentNode().hashCode())
					|| detailIDs.contains(e.getDestPort().getParentNode().hashCode())) {
				continue;
			} else
				skeletonEdgeIDs.add(e.hashCode());
		}
		return skeletonEdgeIDs;
	}

  
  /*--------------------
   * 
   * LOCKING
   -------------------------*/
  //lock/unlock 
   public void lock(Node node, boolean locked){
        if(locked==true){
        	// The id is stored only when the node is newly added to the set, so the id list and
        	// the set stay in step. new Integer(...) forces the remove(Object) overload instead
        	// of remove(int index).
        	if(lockedNodes.add(node)){
        		lockedNodeIDs.add(new Integer(node.hashCode()));
        	}
        }else{
        	// Unlocking a node that is not locked changes neither collection.
        	lockedNodes.remove(node);
        	lockedNodeIDs.remove(new Integer(node.hashCode()));
        }
    }
    
    /**
     * Applies the single-node lock to each element, which must be a Node.
     */
    public void lock(Vector nodes, boolean locked){
       for(int i =0; i<nodes.size();i++){
        Node node = (Node) nodes.get(i);
        lock(node,locked);
      }
    }

    protected boolean isLocked(Node node){
        return lockedNodes.contains(node);
    }
    
    /**
     * Clears both collections together so they stay in step.
     */
    public void unLockAllNodes(){
    	lockedNodes.clear();
    	lockedNodeIDs.clear();
    }
    
    /**
     * Reads the selection of the global current editor, which is not necessarily this area's
     * editor; only FigNode selections count, and each contributes its owner cast to Node.
     */
    public Vector<Node>  getSelectedNodes(){
    	Vector<Node> selectedNodes = new Vector<Node>();
        Editor ce = Globals.curEditor();
        SelectionManager sm = ce.getSelectionManager();
        Vector<Fig> selectedFigs = sm.getFigs();
        for(int i =0;i<selectedFigs.size();i++){
             Fig fig = selectedFigs.get(i);
             if(fig instanceof FigNode){
                  selectedNodes.add((Node)fig.getOwner());
             }
        }
        return selectedNodes;
    }
    
    /**
     * Every model node, terminals included, that is not in the current selection; the contains
     * check is a linear scan per node.
     */
    public Vector<Node>  getUnSelectedNodes(){
    	Vector nodes  = graphModel.getNodes();
    	Vector<Node> unSelectedNodes = new Vector<Node>();
    	Vector selectedNodes = getSelectedNodes();
    	for(int i = 0;i<nodes.size();i++){
    		Node node = (Node) nodes.get(i);
    		if(!selectedNodes.contains(node)){
    			unSelectedNodes.add(node);
    		}
    	}
    	return unSelectedNodes;
    }
    
    /**
     * Walks each port of node and each edge on that port, collecting the node at the other end. A
     * neighbor joined by several edges is listed once per edge, so the size of the result is an
     * edge count used as a degree by getSkeletonGraph, isDetail and getPhiFromGEM.
     */
    protected Vector getNeighbors(Node node, boolean withTerminals) {
		Vector<Object> neighborsVector = new Vector<Object>();
		Vector ports = node.getPorts();
		for (int j = 0; j < ports.size(); j++) {
			NetPort port = (NetPort) ports.elementAt(j);
			Vector nodeEdges = port.getEdges();
			for (int k = 0; k < nodeEdges.size(); k++) {
				Edge e = (Edge) nodeEdges.get(k);
				// Ends whose port has no parent node are skipped rather than added as null.
				Node neighbor = (Node) e.otherEnd(port).getParent();
				if (neighbor == null) {
					continue;
				}
				if (!withTerminals) {
				    if(TerminalNode.class.isInstance(neighbor)){
				        continue;
				    }
				}
				neighborsVector.add(neighbor);
			}
		}
		return neighborsVector;
	}
    
    // changes v in place to a random permutation of v
    protected Vector permuteRandom(Vector<Node> v){
        int n = v.size();
        // Each index in turn is swapped with a random index in [0, n), possibly itself; for [a, b,
        // c], drawing 2 at i=0 gives [c, b, a] before the next step.
        for(int i=0; i<n; i++){
            int newPos = (int)(Math.random()*n);
            Node oldVal = v.elementAt(newPos);
            v.set(newPos,v.elementAt(i));
            v.set(i,oldVal);
        }
        return v;
    }
    
    //FIXME: at the moment only outer leaves are removed, for a complete skeleton graph this method
    // must consist some sort of a recursion scheme and remove all leaves of leaves, ...
	protected Vector getSkeletonGraph(Vector nodes, Vector<Node> details, boolean withTerminals) {
		Vector<Node> skeleton = new Vector<Node>();
		Iterator it = nodes.iterator();
		while (it.hasNext()) {
			Node node = (Node) it.next();
			// A node stays in the skeleton when getNeighbors reports more than one entry or when
			// it is a terminal; nodes with zero or one entry are appended to the caller's details
			// vector, which is never cleared here.
			if (this.getNeighbors(node, withTerminals).size() > 1
					|| node instanceof TerminalNode) {
				skeleton.add(node);
			} else {
				// skeleton leaf detected
				details.add(node);
			}
		}
		return skeleton;
	}
    /**
     * Same classification as getSkeletonGraph, applied to the nodes field and producing hash
     * codes; detailIDs is appended to.
     */
    protected Vector getSkeletonGraphIDs(Vector<Integer> nodeIDs,Vector<Integer> detailIDs, boolean withTerminals) {
			Vector<Integer> skeletonIDs = new Vector<Integer>();
			Iterator it = nodes.iterator();
			while (it.hasNext()) {
				Node node = (Node) it.next();
				if (this.getNeighbors(node, withTerminals).size() > 1
						|| node instanceof TerminalNode) {
					skeletonIDs.add(new Integer(node.hashCode()));
				} else {
					// skeleton leaf detected
					detailIDs.add(new Integer(node.hashCode()));
				}
			}
			return skeletonIDs;
		}
    
    // returns the length of edge between start and end, if there is one,
    // else Double.MAX_VALUE.
    protected double getEdgeLength(Node start, Node end){
        double length = 0;
        NetPort startPort;
        NetPort endPort;
        Vector nodeEdges;
        Vector ports = start.getPorts();
        for (int j = 0; j < ports.size(); j++) {
            startPort = (NetPort) ports.elementAt(j);
            nodeEdges = startPort.getEdges();
            for (int k = 0; k < nodeEdges.size(); k++) {
                Edge edge = (Edge) nodeEdges.get(k);
                if(edge.otherEnd(startPort).getParentNode()==end){
                    endPort = edge.otherEnd(startPort);
                    FigEdgePoly figEdgePoly = (FigEdgePoly)edge.presentationFor(layer);
                    // Straight-line distance between the first and last polyline points, not the
                    // length of the polyline; when several edges join start and end, the first
                    // found through start's ports is measured.
                    return figEdgePoly.getPoints(0).distance(figEdgePoly.getPoints(figEdgePoly.getPoints().length-1));
                }
            }
        }
        length = Double.MAX_VALUE;
        return length;
    }
    
    /**
     * Measures how far the edge runs from its end at start to where its straight chord crosses
     * start's rectangle (icon or whole figure), taking the farthest crossing if it crosses several
     * sides. Returns 0 when no edge joins the nodes or the chord does not cross the rectangle.
     */
    protected double getInnerEdgeLength(Node start, Node end, boolean iconBounds){
        double length = 0;
        NetPort startPort;
        NetPort endPort;
        Vector nodeEdges;
        Vector ports = start.getPorts();
        Rectangle bounds;
        if(iconBounds){
        	bounds = this.getIconBounds(start);
        }else{
        	bounds = this.getBounds(start);
        }
        // Corners run top-left, top-right, bottom-right, bottom-left in screen coordinates, so
        // consecutive pairs plus the wrap from the last to the first give the four sides.
        Point[] corners = new Point[4];
        corners[0] = bounds.getLocation();
        corners[1] = new Point(bounds.getLocation().x+bounds.width,bounds.getLocation().y);
        corners[2] = new Point(bounds.getLocation().x+bounds.width, bounds.getLocation().y+bounds.height);
        corners[3] = new Point(bounds.getLocation().x,bounds.getLocation().y+bounds.height);
        
        for (int j = 0; j < ports.size(); j++) {
            startPort = (NetPort) ports.elementAt(j);
            nodeEdges = startPort.getEdges();
            for (int k = 0; k < nodeEdges.size(); k++) {
                Edge edge = (Edge) nodeEdges.get(k);
                if(edge.otherEnd(startPort).getParentNode()==end){
                    endPort = edge.otherEnd(startPort);
                    FigEdgePoly figEdgePoly = (FigEdgePoly)edge.presentationFor(layer);
                    Point startPoint;
                    Point endPoint;
                    // Point 0 is taken to lie at the source port; when end owns the destination
                    // port, point 0 is start's side, otherwise the order is swapped so startPoint
                    // is always on start's side.
                    if(edge.getDestPort()==endPort){
                    	startPoint = figEdgePoly.getPoints(0);
                    	endPoint = figEdgePoly.getPoints(figEdgePoly.getPoints().length-1);
                    }else{
                    	startPoint = figEdgePoly.getPoints(figEdgePoly.getPoints().length-1);
                    	endPoint = figEdgePoly.getPoints(0);
                    }
                    Line2D.Double edgeLine = new Line2D.Double(startPoint,endPoint);
                    Line2D.Double boundsLine;
                    for (int i = 0; i < 4; i++) {
                        if(i<3){
                            boundsLine = new Line2D.Double(corners[i],corners[i+1]);
                        }else{
                            boundsLine = new Line2D.Double(corners[3],corners[0]);
                        }
                        if (edgeLine.intersectsLine(boundsLine)){
                            Point2D.Double intersection = this.getLineLineIntersection(edgeLine, boundsLine);
                            if(startPoint.distance(intersection)>length){
                                length = startPoint.distance(intersection);     
                            }
                        }
                    }
                    // Only the first edge found between the nodes is measured.
                    return length;
                }
            }
        }
        return length;
    }
    
    /**
     * Intersects the straight line between the two centers (icon or figure) with start's rectangle
     * and returns the crossing on the first side hit in the order top, right, bottom, left.
     */
    protected Point2D.Double getBoundsIntersectionPoint(Node start, Node end, boolean iconBounds){
        double length = 0;
        Rectangle bounds;
        Line2D.Double edgeLine;
        if(iconBounds){
           	bounds = this.getIconBounds(start);
           	edgeLine = new Line2D.Double(this.getIconCenter(start), this.getIconCenter(end));
        }else{
        	bounds = this.getBounds(start);
           	edgeLine = new Line2D.Double(this.getCenter(start), this.getCenter(end));
        }
        Point[] corners = new Point[4];
        corners[0] = bounds.getLocation();
        corners[1] = new Point(bounds.getLocation().x+bounds.width,bounds.getLocation().y);
        corners[2] = new Point(bounds.getLocation().x+bounds.width, bounds.getLocation().y+bounds.height);
        corners[3] = new Point(bounds.getLocation().x,bounds.getLocation().y+bounds.height);
        
        Line2D.Double boundsLine;
        for (int i = 0; i < 4; i++) {
            if(i<3){
                boundsLine = new Line2D.Double(corners[i],corners[i+1]);
            }else{
                boundsLine = new Line2D.Double(corners[3],corners[0]);
            }
            if (edgeLine.intersectsLine(boundsLine)){
                Point2D.Double intersection = this.getLineLineIntersection(edgeLine, boundsLine);
                return intersection;
            }
        }

        // Reached when the segment crosses no side, for example when end's center lies inside
        // start's rectangle.
        return null;
    }
    
	/**
	 * Same computation on the LayoutNode snapshots. Both ids must be keys of layoutNodesHashMap
	 * and present in nodeIDs, since the Node lookups through nodes.get(nodeIDs.indexOf(...)) run
	 * in both branches.
	 */
	protected Point2D.Double getBoundsIntersectionPoint(int nodeIdStart,
			int nodeIdEnd, boolean iconBounds) {
		double length = 0;
		Rectangle bounds;
		Line2D.Double edgeLine;
		LayoutNode layoutNodeStart = layoutNodesHashMap.get(nodeIdStart);
		LayoutNode layoutNodeEnd = layoutNodesHashMap.get(nodeIdEnd);
		if (iconBounds) {
			bounds = layoutNodeStart.getIconBounds();
			edgeLine = new Line2D.Double(layoutNodeStart.getIconCenter(), layoutNodeEnd.getIconCenter());
			Node startNode = nodes.get(nodeIDs.indexOf(nodeIdStart));
			Node endNode = nodes.get(nodeIDs.indexOf(nodeIdEnd));
			Line2D.Double fix = new Line2D.Double(this.getIconCenter(startNode), this.getIconCenter(endNode));
			Rectangle bounds2 = this.getIconBounds(startNode);
		} else {
			bounds = layoutNodeStart.getBounds();
			edgeLine = new Line2D.Double(layoutNodeStart.getBoundsCenter(), layoutNodeEnd.getBoundsCenter());
			Node startNode = nodes.get(nodeIDs.indexOf(nodeIdStart));
			Node endNode = nodes.get(nodeIDs.indexOf(nodeIdEnd));
			Line2D.Double fix = new Line2D.Double(this.getCenter(startNode), this.getCenter(endNode));
			Rectangle bounds2 = this.getBounds(startNode);
		}
		Point[] corners = new Point[4];
		corners[0] = bounds.getLocation();
		corners[1] = new Point(bounds.getLocation().x + bounds.width,
				bounds.getLocation().y);
		corners[2] = new Point(bounds.getLocation().x + bounds.width,
				bounds.getLocation().y + bounds.height);
		corners[3] = new Point(bounds.getLocation().x,
				bounds.getLocation().y + bounds.height);

		Line2D.Double boundsLine;
		for (int i = 0; i < 4; i++) {
			if (i < 3) {
				boundsLine = new Line2D.Double(corners[i], corners[i + 1]);
			} else {
				boundsLine = new Line2D.Double(corners[3], corners[0]);
			}
			if (edgeLine.intersectsLine(boundsLine)) {
				Point2D.Double intersection = this.getLineLineIntersection(
						edgeLine, boundsLine);
				return intersection;
			}
		}

		return null;
	}
    
    /**
     * Returns the chord end points of the first edge joining start to end, ordered start side
     * first as in getInnerEdgeLength; both entries stay null when no such edge exists.
     */
    protected Point[] getEdgeStartAndEndPoint(Node start, Node end){
        double length = 0;
        NetPort startPort;
        NetPort endPort;
        Vector nodeEdges;
        Vector ports = start.getPorts();
        Point startAndEnd[] = new Point[2];
        
        for (int j = 0; j < ports.size(); j++) {
            startPort = (NetPort) ports.elementAt(j);
            nodeEdges = startPort.getEdges();
            for (int k = 0; k < nodeEdges.size(); k++) {
                Edge edge = (Edge) nodeEdges.get(k);
                if(edge.otherEnd(startPort).getParentNode()==end){
                    endPort = edge.otherEnd(startPort);
                    FigEdgePoly figEdgePoly = (FigEdgePoly)edge.presentationFor(layer);
                    if(edge.getDestPort()==endPort){
                    	startAndEnd[0]  = figEdgePoly.getPoints(0);
                    	startAndEnd[1] = figEdgePoly.getPoints(figEdgePoly.getPoints().length-1);
                    }else{
                    	startAndEnd[0] = figEdgePoly.getPoints(figEdgePoly.getPoints().length-1);
                    	startAndEnd[1] = figEdgePoly.getPoints(0);
                    }
                   return startAndEnd; 
                }
            }
        }
        return startAndEnd;
    }
    
    /**
     * Crossing of the two infinite lines through the segments, by the determinant formula for
     * line-line intersection. Example: (0,0)-(2,2) and (0,2)-(2,0) give the denominator
     * det(-2,-2,-2,2) = -8 and x numerator det(0,-2,-4,-2) = -8, so x = 1, and likewise y = 1.
     */
    public Point2D.Double getLineLineIntersection(Line2D.Double l1, Line2D.Double l2){
    	Point2D.Double intersection = new Point2D.Double(0, 0);	
    	
		double x1 = l1.getX1();
		double y1 = l1.getY1();
		double x2 = l1.getX2();
		double y2 = l1.getY2();
		
		double x3 = l2.getX1();
		double y3 = l2.getY1();
		double x4 = l2.getX2();
		double y4 = l2.getY2();
		
		intersection.x = (int) this.det(this.det(x1,y1,x2,y2), x1 - x2, this.det(x3,y3,x4,y4), x3 - x4) / this.det(x1 - x2, y1 - y2 ,x3 - x4, y3 - y4);
		intersection.y = this.det(this.det(x1,y1,x2,y2), y1 - y2, this.det(x3,y3,x4,y4), y3 - y4) / this.det(x1 - x2, y1 - y2 ,x3 - x4, y3 - y4);
    	return intersection;
    }
    
    /**
     * Determinant of the 2x2 matrix with rows (a, b) and (c, d).
     */
    public double det(double a, double b, double c, double d){
    	return a*d-b*c;
    }
    
    // just norm
    protected double norm(double x, double y){
        double norm = Math.sqrt(x*x + y*y);
        return norm;
    }
    
    /**
     * Dot product of the two vectors: (1,2) and (3,4) give 3 + 8 = 11.
     */
    protected double getTransposed(Point2D.Double p1, Point2D.Double p2){
        return (p1.getX()*p2.getX()+p1.getY()*p2.getY());
    }
    
    /**
     * Angle between two vectors from the arc cosine of their normalized dot product, in [0, pi];
     * (1,0) and (0,1) give pi/2. A zero-length vector divides by zero and yields NaN.
     */
    protected double getAngle(Point2D.Double p1, Point2D.Double p2){
        return Math.acos((p1.x*p2.x+p1.y*p2.y)/(norm(p1.x,p1.y)*norm(p2.x,p2.y)));
    }
    
	/*------------------------
	 * 
	 * OVERLAPPING
	 ------------------------------*/
    
    protected void removeNodeOverlapping(Vector nodes, boolean iconBounds, boolean placeLinkNodesOnCompounds, boolean showProgress) {
		// Repeated sweeps over all ordered pairs, pushing each overlapping pair apart along its
		// axis of smaller overlap. Locked nodes are not excluded here, so callers filter them
		// first if needed.
		boolean isOverlapping = true;
		// round is raised before work, so the loop runs at most maxRounds + 1 = 6 sweeps, the same
		// count used to scale progress.
		int maxRounds = 5;
		int round = 0;
		int margin = 5;
		int nodeCount = nodes.size();
		double progress = 0;
		while (isOverlapping && round <= maxRounds) {
			round++;
			// Counts ordered pairs still assumed overlapping; each pair found apart lowers it, and
			// it reaches 0 only when a whole sweep finds no overlap.
			int overlappingNodeCount = nodeCount * (nodeCount - 1);
			Iterator it1 = nodes.iterator();
			while (it1.hasNext()) {
				// update progress
				if(showProgress){
					// Each outer node adds 100 / (6 * n) percent, so six full sweeps add up to
					// 100; with n = 10 each step adds about 1.67.
					progress += (100 / ((double)(maxRounds + 1) * nodeCount));
					updateProgressMonitor((int)Math.round(progress));
				}
				// Stops the sweep once a previous check found no overlap left.
				if (isOverlapping == false) {
					break;
				}
				Node v1 = (Node) it1.next();
				double v1X;
				double v1Y;
				double w1;
				double h1;
				// Widths and heights are halved with integer division before the conversion to
				// double, so an odd width of 21 gives a half width of 10.
				if(iconBounds){
					v1X = this.getIconCenter(v1).x;
					v1Y = this.getIconCenter(v1).y;
					w1 = this.getIconBounds(v1).width / 2;
					h1 = this.getIconBounds(v1).height / 2;
					Point icon = this.getIconCenter(v1);
				}else{
					v1X = this.getCenter(v1).x;
					v1Y = this.getCenter(v1).y;
					w1 = this.getBounds(v1).width / 2;
					h1 = this.getBounds(v1).height / 2;
					Point icon = this.getCenter(v1);
				}
		
				Iterator it2 = nodes.iterator();
				while (it2.hasNext()) {
					Node v2 = (Node) it2.next();
					if (v1 == v2) {
						continue;
					}
					double v2X;
					double v2Y;
					double w2;
					double h2;
					if(iconBounds){
						v2X = this.getIconCenter(v2).x;
						v2Y = this.getIconCenter(v2).y;
						w2 = this.getIconBounds(v2).width / 2;
						h2 = this.getIconBounds(v2).height / 2;
						Point icon = this.getIconCenter(v2);
					}else{
						v2X = this.getCenter(v2).x;
						v2Y = this.getCenter(v2).y;
						w2 = this.getBounds(v2).width / 2;
						h2 = this.getBounds(v2).height / 2;
						Point icon = this.getIconCenter(v2);
					}

					// when a linknode is overlapping with a compound node and
					// placeLinkNodesOnCompounds = true don't move these nodes.
					if (this.isLinkNodeCompoundNodeCouple(v1, v2)
							&& placeLinkNodesOnCompounds) {
						// A link node resting on a compound node counts as not overlapping when
						// placement on compounds is allowed, so neither is moved.
						overlappingNodeCount--;
					} else if ((v1X - w1 < v2X - w2 && v1X + w1 < v2X - w2)) {
						overlappingNodeCount--;
					} else if (v2X - w2 < v1X - w1 && v2X + w2 < v1X - w1) {
						overlappingNodeCount--;
					} else if (v1Y - h1 < v2Y - h2 && v1Y + h1 < v2Y - h2) {
						overlappingNodeCount--;
					} else if (v2Y - h2 < v1Y - h1 && v2Y + h2 < v1Y - h1) {
						overlappingNodeCount--;
					} else {
						// dx is the horizontal overlap plus margin, (w1 + w2) - |v1X - v2X| + 5;
						// with half widths 10 and centers 0 and 15 it is 20 - 15 + 5 = 10, and dy
						// is formed the same way vertically.
						double dx = Math.min((w1 + w2) - (v1X - v2X),
								(w1 + w2) - (v2X - v1X)) + margin;
						double dy = Math.min((h1 + h2) - (v1Y - v2Y),
								(h1 + h2) - (v2Y - v1Y)) + margin;

						// Pushes along the axis with less overlap, each node moving half of the
						// amount plus one: with dx = 10 both shift by 5.5, giving centers -5.5 and
						// 20.5, stored as -5 and 20 after truncation.
						if (dx < dy) {
							if (v1X < v2X) {
								v1X -= (dx + 1) / 2;
								v2X += (dx + 1) / 2;
							} else {
								v1X += (dx + 1) / 2;
								v2X -= (dx + 1) / 2;
							}
						} else {
							if (v1Y < v2Y) {
								v1Y -= (dy + 1) / 2;
								v2Y += (dy + 1) / 2;
							} else {
								v1Y += (dy + 1) / 2;
								v2Y -= (dy + 1) / 2;
							}
						}
						// v1's coordinates stay in local variables across the inner loop, so later
						// pairs in this sweep start from v1's updated place, while v2 is re-read
						// from its figure each time.
						if(iconBounds){
							this.setIconCenter(v1, new Point((int) v1X, (int) v1Y));
							this.setIconCenter(v2, new Point((int) v2X, (int) v2Y));
						}else{
							this.setCenter(v1, new Point((int) v1X, (int) v1Y));
							this.setCenter(v2, new Point((int) v2X, (int) v2Y));
						}
					}
				}
				// Only a sweep with no overlapping pair ends the loop early; with an empty list
				// the counter is never checked, so all six sweeps run without work.
				if (overlappingNodeCount == 0) {
					isOverlapping = false;
				}
			}
		}
	}
  
    /**
     * Pushes one pair apart once, with a margin of 10, and only if areOverlapping reports them as
     * overlapping.
     */
    protected void removeNodeOverlapping(Node v1, Node v2,
			boolean iconBounds) {
		boolean isOverlapping = true;
		int round = 0;
		int margin = 10;
		if(areOverlapping(v1, v2, iconBounds)){
			double v1X;
			double v1Y;
			double w1;
			double h1;
			double v2X;
			double v2Y;
			double w2;
			double h2;
			if(iconBounds){
				v1X = this.getIconCenter(v1).x;
				v1Y = this.getIconCenter(v1).y;
				w1 = this.getIconBounds(v1).width / 2;
				h1 = this.getIconBounds(v1).height / 2;
				Point icon = this.getIconCenter(v1);

				v2X = this.getIconCenter(v2).x;
				v2Y = this.getIconCenter(v2).y;
				w2 = this.getIconBounds(v2).width / 2;
				h2 = this.getIconBounds(v2).height / 2;
				Point icon2 = this.getIconCenter(v2);
			}else{
				v1X = this.getCenter(v1).x;
				v1Y = this.getCenter(v1).y;
				w1 = this.getBounds(v1).width / 2;
				h1 = this.getBounds(v1).height / 2;
				Point icon = this.getCenter(v1);
		
				v2X = this.getCenter(v2).x;
				v2Y = this.getCenter(v2).y;
				w2 = this.getBounds(v2).width / 2;
				h2 = this.getBounds(v2).height / 2;
				Point icon2 = this.getIconCenter(v2);
			}
				// Same push rule as the list version; with half widths 10, centers 0 and 15, dx =
				// 20 - 15 + 10 = 15 and each node moves 8, leaving a gap of 6 between the boxes.
				double dx = Math.min((w1 + w2) - (v1X - v2X),
						(w1 + w2) - (v2X - v1X)) + margin;
				double dy = Math.min((h1 + h2) - (v1Y - v2Y),
						(h1 + h2) - (v2Y - v1Y)) + margin;

				if (dx < dy) {
					if (v1X < v2X) {
						v1X -= (dx + 1) / 2;
						v2X += (dx + 1) / 2;
					} else {
						v1X += (dx + 1) / 2;
						v2X -= (dx + 1) / 2;
					}
				} else {
					if (v1Y < v2Y) {
						v1Y -= (dy + 1) / 2;
						v2Y += (dy + 1) / 2;
					} else {
						v1Y += (dy + 1) / 2;
						v2Y -= (dy + 1) / 2;
					}
				}
				if(iconBounds){
					this.setIconCenter(v1, new Point((int) v1X, (int) v1Y));
					this.setIconCenter(v2, new Point((int) v2X, (int) v2Y));
				}else{
					this.setCenter(v1, new Point((int) v1X, (int) v1Y));
					this.setCenter(v2, new Point((int) v2X, (int) v2Y));
				}
		}
	}
    
    /**
     * Same single push, applied to the LayoutNode snapshots; the figures are not moved.
     */
    protected void removeNodeOverlapping(int nodeId1, int nodeId2,
			boolean iconBounds) {
		boolean isOverlapping = true;
		int round = 0;
		int margin = 10;
		LayoutNode layoutNode1 = layoutNodesHashMap.get(nodeId1);
		LayoutNode layoutNode2 = layoutNodesHashMap.get(nodeId2);
		if (areOverlapping(nodeId1, nodeId2, iconBounds)) {
			double v1X;
			double v1Y;
			double w1;
			double h1;
			double v2X;
			double v2Y;
			double w2;
			double h2;
			if (iconBounds) {
				v1X = layoutNode1.getIconCenter().x;
				v1Y = layoutNode1.getIconCenter().y;
				w1 = layoutNode1.getIconBounds().width / 2;
				h1 = layoutNode1.getIconBounds().height / 2;
				Point icon = layoutNode1.getIconCenter();

				v2X = layoutNode2.getIconCenter().x;
				v2Y = layoutNode2.getIconCenter().y;
				w2 = layoutNode2.getIconBounds().width / 2;
				h2 = layoutNode2.getIconBounds().height / 2;
				Point icon2 = layoutNode2.getIconCenter();
			} else {
				v1X = layoutNode1.getBoundsCenter().x;
				v1Y = layoutNode1.getBoundsCenter().y;
				w1 = layoutNode1.getBounds().width / 2;
				h1 = layoutNode1.getBounds().height / 2;
				Point icon = layoutNode1.getBoundsCenter();

				v2X = layoutNode2.getBoundsCenter().x;
				v2Y = layoutNode2.getBoundsCenter().y;
				w2 = layoutNode2.getBounds().width / 2;
				h2 = layoutNode2.getBounds().height / 2;
				Point icon2 = layoutNode2.getBoundsCenter();
			}
			double dx = Math.min((w1 + w2) - (v1X - v2X),
					(w1 + w2) - (v2X - v1X)) + margin;
			double dy = Math.min((h1 + h2) - (v1Y - v2Y),
					(h1 + h2) - (v2Y - v1Y)) + margin;

			if (dx < dy) {
				if (v1X < v2X) {
					v1X -= (dx + 1) / 2;
					v2X += (dx + 1) / 2;
				} else {
					v1X += (dx + 1) / 2;
					v2X -= (dx + 1) / 2;
				}
			} else {
				if (v1Y < v2Y) {
					v1Y -= (dy + 1) / 2;
					v2Y += (dy + 1) / 2;
				} else {
					v1Y += (dy + 1) / 2;
					v2Y -= (dy + 1) / 2;
				}
			}
			// Only the snapshot selected by iconBounds is updated, icon center or bounds center.
			if (iconBounds) {
				layoutNodesHashMap.get(nodeId1).setIconCenter(
						new Point((int) v1X, (int) v1Y));
				layoutNodesHashMap.get(nodeId2).setIconCenter(
						new Point((int) v2X, (int) v2Y));
			} else {
				layoutNodesHashMap.get(nodeId1).setBoundsCenter(
						new Point((int) v1X, (int) v1Y));
				layoutNodesHashMap.get(nodeId2).setBoundsCenter(
						new Point((int) v2X, (int) v2Y));
			}
		}
	}
    
    /**
     * Axis-aligned box test on the live figures, using icon or whole-figure bounds; true unless
     * one box lies strictly to the left, right, above or below the other.
     */
    protected boolean areOverlapping(Node v1, Node v2, boolean iconBounds){
		boolean isOverlapping = true;
		int maxRounds = 10;
		int round = 0;
		int margin = 10;
		double v1X;
		double v1Y;
		double w1;
		double h1;
		double v2X;
		double v2Y;
		double w2;
		double h2;
		if (iconBounds) {
			v1X = this.getIconCenter(v1).x;
			v1Y = this.getIconCenter(v1).y;
			w1 = this.getIconBounds(v1).width / 2;
			h1 = this.getIconBounds(v1).height / 2;
			Point icon = this.getIconCenter(v1);
			
			v2X = this.getIconCenter(v2).x;
			v2Y = this.getIconCenter(v2).y;
			w2 = this.getIconBounds(v2).width / 2;
			h2 = this.getIconBounds(v2).height / 2;
			Point icon2 = this.getIconCenter(v2);
		}else{
			v1X = this.getCenter(v1).x;
			v1Y = this.getCenter(v1).y;
			w1 = this.getBounds(v1).width / 2;
			h1 = this.getBounds(v1).height / 2;
			Point icon = this.getCenter(v1);
				
			v2X = this.getCenter(v2).x;
			v2Y = this.getCenter(v2).y;
			w2 = this.getBounds(v2).width / 2;
			h2 = this.getBounds(v2).height / 2;
			Point icon2 = this.getIconCenter(v2);
		}
		// Touching boxes fail every strict test and so are reported as overlapping.
		if ((v1X - w1 < v2X - w2 && v1X + w1 < v2X - w2)) {
			return false;
		} else if (v2X - w2 < v1X - w1 && v2X + w2 < v1X - w1) {
			return false;
		} else if (v1Y - h1 < v2Y - h2 && v1Y + h1 < v2Y - h2) {
			return false;
		} else if (v2Y - h2 < v1Y - h1 && v2Y + h2 < v1Y - h1) {
			return false;
		} else {
			return true;
		}
	}
    
    /**
     * Same box test on the LayoutNode snapshots; both ids must be keys of layoutNodesHashMap.
     */
    protected boolean areOverlapping(int nodeId1, int nodeId2, boolean iconBounds){
		boolean isOverlapping = true;
		int maxRounds = 10;
		int round = 0;
		int margin = 10;
		LayoutNode layoutNode1 = layoutNodesHashMap.get(nodeId1);
		LayoutNode layoutNode2 = layoutNodesHashMap.get(nodeId2);
		double v1X;
		double v1Y;
		double w1;
		double h1;
		double v2X;
		double v2Y;
		double w2;
		double h2;
		if (iconBounds) {
			v1X = layoutNode1.getIconCenter().x;
			v1Y = layoutNode1.getIconCenter().y;
			w1 = layoutNode1.getIconBounds().width / 2;
			h1 = layoutNode1.getIconBounds().height / 2;
			Point icon = layoutNode1.getIconCenter();
			
			v2X = layoutNode2.getIconCenter().x;
			v2Y = layoutNode2.getIconCenter().y;
			w2 = layoutNode2.getIconBounds().width / 2;
			h2 = layoutNode2.getIconBounds().height / 2;
			Point icon2 = layoutNode2.getIconCenter();
		}else{
			v1X = layoutNode1.getBoundsCenter().x;
			v1Y = layoutNode1.getBoundsCenter().y;
			w1 = layoutNode1.getBounds().width / 2;
			h1 = layoutNode1.getBounds().height / 2;
			Point icon = layoutNode1.getBoundsCenter();
				
			v2X = layoutNode2.getBoundsCenter().x;
			v2Y = layoutNode2.getBoundsCenter().y;
			w2 = layoutNode2.getBounds().width / 2;
			h2 = layoutNode2.getBounds().height / 2;
			Point icon2 = layoutNode2.getBoundsCenter();
		}
		if ((v1X - w1 < v2X - w2 && v1X + w1 < v2X - w2)) {
			return false;
		} else if (v2X - w2 < v1X - w1 && v2X + w2 < v1X - w1) {
			return false;
		} else if (v1Y - h1 < v2Y - h2 && v1Y + h1 < v2Y - h2) {
			return false;
		} else if (v2Y - h2 < v1Y - h1 && v2Y + h2 < v1Y - h1) {
			return false;
		} else {
			return true;
		}
	}
    
    /**
     * Unit vector at a right angle to v, (y, -x) divided by the length; (1,0) gives (0,-1). A zero
     * vector yields NaN components.
     */
    public Point2D.Double getNormal(Point2D.Double v){
        double norm = Math.sqrt(v.x*v.x + v.y*v.y);
        Point2D.Double result = new Point2D.Double(v.y/norm,-v.x/norm); 
        return result;
     }
    
    /**
     * Link and terminal nodes never qualify. With the dynamic library present, any node with a
     * non-terminal child qualifies; with only the structure library present, compound, gate, and,
     * adapter and not classes are excluded first. With neither library present the result is
     * false.
     */
    public boolean isModul(Node node){
        if (node instanceof LinkNode) {
            return false;
        }
        if (node instanceof TerminalNode) {
            return false;
        }
        
        // The dynamic library is checked first, so when it is present the structure-library
        // exclusions are not applied.
        if (dynamicLibrary.isPresent()){      
            return (!isBasic(node)); //nodes that contain just terminals exclusively are basic nodes
        }
		if (structLibrary.isPresent()) {
			ModuleNode moduleNode = (ModuleNode) node;
			PromotClassProxy promotClass = moduleNode.getModelClass();
			ModuleGraphModel graphModelInner = new ModuleGraphModel(
					(ModuleClassProxy) promotClass);
			if (structLibrary.isCompound(promotClass) || structLibrary.isGate(promotClass) || structLibrary.isAnd(promotClass) || structLibrary.isStructAdapter(promotClass) || structLibrary.isNot(promotClass)) {
				return false;
			} else {
				return (!isBasic(node)); //nodes that contain just terminals exclusively are basic nodes
			}
		}
		return false;
	}   
    
    /**
     * Builds a graph model of the node's class and reports true when every child is a terminal,
     * which includes a class with no children at all.
     */
    private boolean isBasic(Node node){
        boolean basic = true;
        ModuleNode moduleNode = (ModuleNode) node;
        PromotClassProxy promotClass = moduleNode.getModelClass();
        ModuleGraphModel module = new ModuleGraphModel((ModuleClassProxy) promotClass);
        Vector children = module.getNodes();
        int childrenCount = children.size();
        for(int i = 0; i< childrenCount; i++){
            Node child = (Node)children.get(i);
            if(child instanceof TerminalNode==false){
                basic = false;
                break;
            }    
        }
        
        return basic;
    }
    
    /**
     * Creates one LayoutNode snapshot per node in the nodes field, rebuilds nodeIDs in the same
     * order, and marks each snapshot as detail or compound. Every node must be presented by a
     * FigShapeNode, since the icon getters cast to it.
     */
    protected void fillLayoutNodesHashMap(){
	    nodeIDs = new Vector<Integer>();
	    Iterator nodesIt;
	    // An existing map is reused, not cleared, so snapshots of nodes from an earlier call stay
	    // in it while nodeIDs is always rebuilt.
	    if(layoutNodesHashMap == null){
	        this.layoutNodesHashMap = new HashMap<Integer, LayoutNode>();
	    }
	    nodesIt = nodes.iterator();
	    while(nodesIt.hasNext()){
	        Node node = (Node)nodesIt.next();
	        LayoutNode layoutNode = new LayoutNode(node.hashCode(), this.getCenter(node), this.getIconCenter(node), this.getBounds(node), this.getIconBounds(node));
	        this.layoutNodesHashMap.put(layoutNode.getNodeID(), layoutNode);
	        this.nodeIDs.add(node.hashCode());
	        layoutNode.setIsDetail(isDetail(node));
	        layoutNode.setIsCompoundNode(isCompoundNode(node));
	    }
	}
    
    /**
     * Builds edge and port snapshots from the edges field; it must run after
     * fillLayoutNodesHashMap, because every edge's end nodes are looked up there to set its detail
     * flag.
     */
    protected void fillLayoutEdgesHashMap(){
        this.layoutEdgesHashMap = new HashMap<Integer, LayoutEdge>();
	    this.layoutPortsHashMap = new HashMap<Integer, LayoutPort>();
        Iterator edgesIt;
	    edgesIt = edges.iterator();
	    while(edgesIt.hasNext()){
	        Edge edge = (Edge)edgesIt.next();
	        LayoutEdge layoutEdge = new LayoutEdge(edge.hashCode(), edge.getSourcePort().getParentNode().hashCode(), edge.getSourcePort().hashCode(), edge.getDestPort().getParentNode().hashCode(), edge.getDestPort().hashCode());
	        this.layoutEdgesHashMap.put(layoutEdge.getEdgeID(), layoutEdge);
	        layoutEdge.setIsDetail(
	        					this.layoutNodesHashMap.get(layoutEdge.getStartNodeID()).isDetail()|| 
								this.layoutNodesHashMap.get(layoutEdge.getEndNodeID()).isDetail()		
	        					);
	        layoutEdge.setIsLinkNodeCompoundCompoundCouple(
	                this.isLinkNodeCompoundNodeCouple((Node)edge.getSourcePort().getParentNode(), (Node)edge.getDestPort().getParentNode())
	        		);
	        FigEdgePoly figEdgePoly = (FigEdgePoly) edge.presentationFor(layer);
	        Point nodePosition;
	        Point relativePortPosition;
	        //to reconstruct the positions of the ports refer to their node and take a position relative to this node
	        if (!layoutPortsHashMap.containsKey(edge.getSourcePort().hashCode())) {
				// A port is stored once, from the first edge seen on it, as an offset from its
				// node's icon center: edge point (120,80) with icon center (100,100) is stored as
				// (20,-20), so the port can be rebuilt after the node moves.
				nodePosition = this.getIconCenter((Node) edge
						.getSourcePort().getParentNode());
				relativePortPosition = figEdgePoly.getPoints(0);
				relativePortPosition.x -= nodePosition.x;
				relativePortPosition.y -= nodePosition.y;
				LayoutPort layoutPort = new LayoutPort(edge.getSourcePort().hashCode(),
							edge.getSourcePort().getParentNode().hashCode(), relativePortPosition);
				layoutPortsHashMap.put(layoutPort.getPortID(), layoutPort);
			}
			// The destination port is read from the last polyline point, the source port from the
			// first.
			if (!layoutPortsHashMap.containsKey(edge.getDestPort().hashCode())) {
				nodePosition = this.getIconCenter((Node) edge
						.getDestPort().getParentNode());
				relativePortPosition = figEdgePoly.getPoints(figEdgePoly.getPoints().length - 1);
				relativePortPosition.x -= nodePosition.x;
				relativePortPosition.y -= nodePosition.y;
				LayoutPort layoutPort = new LayoutPort(edge.getDestPort().hashCode(),
				        edge.getDestPort().getParentNode().hashCode(), relativePortPosition);
				layoutPortsHashMap.put(layoutPort.getPortID(), layoutPort);
			}
	    }
	}
    /*-----------------------------------
     * 
     * fit to window
     */
	protected void fitModelToWindow(){
    	// Shifts all non-terminal figures together so their top-left lies just inside the band
    	// kept for terminal figures, then sets the model size to the area's minimum drawing size,
    	// all inside graph-model transactions.
    	Point translation = new Point(0,0);
        // find minimum position of the inner figs and maximum terminal size
        Vector<Fig> figs = layer.getContents();
        Vector<Fig> inner = new Vector<Fig>(figs.size());
        Vector<Fig> terms = new Vector<Fig>(figs.size());
        Iterator<Fig> figIt = figs.iterator();
        Point minInner = new Point(Integer.MAX_VALUE, Integer.MAX_VALUE);
        while(figIt.hasNext()) {
            Fig fig = figIt.next();
            // Terminal figures are collected apart; terminal edges and labels are left out of both
            // groups; all other figures are inner content and set the minimum corner.
            if(FigTerminalNode.class.isInstance(fig))
                terms.add(fig);
            else if(!(FigTerminalEdge.class.isInstance(fig) || FigTerminalLabel.class.isInstance(fig))){
            	inner.addElement(fig);
                minInner.x = Math.min(fig.getX(), minInner.x);
                minInner.y = Math.min(fig.getY(), minInner.y);
            }
        }
        // no inner content: treat as if starting at 0,0
        if(inner.size() == 0)
            minInner = new Point(0,0);
        
        Iterator<Fig> termIt = terms.iterator();
        // No terminals: assume terminal size 45.
        Dimension maxTermSize = termIt.hasNext()? new Dimension(0,0): new Dimension(45,45);
        // The largest terminal width and height set the band width; the 45 by 45 default applies
        // only when there are no terminals.
        while(termIt.hasNext()) {
            FigTerminalNode fig = (FigTerminalNode)termIt.next();
            maxTermSize.width = Math.max(maxTermSize.width, fig.getWidth());
            maxTermSize.height = Math.max(maxTermSize.height, fig.getHeight());
        }
        
        ModuleGraphModel mgm = graphModel; 
        int trans = -1;
        try {
            trans = mgm.startTransaction();
            SelectionManager sm = area.getEditor().getSelectionManager();
            Vector oldSel = sm.getFigs();
            try {
                if(inner.size() != 0) {
                    // find the amount to offset the inner nodes so they can't run into terminals.
                    Dimension inset = new Dimension(Math.min(maxTermSize.width / 2, 10), Math.min(maxTermSize.height / 2, 10));
                    // Inset is half the terminal size capped at 10; with 45-wide terminals inset
                    // is 10, so an inner minimum x of 200 gives a translation of 45 + 10 - 200 =
                    // -145.
                    translation.x = maxTermSize.width + inset.width - minInner.x;
                    translation.y = maxTermSize.height + inset.height - minInner.y;
    
                    // Moving through the selection manager shifts all inner figures by the same
                    // amount; the user's previous selection is restored in the finally block even
                    // if the move fails.
                    sm.select(inner);
                    sm.translate(translation.x,translation.y);
                    sm.endTrans();
                }
            } finally {
                // restore the old selection
                sm.select(oldSel);
            }
    
            // Ending and restarting the transaction under the model's lock commits the move before
            // the model is resized in a fresh transaction.
            synchronized(mgm) {
                mgm.endTransaction(trans);
                trans = mgm.startTransaction();
            }
            Dimension minSize = area.getDrawingMinimumSize();
            area.setModelSize(minSize);
        } finally {
            // The last transaction is always ended and the model reloaded, whether or not resizing
            // succeeded.
            mgm.endTransaction(trans);
            mgm.reLoad();
        }
	}
	
	/**
	 * Sets an explicit model size without moving any figures.
	 */
	protected void fitModelToWindow(Dimension size){
		area.setModelSize(size);
	}
	
	
	/*--------------------
	 * 
	 * GET/SET 
	 */
    protected void setModuleConstructionArea(ModuleConstructionArea area) {
		// Captures the area's layout manager, graph model, active layer (expected to be a
		// LayerPerspective) and current size.
		this.area = area;
		this.manager = (this.area.getGraphLayoutManager());
		graphModel = ((ModuleGraphModel) area.getGraphModel());
		layer = (LayerPerspective) area.getEditor().getLayerManager()
				.getActiveLayer();
		dimension = this.area.getSize();
	}
	
    /**
     * Opposite of the skeleton test with terminals counted: a non-terminal with at most one
     * neighbor entry is a detail.
     */
    protected boolean isDetail(Node node){
    	if (this.getNeighbors(node, true).size() > 1
    			|| TerminalNode.class.isInstance(node)) {
    		return false;
    	} else {
    		return true;
    	}
    }
    
	/**
	 * True only when exactly one node is a LinkNode, neither is a TerminalNode, the structure
	 * library is present, and the other node's class is a compound; that other node is cast to
	 * ModuleNode.
	 */
	protected boolean isLinkNodeCompoundNodeCouple(Node v1, Node v2) {
		boolean v1IsLinkNode = false;
		boolean v2IsLinkNode = false;
		if (LinkNode.class.isInstance(v1)) {
			v1IsLinkNode = true;
		}
		if (LinkNode.class.isInstance(v2)) {
			v2IsLinkNode = true;
		}
		if ((v1IsLinkNode || v2IsLinkNode) == false) {
			return false;
		}
		if (v1IsLinkNode && v2IsLinkNode) {
			return false;
		}
		// at this point only one of the two nodes is a linknode
		if (TerminalNode.class.isInstance(v1)
				|| TerminalNode.class.isInstance(v2)) {
			// linknode is just connected to the module border
			return false;
		}
		StructLibrary structLibrary = Promot.structLib;

		if (!structLibrary.isPresent()) {
			return false;
		}
		if (v1IsLinkNode) {
			ModuleNode moduleNode = (ModuleNode) v2;
			structLibrary = Promot.structLib;
			PromotClassProxy promotClass = moduleNode.getModelClass();
			if (structLibrary.isCompound(promotClass)) {
				return true;
			}
			return false;

		} else {// v2IsLinKNode
			ModuleNode moduleNode = (ModuleNode) v1;
			PromotClassProxy promotClass = moduleNode.getModelClass();
			if (structLibrary.isCompound(promotClass)) {
				return true;
			}
			return false;
		}
	}
    
    /**
     * True for a ModuleNode whose class the structure library calls compound; link nodes,
     * terminals, and any node when the library is absent give false.
     */
    protected boolean isCompoundNode(Node v1) {
		if (LinkNode.class.isInstance(v1)) {
			return false;
		}
		if (TerminalNode.class.isInstance(v1)) {
			return false;
		}
		StructLibrary structLibrary = Promot.structLib;

		if (!structLibrary.isPresent()) {
			return false;
		}
		else{
			ModuleNode moduleNode = (ModuleNode) v1;
			structLibrary = Promot.structLib;
			PromotClassProxy promotClass = moduleNode.getModelClass();
			if (structLibrary.isCompound(promotClass)) {
				return true;
			}
			return false;
		}
	}
    
    /**
     * Returns a per-node value from the neighbor count with integer division: with 3 entries a
     * terminal gets (3 + 1) / 2 + 2 = 4 and any other node 3 / 2 + 1 = 2.
     */
    protected int getPhiFromGEM(Node node, boolean layoutTerminals){
        if(TerminalNode.class.isInstance(node)){
            return ((getNeighbors(node, layoutTerminals).size()+1)/2) + 2;   
        }else{
            return (getNeighbors(node, layoutTerminals).size()/2) + 1;
        }
    }
    
    /**
     * Creates the monitor on the area with range 0 to 100, shown only if the work lasts longer
     * than one second; it must be called before updateProgressMonitor.
     */
    protected void showProgressMonitor(String step) {
		String message = String.format("Completed %d%%.\n", 0);
		progressMonitor = new ProgressMonitor(area, step,
				message, 0, 100);
		progressMonitor.setMillisToPopup(1000);
	}

	/**
	 * On cancel the monitor is closed and the calling thread is stopped with Thread.stop, so the
	 * layout ends there; otherwise the note and bar show the given percent.
	 */
	protected void updateProgressMonitor(int progress) {
		if (progressMonitor.isCanceled()) {
			progressMonitor.close();
			Thread.currentThread().stop();
			return;
		}
		String message = String.format("Completed %d%%.\n", progress);
		progressMonitor.setNote(message);
		progressMonitor.setProgress(progress);
	}
	
	/**
	 * Finds the smallest left and top bound over the nodes and, if either is not positive, shifts
	 * every node by the negative part so that edge lands at 0; positive minima leave their axis
	 * unchanged.
	 */
	protected void transformNodesToPositiveCoordinates(Vector<Node> nodes) {
		Point translation = new Point(Integer.MAX_VALUE, Integer.MAX_VALUE);
		Iterator nodesIt = nodes.iterator();
		while (nodesIt.hasNext()) {
			Node node = (Node) nodesIt.next();
			translation.x = Math.min(this.getBounds(node).x,
					translation.x);
			translation.y = Math.min(this.getBounds(node).y,
					translation.y);
		}
		// Example: minimum x -30 and minimum y 15 give translation (-30, 0), moving every node 30
		// to the right; an empty list keeps both at Integer.MAX_VALUE and returns here.
		if (translation.x > 0 && translation.y > 0)
			return;
		else {
			if (translation.x > 0)
				translation.x = 0;
			if (translation.y > 0)
				translation.y = 0;
			nodesIt = nodes.iterator();
			while (nodesIt.hasNext()) {
				Node node = (Node) nodesIt.next();
				Point newCenter = this.getCenter(node);
				newCenter.x -= translation.x;
				newCenter.y -= translation.y;
				this.setCenter(node, newCenter);
			}
		}
	}
}
