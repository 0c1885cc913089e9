package org.velnevio.dcts.promot.viznav.actions;

import javax.swing.SwingUtilities;

import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.viznav.NavGraphView;
import org.velnevio.dcts.promot.viznav.layout.SpringLayout;

/**
 * Runs a spring layout on the view.
 */
public class SpringLayoutAction extends CmdPromot {
    private static final long serialVersionUID = 8209378109729673759L;
    private NavGraphView view;

    /**
     * public constructor
     *
     * @param view
     */
    public SpringLayoutAction(NavGraphView view) {
        super("Spring Layout");
        this.view = view;
    }

    /**
     * implements the abstract method doIt() of {@link CmdPromot}; runs the
     * spring layout on the event dispatch thread.
     */
    public void doIt() {
        Runnable doLayoutProc = new Runnable() {
            public void run() {
                // A new layout object is made for each run, so no state carries over between runs.
                SpringLayout spring = new SpringLayout(view);
                spring.doLayout();
            }
        };
        // invokeLater runs the layout on the event dispatch thread after the current event has
        // been handled.
        SwingUtilities.invokeLater(doLayoutProc);
    }

}
