package org.velnevio.dcts.promot.viznav;

import cern.colt.map.OpenIntObjectHashMap;
import cern.colt.map.PrimeFinder;

import coltginy.ColtRootGraph;

import edu.umd.cs.piccolo.PCanvas;
import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.event.PInputEventFilter;
import edu.umd.cs.piccolo.event.PPanEventHandler;
import edu.umd.cs.piccolo.event.PZoomEventHandler;
import edu.umd.cs.piccolo.util.PBounds;
import edu.umd.cs.piccolox.swing.PScrollPane;

import giny.model.GraphPerspective;
import giny.view.EdgeView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.WeakHashMap;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.velnevio.dcts.promot.ModelType;
import org.velnevio.dcts.promot.viznav.actions.ConnectivityAction;
import org.velnevio.dcts.promot.viznav.actions.HierarchicalLevelAction;
import org.velnevio.dcts.promot.viznav.actions.InteractionDistanceAction;
import org.velnevio.dcts.promot.viznav.actions.LogicalNetworkAction;
import org.velnevio.dcts.promot.viznav.actions.ShowHideIconAction;
import org.velnevio.dcts.promot.viznav.analysis.InteractionDistance;
import org.velnevio.dcts.promot.viznav.data.Statistics;
import org.velnevio.dcts.promot.viznav.event.NavEdgeSelectionHandler;
import org.velnevio.dcts.promot.viznav.event.NavFishEyeView;
import org.velnevio.dcts.promot.viznav.event.NavFocusZoom;
import org.velnevio.dcts.promot.viznav.event.NavHierarchyZoom;
import org.velnevio.dcts.promot.viznav.event.NavNodeSelectionHandler;
import org.velnevio.dcts.promot.viznav.event.NavToolTipHandler;

import phoebe.PGraphView;
import phoebe.event.PCanvasReferencia;
import phoebe.event.PContextMenu;
import phoebe.event.PGraphEditEventHandler;

public class NavGraphView extends PGraphView {
	
	/** set or unset this flag for faster loading */
	public boolean updateEdges = true;

	protected boolean isInitialized = false;
	/** needed by the subviews; each view has its own */
	private PCanvas canvas;
	/** the canvases of all views, for the render quality settings */
	private static final Set<PCanvas> canvases = Collections.newSetFromMap(new WeakHashMap<PCanvas, Boolean>());
	/** This variable stores the current level of zooming.
	 *  This is also used to control the transition to different visual mappings.
	 */
	private int displayLevel;
	/** focused elements = selected elements = opened elements */
	// used by some handlers like focusZoom and fisheye
	private Vector<PNode> focusedElements;

	/** cursor used for handling different modes,
	 * i.e. node selection mode, graph-editing mode, ...
	 */
	private Cursor cursor;

	protected PContextMenu menu;
	protected NavToolTipHandler tooltipHandler;
	protected NavEdgeSelectionHandler edgeSelectionHandler;
	protected boolean edgeSelectionActive=false;
	protected NavNodeSelectionHandler nodeSelectionHandler;
	protected boolean nodeSelectionActive=false;
	protected PGraphEditEventHandler graphEditingHandler;
	protected boolean graphEditingActive=false;
	protected PPanEventHandler panHandler;
	protected boolean panActive=false;
	protected PZoomEventHandler interactiveZoomHandler;
	protected boolean interactiveZoomActive=false;
	protected NavFishEyeView fisheyeZoomHandler;
	protected boolean fisheyeZoomActive=false;
	protected NavHierarchyZoom hierarchyZoomHandler;
	protected boolean hierarchyZoomActive=false;
	protected NavFocusZoom focusZoomHandler;
	protected boolean focusZoomActive=false;
	protected InteractionDistance interactionDistanceHandler;
	protected boolean interactionDistanceActive=false;


	protected NavSquiggleLayer navSquiggleLayer;
	protected NavGridLayer gridLayer;
	protected boolean gridLayerVisible = false;
	protected NavStatusLayer statusLayer;
	protected OverviewLayer overviewLayer;

	protected double currentWidth=792;
	protected double currentHeight=750;
	protected double oldWidth=792;
	protected double oldHeight=750;


	/* data structures used to handle visibilities */

	/** LevelVisible: store Node GraphPerspectiveIndexes visible in the current level */
	private Vector<Integer> vIconVisibleNodes = new Vector<Integer>();
	/** LevelInvisible: stores Nodes that have Content Invisible
	 * (independent of the Icon visibility which can be visible or not) */
	private Vector<Integer> vContentInvisibleNodes = new Vector<Integer>();
	/** LevelInvisible: stores Nodes that have Label Invisible */
	private Vector<Integer> vLabelInvisibleNodes = new Vector<Integer>();
	/** LevelInvisible: stores Nodes that have the Label box visible */
	private Vector<Integer> vLabelBoxVisibleNodes = new Vector<Integer>();

