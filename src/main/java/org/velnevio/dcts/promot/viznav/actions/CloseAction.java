package org.velnevio.dcts.promot.viznav.actions;

import javax.swing.JOptionPane;

import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.viznav.NavExplorer;

/**
 * EXIT graph action.
 * 
 */
public class CloseAction extends CmdPromot {

    private static final long serialVersionUID = 388296949660933867L;

    private NavExplorer explorer;

    /**
     * Default Constructor
     */
    public CloseAction() {
        super("Exit Explorer");
    }

    public CloseAction(String name) {
        super(name);
    }

    /**
     * doIt reads the explorer, which only this constructor sets.
     */
    public CloseAction(NavExplorer explorer) {
        this();
        this.explorer = explorer;
    }

    /**
     * Offers to save the calculator catalog and closes the explorer
     * unless the user cancels or the save fails.
     */
    @Override
    public void doIt() {

        // Any answer other than CANCEL_OPTION closes the explorer, including a "no" to saving.
        int answer =
                explorer.getVisualMappingManager().getCalculatorCatalogReader()
                        .saveCalculatorCatalogDialog();
        if (answer != JOptionPane.CANCEL_OPTION) {
            System.out.println("Visual Explorer closing ...");
            explorer.dispose();
        }

    }

}
