/*
 * Saves classes into an MDL file on the server, either every class (mode 0) or the current tree
 * selection (any other mode). fillValues builds the "Nodes" value without internal classes or
 * duplicates, then asks for the target file with a save dialog unless "File" is already set.
 * performable needs both values. doIt sorts the nodes by dependency, maps them to class proxies
 * and has the server write them to the file.
 */
package org.velnevio.dcts.promot.browser;

import CyneTor.PromotClassProxy;

import java.io.File;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.dialogs.ExampleFileFilter;
import org.velnevio.dcts.promot.dialogs.FileChooser;
import org.velnevio.dcts.promot.dialogs.ServerFile;
import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.util.PromotVector;
import org.omg.CORBA.UserException;

/** Command Pattern by Erich Gamma.
 *  Saves all classes (mode 0) or the selected ones (mode 1) in dependency order into an MDL file
 *  on the server.
 */
public class CmdSaveClasses extends CmdPromot {

    private static final long serialVersionUID = -2213545120546733318L;
    /**
     * This key stores the directory of the last save in PromotUI's defaults, so the next dialog
     * opens there.
     */
    static final String DIRECTORY_DEFAULT = "CmdSaveClasses.directory";
    private int mode;

    public CmdSaveClasses(int mode) {
	super(mode == 0 ? "Save All" : "Save Selected");
	this.mode = mode;
	putValue("show_message", new Boolean(false));
	putValue(Action.SHORT_DESCRIPTION, mode == 0 ? "Save all classes into an MDL file." : "Save the selected classes into an MDL file.");
    }

    /** The classes to save (internal ones left out), then the file, asked for with a save dialog. */
    public void fillValues() {
	try {
	    PromotTreeNode[] selected = PromotUI.getUI().getTree().getSelectedNodes();
	    // A null selection becomes an empty vector, so mode 1 with nothing selected ends at the
	    // empty check below.
	    Vector<PromotTreeNode> all = mode == 0 ? Promot.getAllPromotTreeNodes() : new PromotVector(selected == null ? new PromotTreeNode[0] : selected);
	    PromotVector nodes = new PromotVector();
	    for (PromotTreeNode n : all)
		if (!n.isInternal())
		    nodes.add(n);
	    nodes.removeDuplicates();
	    // When nothing is left to save, "Nodes" is never set, so performable is false and no
	    // dialog appears.
	    if (nodes.isEmpty())
		return;
	    putValue("Nodes", nodes);
	    // A preset "File" skips the dialog, so the file can be set without user input.
	    if (hasValue("File"))
		return;
	    // The chooser starts in the remembered directory, or in the server's MDL directory the
	    // first time.
	    JFileChooser chooser = new FileChooser((ServerFile) PromotUI.getDefault(DIRECTORY_DEFAULT, new ServerFile(Promot.getMdlDir())));
	    ExampleFileFilter filter = new ExampleFileFilter();
	    filter.addExtension("mdl");
	    filter.setDescription("MDL model files");
	    chooser.setFileFilter(filter);
	    if (chooser.showSaveDialog(PromotUI.getUI()) != JFileChooser.APPROVE_OPTION)
		return;
	    String path = chooser.getSelectedFile().getAbsolutePath();
	    // The check ignores case, so "a.MDL" is kept as it is, while "a" becomes "a.mdl".
	    if (!path.toLowerCase().endsWith(".mdl"))
		path += ".mdl";
	    ServerFile file = new ServerFile(path, false);
	    // Cancelling the overwrite question leaves "File" unset, so the command does not run.
	    if (file.exists() && JOptionPane.showConfirmDialog(PromotUI.getUI(), "Overwrite " + path + "?", "Confirm save",
		    JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
		return;
	    // The parent directory of the chosen path becomes the default for the next save.
	    PromotUI.setDefault(DIRECTORY_DEFAULT, new ServerFile(new File(path).getParent(), true));
	    putValue("File", file);
	} catch (UserException e) {
	    PromotUI.openErrorBox(e);
	}
    }

    public boolean performable() {
	return hasValue("Nodes") && hasValue("File");
    }

    public void doIt() {
	try {
	    // Dependency order is used so that each class comes after the classes it depends on in the
	    // written file.
	    PromotVector nodes = Promot.dependencySortNodes((PromotVector) getValue("Nodes"));
	    PromotClassProxy[] classes = new PromotClassProxy[nodes.size()];
	    for (int i = 0; i < classes.length; i++)
		classes[i] = ((PromotTreeNode) nodes.elementAt(i)).getPromotClass();
	    Promot.getInstance().saveClasses(classes, ((ServerFile) getValue("File")).getCFile());
	} catch (UserException e) {
	    PromotUI.openErrorBox(e);
	}
    }
}