	/**
	 * Starts as an empty Statistics, so getStatistics never returns null unless null is set.
	 */
	private Statistics stats = new Statistics();
	
	// keep track of the rendering quality
	private static int currentStaticRenderQuality = 1;
	private static int currentDynamicRenderQuality = 0;
	
	/** Creates a new instance of NavGraphView
	 * 
	 * @param perspective The graph perspective on which this is based
	 */
	public NavGraphView(GraphPerspective perspective) {
		super(perspective);
		displayLevel = 0;
		focusedElements = new Vector<PNode>();
		enableStatusLayer();
	}

	/** Creates a new instance of NavGraphView
	 * 
	 * @param identifier The identifier which uniquely identifies this view
	 * @param perspective The graph perspective
	 * @param setup Set to true if this view should be initialized before returning
	 */
	public NavGraphView( String identifier, GraphPerspective perspective, boolean setup ) {
		super( identifier, perspective, setup );
		displayLevel = 0;
		focusedElements = new Vector<PNode>();
		enableStatusLayer();
	}

	/** Creates a new instance of NavGraphView
	 * 
	 * @param identifier The identifier which uniquely the view
	 * @param perspective The graph perspective
	 */
	public NavGraphView( String identifier, GraphPerspective perspective ) {
		super( identifier, perspective );
		displayLevel = 0;
		focusedElements = new Vector<PNode>();
		enableStatusLayer();
	}


	public Cursor getCursor() {
		return cursor;
	}

	public void setCursor(Cursor cursor) {
		this.cursor = cursor;
	}

	@Override
	public PCanvas getCanvas() {
		return canvas;
	}

	public int getDisplayLevel() {
		return displayLevel;
	}

	public void setDisplayLevel(int level){
		this.displayLevel = level;
	}

	public void setNodeVisibility() {
		Iterator<NavNodeView> nodeIt = this.getNodeViewsIterator();
		while (nodeIt.hasNext()){
			NavNodeView nv = nodeIt.next();
			// Re-applies each node's own content visibility to refresh its display; no value
			// changes.
			nv.setContentVisible(nv.getContentVisible());
		}
	}
	
	/**
	 * Must be paired with donePrinting. The attribute marks printing for NavLabel, and tooltips
	 * are detached so none appear in the output.
	 */
	public void prepareToPrint() {
		getCanvas().getCamera().addAttribute(NavLabel.PRINTING_ATTRIBUTE, "true");
		getCanvas().getCamera().removeInputEventListener(tooltipHandler);
	}
	
	public void donePrinting() {
		// A null value clears the printing attribute. Calling this without prepareToPrint
		// registers the tooltip listener a second time.
		getCanvas().getCamera().addAttribute(NavLabel.PRINTING_ATTRIBUTE, null);
		getCanvas().getCamera().addInputEventListener(tooltipHandler);
	}
	

	/**
	 * Adds an edge view to the network view.  
	 * 
	 * @param edge_index The Edge's index
	 */
	@Override
	public EdgeView addEdgeView( int edge_index ) {
		// The selection capacity is grown before anything else, so the new edge index has a slot
		// in the selection storage.
		ensureEdgeSelectionCapacity();
		// Positive indices are treated as perspective indices and mapped to root graph indices.
		// Zero and negative values are used as root graph indices unchanged.
		if( edge_index > 0 ) {
			edge_index = getGraphPerspective().getRootGraphEdgeIndex( edge_index );
		}

		// EDGE_DEFAULTS is shared; slots 0 and 1 are overwritten with this edge's source and
		// target. The clone below gives each edge its own copy, so later edges never change
		// earlier ones.
		EDGE_DEFAULTS[ 0 ] = new Integer( getGraphPerspective().getRootGraph().getEdgeSourceIndex( edge_index ) );
		EDGE_DEFAULTS[ 1 ] = new Integer( getGraphPerspective().getRootGraph().getEdgeTargetIndex( edge_index ) );

		this.setAllEdgePropertyData( edge_index, EDGE_DEFAULTS.clone() );

		NavEdgeView edge_view = new NavEdgeView( edge_index, this );
		this.addToEdgeLayer( edge_view );

		edgeViewMap.put( edge_index, edge_view );

		return edge_view;
	}

	public Vector<PNode> getFocusedElements(){
		// by default should return the root node
		if (focusedElements.isEmpty()) {
			System.out.println("No element in focus!");
			focusedElements.add(((NavGraphPerspective)getGraphPerspective())
					.getExplorer().getNetworkPanel().getReader().getRootNode());
		}
		return focusedElements;
	}

