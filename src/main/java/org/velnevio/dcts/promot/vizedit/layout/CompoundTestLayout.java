/*
 * Computes a compound layout for the graph, in which each module's inner nodes are arranged inside
 * the module and the module's bounds are then fitted around them. initialize flattens the graph
 * into the shared nodes and edges vectors, placing each module directly before the nodes of its
 * own window. It also builds layout objects keyed by hashCode in layoutNodesHashMap,
 * layoutEdgesHashMap and layoutPortsHashMap, with inner positions converted to global coordinates.
 * updateNodePositions changes only those layout objects. updateScreen then reopens each module's
 * window and writes the positions back, converting them to local coordinates first.
 */
package org.velnevio.dcts.promot.vizedit.layout;

import CyneTor.ModuleClassProxy;
import CyneTor.PromotClassProxy;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.browser.PromotTreeNode;
import org.velnevio.dcts.promot.util.LockerThread;
import org.velnevio.dcts.promot.vizedit.ModuleConstructionArea;
import org.velnevio.dcts.promot.vizedit.PaletteWindow;
import org.velnevio.dcts.promot.vizedit.graph.Edge;
import org.velnevio.dcts.promot.vizedit.graph.LinkNode;
import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;
import org.velnevio.dcts.promot.vizedit.graph.ModuleNode;
import org.velnevio.dcts.promot.vizedit.graph.Node;
import org.velnevio.dcts.promot.vizedit.graph.TerminalNode;
import org.velnevio.dcts.promot.vizedit.graph.TerminalPort;
import org.velnevio.dcts.promot.vizedit.layout.data.LayoutEdge;
import org.velnevio.dcts.promot.vizedit.layout.data.LayoutModuleNode;
import org.velnevio.dcts.promot.vizedit.layout.data.LayoutNode;
import org.velnevio.dcts.promot.vizedit.layout.data.LayoutPort;
import org.tigris.gef.graph.presentation.NetPort;
import org.tigris.gef.presentation.FigEdgePoly;
import org.tigris.gef.presentation.FigNode;

/**
 * Test layout for compound graphs: the contents of each module are arranged
 * in a grid and the module bounds are fitted around them.
 */
public class CompoundTestLayout extends AbstractLayout {
    /**
     * Scale between a module's inner coordinates and global layout coordinates:
     * fillLayoutNodesHashMap converts inner positions with it, and updateScreen divides the module
     * icon size by it to get the inner window size, so a 60x40 icon gives a 300x200 area.
     */
    private double moduleScalingFactor = 0.2;

    /**
     * Margin in pixels added on every side of the children's bounding box before it becomes the
     * module's bounds.
     */
    int moduleBoundsToBorderSpace = 2;

    /**
     * Sizes of the flattened lists after initialize, so inner nodes and edges of modules are
     * included.
     */
    protected int nodeCount;
    protected int edgeCount;

    /**
     * Number of top-level nodes, taken before nodes is replaced by the flattened list.
     */
    protected int parentWindowNodeCountFix;
    protected int parentWindowNodeCount;
    
	/**
	 * Field initializers run after the superclass constructor, so this holds the inherited area as
	 * it is once super(area) returns; every method switches back to it after pointing at a module
	 * window.
	 */
	private ModuleConstructionArea parentArea = area;

    /**
     * Static flags are shared by all instances; this one is passed to getNodes when the top-level
     * nodes are collected.
     */
    private static boolean layoutTerminals = true;

    private static boolean useNodeSizes = true;

    /**
     * Selects icon bounds instead of full bounds for both grid placement and the screen update;
     * since it is static, setUseIconBounds changes it for every instance.
     */
    private static boolean useIconBounds = false;
    
    private static boolean useTerminalPositions = true;

    private static boolean useBioConstraints = false;

    private static boolean initRandom = false;

    private static boolean useWhiteNoise = false;

    private static boolean useSkeletonOptimization = false;

    /**
     * When set, doLayout locks the unselected nodes before any layout work.
     */
    private static boolean workOnSelectionOnly = false;

    private static boolean placeLinkNodesOnCompounds = false;

    private boolean skeletIsReady = false;

    private boolean translation = false;

    private int translationCount;

    /**
     * TGlobal starts at this value in the constructor.
     */
    private double TInit = 1.0;

    private double TMin = 0.2;

    private double TMax = 2.0;

    private double TGlobal;

    private double cooling = 0.0;

    private HashMap<Integer, Double> lastImpulsX;

    private HashMap<Integer, Double> lastImpulsY;

    private HashMap<Integer, Double> localTemperature;

