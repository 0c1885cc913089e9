/*
 * Puts the view into interaction-distance mode. Unlike the zoom actions it also turns off panning,
 * so interaction distance is the only mode doIt leaves on; the status mode text becomes "---".
 */
package org.velnevio.dcts.promot.viznav.actions;

import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.viznav.NavGraphView;

/**
 * Sets the interaction distance.
 */
public class InteractionDistanceAction extends CmdPromot {

    private static final long serialVersionUID = 5566476152752856271L;

    private NavGraphView view;

    /**
     * Default Constructor.
     */
    public InteractionDistanceAction() {
        super("Interaction Distance");
    }

    public InteractionDistanceAction(String name) {
        super(name);
    }

    /**
     * Constructor.
     */
    public InteractionDistanceAction(NavGraphView view) {
        this();
        // This constructor leaves status-bar messages on, unlike the zoom-mode actions in this
        // package.
        this.view = view;
    }

    @Override
    public void doIt() {
        view.disableFisheyeZoom();
        view.disableHierarchyZoom();
        view.disableFocusZoom();
        // Panning is turned off here, while every zoom action in this package turns it on.
        view.disablePan();
        view.disableInteractiveZoom();
        view.disableNodeSelection();
        view.disableEdgeSelection();
        view.disableGraphEditing();
        view.disableSquiggleLayer();
        view.enableInteractionDistance();
        view.getStatusLayer().setStatusModeText("---");
    }
}
