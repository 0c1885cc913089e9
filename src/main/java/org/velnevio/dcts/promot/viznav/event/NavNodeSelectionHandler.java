/*
 * Lets the user select and drag node views inside PSelectionEventHandler's selection model,
 * restricted to visible NavNodeView nodes below the graph's node layer. Selecting a node decorates
 * it: sticky bounds handles are placed on the camera, listeners relocate the handles when the
 * node's transform or bounds change, its border is highlighted while the old paint is kept in
 * borderPaints, and it becomes the focused element. Unselecting removes only that node's handles
 * and listeners and restores the saved paint. Dragging turns the mouse delta into each parent's
 * coordinates and clamps it so that no node leaves its parent.
 */
package org.velnevio.dcts.promot.viznav.event;

import edu.umd.cs.piccolo.PCamera;
import edu.umd.cs.piccolo.PCanvas;
import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolo.event.PInputEventFilter;
import edu.umd.cs.piccolo.util.PBounds;
import edu.umd.cs.piccolo.util.PDimension;
import edu.umd.cs.piccolox.event.PSelectionEventHandler;
import edu.umd.cs.piccolox.util.PNodeLocator;

import java.awt.Paint;
import java.awt.event.InputEvent;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.velnevio.dcts.promot.viznav.NavBoundsHandle;
import org.velnevio.dcts.promot.viznav.NavConstants;
import org.velnevio.dcts.promot.viznav.NavGraphView;
import org.velnevio.dcts.promot.viznav.NavNodeView;

/**
 * Editing mode for nodes: a click selects a node, dragging moves it inside the bounds of its
 * parent, and the bounds handles on the camera scale or resize it.
 */
public class NavNodeSelectionHandler extends PSelectionEventHandler {

	private PCanvas canvas;
	private NavGraphView view;
	// border paints of the selected nodes before they were highlighted
	private Map<PNode, Paint> borderPaints = new HashMap<PNode, Paint>();

	/**
	 * One shared listener instance, so that undecorateSelectedNode can remove exactly the object
	 * that decorateSelectedNode registered.
	 */
	private PropertyChangeListener handleRelocator = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent evt) {
			relocateHandles();
		}
	};

	public NavNodeSelectionHandler(PCanvas canvas, NavGraphView view) {
		// The canvas layer takes the marquee and the node layer is the parent of selectable nodes;
		// isSelectable narrows this further.
		super(canvas.getLayer(), view.getNodeLayer());
		this.canvas = canvas;
		this.view = view;
		// Keeps the Delete key from removing selected node views from the graph.
		setDeleteKeyActive(false);
		PInputEventFilter filter = new PInputEventFilter();
		filter.setAndMask(InputEvent.BUTTON1_MASK);
		// Ctrl + left button pans
		filter.setNotMask(InputEvent.CTRL_MASK);
		setEventFilter(filter);
		// Registered once for the handler's lifetime, so zooming or panning the camera moves every
		// handle along with its node.
		canvas.getCamera().addPropertyChangeListener(PCamera.PROPERTY_VIEW_TRANSFORM, handleRelocator);
	}

	/** Any visible node view below the node layer; not edges, labels or handles. */
	@Override
	protected boolean isSelectable(PNode node) {
		return node instanceof NavNodeView && node.getVisible() && view.getNodeLayer().isAncestorOf(node);
	}

	@Override
	public void decorateSelectedNode(PNode node) {
		// The handles are children of the camera rather than of the node, so they keep their
		// screen size; undecorateSelectedNode finds them again through their locator.
		NavBoundsHandle.addStickyBoundsHandlesTo(node, canvas.getCamera());
		node.addPropertyChangeListener(PNode.PROPERTY_TRANSFORM, handleRelocator);
		node.addPropertyChangeListener(PNode.PROPERTY_BOUNDS, handleRelocator);
		NavNodeView nv = (NavNodeView) node;
		borderPaints.put(node, nv.getStrokePaint());
		nv.setStrokePaint(NavConstants.FOCUSED_NODE_BORDER_PAINT);
		nv.select();
		view.setFocusedElement(node);
	}

	@Override
	public void undecorateSelectedNode(PNode node) {
		// Handles are collected first and removed together instead of being removed while the
		// camera's children are iterated.
		ArrayList<PNode> handles = new ArrayList<PNode>();
		for (Iterator it = canvas.getCamera().getChildrenIterator(); it.hasNext();) {
			Object child = it.next();
			// A handle belongs to this node when its locator points at it; this assumes every
			// NavBoundsHandle on the camera uses a PNodeLocator.
			if (child instanceof NavBoundsHandle && ((PNodeLocator) ((NavBoundsHandle) child).getLocator()).getNode() == node) {
				handles.add((PNode) child);
			}
		}
		canvas.getCamera().removeChildren(handles);
		node.removePropertyChangeListener(PNode.PROPERTY_TRANSFORM, handleRelocator);
		node.removePropertyChangeListener(PNode.PROPERTY_BOUNDS, handleRelocator);
		NavNodeView nv = (NavNodeView) node;
		// The border is restored only when a saved paint exists, and removing the entry keeps the
		// map from holding nodes that are no longer selected.
		if (borderPaints.containsKey(node)) {
			nv.setStrokePaint(borderPaints.remove(node));
		}
		nv.unselect();
	}

	/** Moves the selected nodes, but not beyond the bounds of their parents. */
	@Override
	protected void dragStandardSelection(PInputEvent event) {
		PDimension canvasDelta = event.getCanvasDelta();
		// Turns the screen-pixel delta into view coordinates in place, so the same drag moves
		// nodes by the same visible distance at any zoom.
		event.getTopCamera().localToView(canvasDelta);
		for (Iterator it = getSelection().iterator(); it.hasNext();) {
			PNode node = (PNode) it.next();
			PNode parent = node.getParent();
			// A fresh copy for each node, because globalToLocal changes its argument and selected
			// nodes may have different parents.
			PDimension delta = new PDimension(canvasDelta.getWidth(), canvasDelta.getHeight());
			parent.globalToLocal(delta);
			double dx = delta.getWidth();
			double dy = delta.getHeight();
			// Only node views bound their children; nodes directly on the layer move freely.
			if (parent instanceof NavNodeView) {
				PBounds parentBounds = parent.getBoundsReference();
				Rectangle2D nodeBounds = node.localToParent(node.getBounds());
				// Example: parent x range 0..200, node at 190..210 (already over the edge); dx =
				// +5 gives limits -190 and -10, clamped to 0, so the node stays put, while dx =
				// -30 passes unchanged and moves it back inside.
				dx = clamp(dx, parentBounds.getMinX() - nodeBounds.getMinX(), parentBounds.getMaxX() - nodeBounds.getMaxX());
				dy = clamp(dy, parentBounds.getMinY() - nodeBounds.getMinY(), parentBounds.getMaxY() - nodeBounds.getMaxY());
			}
			node.offset(dx, dy);
		}
	}

	// a node already reaching over the border may still move back inside
	private static double clamp(double d, double min, double max) {
		// Each limit is widened to include 0, so a limit that would force movement never pushes a
		// node that is not being dragged that way.
		return Math.max(Math.min(0, min), Math.min(d, Math.max(0, max)));
	}

	/**
	 * Relocates every bounds handle on the camera, not only those of the node that changed.
	 */
	private void relocateHandles() {
		for (Iterator it = canvas.getCamera().getChildrenIterator(); it.hasNext();) {
			Object child = it.next();
			if (child instanceof NavBoundsHandle) {
				((NavBoundsHandle) child).relocateHandle();
			}
		}
	}
}
