/*
 * Puts a navigation graph view into interactive zoom mode: doIt switches off the fisheye,
 * hierarchy and focus zooms, edge and node selection, graph editing, the squiggle layer and
 * interaction distance, then enables panning and interactive zoom and updates the status text.
 */
package org.velnevio.dcts.promot.viznav.actions;

import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.viznav.NavGraphView;

/**
 * Sets the view in interactive zoom mode. 
 */
public class InteractiveZoomAction extends CmdPromot {

	private static final long serialVersionUID = 3703664501206959858L;
	/**
	 * Only the view constructor sets this, and doIt dereferences it, so the other two constructors
	 * leave it null.
	 */
	private NavGraphView view;
	
	public InteractiveZoomAction() {
		super("Interactive Zoom");
	}

	public InteractiveZoomAction(String name) {
		super(name);
	}
	
	public InteractiveZoomAction(NavGraphView view) {
		this();
		this.view = view;

		putValue("show_message", false);
	}

	public void doIt() {
		view.disableFisheyeZoom();
		view.disableHierarchyZoom();
		view.disableFocusZoom();
		view.disableEdgeSelection();
		view.disableNodeSelection();
		view.disableGraphEditing();		
		view.disableSquiggleLayer();
		view.disableInteractionDistance();

		// set the view in NAVIGATION
		view.enablePan();
		view.enableInteractiveZoom();

		// change status text
		view.getStatusLayer().setStatusModeText("Interactive Zoom");	
	}
}
