// Stand-in for the GEF class SelectionManager: the selected figures of an editor and their handles.
package org.tigris.gef.base;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.List;
import java.util.Vector;

import org.tigris.gef.presentation.Fig;
import org.tigris.gef.presentation.FigEdge;

public class SelectionManager {
	public static final int HANDLE = 6;
	protected Editor _editor;
	protected final Vector<Fig> _figs = new Vector<Fig>();

	public SelectionManager(Editor ed) {
		_editor = ed;
	}

	private void changed() {
		if (_editor != null)
			_editor.damageAll();
	}

	/** replaces the selection with f */
	public void select(Fig f) {
		synchronized (_figs) {
			_figs.removeAllElements();
			if (f != null)
				_figs.addElement(f);
		}
		changed();
	}

	/** replaces the selection with the given figs */
	public void select(List figs) {
		synchronized (_figs) {
			_figs.removeAllElements();
			if (figs != null)
				for (Object o : figs.toArray())
					if (o instanceof Fig && !_figs.contains(o))
						_figs.addElement((Fig) o);
		}
		changed();
	}

	public void toggle(Fig f) {
		synchronized (_figs) {
			if (!_figs.removeElement(f) && f != null)
				_figs.addElement(f);
		}
		changed();
	}

	public void deselect(Fig f) {
		if (_figs.removeElement(f))
			changed();
	}

	public void deselectAll() {
		_figs.removeAllElements();
		changed();
	}

	public boolean containsFig(Fig f) {
		return _figs.contains(f);
	}

	public int size() {
		return _figs.size();
	}

	/** a fresh copy */
	public Vector getFigs() {
		return new Vector<Fig>(_figs);
	}

	public Rectangle getBounds() {
		Rectangle r = null;
		for (Fig f : new Vector<Fig>(_figs)) {
			if (r == null)
				r = f.getBounds();
			else
				r.add(f.getBounds());
		}
		return r == null ? new Rectangle() : r;
	}

	public boolean getLocked() {
		for (Fig f : new Vector<Fig>(_figs))
			if (f.getLocked())
				return true;
		return false;
	}

	public void startTrans() {
		for (Fig f : new Vector<Fig>(_figs))
			f.startTrans();
	}

	public void endTrans() {
		for (Fig f : new Vector<Fig>(_figs))
			f.endTrans();
	}

	/** moves the movable selected figs */
	public void translate(int dx, int dy) {
		for (Fig f : new Vector<Fig>(_figs))
			if (f.isMovable())
				f.translate(dx, dy);
		changed();
	}

	/** disposes every selected fig (and so its model object) */
	public void dispose() {
		for (Fig f : new Vector<Fig>(_figs))
			f.dispose();
		deselectAll();
	}

	/** the index of the edge point of a selected edge within the handle size of (x,y), or -1 */
	public int hitHandle(FigEdge fe, int x, int y) {
		Point[] ps = fe.getPoints();
		for (int i = ps.length - 1; i >= 0; i--)
			if (Math.abs(ps[i].x - x) <= HANDLE / 2 + 1 && Math.abs(ps[i].y - y) <= HANDLE / 2 + 1)
				return i;
		return -1;
	}

	/** handles: the points of edges, the corners of other figs */
	public void paint(Graphics g) {
		g.setColor(Color.blue);
		int hs = HANDLE / 2;
		for (Fig f : new Vector<Fig>(_figs)) {
			if (f.getLayer() == null)
				continue;
			if (f instanceof FigEdge) {
				for (Point p : f.getPoints())
					g.fillRect(p.x - hs, p.y - hs, HANDLE, HANDLE);
			} else {
				Rectangle r = f.getBounds();
				g.fillRect(r.x - hs, r.y - hs, HANDLE, HANDLE);
				g.fillRect(r.x + r.width - hs, r.y - hs, HANDLE, HANDLE);
				g.fillRect(r.x - hs, r.y + r.height - hs, HANDLE, HANDLE);
				g.fillRect(r.x + r.width - hs, r.y + r.height - hs, HANDLE, HANDLE);
			}
		}
	}
}
