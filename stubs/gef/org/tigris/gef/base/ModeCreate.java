// Stand-in for the GEF class ModeCreate: draws a rubber-band line from a port of a node fig while the mouse is dragged.
package org.tigris.gef.base;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;

import org.tigris.gef.presentation.Fig;
import org.tigris.gef.presentation.FigNode;
import org.tigris.gef.presentation.FigPoly;
import org.tigris.gef.presentation.Handle;

public abstract class ModeCreate extends ModeImpl {
	/** the item being drawn */
	protected Fig _newItem;
	/** where the drag started: node fig, port fig and port */
	protected FigNode _sourceFigNode;
	protected Fig _startPortFig;
	protected Object _startPort;
	private FigNode _hoverNode;

	public ModeCreate() {
	}

	public ModeCreate(Editor ed) {
		super(ed);
	}

	/** the feedback line from the start point to the mouse */
	protected Fig createNewItem(MouseEvent me, int x, int y) {
		FigPoly p = new FigPoly(Color.black);
		p.addPoint(x, y);
		p.addPoint(me.getX(), me.getY());
		return p;
	}

	public void mousePressed(MouseEvent me) {
		Editor ce = getEditor();
		_newItem = null;
		_sourceFigNode = null;
		_startPortFig = null;
		_startPort = null;
		if (me.isConsumed() || ce == null)
			return;
		int x = me.getX(), y = me.getY();
		Fig f = ce.hit(x, y);
		if (f instanceof FigNode) {
			FigNode fn = (FigNode) f;
			Object port = fn.deepHitPort(x, y);
			if (port != null) {
				_sourceFigNode = fn;
				_startPort = port;
				_startPortFig = fn.getPortFig(port);
				Point c = _startPortFig != null ? _startPortFig.center() : new Point(x, y);
				_newItem = createNewItem(me, c.x, c.y);
			}
		}
		me.consume();
		if (_sourceFigNode == null)
			done();
	}

	public void mouseDragged(MouseEvent me) {
		Editor ce = getEditor();
		if (me.isConsumed() || ce == null || _newItem == null)
			return;
		int x = Math.max(0, me.getX()), y = Math.max(0, me.getY());
		_newItem.moveVertex(new Handle(_newItem.getNumPoints() - 1), x, y, true);
		Fig f = ce.hit(x, y);
		FigNode hover = f instanceof FigNode && f != _sourceFigNode ? (FigNode) f : null;
		if (hover != _hoverNode) {
			if (_hoverNode != null)
				_hoverNode.hidePorts();
			_hoverNode = hover;
			if (hover != null)
				hover.showPorts();
		}
		ce.scrollToShow(x, y);
		ce.damageAll();
		me.consume();
	}

	/** ends the drag; subclasses connect what was drawn */
	public void mouseReleased(MouseEvent me) {
		_newItem = null;
		done();
		me.consume();
	}

	public void done() {
		if (_hoverNode != null)
			_hoverNode.hidePorts();
		_hoverNode = null;
		super.done();
	}

	public void paint(Graphics g) {
		Fig f = _newItem;
		if (f != null)
			f.paint(g);
	}
}
