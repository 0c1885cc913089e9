/*
 * Puts the graph view into fisheye zoom mode. doIt switches off the other zoom modes, selection,
 * editing, the squiggle layer and interaction distance, then enables panning and fisheye zoom and
 * shows "FishEye Zoom" as the status mode.
 */
package org.velnevio.dcts.promot.viznav.actions;

import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.viznav.NavGraphView;

/**
 * Implements a local magnifier
 * 
 */

public class FishEyeZoomAction extends CmdPromot {

    private static final long serialVersionUID = 6184499929608364448L;

    private NavGraphView view;

    /**
     * Default Constructor
     */
    public FishEyeZoomAction() {
        super("FishEye Zoom");
    }

    public FishEyeZoomAction(String name) {
        super(name);
    }

    public FishEyeZoomAction(NavGraphView view) {
        this();
        this.view = view;
        // Turn off visualization of messages
        // in the statusbar areas.
        putValue("show_message", false);
    }

    @Override
    public void doIt() {
        // The competing modes are all switched off before the new ones are switched on, so the
        // listed modes end up off whatever state the view was in before.
        view.disableInteractiveZoom();
        view.disableHierarchyZoom();
        view.disableFocusZoom();
        view.disableNodeSelection();
        view.disableEdgeSelection();
        view.disableGraphEditing();
        view.disableSquiggleLayer();
        view.disableInteractionDistance();

        view.enablePan();
        view.enableFisheyeZoom();
        // The status layer names the active mode; this text must match the mode enabled just
        // above.
        view.getStatusLayer().setStatusModeText("FishEye Zoom");

    }
}
