/*
 * Works inside one model transaction. It places the new gate modules on the line from the source
 * figure's centre to the release figure's centre, links the gate terminals in sequence, and
 * selects the placed figures. The model's command string is saved as the undo source, and undoIt
 * restores from it. The target port is either a link node's port or a slot node's compound
 * terminal. A link node is added wherever a new link joins a compound to a non-compound.
 */
package org.velnevio.dcts.promot.vizedit.cmds;

import CyneTor.ModuleClassProxy;
import CyneTor.PromotClassProxy;

import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.semantics.StructLibrary;
import org.velnevio.dcts.promot.util.CmdPromotEditor;
import org.velnevio.dcts.promot.vizedit.Editor;
import org.velnevio.dcts.promot.vizedit.graph.LinkNode;
import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;
import org.velnevio.dcts.promot.vizedit.graph.ModuleNode;
import org.velnevio.dcts.promot.vizedit.graph.SlotNode;
import org.velnevio.dcts.promot.vizedit.graph.TerminalPort;
import org.velnevio.dcts.promot.vizedit.presentation.FigLinkEdge;
import org.omg.CORBA.UserException;
import org.tigris.gef.base.Globals;
import org.tigris.gef.base.Layer;
import org.tigris.gef.graph.presentation.NetPort;
import org.tigris.gef.presentation.Fig;

/**
 * Short-cut of the logical editor: inserts an activation ("activ", type 0) or an inhibition
 * ("not" followed by "activ", type 1) between two compounds, or link nodes on compounds, and
 * connects source -> [not ->] activ -> target.
 */
public class CmdShortCut extends CmdPromotEditor {

	private static final long serialVersionUID = 2046188046361727390L;

	public CmdShortCut() {
		this("Insert Activation/Inhibition");
	}

	public CmdShortCut(String name) {
		super(name);
	}

	public boolean performable() {
		return hasValue("startingPort") && hasValue("sourceFigNode") && hasValue("releaseFig")
				&& hasValue("elementType") && Promot.structLib.isPresent();
	}

	public void doIt() {
		// When redoFromSource() returns true, nothing below runs.
		if (redoFromSource())
			return;
		if (ce == null)
			ce = (Editor) Globals.curEditor();
		mgm = (ModuleGraphModel) ce.getGraphModel();
		Layer lay = ce.getLayerManager().getActiveLayer();
		Fig source = (Fig) getValue("sourceFigNode");
		Fig target = (Fig) getValue("releaseFig");
		NetPort from = (NetPort) getValue("startingPort");
		NetPort to = targetPort(target);
		// elementType 1 means inhibition; any other number gives an activation only.
		boolean inhibition = ((Integer) getValue("elementType")).intValue() == 1;
		Point a = source.center(), b = target.center();
		Vector<Fig> created = new Vector<Fig>();
		// Stays -1 if startTransaction throws. The finally block passes it to endTransaction
		// either way.
		int trans = -1;
		try {
			trans = mgm.startTransaction();
			// Saved before any change so undoIt can restore the model from it.
			undoSrc = mgm.getModel().getMdlCommand();
			NetPort feed = from;
			if (inhibition) {
				// With an inhibition, "not" sits at one third of the way and "activ" at two
				// thirds. Without one, "activ" sits in the middle. Example: a=(0,0), b=(300,0)
				// puts not at (100,0) and activ at (200,0); an activation alone goes to (150,0).
				ModuleNode not = place("not", between(a, b, 1, 3), lay, created);
				connect(feed, port(not, true), lay);
				feed = port(not, false);
			}
			ModuleNode activ = place("activ", between(a, b, inhibition ? 2 : 1, inhibition ? 3 : 2), lay, created);
			connect(feed, port(activ, true), lay);
			connect(port(activ, false), to, lay);
		} catch (UserException e) {
			PromotUI.openErrorBox(e);
		} finally {
			mgm.endTransaction(trans);
			// Runs even after an error, so the transaction is closed and the graph is synced. The
			// figures placed before the error are still selected.
			mgm.sync();
		}
		ce.getSelectionManager().select(created);
	}

	public void undoIt() {
		undoFromSource();
	}

	/** the port to connect at the release end: a link node's port or the node's compound terminal */
	private NetPort targetPort(Fig f) {
		Object owner = f.getOwner();
		if (owner instanceof LinkNode)
			return ((LinkNode) owner).getPort();
		Vector<NetPort> ports = ((SlotNode) owner).getPorts();
		for (NetPort p : ports)
			if (Promot.structLib.isTerminalCompound(((TerminalPort) p).getModelClass()))
				return p;
		// If no port is a compound terminal, the first port is used. Unless the owner is a
		// LinkNode, the cast requires a SlotNode.
		return ports.firstElement();
	}

	private static Point between(Point a, Point b, int num, int den) {
		// Integer arithmetic, so each coordinate is truncated toward zero.
		return new Point(a.x + (b.x - a.x) * num / den, a.y + (b.y - a.y) * num / den);
	}

	private ModuleNode place(String className, Point center, Layer lay, Vector<Fig> created) throws UserException {
		ModuleNode node = mgm.addModule((ModuleClassProxy) Promot.getPromotClass(className));
		Fig fig = lay.presentationFor(node);
		// A node with no figure in the layer is neither centred nor selected.
		if (fig != null) {
			fig.startTrans();
			fig.setCenter(center);
			fig.endTrans();
			created.add(fig);
		}
		return node;
	}

	/** a free gate input (input true) or output terminal of the node */
	private static NetPort port(ModuleNode node, boolean input) {
		StructLibrary structLib = Promot.structLib;
		NetPort found = null;
		for (Enumeration<NetPort> e = node.getPorts().elements(); e.hasMoreElements();) {
			TerminalPort p = (TerminalPort) e.nextElement();
			PromotClassProxy c = p.getModelClass();
			if (input ? structLib.isTerminalInput(c) : structLib.isTerminalOutput(c)) {
				// An unlinked terminal is preferred. Otherwise the first matching terminal is
				// used, or null if there is none, in which case connect does nothing.
				if (p.getEdges().isEmpty())
					return p;
				if (found == null)
					found = p;
			}
		}
		return found;
	}

	/** links two ports; a new link at a compound gets a link node, as drawn links do */
	private void connect(NetPort p, NetPort q, Layer lay) {
		if (p == null || q == null)
			return;
		Object edge = mgm.connect(p, q);
		if (edge == null)
			return;
		// When exactly one end is on a compound, the new link edge gets a link node.
		// CmdInsertLinkNodeInLinkEdge is run directly through doIt, inside the open transaction.
		if (isCompound(p) != isCompound(q)) {
			Fig fle = lay.presentationFor(edge);
			if (fle instanceof FigLinkEdge)
				new CmdInsertLinkNodeInLinkEdge((FigLinkEdge) fle).doIt();
		}
	}

	private static boolean isCompound(NetPort p) {
		return p.getParentNode() instanceof SlotNode
				&& Promot.structLib.isCompound(((SlotNode) p.getParentNode()).getModelClass());
	}
}
