/*
 * Builds the main browser's menu entries and registers each under a string key in the inherited
 * menus table. Each key is wired to a command action for model creation, file open and save,
 * import and export, undo and redo, class editing, selection, viewing, options or help. init must
 * store the PromotUI before defineMenuItems runs, because the undo and redo entries read its ce
 * field and the QuickView toggle calls split and unsplit on it. The Open Recent submenu is rebuilt
 * from the recent-file list each time it is selected. Two check-box entries keep their state in
 * PromotUI defaults.
 */
package org.velnevio.dcts.promot.browser;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import org.velnevio.dcts.promot.ModelType;
import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.aggregation.CmdViewMathModel;
import org.velnevio.dcts.promot.dialogs.CmdAboutDialog;
import org.velnevio.dcts.promot.dialogs.CmdCNAImport;
import org.velnevio.dcts.promot.dialogs.CmdCustomizeUndoRedo;
import org.velnevio.dcts.promot.dialogs.CmdDianaOutput;
import org.velnevio.dcts.promot.dialogs.CmdDivaData;
import org.velnevio.dcts.promot.dialogs.CmdDivaOptionsDialog;
import org.velnevio.dcts.promot.dialogs.CmdDivaOutput;
import org.velnevio.dcts.promot.dialogs.CmdHtmlExport;
import org.velnevio.dcts.promot.dialogs.CmdMatlabOutputDialog;
import org.velnevio.dcts.promot.dialogs.CmdMdlOptionsDialog;
import org.velnevio.dcts.promot.dialogs.CmdModularizeSBML;
import org.velnevio.dcts.promot.dialogs.CmdRunScript;
import org.velnevio.dcts.promot.dialogs.CmdSBMLExport;
import org.velnevio.dcts.promot.dialogs.CmdSBMLImport;
import org.velnevio.dcts.promot.dialogs.CmdSearchClass;
import org.velnevio.dcts.promot.dialogs.CmdStructureExport;
import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.util.CmdRedo;
import org.velnevio.dcts.promot.util.CmdReset;
import org.velnevio.dcts.promot.util.CmdUndo;
import org.velnevio.dcts.promot.util.CompositionAbstract;
import org.velnevio.dcts.promot.vizedit.CmdVizEdit;

public class CompositionBrowser extends CompositionAbstract {
    private PromotUI promotui;
    /**
     * Number of recent files requested for the Open Recent submenu.
     */
    private static int MAX_RECENT=8;
    /**
     * Built in defineMenuItems and refilled by updateRecent; it is a field so that the menu
     * listener and updateRecent share it.
     */
    private JMenu openRecent;

    protected void init(PromotUI promui) {
	// Base setup comes first, and defineMenuItems below relies on promotui, so the assignment must
	// come before that call.
	super.init();
	promotui=promui;
	defineToolBars();
	defineMenuItems();
    }

    public void defineToolBars() {
    }

