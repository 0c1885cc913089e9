/*
 * Exports the explorer's current network view to a GraphML file. doIt opens a save chooser in the
 * directory last used for this model, proposes the model name plus ".graphml", asks before
 * replacing an existing file, deletes it, remembers the chosen directory and calls doIt(File).
 * doIt(File) builds a GraphmlWriter from the view, the file and the data format given at
 * construction, and shows an error dialog when writing reports failure.
 */
package org.velnevio.dcts.promot.viznav.actions;

import CyneTor.ExLisp;

import java.awt.Frame;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.dialogs.ExampleFileFilter;
import org.velnevio.dcts.promot.dialogs.FileChooser;
import org.velnevio.dcts.promot.dialogs.ServerFile;
import org.velnevio.dcts.promot.dialogs.ServerFileSystemView;
import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.viznav.NavExplorer;
import org.velnevio.dcts.promot.viznav.data.io.GraphReader;
import org.velnevio.dcts.promot.viznav.data.io.graphml.GraphmlWriter;

/**
 * Export GRAPHML graph action.
 * 
 */

public class ExportGraphmlAction extends CmdPromot {

    private static final long serialVersionUID = 2800300375521843383L;

    /**
     * Held as a Frame so it can parent dialogs; doIt(File) casts it back to NavExplorer, and only
     * the three-argument constructor sets it.
     */
    private Frame explorer;

    private GraphReader reader;

    private GraphmlWriter exporter;

    /**
     * Passed unchanged to GraphmlWriter, which decides what each value means.
     */
    private int dataFormat;

    private String userHome = System.getProperty("user.home");

    /**
     * Default Constructor
     */
    public ExportGraphmlAction() {
        super("Export GraphML");
    }

    public ExportGraphmlAction(String name) {
        super(name);
    }

    public ExportGraphmlAction(NavExplorer navExplorer, int dataFormat, String name) {
        this(name);
        this.explorer = navExplorer;
        this.reader = navExplorer.getNetworkPanel().getReader();
        this.dataFormat = dataFormat;
        putValue("show_message", false);
    }

    /**
     * @see org.velnevio.dcts.promot.util.CmdPromot#doIt()
     */
    @Override
    public void doIt() {
        String fileName =
                reader.getRootNode().getAttributeValue("PromotName").toString();
        // Key for the remembered directory, built per model: home "/home/u" and model "M" give
        // "/home/u.M".
        String defaultDirString = userHome + "." + fileName;
        try {
            // Use last dir as default
            ServerFile defaultFile =
                    (ServerFile) PromotUI.getDefault(defaultDirString,
                            new ServerFile(Promot.getMdlDir()));

            FileChooser fc = new FileChooser(defaultFile);
            fc.setFileSystemView(new ServerFileSystemView());
            fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
            ExampleFileFilter filter = new ExampleFileFilter();
            filter.addExtension("graphml");
            fc.setFileFilter(filter);

            // The proposed name is the model name plus ".graphml", placed inside the default
            // directory.
            defaultFile = new ServerFile(defaultFile, fileName + ".graphml");
            fc.setSelectedFile(defaultFile);

            int selection = fc.showSaveDialog(explorer);
            if (selection != JFileChooser.APPROVE_OPTION)
                return;

            File selectedFile = fc.getSelectedFile();
            // user wants to write to existing file?
            if (selectedFile.exists()) {
                // Only an explicit No stops the export here; any other answer goes on to replace
                // the file.
                int ok =
                        JOptionPane
                                .showConfirmDialog(fc, "Replace existing file?",
                                        "Warning!", JOptionPane.YES_NO_OPTION);
                if (ok == JOptionPane.NO_OPTION)
                    return;
            }
            // Clean up existing
            selectedFile.delete();
            // The accepted file's parent directory becomes the default for the next export of the
            // same model; this happens after the old file is deleted and before anything is
            // written.
            PromotUI.setDefault(defaultDirString, new ServerFile(selectedFile
                    .getParentFile()));
            this.doIt(selectedFile);

        } catch (ExLisp e) {
            e.printStackTrace();
        }
    }

    public void doIt(File file) {
        // A new writer is made for each export, so the field only ever holds the latest one.
        this.exporter =
            new GraphmlWriter(
            ((NavExplorer) explorer).getNetworkPanel().getView(),
            file, this.dataFormat);
        // The boolean from writeGraphML alone decides whether the error dialog appears; its title
        // is the action's name.
        if (!this.exporter.writeGraphML())
            JOptionPane.showMessageDialog(explorer, "Could not export to " + file, getName(),
                    JOptionPane.ERROR_MESSAGE);
    }

}
