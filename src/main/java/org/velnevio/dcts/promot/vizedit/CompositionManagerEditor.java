/*
 * Collects the compositions that apply to the module open in a PaletteWindow and derives the
 * editor's menus, toolbar and figure context menus from them. The constructor creates the menu bar
 * and registers the compositions. buildBars must follow, to fill the menu bar and create the
 * toolbar, since both read the composition list. getPopUpActions builds a figure's context menu
 * from fresh command objects, choosing entries by figure type and by which libraries are present,
 * and leaves out commands that report they cannot be performed.
 */
package org.velnevio.dcts.promot.vizedit;

import CyneTor.ModuleClassProxy;
import CyneTor.PromotClassProxy;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

import org.velnevio.dcts.promot.Configure;
import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.browser.PromotTreeNode;
import org.velnevio.dcts.promot.semantics.DynamicLibrary;
import org.velnevio.dcts.promot.semantics.StructLibrary;
import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.util.CompositionAbstract;
import org.velnevio.dcts.promot.util.PromotToolBar;
import org.velnevio.dcts.promot.vizedit.cmds.CmdChangeClass;
import org.velnevio.dcts.promot.vizedit.cmds.CmdClearParameters;
import org.velnevio.dcts.promot.vizedit.cmds.CmdCopySlot;
import org.velnevio.dcts.promot.vizedit.cmds.CmdCopySlotWithName;
import org.velnevio.dcts.promot.vizedit.cmds.CmdCopySlotsIntoClipboard;
import org.velnevio.dcts.promot.vizedit.cmds.CmdDispose;
import org.velnevio.dcts.promot.vizedit.cmds.CmdFlipNode;
import org.velnevio.dcts.promot.vizedit.cmds.CmdInsertLinkNodeInLinkEdge;
import org.velnevio.dcts.promot.vizedit.cmds.CmdInsertLinkNodeInTerminalEdgeDynamic;
import org.velnevio.dcts.promot.vizedit.cmds.CmdInsertLinkNodeInTerminalEdgeStruct;
import org.velnevio.dcts.promot.vizedit.cmds.CmdNodeDetails;
import org.velnevio.dcts.promot.vizedit.cmds.CmdPasteFromClipboard;
import org.velnevio.dcts.promot.vizedit.cmds.CmdPropagateBusyTerminal;
import org.velnevio.dcts.promot.vizedit.cmds.CmdPropagateTerminal;
import org.velnevio.dcts.promot.vizedit.cmds.CmdRemoveAllHandles;
import org.velnevio.dcts.promot.vizedit.cmds.CmdRotateNode;
import org.velnevio.dcts.promot.vizedit.cmds.CmdSetMapNumber;
import org.velnevio.dcts.promot.vizedit.cmds.CmdSetRightStructAdapterType;
import org.velnevio.dcts.promot.vizedit.graph.LinkEdge;
import org.velnevio.dcts.promot.vizedit.graph.ModuleNode;
import org.velnevio.dcts.promot.vizedit.graph.SlotNode;
import org.velnevio.dcts.promot.vizedit.graph.TerminalEdge;
import org.velnevio.dcts.promot.vizedit.graph.TerminalPort;
import org.velnevio.dcts.promot.vizedit.presentation.FigInternalTerminal;
import org.velnevio.dcts.promot.vizedit.presentation.FigLinkEdge;
import org.velnevio.dcts.promot.vizedit.presentation.FigModuleNode;
import org.velnevio.dcts.promot.vizedit.presentation.FigSlotNode;
import org.velnevio.dcts.promot.vizedit.presentation.FigTerminalEdge;
import org.tigris.gef.graph.presentation.NetEdge;
import org.tigris.gef.presentation.Fig;

/**
 * The editor's counterpart of the browser's composition manager: it assembles the compositions
 * that apply to the edited module, builds the menu bar and toolbar from them, and makes the
 * context menus of the figures.
 */
public class CompositionManagerEditor {
	/**
	 * Supplies the module, editor, construction area and module classes that the commands work on.
	 */
	private PaletteWindow pw;
	/**
	 * The bars merge items with putAll in this order, so a later composition's item replaces an
	 * earlier one with the same key.
	 */
	private Vector<CompositionAbstract> comps = new Vector<CompositionAbstract>();
	private EditorMenuBar menubar;
	private EditorToolBar toolbar;

	/**
	 * The menu bar is created before the compositions. buildBars must be called separately.
	 */
	public CompositionManagerEditor(PaletteWindow pw) {
		this.pw = pw;
		menubar = new EditorMenuBar(this);
		init();
	}