	public void setFocusedElement(PNode obj){
		if (obj == null){
			return;
		} else {
			// The current vector is cleared in place, so anyone holding the vector from
			// getFocusedElements sees the change.
			focusedElements.clear();
			focusedElements.add(obj);
			this.setFocusedElements(focusedElements);
		}
	}
	
	public void setFocusedElements(Vector<PNode> objs) {
		
		if (objs == null){
			return;
		} else {
			// The caller's vector is kept by reference, not copied. A null argument leaves the
			// previous focus unchanged.
			focusedElements = objs;
		}
	}

	/**
	 * Initializes the PGraphView
	 */
	protected void initializePGraphView( boolean setup  ) {
		isInitialized = true;

		viewComponent = new JPanel();
		viewComponent.setLayout( new BorderLayout() );

        // create a PCanvas
		canvas = new PCanvas();
		canvases.add(canvas);
		PScrollPane pane = new PScrollPane( canvas );
		viewComponent.add( pane, BorderLayout.CENTER );

		// set canvas properties
		getCanvas().getCamera().setPaint( NavConstants.DEFAULT_BACKGROUND_COLOR );

		// create the various layers
		nodeLayer = new PLayer() {
			private static final long serialVersionUID = 5374815456905973459L;
			// overwrite the addChild method to avoid external users
			// from adding children NodeView class defines these methods
			public void addChild( int index, PNode child ) {
				// A node is detached from its previous parent first, so it never sits under two
				// parents.
				PNode oldParent = child.getParent();
				if (oldParent != null) {
					oldParent.removeChild(child);
				}
				child.setParent(this);

				getChildrenReference().add(index, child);
				child.invalidatePaint();
				invalidateFullBounds();

				// firePiccoloEvents is false during bulk creation in createViewableObjects, which
				// skips one property-change event per added child.
				if (!firePiccoloEvents) { return; }
				firePropertyChange(512, "children",
						null, getChildrenReference());
			}
		};

		edgeLayer = new PLayer() {
			private static final long serialVersionUID = -4229556762767149825L;

			// overwrite the addChild method to avoid external users
			// from adding children EdgeView class defines these methods
			public void addChild( int index, PNode child ) {
				PNode oldParent = child.getParent();
				if (oldParent != null) {
					oldParent.removeChild(child);
				}

				child.setParent(this);

				getChildrenReference().add(index, child);
				child.invalidatePaint();
				invalidateFullBounds();

				if (!firePiccoloEvents) { return; }
				firePropertyChange(512, "children",
						null, getChildrenReference());
			}
		};

		objectLayer = new PLayer();

		// add layers
		canvas.getLayer().addChild( edgeLayer );
		canvas.getLayer().addChild( nodeLayer );
		canvas.getLayer().addChild( objectLayer );


		// remove the input event listener added by the PCanvas
		canvas.removeInputEventListener( canvas.getPanEventHandler() );
		canvas.removeInputEventListener( canvas.getZoomEventHandler() );

		// initialize the event handlers
		initializeEventHandlers();

		// Each map is sized to a prime at least as large as the current node or edge count.
		nodeViewMap = new OpenIntObjectHashMap( PrimeFinder.nextPrime( perspective.getNodeCount() ) );
		edgeViewMap = new OpenIntObjectHashMap( PrimeFinder.nextPrime( perspective.getEdgeCount() ) );

		// hash map for store the only context menu of a node
		contextMenuStore = new HashMap<>(5);

		// set up default values for properties
		NODE_DEFAULTS = new Object[]{ new Double( DEFAULT_X ),
				new Double( DEFAULT_Y ),
				new Integer( 6 ),
				Color.RED,
				NavConstants.SELECTED_NODE_PAINT,
				NavConstants.DEFAULT_NODE_BORDER_PAINT,
				new Float( 1.0f ),	
				new Double( 20 ),
				new Double( 20 ), 
				"Node" };

		// set up default values for properties
		EDGE_DEFAULTS = new Object[]{new Integer(0),
				new Integer(0),
				new Float(1.0f),
				new Integer(2),
				NavConstants.DEFAULT_EDGE_STROKE_PAINT,
				NavConstants.SELECTED_EDGE_STROKE_PAINT, 
				new Integer(0),
				NavConstants.DEFAULT_EDGE_END_PAINT, 
				NavConstants.DEFAULT_EDGE_END_PAINT,
				new Integer(0),
				NavConstants.DEFAULT_EDGE_END_PAINT, 
				NavConstants.DEFAULT_EDGE_END_PAINT};

		if( setup ) {
			createViewableObjects();
		}

		// Runs after the views are created, so the selection storage covers every index just
		// added.
		ensureNodeSelectionCapacity();
		ensureEdgeSelectionCapacity();
	}

