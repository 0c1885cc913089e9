// Stand-in for the GEF class CmdSelectNext: selects the next (or previous) figure of the active layer, wrapping around.
package org.tigris.gef.base;

import java.util.Vector;

public class CmdSelectNext extends Cmd {
	private final boolean _forward;

	public CmdSelectNext(boolean forward) {
		super(forward ? "Select Next" : "Select Previous");
		_forward = forward;
	}

	public void doIt() {
		Editor ce = Globals.curEditor();
		if (ce == null || ce.getLayerManager().getActiveLayer() == null)
			return;
		Vector c = ce.getLayerManager().getActiveLayer().getContents();
		if (c.isEmpty())
			return;
		Vector sel = ce.getSelectionManager().getFigs();
		int n = c.size(), i = sel.isEmpty() ? -1 : c.indexOf(sel.lastElement());
		if (i < 0)
			i = _forward ? n - 1 : 0;
		i = _forward ? (i + 1) % n : (i - 1 + n) % n;
		ce.getSelectionManager().select((org.tigris.gef.presentation.Fig) c.elementAt(i));
	}

	public void undoIt() {
	}
}
