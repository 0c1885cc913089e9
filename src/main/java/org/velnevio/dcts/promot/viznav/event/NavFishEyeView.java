package org.velnevio.dcts.promot.viznav.event;

import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.event.PBasicInputEventHandler;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolo.event.PInputEventFilter;
import edu.umd.cs.piccolo.util.PBounds;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import org.velnevio.dcts.promot.viznav.NavGraphPerspective;
import org.velnevio.dcts.promot.viznav.NavGraphView;
import org.velnevio.dcts.promot.viznav.NavNodeView;
import org.velnevio.dcts.promot.viznav.util.GeometryUtils;

/**
 * This class is for fisheye-view interface
 */
public class NavFishEyeView extends PBasicInputEventHandler {

    private NavGraphView view; // view object
    private NavNodeView focusNode;
    private NavNodeView focusParent; // parent of focusNode
    private NavNodeView focusLimit; // the secondary focus node that focus node
    // must contain when shrinking
    private Point2D focusAnchor; // the anchor point of the focus node
    private Rectangle2D.Double realEstateBounds; // the estate of the focus node
    // parent
    private Rectangle2D.Double focusPrevBounds; // the bounds of the focus node
    // before the last zoom step
    private Rectangle2D.Double focusCurrBounds; // the bounds of the focus node
    // after the last zoom step
    private Rectangle2D.Double[] areaBounds; // the 9 delimited areas
    private Hashtable<PNode, Integer> childIds; // the 9-areas id of each child
    // of the focus parent
    private boolean zooming; // whether under fisheye zooming
    private boolean zoomChoice; // the type of fisheye-view the user choose, in
    // or out
    private static final boolean ZOOMIN = true; // in
    private static final boolean ZOOMOUT = false; // out
    private double focusScale; // the scale factor of the focus
    private double childScale; // the scale factor of the children of the focus
    private boolean active;
    
    public static final double DEFAULT_SHRINK_SCALE = 0.8;
    protected static double shrinkScale = DEFAULT_SHRINK_SCALE; // 0.8
    public static final double DEFAULT_MAGNIFY_SCALE = 1.25;
    protected static double magnifyScale = DEFAULT_MAGNIFY_SCALE; // 1.25
    public static final double DEFAULT_MAGNIFY_LIMIT = 0.95;
    protected static double magnifyLimit = DEFAULT_MAGNIFY_LIMIT; // 0.95

    protected boolean propagateToUpperLevel; // whether propagate to the upper
    // layer if the magnification is too
    // large
    
    public NavFishEyeView(NavGraphView view) {
    	
        this.view = view;
        
        // Only plain left-button events reach this handler; any event with Ctrl held is filtered
        // out.
        PInputEventFilter filter = new PInputEventFilter();
        filter.setAndMask(InputEvent.BUTTON1_MASK);
        filter.setNotMask(InputEvent.CTRL_MASK);
        setEventFilter(filter);
                
        propagateToUpperLevel = true;
        
        focusNode = null;
        focusParent = null;
        focusLimit = null;
        focusAnchor = new Point2D.Double();
        focusPrevBounds = new Rectangle2D.Double();
        focusCurrBounds = new Rectangle2D.Double();
        realEstateBounds = new Rectangle2D.Double();
        areaBounds = new Rectangle2D.Double[9];
        zooming = false;
        childIds = new Hashtable<PNode, Integer>();
    }

    /**
     * Event determination in here
     */
    @Override
    public void mouseClicked(PInputEvent event) {
        super.mouseClicked(event);

        if(event.getPickedNode() instanceof NavNodeView){
	
	        NavNodeView pickedNode = (NavNodeView) event.getPickedNode();
	                	
	        if (pickedNode.isModuleNode() || pickedNode.isLinkNode() || pickedNode.isTerminalNode()) {
	
	            // The focus is replaced on any qualifying click, even one that then starts no
	            // zoom.
	            focusNode = pickedNode;            
	            
	            if (event.getClickCount() == 1 && event.getButton() == MouseEvent.BUTTON1) {
	            	// Shift selects zoom-out and a plain single click zoom-in.
	            	if (event.isShiftDown()){
	            		initializeFisheyeOut();
	            	}
	            	else{
	            		initializeFisheyeIn();
	            	}
	            }
	
	        }    
        }

    }

