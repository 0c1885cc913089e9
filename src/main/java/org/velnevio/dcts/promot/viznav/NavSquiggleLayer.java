/*
 * A Piccolo drag handler that, once enabled on a graph view's canvas, stands in for the view's
 * selection handler and records each left-button drag as a freehand path in its own layer.
 * startDrag starts a new path at the press point, and drag and endDrag each add a straight segment
 * to the current mouse position. Paths stay in the layer until clearSquiggleLayer is called. Width
 * and paint are static, so all instances share them, and a change only affects paths started after
 * it.
 */
package org.velnevio.dcts.promot.viznav;

import edu.umd.cs.piccolo.PCanvas;
import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.event.PDragSequenceEventHandler;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolo.event.PInputEventFilter;
import edu.umd.cs.piccolo.nodes.PPath;
import edu.umd.cs.piccolox.util.PFixedWidthStroke;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.event.InputEvent;
import java.awt.geom.Point2D;

import phoebe.PGraphView;

/**
 * This class keeps track of a "squiggle" layer that allows a user to
 * draw a line / squiggle over several nodes.
 * 
 */
public class NavSquiggleLayer extends PDragSequenceEventHandler {
	private PGraphView view;
	private PCanvas canvas;
	private PLayer squiggleLayer;
	private PPath squiggle;
	private Stroke squiggleStroke = new PFixedWidthStroke();
	static Paint squigglePaint = Color.RED;
	static float squiggleWidth = 1;

	private boolean isVisible;

	public NavSquiggleLayer(final PGraphView view) {
		this.view = view;
		this.canvas = view.getCanvas();

		this.squiggleLayer = new PLayer();
		// Only drags made with the left mouse button reach this handler.
		this.setEventFilter(new PInputEventFilter(InputEvent.BUTTON1_MASK));
	}

	@Override
	public void startDrag(final PInputEvent e) {
		super.startDrag(e);

		final Point2D p = e.getPosition();

		this.squiggle = new PPath();
		this.squiggle.setStroke(this.squiggleStroke);
		this.squiggle.setStrokePaint(NavSquiggleLayer.squigglePaint);
		this.squiggle.moveTo((float) p.getX(), (float) p.getY());
		// The current static width decides the line's thickness, and a fixed-width stroke keeps
		// that thickness the same on screen at any zoom.
		this.squiggle.setStroke(new PFixedWidthStroke(
				NavSquiggleLayer.squiggleWidth));

		this.squiggleLayer.addChild(this.squiggle);
	}

	public void enableSquiggleLayer() {
		this.canvas.getLayer().addChild(this.squiggleLayer);
		// The selection handler is taken off while drawing so a drag draws a path and does not
		// select nodes; disableSquiggleLayer puts it back.
		this.canvas.removeInputEventListener(this.view.getSelectionHandler());
		this.canvas.addInputEventListener(this);
		this.canvas.setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
		this.isVisible = true;
	}

	public void disableSquiggleLayer() {
		this.canvas.getLayer().removeChild(this.squiggleLayer);
		this.canvas.addInputEventListener(this.view.getSelectionHandler());
		this.canvas.removeInputEventListener(this);
		this.canvas.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		this.isVisible = false;
	}

	public void clearSquiggleLayer() {
		this.squiggleLayer.removeAllChildren();
	}

	@Override
	public void drag(final PInputEvent e) {
		super.drag(e);

		this.updateSquiggle(e);
	}

	@Override
	public void endDrag(final PInputEvent e) {
		super.endDrag(e);

		this.updateSquiggle(e);

		// Clearing the reference means the next drag must begin with startDrag before
		// updateSquiggle can run.
		this.squiggle = null;
	}

	/**
	 * Needs a path started by startDrag; the segment is drawn from the path's last point.
	 */
	public void updateSquiggle(final PInputEvent aEvent) {
		final Point2D p = aEvent.getPosition();

		this.squiggle.lineTo((float) p.getX(), (float) p.getY());
	}

	public static float getSquiggleWidth() {
		return NavSquiggleLayer.squiggleWidth;
	}

	public static void setSquiggleWidth(final float width) {
		NavSquiggleLayer.squiggleWidth = width;
	}

	public static Paint getSquigglePaint() {
		return NavSquiggleLayer.squigglePaint;
	}

	public static void setSquigglePaint(final Paint paint) {
		NavSquiggleLayer.squigglePaint = paint;
	}

	public boolean isVisible() {
		return this.isVisible;
	}
}
