package org.velnevio.dcts.promot.viznav;

import cern.colt.list.IntArrayList;

import edu.umd.cs.piccolo.PInputManager;
import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.activities.PColorActivity;
import edu.umd.cs.piccolo.activities.PInterpolatingActivity;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolo.event.PInputEventListener;
import edu.umd.cs.piccolo.util.PBounds;
import edu.umd.cs.piccolo.util.PPaintContext;
import edu.umd.cs.piccolo.util.PUtil;
import edu.umd.cs.piccolox.util.PFixedWidthStroke;

import giny.model.RootGraph;
import giny.view.Label;

import java.awt.Color;
import java.awt.Image;
import java.awt.Paint;
import java.awt.image.ImageObserver;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.ImageIcon;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.viznav.data.GraphObjAttributes;

import phoebe.PNodeView;
import phoebe.util.PLabel;

public class NavNodeView extends PNodeView {

	private static final long serialVersionUID = -4635376294370108707L;
	protected int rootGraphIndex;
	
	// initialization
	public NavNodeView(int node_index, NavGraphView view) {
		// The geometry and paint arguments are MAX_VALUE or null; the actual size and colors come
		// from initializeNodeView.
		super(node_index, view, Double.MAX_VALUE, Double.MAX_VALUE, Integer.MAX_VALUE, 
					(Paint) null, (Paint) null, (Paint) null,
					Float.MAX_VALUE, Double.MAX_VALUE, 
					Double.MAX_VALUE, (String) null);
	
		this.view = view;
		// view must be a NavGraphView whose perspective is a NavGraphPerspective. The cached
		// perspective is what getAttributeValue reads from.
		perspective = (NavGraphPerspective)view.getGraphPerspective();
		
		setIconable(false);
		setContentVisible(true);
		
	}
	
	protected void initializeNodeView() {
		setHeight(20);
		setWidth(20);
		setPaint(Color.WHITE);
		setStrokePaint(Color.BLACK);
		setStroke(new PFixedWidthStroke());

		// Mouseover, get sub nodes/edges
		mouseOverListener = new PInputManager() {
			public void mouseEntered(PInputEvent e) {

				super.mouseEntered(e);

				// check picked node
				if (((Object) e.getPickedNode()).equals(NavNodeView.this) && !isModuleNodeBasic()) {
					// Events picked on child nodes also reach this listener. Comparing with the
					// picked node keeps children from toggling this node's flag. Basic module
					// nodes never get the flag.
					setIsMouseOver(true);
				}

			}


			public void mouseExited(PInputEvent e) {

				super.mouseExited(e);

				// check picked node
				if (((Object) e.getPickedNode()).equals(NavNodeView.this) && !isModuleNodeBasic()) {
					setIsMouseOver(false);
				}
			}
		};
		addInputEventListener(mouseOverListener);
	}

	public giny.view.Label getLabel() {
		if (label == null) {
			// Created on the first request and reused afterwards. It is not pickable, so mouse
			// input goes to the node.
			label = new NavNodeLabel(this, String.valueOf(getRootGraphIndex()));
			label.setPickable(false);
			addChild(label);
			label.updatePosition();
			label.moveToFront();
		}
		return label;
	}
	
