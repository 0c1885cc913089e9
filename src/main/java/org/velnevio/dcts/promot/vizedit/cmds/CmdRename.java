package org.velnevio.dcts.promot.vizedit.cmds;

import CyneTor.ExLisp;

import java.util.Vector;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.util.CmdPromotEditor;
import org.velnevio.dcts.promot.vizedit.Editor;
import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;
import org.velnevio.dcts.promot.vizedit.graph.SlotNode;
import org.velnevio.dcts.promot.vizedit.presentation.FigTerminal;
import org.velnevio.dcts.promot.vizedit.presentation.FigTerminalLabel;
import org.velnevio.dcts.promot.vizedit.presentation.FigTerminalNode;
import org.tigris.gef.base.Globals;
import org.tigris.gef.presentation.Fig;

/**
 * This command is used to rename the selected slot or terminal.
 * 
 */
public class CmdRename extends CmdPromotEditor {

	private static final long serialVersionUID = 4204059448426795991L;
	
	

	/**
	 * Construct a new command to rename the selected Connector to name.
	 * 
	 */	
	public CmdRename() {
		this("Rename Slot");
	}


	/**
	 * Construct a new command to rename the selected Connector to name.
	 * @param name
	 */
	public CmdRename(String name) {
		super(name);
		
		// Valuesettings
		putValue("show_message", false);
	}

	/**
	 * Nothing to fill in for this command
	 */
	public void fillValues() {
	}
	
	/**
	 * The command needs a "NewName" value before it can run.
	 */
	public boolean performable() {
		return (hasValue("NewName"));
	}

	public void doIt() {
		
		if (redoFromSource()) return; // use the src command if it is set
		
		if (ce==null) {
			ce = (Editor) Globals.curEditor();
		}
		Vector<Fig> figs = ce.getSelectionManager().getFigs();
		// Renaming applies only when exactly one figure is selected; otherwise nothing happens.
		if (figs.size() != 1) return;
		Fig element = figs.firstElement();
		
		String name = (String)getValue("NewName");
		SlotNode owner = null;
		
		// A selected terminal label renames the slot of the terminal node that holds it. A label
		// outside a FigTerminalNode leaves owner null, so nothing is renamed.
		if (FigTerminalLabel.class.isInstance(element)) {
			Fig tn = ((FigTerminal)((FigTerminalLabel)element).getOwner()).getGroup();
			
			if (tn instanceof FigTerminalNode) {
				owner = (SlotNode) ((FigTerminalNode)tn).getOwner();
			}
		} else {
			owner = (SlotNode) element.getOwner();

		}
		if((owner!=null)&&(SlotNode.class.isInstance(owner))) {
			ModuleGraphModel mgm = (ModuleGraphModel)ce.getGraphModel();
			int trans = -1;
			try {
				trans = mgm.startTransaction();
				// The undo source is captured inside the transaction before the name changes.
				undoSrc = mgm.getModel().getMdlCommand();
				owner.setName(name);
			} catch(ExLisp e) {
				PromotUI.openErrorBox(e);
			} finally {
				mgm.endTransaction(trans);
			}
		}
	}

	public void undoIt() {
		undoFromSource();
	}

}
