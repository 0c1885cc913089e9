/*
 * Lets the user pick a gif, png or jpg file on the server and makes its path the icon of the
 * class. The chosen path is kept under "Icon" and set by doIt. undoIt puts back the icon read
 * before the first doIt.
 */
package org.velnevio.dcts.promot.browser;

import CyneTor.PromotClassProxy;

import java.io.File;

import javax.swing.Action;
import javax.swing.JFileChooser;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.dialogs.ExampleFileFilter;
import org.velnevio.dcts.promot.dialogs.IconChooser;
import org.velnevio.dcts.promot.dialogs.ServerFile;
import org.velnevio.dcts.promot.util.CmdPromotBrowser;
import org.omg.CORBA.UserException;

/** Command Pattern by Erich Gamma.
 *  Sets the icon of a class to an image file chosen on the server.
 */
public class CmdChangeIcon extends CmdPromotBrowser {

    private static final long serialVersionUID = -1626480155282802707L;
    private String oldIcon = null;

    public CmdChangeIcon() {
	super("Icon");
	putValue("show_message", new Boolean(false));
	putValue(Action.SHORT_DESCRIPTION, "Choose the icon of the class.");
    }

    /** The chooser starts in the directory of the current icon, or in the MDL directory. */
    public void fillValues() {
	super.fillValues();
	// The node comes from the "PromotTreeNode" value, falling back to the tree's last selected
	// node.
	node = (PromotTreeNode) getValue("PromotTreeNode", PromotUI.getUI().treeview.getLastSelectedNode());
	// An icon already chosen (as on redo) skips the dialog.
	if (node == null || hasValue("Icon"))
	    return;
	try {
	    String icon = node.getPromotClass().getIcon();
	    // A current icon "/m/icons/a.png" starts the chooser in "/m/icons"; an empty icon starts
	    // it in the MDL directory.
	    ServerFile start = icon.isEmpty() ? new ServerFile(Promot.getMdlDir()) : new ServerFile(new File(icon).getParent(), true);
	    IconChooser chooser = new IconChooser(start);
	    ExampleFileFilter filter = new ExampleFileFilter();
	    filter.addExtension("gif");
	    filter.addExtension("png");
	    filter.addExtension("jpg");
	    filter.setDescription("Images");
	    chooser.setFileFilter(filter);
	    if (chooser.showOpenDialog(PromotUI.getUI()) == JFileChooser.APPROVE_OPTION)
		putValue("Icon", chooser.getSelectedFile().getPath());
	} catch (UserException e) {
	    PromotUI.openErrorBox(e);
	}
    }

    public boolean performable() {
	return node != null && hasValue("Icon");
    }

    public void doIt() {
	try {
	    PromotClassProxy pc = node.getPromotClass();
	    // oldIcon is recorded only once, so after undo and redo it still holds the icon from
	    // before the command, not the one it set.
	    if (oldIcon == null)
		oldIcon = pc.getIcon();
	    pc.setIcon((String) getValue("Icon"));
	} catch (UserException e) {
	    PromotUI.openErrorBox(e);
	}
    }

    public void undoIt() {
	try {
	    node.getPromotClass().setIcon(oldIcon);
	} catch (UserException e) {
	    PromotUI.openErrorBox(e);
	}
    }
}