	/** the editor composition always; logic, dynamic and development ones where they apply */
	private void init() {
		// Each composition gets init(pw) before it is added, so it is ready when the bars ask for
		// its items.
		CompositionEditor comp = new CompositionEditor();
		comp.init(pw);
		comps.add(comp);

		ModuleClassProxy module = pw.getModule();
		StructLibrary structLib = Promot.structLib;
		// The logic composition needs the structure library to be loaded and the module to be a
		// structure model or part of that library.
		if (structLib.isPresent() && (structLib.isStructModel(module) || structLib.isPartOfStructLibrary(module))) {
			CompositionLogic logic = new CompositionLogic();
			logic.init(pw);
			comps.add(logic);
		}
		// The dynamic composition likewise needs the dynamic library to be loaded and the module
		// to be a dynamic model.
		if (Promot.dynLib.isPresent() && Promot.dynLib.isDynamicModel(module)) {
			CompositionDynamic dynamic = new CompositionDynamic();
			dynamic.init(pw);
			comps.add(dynamic);
		}
		// Development commands are registered only when the configuration flag is nonzero.
		if (Configure.DEVELOPMENT != 0) {
			CompositionDevelopmentEditor development = new CompositionDevelopmentEditor();
			development.init(pw);
			comps.add(development);
		}
	}

	public void buildBars() {
		// menubar.init clears and rebuilds, so calling buildBars again picks up compositions added
		// since; the toolbar is replaced by a new one.
		menubar.init();
		toolbar = new EditorToolBar();
	}

	/**
	 * Returns the live vector, so callers see and affect the registered compositions.
	 */
	public Vector<CompositionAbstract> getCompositions() {
		return comps;
	}

	public JMenuBar getMenuBar() {
		return menubar;
	}

	/**
	 * null until buildBars has run.
	 */
	public Component getToolBar() {
		return toolbar;
	}

	/** the toolbar: the button groups of all compositions, in the order of EditorToolBar.xml */
	private class EditorToolBar extends PromotToolBar {
		private static final long serialVersionUID = 2718046310470731512L;

		EditorToolBar() {
			// Tool items of all compositions go into one map, later ones replacing earlier ones
			// with the same key.
			for (CompositionAbstract comp : comps)
				buttonsForToolBar.putAll(comp.getToolItems());
			// A failure to load the layout file is only printed, and build still runs with doc
			// unchanged.
			try {
				doc = getXMLDocument("EditorToolBar.xml");
			} catch (Exception e) {
				e.printStackTrace();
			}
			build();
		}
	}

	/**
	 * The context menu of a figure: a Vector of Actions and submenus, null separates groups.
	 */
	public Vector getPopUpActions(Fig fig, MouseEvent me) {
		// New command objects are made on each call, so the values put on them belong to this menu
		// only.
		Vector<Object> actions = new Vector<Object>();
		Editor ed = pw.getEditor();
		if (fig instanceof FigSlotNode) {
			// Details, dispose and the copy entries apply to every slot figure; the module entries
			// are added only when the figure is also a FigModuleNode.
			SlotNode node = (SlotNode) fig.getOwner();
			actions.add(new CmdNodeDetails());
			actions.add(new CmdDispose());
			if (fig instanceof FigModuleNode)
				addModuleActions((FigModuleNode) fig, (ModuleNode) node, ed, actions);
			separate(actions);
			// The three copy commands all work on the slot's model, and the second is relabelled
			// to tell it apart from the first.
			actions.add(new CmdCopySlot(node.getModel()));
			CmdPromot copy = new CmdCopySlotWithName(node.getModel());
			copy.putValue(Action.NAME, "Copy Slot With Name");
			actions.add(copy);
			actions.add(new CmdCopySlotsIntoClipboard(node.getModel()));
			if (fig instanceof FigModuleNode) {
				// Pasting is offered only on module figures, with the figure and the editor passed
				// as values.
				CmdPromot paste = new CmdPasteFromClipboard();
				paste.putValue("FigModuleNode", fig);
				paste.putValue("Editor", ed);
				actions.add(paste);
			}
			CmdPromot clear = new CmdClearParameters();
			clear.putValue("SlotProxy", node.getModel());
			actions.add(clear);
		} else if (fig instanceof FigLinkEdge) {
			actions.add(new CmdInsertLinkNodeInLinkEdge((FigLinkEdge) fig));
			actions.add(new CmdDispose());
			actions.add(new CmdRemoveAllHandles(pw.getConstructionArea()));
		} else if (fig instanceof FigTerminalEdge) {
			FigTerminalEdge fte = (FigTerminalEdge) fig;
			// The slot at the edge's internal port decides which insert entries appear.
			SlotNode inner = (SlotNode) ((TerminalEdge) fig.getOwner()).getInternalPort().getParentNode();
			if (Promot.structLib.isPresent()) {
				// A compound class gets separate input and output insert commands; other classes
				// get one command with no direction.
				if (Promot.structLib.isCompound(inner.getModelClass())) {
					addIfPerformable(actions, named(new CmdInsertLinkNodeInTerminalEdgeStruct(fte, "input"), "Insert Node (input)"));
					addIfPerformable(actions, named(new CmdInsertLinkNodeInTerminalEdgeStruct(fte, "output"), "Insert Node (output)"));
				} else
					addIfPerformable(actions, new CmdInsertLinkNodeInTerminalEdgeStruct(fte, null));
			}
			// With the dynamic library loaded, its insert command is offered too, again only when
			// performable.
			if (Promot.dynLib.isPresent())
				addIfPerformable(actions, new CmdInsertLinkNodeInTerminalEdgeDynamic(fte));
			actions.add(new CmdDispose());
		}
		// Empty for any other kind of figure.
		return actions;
	}

