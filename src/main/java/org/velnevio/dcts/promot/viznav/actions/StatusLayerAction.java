/*
 * Switches the status layer of a graph view between shown and hidden, reading its visibility on
 * each run.
 */
package org.velnevio.dcts.promot.viznav.actions;

import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.viznav.NavGraphView;

/**
 * Instances of this class toggle the status layer on/off.
 */
public class StatusLayerAction extends CmdPromot {

    private static final long serialVersionUID = -6430942283931923531L;

    private NavGraphView view;

    public StatusLayerAction() {
        super("Status");
        putValue("show_message", false);
    }

    /**
     * Only this constructor sets view, which doIt dereferences.
     */
    public StatusLayerAction(NavGraphView view) {
        this();
        this.view = view;
    }

    public void doIt() {
        if (!view.getStatusLayer().getVisible()) {
            view.enableStatusLayer();
        } else {
            view.disableStatusLayer();
        }
    }
}
