/*
 * Lays out the given navigation view orthogonally; each doIt builds a fresh OrthogonalLayout for
 * the view and applies it at once.
 */
package org.velnevio.dcts.promot.viznav.actions;

import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.viznav.NavGraphView;
import org.velnevio.dcts.promot.viznav.layout.OrthogonalLayout;

/**
 * An action to apply orthogonal layout on the view's model.
 */
public class OrthogonalLayoutAction extends CmdPromot {

	private static final long serialVersionUID = 6524960303178312567L;
	private NavGraphView view;

	public OrthogonalLayoutAction(NavGraphView view) {
		super("Orthogonal Layout");
		
		this.view = view;
	}

	public void doIt() {
		OrthogonalLayout ortho = new OrthogonalLayout(view);
		ortho.applyLayout();
	}
}
