package org.velnevio.dcts.promot.viznav.actions;

import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.viznav.NavGraphView;

/**
 * Handles mouse interaction for 'Hierarchal Level Zooming'.
 * 
 */
public class HierarchyZoomAction extends CmdPromot {

    private static final long serialVersionUID = 5105302930656006687L;

    private NavGraphView view;

    /**
     * Default Constructor
     */
    public HierarchyZoomAction() {
        super("Hierarchy Zoom");
    }

    public HierarchyZoomAction(String name) {
        super(name);
    }

    public HierarchyZoomAction(NavGraphView view) {
        this();
        this.view = view;
        // Turn off visualization of messages
        // in the statusbar areas.
        putValue("show_message", false);
    }

    /**
     * Turn on zooming a particular level only zooms in
     * on links running through that level
     */
    @Override
    public void doIt() {
        // All other modes are switched off before pan and hierarchy zoom are enabled. The grid
        // layer is left as it is.
        view.disableInteractiveZoom();
        view.disableFisheyeZoom();
        view.disableFocusZoom();
        view.disableNodeSelection();
        view.disableEdgeSelection();
        view.disableGraphEditing();
        view.disableSquiggleLayer();
        view.disableInteractionDistance();

        view.enablePan();
        view.enableHierarchyZoom();
        view.getStatusLayer().setStatusModeText("Hierarchy Zoom");
    }

}
