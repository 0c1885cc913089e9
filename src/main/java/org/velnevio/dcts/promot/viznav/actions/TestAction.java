/*
 * Offers helpers over one graph view: a layer-bounds union, midpoint bend handles, icon clearing
 * with node resizing, console dumps of labels, debug data and layout, and click handlers on the
 * canvas layer that shift or shrink a picked node. The view, canvas, camera, perspective and root
 * graph are cached once by the view-based constructor and shared by every helper. The other
 * constructors leave them null, so only getViewPosition still works after them, returning empty
 * bounds.
 */
package org.velnevio.dcts.promot.viznav.actions;

import coltginy.ColtRootGraph;

import edu.umd.cs.piccolo.PCamera;
import edu.umd.cs.piccolo.PCanvas;
import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.event.PBasicInputEventHandler;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolo.util.PBounds;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import java.util.List;

import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.viznav.NavEdgeView;
import org.velnevio.dcts.promot.viznav.NavGraphPerspective;
import org.velnevio.dcts.promot.viznav.NavGraphView;
import org.velnevio.dcts.promot.viznav.NavLabel;
import org.velnevio.dcts.promot.viznav.NavNodeView;

import phoebe.util.Bend;

public class TestAction extends CmdPromot {
	private static final long serialVersionUID = 2499196667334037672L;
	private PCamera camera;
	private PCanvas canvas;
	private NavGraphView view;
	private NavGraphPerspective perspective;
	private ColtRootGraph rootGraph;

	public TestAction(){
		super( "Testing" );
	}
	
	public TestAction( String name ){
		super( name );
	}
	/**
	 * The casts require the view's perspective to be a NavGraphPerspective and its root graph a
	 * ColtRootGraph, or a ClassCastException is thrown.
	 */
	public TestAction( NavGraphView view){
		this();
		this.view = view;
		this.canvas = view.getCanvas();
		this.camera = this.canvas.getCamera();
		this.perspective = (NavGraphPerspective) view.getGraphPerspective();
		this.rootGraph = (ColtRootGraph) perspective.getRootGraph();
	}
	
	@Override
	public void doIt(){
	}

	/**
	 * Unions the full bounds of every layer the camera shows, maps that union from view into
	 * camera-local coordinates, then adds viewBounds untransformed. For example, a layer at
	 * (0,0,100,100) under a view scale of 2 becomes (0,0,200,200), and with viewBounds
	 * (50,50,300,100) the result is (0,0,350,200).
	 */
	public PBounds getViewPosition( Rectangle2D viewBounds ){
			// Get the complete camera space
			PBounds layerBounds = new PBounds();
			if( camera != null ){
				List layers = camera.getLayersReference();
				Iterator i = layers.iterator();
				while ( i.hasNext() ){
					PLayer layer = (PLayer) i.next();	
					layerBounds.add( layer.getFullBoundsReference() );
				}
					
				// Transform the coordinates in the real World space to camera view coords
				camera.viewToLocal( layerBounds );
					
				// Add current view bounds.
				layerBounds.add( viewBounds );
			}
			
			return layerBounds;
	}
	
	/**
	 * Only edges whose bend has no handles get one, placed at the midpoint of the source and
	 * target handle points, e.g. (0,0) and (10,4) give (5,2). A second call therefore changes
	 * nothing.
	 */
	public void divideLine(){
		List evList = this.view.getEdgeViewsList();
		for( int i=0; i < evList.size(); i++ ){
			NavEdgeView ev = (NavEdgeView) evList.get( i );
			Bend bend = (Bend) ev.getBend();
			if( bend.getHandles().isEmpty() ){
				Point2D s = bend.getSourceHandlePoint();
				Point2D t = bend.getTargetHandlePoint();
				bend.addHandle( new Point2D.Double( (s.getX() + t.getX() ) / 2.0, (s.getY() + t.getY() ) / 2.0 ) );
			}
		}
		
	}
	
	/**
	 * Every edge label must be a NavLabel or the cast fails.
	 */
	public void printEdgeLabelLocation(){
		List evList = this.view.getEdgeViewsList();
		for( int i=0; i < evList.size(); i++ ){
			NavEdgeView ev = (NavEdgeView) evList.get( i );
			NavLabel label = (NavLabel) ev.getLabel();
			System.out.println( "LabelLocation:" + label.getLabelLocation() );
		}
	}
	
