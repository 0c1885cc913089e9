/*
 * Keeps a single NavToolTip node and attaches it to the canvas camera while the mouse moves over a
 * node or edge view. It is detached when a drag starts, when the mouse leaves the canvas or when
 * it hovers over anything else. The text comes from the picked view's attributes.
 */
package org.velnevio.dcts.promot.viznav.event;

import edu.umd.cs.piccolo.PCanvas;
import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.event.PBasicInputEventHandler;
import edu.umd.cs.piccolo.event.PInputEvent;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import org.velnevio.dcts.promot.viznav.NavEdgeView;
import org.velnevio.dcts.promot.viznav.NavNodeView;
import org.velnevio.dcts.promot.viznav.NavToolTip;

/**
 * Shows a tooltip on the camera for the node or edge under the mouse: "name (class)" for nodes,
 * "source --> target (interaction type)" for edges.
 */
public class NavToolTipHandler extends PBasicInputEventHandler {

	private PCanvas canvas;
	private NavToolTip toolTip;

	public NavToolTipHandler(PCanvas canvas) {
		this.canvas = canvas;
		toolTip = new NavToolTip();
		toolTip.setBackground(new Color(255, 255, 225));
		toolTip.setTextPaint(Color.BLACK);
	}

	@Override
	public void mouseMoved(PInputEvent event) {
		updateToolTip(event);
	}

	@Override
	public void mouseDragged(PInputEvent event) {
		hideToolTip();
	}

	/** Hidden when the mouse leaves the canvas, e.g. for the menus. */
	@Override
	public void mouseExited(PInputEvent event) {
		// Piccolo also reports mouseExited when the pointer leaves a picked node; only a Swing
		// exit from the canvas itself hides the tip here.
		if (event.getSourceSwingEvent().getID() == MouseEvent.MOUSE_EXITED) {
			hideToolTip();
		}
	}

	private void updateToolTip(PInputEvent event) {
		String tip = getToolTipText(event.getPickedNode());
		if (tip == null) {
			hideToolTip();
			return;
		}
		// The text is replaced only when it differs, so plain mouse movement over one view only
		// moves the tip.
		if (!tip.equals(toolTip.getText())) {
			toolTip.setText(tip);
		}
		Point2D p = event.getCanvasPosition();
		// Places the tip 12 pixels right of and 16 pixels below the pointer in canvas coordinates,
		// so it does not cover the cursor.
		toolTip.setOffset(p.getX() + 12, p.getY() + 16);
		// The tip is added to the camera only when it is not already there, so repeated moves
		// never add it twice.
		if (toolTip.getParent() != canvas.getCamera()) {
			canvas.getCamera().addChild(toolTip);
		}
	}

	private void hideToolTip() {
		if (toolTip.getParent() != null) {
			toolTip.removeFromParent();
		}
	}

	private String getToolTipText(PNode node) {
		if (node instanceof NavNodeView) {
			NavNodeView nv = (NavNodeView) node;
			return nv.getAttributeValue("PromotName") + " (" + nv.getAttributeValue("PromotClass") + ")";
		}
		if (node instanceof NavEdgeView) {
			NavEdgeView ev = (NavEdgeView) node;
			return ev.getSourceNode(true).getAttributeValue("PromotName") + " --> "
					+ ev.getTargetNode(true).getAttributeValue("PromotName") + " ("
					+ ev.getAttributeValue("InteractionType") + ")";
		}
		// Any other picked node, including the camera itself, yields null, which hides the tip.
		return null;
	}
}
