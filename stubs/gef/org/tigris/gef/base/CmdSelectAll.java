// Stand-in for the GEF class CmdSelectAll: selects every figure of the active layer.
package org.tigris.gef.base;

public class CmdSelectAll extends Cmd {

	public CmdSelectAll() {
		super("Select All");
	}

	public void doIt() {
		Editor ce = Globals.curEditor();
		if (ce != null && ce.getLayerManager().getActiveLayer() != null)
			ce.getSelectionManager().select(ce.getLayerManager().getActiveLayer().getContents());
	}

	public void undoIt() {
	}
}
