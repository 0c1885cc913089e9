package org.velnevio.dcts.promot.browser;

import java.util.Hashtable;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.util.CompositionAbstract;

/**
 * The menu bar of the main window. It places the menu items of the registered compositions by
 * their keys; a missing key is left out. Items that need a selected class follow the selection.
 */
public class BrowserMenuBar extends JMenuBar implements TreeSelectionListener {

	private static final long serialVersionUID = -7745112049908484613L;

	/**
	 * One string per menu: title and mnemonic, then the keys; "-" is a separator and
	 * ">Title|M:key,key" a submenu.
	 */
	private static final String[] LAYOUT = {
		"File|F;>New|N:NewLogicalModel,NewDynamicalModel;Open;RecentFiles;-;SaveAll;SaveSelected;-;"
				+ ">Import|I:ImportSBML,ImportLogical,ModularSBML;"
				+ ">Output|T:OutputDiana,OutputDiva,OutputMatlab,OutputLogical,ExportSbml,ExportHtml;RunScript;-;ExitUIOnly;ExitUIAndServer",
		"Edit|E;BrowserUndo;BrowserRedo;-;Search;>Select|S:SelectAll,SelectSubClasses,SelectSuperClasses,SelectAllDependencies,SelectAllDependents",
		"Class|C;AddSubclass;CopyClass;EditSource;VisualEdit;RemoveUnused;ParametrizeFromDiva;-;Delete;DeleteAll",
		"View|V;ViewSource;VisualExplorer;>Hierarchy|H:ViewSuperClasses,ViewSubClasses;ViewMathModel;-;ShowQuickView;Refresh",
		"Options|O;MDLOptions;DivaOptions;CustomizeUndoRedo;UseEmacs",
		"Development|D;ChangeGCParameter;StartGC",
		"Help|H;About;OnlineHelp" };

	/** The items that need a selected class. */
	private static final String[] CLASS_ITEMS = { "ViewSource", "ViewSuperClasses", "ViewSubClasses", "VisualExplorer", "AddSubclass",
		"CopyClass", "EditSource", "Delete", "RemoveUnused", "VisualEdit", "ViewMathModel", "OutputDiana", "OutputDiva", "OutputMatlab",
		"OutputLogical", "ExportSbml", "ExportHtml", "ParametrizeFromDiva", "SaveSelected", "SelectSubClasses", "SelectSuperClasses",
		"SelectAllDependencies", "SelectAllDependents" };

	private PromotUI ui;
	private Hashtable<String, JMenuItem> items = new Hashtable<String, JMenuItem>();

	public BrowserMenuBar(PromotUI ui) {
		this.ui = ui;
	}

	/** Builds the menus; the compositions must exist. */
	public void init() {
		for (CompositionAbstract comp : ui.getCompositionManager().getCompositions()) {
			items.putAll(comp.getMenuItems());
		}
		for (String spec : LAYOUT) {
			String[] parts = spec.split(";");
			JMenu menu = menu(parts[0]);
			for (int i = 1; i < parts.length; i++) {
				if (parts[i].equals("-")) {
					if (menu.getMenuComponentCount() > 0)
						menu.addSeparator();
				} else if (parts[i].startsWith(">")) {
					String[] sub = parts[i].substring(1).split(":");
					JMenu submenu = menu(sub[0]);
					for (String key : sub[1].split(","))
						add(submenu, key);
					if (submenu.getMenuComponentCount() > 0)
						menu.add(submenu);
				} else {
					add(menu, parts[i]);
				}
			}
			if (menu.getMenuComponentCount() > 0)
				add(menu);
		}
	}

	private static JMenu menu(String titleAndMnemonic) {
		String[] t = titleAndMnemonic.split("\\|");
		JMenu menu = new JMenu(t[0]);
		menu.setMnemonic(t[1].charAt(0));
		return menu;
	}

	private void add(JMenu menu, String key) {
		if (items.containsKey(key))
			menu.add(items.get(key));
	}

	private void enable(String key, boolean enabled) {
		if (items.containsKey(key))
			items.get(key).setEnabled(enabled);
	}

	/** Disables every item that needs a selected class. */
	public void disableClass() {
		for (String key : CLASS_ITEMS)
			enable(key, false);
	}

	/**
	 * Enables the class items by the rules of the tree node popup. The event's lead path is used:
	 * the tree updates its own lead path after notifying this listener.
	 */
	public void valueChanged(TreeSelectionEvent e) {
		TreePath lead = e.getNewLeadSelectionPath();
		PromotTreeNode node = lead == null ? null : (PromotTreeNode) lead.getLastPathComponent();
		if (node == null) {
			disableClass();
			return;
		}
		boolean internal = node.isInternal(), module = node.isModule(), children = node.getChildCount() > 0,
				fathers = node.getFatherCount() > 0, locked = node.isLocked();
		for (String key : CLASS_ITEMS)
			enable(key, module && !internal);
		for (String key : new String[] { "SaveSelected", "SelectSubClasses", "SelectSuperClasses", "SelectAllDependencies", "SelectAllDependents" })
			enable(key, true);
		enable("ViewSource", !internal);
		enable("CopyClass", !internal);
		enable("ViewSuperClasses", fathers);
		enable("ViewSubClasses", children);
		enable("AddSubclass", !children || !node.getChildAt(0).isInternal());
		enable("EditSource", !internal && !locked);
		enable("Delete", !internal && !locked);
		enable("RemoveUnused", !internal && !locked);
		enable("VisualEdit", module && !internal && !locked);
	}
}
