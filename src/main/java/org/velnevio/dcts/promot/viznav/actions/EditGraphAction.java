/*
 * Switches a graph view into structure-editing mode. doIt turns off the zoom, selection,
 * squiggle-layer and interaction-distance modes first, then turns on panning and graph editing, so
 * those two are the modes left active.
 */
package org.velnevio.dcts.promot.viznav.actions;

import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.viznav.NavGraphView;

/**
 * PopupMenu action for editing the graph.
 */
public class EditGraphAction extends CmdPromot {
    private static final long serialVersionUID = 2499196667334037672L;

    private NavGraphView view;

    /**
     * Default Constructor.
     */
    public EditGraphAction() {
        super("Edit Graph Structure");
    }

    public EditGraphAction(String name) {
        super(name);
    }

    /**
     * Constructor.
     * 
     * @param view the graph view to edit
     */
    public EditGraphAction(NavGraphView view) {
        this();
        this.view = view;
        // Status-bar messages are suppressed only on this constructor path, not for the default or
        // name-only constructors.
        putValue("show_message", false);
    }

    @Override
    public void doIt() {
        // The other modes are switched off before editing is switched on; unlike the zoom actions
        // in this package, this one sets no status-mode text.
        view.disableInteractiveZoom();
        view.disableHierarchyZoom();
        view.disableFisheyeZoom();
        view.disableFocusZoom();
        view.disableNodeSelection();
        view.disableEdgeSelection();
        view.disableSquiggleLayer();
        view.disableInteractionDistance();

        view.enablePan();
        view.enableGraphEditing();
    }

}
