package org.velnevio.dcts.promot.vizedit.presentation;

import CyneTor.TerminalSlotProxy;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Vector;

import org.velnevio.dcts.promot.vizedit.PaletteWindow;
import org.velnevio.dcts.promot.vizedit.graph.Edge;
import org.velnevio.dcts.promot.vizedit.graph.TerminalEdge;
import org.velnevio.dcts.promot.vizedit.graph.TerminalNode;
import org.tigris.gef.base.Cmd;
import org.tigris.gef.presentation.Fig;

/**
 * An edge between a terminal and a node; its inner bend points are written back to the model edge.
 */
public class FigTerminalEdge extends FigPromotEdge {
	
	private static final long serialVersionUID = -8636395476589963169L;

	protected boolean noUpdate = false;

	/**
	 * Creates a new <code>FigTerminalEdge</code> instance.
	 *
	 * @param aOwner a <code>TerminalEdge</code> value
	 */
	public FigTerminalEdge(TerminalEdge aOwner) {
		setInitiallyLaidOut(true);
		setOwner(aOwner);
		setLineColor(aOwner.getColor());
	}

	/**
	 * Creates a new <code>FigTerminalEdge</code> instance.
	 *
	 * @param aOwner a <code>TerminalEdge</code> value
	 * @param src a <code>FigTerminal</code> value
	 * @param dst a <code>FigTerminal</code> value
	 * @param sNode a <code>FigModuleNode</code> value
	 * @param dNode a <code>FigTerminalNode</code> value
	 */
	public FigTerminalEdge(TerminalEdge aOwner, FigTerminal src, FigTerminal dst, FigModuleNode sNode, FigTerminalNode dNode) {
		this(aOwner);
		setInitiallyLaidOut(true);
		setSourceFigNode(sNode);
		setDestFigNode(dNode);
		setSourcePortFig(src);
		setDestPortFig(dst);
	}

	public String getTipString(MouseEvent me) {
		Fig node = getSourceFigNode();
		// Uses the source node's tip unless it is not a TerminalNode, then the destination's.
		if (! TerminalNode.class.isInstance(node)) {
			node = getDestFigNode();
		}
		return node.getTipString(me);
	}

	public TerminalSlotProxy getModel() {
		return ((TerminalEdge) getOwner()).getModel();
	}

	public void removePoint(int i) {
		_fig.removePoint(i);
		syncPoints();
	}

	/**
	 * Writes the inner points of the line back to the model edge.
	 *
	 */
	protected void syncPoints() {
		int np = _fig.getNumPoints();
		Edge owner = (Edge) getOwner();
		// While noUpdate is set, point changes are not written to the model.
		if (noUpdate) {
			return;
		}
		// The first and last points lie in the ports and are dropped. A line of 5 points stores 3,
		// and the line needs at least 2 points.
		Point[] points = new Point[np - 2];
		//weg mit erstem und letztem Punkt, die in den Ports liegen
		for (int i = 1; i < np - 1; i++) {
			points[i - 1] = _fig.getPoints(i);
		}

		owner.setLine(points);
	}
  
	public Vector<Cmd> getPopUpActions(MouseEvent me) {
		// Built once from the active palette window and cached, so later calls ignore me.
		if (popUpActions == null) {
			PaletteWindow pw =  (PaletteWindow) PaletteWindow.getActiveFrame();
			popUpActions = pw.getCompositionManager().getPopUpActions(this, me);
		}
		return popUpActions;
	}
}
