package org.velnevio.dcts.promot.viznav.actions;

import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.viznav.NavGraphView;

/**
 * Toggles the grid layer of the view.
 * 
 */
public class GridLayerAction extends CmdPromot {

    private static final long serialVersionUID = 621528160060251540L;

    private NavGraphView view;

    /**
     * Default Constructor
     */
    public GridLayerAction() {
        super("Grid");
    }

    public GridLayerAction(String name) {
        super(name);
    }

    public GridLayerAction(NavGraphView view) {
        this();
        this.view = view;
        // Turn off visualization of messages
        // in the statusbar areas.
        putValue("show_message", false);
    }

    /**
     * Turn the grid layer off if it is enabled, on otherwise.
     */
    @Override
    public void doIt() {
        // Each invocation flips the grid between shown and hidden.
        if (view.gridLayerEnabled()) {
            view.disableGridLayer();
        }
        else {
            view.enableGridLayer();
        }
    }

}
