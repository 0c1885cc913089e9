/*
 * Opens an export dialog for the view's canvas. The dialog runs between prepareToPrint and
 * donePrinting on the view, so the view is in its printing state for as long as the user works in
 * the dialog.
 */
package org.velnevio.dcts.promot.viznav.actions;

import edu.umd.cs.piccolo.PCanvas;

import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.viznav.NavGraphView;
import org.velnevio.dcts.promot.viznav.dialogs.ExportGraphicsDialog;

/**
 * Export Graphics action.
 * 
 */

public class ExportGraphicsAction extends CmdPromot {

    private static final long serialVersionUID = 3367221748324318705L;

    private NavGraphView view;

    private PCanvas canvas;

    public ExportGraphicsAction() {
        super("Export Graphics");
    }

    public ExportGraphicsAction(String name) {
        super(name);
    }

    public ExportGraphicsAction(NavGraphView view) {
        this();
        this.view = view;
        // The canvas is fetched once here, so doIt uses this instance rather than asking the view
        // again.
        this.canvas = view.getCanvas();
        putValue("show_message", false);
    }

    /**
     * @see org.velnevio.dcts.promot.util.CmdPromot#doIt()
     */
    @Override
    public void doIt() {
        view.prepareToPrint();
        // The dialog is created without an owner frame; donePrinting runs only after
        // showExportDialog returns.
        ExportGraphicsDialog export = new ExportGraphicsDialog(null, false);
        export.showExportDialog(canvas, "Export view as ...", canvas, "export");
        view.donePrinting();
    }
}