    private HashMap<Integer, Double> skewGauge;

    private HashMap<Integer, Double> springForcesX;

    private HashMap<Integer, Double> springForcesY;

    private HashMap<Integer, Double> repulsiveForcesX;

    private HashMap<Integer, Double> repulsiveForcesY;

    private HashMap<Integer, Double> magneticForcesX;

    private HashMap<Integer, Double> magneticForcesY;

    private HashMap<Integer, Double> gravitationalForcesX;

    private HashMap<Integer, Double> gravitationalForcesY;

    private HashMap<Integer, Double> randomForcesX;

    private HashMap<Integer, Double> randomForcesY;

    Point2D.Double lastMainDirection = new Point2D.Double();

    Point2D.Double newMainDirection = new Point2D.Double();

    /**
     * Flattened node list: every top-level node, with each module followed directly by the nodes
     * of its window, in the order updateNodePositions and updateScreen consume them.
     */
    Vector allNodes = new Vector();

    /**
     * Edges of each module window, then those of the parent window; this becomes edges at the end
     * of the fill.
     */
    Vector allEdges = new Vector();
    
    public static final int NORTH = 1;
    public static final int SOUTH = 2;
    public static final int WEST = 3;
    public static final int EAST = 4;
    

    public CompoundTestLayout(ModuleConstructionArea area) {
        super(area);
        TGlobal = TInit;
    }

    public static boolean getUseIconBounds() {
        return CompoundTestLayout.useIconBounds;
    }

    public static void setUseIconBounds(boolean bounds) {
        CompoundTestLayout.useIconBounds = bounds;
    }

    /**
     * Do the layout on the graph.
     */
    public void doLayout() {
        if (workOnSelectionOnly) {
            // Locking happens before initialize, so it applies to the whole run.
            lock(getUnSelectedNodes(), true);
        }
        
        long startTime = System.currentTimeMillis();
        
        // Order matters: initialize builds the layout objects, updateNodePositions changes only
        // those, and updateScreen is the only step that moves figures.
        initialize();
        updateNodePositions();
        updateScreen();

        long endTime = System.currentTimeMillis();
        
        // Integer division truncates to whole seconds, so 1999 ms prints 1; print adds no newline.
        long duration = endTime - startTime;
        System.out.println("# Nodes:"+nodeCount); 
        System.out.print("Time in seconds to do the Test Layout:"+duration/1000);
   }

    protected void initialize() {
        nodes = (Vector) getNodes(layoutTerminals).clone();
        
		// Taken here because the fill below replaces nodes with the flattened list.
		parentWindowNodeCountFix = nodes.size();

		// Existing maps are emptied so that entries from an earlier run are not mixed in; maps
		// that are still null are created by the fill methods.
		if(layoutNodesHashMap != null) layoutNodesHashMap.clear();
		if(layoutEdgesHashMap != null) layoutEdgesHashMap.clear();
		if(layoutPortsHashMap != null) layoutPortsHashMap.clear();

		fillLayoutNodesAndEdgesHashMapsForCompoundLayout();

        // These counts include inner nodes and edges, because the fill has replaced nodes and
        // edges.
        nodeCount = nodes.size();
        edgeCount = edges.size();

        // The fill overwrote parentWindowNodeCount, so the count of top-level nodes taken before
        // it is put back.
        parentWindowNodeCount = parentWindowNodeCountFix;
    }