	// Return all adjacent Edges
	public IntArrayList getAdjacentEdgeIndices(boolean undirectedEdges, boolean incomingEdges,
										boolean outgoingEdges) {
		IntArrayList edges;
		RootGraph rootGraph = view.getGraphPerspective().getRootGraph();
		
		edges = new IntArrayList();
		
		// Edges are looked up in the root graph, so they are not limited to the current
		// perspective.
		int[] edgeIntArray = rootGraph.getAdjacentEdgeIndicesArray(getRootGraphIndex(), undirectedEdges, incomingEdges, outgoingEdges);
		for(int j=0;j<edgeIntArray.length;j++) {
			edges.add(edgeIntArray[j]);
		}
			
		return edges;
	}

	
	// Return all direct adjacent Edges from module node.
	public IntArrayList getAdjacentEdgeIndicesDirect(boolean undirectedEdges, boolean incomingEdges,
										boolean outgoingEdges) {
		// get underlying terminal nodes from ModuleNode
		Vector<NavNodeView> terminals = getTerminals();
		// get edges from these terminal nodes
		IntArrayList edges = new IntArrayList();
		// Terminal edges come first, then this node's own. An edge adjacent to both a terminal and
		// this node appears twice.
		for (int i = 0 ; i < terminals.size() ; i++) {
			NavNodeView terminal = terminals.get(i);
			// add edges from terminal node
			edges.addAllOf(terminal.getAdjacentEdgeIndices(undirectedEdges, incomingEdges, outgoingEdges));
		}
		// add edges from ModuleNode itself
		edges.addAllOf(getAdjacentEdgeIndices(undirectedEdges, incomingEdges, outgoingEdges));
		
		return edges;

	}
	
	// Return the attribute value of an attribute of this node
	public Object getAttributeValue(String attribute) {
		GraphObjAttributes attrs = perspective.getNodeAttributes();
		byte type = attrs.getType(attribute);
		// Attributes are keyed by the view index as a decimal string, e.g. index 7 gives "7". An
		// unknown attribute type yields null.
		String id = String.valueOf(this.getIndex());
		// attribute type codes: 1 boolean, 2 double, 3 integer, 4 string, -2 list, -3 map
		if (type == 1)
			return attrs.getBooleanAttribute(id, attribute);
		if (type == 2)
			return attrs.getDoubleAttribute(id, attribute);
		if (type == 3)
			return attrs.getIntegerAttribute(id, attribute);
		if (type == 4)
			return attrs.getStringAttribute(id, attribute);
		if (type == -2)
			return attrs.getListAttribute(id, attribute);
		if (type == -3)
			return attrs.getMapAttribute(id, attribute);
		// type not found
		return null;
	}
	
	// Set an attribute value in node attributes
	public boolean setAttributeValue(String attribute, Object value) {
		String id = String.valueOf(this.getIndex());
		GraphObjAttributes attrs = perspective.getNodeAttributes();

		// Only Boolean, Integer, Double, String, List and Map are stored. Any other type, or null,
		// leaves the attributes unchanged and returns false.
		if (value instanceof Boolean) {
			attrs.setAttribute(id, attribute, (Boolean)value);
			return true;
		}
		if (value instanceof Integer) {
			attrs.setAttribute(id, attribute, (Integer)value);
			return true;
		}
		if (value instanceof Double) {
			attrs.setAttribute(id, attribute, (Double)value);
			return true;
		}
		if (value instanceof String) {
			attrs.setAttribute(id, attribute, (String)value);
			return true;
		}
		if (value instanceof List) {
			attrs.setListAttribute(id, attribute, (List)value);
			return true;
		}
		if (value instanceof Map) {
			attrs.setMapAttribute(id, attribute, (Map)value);
			return true;
		}

		return false;
	}
	
	// Set if presentation should display a mouseover
	public void setIsMouseOver(boolean mouseOver) {
		this.mouseOver = mouseOver;
		
		repaint();
	}
	
	public boolean getContentVisible() {
		return contentVisible;
	}
	
	public void setContentVisible(boolean isVisible) {

		contentVisible = isVisible;
		if (contentVisible)
			showContent();
		else
			hideContent();
	}
	
	public boolean getIconable() {
		return iconable;
	}
	
	public void setIconable(boolean iconable) {
		this.iconable = iconable;
	}
	
	public boolean getIconableInitial() {
		return iconableInitial;
	}
	
	public void setIconableInitial(boolean iconable) {
		iconableInitial = iconable;
	}
	
	// hide nodes content
	protected void hideContent() {
		
		// loop all children
		for (int i = 0 ; i < getChildrenCount() ; i++) {
			// PLabel children are left as they are, so labels stay shown while the content is
			// hidden. Hidden children are also made unpickable.
			PNode child = getChild(i);
			// don't set Labels to invisible
			if (!(child instanceof PLabel)) {
				child.setPickable(false);
				child.setVisible(false);
			}
		}
	}
	
