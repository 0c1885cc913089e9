/*
 * Opens the dialog that runs a generator script, attached to the main window.
 */
package org.velnevio.dcts.promot.dialogs;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.util.CmdPromot;

/** Opens the dialog that runs a generator script. */
public class CmdRunScript extends CmdPromot {

	private static final long serialVersionUID = -7785215012370096394L;

	public CmdRunScript() {
		super("Run Script");
		putValue("show_message", Boolean.FALSE);
	}

	public void doIt() {
		new RunScriptDialog(PromotUI.getUI());
	}
}
