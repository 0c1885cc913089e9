/*
 * Supplies the main toolbars and menu items of the visual editor for one PaletteWindow. These
 * cover undo/redo and mode buttons, printing, graphics export, saving, display toggles, model
 * sizing, layouts, modularization, slot search and clipboard commands. Each item is stored under a
 * fixed string key in the inherited menus or buttonsForToolBar map. Most items call straight into
 * the window, its editor or its construction area, so init must set pw before the define methods
 * run. Two checkboxes read their starting state from stored preferences, and one of them writes
 * its state back through PromotUI.setDefault.
 */
package org.velnevio.dcts.promot.vizedit;

import CyneTor.ExLisp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.dialogs.ClassNameDialog;
import org.velnevio.dcts.promot.util.CmdRedo;
import org.velnevio.dcts.promot.util.CmdUndo;
import org.velnevio.dcts.promot.util.CompositionAbstract;
import org.velnevio.dcts.promot.util.Printer;
import org.velnevio.dcts.promot.vizedit.cmds.CmdCopySlotsIntoClipboard;
import org.velnevio.dcts.promot.vizedit.cmds.CmdLayout;
import org.velnevio.dcts.promot.vizedit.cmds.CmdPasteFromClipboard;
import org.velnevio.dcts.promot.vizedit.cmds.CmdRefresh;
import org.velnevio.dcts.promot.vizedit.cmds.CmdSearchSlot;
import org.velnevio.dcts.promot.vizedit.cmds.CmdSetModelSize;
import org.velnevio.dcts.promot.vizedit.layout.LayoutManager;
import org.velnevio.dcts.promot.vizedit.modularization.CmdCreateModuleClassFromSelection;
import org.velnevio.dcts.promot.vizedit.modularization.CmdElevateModuleContent;
import org.tigris.gef.base.CmdSetMode;

public class CompositionEditor extends CompositionAbstract {

    private PaletteWindow pw = null;

    protected void init(PaletteWindow pw) {

        super.init();
        // Both define methods dereference pw through getEditor and constructionArea, so this
        // assignment has to come before them.
        this.pw = pw;
        defineToolBars();
        defineMenuItems();

    }

    @Override
	public void defineToolBars() {

        // Built on the same editor as the Undo and Redo menu items below, so toolbar and menu act
        // on one editor.
        ButtonsUndoRedo tbundoredo = new ButtonsUndoRedo(pw.getEditor());
        buttonsForToolBar.put("toolbarUndoRedo", tbundoredo.getButtons());

        // ButtonsMode registers itself as a mode-change listener on this editor, so its buttons
        // follow mode changes made elsewhere.
        ButtonsMode tbmode = new ButtonsMode(pw.getEditor());
        buttonsForToolBar.put("toolbarMode", tbmode.getButtons());

    }