    public void setActive(boolean active) {
    	this.active = active;
    }
    
    public boolean isActive() {
    	return this.active;
    }
    
    public void setPropagatedToUpperLevel(boolean propagate) {
    	this.propagateToUpperLevel = propagate;
    }
    public boolean isPropagatedToUpperLevel() {
    	return this.propagateToUpperLevel;
    }
	
    public static void setMagnifyScale(double sc) {
    	// The scale is clamped to [1.11, 1.33] and the shrink scale kept as its reciprocal, about
    	// 0.752 to 0.901. The float constants widen to doubles slightly off the decimal values,
    	// and both fields are static, so every instance shares them.
    	if(sc > 1.33f){
    		magnifyScale = 1.33f;
    	}
    	else if(sc < 1.11f){
    		magnifyScale = 1.11f;
    	}
    	else {
    		magnifyScale = sc;
    	}
        shrinkScale = 1 / magnifyScale;
    }

    public static double getMagnifyScale() {
    	return magnifyScale;
    }
    
    public static void setShrinkScale(double sc) {
    	// The shrink scale is clamped to [0.75, 0.9], giving a magnify scale of about 1.111 to
    	// 1.333.
    	if(sc >= 0.9f){
    		shrinkScale = 0.9f;
    	}
    	else if(sc <= 0.75f){
    		shrinkScale = 0.75f;
    	}
    	else {
    		shrinkScale = sc;
    	}
    	magnifyScale = 1 / shrinkScale;
    }

    public static double getShrinkScale() {
    	return shrinkScale;
    }
    
    public void setMagnifyLimit(double limit) {
    	// This writes a static field, so it changes the limit for every instance.
    	if(limit >= 0.9f){
    		magnifyLimit  = 0.9f;
    	}
    	else if (limit <= 0.6f){
    		magnifyLimit = 0.6f;
    	}
    	else {
    		magnifyLimit = limit;
    	}
    }

    public double getMagnifyLimit() {
    	return magnifyLimit;
    }
    
    /**
     * Initialize the fisheye zooming-in
     */
    public void initializeFisheyeIn() {
        
    	// Zoom-in needs a parent to give the focus an estate.
    	if ((focusNode != null) && (focusNode.getParents().size() != 0)) {

            focusParent = (NavNodeView) focusNode.getParent();
            zooming = true;
            zoomChoice = ZOOMIN;
            focusScale = magnifyScale;            
            startFisheyeZoom();
        }
    }

    /**
     * Initialize the fisheye zooming-out
     */
    public void initializeFisheyeOut() {
        
    	// Zoom-out is refused for the root node.
    	if ((focusNode != null) && (focusNode.getRootGraphIndex() != ((NavGraphPerspective)view.getGraphPerspective()).getExplorer().getNetworkPanel().getReader().getRootNodeId())) {

            focusParent = (NavNodeView) focusNode.getParent();
            zooming = true;
            zoomChoice = ZOOMOUT;
            focusScale = shrinkScale;
            startFisheyeZoom();
        }
    }
    
    /**
     * Process of the fisheye zooming
     */
    public void startFisheyeZoom() {

        // Order matters: bounds must be current before the estate is read; the anchor step fills
        // focusPrevBounds, which the area bounds need; and the area ids need the area bounds. The
        // ids are cleared first so children of an earlier parent are not moved.
        view.updateView();
        computeScaleNodeArea();
        computeFocusAnchor();
        computeAreaBounds();
        childIds.clear();
        computeChildId();

        zoomOneStep();
    }

    /**
     * Stop the continuous fisheye zooming
     */
    public void stopFisheyeZoom() {

        // Clearing the focus makes any later zoomOneStep return at once.
        zooming = false;
        focusNode = null;
        focusParent = null;
        focusLimit = null;
        childIds.clear();
    }

