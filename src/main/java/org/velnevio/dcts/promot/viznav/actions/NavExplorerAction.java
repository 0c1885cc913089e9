/*
 * Opens a NavExplorer window for a module node chosen in the main tree. fillValues takes the node
 * from the value store key PromotTreeNode, or else from the tree's last selection, which it then
 * stores. performable accepts only a stored node that is a module. doIt builds a ModuleGraphModel
 * and the explorer on a WorkerThread while a progress message dialog is shown.
 */
package org.velnevio.dcts.promot.viznav.actions;

import CyneTor.ModuleClassProxy;

import javax.swing.JDialog;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.browser.PromotTreeNode;
import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.util.RunnerMessage;
import org.velnevio.dcts.promot.util.WorkerThread;
import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;
import org.velnevio.dcts.promot.viznav.NavExplorer;

public class NavExplorerAction extends CmdPromot {

	private static final long serialVersionUID = -1954633860402122654L;
	protected PromotTreeNode node;

	public NavExplorerAction() {
		this("NavExplorer");
	}

	public NavExplorerAction(String name) {
		super(name);
	}

	public void fillValues() {
		super.fillValues();

		// A node already in the store wins; the tree selection is read only when none is stored,
		// so later calls keep the first node.
		if (getValue("PromotTreeNode") == null) {
			node = PromotUI.getUI().getTree().getLastSelectedNode();
			if (node == null) {
				System.err.println("No TreeNode set in CmdNavExplorer");
				return;
			}
			// Add the selected tree node to value store
			putValue("PromotTreeNode", node);
		}
		node = (PromotTreeNode) getValue("PromotTreeNode");

	}

	public boolean performable() {
		if (hasValue("PromotTreeNode")) {
			return ((PromotTreeNode) getValue("PromotTreeNode")).isModule();
		}
		return false;
	}

	/** Opens a NavExplorer for the given module node in a worker thread */
	public void doIt(PromotTreeNode node) {
		WorkerThread editStarter = new WorkerThread() {
			public void run() {
				JDialog msg = RunnerMessage.showMessage("Building Visual Explorer for " + node.getName() + "...", this);
				ModuleGraphModel model = null;

				if (node.isModule()) {
					// A node that is not a module leaves model null, so no explorer is opened and
					// only the message dialog appears and is disposed.
					model = new ModuleGraphModel((ModuleClassProxy) node.getPromotClass());
				}

				if (model != null) {
					new NavExplorer(model);
				}
				msg.dispose();
			}
		};
		editStarter.start();
	}

	public void doIt() {
		fillValues();
		doIt(node);
	}

	public String getName() {
		if (node != null) {
			return super.getName() + " " + node.getName();
		}
		return super.getName();
	}

}
