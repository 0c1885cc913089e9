package org.velnevio.dcts.promot.vizedit.graph;

import CyneTor.ExLisp;
import CyneTor.terminalGeomInfo;

import org.velnevio.dcts.promot.PromotUI;
import org.tigris.gef.graph.GraphModel;
import org.tigris.gef.graph.presentation.NetPort;

/**
 * A terminal on the border of a submodule (a {@link ModuleNode}) of the edited class.
 */
public class InternalTerminalPort extends TerminalPort {

	private static final long serialVersionUID = 3367620734195011288L;

	public InternalTerminalPort(terminalGeomInfo t, ModuleNode parent, Integer id) {
		super(t, parent, id);
	}

	/**
	 * Accepts an outer terminal (propagation), a link node (asks its link) or another inner
	 * terminal the server deems linkable.
	 */
	@Override
	public boolean canConnectTo(GraphModel gm, Object other) {
		if (other == this)
			return false;
		if (other instanceof ExternalTerminalPort)
			return true;
		if (other instanceof NetPort && ((NetPort) other).getParentNode() instanceof LinkNode)
			return ((LinkNode) ((NetPort) other).getParentNode()).getModel().canConnectTo(this);
		if (other instanceof InternalTerminalPort) {
			try {
				return getModel().isLinkableTo(((InternalTerminalPort) other).getModel());
			} catch (ExLisp e) {
				PromotUI.openErrorBoxAsync(e);
			}
		}
		return false;
	}
}