    /**
     * Fisheye zooming encapsulation
     */
    private void zoomOneStep() {

        if (focusNode == null) {
            return;
        }

        checkZoomingConditions();

        if (zooming) {

            computeChildScale();
            fishEyeZoomFocusNode();
            fishEyeZoomAllChildren();
            view.updateView();
            
            // A zoom-out step whose scale the limit adjusted is the last one.
            if ((zoomChoice == ZOOMOUT) && (focusScale != shrinkScale)) {
                
            	zooming = false;
                return;
            }
        }
        
    }

    /**
     * Get the node's transformed bounds
     */
    private Rectangle2D.Double getTransformedBoundsFor(NavNodeView node) {
        
    	// The result is in the parent's coordinate frame.
    	PBounds bounds = node.getBounds();
        AffineTransform tx = node.getTransform();
        Rectangle2D.Double rect = new Rectangle2D.Double(bounds.x, bounds.y, bounds.width, bounds.height);
        rect = GeometryUtils.transform(rect, tx);
        return rect;
    }

    /**
     * Compute the scale node's area
     */
    private void computeScaleNodeArea() {
    	
    	// Untransformed parent bounds share the parent's local frame with the children's
    	// transformed bounds.
    	realEstateBounds.setRect(focusParent.getBounds());
    }

    /**
     * Compute the focus node's anchor point
     */
    private void computeFocusAnchor() {
    	
    	focusPrevBounds.setRect(getTransformedBoundsFor(focusNode));
    	focusCurrBounds.setRect(focusPrevBounds);

        // calculate the point given the transformed bounds      
        Rectangle2D.Double focus = focusCurrBounds;
        Rectangle2D.Double estat = realEstateBounds;        
    	// Anchor is the point that divides the focus in the same ratio as it divides the estate:
    	// (x - focus.x) / focus.width == (x - estat.x) / estat.width. Scaling about it keeps the
    	// focus at the same relative place in the parent. For example, estate x 0 width 100 and
    	// focus x 60 width 20 give x = 6000 / 80 = 75, ratio 0.75 in both. The focus must be
    	// narrower and shorter than the estate, or the divisor is zero.
    	double x = (estat.width * focus.x - focus.width * estat.x) / (estat.width - focus.width);
        double y = (estat.height * focus.y - focus.height * estat.y) / (estat.height - focus.height);
        
        double ratioX = (x - focus.x) / focus.width;
        double ratioY = (y - focus.y) / focus.height;
        
        // back calculate the point given the original bounds
        PBounds bounds = focusNode.getBounds();
        x = bounds.x + bounds.width * ratioX;
        y = bounds.y + bounds.height * ratioY;
        
        focusAnchor.setLocation(x, y);
    }

