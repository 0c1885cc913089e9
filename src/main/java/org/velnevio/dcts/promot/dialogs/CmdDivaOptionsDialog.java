/*
 * Opens a dialog on the server's DIVA options, and shows an error box if they cannot be read.
 */
package org.velnevio.dcts.promot.dialogs;

import CyneTor.ExLisp;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.util.CmdPromot;

/** Opens the dialog of the server's DIVA options. */
public class CmdDivaOptionsDialog extends CmdPromot {

	private static final long serialVersionUID = -1990935361558431796L;

	public CmdDivaOptionsDialog() {
		super("DIVA Options");
		putValue("show_message", Boolean.FALSE);
	}

	public void doIt() {
		try {
			// The dialog receives the options object the server returns, and is shown right away.
			new DivaOptionsDialog(PromotUI.getUI(), Promot.getInstance().getDivaOptions()).setVisible(true);
		} catch (ExLisp e) {
			PromotUI.openErrorBox(e);
		}
	}
}