    protected void updateNodePositions() {
        // For each module entry, children are placed on a grid anchored at the module's icon
        // location, and the module bounds are then set to the children's bounding box plus the
        // border margin.
        boolean isParentModule = true;
		int gridWidth = 4;
        int gridHeight = 3;
        int nodesPerLine = 0;
		
        // A single iterator is shared with the inner loop, which advances it past a module's
        // children so that they are never treated as top-level entries.
        Iterator iter = nodes.iterator();
        while (iter.hasNext()) {
			Node node = (Node) iter.next();
            int id = node.hashCode();
            Object layoutObject = layoutNodesHashMap.get(id);

            // Only module entries do work; other top-level nodes keep the position taken from the
            // screen.
            if(LayoutModuleNode.class.isInstance(layoutObject)){
            	Node moduleNode = node;
            	LayoutModuleNode layoutModuleNode = (LayoutModuleNode)layoutObject;
            	int minX = Integer.MAX_VALUE;
            	int minY = Integer.MAX_VALUE;
            	int maxX = Integer.MIN_VALUE;
            	int maxY = Integer.MIN_VALUE;

    			int childrenCount = layoutModuleNode.getChildCount();
            	Vector<Node> children = new Vector<Node>();
            	nodesPerLine = 0;
            	int maxWidth = 0;
            	int maxHeight = 0;
            	// The grid origin is the module's icon location in global coordinates, so the
            	// children land inside the module's global area.
            	Point moduleLocation = layoutModuleNode.getIconBounds().getLocation();
            
            	// the children of a module follow it directly in the node list
            	for (; childrenCount > 0; --childrenCount) {
                	node = (Node) iter.next();
                	children.add(node);
                
                	LayoutNode layoutNode = layoutNodesHashMap.get(node.hashCode());
                	Rectangle bounds;
                	if (useIconBounds)
            			bounds = layoutNode.getIconBounds();
                	else
            			bounds = layoutNode.getBounds();

                	if (bounds.width > maxWidth)
                		maxWidth = bounds.width;
                	if (bounds.height > maxHeight)
                		maxHeight = bounds.height;
                }
            
            	// Keeps the divisor in the formula below non-zero; with maxWidth 1, the term
            	// maxWidth + maxWidth/2 is 1, so the divisor is 3.
            	if(maxWidth == 0)
            		++maxWidth;
            
            	childrenCount = layoutModuleNode.getChildCount();
            	// The arithmetic is integer until sqrt. Example with 12 children, maxWidth 40 and
            	// maxHeight 20: 4*30*12 = 1440, 3*60 = 180, 1440/180 = 8, sqrt(8) = 2.83, giving 2
            	// columns per row.
            	int maxNodesPerLine = (int)Math.sqrt(gridWidth*(maxHeight+(maxHeight/2))*childrenCount/(gridHeight*(maxWidth+(maxWidth/2))));

            	// Cells are maxWidth by maxHeight, and the first child is centred in the first
            	// cell.
            	Point newPosition = new Point(maxWidth/2, maxHeight/2);
            	System.out.println("MAXHEIGHT: " + maxHeight);
            	System.out.println("MAXWIDTH: " + maxWidth);

            	System.out.println("SETTING NEW POSITIONS OF THE LAYOUTNODES ####################");
            	for (Iterator it2 = children.iterator(); it2.hasNext(); ){
            		node = (Node)it2.next();
            		LayoutNode layoutNode = layoutNodesHashMap.get(node.hashCode());
            		
                	if (useIconBounds){
                		layoutNode.setIconCenter(new Point(newPosition.x+moduleLocation.x, newPosition.y+moduleLocation.y));
                		System.out.println("Current node: " + node.getId());
                		System.out.println(layoutNode.getIconCenter());
                	}
                	else{
                		layoutNode.setBoundsCenter(new Point(newPosition.x+moduleLocation.x, newPosition.y+moduleLocation.y));
                		System.out.println("Current node: " + node.getId());
                		System.out.println(layoutNode.getBoundsCenter());
                	}
                	
                	newPosition.x += maxWidth;
					// When maxNodesPerLine is 0 or 1, the check is true for every child, so each
					// child starts a new row.
					if (++nodesPerLine >= maxNodesPerLine) {
						newPosition.x = maxWidth/2;
						newPosition.y += maxHeight;
						nodesPerLine = 0;
					}
					
					// Full bounds are read after the centre was set, so the box covers the new
					// positions even when icon bounds were used for placement.
					Rectangle currentNodesBounds = layoutNode.getBounds();
            		if (minX > currentNodesBounds.x){
            			System.out.println(node.getId() + " NEW minX: " + currentNodesBounds.x );
            			System.out.println(currentNodesBounds);
            			
            		}
            			
            		minX = Math.min(minX, currentNodesBounds.x);

            		if (minY > currentNodesBounds.y){
            			System.out.println(node.getId() + " NEW minY: " + currentNodesBounds.y );
            			System.out.println(currentNodesBounds);
            			minY = currentNodesBounds.y;
            		}
            		if (maxX < (currentNodesBounds.x+currentNodesBounds.width)){
            			System.out.println(node.getId() + " NEW maxX: " + (currentNodesBounds.x+currentNodesBounds.width) );
            			System.out.println(currentNodesBounds);
            		}
            			
            		maxX = Math.max(maxX, currentNodesBounds.x+currentNodesBounds.width);
            		if (maxY < (currentNodesBounds.y+currentNodesBounds.height)){
            			System.out.println(node.getId() + " NEW maxY: " + (currentNodesBounds.y+currentNodesBounds.height) );
            			System.out.println(currentNodesBounds);
            		}
            		maxY = Math.max(maxY, currentNodesBounds.y+currentNodesBounds.height);
            	}
            	// Example: children spanning x 100..300 give module bounds from x 98 to 302, which
            	// is a width of 204.
            	minX -= moduleBoundsToBorderSpace;
            	minY -= moduleBoundsToBorderSpace;
            	maxX += moduleBoundsToBorderSpace;
            	maxY += moduleBoundsToBorderSpace;
            	System.out.println("UPDATING THE BOUNDS OF THE MODULE ####################");
            	
            	System.out.println("Old Bounds of the module:" + layoutModuleNode.getIconBounds());
            	System.out.println("Old Center of the module:" + layoutModuleNode.getIconCenter());
                // The module's bounds are replaced here, while its icon centre is still read later
                // in updateScreen.
                layoutModuleNode.setModuleBounds(new Rectangle(minX, minY, maxX - minX, maxY - minY));
                
            	System.out.println(layoutModuleNode.getBounds().height);
                System.out.println("New Bounds of the module:" + layoutModuleNode.getIconBounds());
            	System.out.println("New Center of the module:" + layoutModuleNode.getIconCenter());

            	// Diagnostic only: the local size is the icon size divided by the scaling factor,
            	// so 0.2 multiplies it by 5.
            	System.out.println("Size of the module local:" + new Dimension((int)(layoutModuleNode.getIconBounds().getSize().width/moduleScalingFactor), (int)(layoutModuleNode.getIconBounds().getSize().height/moduleScalingFactor)));
            }
        }
    }
    