	// show nodes content
	protected void showContent() {
		
		// loop all children
		for (int i = 0 ; i < getChildrenCount() ; i++) {
			PNode child = getChild(i);
			// don't set Labels to invisible
			if (!(child instanceof PLabel)) {
				child.setPickable(true);
				child.setVisible(true);
			}
		}
	}

	// is this node root node?
	public boolean isRootNode () {
		// Compares root graph indices with the reader's root node id. Everything on that chain
		// must be set.
		if (getRootGraphIndex() == ((NavGraphPerspective)view.getGraphPerspective()).getExplorer().getNetworkPanel().getReader().getRootNodeId())
			return true;
		else
			return false;
	}

	// Is this a link node?
	public boolean isLinkNode() {
		// Requires a "PromotType" attribute. Without one, getAttributeValue returns null and this
		// call throws NullPointerException; the same holds for the two checks below.
		return getAttributeValue("PromotType").equals("LinkNode");
	}

	// Is this a terminal node?
	public boolean isTerminalNode() {
		return getAttributeValue("PromotType").equals("TerminalNode");
	}
	
	// Is it a module node?
	public boolean isModuleNode() {
		return getAttributeValue("PromotType").equals("ModuleNode");
	}
	
	// Is this module node basic? (its child node views are only terminal nodes)
	public boolean isModuleNodeBasic() {
		// is this a module node?
		if (!isModuleNode())
			return false;

		// loop all children
		for (ListIterator childrenIt = getChildrenIterator() ; childrenIt.hasNext(); ) {
			// Only NavNodeView children are checked, so a module node with no node children counts
			// as basic.
			PNode child = (PNode)childrenIt.next();
			
			// is it a NavNodeView?
			if (child instanceof NavNodeView) {
				// is this node a terminal node
				if (!((NavNodeView)child).isTerminalNode())
					return false;
			}

		}
		
		return true;
	}
	
	// get all terminal nodes among the children of this node
	// (don't search recursivly)
	public Vector<NavNodeView> getTerminals() {
		Vector<NavNodeView> terminals;
		
		// init array of terminals
		terminals = new Vector<NavNodeView>();
		
		// loop all children
		for (ListIterator childrenIt = getChildrenIterator() ; childrenIt.hasNext(); ) {
			// Only direct children are checked; terminals nested deeper are not returned.
			PNode child = (PNode)childrenIt.next();
			
			// is it a NavNodeView?
			if (child instanceof NavNodeView) {
				// is this node a terminal node?
				if (((NavNodeView)child).isTerminalNode())
					terminals.add((NavNodeView)child);
			}
		}
		
		// done
		return terminals;
	}
	
	// return the parents of this node view
	// returns vector of NavNodeView(s)
	public Vector<NavNodeView> getParents() {
		Vector<NavNodeView> parents = new Vector<NavNodeView>();

		// start with child_tmp
		NavNodeView child_tmp = this;
		// stop when the root node of the graph is reached
		while (!child_tmp.isRootNode()) {
			// The nearest parent is added first and the root last. Every ancestor must be a
			// NavNodeView, otherwise the cast fails. For the root itself the result is empty.
			NavNodeView parent = (NavNodeView)child_tmp.getParent();
			parents.add(parent); 
			child_tmp = parent;
		}
		
		return parents;
	}

	// Return the hierarchical level
	public int getHierarchicalLevel () {
		
		// The root node is level 1 and its direct children are level 2.
		int level = 1;
		
		NavNodeView nv = this;
		// walk up the parents until we reach the root node
		while (!nv.isRootNode()) {
			nv = (NavNodeView) nv.getParent();
			level ++;
		}
		
		return level;
	}
	
