/*
 * Opens or hides the scenario legend dialog of the explorer behind a graph view, choosing by
 * whether that dialog is visible. Each opening replaces the explorer's dialog with a new one built
 * from the visual style current at that moment. The legend therefore reflects style changes made
 * since it was last shown. Closing the window hides it and unchecks the legend-scenario menu
 * checkbox.
 */
package org.velnevio.dcts.promot.viznav.actions;

import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.viznav.NavExplorer;
import org.velnevio.dcts.promot.viznav.NavGraphPerspective;
import org.velnevio.dcts.promot.viznav.NavGraphView;
import org.velnevio.dcts.promot.viznav.visual.ui.LegendScenarioDialog;

/**
 * action for forking legendScenarioDialog
 *
 */
public class ShowLegendScenarioAction extends CmdPromot implements ActionListener {

    private static final long serialVersionUID = -1228094060489310369L;

    private NavGraphView view;
    private NavExplorer explorer;

    /**
     * standard-constructor
     */
    public ShowLegendScenarioAction() {
        super("Legend");
        putValue("show_message", false);
    }

    /**
     * constructor for this action
     *
     * @param view
     */
    public ShowLegendScenarioAction(NavGraphView view) {
        this();
        this.view = view;
        // explorer must be set and must already hold a dialog, since doIt uses it with no null
        // check.
        this.explorer = ((NavGraphPerspective) view.getGraphPerspective()).getExplorer();
    }

    /**
     * action to do, if button is pressed
     */
    public void doIt() {
        if (!isActive()) {
            // Disposing the previous dialog before building the next releases its window
            // resources; only the newest dialog is kept by the explorer.
            explorer.getLegendScenarioDialog().dispose();
            LegendScenarioDialog ld = new LegendScenarioDialog(this.explorer, this.explorer.getVisualMappingManager().getVisualStyle());
            ld.setVisible(true);
            explorer.setLegendScenarioDialog(ld);
            // Added after setLegendScenarioDialog; the handler looks the dialog up through the
            // explorer when the window closes.
            ld.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    explorer.getLegendScenarioDialog().setVisible(false);
                    explorer.getMenu().getLegendScenarioCheckBox().setSelected(false);
                }
            });
        } else {
            explorer.getLegendScenarioDialog().setVisible(false);
        }
    }

    /**
     * to ask if LegendScenarioDialog is visible
     *
     * @return boolean-value
     */
    private boolean isActive() {
        return explorer.getLegendScenarioDialog().isVisible();
    }

}
