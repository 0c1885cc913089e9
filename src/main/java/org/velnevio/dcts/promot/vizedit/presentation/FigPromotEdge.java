/*
 * Keeps a polyline edge fig's inner points, meaning all points except the two endpoints, matched
 * to the line stored in the owning Edge. Each point edit made through this class (move, insert,
 * remove) ends in syncPoints, which copies the inner points into owner.setLine. computeRoute goes
 * the other way: after routing, it inserts the Edge's stored points when the point counts differ,
 * and uses noUpdate to stop syncPoints writing back while the route has fewer than two points.
 */
package org.velnevio.dcts.promot.vizedit.presentation;

import java.awt.Point;
import java.util.Vector;

import org.velnevio.dcts.promot.vizedit.graph.Edge;
import org.tigris.gef.presentation.FigEdgePoly;
import org.tigris.gef.presentation.Handle;

/*
 * Edge fig whose inner points are kept in sync with the line of the owning Edge.
 */
public abstract class FigPromotEdge extends FigEdgePoly {

	private static final long serialVersionUID = 2191888164081418440L;

	/**
	 * A list of tool bar-menu items for this FigPromotEdge.
	 */
	protected Vector popUpActions = null;
	
	protected boolean noUpdate = false;
	
	/**
	 * Entries 1 to length-2 of ps are inner points. Ones past the current inner count are inserted
	 * and changed ones are moved. Surplus old inner points are removed from the end backwards so
	 * that lower indices stay valid.
	 */
	public void setPoints(Point [] ps) {
		// adjust the inner points to the given ones
		Point[] oPs = getPoints();
		for (int i = 1; i < ps.length - 1; i++) {
			if (i >= oPs.length - 1) {
				// a new point
				insertPoint(i-1,ps[i].x,ps[i].y);
			} else {
				if (!oPs[i].equals(ps[i])) {
					moveVertex(new Handle(i), ps[i].x, ps[i].y, false);
				}
			}
		}
		for (int i = oPs.length - 2; i >= ps.length - 1; i--) {
			removePoint(i);			
		}
		syncPoints();
	}

	public void moveVertex(Handle h, int mX, int mY, boolean ov) {
		super.moveVertex(h, mX, mY, ov);
		syncPoints();
	}

	public void insertPoint(int i, int x, int y) {
		super.insertPoint(i, x, y);
		syncPoints();
	}

	public void removePoint(int i) {
		_fig.removePoint(i);
		syncPoints();
	}
	
	protected void syncPoints() {
		int np = _fig.getNumPoints();
		Edge owner = (Edge) getOwner();
		if (noUpdate) return;
		Point [] points = new Point[np-2];
		for (int i = 1; i < np-1; i++) {
			points[i-1] = _fig.getPoints(i);
		}
		owner.setLine(points);
	}
	
	public boolean isPolyline() {
		if (getNumPoints() > 2) return true;
		return false;
	}
	
	public void computeRoute() {
		if (this._fig.getNumPoints()<2) {
			noUpdate = true;
		}
		super.computeRoute();
		Edge owner = (Edge) getOwner();
		Point[] line = owner.getLine();
		noUpdate = false;
		// A stored line of 3 points matches 5 fig points (two endpoints plus three inner points);
		// any other count triggers the inserts.
		if (line.length+2 != getNumPoints()) {
			for (int i = 0; i < line.length; i++) {
				super.insertPoint(i, line[i].x, line[i].y);
			}
			calcBounds();
		}
	}

}
