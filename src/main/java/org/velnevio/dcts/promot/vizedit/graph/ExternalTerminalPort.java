package org.velnevio.dcts.promot.vizedit.graph;

import CyneTor.ExLisp;
import CyneTor.terminalGeomInfo;

import java.awt.Point;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.util.DeferredUpdate;
import org.velnevio.dcts.promot.util.DeferredWorker;
import org.tigris.gef.graph.GraphModel;

/**
 * The single port of a {@link TerminalNode}: a terminal of the edited class itself. Its line holds
 * the bends of the propagation edge to the inner terminal.
 */
public class ExternalTerminalPort extends TerminalPort implements DeferredWorker {

	private static final long serialVersionUID = -1502370969011352317L;

	protected ModuleGraphModel gm;

	public ExternalTerminalPort(terminalGeomInfo tgi, TerminalNode parent, ModuleGraphModel aGm) {
		super(tgi, parent, new Integer(tgi.id));
		gm = aGm;
	}

	public ModuleGraphModel getModuleGraph() {
		return gm;
	}

	public terminalGeomInfo getGeomInfo() {
		return geomInfo;
	}

	public Point[] getLine() {
		return Promot.toPoints(geomInfo.line);
	}

	/** takes the new line at once and writes it to the server later */
	public void asyncSetLine(Point[] line) {
		geomInfo.line = Promot.topoints(line);
		gm.scheduleUpdate(new DeferredUpdate(this));
	}

	public void doDeferredWork() {
		if (((TerminalNode) getParent()).isDisposed())
			return;
		try {
			getModel().setLine(geomInfo.line);
		} catch (ExLisp e) {
			PromotUI.openErrorBoxAsync(e);
		}
	}

	/** only an inner terminal may be propagated here, and only while no propagation exists */
	@Override
	public boolean canConnectTo(GraphModel g, Object other) {
		return other instanceof InternalTerminalPort && edgeClassCount(TerminalEdge.class) == 0;
	}
}
