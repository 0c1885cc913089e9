package org.velnevio.dcts.promot.viznav.event;

import edu.umd.cs.piccolo.PCamera;
import edu.umd.cs.piccolo.PCanvas;
import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.activities.PActivity;
import edu.umd.cs.piccolo.event.PBasicInputEventHandler;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolo.event.PInputEventFilter;
import edu.umd.cs.piccolo.util.PBounds;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.Vector;

import org.velnevio.dcts.promot.viznav.NavGraphPerspective;
import org.velnevio.dcts.promot.viznav.NavGraphView;
import org.velnevio.dcts.promot.viznav.NavNodeView;
import org.velnevio.dcts.promot.viznav.analysis.ShortestPath;

/**
 * Event handler that zooms to a clicked node and centers the camera on the
 * node.
 *
 */
public class NavHierarchyZoom extends PBasicInputEventHandler {

	private static final long serialVersionUID = 2499196667334037672L;

	final NavGraphView view;
	final PCanvas canvas;
	/**
	 * Reassigned on every handled click, so later zooms use the camera of the most recent click.
	 */
	protected PCamera camera;

	public final static int DEFAULT_ANIMATION_TIME = 1500;
	/**
	 * Static, so the duration is shared by every handler instance.
	 */
	private static int animationTime = DEFAULT_ANIMATION_TIME;

	public final static boolean DEFAULT_HIERARCHY_MODE = true;
	/**
	 * Static, so the mode is shared by every handler instance.
	 */
	private static boolean hierarchyMode = DEFAULT_HIERARCHY_MODE;

	/**
	 * Creates a new NavHierarchyZoom event handler.
	 * @param view
	 */
	public NavHierarchyZoom(NavGraphView view) {
		this.view = view;
		canvas = view.getCanvas();
		// Until the first click, zooms go through the canvas's own camera.
		camera = canvas.getCamera();

		// Set event filter
		PInputEventFilter filter = new PInputEventFilter();
		// Only left-button events pass the filter.
		filter.setAndMask(InputEvent.BUTTON1_MASK);
		// Events with Ctrl held are rejected.
		filter.setNotMask(InputEvent.CTRL_MASK);
		setEventFilter(filter);
	}

	@Override
	public void mouseClicked(PInputEvent event) {
		super.mouseClicked(event);

		// Only single left clicks zoom; repeated clicks of a double click are ignored.
		if (event.getClickCount() == 1  && event.getButton() == MouseEvent.BUTTON1) {
			PNode pickedNode = event.getPickedNode();

			// Clicked on canvas camera.
			if (pickedNode instanceof PCamera) {
				// The camera which is animating to its new target bounds.
				camera = (PCamera) pickedNode;

				// Animate the camera's bounds to view so it encloses all
					// layers.
				camera.animateViewToCenterBounds(camera
						.getUnionOfLayerFullBounds(), true, animationTime);
			} else if (pickedNode instanceof NavNodeView) {
				// A node of the network has been clicked.
				NavNodeView focus = (NavNodeView) pickedNode;


				// The camera through which the event arrived, and the camera
				// that is animating towards the target bounds.
				camera = event.getCamera();

				// Only module nodes trigger a zoom; other nodes are ignored.
				if(((NavNodeView)pickedNode).isModuleNode()){

					// Determine target bounds for animating.
					if (event.isShiftDown()) {
						// Shift-click zooms to the root instead of the clicked node.
						zoomToRoot();
					} else {
						zoomTo(focus);
					}
				}
			}
		}
	}

	/**
	 * Sets the duration in milliseconds of zoom animation.
	 * @param time
	 */
	public static void setAnimationTime(int time) {
		animationTime = time;
	}

	/**
	 * Gets the duration in milliseconds of zoom animation.
	 * @return
	 */
	public static int getAnimationTime() {
		return animationTime;
	}

	/**
	 * Sets the mode for how the zoom is carried out.
	 * @param mode
	 */
	public static void setHierarchyMode(boolean mode) {
		hierarchyMode = mode;
	}

	/**
	 * Gets the mode for how the zoom is carried out.
	 * @return
	 */
	public static boolean getHierarchyMode() {
		return hierarchyMode;
	}


	/**
	 * Zooms to the root node of the system.
	 */
	public void zoomToRoot() {
		NavNodeView root = ((NavGraphPerspective) view.getGraphPerspective())
				                    .getExplorer().getNetworkPanel().getReader().getRootNode();
		zoomTo(root);

	}

	/**
	 * Zooms to the selected node.
	 * @param endNode {@link NavNodeView}
	 */
	public void zoomTo(NavNodeView endNode) {
		if (endNode != null) {
			canvas.setInteracting(true);

			// In hierarchy mode the camera walks the directed hierarchical path; otherwise it
			// animates straight to the node.
			if (getHierarchyMode() == true) {
				// Restricting zoom paths according the hierarchy.
				NavNodeView startNode = getStartNode(endNode);

				// Directed shortest path from start to end node.
				ShortestPath sp = new ShortestPath(view);
				sp.setDirected();

				// Compute hierarchical shortest path.
				Vector path = sp.getShortestHierarchicalPath(startNode, endNode);

				// Zoom the path.
				zoomPath(path);

			} else {
				// Animate to bounds of the end node.
				camera.animateViewToCenterBounds(endNode
						.getExtendedBounds(), true, animationTime);
			}

			canvas.setInteracting(false);
		}
	}

