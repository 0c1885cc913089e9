package org.velnevio.dcts.promot.vizedit.cmds;

import org.velnevio.dcts.promot.dialogs.SearchDialog;
import org.velnevio.dcts.promot.util.CmdPromotEditor;
import org.velnevio.dcts.promot.vizedit.PaletteWindow;

/**
 * Command that opens the search dialog for slots
 *
 * 
 */
public class CmdSearchSlot extends CmdPromotEditor {
	
	private SearchDialog dialog;
    private static final long serialVersionUID = 6928719633176149938L;

	/**
	 * Initialize the command object
	 * @param description
	 */
	public CmdSearchSlot(String description) {
		super(description);
	}

	/**
	 * Initialize the command object
	 */
	public CmdSearchSlot() {
		super("Search");
	}
	
	public boolean performable() {
		return true;
	}

	/**
	 * Shows the search dialog
	 */
	public void fillValues() {		
		// The work happens here: a new dialog is opened on every fill, and doIt does nothing.
		dialog = new SearchDialog(PaletteWindow.lastActiveInstance());
		dialog.setVisible(true);
	}

	public void doIt() {
	}
}
