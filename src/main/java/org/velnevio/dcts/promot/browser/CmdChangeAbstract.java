package org.velnevio.dcts.promot.browser;

import CyneTor.ExLisp;
import CyneTor.ModuleClassProxy;

import javax.swing.Action;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.util.CmdPromotBrowser;

/** Command Pattern by Erich Gamma.
 *  Makes a module class abstract or concrete. The server sets the flag for a non-empty argument
 *  and clears it for "". Undo puts the previous source back.
 */
public class CmdChangeAbstract extends CmdPromotBrowser {

    private static final long serialVersionUID = 3802185117367738449L;

    public CmdChangeAbstract() {
	super("Make Abstract");
	putValue("show_message", new Boolean(false));
    }

    /** Binds the node and names the item after what it will do; only modules can change. */
    public void setNode(PromotTreeNode n) {
	node = n;
	putValue(Action.NAME, label(n));
	if (!n.isModule())
	    setEnabled(false);
    }

    protected String label(PromotTreeNode n) {
	return n.isAbstract() ? "Make Concrete" : "Make Abstract";
    }

    /** The argument for the server, or null to cancel. */
    protected String newValue(PromotTreeNode n) {
	return n.isAbstract() ? "" : "t";
    }

    protected void setFlag(ModuleClassProxy m, String value) throws ExLisp {
	m.setAbstract(value);
    }

    public void fillValues() {
	super.fillValues();
	if (node == null)
	    node = PromotUI.getUI().treeview.getLastSelectedNode();
	if (node != null && node.isModule() && !node.isInternal() && !hasValue("Value"))
	    putValue("Value", newValue(node));
    }

    public boolean performable() {
	return hasValue("Value");
    }

    public void doIt() {
	if (redoSrc != null) {
	    setSourceInEditedClass(redoSrc);
	    return;
	}
	try {
	    undoSrc = node.getMdlCommand();
	    setFlag((ModuleClassProxy) node.getPromotClass(), (String) getValue("Value"));
	} catch (ExLisp e) {
	    PromotUI.openErrorBox(e);
	}
    }

    public void undoIt() {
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
