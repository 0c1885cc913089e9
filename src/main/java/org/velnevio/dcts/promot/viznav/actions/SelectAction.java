package org.velnevio.dcts.promot.viznav.actions;

import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.viznav.NavConstants;
import org.velnevio.dcts.promot.viznav.NavGraphView;

/**
 * Sets the view in editing mode: nodes and edges can be selected, moved and resized.
 */
public class SelectAction extends CmdPromot {

	private static final long serialVersionUID = -5218036622839417263L;
	private NavGraphView view;

	public SelectAction() {
		super(NavConstants.MODE_EDITING);
	}

	public SelectAction(String name) {
		super(name);
	}

	public SelectAction(NavGraphView view) {
		this();
		this.view = view;

		putValue("show_message", false);
	}

	/**
	 * Turns off every other interaction mode, then enables pan and node and edge selection.
	 */
	public void doIt() {
		view.disableInteractiveZoom();
		view.disableHierarchyZoom();
		view.disableFisheyeZoom();
		view.disableFocusZoom();
		view.disableGraphEditing();
		view.disableSquiggleLayer();
		view.disableInteractionDistance();

		view.enablePan();
		view.enableNodeSelection();
		view.enableEdgeSelection();

		view.getStatusLayer().setStatusModeText(NavConstants.MODE_EDITING);
	}
}
