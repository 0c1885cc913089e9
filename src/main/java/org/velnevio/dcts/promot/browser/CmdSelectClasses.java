package org.velnevio.dcts.promot.browser;

import CyneTor.ExLisp;
import CyneTor.PromotClassProxy;

import java.util.Set;

import javax.swing.Action;
import javax.swing.tree.TreePath;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.util.CmdPromot;
import org.omg.CORBA.UserException;

/** Command Pattern by Erich Gamma.
 *  Extends the tree selection: 0 all classes, 1 the dependencies and 2 the dependents of the
 *  selected classes, 3 their subclasses, 4 their superclasses, 5 the "givenTreeNodes".
 */
public class CmdSelectClasses extends CmdPromot {

    private static final long serialVersionUID = 2750379306826446015L;
    private static final String[] NAMES = { "Select All", "Select All Dependencies", "Select All Dependents", "Select Subclasses",
	    "Select Superclasses", "Select Class" };
    private int mode;

    public CmdSelectClasses(int mode) {
	super(NAMES[mode]);
	this.mode = mode;
	putValue("show_message", new Boolean(false));
	putValue(Action.SHORT_DESCRIPTION, NAMES[mode] + " in the class tree.");
    }

    public boolean performable() {
	return mode != 5 || hasValue("givenTreeNodes");
    }

    public void doIt() {
	PromotTree tree = PromotUI.getUI().treeview;
	TreePath[] paths = tree.tree.getSelectionPaths();
	PromotTreeNode[] selected = tree.getSelectedNodes();
	try {
	    switch (mode) {
	    case 0:
		tree.selectSubtree(new TreePath(tree.tree.getModel().getRoot()));
		break;
	    case 1:
		for (int i = 0; selected != null && i < selected.length; i++)
		    tree.selectClasses(selected[i].getAllDependencies());
		break;
	    case 2:
		for (int i = 0; selected != null && i < selected.length; i++) {
		    PromotClassProxy[] users = selected[i].getPromotClass().getUsingClasses();
		    PromotTreeNode[] nodes = new PromotTreeNode[users.length];
		    for (int j = 0; j < users.length; j++)
			nodes[j] = Promot.getPromotTreeNode(users[j]);
		    tree.selectClasses(nodes);
		}
		break;
	    case 3:
		for (int i = 0; paths != null && i < paths.length; i++)
		    tree.selectSubtree(paths[i]);
		break;
	    case 4:
		for (int i = 0; paths != null && i < paths.length; i++)
		    tree.selectSupertree(paths[i]);
		break;
	    default:
		tree.selectClasses((PromotTreeNode[]) getValue("givenTreeNodes"));
	    }
	} catch (ExLisp e) {
	    PromotUI.openErrorBox(e);
	}
    }

    /** Adds node and all its subclasses to acc and returns acc. */
    public static Set<PromotTreeNode> subClasses(PromotTreeNode node, Set<PromotTreeNode> acc) {
	acc.add(node);
	for (int i = 0; i < node.getChildCount(); i++)
	    subClasses(node.getChildAt(i), acc);
	return acc;
    }

    /**
     * Selects a class that was just created. The server reports the new class asynchronously, so
     * its superclasses are brought up to date first.
     */
    public static void selectNewClass(String name) {
	try {
	    PromotTreeNode node = Promot.getPromotTreeNode(name);
	    for (int i = 0; i < node.getFatherCount(); i++)
		node.getFatherAt(i).update();
	    PromotUI.getUI().treeview.selectClass(node);
	} catch (UserException e) {
	    PromotUI.openErrorBox(e);
	}
    }
}