	// get Hierarchical name
	public String getHierarchicalName() {
		
		String separator = ".";
		String hierarchicalName = ""; 

		Vector<NavNodeView> parents = getParents();
		
		// built hierarchical name
		for (int i = parents.size()-1; i>= 0; i--) {
			// Parents are walked root first, so a root "cell" with child "a" above this node "b"
			// gives "cell.a.b".
			NavNodeView parent = parents.get(i);
			hierarchicalName = hierarchicalName + parent.getAttributeValue("PromotName").toString() + separator;
		}
		// finally append my original name
		hierarchicalName = hierarchicalName + this.getAttributeValue("PromotName").toString();
		
		// done
		return hierarchicalName;
	}

	// Get an extended bounds of this node
	// The global bounds are enlarged by 5% of their size on each side.
	public PBounds getExtendedBounds() {
	
		if (this != null) {
			
			// The bounds grow by 5% on each side, e.g. x 100 and width 200 become x 90 and width
			// 220.
			PBounds viewBounds = this.getGlobalBounds(); 
			double x = viewBounds.getX();
			double y = viewBounds.getY();
			double w = viewBounds.getWidth();
			double h = viewBounds.getHeight();
			
			// saturate
			x = x - w * 0.05f;
			y = y - h * 0.05f;
			w = w * 1.1f;
			h = h * 1.1f;
			
			return new PBounds(x, y, w, h);
		}
		
		throw new NullPointerException();
	}
	
	// Get an extended full bounds of this node
	// The global full bounds are enlarged by 5% of their size on each side.
	public PBounds getExtendedFullBounds() {
		if (this != null) {
			PBounds viewBounds = this.getGlobalFullBounds(); 
			double x = viewBounds.getX();
			double y = viewBounds.getY();
			double w = viewBounds.getWidth();
			double h = viewBounds.getHeight();
			
			// saturate
			x = x - w * 0.05f;
			y = y - h * 0.05f;
			w = w * 1.1f;
			h = h * 1.1f;
			
			return new PBounds(x, y, w, h);
		}
		
		throw new NullPointerException();
	}

	/**
	 * These LOD settings are static and shared by all node views.
	 */
	public static void setIsNodeLOD(boolean lod) {
		isNodeLOD = lod;
	}
	
	public static boolean getIsNodeLOD() {
		return isNodeLOD;
	}

	public static void setNodeLODLinkNode(int lod) {
		nodeLODLinkNode = lod;
	}

	public static int getNodeLODLinkNode() {
		return nodeLODLinkNode;
	}
	
	public static void setNodeLODTerminalNode(int lod) {
		nodeLODTerminalNode = lod;
	}

	public static int getNodeLODTerminalNode() {
		return nodeLODTerminalNode;
	}
	
	public static void setNodeLODModuleNode(int lod) {
		nodeLODModuleNode = lod;
	}

	public static int getNodeLODModuleNode() {
		return nodeLODModuleNode;
	}
	
	// animate the stroke color
	public PInterpolatingActivity animateToStrokeColor( Color destColor, long duration ) {

        // Reads the stroke paint as a Color, so a non-Color stroke paint throws ClassCastException
        // during animation.
        final PColorActivity.Target t = new PColorActivity.Target() {
            public Color getColor() {
                return (Color)getStrokePaint();
            }
            public void setColor(Color color) {
            	setStrokePaint(color);
            }
        };
        
        final PColorActivity ca = new PColorActivity(duration, PUtil.DEFAULT_ACTIVITY_STEP_RATE , t, destColor);
        // The activity is returned so the caller can track or stop it.
        addActivity(ca);

        return ca;
    }
	
	public void select() {
		
		selected = true;

		// The flag is set before the view is notified, so the view sees the new state.
		view.nodeSelected(this);
	}

	public void unselect() {
		
		selected = false;

		view.nodeUnselected(this);
	}
	
