// Stand-in for the GEF class FigPoly: a polyline given by its points.
package org.tigris.gef.presentation;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.util.Vector;

public class FigPoly extends Fig {
	protected final Vector<Point> _points = new Vector<Point>();
	protected int _fixedHandles = 0;

	public FigPoly() {
		_filled = false;
	}

	public FigPoly(Color lineColor) {
		this();
		_lineColor = lineColor;
	}

	/** the first and last n points cannot be dragged */
	public void setFixedHandles(int n) {
		_fixedHandles = n;
	}

	public synchronized Point[] getPoints() {
		Point[] res = new Point[_points.size()];
		for (int i = 0; i < res.length; i++)
			res[i] = new Point(_points.elementAt(i));
		return res;
	}

	public synchronized Point getPoints(int i) {
		return (i >= 0 && i < _points.size()) ? new Point(_points.elementAt(i)) : null;
	}

	public synchronized int getNumPoints() {
		return _points.size();
	}

	public void addPoint(int x, int y) {
		synchronized (this) {
			_points.addElement(new Point(x, y));
		}
		calcBounds();
	}

	void setPoint(int i, Point p) {
		synchronized (this) {
			if (i >= 0 && i < _points.size())
				_points.setElementAt(new Point(p), i);
		}
		calcBounds();
	}

	synchronized void clearPoints() {
		_points.removeAllElements();
	}

	/** the new point follows point i, so it gets index i + 1 */
	public void insertPoint(int i, int x, int y) {
		synchronized (this) {
			_points.insertElementAt(new Point(x, y), Math.max(0, Math.min(i + 1, _points.size())));
		}
		calcBounds();
	}

	public void removePoint(int i) {
		synchronized (this) {
			if (i >= 0 && i < _points.size())
				_points.removeElementAt(i);
		}
		calcBounds();
	}

	public void moveVertex(Handle h, int x, int y, boolean ov) {
		setPoint(h.index, new Point(x, y));
	}

	public void calcBounds() {
		Point[] ps = getPoints();
		if (ps.length == 0)
			return;
		Rectangle r = new Rectangle(ps[0]);
		for (Point p : ps)
			r.add(p);
		assignBounds(r.x, r.y, r.width, r.height);
	}

	public void translate(int dx, int dy) {
		synchronized (this) {
			for (Point p : _points)
				p.translate(dx, dy);
		}
		super.translate(dx, dy);
	}

	public void paint(Graphics g) {
		Point[] ps = getPoints();
		if (ps.length < 2 || _lineWidth <= 0)
			return;
		int[] xs = new int[ps.length], ys = new int[ps.length];
		for (int i = 0; i < ps.length; i++) {
			xs[i] = ps[i].x;
			ys[i] = ps[i].y;
		}
		g.setColor(_lineColor);
		stroke(g, _lineWidth);
		g.drawPolyline(xs, ys, ps.length);
		stroke(g, 1);
	}

	/** the index i of the segment (i, i+1) within 3 pixels of r, or -1 */
	public int hitSegment(Rectangle r) {
		Rectangle rr = new Rectangle(r.x - 3, r.y - 3, r.width + 6, r.height + 6);
		Point[] ps = getPoints();
		for (int i = 0; i + 1 < ps.length; i++)
			if (new Line2D.Double(ps[i], ps[i + 1]).intersects(rr))
				return i;
		return -1;
	}

	public boolean hit(Rectangle r) {
		return hitSegment(r) >= 0;
	}
}
