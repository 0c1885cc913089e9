/*
 * Exports the explorer's current network view as a Graphviz dot file. doIt follows the same
 * chooser steps as the GraphML export, with a ".dot" extension: the last directory for this model
 * is reused, the old file is confirmed and deleted, and the new directory is remembered.
 * doIt(File) builds the whole dot text in memory with GraphvizWriter.encode and then writes it,
 * with one trailing newline, to the file. Progress and failure go to the console only.
 */
package org.velnevio.dcts.promot.viznav.actions;

import CyneTor.ExLisp;

import java.awt.Frame;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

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
import org.velnevio.dcts.promot.viznav.data.io.graphviz.GraphvizWriter;

/**
 * Export Graphviz graph action.
 * 
 */
public class ExportGraphvizAction extends CmdPromot {

    private static final long serialVersionUID = 2800300375521843383L;

    /**
     * Stored as a Frame for dialog parenting; doIt(File) casts it to NavExplorer, so only the
     * two-argument constructor leaves the action ready to use.
     */
    private Frame explorer;

    private GraphReader reader;

    /**
     * Used only to build the per-model key under which the last export directory is stored.
     */
    private String userHome = System.getProperty("user.home");

    public ExportGraphvizAction() {
        super("Export Graphviz");
    }

    public ExportGraphvizAction(String name) {
        super(name);
    }

    public ExportGraphvizAction(NavExplorer navExplorer, String name) {
        this(name);
        this.explorer = navExplorer;
        this.reader = navExplorer.getNetworkPanel().getReader();
        putValue("show_message", false);
    }

    /**
     * @see org.velnevio.dcts.promot.util.CmdPromot#doIt()
     */
    @Override
    public void doIt() {
        String fileName =
                reader.getRootNode().getAttributeValue("PromotName").toString();
        // Example key: home "/home/u" and model "M" give "/home/u.M", so each model keeps its own
        // last directory.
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
            filter.addExtension("dot");
            fc.setFileFilter(filter);

            // Suggested file is the model name plus ".dot" in the remembered or model directory.
            defaultFile = new ServerFile(defaultFile, fileName + ".dot");
            fc.setSelectedFile(defaultFile);

            int selection = fc.showSaveDialog(explorer);
            if (selection != JFileChooser.APPROVE_OPTION)
                return;

            File selectedFile = fc.getSelectedFile();
            // user wants to write to existing file?
            if (selectedFile.exists()) {
                // Only an explicit No aborts; any other result of the confirmation continues to
                // the delete and the write.
                int ok =
                        JOptionPane
                                .showConfirmDialog(fc, "Replace existing file?",
                                        "Warning!", JOptionPane.YES_NO_OPTION);
                if (ok == JOptionPane.NO_OPTION)
                    return;
            }
            // Clean up existing
            selectedFile.delete();
            // The directory is remembered as soon as the user has accepted, before doIt(File)
            // runs.
            PromotUI.setDefault(defaultDirString, new ServerFile(selectedFile
                    .getParentFile()));
            this.doIt(selectedFile);

        } catch (ExLisp e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes the current view in Graphviz format to the given file.
     */
    public void doIt(File file) {
        System.out.println("Started writing Graphviz...");
        // The text is fully encoded before the output file is opened, so the file is created only
        // once encoding has returned.
        String gv =
                GraphvizWriter.encode(((NavExplorer) explorer)
                        .getNetworkPanel().getView());
        try {
            // FileOutputStream creates or truncates the file at its absolute path,
            // OutputStreamWriter uses the platform default charset, and try-with-resources closes
            // the writer when the block exits.
            try (BufferedWriter out =
                    new BufferedWriter(new OutputStreamWriter(
                            new FileOutputStream(file.getAbsolutePath())))) {
            out.write(gv);
            out.newLine();
            // Closing a BufferedWriter a second time, as try-with-resources does here, has no
            // effect.
            out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On an IOException the stack trace is printed and the success message is skipped; the
            // user gets no dialog.
            return;
        }

        // Reached only when the write and close completed without an IOException.
        System.out.println("Graphviz file successfully generated.");
    }
}
