// Stand-in for the GEF class CmdSelectInvert: selects the figures of the active layer that were not selected.
package org.tigris.gef.base;

import java.util.Vector;

public class CmdSelectInvert extends Cmd {

	public CmdSelectInvert() {
		super("Invert Selection");
	}

	public void doIt() {
		Editor ce = Globals.curEditor();
		if (ce == null || ce.getLayerManager().getActiveLayer() == null)
			return;
		Vector all = ce.getLayerManager().getActiveLayer().getContents();
		all.removeAll(ce.getSelectionManager().getFigs());
		ce.getSelectionManager().select(all);
	}

	public void undoIt() {
	}
}
