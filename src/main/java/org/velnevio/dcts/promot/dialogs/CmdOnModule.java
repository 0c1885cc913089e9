package org.velnevio.dcts.promot.dialogs;

import java.awt.Frame;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.browser.PromotTreeNode;
import org.velnevio.dcts.promot.util.CmdPromot;

/**
 * Base of the commands on one module class: the "PromotTreeNode" value or the tree selection,
 * performable for non-internal modules only. The parent may be null while the menus are built;
 * the main window is taken then.
 */
public abstract class CmdOnModule extends CmdPromot {

	private static final long serialVersionUID = -4133389745620557180L;
	protected Frame parent;

	public CmdOnModule(Frame parent, String name) {
		super(name);
		this.parent = parent;
		putValue("show_message", Boolean.FALSE);
	}

	public void fillValues() {
		super.fillValues();
		if (!hasValue("PromotTreeNode"))
			putValue("PromotTreeNode", PromotUI.getUI().treeview.getLastSelectedNode());
	}

	public boolean performable() {
		PromotTreeNode node = getNode();
		return node != null && node.isModule() && !node.isInternal();
	}

	protected PromotTreeNode getNode() {
		return (PromotTreeNode) getValue("PromotTreeNode");
	}

	protected Frame parentFrame() {
		return parent != null ? parent : PromotUI.getUI();
	}
}
