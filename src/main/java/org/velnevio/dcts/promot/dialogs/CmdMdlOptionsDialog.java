/*
 * Opens a dialog on the server's MDL options, and shows an error box if they cannot be read.
 */
package org.velnevio.dcts.promot.dialogs;

import CyneTor.ExLisp;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.util.CmdPromot;

/** Opens the dialog of the server's MDL options. */
public class CmdMdlOptionsDialog extends CmdPromot {

	private static final long serialVersionUID = 2114744617208002458L;

	public CmdMdlOptionsDialog() {
		super("MDL Options");
		putValue("show_message", Boolean.FALSE);
	}

	public void doIt() {
		try {
			// The dialog gets the server's options object and is shown right away.
			new MdlOptionsDialog(PromotUI.getUI(), Promot.getInstance().getMdlOptions()).setVisible(true);
		} catch (ExLisp e) {
			PromotUI.openErrorBox(e);
		}
	}
}
