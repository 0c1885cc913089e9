/*
 * Opens a statistics dialog for a graph view, passing the explorer from the view's perspective.
 */
package org.velnevio.dcts.promot.viznav.actions;

import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.viznav.NavGraphPerspective;
import org.velnevio.dcts.promot.viznav.NavGraphView;
import org.velnevio.dcts.promot.viznav.dialogs.StatisticsDialog;

public class ShowStatisticsAction extends CmdPromot {
    private static final long serialVersionUID = 3312252854618474078L;

    private NavGraphView view;

    public ShowStatisticsAction() {
        super("Statistics");
        putValue("show_message", false);
    }

    /**
     * doIt needs view, which only this constructor sets.
     */
    public ShowStatisticsAction(NavGraphView view) {
        this();
        this.view = view;
    }

    public void doIt() {
        // A new dialog is built on each run, and no reference to it is kept here.
        new StatisticsDialog(((NavGraphPerspective) view.getGraphPerspective()).getExplorer(), view, false);
    }
}
