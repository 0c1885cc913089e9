/*
 * Opens the MATLAB output dialog for the selected module, attached to the given frame or the main
 * window.
 */
package org.velnevio.dcts.promot.dialogs;

import java.awt.Frame;

/** Opens the MATLAB output dialog for the selected module. */
public class CmdMatlabOutputDialog extends CmdOnModule {

	private static final long serialVersionUID = 1458797512049536094L;

	public CmdMatlabOutputDialog(Frame parent) {
		super(parent, "Output MATLAB");
		putValue(SHORT_DESCRIPTION, "Generate a MATLAB model of the selected model.");
	}

	public void doIt() {
		new MatlabOutputDialog(getNode(), parentFrame());
	}
}