    public void defineMenuItems() {
	JMenuItem mi;

	mi=new JMenuItem(new CmdCreateNewModel(ModelType.LOGICAL));
	mi.setMnemonic('L');
	menus.put("NewLogicalModel",mi);

	mi=new JMenuItem(new CmdCreateNewModel(ModelType.DYNAMICAL));
	mi.setMnemonic('D');
	menus.put("NewDynamicalModel",mi);

	menus.put("Open",new JMenuItem(new CmdOpen()));

	openRecent=new JMenu("Open Recent");
	openRecent.setMnemonic('R');
	// Refreshing on every selection keeps the submenu current with files opened after the menu was
	// built.
	openRecent.addMenuListener(new MenuListener() {
		public void menuCanceled(MenuEvent e) {
		}
		public void menuSelected(MenuEvent e) {
		    updateRecent();
		}
		public void menuDeselected(MenuEvent e) {
		}
	    });
	// Fills the submenu once at build time so it already has entries before its first selection.
	updateRecent();
	menus.put("RecentFiles",openRecent);

	// Argument 0 saves every node in the tree and 1 saves only the selected nodes, as the tooltips
	// state.
	Action save_all= new CmdSaveClasses(0);
	mi=new JMenuItem(save_all);
	mi.setToolTipText("Save all Nodes from the Promot-Tree");
	mi.setMnemonic('A');
	menus.put("SaveAll",mi);

	Action save_sel= new CmdSaveClasses(1);
	mi=new JMenuItem(save_sel);
	mi.setToolTipText("Save the selected Nodes from the Promot-Tree.");
	mi.setMnemonic('S');
	menus.put("SaveSelected",mi);

	Action refresh=new CmdReset();
	mi=new JMenuItem(refresh);
	menus.put("Refresh",mi);

	mi = new JMenuItem(new CmdRunScript());
	mi.setToolTipText("Run perl scripts to generate mdl code.");
	mi.setMnemonic('U');
	menus.put("RunScript", mi);

	mi=new JMenuItem(new CmdSBMLImport(PromotUI.getUI()));
	mi.setMnemonic('S');
	menus.put("ImportSBML",mi);

        mi=new JMenuItem(new CmdCNAImport(PromotUI.getUI()));
        mi.setToolTipText("Import Logical Model from CNA files");
        mi.setMnemonic('L');
        menus.put("ImportLogical", mi);

        Action outputDiana= new CmdDianaOutput(PromotUI.getUI());
	mi=new JMenuItem(outputDiana);
	mi.setMnemonic('A');
	menus.put("OutputDiana",mi);

	Action outputDiva= new CmdDivaOutput(PromotUI.getUI());
	mi=new JMenuItem(outputDiva);
	mi.setMnemonic('D');
	menus.put("OutputDiva",mi);

	CmdMatlabOutputDialog outputMatlab= new CmdMatlabOutputDialog(PromotUI.getUI());
	mi=new JMenuItem(outputMatlab);
	mi.setMnemonic('M');
	menus.put("OutputMatlab",mi);

	mi = new JMenuItem(new CmdStructureExport());
        mi.setMnemonic('L');
	menus.put("OutputLogical", mi);

        mi = new JMenuItem(new CmdSBMLExport(PromotUI.getUI()));
        menus.put("ExportSbml", mi);
	
    mi = new JMenuItem(new CmdHtmlExport());
    menus.put("ExportHtml",  mi);

	Action exit=new CmdExit(CmdExit.EXIT_UI);
	mi=new JMenuItem(exit);
	menus.put("ExitUIOnly",mi);
	Action quitServer=new CmdExit(CmdExit.EXIT_ALL);
	mi=new JMenuItem(quitServer);
	menus.put("ExitUIAndServer",mi);

	// Undo and redo share the PromotUI's ce object, which is why promotui must be set before this
	// method runs.
	mi=new JMenuItem(new CmdUndo(promotui.ce));
	menus.put("BrowserUndo",mi);
	mi=new JMenuItem(new CmdRedo(promotui.ce));
	menus.put("BrowserRedo",mi);

	mi=new JMenuItem(new CmdAddSubclass());
	mi.setMnemonic('l');
	menus.put("AddSubclass",mi);

	mi=new JMenuItem(new CmdCopyClass());
	mi.setMnemonic('C');
	menus.put("CopyClass",mi);

	Action edit=new CmdEditSource("Edit Source");
	mi=new JMenuItem(edit);
	mi.setMnemonic('E');
	menus.put("EditSource", mi);

	Action remove=new CmdRemoveUnusedParameters();
	mi=new JMenuItem(remove);
	mi.setMnemonic('R');
	menus.put("RemoveUnused",mi);

        Action vizEdit = new CmdVizEdit();
        // Enter with no modifier key triggers visual editing.
        vizEdit.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0)); 
	mi=new JMenuItem(vizEdit);
	menus.put("VisualEdit",mi);
        
	Action delete=new CmdDelete("Delete");
	mi=new JMenuItem(delete);
	menus.put("Delete", mi);

	Action delete_all=new CmdDeleteAll("Delete All");
	mi=new JMenuItem(delete_all);
	mi.setMnemonic('A');
	menus.put("DeleteAll",mi);

	Action search=new CmdSearchClass("Search");
	mi=new JMenuItem(search);
	mi.setMnemonic('e');
	menus.put("Search",mi);

	mi = new JMenuItem(new CmdDivaData(PromotUI.getUI(), null, "Parametrize from DIVA"));
	mi.setMnemonic('P');
	menus.put("ParametrizeFromDiva", mi);

	// Selection mode codes: 0 all classes, 3 subclasses, 4 superclasses, 1 all dependencies, 2 all
	// dependents; the numeric order differs from the order in which the entries are added.
	mi = new JMenuItem(new CmdSelectClasses(0));
	mi.setMnemonic('A');
	menus.put("SelectAll", mi);
	mi = new JMenuItem(new CmdSelectClasses(3));
	mi.setMnemonic('B');
	menus.put("SelectSubClasses", mi);
	mi = new JMenuItem(new CmdSelectClasses(4));
	mi.setMnemonic('P');
	menus.put("SelectSuperClasses", mi);
	mi = new JMenuItem(new CmdSelectClasses(1));
	mi.setMnemonic('D');
	menus.put("SelectAllDependencies", mi);
	mi = new JMenuItem( new CmdSelectClasses(2));
	mi.setMnemonic('E');
	menus.put("SelectAllDependents", mi);

	Action view=new CmdViewSource("View Source");
	mi=new JMenuItem(view);
	mi.setMnemonic('V');
	menus.put("ViewSource", mi);

	// The explorer command is looked up by class name; when getNamedCmd returns null, no
	// VisualExplorer key is registered.
	CmdPromot cmd = CmdPromot.getNamedCmd("org.velnevio.dcts.promot.viznav.actions.NavExplorerAction", "Visual Explorer");
	if (cmd != null) {
	    mi=new JMenuItem(cmd);
	    mi.setMnemonic('E');
	    menus.put("VisualExplorer", mi);
	}
	// 0 shows superclasses and 1 shows subclasses.
	mi=new JMenuItem(new CmdShowHeritage(0,"Superclasses"));
        mi.setMnemonic('S');
        menus.put("ViewSuperClasses", mi);
	mi=new JMenuItem(new CmdShowHeritage(1,"Subclasses"));
        mi.setMnemonic('u');
        menus.put("ViewSubClasses", mi);
        mi=new JMenuItem(new CmdViewMathModel());
        mi.setMnemonic('M');
        menus.put("ViewMathModel", mi);
        final JCheckBoxMenuItem split = new JCheckBoxMenuItem("Show QuickView");
        split.setMnemonic('S');
        // Starts from the stored default, or false when none is stored; the state is set before
        // the listener is attached, so building the menu neither splits nor unsplits the window.
        Boolean splitDef = (Boolean)PromotUI.getDefault("PromotMenu.showQuickView");
        if (splitDef != null)
            split.setSelected(splitDef.booleanValue());
        else
            split.setSelected(false);
        // Each toggle stores the new state as the default and splits or unsplits the window to
        // match.
        split.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == ItemEvent.DESELECTED) {
                        PromotUI.setDefault("PromotMenu.showQuickView", new Boolean(false));
                        promotui.unsplit();
                    } else {
                        PromotUI.setDefault("PromotMenu.showQuickView", new Boolean(true));
                        promotui.split();
                    }
                }
            });
        menus.put("ShowQuickView", split);
        mi=new JMenuItem(new CmdMdlOptionsDialog());
        mi.setMnemonic('M');
        menus.put("MDLOptions", mi);
        mi=new JMenuItem(new CmdDivaOptionsDialog());
        mi.setMnemonic('D');
        menus.put("DivaOptions", mi);
        mi=new JMenuItem(new CmdCustomizeUndoRedo());
        mi.setMnemonic('C');
        menus.put("CustomizeUndoRedo", mi);
        final JCheckBoxMenuItem UseEmacs = new JCheckBoxMenuItem("Use Emacs As Editor");
        UseEmacs.setMnemonic('U');
        // Starts unselected; the listener is attached before the stored default is applied below,
        // so switching to selected there fires it and writes true back.
        UseEmacs.setSelected(false);
        UseEmacs.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == ItemEvent.DESELECTED) {
                        PromotUI.setDefault("PromotMenu.useEmacs", new Boolean(false));
                    } else {
                        PromotUI.setDefault("PromotMenu.useEmacs", new Boolean(true));
                    }
                }
            });
        // Without Emacs the item stays disabled and unselected, and the default is left untouched.
        UseEmacs.setEnabled(Promot.hasEmacs());
        // Example: with Emacs present and no stored default, the item becomes selected, which
        // fires the listener and stores true; a stored false leaves the state unchanged and fires
        // nothing.
        if (UseEmacs.isEnabled()) {
            Boolean use = (Boolean)PromotUI.getDefault("PromotMenu.useEmacs");
            if (use != null) {
                UseEmacs.setSelected(use.booleanValue());
            } else {
                UseEmacs.setSelected(true);
            }
        }
        menus.put("UseEmacs", UseEmacs);
        mi = new JMenuItem(new CmdModularizeSBML());
        mi.setMnemonic('M');
        menus.put("ModularSBML", mi);
        mi = new JMenuItem(new CmdAboutDialog());
        mi.setMnemonic('a');
        menus.put("About", mi);
        mi = new JMenuItem(new CmdStartOnlineHelp());
        mi.setMnemonic('O');
        menus.put("OnlineHelp", mi);
    }

    /**
     * Rebuilds the submenu from scratch. Each recent file becomes a CmdOpen action labelled with
     * its path, with its accelerator and mnemonic cleared so the entries carry no key shortcut,
     * and with the file stored under the "File" value.
     */
    protected void updateRecent() {
	// Clearing first keeps repeated refreshes from stacking duplicate entries.
	openRecent.removeAll();
	File[] recent=CmdOpen.getRecentFiles(MAX_RECENT);
	for (int i=0; i<recent.length; i++) {
	    CmdOpen fopen=new CmdOpen("Load "+recent[i].toString());
	    fopen.putValue(Action.ACCELERATOR_KEY,null);
	    fopen.putValue(Action.SHORT_DESCRIPTION,"Reopen "+recent[i].toString());
	    fopen.putValue(Action.MNEMONIC_KEY,null);
	    fopen.putValue("File", recent[i]);
	    openRecent.add(fopen);
	}
    }
}
