// Stand-in for the GEF class ModeSelect: the default mode (select, drag, edge bends, rubber band, popup, text editing, edges from ports).
package org.tigris.gef.base;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.tigris.gef.presentation.Fig;
import org.tigris.gef.presentation.FigEdge;
import org.tigris.gef.presentation.FigGroup;
import org.tigris.gef.presentation.FigNode;
import org.tigris.gef.presentation.FigText;
import org.tigris.gef.presentation.Handle;

public class ModeSelect extends ModeImpl {
	private int _lastX, _lastY, _pressX, _pressY;
	private boolean _pressed, _dragging;
	private Rectangle _band;
	private boolean _bandToggle;
	private FigEdge _handleEdge;
	private int _handleIndex = -1;
	private Fig _hover;

	public ModeSelect() {
	}

	public ModeSelect(Editor ed) {
		super(ed);
	}

	public void mousePressed(MouseEvent me) {
		Editor ce = getEditor();
		if (me.isConsumed() || ce == null)
			return;
		SelectionManager sm = ce.getSelectionManager();
		int x = me.getX(), y = me.getY();
		reset();
		if (me.isPopupTrigger() || SwingUtilities.isRightMouseButton(me)) {
			showPopup(me);
			return;
		}
		if (!SwingUtilities.isLeftMouseButton(me))
			return;
		for (Object o : sm.getFigs()) {
			if (o instanceof FigEdge) {
				FigEdge fe = (FigEdge) o;
				int i = sm.hitHandle(fe, x, y);
				if (i > 0 && i < fe.getNumPoints() - 1) {
					startHandleDrag(fe, i);
					me.consume();
					return;
				}
			}
		}
		Fig f = ce.hit(x, y);
		if (f == null) {
			if (!me.isShiftDown() && !me.isControlDown())
				sm.deselectAll();
			_bandToggle = me.isShiftDown() || me.isControlDown();
			_band = new Rectangle(x, y, 0, 0);
			_pressX = x;
			_pressY = y;
			me.consume();
			return;
		}
		if (me.getClickCount() >= 2) {
			FigText t = editableText(f, new Rectangle(x, y, 1, 1));
			if (t != null) {
				sm.select(f);
				t.startTextEditor();
				me.consume();
				return;
			}
		}
		if (f instanceof FigNode && me.getClickCount() == 1 && !me.isShiftDown() && !me.isControlDown()
				&& ((FigNode) f).deepHitPort(x, y) != null) {
			ModeCreate cm = ce.getModeManager().getCurCreateMode();
			if (cm != null) {
				ce.getModeManager().push(cm);
				cm.mousePressed(me);
				return;
			}
		}
		if (me.isShiftDown() || me.isControlDown())
			sm.toggle(f);
		else if (!sm.containsFig(f))
			sm.select(f);
		if (f instanceof FigEdge && sm.containsFig(f) && sm.size() == 1) {
			int seg = segmentAt((FigEdge) f, x, y);
			if (seg >= 0) {
				startHandleDrag((FigEdge) f, -1);
				_handleEdge.insertPoint(seg, x, y);
				_handleIndex = seg + 1;
				me.consume();
				return;
			}
		}
		_pressed = sm.containsFig(f);
		_lastX = _pressX = x;
		_lastY = _pressY = y;
		me.consume();
	}

	private void startHandleDrag(FigEdge fe, int index) {
		_handleEdge = fe;
		_handleIndex = index;
		fe.startTrans();
	}

	public void mouseDragged(MouseEvent me) {
		Editor ce = getEditor();
		if (me.isConsumed() || ce == null)
			return;
		int x = Math.max(0, me.getX()), y = Math.max(0, me.getY());
		if (_handleEdge != null) {
			_handleEdge.moveVertex(new Handle(_handleIndex), x, y, false);
		} else if (_band != null) {
			_band = new Rectangle(Math.min(x, _pressX), Math.min(y, _pressY), Math.abs(x - _pressX), Math.abs(y - _pressY));
		} else if (_pressed) {
			SelectionManager sm = ce.getSelectionManager();
			if (!_dragging) {
				if (Math.abs(x - _pressX) + Math.abs(y - _pressY) < 3)
					return;
				_dragging = true;
				sm.startTrans();
			}
			sm.translate(x - _lastX, y - _lastY);
			_lastX = x;
			_lastY = y;
		} else
			return;
		ce.scrollToShow(x, y);
		ce.damageAll();
		me.consume();
	}