	private void addModuleActions(FigModuleNode fig, ModuleNode node, Editor ed, Vector<Object> actions) {
		// Starts a new group after the details and dispose entries.
		separate(actions);
		CmdPromot rotate = new CmdRotateNode();
		rotate.putValue("ModuleNode", node);
		rotate.putValue("Editor", ed);
		actions.add(rotate);
		// One flip command per axis, each carrying the node and the editor.
		for (int how : new int[] { CmdFlipNode.HORIZONTALLY, CmdFlipNode.VERTICALLY }) {
			CmdPromot flip = new CmdFlipNode(how);
			flip.putValue("ModuleNode", node);
			flip.putValue("Editor", ed);
			actions.add(flip);
		}

		JMenu changeClass = new JMenu("Change Class");
		// Offers every module class of the window except the node's current one. The submenu is
		// added only if that leaves at least one class.
		for (Object o : pw.getModuleClasses()) {
			PromotTreeNode ptn = (PromotTreeNode) o;
			if (!ptn.getName().equals(node.getIsAName()))
				changeClass.add(new CmdChangeClass(node, ptn));
		}
		if (changeClass.getItemCount() > 0)
			actions.add(changeClass);

		separate(actions);
		StructLibrary structLib = Promot.structLib;
		PromotClassProxy cls = node.getModelClass();
		boolean compound = structLib.isPresent() && structLib.isCompound(cls);
		// For each terminal of the module's shape, an unconnected terminal gets a propagate entry.
		// A terminal whose first edge is a link edge gets the busy variant when propagatesBusy
		// allows it and the command is performable.
		for (FigInternalTerminal t : fig.shape.getPortFigs()) {
			Vector<NetEdge> edges = t.getModel().getEdges();
			// Compound classes run once per direction and others once with null, so a compound
			// module with two terminals yields up to four entries and a plain one up to two.
			for (String dir : compound ? new String[] { "input", "output" } : new String[] { null }) {
				if (edges.isEmpty())
					actions.add(new CmdPropagateTerminal(t, dir));
				else if (edges.firstElement() instanceof LinkEdge && propagatesBusy(cls, t.getModel()))
					addIfPerformable(actions, new CmdPropagateBusyTerminal(t, dir));
			}
		}

		separate(actions);
		// Map numbers are offered only with the structure library loaded and only for compound or
		// gate classes; the command takes a list holding just this node.
		if (structLib.isPresent() && (compound || structLib.isGate(cls))) {
			List<ModuleNode> nodes = new ArrayList<ModuleNode>();
			nodes.add(node);
			actions.add(new CmdSetMapNumber(nodes));
		}
		addIfPerformable(actions, new CmdSetRightStructAdapterType(node));
	}

	/** the kinds of modules whose linked terminals CmdPropagateBusyTerminal can propagate */
	private static boolean propagatesBusy(PromotClassProxy cls, TerminalPort t) {
		StructLibrary structLib = Promot.structLib;
		DynamicLibrary dynLib = Promot.dynLib;
		// && binds tighter than ||, so this reads: compound, or gate, or a not-module whose
		// terminal is an input, or the dynamic library is present and the class is storage or part
		// of that library.
		return structLib.isCompound(cls) || structLib.isGate(cls)
				|| structLib.isNot(cls) && structLib.isTerminalInput(t.getModelClass())
				|| dynLib.isPresent() && (dynLib.isStorage(cls) || dynLib.isPartOfDynamicLibrary(cls));
	}

	/** a separator, unless the menu already ends with one */
	private static void separate(Vector<Object> actions) {
		// Also skips the very start, so a menu never begins with a separator or holds two in a
		// row.
		if (!actions.isEmpty() && actions.lastElement() != null)
			actions.add(null);
	}

	private static CmdPromot named(CmdPromot cmd, String label) {
		// Replaces the label the command would show, so two commands of one class can be told
		// apart.
		cmd.putValue(Action.NAME, label);
		return cmd;
	}

	private static void addIfPerformable(Vector<Object> actions, CmdPromot cmd) {
		// Commands that could not run are left out rather than shown disabled.
		if (cmd.performable())
			actions.add(cmd);
	}
}
