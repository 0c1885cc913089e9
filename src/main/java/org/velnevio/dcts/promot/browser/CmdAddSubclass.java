package org.velnevio.dcts.promot.browser;

import CyneTor.ExMissingClass;

import javax.swing.Action;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.dialogs.ClassNameDialog;
import org.velnevio.dcts.promot.util.CmdPromot;
import org.omg.CORBA.UserException;

/** Command Pattern by Erich Gamma.
 *  Creates a new, empty subclass of the selected class under a name the user enters.
 */
public class CmdAddSubclass extends CmdPromot {

    private static final long serialVersionUID = -4085357937412496367L;

    public CmdAddSubclass() {
	this("Add Subclass");
    }

    protected CmdAddSubclass(String name) {
	super(name);
	putValue("show_message", new Boolean(false));
	putValue(Action.SHORT_DESCRIPTION, "Create a new subclass of the selected class.");
    }

    /** The name suggested for a new class made from node. */
    protected String proposedName(PromotTreeNode node) {
	return Promot.getNewClassName("new-" + node.getName());
    }

    /**
     * The node comes from "PromotTreeNode" or the tree selection; the name is asked for once, so a
     * redo creates the class under the same name.
     */
    public void fillValues() {
	super.fillValues();
	if (!hasValue("PromotTreeNode"))
	    putValue("PromotTreeNode", PromotUI.getUI().treeview.getLastSelectedNode());
	PromotTreeNode node = (PromotTreeNode) getValue("PromotTreeNode");
	if (node != null && !hasValue("ClassName"))
	    putValue("ClassName", ClassNameDialog.showDialog(PromotUI.getUI(), proposedName(node)));
    }

    public boolean performable() {
	return hasValue("PromotTreeNode") && hasValue("ClassName");
    }

    /** Creates the class from node; the subclasses override this. */
    protected void create(PromotTreeNode node, String name) throws UserException {
	node.getPromotClass().addSubclass(name);
    }

    public void doIt() {
	String name = (String) getValue("ClassName");
	try {
	    create((PromotTreeNode) getValue("PromotTreeNode"), name);
	    CmdSelectClasses.selectNewClass(name);
	} catch (UserException e) {
	    PromotUI.openErrorBox(e);
	}
    }

    public void undoIt() {
	try {
	    Promot.getPromotTreeNode((String) getValue("ClassName")).delete();
	} catch (ExMissingClass e) {
	} catch (UserException e) {
	    PromotUI.openErrorBox(e);
	}
    }
}
