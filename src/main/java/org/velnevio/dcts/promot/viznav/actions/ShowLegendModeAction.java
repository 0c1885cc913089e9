/*
 * Opens or hides the legend dialog of the explorer that owns a graph view, choosing by the
 * dialog's current visibility. Opening disposes the old dialog, builds a new one and registers it
 * with the explorer. It also attaches a close handler that hides the dialog and unchecks the
 * legend-mode menu checkbox.
 */
package org.velnevio.dcts.promot.viznav.actions;

import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.viznav.NavExplorer;
import org.velnevio.dcts.promot.viznav.NavGraphPerspective;
import org.velnevio.dcts.promot.viznav.NavGraphView;
import org.velnevio.dcts.promot.viznav.dialogs.LegendModeDialog;

public class ShowLegendModeAction extends CmdPromot implements ActionListener {
    private static final long serialVersionUID = 5989468460654443044L;
    private NavExplorer explorer;

    public ShowLegendModeAction() {
        super("Legend");
        putValue("show_message", false);
    }

    /**
     * Only this constructor sets explorer. doIt and isActive dereference it and its dialog without
     * null checks, so the explorer must already hold a dialog.
     */
    public ShowLegendModeAction(NavGraphView view) {
        this();
        explorer = ((NavGraphPerspective) view.getGraphPerspective()).getExplorer();
    }

    public void doIt() {
        if (!isActive()) {
            explorer.getLegendModeDialog().dispose();
            LegendModeDialog dialog = new LegendModeDialog(explorer);
            dialog.setVisible(true);
            explorer.setLegendModeDialog(dialog);
            // The handler fetches the dialog from the explorer at close time, so it acts on
            // whichever dialog the explorer holds then.
            dialog.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    explorer.getLegendModeDialog().setVisible(false);
                    explorer.getMenu().getLegendModeCheckBox().setSelected(false);
                }
            });
        } else {
            explorer.getLegendModeDialog().setVisible(false);
        }
    }

    private boolean isActive() {
        return explorer.getLegendModeDialog().isVisible();
    }
}
