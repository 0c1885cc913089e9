/*
 * Menu command that hands the graph view it was built with to a new Connectivity object each time
 * it runs; all the analysis work lives in Connectivity, and the action itself keeps no result.
 */
package org.velnevio.dcts.promot.viznav.actions;

import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.viznav.NavGraphView;
import org.velnevio.dcts.promot.viznav.analysis.Connectivity;

/**
 * Connectivity Analysis Action.
 * 
 */
public class ConnectivityAction extends CmdPromot {
    private static final long serialVersionUID = 8123273188972598785L;

    /**
     * Set only by the view constructor; the default and name-only constructors leave it null.
     */
    private NavGraphView view;

    /**
     * Default Constructor.
     */
    public ConnectivityAction() {
        super("Calculate Connectivity");
    }

    public ConnectivityAction(String name) {
        super(name);
    }

    /**
     * Constructor.
     */
    public ConnectivityAction(NavGraphView view) {
        this();
        this.view = view;
    }

    /*
     * @see org.velnevio.dcts.promot.util.CmdPromot#doIt()
     */
    @Override
    public void doIt() {
        // The new instance is not stored, so this action holds no reference to it afterwards.
        new Connectivity(view);
    }
}