    /**
     * Compute the focus node's area bounds
     */
    private void computeAreaBounds() {

        // areaBounds[0] areaBounds[1] areaBounds[2]
        // areaBounds[3] areaBounds[4] areaBounds[5]
        // areaBounds[6] areaBounds[7] areaBounds[8]

	
    	Rectangle2D.Double focus = focusPrevBounds;
        // All nine areas are cut from the focus bounds before the step, so sibling ids stay fixed
        // during a zoom.
        Rectangle2D.Double scale = realEstateBounds;        
        double x, y, width, height;
		
        // top left 0
        x = scale.x;
        y = scale.y;
        width = focus.x - scale.x;
        height = focus.y - scale.y;        
        areaBounds[0] = new Rectangle2D.Double(x, y, width, height);
        
        // top center 1
        x = focus.x;
        y = scale.y;
        width = focus.width;
        height = focus.y - scale.y;
        areaBounds[1] = new Rectangle2D.Double(x, y, width, height);
        
        // top right 2
        x = focus.x + focus.width;
        y = scale.y;
        width = scale.x + scale.width - (focus.x + focus.width);
        height = focus.y - scale.y;
        areaBounds[2] = new Rectangle2D.Double(x, y, width, height);
        
        // center left 3
        x = scale.x;
        y = focus.y;
        width = focus.x - scale.x;
        height = focus.height;
        areaBounds[3] = new Rectangle2D.Double(x, y, width, height);
        
        // center center 4
        x = focus.x;
        y = focus.y;
        width = focus.width;
        height = focus.height;
        areaBounds[4] = new Rectangle2D.Double(x, y, width, height);
        
        // center right 5
        x = focus.x + focus.width;
        y = focus.y;
        width = scale.x + scale.width - (focus.x + focus.width);
        height = focus.height;
        areaBounds[5] = new Rectangle2D.Double(x, y, width, height);
        
        // bottom left 6
        x = scale.x;
        y = focus.y + focus.height;
        width = focus.x - scale.x;
        height = scale.y + scale.height - (focus.y + focus.height);
        areaBounds[6] = new Rectangle2D.Double(x, y, width, height);
        
        // bottom center 7
        x = focus.x;
        y = focus.y + focus.height;
        width = focus.width;
        height = scale.y + scale.height - (focus.y + focus.height);
        areaBounds[7] = new Rectangle2D.Double(x, y, width, height);
        
        // bottom right 8
        x = focus.x + focus.width;
        y = focus.y + focus.height;
        width = scale.x + scale.width - (focus.x + focus.width);
        height = scale.y + scale.height - (focus.y + focus.height);
        areaBounds[8] = new Rectangle2D.Double(x, y, width, height);
    }
    /**
     * Compute the area ids for the siblings of focus node, based on their
     * transformed bounds
     */
    private void computeChildId() {
    	
    	focusLimit = focusNode;
		Rectangle2D.Double childTransformed = getTransformedBoundsFor(focusLimit);
		double minArea = childTransformed.width * childTransformed.height;
		
		// assign area ids; when zooming out, a child smaller than the focus becomes the zoom limit node
		for (Iterator<PNode> children = focusParent.getChildrenIterator(); children.hasNext();) {
		    PNode child = children.next();
		    if (child instanceof NavNodeView){
			    childTransformed = getTransformedBoundsFor((NavNodeView)child);
			    int id = computeAreaId(childTransformed);
			    childIds.put(child, new Integer(id));
			    
			    if (zoomChoice == ZOOMOUT) {
	            	double childArea = childTransformed.width * childTransformed.height;
	            	if (childArea < minArea ) {
						focusLimit = (NavNodeView)child;
						minArea = childArea;
	            	}
			    }				    
				    
		    }
		}	    
    }

    /**
     * Find which of the 9 areas contains the center of the given bounds (9 if none)
     */
    private int computeAreaId(Rectangle2D.Double bounds) {

        int i, id = 9;
        double x = bounds.x + 0.5 * bounds.width;
        double y = bounds.y + 0.5 * bounds.height;
        for (i = 0; i < 9; i++) {
            // Rectangle2D.contains includes the top and left edges but excludes the bottom and
            // right ones, and a centre on a shared edge takes the first matching area. Areas with
            // zero or negative size, for a focus touching or passing the estate edge, contain
            // nothing.
            if (areaBounds[i].contains(x, y)) {
                id = i;
                break;
            }
        }
        return id;
    }