	protected void paint(PPaintContext pc) {
		// Width on screen in pixels, e.g. a 20 wide node at camera scale 0.3 gives 6. That is
		// above the terminal threshold of 5 but not above the link threshold of 7.
		double scaleCamera = pc.getCamera().getViewScale();
		double sizeOnScreen = getGlobalBounds().getWidth() * scaleCamera;
		
		// default path for icon
		String iconPath = null;
		// is it necessary to paint the node itself
		boolean isPaintable = false;
		
		// nothing to do, if invisible
		if (!this.getVisible()) {
			return;
		} 
			
			PBounds viewBounds = pc.getCamera().getViewBounds();
			
			// loop all children of this node
			for (ListIterator iter = this.getChildrenIterator(); iter.hasNext(); ) {
				PNode node = (PNode)iter.next();
				// not a NavNodeView?
				if (!(node instanceof NavNodeView))
					continue;
				
				PBounds childGlobalFullBounds = node.getGlobalFullBounds();
				
				// quit paint routine, if child clips view
				if (childGlobalFullBounds.contains(viewBounds)) {
					return;
				}
			}
			
		// module nodes are pickable
		// (this enables MouseOver on module node)
		if (isModuleNode()) {
			// This is only ever set to true here; it is never reset in paint.
			setPickable(true);
		}
		
		// LOD functions
		if (isNodeLOD) {
			
			// save initial condition of iconable
			if (!iconableInitialAppied) {
				// The iconable state is saved once, on the first LOD paint, because the branches
				// below overwrite it. It is put back when LOD is switched off.
				iconableInitial = getIconable();
				iconableInitialAppied = true;
			}
				
			// link node
			// are we over LOD (in factor of zoom)?
			if (this.isLinkNode()) {
				// Thresholds are compared with screen size, not node size. A node whose PromotType
				// is none of the three types stays unpainted in LOD mode unless it shows an icon.
				if (sizeOnScreen > nodeLODLinkNode) {
					isPaintable = true;
				}
			}
			
			// terminal node
			else if (this.isTerminalNode()) {
				// are we over LOD (in factor of zoom)?
				if (sizeOnScreen > nodeLODTerminalNode) {
					isPaintable = true;
					// restore previously saved iconable condition
					if (iconableInitial)
						setIconable(true);
					else
						setIconable(false);						
				}
				else
				{
					setIconable(false);
				}
			}
			
			// module node
			else if (this.isModuleNode()) {
				// are we over LOD (in factor of zoom)?
				if (sizeOnScreen > nodeLODModuleNode) {
					isPaintable = true;
					// restore previously saved iconable condition
					if (iconableInitial)
						setIconable(true);
					else
						setIconable(false);						
				}
				else
				{
					setIconable(false);
				}
			}
		}
		// we are not in LOD mode
		else {
			// restore default iconable condition, if previously changed
			if (iconableInitialAppied) {
				// Clearing the flag lets the next LOD phase save a fresh initial state.
				setIconable(iconableInitial);
				iconableInitialAppied = false;
			}
			
			isPaintable = true;
		}
		
		// get icon path from attributes
		iconPath = (String)getAttributeValue("IconPath");
		
		// are we iconable and is there really an icon?
		if (this.getIconable() && iconPath != null && !iconPath.equals("") && !iconPath.equals("None")) {
			// render the icon
			renderIcon(pc, iconPath);
			// no need for paint the node itself
			isPaintable = false;
		}
			
		// is node itself paintable?
		if (isPaintable) {
			// paint node itself
			super.paint(pc);
		}
	}
	