    protected void updateScreen() {
        // Walks the flattened list again: top-level nodes are moved directly, while each module's
        // window is reopened so that its children can be moved inside it.
        int childrenCount = 0;
        boolean isParentModule = true;
        PaletteWindow newWindow = null;
        String currentModuleName = null; 
        Point currentModuleOrigin = null;
        Point currentModuleCenter = null;
        int currentModuleWidth = 0;
        int currentModuleHeight = 0;

	    // This relies on the same module-then-children order that updateNodePositions used.
	    Iterator iter = nodes.iterator();
	    while (iter.hasNext()) {
	    	Node node = (Node) iter.next();
	        Object layoutObject = layoutNodesHashMap.get(node.hashCode());
	        LayoutNode layoutNode = (LayoutNode)layoutObject;
	        
            System.out.println(node.getId());
            System.out.println("Icon Bounds vor Layout  " + getIconBounds(node));
            System.out.println("Bounds vor Layout  "+ getBounds(node));
            System.out.println("Icon Bounds nach Layout  " + layoutNode.getIconBounds());
            System.out.println("Bounds nach Layout  " + layoutNode.getBounds());
	        
	        // Non-module entries reached here are top-level nodes, because children are consumed
	        // inside the module branch.
	        if(LayoutModuleNode.class.isInstance(layoutObject) == false){
	        	if (useIconBounds)
	        		setIconCenter(node, layoutNode.getIconCenter());
	        	else
	        		setCenter(node, layoutNode.getBoundsCenter());
	        }
    		else{
    			currentModuleName = node.getId();
	        	LayoutModuleNode layoutModuleNode = (LayoutModuleNode)layoutObject;
	        	Node moduleNode = node;
	        	// Inner window size, obtained by dividing the icon size by the scaling factor.
	        	Dimension moduleSize = layoutModuleNode.getIconBounds().getSize();
	        	moduleSize.width = (int)(moduleSize.width/moduleScalingFactor);
	        	moduleSize.height = (int)(moduleSize.height/moduleScalingFactor);

	        	childrenCount = layoutModuleNode.getChildCount();	        	

	        	// Centre and size of the module icon define the global-to-local transform applied
	        	// to its children below.
	        	currentModuleCenter = layoutModuleNode.getIconCenter();
	        	currentModuleWidth = layoutModuleNode.getIconBounds().width;
	        	currentModuleHeight = layoutModuleNode.getIconBounds().height;
	        	
            	// Modules without children are not opened, and their own figure is not moved.
            	if (childrenCount > 0){
                	try {
                		/**
                		 * only go on if module can be opened
                		 */
                		ModuleClassProxy classProxy = layoutModuleNode.getModel();
                		PromotTreeNode promotTreeNode = Promot.getPromotTreeNode(classProxy);
                		newWindow = new PaletteWindow(classProxy, promotTreeNode.getLock(LockerThread.TIMEOUT, null), true);

            			// From here on, getNodes, setCenter and fitModelToWindow act on the
            			// module's window, until the parent area is restored.
            			setModuleConstructionArea(newWindow.getConstructionArea());

            			// fitModelToWindow is called once with the inner size before nodes are
            			// moved, and again after the pause.
            			fitModelToWindow(moduleSize);

            			System.out.println("New window for content of: " + currentModuleName);
	        
            			/** find right children **/
            			HashMap<String, Node> innerNodesHashMap = new HashMap<String, Node>();
            			// Children from the flattened list are matched to nodes of the open window
            			// by a string key rather than by object.
            			innerNodesHashMap.clear();
            			Vector innerNodes = getNodes(true);

            			Iterator innerNodesIter = innerNodes.iterator();
            			while (innerNodesIter.hasNext()) {
            				Node innerNode = (Node) innerNodesIter.next();
            				String key;
            				
            				// link nodes are identified by the port and node they are attached to
            				if (LinkNode.class.isInstance(innerNode)){
                				NetPort port = innerNode.getPorts().get(0);
                				Edge linkEdge = (Edge) port.getEdges().get(0);
                				NetPort neighborPort = linkEdge.otherEnd(port);
                				Node neighborNode =  (Node)neighborPort.getParent();
                				
                				String[] portIDSplit = neighborPort.getId().split(" ");
                				key = new String("LinkNode:" + portIDSplit[1] + "@" + neighborNode.getId());
                				
            				}else{
                				key = innerNode.getId();
            				}
            				
            				innerNodesHashMap.put(key, innerNode);
            			}
            	      
	            		/** now move nodes **/
            			Vector<Node> terminalNodes = new Vector<Node>();
            			Vector<Point> terminalNodesPositions = new Vector<Point>();
	            	      
            			System.out.println("UPDATING THE SCREEN POSITIONS OF THE NODES ####################");
            			// childrenCount is decremented as each child is taken, so if an exception
            			// occurs it holds exactly the number not yet consumed.
            			for (; childrenCount > 0; ) {
            				node = (Node) iter.next();
            				--childrenCount;
            				String key;

            				// The key is built the same way as for the window's nodes above, so
            				// both sides produce the same key.
            				if (LinkNode.class.isInstance(node)){
                				NetPort port = node.getPorts().get(0);
                				Edge linkEdge = (Edge) port.getEdges().get(0);
                				NetPort neighborPort = linkEdge.otherEnd(port);
                				Node neighborNode =  (Node)neighborPort.getParent();
                				
                				String[] portIDSplit = neighborPort.getId().split(" ");
                				key = new String("LinkNode:" + portIDSplit[1] + "@" + neighborNode.getId());
                				
            				}else{
                				key = node.getId();
            				}

            				Node innerNode = innerNodesHashMap.get(key);
            				System.out.println("Current node: " + node.getId());
            	            
            				layoutObject = layoutNodesHashMap.get(node.hashCode());
            				layoutNode = (LayoutNode)layoutObject;
            				System.out.println("Node in global coordinates: " + layoutNode.getBoundsCenter());
            				// This is the inverse of the transformFromLocalToGlobal call in
            				// fillLayoutNodesHashMap, using the same factor and module geometry.
            				layoutNode.transformFromGlobalToLocal(moduleScalingFactor, currentModuleCenter, currentModuleWidth, currentModuleHeight);
            				if (useIconBounds)
            					System.out.println("Node in local coordinates: " + layoutNode.getIconCenter());
            				else
            					System.out.println("Node in local coordinates: " + layoutNode.getBoundsCenter());

            				// Terminal nodes are remembered with their local positions so that
            				// they can be placed again after the refit.
            				if(node instanceof TerminalNode){
            					terminalNodes.add(innerNode);
            					if (useIconBounds)
            						terminalNodesPositions.add(layoutNode.getIconCenter());
            					else
            						terminalNodesPositions.add(layoutNode.getBoundsCenter());
            				}
            				if (useIconBounds)
	            				setIconCenter(innerNode, layoutNode.getIconCenter());
            				else
	            				setCenter(innerNode, layoutNode.getBoundsCenter());
	            	            
            			}
	            		
            			// Blocks the calling thread for two seconds before the refit.
            			Thread.sleep(2000);
            			fitModelToWindow(moduleSize);
	            	      
            			// Each terminal is set, then after a two-second pause set again, so each
            			// terminal adds two seconds to the run.
            			for(int i=0;i<terminalNodes.size();i++){
            				System.out.println("Changed position of " + terminalNodes.get(i).getId() + " from " + getCenter(terminalNodes.get(i)) + " to " + terminalNodesPositions.get(i));
            				if (useIconBounds)
            					setIconCenter(terminalNodes.get(i), terminalNodesPositions.get(i));
            				else
            					setCenter(terminalNodes.get(i), terminalNodesPositions.get(i));
                			Thread.sleep(2000);
            				if (useIconBounds)
            					setIconCenter(terminalNodes.get(i), terminalNodesPositions.get(i));
	            	        else
	            	        	setCenter(terminalNodes.get(i), terminalNodesPositions.get(i));
	            	            
            			}
            			System.out.println("Module size local: " + moduleSize);
            			System.out.println("area.getSize(): " + area.getSize());
            			System.out.println("area.getDrawingSize(): " + area.getDrawingSize());

            			// The window is closed and the parent area restored before the module's
            			// own figure is moved, so the move applies to the parent window.
            			newWindow.disposeWithoutDialog();
            			newWindow = null;

            			setModuleConstructionArea(parentArea);
            			
            			if (useIconBounds)
            				setIconCenter(moduleNode, layoutModuleNode.getIconCenter());
            			else
            				setCenter(moduleNode, layoutModuleNode.getBoundsCenter());

                	}catch (Exception e) {
                		// The children still in the iterator are skipped so that the outer loop
                		// resumes at the next top-level entry.
                		System.out.println("Exception in Compound Spring Layout!");
                		e.printStackTrace();
                		// the remaining children of this module are still in the iterator
                		for (; childrenCount > 0; --childrenCount)
                			iter.next();
                	}finally {
                		// Runs on both paths, so the window is disposed and the parent area
                		// restored; on the normal path newWindow is already null.
                		if (newWindow != null) {
                			newWindow.disposeWithoutDialog();
                			newWindow = null;
                		}
                		setModuleConstructionArea(parentArea);
                	}
         
            		
            	}
     
        	}
        }
    }

    
    protected void fillLayoutNodesAndEdgesHashMapsForCompoundLayout(){
        /** update total node count and layout nodes  **/
        Vector parentNodes = nodes;
        // parentNodes keeps the top-level vector, so iteration continues over it while nodes is
        // reassigned to each module's contents.
        Vector parentEdges = edges;
        parentWindowNodeCount = nodes.size();
        nodeIDs = new Vector<Integer>();
        edgeIDs = new Vector<Integer>();
        allNodes = new Vector();
        allEdges = new Vector();

        if (layoutNodesHashMap == null)
            layoutNodesHashMap = new HashMap<Integer, LayoutNode>();

        Iterator nodesIt = parentNodes.iterator();
        while (nodesIt.hasNext()) {
            Node node = (Node) nodesIt.next();
            allNodes.add(node);
            // Module nodes get a LayoutModuleNode, and their inner nodes are loaded from a
            // temporary window; other nodes get a plain LayoutNode.
            if (isModul(node)) {
                /** fill layout nodes for next modules **/
            	ModuleNode moduleNode = (ModuleNode)node;
                PromotClassProxy promotClass = moduleNode.getModelClass(); 
    			ModuleGraphModel mgm = new ModuleGraphModel((ModuleClassProxy) promotClass);
    			ModuleClassProxy classProxy = mgm.getModel();
    			PromotTreeNode promotTreeNode = Promot.getPromotTreeNode(classProxy);

				// The module's layout node copies the screen geometry of the module figure; its
				// icon centre and size later map its children to global coordinates.
				LayoutModuleNode layoutModuleNode = new LayoutModuleNode(mgm, node.hashCode(), LayoutNode.NO_PARENT, getCenter(node), getIconCenter(node), getBounds(node), getIconBounds(node));
				layoutNodesHashMap.put(layoutModuleNode.getNodeID(), layoutModuleNode);
				nodeIDs.add(Integer.valueOf(layoutModuleNode.getNodeID()));

                try {
						// The window is opened only to reach its construction area, and it is
						// disposed right after the fill.
						PaletteWindow newWindow = new PaletteWindow(classProxy, promotTreeNode.getLock(LockerThread.TIMEOUT, null), false);
						
						/*
						 * Changing the area to get the correct nodes of the window
						 */
						
						setModuleConstructionArea(newWindow.getConstructionArea());
						layoutModuleNode.setModuleConstructionArea(area);
						
						// The inner fill methods read nodes and edges, so these are pointed at the
						// module's model for the duration.
						nodes = mgm.getNodes();
						edges = mgm.getEdges();
						// Nodes are filled before edges because the edge fill looks up both
						// endpoints in layoutNodesHashMap.
						fillLayoutNodesHashMap(layoutModuleNode);
						fillLayoutEdgesHashMap(layoutModuleNode);
						
						newWindow.doDispose();
						setModuleConstructionArea(parentArea);
					}catch (Exception e) {
						// On failure only the area is restored; the module's layout node stays
						// registered.
						System.out.println("Exception in Compound Spring Layout!");
						e.printStackTrace();
						setModuleConstructionArea(parentArea);
					}
            }
            else {
                LayoutNode layoutNode = new LayoutNode(node.hashCode(), LayoutNode.NO_PARENT, getCenter(node), getIconCenter(node), getBounds(node), getIconBounds(node));
                layoutNode.setIsDetail(isDetail(node));
                layoutNode.setIsCompoundNode(isCompoundNode(node));
                layoutNodesHashMap.put(layoutNode.getNodeID(), layoutNode);
                nodeIDs.add(Integer.valueOf(layoutNode.getNodeID()));
            }
        }
        // Parent edges are processed last, after every module has saved its terminal ids, which
        // the redirection of module endpoints needs.
        fillLayoutEdgesHashMap(null);
        
        // From here on the whole class works on the flattened lists.
        nodes = allNodes;
        edges = allEdges;
    }
    
