/*
 * Context menu for one class node, built once and reused. show() resolves the node under the
 * mouse, refresh() hands that node to each action and enables items from the node's flags, and
 * then the menu appears. On a Protree the node comes from the tree path closest to the point; on a
 * class popup panel it comes from the class visual at that point.
 */
package org.velnevio.dcts.promot.browser;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.velnevio.dcts.promot.dag.PromotClassPopupPanel;
import org.velnevio.dcts.promot.heritage.PromotClassVisual;
import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.vizedit.CmdVizEdit;

public class PromotTreeNodePopup extends JPopupMenu {
	private static final long serialVersionUID = 4082309058486511875L;
	private Action view,edit,vizedit,addsubclass,copyclass,selectClass,
		   navexplorer,delete,superclasses,subclasses;
	private Action changeIcon;
	private CmdChangeAbstract changeAbstract;
	private CmdChangeModel changeModel;
	private JMenu changeProperty;
	private PromotTreeNode node;
	/**
	 * True only when the menu was last shown over a Protree.
	 */
	private boolean onTree;

	public PromotTreeNodePopup() {
		JMenuItem MenuItem;
		
		MenuItem=new JMenuItem(selectClass=new CmdSelectClasses(5));
		add(MenuItem);
		
		view=new CmdViewSource("View Source");
		MenuItem=new JMenuItem(view);
		add(MenuItem);
		
		MenuItem=new JMenuItem(superclasses=new CmdShowHeritage(0,"Superclasses"));
		add(MenuItem);
		MenuItem=new JMenuItem(subclasses=new CmdShowHeritage(1,"Subclasses"));
		add(MenuItem);
		
		// Looked up by name; when no action is found, the item is left out and the field stays
		// null.
		navexplorer = CmdPromot.getNamedCmd("org.velnevio.dcts.promot.viznav.actions.NavExplorerAction", "Visual Explorer");
		if (navexplorer != null) {
			MenuItem=new JMenuItem(navexplorer);
			add(MenuItem);
		}
		
 		addSeparator();
		add(new JMenuItem(addsubclass = new CmdAddSubclass()));
		add(new JMenuItem(copyclass = new CmdCopyClass()));
		edit = new CmdEditSource("Edit Source");
		MenuItem=new JMenuItem(edit);
		add(MenuItem);
		
        vizedit = new CmdVizEdit("Visual Edit");
		MenuItem=new JMenuItem(vizedit);
		add(MenuItem);
		
		delete=new CmdDelete("Delete");
		MenuItem=new JMenuItem(delete);
		add(MenuItem);
		
		changeProperty = new JMenu("Change Property");
		changeIcon=new CmdChangeIcon();
        MenuItem = new JMenuItem(changeIcon);
		changeProperty.add(MenuItem);
		changeAbstract=new CmdChangeAbstract();
        MenuItem = new JMenuItem(changeAbstract);
		changeProperty.add(MenuItem);
		changeModel=new CmdChangeModel();
        MenuItem = new JMenuItem(changeModel);
		changeProperty.add(MenuItem);
		add(changeProperty);
	}

	
	private void refresh() {
		// Without a node, the actions keep their previous node and enabled states.
		if (node == null) return;
		
		PromotTreeNode []popupList=new PromotTreeNode[1];
		popupList[0]=node;
		// The select action takes the node inside a one element array under its own key.
		selectClass.putValue("givenTreeNodes",popupList);

		// navexplorer may be null and is skipped.
		Action[] actions = {
			view, edit, addsubclass, copyclass, vizedit, delete, superclasses, subclasses, navexplorer, changeIcon
		};
		for (int i = 0; i < actions.length; i++) {
			if (actions[i] != null) {
				actions[i].putValue("PromotTreeNode",node);
			}
		}

		boolean 
			internal= node.isInternal(),
			module = node.isModule(),
			children= node.getChildCount() > 0,
			fathers = node.getFatherCount() > 0,
			locked = node.isLocked();

		view.setEnabled(!internal);
		superclasses.setEnabled(fathers);
		subclasses.setEnabled(children);
		if (navexplorer != null) navexplorer.setEnabled(module && !internal);
		// Adding a subclass is allowed for a leaf, or when the first child is not internal; a
		// class whose first child is internal gets the item greyed out.
		addsubclass.setEnabled(!children || !(node.getChildAt(0).isInternal()));
		copyclass.setEnabled(!internal);
		// Editing, visual editing, deleting and changing the icon also require the class to be
		// unlocked.
		edit.setEnabled(!internal && ! locked);
		vizedit.setEnabled(module && !internal && ! locked);
		delete.setEnabled(!internal && ! locked);
		changeIcon.setEnabled(!internal && !locked);
		changeAbstract.setEnabled(!internal);
		changeAbstract.setNode(node);
		changeModel.setEnabled(!internal);
		changeModel.setNode(node);
	}


	private PromotTreeNode getNode(PromotClassPopupPanel comp, int x, int y) {
		// The cast assumes the component at the point is a PromotClassVisual whose model is a tree
		// node.
		return (PromotTreeNode) ((PromotClassVisual)comp.getComponentAt(x,y)).getModel();
	}

	/**
	 * Uses the row closest to the point, so a click beside any row still yields that row's node.
	 */
	private PromotTreeNode getNode(Protree comp, int x, int y) {
	  return (PromotTreeNode)
		comp.getClosestPathForLocation(x,y).
		getLastPathComponent();
	}

	public PromotTreeNode getNode() {
		return node;
	}

	public boolean isOnTree() {
		return onTree;
	}

	public void show(Component comp, int x, int y, PromotTreeNode aNode) {
		node = aNode;
		refresh();
		super.show(comp,x,y);
	}

	/**
	 * Overrides the plain show so every caller, such as the tree's mouse listener, resolves the
	 * node first.
	 */
	public void show(Component comp, int x, int y) {
		PromotTreeNode aNode = null;
		onTree = false;
		if (Protree.class.isInstance(comp)) {
			aNode = getNode((Protree)comp, x, y);
		onTree = true;
		} else if (PromotClassPopupPanel.class.isInstance(comp)) {
			aNode = getNode((PromotClassPopupPanel)comp, x, y);
		} else {
			// An unknown component is printed, and the menu still shows, with a null node.
			System.err.println("PromotTreeNodePopup: Do not know where I am " + comp.toString());
		}
		show(comp, x, y, aNode);
	}


}