	protected void initializeEventHandlers() {
		menu = new PContextMenu(this);
		// The context menu reacts only to the right mouse button.
		menu.setEventFilter(new PInputEventFilter(InputEvent.BUTTON3_MASK));
		getCanvas().addInputEventListener(menu);

		tooltipHandler = new NavToolTipHandler(canvas);
		// The tooltip listener sits on the camera, not the canvas. prepareToPrint and donePrinting
		// remove and re-add it there, so all three places must use the camera.
		getCanvas().getCamera().addInputEventListener(tooltipHandler);
	}

	protected void initializeFitHandler() {
		getCanvas().addComponentListener(new ComponentAdapter() { 
			@Override
			// dynamically update the scaling when resizing the window
			public void componentResized(ComponentEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						// Runs later on the event thread, so the camera bounds already reflect the
						// new size.
						double scaleHeight = 1.0;
						double scaleWidth = 1.0;
						double scale = 1.0;
						currentWidth = getCanvas().getCamera().getBounds().getWidth();
						currentHeight = getCanvas().getCamera().getBounds().getHeight();
						// The new scale is the average of the width and height growth ratios times
						// the current scale. Example: 792x750 resized to 990x750 at scale 1.0
						// gives 1.25 and 1.0, so the scale becomes 1.125.
						scaleWidth=(currentWidth/oldWidth)*getCanvas().getCamera().getViewScale();
						scaleHeight=(currentHeight/oldHeight)*getCanvas().getCamera().getViewScale();
						scale = (scaleHeight + scaleWidth)/2;
						getCanvas().getCamera().setViewScale(scale);
						// The sizes are stored so the next resize is measured against this one,
						// not against the first size.
						oldWidth=currentWidth;
						oldHeight=currentHeight;
					}
				});
			}
		});
	}

	/**
	 * Deferred to the event thread. It creates the hierarchy zoom handler if needed, even when
	 * hierarchy zoom is not enabled.
	 */
	public void fitContent() {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				getHierarchyZoomHandler().zoomToRoot();
			}
		});
	}

	// flip the edge direction
	public NavEdgeView flipEdgeDirection(NavEdgeView edgeView) {
		int evId = edgeView.getRootGraphIndex();

		ColtRootGraph rootGraph = (ColtRootGraph) this.getRootGraph();
		NavEdge edge = (NavEdge) rootGraph.getEdge(evId);
		NavNode source = (NavNode) edge.getSource();
		NavNode target = (NavNode) edge.getTarget();

		// flip the edge direction in the root graph (i.e. the network model)
		// by creating a new directed edge (having the flipped direction) 
		// and removing the original edge
		int edgeIdFlipped = rootGraph.createEdge(target, source, true);
		NavEdgeView evFlipped = (NavEdgeView) getEdgeView(edgeIdFlipped);
		// Only the endpoints are carried over; the returned view belongs to the new edge index,
		// not the removed one.
		rootGraph.removeEdge(evId);
		return evFlipped;
	}
	
	/**
	 * 	Creates the <code>EdgeView</code>s and <code>NodeView</code>s for
	 *  representation in the canvas.
	 */
	@Override
	protected void createViewableObjects() {
		// Events stay off for the whole bulk load and are switched back on only at the end. An
		// exception in between would leave them off.
		firePiccoloEvents = false;

		// all Nodes' info are initialized to default values
		int[] node_indices = perspective.getNodeIndicesArray();

		ArrayList<NavNodeView> node_view_list = new ArrayList<NavNodeView>( node_indices.length );

		for( int i = 0; i < node_indices.length; ++i ) {
			// Each node gets its own clone of the defaults, so per-node changes never leak into
			// NODE_DEFAULTS.
			setAllNodePropertyData( node_indices[ i ], NODE_DEFAULTS.clone() );

			NavNodeView node_view = new NavNodeView( node_indices[ i ], this );

			nodeViewMap.put( node_indices[ i ], node_view );

			node_view_list.add( node_view );

			addToNodeLayer( node_view );
		}

		// all edges are initialized to default values
		int[] edge_indices = perspective.getEdgeIndicesArray();

		ArrayList<NavEdgeView> edge_view_list = new ArrayList<NavEdgeView>( edge_indices.length );

		for( int i = 0; i < edge_indices.length; ++i ) {
			int source_index = perspective.getEdgeSourceIndex( edge_indices[ i ] );
			int target_index = perspective.getEdgeTargetIndex( edge_indices[ i ] );

			// As in addEdgeView, slots 0 and 1 of the shared defaults carry the endpoints of the
			// edge being created.
			EDGE_DEFAULTS[ 0 ] = new Integer( source_index );
			EDGE_DEFAULTS[ 1 ] = new Integer( target_index );

			this.setAllEdgePropertyData( edge_indices[ i ], EDGE_DEFAULTS.clone() );

			NavEdgeView edge_view = new NavEdgeView( edge_indices[ i ], this );

			edgeViewMap.put( edge_indices[ i ], edge_view );

			edge_view_list.add( edge_view );

			addToEdgeLayer( edge_view );
		}

		firePiccoloEvents = true;
	}

	/** Gets the current static render quality */
	public static int getStaticRenderingQuality() {
		return currentStaticRenderQuality;
	}

	/** Sets the current static render quality */
	public static void setStaticRenderingQuality(int quality) {
		// Acts on the canvases of all views.
		for (PCanvas canvas : canvases)
			canvas.setDefaultRenderQuality(quality);
		currentStaticRenderQuality = quality;
	}

	/** Gets the current dynamic render quality */
	public static int getDynamicRenderingQuality() {
		return currentDynamicRenderQuality;
	}

	/** Sets the current dynamic render quality */
	public static void setDynamicRenderingQuality(int quality) {
		for (PCanvas canvas : canvases) {
			canvas.setAnimatingRenderQuality(quality);
			canvas.setInteractingRenderQuality(quality);
		}
		currentDynamicRenderQuality = quality;
	}

	/** Gets the default static render quality */
	public static int getDefaultStaticRenderingQuality() {
		// Matches the initial value of currentStaticRenderQuality.
		return 1;
	}

	/** Gets the default dynamic render quality */
	public static int getDefaultDynamicRenderingQuality() {
		// Matches the initial value of currentDynamicRenderQuality.
		return 0;
	}

	/*functions to manipulate node selection and handlers*/
	public boolean nodeSelectionEnabled(){
		return nodeSelectionActive;
	}

	public NavNodeSelectionHandler getNodeSelectionHandler(){
		if (nodeSelectionHandler==null){
			nodeSelectionHandler=new NavNodeSelectionHandler(canvas, this);
		}
		return this.nodeSelectionHandler;
	}

	public void enableNodeSelection(){
		// The flag keeps the handler from being registered twice. Each disable method below
		// removes only when the flag is set.
		if (nodeSelectionActive==false){			
			canvas.addInputEventListener(getNodeSelectionHandler());
		}
		nodeSelectionActive=true;
	}

	public void disableNodeSelection(){
		if (nodeSelectionActive==true){			
			// The current selection is cleared before the listener goes, so nothing stays selected
			// while selection is off.
			getNodeSelectionHandler().unselect(getNodeSelectionHandler().getSelection());
			canvas.removeInputEventListener(getNodeSelectionHandler());
			//set cursor to default
			this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			canvas.setCursor(getCursor());
		}
		nodeSelectionActive=false;
	}

	/*functions to manipulate edge selection and handlers*/
	public boolean edgeSelectionEnabled(){
		return this.edgeSelectionActive;
	}

	public NavEdgeSelectionHandler getNavEdgeSelectionHandler(){
		if (edgeSelectionHandler==null){
			edgeSelectionHandler=new NavEdgeSelectionHandler(getNodeLayer());
		}
		return this.edgeSelectionHandler;
	}


	public void enableEdgeSelection(){
		if (edgeSelectionActive==false){			
			canvas.addInputEventListener(getNavEdgeSelectionHandler());
		}
		edgeSelectionActive=true;
	}

	public void disableEdgeSelection(){
		if (edgeSelectionActive==true){			
			getNavEdgeSelectionHandler().unselectAll();
			canvas.removeInputEventListener(getNavEdgeSelectionHandler());
		}
		edgeSelectionActive=false;

	}

	/*functions to manipulate the graph editing handler*/
	public boolean graphEditingEnabled(){
		return this.graphEditingActive;
	}

	public PGraphEditEventHandler getGraphEditHandler(){
		if (graphEditingHandler==null){
			graphEditingHandler=new PGraphEditEventHandler();
		}
		return this.graphEditingHandler;
	}

	public void enableGraphEditing(){
		if (graphEditingActive==false){
			canvas.addInputEventListener(getGraphEditHandler());
		}
		graphEditingActive=true;
	}

	public void disableGraphEditing(){
		if (graphEditingActive==true){
			canvas.removeInputEventListener(getGraphEditHandler());
			//set cursor to default
			this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			canvas.setCursor(getCursor());
		}
		graphEditingActive=false;
	}

	/*functions to manipulate PanHandler*/
	public boolean panEnabled(){
		return panActive;
	}

	public PPanEventHandler getPanHandler(){
		if (panHandler==null){
			panHandler=canvas.getPanEventHandler();
		}
		return this.panHandler;
	}

	public void enablePan(){
		if (panActive==false){
			canvas.addInputEventListener(getPanHandler());
			//enabled on ctrl + left mouse button
			PInputEventFilter filter = new PInputEventFilter();
			// Panning needs left button and Ctrl held together. Zoom below excludes Ctrl, so one
			// drag never triggers both.
			filter.setAndMask( InputEvent.BUTTON1_MASK | InputEvent.CTRL_MASK);
			getPanHandler().setEventFilter(filter);

		}
		panActive=true;
	}

	public void disablePan(){
		if (panActive==true){
			canvas.removeInputEventListener(getPanHandler());
		}
		panActive=false;

	}

	/*functions to manipulate interactiveZoomHandler*/
	public boolean interactiveZoomEnabled(){
		return interactiveZoomActive;
	}

	public PZoomEventHandler getInteractiveZoomHandler(){
		if (interactiveZoomHandler==null){
			interactiveZoomHandler=canvas.getZoomEventHandler();
			// The minimum scale is set only once, when the handler is first fetched.
			interactiveZoomHandler.setMinScale(NavConstants.DEFAULT_MIN_SCALE);
		}
		return this.interactiveZoomHandler;
	}

	public void enableInteractiveZoom(){
		if (interactiveZoomActive==false){
			canvas.addInputEventListener(getInteractiveZoomHandler());
			// filter the zoom in & out to left click + drag without ctrl
			PInputEventFilter filter = new PInputEventFilter();
			filter.setAndMask( InputEvent.BUTTON1_MASK);
			filter.setNotMask(InputEvent.CTRL_MASK);
			getInteractiveZoomHandler().setEventFilter(filter);
		}
		interactiveZoomActive=true;
	}

	public void disableInteractiveZoom(){
		if (interactiveZoomActive==true){
			canvas.removeInputEventListener(getInteractiveZoomHandler());
			//set cursor to default
			this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			canvas.setCursor(getCursor());
		}
		interactiveZoomActive=false;
	}

	/*functions to manipulate fisheyeZoomHandler*/
	public boolean fisheyeZoomEnabled(){
		return fisheyeZoomActive;
	}

	public NavFishEyeView getFisheyeZoomHandler(){
		if (fisheyeZoomHandler==null){
			fisheyeZoomHandler=new NavFishEyeView(this);
		}
		return this.fisheyeZoomHandler;
	}

	public void enableFisheyeZoom(){
		if (fisheyeZoomActive==false){
			canvas.addInputEventListener(getFisheyeZoomHandler());
		}
		fisheyeZoomActive=true;
	}

	public void disableFisheyeZoom(){
		if (fisheyeZoomActive==true){
			canvas.removeInputEventListener(getFisheyeZoomHandler());
		}
		fisheyeZoomActive=false;
	}

	/*functions to manipulate Hierarchical zoom*/
	public boolean hierarchyZoomEnabled(){
		return hierarchyZoomActive;
	}

	public NavHierarchyZoom getHierarchyZoomHandler(){
		if (hierarchyZoomHandler==null){
			hierarchyZoomHandler=new NavHierarchyZoom(this);
		}
		return this.hierarchyZoomHandler;
	}

	public void enableHierarchyZoom(){
		if (hierarchyZoomActive==false){
			canvas.addInputEventListener(getHierarchyZoomHandler());
		}
		hierarchyZoomActive=true;
	}

	public void disableHierarchyZoom(){
		if (hierarchyZoomActive==true){
			canvas.removeInputEventListener(getHierarchyZoomHandler());
			//set cursor to default
			this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			canvas.setCursor(getCursor());
		}
		hierarchyZoomActive=false;
	}

	/*functions to manipulate focus zoom handler*/
	public boolean focusZoomEnabled(){
		return focusZoomActive;
	}

	public NavFocusZoom getFocusZoomHandler(){
		if (focusZoomHandler==null){
			focusZoomHandler=new NavFocusZoom();
		}
		return this.focusZoomHandler;
	}

	public void enableFocusZoom(){
		if (focusZoomActive==false){
			canvas.addInputEventListener(getFocusZoomHandler());
		}
		focusZoomActive=true;
	}

	public void disableFocusZoom(){
		if (focusZoomActive==true){
			canvas.removeInputEventListener(getFocusZoomHandler());
		}
		focusZoomActive=false;
	}

	public JComponent getBirdsEyeView() {
		// A new component is built on every call. The local name hides the static canvas field,
		// and a duration of 0 centres the view at once.
		PCanvasReferencia canvas = new PCanvasReferencia( getCanvas(), nodeLayer);
		canvas.setSize(400,400);
		canvas.getCamera().animateViewToCenterBounds(canvas.getLayer().getGlobalFullBounds(), true, 0);
		return canvas;
	}

	public boolean interactionDistanceEnabled(){
		return interactionDistanceActive;
	}

	public InteractionDistance getInteractionDistanceHandler(){
		if (interactionDistanceHandler==null){
			interactionDistanceHandler=new InteractionDistance(this);
		}
		return this.interactionDistanceHandler;
	}

	public void enableInteractionDistance(){
		if (interactionDistanceActive==false){
			canvas.addInputEventListener(getInteractionDistanceHandler());
		}
		interactionDistanceActive=true;
	}

	public void disableInteractionDistance(){
		if (interactionDistanceActive==true){
			canvas.removeInputEventListener(getInteractionDistanceHandler());
		}
		interactionDistanceActive=false;
	}

	/*functions to manipulate gridLayer*/
	public boolean gridLayerEnabled(){
		return gridLayerVisible;
	}

	public NavGridLayer getGridLayer(){
		if (gridLayer==null){
			gridLayer=new NavGridLayer(canvas);

		}
		return gridLayer;
	}

	public void enableGridLayer(){
		if (gridLayerVisible==false){
			getGridLayer().enableGridLayer();
		}
		gridLayerVisible=true;
	}

	public void disableGridLayer(){
		if (gridLayerVisible==true){
			getGridLayer().disableGridLayer();

		}
		gridLayerVisible=false;
	}

	/*functions to handle squiggle layer*/
	public boolean squiggleLayerEnabled(){
		return getSquiggleLayer().isVisible();
	}

	public NavSquiggleLayer getSquiggleLayer(){
		if (navSquiggleLayer==null){
			navSquiggleLayer=new NavSquiggleLayer(this);
		}
		return navSquiggleLayer;
	}

	public void enableSquiggleLayer(){
		// State comes from the layer's own visibility, not a flag. The menu checkbox is updated as
		// well, so the two stay in step.
		if (!(squiggleLayerEnabled())){
			getSquiggleLayer().enableSquiggleLayer();
			((NavGraphPerspective)this.getGraphPerspective()).getExplorer().getMenu().getSquiggleLayerCheckBox().setSelected(true);
		}
	}

	public void disableSquiggleLayer(){
		if (squiggleLayerEnabled()==true){
			getSquiggleLayer().disableSquiggleLayer();
			((NavGraphPerspective)this.getGraphPerspective()).getExplorer().getMenu().getSquiggleLayerCheckBox().setSelected(false);
		}
	}

	public NavStatusLayer getStatusLayer(){
		if (statusLayer==null){
			statusLayer=new NavStatusLayer(this);
		}
		return statusLayer;
	}

	public void enableStatusLayer(){
		// Called from the constructors, so the status layer exists and is visible for every view.
		if (!(getStatusLayer().getVisible())){
			getStatusLayer().enableStatusLayer();
		}
	}

	public void disableStatusLayer(){
		if (getStatusLayer().getVisible()){
			getStatusLayer().disableStatusLayer();
		}
	}

	public OverviewLayer getOverviewLayer(){
		if (overviewLayer==null){
			overviewLayer=new OverviewLayer(this);
		}
		return overviewLayer;
	}

	public void enableOverviewLayer(){
		if (!(getOverviewLayer().getVisible())){
			getOverviewLayer().enableOverviewLayer();
		}
	}

	public void disableOverviewLayer(){
		if (getOverviewLayer().getVisible()){
			getOverviewLayer().disableOverviewLayer();
		}
	}
	/**
	 * Apply the selected scenario when update is pressed
	 * @param vizmap
	 * @param layout
	 * @param navigation
	 * @param activity
	 */
	public void updateScenario(boolean vizmap, boolean layout, boolean navigation, boolean activity){
		// Order matters: activity runs first, then navigation, visual mappings and layout, so the
		// appearances are applied after the activity.
		if (activity){
			applyActivity();
		}

		if (navigation){
			applyNavigation();
		}

		if ( vizmap){
			applyVisuals();
		}
		if (layout){
			applyLayout();
		}
	}

	// Visual mappings
	public void applyVisuals(){
		// Interacting is set for the duration, so the dynamic render quality is used while
		// appearances are recomputed.
		getCanvas().setInteracting(true);
		((NavGraphPerspective)this.getGraphPerspective()).getExplorer().getVisualMappingManager().applyAppearances();
		String scenarioName = ((NavGraphPerspective)this.getGraphPerspective()).getExplorer().getVisualMappingManager().getVisualStyle().getName();
		getStatusLayer().setStatusScenarioText(scenarioName);
		getCanvas().setInteracting(false);
	}

	// Layouts
	public void applyLayout(){
		getCanvas().setInteracting(true);
		((NavGraphPerspective)this.getGraphPerspective()).getExplorer().getVisualMappingManager().applyAppearances();
		getCanvas().setInteracting(false);
	}

	// Navigation
	public void applyNavigation(){	
		getCanvas().setInteracting(true);
		((NavGraphPerspective)this.getGraphPerspective()).getExplorer().getVisualMappingManager().applyAppearances();
		getCanvas().setInteracting(false);
	}

	boolean dynamicScenarioApplied = false;
	boolean logicalScenarioApplied = false;
	boolean visualEditorScenarioApplied = false;

	// Activities scenarios
	public void applyActivity(){
		getCanvas().setInteracting(true);
		// get the current activity
		String scenarioName = ((NavGraphPerspective)this.getGraphPerspective())
				.getExplorer().getVisualMappingManager().getVisualStyle().getName();

		// The scenario is chosen by the visual style name, and only exact names match.
		if (scenarioName.equals("Interaction Distance")){
			new InteractionDistanceAction(this).doIt();
		}
		if (scenarioName.equals("Connectivity")) {
			new ConnectivityAction(this).doIt();
		}

		if (scenarioName.equals("Hierarchical Level")) {
			new HierarchicalLevelAction(this).doIt();
		}
		if (scenarioName.equals("Visual Editor")) {

			// Each one-off scenario runs at most once per view; the applied flags are never reset.
			if ((this.getStatistics().getModelType() == ModelType.UNKNOWN) 
					&& (!visualEditorScenarioApplied)){
				List<Object> nvList = this.getNodeViewsList();
				for (int i=0; i< nvList.size(); i++){
					NavNodeView nv = (NavNodeView)nvList.get(i);
					// show basic modules and terminal nodes as icons
					if ((nv.isModuleNodeBasic()) || (nv.isTerminalNode())){
						new ShowHideIconAction(this, nv).doIt();
					}
				}
				visualEditorScenarioApplied = true;
			}
			else if ((this.getStatistics().getModelType() == ModelType.DYNAMICAL)
					&& (!dynamicScenarioApplied)) {
				List<Object> nvList = this.getNodeViewsList();
				for (int i=0; i< nvList.size(); i++){
					NavNodeView nv = (NavNodeView)nvList.get(i);
					// Every node view must return a non-null PromotClass attribute here.
					if (nv.getAttributeValue("PromotClass").equals("Storage")){
						// change the height to disable the overlapping of nodes on the same line
						int heightIcon = 170;
						PBounds bounds = nv.getBounds();
						// Storage nodes are moved down 65 and made 170 high. Example: a node at
						// y=100 ends at y=165 with height 170.
						bounds.setRect(bounds.x, bounds.y+65, bounds.width, heightIcon);
						nv.setBounds(bounds);
					}
				}
				dynamicScenarioApplied = true;
			}
		}
		if (scenarioName.equals("Logical Network") && 
				(!logicalScenarioApplied)){
			if ((this.getStatistics().getModelType() == ModelType.LOGICAL)){
				new LogicalNetworkAction(this).doIt();
				logicalScenarioApplied = true;

			} else {
				// The flag stays false on this path, so the message appears again each time the
				// scenario is applied.
				JOptionPane.showMessageDialog( ((NavGraphPerspective)this.getGraphPerspective()).getExplorer(),
						new String("Could not apply the 'Logical Network Scenario' completely. \n" +
								"StructLibrary is either not present or not up-to-date."));
			}
		}

		// always leave the canvas not interacting
		getCanvas().setInteracting(false);
	}

	/** Sets the object that stores the model's statistical data */
	public void setStatistics(Statistics data) {
		stats = data;
	}

	/** Gets the object that stores the model's statistical data */
	public Statistics getStatistics() {
		return stats;
	}

	/**
	 * The live vector is returned, not a copy. The same holds for the three getters below.
	 */
	public Vector<Integer> getIconVisibleNodesList() {
		return vIconVisibleNodes;
	}

	public Vector<Integer> getContentInvisibleNodesList() {
		return vContentInvisibleNodes;
	}
	
	public Vector<Integer> getLabelInvisibleNodesList() {
		return vLabelInvisibleNodes;
	}
	
	public Vector<Integer> getLabelBoxVisibleNodesList() {
		return vLabelBoxVisibleNodes;
	}
}
