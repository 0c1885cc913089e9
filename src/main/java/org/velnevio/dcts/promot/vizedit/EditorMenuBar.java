/*
 * Lays out the editor's menus from a fixed table of menu names, mnemonics and item keys, taking
 * each item from the compositions of a CompositionManagerEditor. init merges all their menu items
 * into one map, then fills each menu with the items found. Separators go only between groups that
 * kept items, and menus left empty are not added.
 */
package org.velnevio.dcts.promot.vizedit;

import java.util.Hashtable;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.velnevio.dcts.promot.util.CompositionAbstract;

/**
 * The menu bar of the visual editor, built from the menu items the compositions of a
 * CompositionManagerEditor define. Items no composition defines are left out.
 */
public class EditorMenuBar extends JMenuBar {

	private static final long serialVersionUID = -4513650436580306421L;

	/** menu name, mnemonic and item keys; null separates groups */
	private static final Object[][] LAYOUT = {
		{ "Module", 'M', "ModuleSave", "ModuleSaveAs", null, "ModuleSaveGraphicsEPS", "ModuleSaveGraphicsGif",
			"ModuleSaveGraphicsGifIcon", null, "ModulePrint", "ModulePrintSetup", null, "CloseEditor" },
		{ "Edit", 'E', "EditorUndo", "EditorRedo", null, "CopySlots", "PasteSlots", "MergeSlots", null,
			"SearchSlot", "RefreshModule" },
		{ "View", 'V', "ShowTerminalNames", "CheckNodesAndLinks", "ShowIgnoredCheckBox" },
		{ "Layout", 'L', "Broom", null, "LayoutRadial", "LayoutGrid", "LayoutRandom", "LayoutSpring", null,
			"LayoutCompoundSimple", "LayoutCompoundSpring" },
		{ "Tools", 'T', "SetSize", "FitSize", null, "CreateClassFromSelection", "ElevateModuleContent", null,
			"SetMapNumber", "CheckConsist", null, "CompareSlots", "SetParameterValue" } };

	private CompositionManagerEditor manager;

	public EditorMenuBar(CompositionManagerEditor manager) {
		this.manager = manager;
	}

	/** (re)builds the menus from the registered compositions */
	public void init() {
		// Clearing first lets init run again without doubling the menus.
		removeAll();
		Hashtable<String, JMenuItem> items = new Hashtable<String, JMenuItem>();
		// When two compositions define the same key, the later one's item wins.
		for (CompositionAbstract comp : manager.getCompositions())
			items.putAll(comp.getMenuItems());
		for (Object[] def : LAYOUT) {
			JMenu menu = new JMenu((String) def[0]);
			// The char literal in the table is boxed to a Character, then unboxed here and widened
			// to the int that setMnemonic takes.
			menu.setMnemonic((Character) def[1]);
			boolean separate = false;
			for (int i = 2; i < def.length; i++) {
				if (def[i] == null) {
					// A null only marks a boundary, and the separator is emitted when the next
					// found item is added. If ModuleSave and ModuleSaveAs are both missing, Module
					// therefore starts with ModuleSaveGraphicsEPS and no separator, and trailing
					// or doubled separators never appear.
					separate = menu.getMenuComponentCount() > 0;
					continue;
				}
				JMenuItem item = items.get(def[i]);
				if (item == null)
					continue;
				if (separate)
					menu.addSeparator();
				separate = false;
				menu.add(item);
			}
			// A menu none of whose keys are defined is left off the bar entirely.
			if (menu.getMenuComponentCount() > 0)
				add(menu);
		}
	}
}