	/**
	 * Every node needs a "PromotClass" attribute, since a null value makes the equals calls throw.
	 * The icon path is cleared on all nodes before any node is resized.
	 */
	public void removeIcons(){
		
		List nvList = this.view.getNodeViewsList();
		for( int i=0; i < nvList.size(); i++ ){
			NavNodeView nv = (NavNodeView) nvList.get( i );
			nv.setAttributeValue( "IconPath", "" );
		}
			
		// Resize and shift all nodes that are not logical or terminal species
		for( int i=0; i < nvList.size(); i++ ){
			NavNodeView nv = (NavNodeView) nvList.get( i );
			if( !nv.getAttributeValue("PromotClass").equals( "And") &&
				!nv.getAttributeValue("PromotClass").equals( "SomehowOr" ) &&
				!nv.getAttributeValue("PromotClass").equals( "SomehowAnd" ) &&
				!nv.getAttributeValue("PromotClass").equals( "Somehow") &&
				!nv.getAttributeValue("PromotClass").equals( "Input") &&
				!nv.getAttributeValue("PromotClass").equals( "Deadend") &&
				!nv.getAttributeValue("PromotClass").equals( "Root")){
				System.out.println( i + ": "+nv.getBounds()+", "+ nv.getGlobalScale() + ", " +nv.getScale() );
				// Nodes outside the seven listed classes get height 170 and move 13 units down.
				nv.setHeight( 170.0 );
				nv.offset( 0, 13.0 );
			}
		}
	}
	
	/**
	 * Each call adds one more handler to the canvas layer, so repeated calls stack their effects
	 * per click.
	 */
	private void offsetElement(){
		this.canvas.getLayer().addInputEventListener( new OffsetHandler() );
	}
	class OffsetHandler extends PBasicInputEventHandler {
		public OffsetHandler(){
			// Accepted clicks are marked handled, so handlers that skip handled events do not also
			// react to them.
			this.getEventFilter().setMarksAcceptedEventsAsHandled( true );
		}
		
		@Override
		public void mouseClicked( PInputEvent e ){
			// Only picked node views react; each click moves the node a further 2.2 units along y.
			if( e.getPickedNode() instanceof NavNodeView ){
				double scale = 0.6;
				NavNodeView node = (NavNodeView) e.getPickedNode();
				node.offset( 0, 2.2 );
				System.out.println( node );
			}
		}
	}
	
	
	/**
	 * Each call adds another ScaleHandler to the canvas layer.
	 */
	private void scaleElementAroundCenter(){
		this.canvas.getLayer().addInputEventListener( new ScaleHandler() );
	}
	class ScaleHandler extends PBasicInputEventHandler {
		public ScaleHandler(){
			this.getEventFilter().setMarksAcceptedEventsAsHandled( true );
		}
		
		@Override
		public void mouseClicked( PInputEvent e ){
			if( e.getPickedNode() instanceof NavNodeView ){
				double scale = 0.6;
				NavNodeView node = (NavNodeView) e.getPickedNode();
				Point2D center = node.getBounds().getCenter2D();
				// The centre comes from the node's own bounds, so the node shrinks to 60% around
				// its middle. Repeated clicks compound the shrinking: 0.6, then 0.36.
				node.scaleAboutPoint( scale, center );
				System.out.println( node );
			}
		}
	}
	
	/**
	 * Dumps the source node, the edge and the target node for every edge. Only the edge whose
	 * root-graph index equals the tested value is scaled by 5.
	 */
	private void printProperties(){
		List evList = this.view.getEdgeViewsList();
		for( int i=0; i < evList.size(); i++ ){
			NavEdgeView ev = (NavEdgeView) evList.get( i );
			NavNodeView source = ev.getSourceNode();
			NavNodeView target = ev.getTargetNode();
			source.debug();
			ev.debug();
			target.debug();
			if( ev.getRootGraphIndex() == -42 ){
				Bend bend = (Bend) ev.getBend();
				ev.scale( 5.0 );
			}
		}
	}
	
	
	/**
	 * Prints each node's name and global bounds, then, for edges with at least one handle, Java
	 * source for the first handle. A handle at (12.6, 40.2) on edge 7 becomes "else if ( edgeId ==
	 * 7 ) bend.addHandle( new Point2D.Double(13, 40) );".
	 */
	public void getLayoutData(){
		System.out.println( "NODES: " );
		System.out.println( "----------------------------------------------" );
		Iterator nodeIt = view.getNodeViewsIterator();
		while( nodeIt.hasNext() ){
			NavNodeView node = (NavNodeView) nodeIt.next();
			System.out.println( "Name: " + node.getAttributeValue("PromotName") + 
								 ", Pos: "+ node.getGlobalBounds().getBounds() );
		}
		
		System.out.println("");
		System.out.println( "EDGES: " );
		System.out.println( "----------------------------------------------" );
		Iterator edgeIt = view.getEdgeViewsIterator();
		while( edgeIt.hasNext() ){
			NavEdgeView edge = (NavEdgeView) edgeIt.next();
			edge.getSourceNode();
			edge.getTargetNode();
			giny.view.Bend bend = edge.getBend();
			List points = bend.getHandles();
			// A null or empty handle list prints nothing. The cast requires Point2D.Double
			// handles.
			if( points != null && points.size() > 0){
				// Prints the first handle as a line of Java source
				System.out.println( "else if ( edgeId == " + edge.getRootGraphIndex() + " ) bend.addHandle( new Point2D.Double("+ Math.round((((Point2D.Double)points.get(0)).getX())) +", "+ Math.round(((Point2D.Double)points.get(0)).getY())   +") );" );
			}
		}
	}
}
