/*
 * Puts the graph view into focus zoom mode. doIt turns off the other zoom modes, selection,
 * editing, the squiggle layer and interaction distance, then enables focus zoom and panning and
 * shows "Focus Zoom" as the status mode.
 */
package org.velnevio.dcts.promot.viznav.actions;

import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.viznav.NavGraphView;

/**
 * Implements a local magnifier
 * 
 */

public class FocusZoomAction extends CmdPromot {

    private static final long serialVersionUID = -4537398457387520221L;

    private NavGraphView view;

    /**
     * Default Constructor
     */
    public FocusZoomAction() {
        super("Focus Zoom");
    }

    public FocusZoomAction(String name) {
        super(name);
    }

    public FocusZoomAction(NavGraphView view) {
        this();
        this.view = view;
        // Turn off visualization of messages
        // in the statusbar areas.
        putValue("show_message", false);
    }

    @Override
    public void doIt() {
        // Everything that could compete with focus zoom is switched off first, so running this
        // action twice leaves the same state.
        view.disableInteractiveZoom();
        view.disableHierarchyZoom();
        view.disableFisheyeZoom();
        view.disableNodeSelection();
        view.disableEdgeSelection();
        view.disableGraphEditing();
        view.disableSquiggleLayer();
        view.disableInteractionDistance();

        view.enableFocusZoom();
        view.enablePan();

        // Set last, after the modes have changed, so the status text matches the active mode.
        view.getStatusLayer().setStatusModeText("Focus Zoom");
    }
}
