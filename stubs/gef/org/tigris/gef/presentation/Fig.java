// Stand-in for the GEF class Fig: the base of all figures (geometry, owner, layer, listeners, paint).
package org.tigris.gef.presentation;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import org.tigris.gef.base.Layer;

public abstract class Fig implements PropertyChangeListener {
	protected int _x, _y, _w, _h;
	protected int _lineWidth = 1;
	protected Color _lineColor = Color.black;
	protected Color _fillColor = Color.white;
	protected boolean _filled = true;
	protected boolean _locked = false;
	protected Object _owner;
	protected Layer _layer;
	Fig _group;
	private final CopyOnWriteArrayList<PropertyChangeListener> _listeners = new CopyOnWriteArrayList<PropertyChangeListener>();

	public Fig() {
	}

	public Fig(int x, int y, int w, int h) {
		_x = x;
		_y = y;
		_w = w;
		_h = h;
	}

	public Fig(int x, int y, int w, int h, Color lineColor, Color fillColor) {
		this(x, y, w, h);
		if (lineColor != null)
			_lineColor = lineColor;
		if (fillColor != null)
			_fillColor = fillColor;
		_filled = fillColor != null;
	}

	/* owner and layer */

	public Object getOwner() {
		return _owner;
	}

	public void setOwner(Object owner) {
		_owner = owner;
	}

	public Layer getLayer() {
		return _layer;
	}

	public void setLayer(Layer lay) {
		Layer old = _layer;
		_layer = lay;
		if (old != lay)
			firePropChange("layer", old, lay);
	}

	public Fig getGroup() {
		return _group;
	}

	/* geometry */

	public int getX() {
		return _x;
	}

	public int getY() {
		return _y;
	}

	public int getWidth() {
		return _w;
	}

	public int getHeight() {
		return _h;
	}

	public int getHalfWidth() {
		return _w / 2;
	}

	public int getHalfHeight() {
		return _h / 2;
	}

	public Rectangle getBounds() {
		return new Rectangle(_x, _y, _w, _h);
	}

	public Point getLocation() {
		return new Point(_x, _y);
	}

	public Dimension getSize() {
		return new Dimension(_w, _h);
	}

	public Dimension getMinimumSize() {
		return new Dimension(_w, _h);
	}

	public Point center() {
		return new Point(_x + _w / 2, _y + _h / 2);
	}

	public void setLocation(int x, int y) {
		translate(x - _x, y - _y);
	}

	public void setLocation(Point p) {
		setLocation(p.x, p.y);
	}

	public void setCenter(Point p) {
		setLocation(p.x - _w / 2, p.y - _h / 2);
	}

	public void translate(int dx, int dy) {
		if (dx == 0 && dy == 0)
			return;
		Rectangle old = getBounds();
		_x += dx;
		_y += dy;
		firePropChange("bounds", old, getBounds());
	}

	public void setBounds(int x, int y, int w, int h) {
		if (x == _x && y == _y && w == _w && h == _h)
			return;
		Rectangle old = getBounds();
		_x = x;
		_y = y;
		_w = w;
		_h = h;
		firePropChange("bounds", old, getBounds());
	}

	public void setBounds(Rectangle r) {
		setBounds(r.x, r.y, r.width, r.height);
	}

	public void setSize(int w, int h) {
		setBounds(_x, _y, w, h);
	}

	public void setSize(Dimension d) {
		setSize(d.width, d.height);
	}

	/** sets the bounds from the content; nothing to compute for a plain fig */
	public void calcBounds() {
	}

	/** assigns new bounds without calling overridable setters and reports a change */
	protected void assignBounds(int x, int y, int w, int h) {
		if (x == _x && y == _y && w == _w && h == _h)
			return;
		Rectangle old = getBounds();
		_x = x;
		_y = y;
		_w = w;
		_h = h;
		firePropChange("bounds", old, getBounds());
	}

	/* transactions, damage, life cycle */

	public void startTrans() {
		damage();
	}

	public void endTrans() {
		damage();
	}

	public void damage() {
		Layer lay = _layer;
		if (lay != null)
			lay.damaged(this);
	}

	public void delete() {
		Layer lay = _layer;
		if (lay != null)
			lay.remove(this);
		setLayer(null);
	}

	public void dispose() {
		delete();
	}

	/* painting and hit testing */

	public abstract void paint(Graphics g);

	public boolean hit(Rectangle r) {
		return new Rectangle(_x, _y, Math.max(_w, 1), Math.max(_h, 1)).intersects(r);
	}

	/** a line width for outlines; plain Graphics draws one pixel wide */
	protected static void stroke(Graphics g, int w) {
		if (g instanceof Graphics2D)
			((Graphics2D) g).setStroke(new BasicStroke(Math.max(w, 1)));
	}

	/* appearance */

	public void setLineColor(Color c) {
		// Setting a colour here only stores it, while GEF's Fig also reports the change to
		// listeners through firePropChange; the other appearance setters below also fire nothing.
		_lineColor = c;
	}

	public void setFillColor(Color c) {
		_fillColor = c;
	}

	public Color getFillColor() {
		return _fillColor;
	}

	public void setFilled(boolean f) {
		_filled = f;
	}

	public boolean isFilled() {
		return _filled;
	}

	public void setLineWidth(int w) {
		_lineWidth = w;
	}

	public int getLineWidth() {
		return _lineWidth;
	}

	public void setLocked(boolean b) {
		_locked = b;
	}

	public boolean getLocked() {
		return _locked;
	}

	/* capabilities and UI hooks */

	public boolean isMovable() {
		return true;
	}

	public boolean isResizable() {
		return false;
	}

	public boolean isReshapable() {
		return false;
	}

	public boolean isLowerRightResizable() {
		return false;
	}

	public String getTipString(MouseEvent me) {
		return null;
	}

	public Vector getPopUpActions(MouseEvent me) {
		return null;
	}

	/* points (meaningful for polygons and edges) */

	public Point[] getPoints() {
		return new Point[0];
	}

	public Point getPoints(int i) {
		return null;
	}

	public int getNumPoints() {
		return 0;
	}

	public void insertPoint(int i, int x, int y) {
	}

	public void removePoint(int i) {
	}

	public void moveVertex(Handle h, int x, int y, boolean ov) {
	}

	/* listeners */

	public void addPropertyChangeListener(PropertyChangeListener l) {
		if (l != null)
			_listeners.addIfAbsent(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		_listeners.remove(l);
	}

	public void propertyChange(PropertyChangeEvent e) {
	}

	/** delivers to the listeners and to the enclosing group */
	protected void firePropChange(String name, Object oldV, Object newV) {
		PropertyChangeEvent e = new PropertyChangeEvent(this, name, oldV, newV);
		for (PropertyChangeListener l : _listeners)
			l.propertyChange(e);
		Fig g = _group;
		if (g != null && !_listeners.contains(g))
			g.propertyChange(e);
	}
}