	public void mouseReleased(MouseEvent me) {
		Editor ce = getEditor();
		if (me.isConsumed() || ce == null)
			return;
		SelectionManager sm = ce.getSelectionManager();
		if (SwingUtilities.isRightMouseButton(me)) {
			// the popup was shown on the press
		} else if (_handleEdge != null) {
			_handleEdge.endTrans();
		} else if (_band != null) {
			Vector<Fig> sel = _bandToggle ? (Vector<Fig>) sm.getFigs() : new Vector<Fig>();
			Layer lay = ce.getLayerManager().getActiveLayer();
			if (lay != null && (_band.width > 1 || _band.height > 1))
				for (Object o : lay.getContents()) {
					Fig f = (Fig) o;
					if (_band.contains(f.getBounds()) && !sel.contains(f))
						sel.addElement(f);
				}
			sm.select(sel);
		} else if (_dragging) {
			sm.endTrans();
		}
		reset();
		ce.damageAll();
		me.consume();
	}

	private void reset() {
		_pressed = _dragging = false;
		_band = null;
		_handleEdge = null;
		_handleIndex = -1;
	}

	/** tells node figs when the mouse enters or leaves them */
	public void mouseMoved(MouseEvent me) {
		Editor ce = getEditor();
		if (ce == null)
			return;
		Fig f = ce.hit(me.getX(), me.getY());
		if (f == _hover)
			return;
		if (_hover instanceof FigNode)
			((FigNode) _hover).mouseExited(me);
		_hover = f;
		if (f instanceof FigNode)
			((FigNode) f).mouseEntered(me);
	}

	public void keyPressed(KeyEvent ke) {
		for (KeyListener kl : keyFigs())
			if (!ke.isConsumed())
				kl.keyPressed(ke);
	}

	public void keyReleased(KeyEvent ke) {
		for (KeyListener kl : keyFigs())
			if (!ke.isConsumed())
				kl.keyReleased(ke);
	}

	public void keyTyped(KeyEvent ke) {
		for (KeyListener kl : keyFigs())
			if (!ke.isConsumed())
				kl.keyTyped(ke);
	}

	private Vector<KeyListener> keyFigs() {
		Vector<KeyListener> res = new Vector<KeyListener>();
		Editor ce = getEditor();
		if (ce != null)
			for (Object o : ce.getSelectionManager().getFigs())
				if (o instanceof KeyListener)
					res.addElement((KeyListener) o);
		return res;
	}

	public void paint(Graphics g) {
		Rectangle b = _band;
		if (b != null) {
			g.setColor(Color.gray);
			g.drawRect(b.x, b.y, b.width, b.height);
		}
	}

	/** selects the fig under the mouse if needed and shows its popup actions */
	protected void showPopup(MouseEvent me) {
		Editor ce = getEditor();
		Fig f = ce.hit(me.getX(), me.getY());
		if (f == null)
			return;
		if (!ce.getSelectionManager().containsFig(f))
			ce.getSelectionManager().select(f);
		Vector actions = f.getPopUpActions(me);
		if (actions == null || actions.isEmpty())
			return;
		JPopupMenu pm = new JPopupMenu();
		for (Object a : actions) {
			if (a instanceof JMenuItem)
				pm.add((JMenuItem) a);
			else if (a instanceof Action)
				pm.add((Action) a);
			else if (a == null || "-".equals(a))
				pm.addSeparator();
		}
		pm.show(me.getComponent(), me.getX(), me.getY());
		me.consume();
	}

	/** the editable text fig at r within f (also nested in groups) */
	static FigText editableText(Fig f, Rectangle r) {
		if (f instanceof FigText)
			return ((FigText) f).getEditable() && f.hit(r) ? (FigText) f : null;
		if (f instanceof FigGroup) {
			Vector<Fig> figs = ((FigGroup) f).getFigs();
			for (int i = figs.size() - 1; i >= 0; i--) {
				FigText t = editableText(figs.elementAt(i), r);
				if (t != null)
					return t;
			}
		}
		return null;
	}

	/** the index i of the segment (i, i+1) of fe near (x,y), or -1 */
	static int segmentAt(FigEdge fe, int x, int y) {
		Point[] ps = fe.getPoints();
		for (int i = 0; i + 1 < ps.length; i++)
			if (Line2D.ptSegDist(ps[i].x, ps[i].y, ps[i + 1].x, ps[i + 1].y, x, y) <= 3)
				return i;
		return -1;
	}
}
