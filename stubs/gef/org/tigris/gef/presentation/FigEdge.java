// Stand-in for the GEF class FigEdge: a figure connecting two port figs of two node figs.
package org.tigris.gef.presentation;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import org.tigris.gef.graph.presentation.NetEdge;

public abstract class FigEdge extends Fig {
	/** the drawn line */
	protected Fig _fig;
	protected Fig _sourcePortFig, _destPortFig;
	protected FigNode _sourceFigNode, _destFigNode;
	protected boolean _initiallyLaidOut = false;

	public FigEdge() {
		_filled = false;
	}

	public void setOwner(Object owner) {
		Object old = _owner;
		super.setOwner(owner);
		FigNode.listen(old, owner, this);
	}

	/* ends */

	public Fig getSourcePortFig() {
		return _sourcePortFig;
	}

	public Fig getDestPortFig() {
		return _destPortFig;
	}

	public void setSourcePortFig(Fig f) {
		_sourcePortFig = f;
	}

	public void setDestPortFig(Fig f) {
		_destPortFig = f;
	}

	public FigNode getSourceFigNode() {
		return _sourceFigNode;
	}

	public FigNode getDestFigNode() {
		return _destFigNode;
	}

	public void setSourceFigNode(FigNode fn) {
		if (_sourceFigNode != null && _sourceFigNode != fn && _sourceFigNode != _destFigNode)
			_sourceFigNode.removeFigEdge(this);
		_sourceFigNode = fn;
		if (fn != null)
			fn.addFigEdge(this);
	}

	public void setDestFigNode(FigNode fn) {
		if (_destFigNode != null && _destFigNode != fn && _destFigNode != _sourceFigNode)
			_destFigNode.removeFigEdge(this);
		_destFigNode = fn;
		if (fn != null)
			fn.addFigEdge(this);
	}

	public void setInitiallyLaidOut(boolean b) {
		_initiallyLaidOut = b;
	}

	/** automatic routing; not needed for edges that are laid out already */
	public void layoutRoute() {
	}

	private static Point endOf(Fig port, Fig node) {
		Fig f = port != null ? port : node;
		return f == null ? null : f.center();
	}

	/**
	 * Places the two end points at the centres of the port figs (or nodes) and keeps the inner
	 * points. An empty line gets exactly two points.
	 */
	public void computeRoute() {
		if (!(_fig instanceof FigPoly))
			return;
		FigPoly p = (FigPoly) _fig;
		Point s = endOf(_sourcePortFig, _sourceFigNode), d = endOf(_destPortFig, _destFigNode);
		if (p.getNumPoints() < 2) {
			if (s == null)
				s = d != null ? d : new Point(0, 0);
			if (d == null)
				d = s;
			p.clearPoints();
			p.addPoint(s.x, s.y);
			p.addPoint(d.x, d.y);
		} else {
			if (s != null)
				p.setPoint(0, s);
			if (d != null)
				p.setPoint(p.getNumPoints() - 1, d);
		}
		calcBounds();
		damage();
	}

	public void calcBounds() {
		if (_fig == null)
			return;
		_fig.calcBounds();
		Rectangle r = _fig.getBounds();
		assignBounds(r.x, r.y, r.width, r.height);
	}

	/* points of the line */

	public Point[] getPoints() {
		return _fig.getPoints();
	}

	public Point getPoints(int i) {
		return _fig.getPoints(i);
	}

	public int getNumPoints() {
		return _fig.getNumPoints();
	}

	public void insertPoint(int i, int x, int y) {
		_fig.insertPoint(i, x, y);
		calcBounds();
	}

	public void removePoint(int i) {
		_fig.removePoint(i);
		calcBounds();
	}

	public void moveVertex(Handle h, int x, int y, boolean ov) {
		_fig.moveVertex(h, x, y, ov);
		calcBounds();
	}

	/* appearance, painting, hit */

	public void setLineColor(Color c) {
		super.setLineColor(c);
		if (_fig != null)
			_fig.setLineColor(c);
	}

	public void setLineWidth(int w) {
		super.setLineWidth(w);
		if (_fig != null)
			_fig.setLineWidth(w);
	}

	public void paint(Graphics g) {
		if (_fig != null)
			_fig.paint(g);
	}

	public boolean hit(Rectangle r) {
		return _fig != null && _fig.hit(r);
	}

	/** edges follow their nodes; they are not dragged on their own */
	public boolean isMovable() {
		return false;
	}

	/* life cycle */

	public void delete() {
		if (_sourceFigNode != null)
			_sourceFigNode.removeFigEdge(this);
		if (_destFigNode != null)
			_destFigNode.removeFigEdge(this);
		FigNode.listen(getOwner(), null, this);
		super.delete();
	}

	/** disposes the net edge first (the model removes it on the server), then this fig unless the model's removal event has deleted it already */
	public void dispose() {
		Object o = getOwner();
		if (o instanceof NetEdge)
			((NetEdge) o).dispose();
		if (getLayer() != null)
			delete();
	}
}
