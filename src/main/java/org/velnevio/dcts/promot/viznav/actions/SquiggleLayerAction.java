/*
 * Toggles the squiggle layer of a graph view. Before toggling, it switches off the view's zoom,
 * pan, selection, editing and interaction-distance modes; afterwards it resets the status mode
 * text.
 */
package org.velnevio.dcts.promot.viznav.actions;

import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.viznav.NavGraphView;

public class SquiggleLayerAction extends CmdPromot {
    private static final long serialVersionUID = 1861708947980376337L;

    private NavGraphView view;

    public SquiggleLayerAction() {
        super("Squiggle");
        putValue("show_message", false);
    }

    /**
     * Gives a custom menu name; view stays null, so doIt needs the view constructor.
     */
    public SquiggleLayerAction(String name) {
        super(name);
        putValue("show_message", false);
    }

    public SquiggleLayerAction(NavGraphView view) {
        this();
        this.view = view;
    }

    public void doIt() {
        // These modes are turned off on every run, even when the squiggle layer is being switched
        // off, so any run leaves none of them active.
        view.disableInteractiveZoom();
        view.disablePan();
        view.disableHierarchyZoom();
        view.disableFisheyeZoom();
        view.disableFocusZoom();
        view.disableNodeSelection();
        view.disableEdgeSelection();
        view.disableGraphEditing();
        view.disableInteractionDistance();

        if (view.squiggleLayerEnabled()) {
            view.disableSquiggleLayer();
        } else {
            view.enableSquiggleLayer();
        }

        // The status mode text is reset whichever way the layer was toggled.
        view.getStatusLayer().setStatusModeText("---");
    }
}
