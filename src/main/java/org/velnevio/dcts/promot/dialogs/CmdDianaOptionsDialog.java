/*
 * Command that opens a dialog for editing the current Diana and optimizer options. A Lisp-side
 * error while reading those options is shown in an error box instead.
 */
package org.velnevio.dcts.promot.dialogs;

import CyneTor.ExLisp;

import java.awt.Frame;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.util.CmdPromot;

public class CmdDianaOptionsDialog extends CmdPromot{

	private static final long serialVersionUID = -3421101550162458116L;

	DianaOptionsDialog dialog = null;

	protected Frame parent = null;

	public CmdDianaOptionsDialog() {
		this(PromotUI.getUI());
	}

	public CmdDianaOptionsDialog(Frame parent) {
		super("Diana Options");
		this.parent = parent;
	}			

	public boolean performable() { return true; }

	public void doIt() {
		try {
			// A new dialog is built on each run, so each run shows the options as they are at that
			// moment.
			dialog = new DianaOptionsDialog(parent, Promot.getInstance().getDianaOptions(), Promot.getInstance().getOptimizerOptions());
		} catch (ExLisp e) {
			PromotUI.openErrorBox(e);
			dialog = null;
		} 
		// If this run failed, dialog is null, so no dialog from an earlier run is shown.
		if (dialog != null)
			dialog.setVisible(true);
	}
}