    /**
     * Check fisheye zooming conditions
     */
    private void checkZoomingConditions() {

        // for zoom in : window sized limit
        // for zoom out: contain given node(s) sized limit


        double ratioX, ratioY;
                
        Rectangle2D.Double focus = focusCurrBounds;
        Rectangle2D.Double scale = realEstateBounds;
        // Ratios are measured after the pending step, so zoom-in stops before the focus would
        // exceed magnifyLimit of the estate in either axis.
        ratioX = (focus.width * focusScale) / scale.width;
        ratioY = (focus.height * focusScale) / scale.height;
        
        if (zoomChoice) {
            
        	if ((ratioX > magnifyLimit) || (ratioY > magnifyLimit)) {
            
                if (propagateToUpperLevel) { 
                    // get into the upper level, change the scale node
                    focusNode = focusParent;
                    // create a new focus parent
                    if (focusNode.getParent() instanceof NavNodeView){
                    	focusParent = (NavNodeView)focusNode.getParent();
                    }
                    else {
                    	focusParent = null;
                    }
                    // if there's no upper level, stop zooming
                    if (focusParent == null) {
	                    zooming = false;
                    }
                    else {
	                    view.updateView();
	                    computeScaleNodeArea();
	                    computeFocusAnchor();
	                    computeAreaBounds();
	                    childIds.clear();
	                    computeChildId();
	                    checkZoomingConditions();
                    }
                    
                }
                else {
                	zooming = false;
                }
                
            }
        } 
        else {              	
        	// zooming out
            if (focusNode == focusLimit) {
                zooming = false;
	        } 
            // adjust the focus' scale with respect to the limit node
            else {
        		// calculate scale change state
        		Rectangle2D.Double restrictBounds = getTransformedBoundsFor(focusLimit);		
        		double focusArea = focusCurrBounds.width * focusCurrBounds.height;
        		focusArea = focusArea * focusScale * focusScale;
        		
        		// assume all child nodes of the given node change at the same ratio
            	computeChildScale();

            	double restrictArea = restrictBounds.width * restrictBounds.height;
        		restrictArea = restrictArea * childScale * childScale;
			    
			    // The focus scale is raised toward 1 only when the limit node would end up larger
			    // than the shrunk focus.
			    if (restrictArea > focusArea) { // area after change > area before change
			    	// function of old node area and new node area for scale changes
			    	focusScale = convertCurrentFocusScale(focusScale, scale, focus, restrictBounds); 
			    }
            }
        }
    }

    /**
     * Compute the scale for the children of the focus node
     */
    private void computeChildScale() {

    	Rectangle2D.Double focusNode = focusCurrBounds;
    	Rectangle2D.Double scaleNode = realEstateBounds;

    	// Siblings share the height the focus leaves free. For example, estate height 100, focus
    	// height 20 and focus scale 1.25 give (100 - 25) / 80 = 0.9375. Only heights are used, so
    	// wide, flat layouts are scaled by their vertical room.
    	double childScaleHeight = scaleNode.height - (focusNode.height * focusScale);
    	childScaleHeight = childScaleHeight / (scaleNode.height - focusNode.height);
    	childScale = childScaleHeight;
    }

    /**
     * Make the fisheye zooming for the focus node
     */
    private void fishEyeZoomFocusNode() {

    	// The bounds before and after this step feed the centre-row and centre-column child
    	// translations.
    	focusPrevBounds.setRect(getTransformedBoundsFor(focusNode));
        AffineTransform sx = getScaleTransform(focusScale, focusAnchor.getX(), focusAnchor.getY());
        AffineTransform at = focusNode.getTransform();
        at.concatenate(sx);
        focusNode.animateToTransform(at, 500);
        PBounds focusBounds = focusNode.getBounds();
        focusCurrBounds.setRect(GeometryUtils.transform(new Rectangle2D.Double(focusBounds.x, focusBounds.y, focusBounds.width, focusBounds.height), at));
    }

    /**
     * Make the fisheye zooming for children of the focus node
     */
    private void fishEyeZoomAllChildren() {

        Enumeration<PNode> e = childIds.keys();
        NavNodeView child;
        int id;
        double scale;
        while (e.hasMoreElements()) {
            child = (NavNodeView) e.nextElement();
            id = childIds.get(child).intValue();
            
            // ignore the focus node, the center area and nodes outside all areas
            if ((child != focusNode) && (id != 9) && (id != 4)){
                
            	if (zoomChoice) {
            		scale = childScale;
            		fishEyeZoomChild(child, scale);
            	}
                else {
                    scale = childScale;
                    fishEyeZoomChild(child, scale);
				}            	
            }
                        
        }
    }

    /**
     * Execute the zooming for given child node
     */
    private void fishEyeZoomChild(NavNodeView child, double scale) {

        PBounds bounds = child.getBounds();
        double x = bounds.x + (bounds.width / 2);
        double y = bounds.y + (bounds.height / 2);
        AffineTransform at = child.getTransform();
        // Scaling is about the child's own local centre, so the child shrinks or grows in place;
        // the translation is pre-concatenated so it is applied in parent coordinates after the
        // node transform.
        AffineTransform sx = getScaleTransform(scale, x, y);
        at.concatenate(sx);
        Point2D pt = computeChildTranslation(child, scale);
        AffineTransform tx = getTranslateTransform(pt.getX(), pt.getY());
        at.preConcatenate(tx);
        child.animateToTransform(at, 500);
    }

