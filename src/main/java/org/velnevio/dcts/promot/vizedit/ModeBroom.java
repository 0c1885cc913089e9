package org.velnevio.dcts.promot.vizedit;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Vector;

import org.velnevio.dcts.promot.vizedit.cmds.CmdMove;
import org.tigris.gef.base.Layer;
import org.tigris.gef.base.ModeImpl;
import org.tigris.gef.presentation.Fig;
import org.tigris.gef.presentation.FigNode;

/**
 * The broom, used once to arrange modules: dragging sweeps a line across the diagram, which
 * pushes the nodes in front of it along. The first drag direction decides the broom's
 * orientation. The moves are written to the server and can be undone as one command.
 */
public class ModeBroom extends ModeImpl {

	/** half the length of the broom */
	private static final int REACH = 100;

	private int startX, startY, x, y;
	/** 0 = not yet known, 1 = right, 2 = left, 3 = down, 4 = up */
	private int direction = 0;
	private final Vector<Fig> touched = new Vector<Fig>();
	private CmdMove move;

	public ModeBroom() {
	}

	@Override
	public void mousePressed(MouseEvent me) {
		startX = x = me.getX();
		startY = y = me.getY();
		direction = 0;
		touched.clear();
		move = new CmdMove("Broom");
		me.consume();
	}

	@Override
	public void mouseDragged(MouseEvent me) {
		if (move == null)
			return;
		x = me.getX();
		y = me.getY();
		int dx = x - startX, dy = y - startY;
		if (direction == 0 && Math.abs(dx) + Math.abs(dy) > 4)
			direction = Math.abs(dx) >= Math.abs(dy) ? (dx > 0 ? 1 : 2) : (dy > 0 ? 3 : 4);
		if (direction != 0)
			sweep();
		getEditor().damageAll();
		me.consume();
	}

	/** pushes the node figures the broom has reached to its front */
	private void sweep() {
		Layer lay = getEditor().getLayerManager().getActiveLayer();
		boolean horizontal = direction <= 2;
		for (Object o : lay.getContents()) {
			if (!(o instanceof FigNode) || !((Fig) o).isMovable())
				continue;
			Fig f = (Fig) o;
			Rectangle r = f.getBounds();
			int across = horizontal ? y : x;
			int lo = horizontal ? r.y : r.x, hi = lo + (horizontal ? r.height : r.width);
			if (hi < across - REACH || lo > across + REACH)
				continue;
			int shift;
			switch (direction) {
			case 1: shift = r.x >= startX && r.x < x ? x - r.x : 0; break;
			case 2: shift = r.x + r.width <= startX && r.x + r.width > x ? x - r.x - r.width : 0; break;
			case 3: shift = r.y >= startY && r.y < y ? y - r.y : 0; break;
			default: shift = r.y + r.height <= startY && r.y + r.height > y ? y - r.y - r.height : 0;
			}
			if (shift == 0)
				continue;
			if (!touched.contains(f)) {
				touched.add(f);
				move.storeSingleOldLocation(f);
				f.startTrans();
			}
			if (horizontal)
				f.translate(shift, 0);
			else
				f.translate(0, shift);
		}
	}

	@Override
	public void mouseReleased(MouseEvent me) {
		if (move != null && !touched.isEmpty()) {
			for (Fig f : touched)
				f.endTrans();
			move.storeNewLocations(touched);
			((Editor) getEditor()).performCmd(move, null);
		}
		move = null;
		touched.clear();
		done();
		me.consume();
	}

	@Override
	public void paint(Graphics g) {
		if (direction == 0 || move == null)
			return;
		g.setColor(Color.gray);
		if (direction <= 2)
			g.drawLine(x, y - REACH, x, y + REACH);
		else
			g.drawLine(x - REACH, y, x + REACH, y);
	}
}
