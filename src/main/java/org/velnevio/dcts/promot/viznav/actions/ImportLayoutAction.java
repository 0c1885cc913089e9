/*
 * Applies the layout from a chosen GraphML file to the current view. loadFile shows an open dialog
 * in the model directory, filtered to ".graphml", and returns null on cancel or after reporting an
 * ExLisp error. doIt runs a GraphmlReader through setView, initialize, read and layout in that
 * order. A read exception is printed, shown in a dialog and ends the action before layout.
 */
package org.velnevio.dcts.promot.viznav.actions;

import CyneTor.ExLisp;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.dialogs.ExampleFileFilter;
import org.velnevio.dcts.promot.dialogs.FileChooser;
import org.velnevio.dcts.promot.dialogs.ServerFile;
import org.velnevio.dcts.promot.dialogs.ServerFileSystemView;
import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.viznav.NavGraphPerspective;
import org.velnevio.dcts.promot.viznav.NavGraphView;
import org.velnevio.dcts.promot.viznav.data.io.graphml.GraphmlReader;

/**
 * Reads a graphml file, Layout is in x y coordinates 
 * 
 */
public class ImportLayoutAction extends CmdPromot {

    private static final long serialVersionUID = 3128343776334284041L;

    private NavGraphView view;

    /**
     * Default Constructor
     */
    public ImportLayoutAction() {
        super("Import Layout");
    }

    public ImportLayoutAction(String name) {
        super(name);
    }

    public ImportLayoutAction(NavGraphView view) {
        this();
        this.view = view;
        // Turn off visualization of messages
        // in the statusbar areas.
        putValue("show_message", false);
    }

    @Override
    public void doIt() {
        ServerFile file = loadFile();
        // A null file covers both a cancelled dialog and a chooser error, so either case does
        // nothing.
        if (file != null && file.getAbsolutePath() != null) {
            GraphmlReader reader = new GraphmlReader(file);
            reader.setView(view);
            // The view is set and the reader initialized before read, which needs both.
            reader.initialize();
            try {
                reader.read();
            }
            catch (Exception e) {
                // A read failure is reported to the user and layout is skipped.
                System.err.println("Reader: Error reading Promot model \n");
                e.printStackTrace();
                JOptionPane.showMessageDialog(null,
                        "Error reading layout file:\n" + e.getMessage(),
                        "Import Layout", JOptionPane.ERROR_MESSAGE);
                return;
            }
            // Runs only when read succeeded.
            reader.layout();
        }
    }

    private ServerFile loadFile() {
        JFileChooser chooser = null;
		try {
			// The chooser starts in the model directory every time; unlike the export actions, no
			// last-used directory is remembered.
			chooser = new FileChooser(Promot.getMdlDir());
			chooser.setFileSystemView(new ServerFileSystemView());
	        ExampleFileFilter filter = new ExampleFileFilter();
	        filter.addExtension("graphml");
	        filter.setDescription("GraphML file");
	        chooser.setFileFilter(filter);
	        // The dialog's parent is the explorer reached through the view's perspective, which
	        // must be a NavGraphPerspective for the cast to succeed.
	        int returnVal = chooser.showOpenDialog(((NavGraphPerspective) view
	                .getGraphPerspective()).getExplorer());
	        if (returnVal != JFileChooser.APPROVE_OPTION)
	            return null;
	        // Only the absolute path of the selection is kept, wrapped again as a ServerFile.
	        return  
	            new ServerFile(chooser.getSelectedFile().getAbsolutePath(), false);
		} catch (ExLisp ex) {
			// An ExLisp raised while setting up the chooser is shown in an error box, and null
			// makes doIt skip the import.
			PromotUI.openErrorBox(ex);
			return null;
		}
    }
}