    /**
     * Computer the translation of a child node
     */
    private Point2D computeChildTranslation(NavNodeView child, double scale) {

        double dx = 0;
        double dy = 0;
        Point2D pt = new Point2D.Double();
        
        Rectangle2D.Double scaleNode = realEstateBounds;
        Rectangle2D.Double sibTr = getTransformedBoundsFor(child);
        int id = childIds.get(child).intValue();

        if (id == 0) { // child is top-left	
            
            // Corner areas move the child centre toward the matching estate corner by (scale - 1)
            // times its distance. A top-left centre 40 units from the left edge at scale 0.9375
            // moves by 40 * -0.0625 = -2.5, keeping the child inside the estate while it shrinks.
            dx = (sibTr.x + sibTr.width / 2 - scaleNode.x);
            dx = dx * (scale - 1);            
            
            dy = (sibTr.y + sibTr.height / 2 - scaleNode.y);
            dy = dy * (scale - 1);
        }

        if (id == 1) { // child is top-center
            
            // Top and bottom centre children follow the focus centre's horizontal shift, and only
            // the vertical offset is scaled toward the estate edge.
            Point2D.Double focusCurrCenterPoint = new Point2D.Double(focusCurrBounds.x + 0.5*focusCurrBounds.width, focusCurrBounds.y + 0.5*focusCurrBounds.height);
            Point2D.Double focusPrevCenterPoint = new Point2D.Double(focusPrevBounds.x + 0.5*focusPrevBounds.width, focusPrevBounds.y + 0.5*focusPrevBounds.height);
            
            dx = focusCurrCenterPoint.getX()-focusPrevCenterPoint.getX();

            dy = (sibTr.y + sibTr.height / 2 - scaleNode.y);
            dy = dy * (scale - 1);
        }

        if (id == 2) { // child is top-right
            
            dx = (sibTr.x + sibTr.width / 2 - (scaleNode.x + scaleNode.width));
            dx = dx * (scale - 1);
            
            dy = (sibTr.y + sibTr.height / 2 - scaleNode.y);
            dy = dy * (scale - 1);
        }

        if (id == 3) { // child is center-left
            
            // Left and right centre children follow the focus centre's vertical shift instead.
            Point2D.Double focusCurrCenterPoint = new Point2D.Double(focusCurrBounds.x + 0.5*focusCurrBounds.width, focusCurrBounds.y + 0.5*focusCurrBounds.height);
            Point2D.Double focusPrevCenterPoint = new Point2D.Double(focusPrevBounds.x + 0.5*focusPrevBounds.width, focusPrevBounds.y + 0.5*focusPrevBounds.height);
            
        	dx = (sibTr.x + sibTr.width / 2 - scaleNode.x);
        	dx = dx * (scale - 1);
        	
        	dy = focusCurrCenterPoint.getY()-focusPrevCenterPoint.getY();
        }

        if (id == 4){ // child is center-center
        
        	dx=0;
        	dy=0;
        }
        
        if (id == 5) { // child is center-right
            
        	Point2D.Double focusCurrCenterPoint = new Point2D.Double(focusCurrBounds.x + 0.5*focusCurrBounds.width, focusCurrBounds.y + 0.5*focusCurrBounds.height);
            Point2D.Double focusPrevCenterPoint = new Point2D.Double(focusPrevBounds.x + 0.5*focusPrevBounds.width, focusPrevBounds.y + 0.5*focusPrevBounds.height);
            
            dx = (sibTr.x + sibTr.width / 2 - (scaleNode.x + scaleNode.width));
            dx = dx * (scale - 1);
            
            dy = focusCurrCenterPoint.getY()-focusPrevCenterPoint.getY();
        }

        if (id == 6) { // child is bottom-left
            
            dx = sibTr.x + sibTr.width / 2 - scaleNode.x;
            dx = dx * (scale - 1);
            
            dy = sibTr.y + sibTr.height / 2 - (scaleNode.y + scaleNode.height);
            dy = dy * (scale - 1);
        }

        if (id == 7) { // child is bottom-center
            
            Point2D.Double focusCurrCenterPoint = new Point2D.Double(focusCurrBounds.x + 0.5*focusCurrBounds.width, focusCurrBounds.y + 0.5*focusCurrBounds.height);
            Point2D.Double focusPrevCenterPoint = new Point2D.Double(focusPrevBounds.x + 0.5*focusPrevBounds.width, focusPrevBounds.y + 0.5*focusPrevBounds.height);
            
            dx = focusCurrCenterPoint.getX()-focusPrevCenterPoint.getX();

            dy = sibTr.y + sibTr.height / 2 - (scaleNode.y + scaleNode.height);
            dy = dy * (scale - 1);
        }

        if (id == 8) { // child is bottom-right
            
            dx = sibTr.x + sibTr.width / 2 - (scaleNode.x + scaleNode.width);
            dx = dx * (scale - 1);
            
            dy = sibTr.y + sibTr.height / 2 - (scaleNode.y + scaleNode.height);
            dy = dy * (scale - 1);
        }
        pt.setLocation(dx, dy);
        return pt;
    }

