package org.velnevio.dcts.promot.viznav.event;

import edu.umd.cs.piccolo.PCamera;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolo.event.PInputEventFilter;
import edu.umd.cs.piccolo.util.PBounds;
import edu.umd.cs.piccolox.event.PNavigationEventHandler;

import java.awt.event.InputEvent;

import org.velnevio.dcts.promot.viznav.NavGraphView;
import org.velnevio.dcts.promot.viznav.NavNodeView;

/**
 * Focus zoom: a left click on an entity moves the camera with minimal zoom and panning so that
 * the entity is shown whole.
 */
public class NavFocusZoom extends PNavigationEventHandler {

	public NavFocusZoom() {
		super();
		PInputEventFilter filter = new PInputEventFilter();
		filter.setAndMask(InputEvent.BUTTON1_MASK);
		// Ctrl + left button pans
		filter.setNotMask(InputEvent.CTRL_MASK);
		setEventFilter(filter);
	}

	@Override
	public void mousePressed(PInputEvent event) {
		if (!(event.getPickedNode() instanceof NavNodeView)) {
			return;
		}
		NavNodeView node = (NavNodeView) event.getPickedNode();
		PCamera camera = event.getCamera();
		PBounds target = node.getExtendedBounds();
		PBounds cameraBounds = camera.getBoundsReference();
		// at its own scale the entity shows at the size of its model; if that fits, the camera
		// moves there with minimal panning, otherwise it zooms out just enough to show it whole
		double naturalScale = 1 / node.getGlobalScale();
		if (target.getWidth() * naturalScale <= cameraBounds.getWidth()
				&& target.getHeight() * naturalScale <= cameraBounds.getHeight()) {
			directCameraViewToFocus(camera, node, NavHierarchyZoom.getAnimationTime());
		} else {
			camera.animateViewToCenterBounds(target, true, NavHierarchyZoom.getAnimationTime());
		}
		((NavGraphView) node.getGraphView()).setFocusedElement(node);
	}
}
