/*
 * Clears the handles from an edge's bend and then refreshes the edge view so the drawing matches
 * the bend.
 */
package org.velnevio.dcts.promot.viznav.actions;

import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.viznav.NavEdgeView;

/** An action to remove all edit points from the edge view. */
public class RemoveAllHandlesAction extends CmdPromot {

	private static final long serialVersionUID = 1933846434953139743L;
	private NavEdgeView ev;
	
	public RemoveAllHandlesAction() {
		super("Remove All Points");
	}

	public RemoveAllHandlesAction(String name) {
		super(name);
	}

	public RemoveAllHandlesAction(NavEdgeView ev) {
		this();
		this.ev = ev;
		
		putValue("show_message", false);
	}

	public void doIt() {
		ev.getBend().removeAllHandles();
		// Runs after the removal, so the refresh sees the bend with no handles.
		ev.updateEdgeView();
	}
}
