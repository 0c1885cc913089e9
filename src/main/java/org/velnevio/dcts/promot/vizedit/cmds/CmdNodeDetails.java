/*
 * Opens the slot details dialog for the selected node. fillValues captures the editor's current
 * selection, and it must run before performable and doIt because both read that stored list.
 * performable passes only when the first selected figure is owned by a SlotNode, and doIt opens
 * the dialog for that node.
 */
package org.velnevio.dcts.promot.vizedit.cmds;

import java.util.Vector;

import org.velnevio.dcts.promot.dialogs.SlotDetailsDialog;
import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.vizedit.PaletteWindow;
import org.velnevio.dcts.promot.vizedit.graph.SlotNode;
import org.tigris.gef.presentation.Fig;

public class CmdNodeDetails extends CmdPromot {

	private static final long serialVersionUID = 5011151735647961062L;

	Vector<Fig> figs;

	public CmdNodeDetails() {
		super("Edit Details");
		putValue("show_message",false);
		putValue("ShortDescription", "Enables editing of the variables, documentation, name and class of the slot.");
	}

	public void fillValues() {
		figs = ce.getSelectionManager().getFigs();
	}

	public boolean performable() {
		Fig f = null;
		Object own = null;
		if (figs != null && figs.size() > 0) {
			f = figs.elementAt(0);
			if (f != null) own = f.getOwner();
		}
		// Only the first selected figure counts; an empty or null selection is never performable.
		return own != null && SlotNode.class.isInstance(own);
	}

	public void doIt() {
		Fig fig = figs.elementAt(0);
		SlotNode node = (SlotNode) fig.getOwner();
		// Constructing the dialog is the whole action, with the last active palette window passed
		// alongside the node.
		new SlotDetailsDialog(node,PaletteWindow.lastActiveInstance());
	}
}
