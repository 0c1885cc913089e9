// Stand-in for the phoebe class phoebe.util.Bend (written from the program's calls).
package phoebe.util;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import phoebe.PEdgeView;

/**
 * The handle points of an edge, in the edge's local coordinates and ordered from source to
 * target. The source and target points are the edge's own live objects.
 */
public class Bend implements giny.view.Bend {
	/** The handle nodes shown while the edge is drawn selected. */
	protected Vector handleList = new Vector();
	protected Vector handlePointList = new Vector();
	protected PEdgeView edgeView;
	protected Point2D sourcePoint, targetPoint;

	public Bend(Point2D sourcePoint, Point2D targetPoint, PEdgeView edgeView) {
		this.sourcePoint = sourcePoint;
		this.targetPoint = targetPoint;
		this.edgeView = edgeView;
	}

	/** A new array of the live points: source, the handles, target. */
	public Point2D[] getDrawPoints() {
		Point2D[] points = new Point2D[handlePointList.size() + 2];
		points[0] = sourcePoint;
		for (int i = 0; i < handlePointList.size(); i++)
			points[i + 1] = (Point2D) handlePointList.get(i);
		points[points.length - 1] = targetPoint;
		return points;
	}

	/** Copies of the handle points, in order. */
	public List getHandles() {
		List handles = new ArrayList(handlePointList.size());
		for (int i = 0; i < handlePointList.size(); i++) {
			Point2D p = (Point2D) handlePointList.get(i);
			handles.add(new Point2D.Double(p.getX(), p.getY()));
		}
		return handles;
	}

	/** The first handle, or the target point when there is none. */
	public Point2D getSourceHandlePoint() {
		return handlePointList.isEmpty() ? targetPoint : (Point2D) handlePointList.firstElement();
	}

	/** The last handle, or the source point when there is none. */
	public Point2D getTargetHandlePoint() {
		return handlePointList.isEmpty() ? sourcePoint : (Point2D) handlePointList.lastElement();
	}

	/** Inserts the point into the segment of the line nearest to it. */
	public void addHandle(Point2D pt) {
		handlePointList.add(CubicGenerator.getListIndex(pt, getDrawPoints(), edgeView.getLineType()), pt);
		changed();
	}

	public void removeHandle(int i) {
		if (i >= 0 && i < handlePointList.size()) {
			handlePointList.remove(i);
			changed();
		}
	}

	public void removeHandle(Point2D pt) {
		removeHandle(handlePointList.indexOf(pt));
	}

	public void removeAllHandles() {
		handlePointList.clear();
		changed();
	}

	public void moveHandle(int i, Point2D pt) {
		moveHandle_internal(i, pt);
		edgeView.updateEdgeView();
	}

	/** Replaces handle i (appends it when i is the handle count) without redrawing the edge. */
	public void moveHandle_internal(int i, Point2D pt) {
		if (i == handlePointList.size())
			handlePointList.add(pt);
		else if (i >= 0 && i < handlePointList.size())
			handlePointList.set(i, pt);
		refreshHandles();
	}

	private void changed() {
		refreshHandles();
		edgeView.updateEdgeView();
	}

	private void refreshHandles() {
		if (edgeView.isSelected()) {
			drawUnselected();
			drawSelected();
		}
	}

	/** Shows a handle on the edge for every point. */
	public void drawSelected() {
		for (int i = 0; i < handlePointList.size(); i++) {
			PSmallHandle h = new PSmallHandle(new PPointLocator(edgeView, (Point2D) handlePointList.get(i)));
			edgeView.addChild(h);
			handleList.add(h);
		}
	}

	public void drawUnselected() {
		for (int i = 0; i < handleList.size(); i++)
			((PSmallHandle) handleList.get(i)).removeFromParent();
		handleList.clear();
	}
}