    /* Define all menu items in this method. */
    @Override
	public void defineMenuItems() {

        // One Printer instance over the construction area is shared by the print-setup and print
        // items below.
        final Printer p = new Printer(pw.constructionArea);
        JMenuItem po = new JMenuItem("Print Setup");
        po.setMnemonic('r');
        po.addActionListener(new ActionListener() {

            @Override
			public void actionPerformed(ActionEvent e) {
                p.showPageDialog();
            }
        });
        menus.put("ModulePrint", po);

        JMenuItem pri = new JMenuItem("Print");
        pri.setMnemonic('P');
        pri.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.CTRL_DOWN_MASK));
        pri.addActionListener(new ActionListener() {

            @Override
			public void actionPerformed(ActionEvent e) {
                p.print();

            }
        });
        menus.put("ModulePrintSetup", pri);

        JMenuItem item = new JMenuItem("Save Graphics To EPS");
        item.setMnemonic('E');
        item.addActionListener(new ActionListener() {

            @Override
			public void actionPerformed(ActionEvent e) {
                pw.saveEPS();
            }
        });
        menus.put("ModuleSaveGraphicsEPS", item);

        item = new JMenuItem("Save Graphics To GIF");
        item.setMnemonic('G');
        item.addActionListener(new ActionListener() {

            @Override
			public void actionPerformed(ActionEvent e) {
                // Passes 1.0 for the plain GIF export, against 0.2 for the icon variant below.
                pw.saveGIF(1.0);
            }
        });
        menus.put("ModuleSaveGraphicsGif", item);

        item = new JMenuItem("Save Graphics To GIF-Icon");
        item.setMnemonic('I');
        item.setToolTipText("Save current graphics to an icon that can be used for representation on module.");
        item.addActionListener(new ActionListener() {

            @Override
			public void actionPerformed(ActionEvent e) {
                // Same export with 0.2 instead of 1.0, producing the variant the tooltip describes
                // as a module icon.
                pw.saveGIF(0.2);
            }
        });
        menus.put("ModuleSaveGraphicsGifIcon", item);

        item = new JMenuItem("Save");
        item.setMnemonic('S');
        item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_DOWN_MASK));
        item.addActionListener(new ActionListener() {

            @Override
			public void actionPerformed(ActionEvent e) {
                pw.saveModel();
            }
        });
        menus.put("ModuleSave", item);

        item = new JMenuItem("Save As...");
        item.setMnemonic('A');
        item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK));
        item.addActionListener(new ActionListener() {

            @Override
			public void actionPerformed(ActionEvent e) {
                try {
                    // The suggested name comes from Promot.getNewClassName applied to "new-" plus
                    // the module name, e.g. "new-foo" for module foo. A null result from the
                    // dialog skips saving, and an ExLisp from either call goes to an error box.
                    String newName = ClassNameDialog.showDialog(pw, Promot.getNewClassName("new-" + pw.module.getName()),
                            "Please enter a new Classname for Saving");

                    if (newName != null)
                        pw.saveModelAs(newName);
                } catch (ExLisp el) {
                    PromotUI.openErrorBox(el);
                }
            }
        });
        menus.put("ModuleSaveAs", item);

        item = new JMenuItem("Close");
        item.setMnemonic('C');
        item.addActionListener(new ActionListener() {

            @Override
			public void actionPerformed(ActionEvent e) {
                pw.dispose();
            }
        });
        menus.put("CloseEditor", item);

        // These are separate CmdUndo and CmdRedo instances from the toolbar buttons, but they are
        // bound to the same editor.
        item = new JMenuItem(new CmdUndo(pw.getEditor()));
        item.setMnemonic('U');
        menus.put("EditorUndo", item);

        item = new JMenuItem(new CmdRedo(pw.getEditor()));
        item.setMnemonic('R');
        menus.put("EditorRedo", item);

        JCheckBoxMenuItem citem = new JCheckBoxMenuItem("Show Terminal Names");
        citem.setMnemonic('S');
        // Starts from the construction area's current setting. The listener maps a deselect to
        // false and any other state change to true.
        citem.setSelected(pw.constructionArea.getShowTerminalLabels());
        citem.addItemListener(new ItemListener() {

            @Override
			public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.DESELECTED)
                    pw.constructionArea.setShowTerminalLabels(false);
                else
                    pw.constructionArea.setShowTerminalLabels(true);

            }
        });

        menus.put("ShowTerminalNames", citem);

        citem = new JCheckBoxMenuItem("Check For Missing Edges And Wrong Connections");
        citem.setMnemonic('C');
        // The initial tick comes from the stored preference and defaults to true when none is
        // saved.
        citem.setSelected(((Boolean) PromotUI.getDefault("ModuleGraphChecker.enable", new Boolean(true))).booleanValue());
        citem.addItemListener(new ItemListener() {

            @Override
			public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.DESELECTED) {
                    // The preference is written even when this window has no graph checker; a live
                    // checker is switched at once in either direction.
                    PromotUI.setDefault("ModuleGraphChecker.enable", new Boolean(false));
                    if (pw.graphChecker != null)
                        pw.graphChecker.setChecking(false);
                } else {
                    PromotUI.setDefault("ModuleGraphChecker.enable", new Boolean(true));
                    if (pw.graphChecker != null)
                        pw.graphChecker.setChecking(true);
                }
            }
        });

        menus.put("CheckNodesAndLinks", citem);

        // Set Size and Fit Size share CmdSetModelSize and differ only in SIZE_GIVEN versus
        // SIZE_FIT.
        item = new JMenuItem(new CmdSetModelSize(CmdSetModelSize.SIZE_GIVEN));
        item.setMnemonic('S');
        // Ctrl+Alt+S keeps Set Size apart from Save (Ctrl+S) and Save As (Ctrl+Shift+S).
        item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.ALT_DOWN_MASK | KeyEvent.CTRL_DOWN_MASK));
        menus.put("SetSize", item);

        item = new JMenuItem(new CmdSetModelSize(CmdSetModelSize.SIZE_FIT));
        item.setMnemonic('F');
        item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.ALT_DOWN_MASK | KeyEvent.CTRL_DOWN_MASK));
        menus.put("FitSize", item);

        // Uses the same broom action class as the toolbar's broom button.
        item = new JMenuItem(new CmdSetMode(ModeBroom.class, "Broom"));
        item.setMnemonic('B');
        menus.put("Broom", item);

        // The six layout items share CmdLayout on the construction area and differ only in the
        // LayoutManager constant; layoutAction is reassigned for each one.
        Action layoutAction = new CmdLayout(pw.constructionArea, LayoutManager.RADIAL_LAYOUT);
        item = new JMenuItem(layoutAction);
        item.setMnemonic('D');
        item.setToolTipText("Nodes in the module are placed on a circle.");
        menus.put("LayoutRadial", item);

        layoutAction = new CmdLayout(pw.constructionArea, LayoutManager.GRID_LAYOUT);
        item = new JMenuItem(layoutAction);
        item.setMnemonic('G');
        item.setToolTipText("Nodes in the module are placed on an orthogonal grid.");
        menus.put("LayoutGrid", item);

        layoutAction = new CmdLayout(pw.constructionArea, LayoutManager.RANDOM_LAYOUT);
        item = new JMenuItem(layoutAction);
        item.setMnemonic('R');
        item.setToolTipText("Nodes in the module are placed randomly.");
        menus.put("LayoutRandom", item);

        layoutAction = new CmdLayout(pw.constructionArea, LayoutManager.SPRING_LAYOUT);
        item = new JMenuItem(layoutAction);
        item.setMnemonic('S');
        item.setToolTipText("Nodes in the module are arranged in an organic manner. The spring layout algorithm is used.");
        menus.put("LayoutSpring", item);

        layoutAction = new CmdLayout(pw.constructionArea, LayoutManager.SIMPLE_COMPOUND_LAYOUT);
        item = new JMenuItem(layoutAction);
        item.setMnemonic('M');
        item
                .setToolTipText("All modules in the model are layouted applying one of the four simple layouts: radial, grid, random or spring layout.");
        menus.put("LayoutCompoundSimple", item);

        layoutAction = new CmdLayout(pw.constructionArea, LayoutManager.COMPOUND_LAYOUT);
        item = new JMenuItem(layoutAction);
        item.setMnemonic('L');
        item
                .setToolTipText("All modules in the model are layouted applying the spring layout. Global relationships between nodes of different modules are considered during layout.");
        menus.put("LayoutCompoundSpring", item);

        item = new JMenuItem(new CmdCreateModuleClassFromSelection());
        menus.put("CreateClassFromSelection", item);

        item = new JMenuItem(new CmdElevateModuleContent(pw));
        menus.put("ElevateModuleContent", item);

        item = new JMenuItem(new CmdSearchSlot());
        item.setMnemonic('E');
        item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, KeyEvent.CTRL_DOWN_MASK));
        menus.put("SearchSlot", item);

        item = new JMenuItem(new CmdRefresh());
        item.setMnemonic('F');
        menus.put("RefreshModule", item);

        item = new JMenuItem(new CmdCopySlotsIntoClipboard());
        item.setMnemonic('C');
        item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_DOWN_MASK));
        menus.put("CopySlots", item);

        // The boolean separates plain paste (false, Ctrl+V) from merge (true, Ctrl+M) within
        // CmdPasteFromClipboard.
        item = new JMenuItem(new CmdPasteFromClipboard(false));
        item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.CTRL_DOWN_MASK));
        item.setMnemonic('P');
        menus.put("PasteSlots", item);

        item = new JMenuItem(new CmdPasteFromClipboard(true));
        item.setMnemonic('M');
        item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M, KeyEvent.CTRL_DOWN_MASK));
        menus.put("MergeSlots", item);

    }

}
