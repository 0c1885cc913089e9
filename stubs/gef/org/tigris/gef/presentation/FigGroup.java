// Stand-in for the GEF class FigGroup: a figure made of child figures.
package org.tigris.gef.presentation;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import org.tigris.gef.base.Layer;

public class FigGroup extends Fig {
	protected final Vector<Fig> _figs = new Vector<Fig>();

	public FigGroup() {
	}

	/** a group over the given figs that leaves their own groups untouched */
	public FigGroup(List figs) {
		for (Object o : figs)
			if (o instanceof Fig)
				_figs.addElement((Fig) o);
		Rectangle r = unionOf(_figs);
		if (r != null) {
			_x = r.x;
			_y = r.y;
			_w = r.width;
			_h = r.height;
		}
	}

	public void addFig(Fig f) {
		if (f == null)
			return;
		_figs.removeElement(f);
		_figs.addElement(f);
		f._group = this;
		if (f.getLayer() == null && _layer != null)
			f.setLayer(_layer);
		calcBounds();
	}

	public void removeFig(Fig f) {
		if (_figs.removeElement(f)) {
			if (f._group == this)
				f._group = null;
			calcBounds();
		}
	}

	public void removeAll() {
		for (Fig f : getFigs())
			if (f._group == this)
				f._group = null;
		_figs.removeAllElements();
	}

	public Vector<Fig> getFigs() {
		return new Vector<Fig>(_figs);
	}

	public Enumeration<Fig> elements() {
		return getFigs().elements();
	}

	/** the topmost child that hits r */
	public Fig hitFig(Rectangle r) {
		Vector<Fig> figs = getFigs();
		for (int i = figs.size() - 1; i >= 0; i--)
			if (figs.elementAt(i).hit(r))
				return figs.elementAt(i);
		return null;
	}

	public boolean hit(Rectangle r) {
		return hitFig(r) != null;
	}

	public void paint(Graphics g) {
		for (Fig f : getFigs())
			f.paint(g);
	}

	public void setLayer(Layer lay) {
		super.setLayer(lay);
		for (Fig f : getFigs())
			f.setLayer(lay);
	}

	public void translate(int dx, int dy) {
		if (dx == 0 && dy == 0)
			return;
		for (Fig f : getFigs())
			f.translate(dx, dy);
		super.translate(dx, dy);
	}

	public void setBounds(int x, int y, int w, int h) {
		translate(x - _x, y - _y);
		if (w != _w || h != _h)
			assignBounds(_x, _y, w, h);
	}

	public void calcBounds() {
		Rectangle r = unionOf(getFigs());
		if (r != null)
			assignBounds(r.x, r.y, r.width, r.height);
	}

	static Rectangle unionOf(List<Fig> figs) {
		Rectangle r = null;
		for (Fig f : figs) {
			if (r == null)
				r = f.getBounds();
			else
				r.add(f.getBounds());
		}
		return r;
	}
}