	/**
	 * Zooms between two nodes.
	 * @param startNode {@link NavNodeView}
	 * @param endNode {@link NavNodeView}
	 */
	public void zoomTo(NavNodeView startNode, NavNodeView endNode) {
		// Does nothing for a null end node or when start and end are the same node.
		if (endNode != null && startNode != endNode) {
			canvas.setInteracting(true);

			if (getHierarchyMode() == true) {

				// Directed shortest path from start to end node.
				ShortestPath sp = new ShortestPath(view);
				sp.setDirected();

				// Compute the hierarchical shortest path.
				Vector path = sp.getShortestHierarchicalPath(startNode, endNode);

				// Animate the path.
				zoomPath(path);

			} else {
				// Animate to bounds of the end node.
				camera.animateViewToCenterBounds(endNode
						.getExtendedBounds(), true, animationTime);
			}

			canvas.setInteracting(false);
		}
	}

	/**
	 * Animates the camera sequentially along the nodes of the shortest
	 * hierarchical path computed by ShortestPath class.
	 * @param path Vector of {@link NavNodeView}s.
	 */
	private void zoomPath(Vector path) {
		// If the path is empty, return without any action.
		if (path.isEmpty()) {
			return;
		}

		// If the path trace multiple nodes, animate sequentially.
		if (path.size() > 1) {
			// Animate first node in the path.
			Iterator nodes = path.iterator();
			NavNodeView node = (NavNodeView) nodes.next();
			PBounds bounds = node.getExtendedBounds();
			// The first step starts right away from the current view; the rest are queued behind
			// it.
			PActivity last = camera.animateViewToCenterBounds(bounds, true, animationTime);

			// Animate rest of the nodes in the path, and make them execute
			// after their previous has completed.
			while(nodes.hasNext()) {
				node = (NavNodeView) nodes.next();
				bounds = node.getExtendedBounds();
				PActivity next = camera.animateViewToCenterBounds(bounds, true, animationTime);
				// Chains this animation to start when the previous one ends; without it every step
				// would begin at once and the camera would jump toward the last node.
				next.startAfter(last);
				// Advancing last makes the steps strictly sequential, so a three-node path at the
				// default 1500 ms takes about 4500 ms in total.
				last = next;
			}
		}

		// If the path trace just one node, animate to it.
		else if (path.size() == 1) {
			// With exactly one element, the last element is also the first.
			NavNodeView node = (NavNodeView) path.lastElement();
			PBounds bounds = node.getExtendedBounds();
			camera.animateViewToCenterBounds(bounds, true, animationTime);
		}
	}

	/**
	 * Computes an ancestor of the input node whose bounds fit inside the
	 * camera view, but whose parent's bounds do not (or the root node). The
	 * idea is that we cannot zoom to a node from a node which is higher in the
	 * hierarchy.
	 * @param endNode {@link NavNodeView}
	 * @return startNode {@link NavNodeView}
	 */
	private NavNodeView getStartNode(NavNodeView endNode) {
		// Start node same as endNode.
		NavNodeView startNode = endNode;

		// View and endNode global bounds.
		PBounds viewBounds = camera.getViewBounds();
		// Global bounds are used so they compare in the same coordinates as the camera's view
		// bounds.
		PBounds nodeBounds = endNode.getGlobalBounds();

		// Same bounds. Just return the node.
		if (viewBounds.equals(nodeBounds)) {
			// Do nothing. Start node = end node.
		} else {

			// Camera view larger than node bounds. Zooming to deeper level in
			// the hierarchy.
			if (viewBounds.contains(nodeBounds)) {

				// Root node
				if (endNode.isRootNode()) {
					// Do nothing, we have to start zooming from it.
				}

				else {
					// Reached only for a non-root node that the view already encloses, so the walk
					// up the hierarchy has a parent to start from.
					startNode = getStartNodeRecursive(endNode);
				}
			}

			// Camera view smaller than node bounds. Zooming to higher
			// level in hierarchy completely. This is the same as zooming to the
			// root.
			else if (nodeBounds.contains(viewBounds)) {
				// TODO: Do we need to do new logic here, or does just zooming
				// from current node to the root suffice?
			}
		}

		// Stays endNode when the bounds are equal, when the node encloses the view, or when
		// neither encloses the other.
		return startNode;
	}

	/**
	 * Recursively traverses up the graph while the parent's bounds fit inside
	 * the camera view.
	 *
	 * @param node
	 * @return
	 */
	private NavNodeView getStartNodeRecursive(NavNodeView node) {
		NavNodeView startNode = node;

		// View bounds.
		PBounds viewBounds = camera.getViewBounds();

		// Parent node is NavNodeView.
		NavNodeView parent = (NavNodeView) node.getParent();

		// Parent bounds.
		PBounds parentBounds = parent
				.getExtendedFullBounds();

		// Parent bounds inside camera view, traverse further up.
		if (viewBounds.contains(parentBounds)) {
			// Stops at the root so the recursion never looks past the top of the hierarchy.
			if (parent.isRootNode() == true) {
				startNode = parent;
			} else {
				startNode = getStartNodeRecursive(parent);
			}
		} else {
			// Else, return this node.
			startNode = node;
		}

		return startNode;
	}

}
