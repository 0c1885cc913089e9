/*
 * Toggles the view's overview layer, enabling it when it is hidden and disabling it when it is
 * visible, so repeated calls alternate.
 */
package org.velnevio.dcts.promot.viznav.actions;

import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.viznav.NavGraphView;

/** Toggle visibility of the current view's overview layer. */
public class OverviewLayerAction extends CmdPromot {

	private static final long serialVersionUID = 3101466477996359143L;
	/**
	 * Null unless the view constructor is used; doIt reads it directly.
	 */
	private NavGraphView view;
	
	public OverviewLayerAction() {
		super("Overview");
	}

	public OverviewLayerAction(NavGraphView view)  {
		this();
		this.view = view;
		
		putValue("show_message", false);		
	}
	
	public void doIt() {
		if (!view.getOverviewLayer().getVisible()) {
			view.enableOverviewLayer();
		} else {
			view.disableOverviewLayer();
		}	
	}	
}