	/**
	 * Called from paint only when the node is iconable and IconPath is non-empty and not "None".
	 * The icon then replaces the node's own painting.
	 */
	public void renderIcon(PPaintContext pc, String path) {
		
		// make icon
		ImageIcon loader =  PromotUI.makeIcon(path);
		Image icon = loader.getImage();
		// needed for checking if image is already complete
		ImageObserver observer = new ImageObserver()
			{
				// Returning false asks for no further image updates, so the size is read once at
				// the time of painting.
				public boolean imageUpdate(Image img, int infoflags, int x, int y,
									int width, int height) {
					return false;
				}
			
			};
			
		// get metrics of image in pixels
		double imageWidth = icon.getWidth(observer);
		double imageHeight = icon.getHeight(observer);
		
		// bounds of the module in pixels
		double x = this.getBounds().getX();
		// Local bounds are used because the paint context is already in this node's coordinate
		// system.
		double y = this.getBounds().getY();
		double width = this.getBounds().getWidth();
		double height = this.getBounds().getHeight();
		
		// adjust x, y, width and height to ratio of modules and icon aspect ratio
		if (imageHeight > imageWidth) {
			// Letterboxes the icon inside the node, e.g. a 50x100 image in a 20x20 node gives
			// ratio 0.5, x shifted by 5, width 10. A square image keeps the node bounds.
			double ratio = imageWidth / imageHeight;
			x = x + ((width - width*ratio) / 2);
			width = width * ratio;
		}
		
		// image wider than high
		else if (imageHeight < imageWidth) {
			double ratio = imageHeight / imageWidth;
			y = y +((height - height*ratio) / 2);
			height = height * ratio;
		}
		
		// paint icon in node bounds
		pc.getGraphics().drawImage(icon, (int)x, (int)y, (int)width, (int)height, null);
	}
	
	// debug Purpose
	public void debug() {
		debug("");
	}
	
	public void debug(String string) {
		// Writes to standard output.
		System.out.println(this.getAttributeValue("PromotName") + " (" + this.getIndex() + ")" + string + ":");
		System.out.println(this.getTransform() + ", " + 
				"GlobalBounds[" + this.getGlobalBounds().getX() + ", " + this.getGlobalBounds().getY() + ", " + this.getGlobalBounds().getWidth() + ", " + this.getGlobalBounds().getHeight() + "]" + ", " +
				"Bounds[" + this.getBounds().getX() + ", " + this.getBounds().getY() + ", " + this.getBounds().getWidth() + ", " + this.getBounds().getHeight() + "]" + ", " +
				"GlobalFullBounds[" + this.getGlobalFullBounds().getX() + ", " + this.getGlobalFullBounds().getY() + ", " + this.getGlobalFullBounds().getWidth() + ", " + this.getGlobalFullBounds().getHeight() + "]" + ", " +
				"FullBounds[" + this.getFullBounds().getX() + ", " + this.getFullBounds().getY() + ", " + this.getFullBounds().getWidth() + ", " + this.getFullBounds().getHeight() + "]" + ", " +
				"GlobalCenter2D[ " + this.getGlobalBounds().getCenter2D().getX() + ", " + this.getGlobalBounds().getCenter2D().getY() + "]" + ", " +
				"Center2D[" + this.getBounds().getCenter2D().getX() + ", " + this.getBounds().getCenter2D().getY() + "]"
		);
		System.out.println("Position[" + this.getXPosition() + ", " + this.getYPosition() + "], " + 
				"Offset[" + this.getXOffset() + ", " + this.getYOffset() + "], " + 
				"GlobalScale[" + Math.round(this.getGlobalScale()*100)/100.0 + "], " + 
				"Scale[" + Math.round(this.getScale()*100)/100.0 + "], " + 
				"GlobalRotation[" + Math.round(this.getGlobalRotation()*100)/100.0 + "], " + 
				"Rotation[" + Math.round(this.getRotation()*100)/100.0 + "]"
		);
	}
	
	// protected properties
	protected PLabel label;
	protected boolean contentVisible = false;
	// is Node LOD active?
	protected static boolean isNodeLOD = false;
	// minimum size on screen for painting
	protected static int nodeLODLinkNode = 7;
	/**
	 * Compared with a strict '>', so a terminal node exactly 5 pixels wide is not painted in LOD
	 * mode.
	 */
	protected static int nodeLODTerminalNode = 5;
	protected static int nodeLODModuleNode = 20;
	// our view
	protected NavGraphView view;
	// our graph perspective
	protected NavGraphPerspective perspective;
	// mouseover
	private PInputEventListener mouseOverListener;
	// paint Mouseover
	private boolean mouseOver;
	// can we display an icon?
	private boolean iconable;
	private boolean iconableInitial;
	/**
	 * True while LOD mode has saved iconableInitial and it has not yet been restored.
	 */
	private boolean iconableInitialAppied;
	
	protected static final double PADDING = 2.0;
}