    protected void fillLayoutNodesHashMap(LayoutModuleNode moduleNode){
    	// Registers every node figure of the current layer as a child of the given module, in
    	// global coordinates; moduleNode must be non-null.
    	int detailCount = 0;
    	
        if (layoutNodesHashMap == null)
            layoutNodesHashMap = new HashMap<Integer, LayoutNode>();
        
        Iterator nodesIt = layer.getContentsNoEdges().iterator();
        while (nodesIt.hasNext()) {
            // get reference to node
            Object o = nodesIt.next();
            // Figures that are not nodes are skipped.
            if (!(o instanceof FigNode)) {
                continue;
            }
            Object nodeObject = ((FigNode) o).getOwner();
 			// Terminal nodes are saved on the module so that edges in the parent window can later
 			// be redirected to them by port name.
 			if(TerminalNode.class.isInstance(nodeObject))
				moduleNode.saveTerminalNodeID((Node)nodeObject);
			
			Node node = (Node) nodeObject;
            allNodes.add(node);
        	LayoutNode layoutNode = new LayoutNode(node.hashCode(), moduleNode.getNodeID(), getCenter(node), getIconCenter(node), getBounds(node), getIconBounds(node));
            layoutNode.setIsDetail(isDetail(node));
            layoutNode.setIsCompoundNode(isCompoundNode(node));
            // This counts every node taken, not only detail nodes, and the total is stored on the
            // module at the end.
            ++detailCount;
            // Converts from the module's local space using the scaling factor and the module's
            // icon centre and size.
            layoutNode.transformFromLocalToGlobal(moduleScalingFactor, moduleNode.getIconCenter(), moduleNode.getIconBounds().width, moduleNode.getIconBounds().height);
            layoutNodesHashMap.put(layoutNode.getNodeID(), layoutNode);
            nodeIDs.add(Integer.valueOf(layoutNode.getNodeID()));
        }

        moduleNode.setDetailCount(detailCount);
    }
	protected void fillLayoutEdgesHashMap(LayoutModuleNode moduleNode){
		/** update total edge count and layout edges  **/
	    boolean terminalEdges = true;
	    Point relativeSourcePortPosition = null;
	    Point relativeDestinationPortPosition = null;
	    
	    if (layoutEdgesHashMap == null)
	        layoutEdgesHashMap = new HashMap<Integer, LayoutEdge>();
	    if(layoutPortsHashMap == null)
	    	layoutPortsHashMap = new HashMap<Integer, LayoutPort>();
	    	  
	    Iterator edgesIt = layer.getContentsEdgesOnly().iterator();
	    int i = 0;
	    while (edgesIt.hasNext()) {
	    	// Every edge figure of the layer is cast to FigEdgePoly.
	    	FigEdgePoly figEdgePoly = (FigEdgePoly) edgesIt.next(); 
	    	Edge edge = (Edge) figEdgePoly.getOwner();

        	// Ids are hashCodes, matching the keys used for nodes in layoutNodesHashMap.
        	int sourceNodeID = edge.getSourcePort().getParentNode().hashCode();
        	int sourcePortID = edge.getSourcePort().hashCode();
        	int destinationNodeID = edge.getDestPort().getParentNode().hashCode();
        	int destinationPortID = edge.getDestPort().hashCode();
        	
	    	// edges ending at a module are redirected to the matching terminal inside it
	    	if(terminalEdges && LayoutModuleNode.class.isInstance(layoutNodesHashMap.get(edge.getSourcePort().getParentNode().hashCode()))){
				String portName = ((TerminalPort)edge.getSourcePort()).getName();
				PromotClassProxy promotClass = ((ModuleNode)edge.getSourcePort().getParentNode()).getModelClass(); 
				ModuleGraphModel submodel = new ModuleGraphModel((ModuleClassProxy)promotClass);
				submodel.getTerminal(portName);
				
				LayoutModuleNode currentModuleNode = (LayoutModuleNode)layoutNodesHashMap.get(edge.getSourcePort().getParentNode().hashCode());
				sourceNodeID = currentModuleNode.getTerminalNodeID(portName);
				sourcePortID = currentModuleNode.getTerminalPortID(portName);
				
				relativeSourcePortPosition = new Point();
			}
	    	if(terminalEdges && LayoutModuleNode.class.isInstance(layoutNodesHashMap.get(edge.getDestPort().getParentNode().hashCode()))){
				String portName = ((TerminalPort)edge.getDestPort()).getName();
				PromotClassProxy promotClass = ((ModuleNode)edge.getDestPort().getParentNode()).getModelClass(); 
				ModuleGraphModel submodel = new ModuleGraphModel((ModuleClassProxy)promotClass);
				submodel.getTerminal(portName);
				
				LayoutModuleNode currentModuleNode = (LayoutModuleNode)layoutNodesHashMap.get(edge.getDestPort().getParentNode().hashCode());
				destinationNodeID = currentModuleNode.getTerminalNodeID(portName);
				destinationPortID = currentModuleNode.getTerminalPortID(portName);

				relativeDestinationPortPosition =  new Point();
			}
	    	
	    	LayoutEdge layoutEdge = new LayoutEdge(edge.hashCode(), sourceNodeID, sourcePortID, destinationNodeID, destinationPortID);
		    // Both endpoint ids, including redirected terminal ids, must already be in
		    // layoutNodesHashMap, or this lookup dereferences null.
		    layoutEdge.setIsDetail(layoutNodesHashMap.get(sourceNodeID).isDetail() || layoutNodesHashMap.get(destinationNodeID).isDetail());
		    layoutEdge.setIsLinkNodeCompoundCompoundCouple(isLinkNodeCompoundNodeCouple((Node) edge.getSourcePort().getParentNode(), (Node) edge.getDestPort().getParentNode()));
		    layoutEdgesHashMap.put(layoutEdge.getEdgeID(), layoutEdge);
		    edgeIDs.add(Integer.valueOf(layoutEdge.getEdgeID()));
		    	
			allEdges.add(edge);

		    // Each port is registered once, so the first edge seen through it sets its position.
		    if(!layoutPortsHashMap.containsKey(sourcePortID)){
			    // The offset is taken from the polyline's end point relative to the node's icon
			    // centre: a point at (120,80) on a node centred at (100,70) gives (20,10).
			    if(!terminalEdges || !isModul((Node) edge.getSourcePort().getParentNode())){
				    Point nodePosition = getIconCenter((Node) edge.getSourcePort().getParentNode());
				    relativeSourcePortPosition = figEdgePoly.getPoints(0);
				    relativeSourcePortPosition.x -= nodePosition.x;
				    relativeSourcePortPosition.y -= nodePosition.y;
		    	}

					LayoutPort layoutPort = new LayoutPort(sourcePortID, sourceNodeID, relativeSourcePortPosition);
					// Ports of inner edges are scaled to global coordinates, like the nodes of the
					// same module.
					if(moduleNode != null)
			    		layoutPort.transformFromLocalToGlobal(moduleScalingFactor);
					layoutPortsHashMap.put(layoutPort.getPortID(), layoutPort);
		    	
		    }
		    // The destination side mirrors the source side, but uses the polyline's last point.
		    if(!layoutPortsHashMap.containsKey(destinationPortID)){
			    if(!terminalEdges || !isModul((Node) edge.getDestPort().getParentNode())){
			    
				    Point nodePosition = getIconCenter((Node) edge.getDestPort().getParentNode());
				    relativeDestinationPortPosition = figEdgePoly.getPoints(figEdgePoly.getPoints().length - 1);
				    relativeDestinationPortPosition.x -= nodePosition.x;
				    relativeDestinationPortPosition.y -= nodePosition.y;
		    	}
		    	
					LayoutPort layoutPort = new LayoutPort(destinationPortID, destinationNodeID, relativeDestinationPortPosition);
					if(moduleNode != null)
			    		layoutPort.transformFromLocalToGlobal(moduleScalingFactor);
			    	layoutPortsHashMap.put(layoutPort.getPortID(), layoutPort);
		    	
		    }
	    }
	}
}
