/*
 * Removes from the selected class the parameter entries whose slot paths the server reports as
 * gone, and lists them in a message. fillValues picks the node, and performable accepts it only
 * when it is present and not internal. doIt saves the class's MDL source as undoSrc before
 * changing anything. undoIt saves the current source once as redoSrc and restores undoSrc. A later
 * doIt then replays redoSrc instead of removing paths again.
 */
package org.velnevio.dcts.promot.browser;

import CyneTor.ExLisp;
import CyneTor.PromotClassProxy;

import javax.swing.Action;
import javax.swing.JOptionPane;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.util.CmdPromotBrowser;

/** Command Pattern by Erich Gamma.
 *  Removes the parameter entries of the selected class whose slot paths (elements joined with ".")
 *  no longer exist. Undo puts the previous source back.
 */
public class CmdRemoveUnusedParameters extends CmdPromotBrowser {

    private static final long serialVersionUID = 1729906396911604768L;

    public CmdRemoveUnusedParameters() {
	super("Remove Unused Parameters");
	putValue("show_message", new Boolean(false));
	putValue(Action.SHORT_DESCRIPTION, "Remove the parameters of slots that no longer exist in the class.");
    }

    public void fillValues() {
	super.fillValues();
	// The node comes from a preset "PromotTreeNode" value or from the last node selected in the
	// class tree.
	node = (PromotTreeNode) getValue("PromotTreeNode", PromotUI.getUI().treeview.getLastSelectedNode());
    }

    public boolean performable() {
	return node != null && !node.isInternal();
    }

    public void doIt() {
	// A set redoSrc means an undo has happened, so doIt acts as redo and puts back the source that
	// undo replaced.
	if (redoSrc != null) {
	    setSourceInEditedClass(redoSrc);
	    return;
	}
	try {
	    PromotClassProxy pc = node.getPromotClass();
	    String[] paths = pc.getNonExistentParameterPaths();
	    // With no paths, undoSrc stays unset, so a later undoIt returns at its null check.
	    if (paths.length == 0) {
		JOptionPane.showMessageDialog(PromotUI.getUI(), "Class " + node.getName() + " has no unused parameters.");
		return;
	    }
	    // The source is taken once, before the first removal, so a single undo brings back every
	    // removed path together.
	    undoSrc = pc.getMdlCommand();
	    for (String path : paths)
		pc.removeParameterPath(path.split("\\."));
	    JOptionPane.showMessageDialog(PromotUI.getUI(), "Removed from " + node.getName() + ":\n" + String.join("\n", paths));
	} catch (ExLisp e) {
	    PromotUI.openErrorBox(e);
	}
    }

    public void undoIt() {
	if (undoSrc == null)
	    return;
	// redoSrc is captured only on the first undo, so repeated undo/redo cycles keep the source
	// from after the removal.
	if (redoSrc == null) {
	    try {
		redoSrc = node.getMdlCommand();
	    } catch (ExLisp e) {
		e.printStackTrace();
	    }
	}
	setSourceInEditedClass(undoSrc);
    }
}
