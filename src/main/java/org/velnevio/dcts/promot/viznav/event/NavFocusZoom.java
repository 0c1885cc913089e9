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
		// zoom no further than to the entity's own scale, where it shows at the size of its model,
		// and so far out that it fits
		double scale = Math.min(1 / node.getGlobalScale(),
				Math.min(cameraBounds.getWidth() / target.getWidth(), cameraBounds.getHeight() / target.getHeight()));
		double width = cameraBounds.getWidth() / scale;
		double height = cameraBounds.getHeight() / scale;
		// keep the centre of the view, panning only as far as needed to show the entity whole
		PBounds viewBounds = camera.getViewBounds();
		double x = Math.min(Math.max(viewBounds.getCenterX() - width / 2, target.getMaxX() - width), target.getX());
		double y = Math.min(Math.max(viewBounds.getCenterY() - height / 2, target.getMaxY() - height), target.getY());
		camera.animateViewToCenterBounds(new PBounds(x, y, width, height), true, NavHierarchyZoom.getAnimationTime());
		((NavGraphView) node.getGraphView()).setFocusedElement(node);
	}
}