    /**
     * Get the scaled transform for specified scale difference and anchor point
     */
    private AffineTransform getScaleTransform(double dz, double x, double y) {

        // Translate, scale, translate back keeps (x, y) fixed while everything else scales by dz
        // around it.
        AffineTransform tx = AffineTransform.getTranslateInstance(x, y);
        tx.scale(dz, dz);
        tx.translate(-x, -y);
        return tx;
    }

    /**
     * Get the translated transform for specified translation
     */
    private AffineTransform getTranslateTransform(double x, double y) {

        return AffineTransform.getTranslateInstance(x, y);
    }
    
    /**
     * Compute current focus scale from old focus node area and new focus node area for scale
     */
    private double convertCurrentFocusScale(double minVal, Rectangle2D.Double estate, Rectangle2D.Double focusBounds, Rectangle2D.Double restrictBounds) {
    	
    	double estatW = estate.width;
        double focusW = focusBounds.width;

        // the new scale S is taken as a root of a*S^2 + b*S + c = 0 with a, b, c computed below

        double focusArea = focusW * focusBounds.height;
        double restrArea = restrictBounds.width * restrictBounds.height;
        // This equation is fA * S^2 = rA * ((E - f*S) / (E - f))^2 rearranged, where E is the
        // estate width, f the focus width and fA and rA the two areas. A root S is the focus scale
        // at which the shrunk focus and the limit node, grown by a width-based child scale, have
        // equal areas.
        double a = focusArea * (estatW - focusW) * (estatW - focusW) / restrArea -focusW * focusW;
        double b = 2 * estatW * focusW;
        double c = -(estatW * estatW);
        
        return getEquationRootLessThanOne(a, b, c, minVal);
    }

    /**
     * Return root of equation, assume that there is root, assume there is not double root
     */
    private double getEquationRootLessThanOne(double a, double b, double c, double min) {
    	
    	double x1, x2;    	
    	double x;
    	
    	// A negative discriminant gives NaN, both range tests fail, and min is kept.
    	double sqrt = Math.sqrt(b * b - 4 * a * c);
    	x1 = (-b + sqrt) / (2 * a); 
    	x2 = (-b - sqrt) / (2 * a); 

    	// only a root between the current scale and 1 matters
    	x = min;

    	// When both roots lie in [min, 1], x2 wins because it is tested last.
    	if (min <= x1 && x1 <= 1) {
    		x = x1;
    	}

    	if (min <= x2 && x2 <= 1) {
    		x = x2;
    	}
    	
    	// Returning a value other than the current shrink scale makes zoomOneStep end the zoom-out
    	// after this step. Multiplying by 1.001 still does this when no root was found or the root
    	// equals min.
    	if (x == min) { 
    		x = x*1.001f;
    	}

    	return x;
    }
}
