/*
 * Opens a graph viewer of the superclasses (mode 0) or the subclasses (any other mode) of one
 * class. The class comes from a preset "PromotTreeNode" value or else the last selected tree node,
 * and the command runs only when that value is present.
 */
package org.velnevio.dcts.promot.browser;

import javax.swing.Action;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.heritage.PromotSubclassViewer;
import org.velnevio.dcts.promot.heritage.PromotSuperclassViewer;
import org.velnevio.dcts.promot.util.CmdPromot;

/** Command Pattern by Erich Gamma.
 *  Shows the superclasses (mode 0) or the subclasses (mode 1) of a class as a graph.
 */
public class CmdShowHeritage extends CmdPromot {

    private static final long serialVersionUID = -6862917209290592357L;
    private int mode;

    public CmdShowHeritage(int mode, String name) {
	super(name);
	this.mode = mode;
	putValue("show_message", new Boolean(false));
	putValue(Action.SHORT_DESCRIPTION, "Show the " + (mode == 0 ? "superclasses" : "subclasses") + " of the selected class.");
    }

    public void fillValues() {
	super.fillValues();
	// A preset node takes priority, so callers can show the heritage of a class other than the
	// selected one.
	if (!hasValue("PromotTreeNode"))
	    putValue("PromotTreeNode", PromotUI.getUI().treeview.getLastSelectedNode());
    }

    public boolean performable() {
	return hasValue("PromotTreeNode");
    }

    public void doIt() {
	PromotTreeNode node = (PromotTreeNode) getValue("PromotTreeNode");
	// Constructing the viewer is what shows it, so the new object is not kept.
	if (mode == 0)
	    new PromotSuperclassViewer(node);
	else
	    new PromotSubclassViewer(node);
    }
}
