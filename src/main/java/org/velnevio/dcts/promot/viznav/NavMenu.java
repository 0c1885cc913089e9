/*
 * Builds the explorer's Swing menu bar and its right-click popup menus. Each entry is backed by a
 * CmdPromot action bound to the graph view, the reader's root node, or a picked node or edge. The
 * constructor copies the view and canvas out of the explorer's network panel, so that panel must
 * already have run its create step; otherwise the view is null and building the menu bar fails at
 * the first call on the view. The menu bar is built once and installed on the explorer. The popups
 * are rebuilt on every right-button release, so their check states are read fresh from the picked
 * element.
 */
package org.velnevio.dcts.promot.viznav;

import edu.umd.cs.piccolo.PCamera;
import edu.umd.cs.piccolo.PCanvas;
import edu.umd.cs.piccolo.event.PBasicInputEventHandler;
import edu.umd.cs.piccolo.event.PInputEvent;

import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.border.BevelBorder;

import org.velnevio.dcts.promot.ModelType;
import org.velnevio.dcts.promot.dialogs.CmdStructureExport;
import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.viznav.actions.AddHandleAction;
import org.velnevio.dcts.promot.viznav.actions.CloseAction;
import org.velnevio.dcts.promot.viznav.actions.ExportGraphicsAction;
import org.velnevio.dcts.promot.viznav.actions.ExportGraphmlAction;
import org.velnevio.dcts.promot.viznav.actions.FishEyeZoomAction;
import org.velnevio.dcts.promot.viznav.actions.FocusZoomAction;
import org.velnevio.dcts.promot.viznav.actions.GoToAction;
import org.velnevio.dcts.promot.viznav.actions.GridLayerAction;
import org.velnevio.dcts.promot.viznav.actions.HierarchyZoomAction;
import org.velnevio.dcts.promot.viznav.actions.ImportAttributesAction;
import org.velnevio.dcts.promot.viznav.actions.ImportLayoutAction;
import org.velnevio.dcts.promot.viznav.actions.InteractiveZoomAction;
import org.velnevio.dcts.promot.viznav.actions.NavPreferencesAction;
import org.velnevio.dcts.promot.viznav.actions.OrthogonalLayoutAction;
import org.velnevio.dcts.promot.viznav.actions.OverviewLayerAction;
import org.velnevio.dcts.promot.viznav.actions.RemoveAllHandlesAction;
import org.velnevio.dcts.promot.viznav.actions.RemoveHandleAction;
import org.velnevio.dcts.promot.viznav.actions.SaveScenariosAction;
import org.velnevio.dcts.promot.viznav.actions.SearchAction;
import org.velnevio.dcts.promot.viznav.actions.SelectAction;
import org.velnevio.dcts.promot.viznav.actions.ShowHideContentAction;
import org.velnevio.dcts.promot.viznav.actions.ShowHideIconAction;
import org.velnevio.dcts.promot.viznav.actions.ShowHideLabelAction;
import org.velnevio.dcts.promot.viznav.actions.ShowHideLabelBoxAction;
import org.velnevio.dcts.promot.viznav.actions.ShowLegendModeAction;
import org.velnevio.dcts.promot.viznav.actions.ShowLegendScenarioAction;
import org.velnevio.dcts.promot.viznav.actions.ShowStatisticsAction;
import org.velnevio.dcts.promot.viznav.actions.SquiggleLayerAction;
import org.velnevio.dcts.promot.viznav.actions.StatusLayerAction;
import org.velnevio.dcts.promot.viznav.actions.VisualScenarioAction;
import org.velnevio.dcts.promot.viznav.data.io.graphml.GraphmlWriter;

/**
 * Creates and manages the menu bar and the popup menus of the graph
 * explorer. These menus are used to control the appearance of nodes and edges.
 * Methods called from menu items are <code>CmdPromot</code>-Actions
 * (subclasses of {@link CmdPromot}).
 * 
 */
public class NavMenu {
	/**
	 * Owner of the menu bar; it is also passed to the actions that work on the whole explorer,
	 * such as saving scenarios, GraphML export and closing.
	 */
	private NavExplorer explorer;

	/**
	 * These are assigned only in the constructor and never refreshed, so the menus keep working
	 * with the view and canvas the panel held at that moment.
	 */
	private NavNetworkPanel networkPanel;
	private NavGraphView view;
	private PCanvas canvas;

	/**
	 * Kept as fields, unlike the other layer items, so their check state can be read or set later
	 * through the getters.
	 */
	private JCheckBoxMenuItem squiggleLayerCheckBox;

	private JCheckBoxMenuItem legendScenarioCheckBox;
	private JCheckBoxMenuItem legendModeCheckBox;

	/**
	 * Check boxes for the all-nodes toggles; their starting state mirrors the root node's icon,
	 * content, label and label-box settings at the time the menu is built.
	 */
	private JCheckBoxMenuItem allNodesIconCheckBox;
	private JCheckBoxMenuItem allNodesDetailCheckBox;
	private JCheckBoxMenuItem allNodesLabelCheckBox;
	private JCheckBoxMenuItem allNodesLabelBoxCheckBox;

	/**
	 * Groups the Mode radio items so that selecting one deselects the others, leaving exactly one
	 * interaction mode shown as active.
	 */
	private ButtonGroup modeGroup;

	/**
	 * @param explorer
	 *            NavExplorer - used to create the main menu bar of the explorer
	 */
	public NavMenu(NavExplorer explorer) {
		this.explorer = explorer;

		// the explorer's NavNetworkPanel holds the references to the
		// reader, view and canvas
		this.networkPanel = explorer.getNetworkPanel();
		this.view = networkPanel.getView();
		this.canvas = networkPanel.getCanvas();

		this.createMenu();
		this.createPopupMenu();
	}

	/**
	 * Creates and sets the <code>JMenuBar</code> of the explorer.
	 */
	private void createMenu() {

		/* creates a simple <code>JMenuBar</code> with a few submenus and menu
		 * items. Some of those are only enabled under certain conditions.
		 */

		JMenuBar menuBar = new JMenuBar();
		JMenuItem menuItem;
		JMenu fileMenu, fileSubmenuImport, fileSubmenuExport;

		JMenu saveMenu;

		JMenu editMenu, editSubmenuLayout;
		JMenu viewMenu, viewSubmenuLayer, viewSubmenuNode, viewSubmenuEdge;
		JMenu modeMenu;
		JMenu optionsMenu;

		CmdPromot action;
		JCheckBoxMenuItem item;
		JRadioButtonMenuItem rbMenuItem;

		fileMenu = new JMenu("Model");

		saveMenu = new JMenu("Save Scenarios");

		fileSubmenuImport = new JMenu("Import");
		fileSubmenuExport = new JMenu("Export");
		editMenu = new JMenu("Edit");

		editSubmenuLayout = new JMenu("Layout");

		viewMenu = new JMenu("View");
		viewSubmenuLayer = new JMenu("Layer");
		viewSubmenuNode = new JMenu("Nodes");
		viewSubmenuEdge = new JMenu("Edges");
		modeMenu = new JMenu("Mode");
		optionsMenu = new JMenu("Options");

		action = null;

		// Model
		action = new SaveScenariosAction(explorer);
		action.setEnabled(true);
		fileMenu.add(action);

		fileMenu.addSeparator();

		action = new ImportLayoutAction(view);
		// Layout import, layout export and structure export are enabled only for LOGICAL models;
		// for any other model type the items stay in the menu but are greyed out.
		if (view.getStatistics().getModelType() == ModelType.LOGICAL) {
			action.setEnabled(true);
		} else {
			action.setEnabled(false);
		}
		fileSubmenuImport.add(action);

		fileSubmenuImport.addSeparator();

		// The two attribute-import entries share ImportAttributesAction and differ only in the
		// "node" or "edge" argument.
		action = new ImportAttributesAction(view, "node");
		action.setEnabled(true);
		fileSubmenuImport.add(action);

		action = new ImportAttributesAction(view, "edge");
		action.setEnabled(true);
		fileSubmenuImport.add(action);
		fileMenu.add(fileSubmenuImport);

		// ExportGraphmlAction is reused with different GraphmlWriter formats and menu titles: the
		// explorer's own data format here, and the YFiles format further down, which is enabled
		// regardless of model type.
		action = new ExportGraphmlAction(explorer,
				GraphmlWriter.EXPLORER_DATA_FORMAT, "Export Layout");
		if (view.getStatistics().getModelType() == ModelType.LOGICAL) {
			action.setEnabled(true);
		} else {
			action.setEnabled(false);
		}
		fileSubmenuExport.add(action);

		fileSubmenuExport.addSeparator();

		action = new ExportGraphicsAction(view);
		action.setEnabled(true);
		fileSubmenuExport.add(action);

		action = new ExportGraphmlAction(explorer,
				GraphmlWriter.YFILES_DATA_FORMAT, "Export GraphML (YFiles)");
		action.setEnabled(true);
		fileSubmenuExport.add(action);

		action = new CmdStructureExport(view);
		if (view.getStatistics().getModelType() == ModelType.LOGICAL) {
			action.setEnabled(true);
		} else {
			action.setEnabled(false);
		}
		fileSubmenuExport.add(action);
		fileMenu.add(fileSubmenuExport);

		fileMenu.addSeparator();

		menuItem = new JMenuItem("Close");
		// Close is wired as a plain ActionListener rather than as a CmdPromot, so no enable state
		// is set for it here.
		menuItem.addActionListener(new CloseAction(explorer));
		fileMenu.add(menuItem);

		// Edit
		action = new VisualScenarioAction(view);
		action.setEnabled(true);
		editMenu.add(action);

		editMenu.addSeparator();

		action = new OrthogonalLayoutAction(view);
		action.setEnabled(true);
		editSubmenuLayout.add(action);

		editMenu.add(editSubmenuLayout);

		editMenu.addSeparator();

		action = new SearchAction(view);
		action.setEnabled(true);
		editMenu.add(action);

		// View
		NavNodeView rootNode = networkPanel.getReader().getRootNode();

		// The icon toggle is bound to the view, while the content, label and label-box toggles are
		// bound to the root node with a true flag; every check box takes its starting state from
		// the root node.
		action = new ShowHideIconAction(view);
		action.setEnabled(true);
		this.allNodesIconCheckBox = new JCheckBoxMenuItem(action);
		this.allNodesIconCheckBox.setSelected(rootNode.getIconable());
		viewSubmenuNode.add(this.allNodesIconCheckBox);

		action = new ShowHideContentAction(rootNode, true);
		action.setEnabled(true);
		this.allNodesDetailCheckBox = new JCheckBoxMenuItem(action);
		this.allNodesDetailCheckBox.setSelected(rootNode.getContentVisible());
		viewSubmenuNode.add(this.allNodesDetailCheckBox);

		action = new ShowHideLabelAction(rootNode, true);
		action.setEnabled(true);
		this.allNodesLabelCheckBox = new JCheckBoxMenuItem(action);
		// The label is cast to NavLabel to reach its visibility, so a label of any other type
		// would throw ClassCastException here.
		this.allNodesLabelCheckBox.setSelected(((NavLabel) rootNode.getLabel())
				.isVisible());
		viewSubmenuNode.add(this.allNodesLabelCheckBox);

		action = new ShowHideLabelBoxAction(rootNode, true);
		action.setEnabled(true);
		this.allNodesLabelBoxCheckBox = new JCheckBoxMenuItem(action);
		this.allNodesLabelBoxCheckBox.setSelected(((NavLabel) rootNode
				.getLabel()).getLabelBoxVisibility());
		viewSubmenuNode.add(this.allNodesLabelBoxCheckBox);

		viewSubmenuNode.setEnabled(true);
		viewMenu.add(viewSubmenuNode);

		viewSubmenuEdge.setEnabled(false);
		viewMenu.add(viewSubmenuEdge);

		action = new StatusLayerAction(view);
		action.setEnabled(true);
		item = new JCheckBoxMenuItem(action);
		// The status and overview layer items start checked only if those layers are visible at
		// build time.
		item.setSelected(this.view.getStatusLayer().getVisible());
		viewSubmenuLayer.add(item);

		action = new OverviewLayerAction(view);
		action.setEnabled(true);
		item = new JCheckBoxMenuItem(action);
		item.setSelected(this.view.getOverviewLayer().getVisible());
		viewSubmenuLayer.add(item);

		action = new GridLayerAction(view);
		action.setEnabled(true);
		viewSubmenuLayer.add(new JCheckBoxMenuItem(action));

		action = new SquiggleLayerAction(view);
		action.setEnabled(true);
		this.squiggleLayerCheckBox = new JCheckBoxMenuItem();
		// Calling setAction after the no-arg constructor binds the action just as passing it to
		// the constructor does for the other items.
		this.squiggleLayerCheckBox.setAction(action);
		viewSubmenuLayer.add(this.squiggleLayerCheckBox);

		viewMenu.add(viewSubmenuLayer);

		viewMenu.addSeparator();

		action = new ShowStatisticsAction(view);
		action.setEnabled(true);
		viewMenu.add(action);

		viewMenu.addSeparator();

		action = new ShowLegendScenarioAction(view);
		action.setEnabled(true);
		this.legendScenarioCheckBox = new JCheckBoxMenuItem();
		this.legendScenarioCheckBox.setAction(action);
		viewMenu.add(this.legendScenarioCheckBox);

		// Mode
		modeGroup = new ButtonGroup();

		action = new InteractiveZoomAction(view);
		rbMenuItem = new JRadioButtonMenuItem(action);
		modeGroup.add(rbMenuItem);
		modeMenu.add(rbMenuItem);

		action = new HierarchyZoomAction(view);
		rbMenuItem = new JRadioButtonMenuItem(action);
		rbMenuItem.setSelected(true);
		modeGroup.add(rbMenuItem);
		modeMenu.add(rbMenuItem);

		action = new FishEyeZoomAction(view);
		rbMenuItem = new JRadioButtonMenuItem(action);
		modeGroup.add(rbMenuItem);
		modeMenu.add(rbMenuItem);

		action = new FocusZoomAction(view);
		rbMenuItem = new JRadioButtonMenuItem(action);
		modeGroup.add(rbMenuItem);
		modeMenu.add(rbMenuItem);

		action = new SelectAction(view);
		rbMenuItem = new JRadioButtonMenuItem(action);
		modeGroup.add(rbMenuItem);
		modeMenu.add(rbMenuItem);

		modeMenu.addSeparator();

		action = new ShowLegendModeAction(view);
		action.setEnabled(true);
		this.legendModeCheckBox = new JCheckBoxMenuItem();
		this.legendModeCheckBox.setAction(action);
		modeMenu.add(this.legendModeCheckBox);

		// Options
		action = new NavPreferencesAction(this.view, (byte) 0);
		action.setEnabled(true);
		optionsMenu.add(action);

		action = new NavPreferencesAction(this.view, (byte) 1);
		action.setEnabled(true);
		optionsMenu.add(action);

		action = new NavPreferencesAction(this.view, (byte) 2);
		action.setEnabled(true);
		optionsMenu.add(action);

		action = new NavPreferencesAction(this.view, (byte) 3);
		action.setEnabled(true);
		optionsMenu.add(action);

		// Assembly
		menuBar.add(fileMenu);
		menuBar.add(editMenu);
		menuBar.add(viewMenu);
		menuBar.add(modeMenu);
		menuBar.add(optionsMenu);

		// Set the menu bar
		this.explorer.setJMenuBar(menuBar);
	}

	/**
	 * Creates the popup menu when releasing the right mouse button over the
	 * canvas. Distinguishes between nodes and edges.
	 */
	protected void createPopupMenu() {

		// The listener is registered on the canvas camera, which receives the canvas's input
		// events, rather than on individual nodes.
		PCamera camera = this.canvas.getCamera();

		camera.addInputEventListener(new PBasicInputEventHandler() {
			@Override
			public void mouseReleased(final PInputEvent e) {
				super.mouseReleased(e);

				// Only right-button (BUTTON3) releases open a menu. A release over a NavNodeView
				// gets the node menu and one over a NavEdgeView gets the edge menu; anything else,
				// such as empty canvas, opens nothing.
				if (e.getButton() == MouseEvent.BUTTON3) {

					if (e.getPickedNode() instanceof NavNodeView) {
						NavNodeView pickedNode = (NavNodeView) e.getPickedNode();
						NavMenu.this.createNodePopupMenu(e, pickedNode);
					} else if (e.getPickedNode() instanceof NavEdgeView) {
						NavEdgeView pickedEdge = (NavEdgeView) e.getPickedNode();
						NavMenu.this.createEdgePopupMenu(e, pickedEdge);
					}
				}

			}

		});

	}

	/**
	 * This is the popup menu created when clicking on a <code>NavNode</code>.
	 * The command actions are applied to the <code>picked</code> node.
	 * 
	 * @param e
	 *            the input event that triggered the menu
	 * @param nv
	 *            the picked node
	 */
	protected void createNodePopupMenu(PInputEvent e, NavNodeView nv) {

		// pt, in canvas coordinates, is where the popup will be shown.
		Point2D pt = e.getCanvasPosition();
		Point2D ptNode = e.getCanvasPosition();
		e.getPath().canvasToLocal(ptNode, nv);

		String nodeMenuLabel = "Node Menu";
		// The header combines the node's PromotName and PromotClass attributes, e.g. name X and
		// class Y gives "X (Y)". It is rendered as HTML in a JLabel inserted at index 0, above a
		// separator.
		String nodeLabel = nv.getAttributeValue("PromotName")
				+ " ("
				+ nv.getAttributeValue("PromotClass") + ")";
		String menuLabel = "<HTML>" + "<b><font color=#333366 size=5>"
				+ nodeMenuLabel + "</font></b>" + "<br>"
				+ "<b><font color=#999999 size=2>" + nodeLabel
				+ "</font></b>" + "</HTML>";

		CmdPromot action;
		JCheckBoxMenuItem item;

		JPopupMenu popup = new JPopupMenu("NodeActions");
		popup.setBorder(new BevelBorder(BevelBorder.RAISED));

		JLabel jmsg = new JLabel(menuLabel);
		popup.insert(jmsg, 0);

		popup.addSeparator();

		action = null;

		action = new ShowHideIconAction(this.view, nv);

		// Link nodes cannot switch icon display, so that item is greyed out for them; its check
		// state still reflects getIconable.
		if (nv.isLinkNode()) {
			action.setEnabled(false);
		} else {
			action.setEnabled(true);
		}

		item = new JCheckBoxMenuItem(action);
		item.setSelected(nv.getIconable());
		popup.add(item);

		// These actions are bound to the picked node instead of the root node used by the menu-bar
		// versions.
		action = new ShowHideContentAction(nv);
		action.setEnabled(true);
		item = new JCheckBoxMenuItem(action);
		item.setSelected(nv.getContentVisible());
		popup.add(item);

		action = new ShowHideLabelAction(nv);
		action.setEnabled(true);
		item = new JCheckBoxMenuItem(action);
		item.setSelected(((NavLabel) nv.getLabel()).isVisible());
		popup.add(item);

		action = new ShowHideLabelBoxAction(nv);
		action.setEnabled(true);
		item = new JCheckBoxMenuItem(action);
		item.setSelected(((NavLabel) nv.getLabel()).getLabelBoxVisibility());
		// The label-box toggle is usable only while the label itself is visible; when the label is
		// hidden, the item shows its stored state but is disabled.
		item.setEnabled(((NavLabel) nv.getLabel()).isVisible());
		popup.add(item);

		// The popup is added to the canvas and shown at the event's canvas position, with the
		// coordinates truncated to whole pixels.
		canvas.add(popup);
		popup.show(canvas, (int) pt.getX(), (int) pt.getY());

	}

	/**
	 * This is the popup menu created when clicking on <code>NavEdge</code>.
	 * The command actions are applied to the <code>picked</code> edge.
	 * 
	 * @param e
	 *            the input event that triggered the menu
	 * @param ev
	 *            the picked edge
	 */
	protected void createEdgePopupMenu(PInputEvent e, NavEdgeView ev) {

		Point2D pt = e.getCanvasPosition();
		// ptHandle is the click converted into the edge's local coordinates; the add and remove
		// handle actions receive it, while pt only places the popup.
		Point2D ptHandle = e.getCanvasPosition();
		e.getPath().canvasToLocal(ptHandle, ev);

		String edgeMenuLabel = "Edge Menu";
		// The header reads like "A --> B (T)", built from the PromotName of the source and target
		// nodes and the edge's InteractionType attribute.
		String edgeLabel = ev.getSourceNode(true).getAttributeValue(
				"PromotName")
				+ " --> "
				+ ev.getTargetNode(true).getAttributeValue(
						"PromotName")
				+ " ("
				+ ev.getAttributeValue("InteractionType")
				+ ")";

		String menuLabel = "<HTML>" + "<b><font color=#333366 size=5>"
				+ edgeMenuLabel + "</font></b>" + "<br>"
				+ "<b><font color=#999999 size=2>" + edgeLabel
				+ "</font></b>" + "</HTML>";

		CmdPromot action;

		JPopupMenu popup = new JPopupMenu("EdgeActions");
		popup.setBorder(new BevelBorder(BevelBorder.RAISED));

		JLabel jmsg = new JLabel(menuLabel);
		popup.insert(jmsg, 0);

		popup.addSeparator();

		action = null;

		// The two go-to entries are always offered and differ only in the "Source" or "Target"
		// argument.
		action = new GoToAction(this.view, ev, "Source");
		action.setEnabled(true);
		popup.add(new JMenuItem(action));

		action = new GoToAction(this.view, ev, "Target");
		action.setEnabled(true);
		popup.add(new JMenuItem(action));

		// Handle editing appears only when the view allows edge selection; otherwise the menu ends
		// after the two go-to entries.
		if (this.view.edgeSelectionEnabled()) {
			popup.addSeparator();

			action = new AddHandleAction(ev, ptHandle);
			action.setEnabled(true);
			popup.add(new JMenuItem(action));

			action = new RemoveHandleAction(ev, ptHandle);
			// Remove Handle is disabled when the edge's bend has no handles, while Remove All
			// Handles stays enabled either way.
			if (ev.getBend().getHandles().isEmpty()) {
				action.setEnabled(false);
			} else {
				action.setEnabled(true);
			}
			popup.add(new JMenuItem(action));

			action = new RemoveAllHandlesAction(ev);
			action.setEnabled(true);
			popup.add(new JMenuItem(action));
		}

		canvas.add(popup);
		popup.show(canvas, (int) pt.getX(), (int) pt.getY());

	}

	/**
	 * Each getter returns the single item created in createMenu, or null if createMenu has not yet
	 * assigned it.
	 */
	public JCheckBoxMenuItem getSquiggleLayerCheckBox() {
		return squiggleLayerCheckBox;
	}

	public JCheckBoxMenuItem getLegendScenarioCheckBox() {
		return legendScenarioCheckBox;
	}

	public JCheckBoxMenuItem getLegendModeCheckBox() {
		return legendModeCheckBox;
	}

	public JCheckBoxMenuItem getAllNodesIconCheckBox() {
		return allNodesIconCheckBox;
	}

	public JCheckBoxMenuItem getAllNodesDetailCheckBox() {
		return allNodesDetailCheckBox;
	}

	public JCheckBoxMenuItem getAllNodesLabelCheckBox() {
		return allNodesLabelCheckBox;
	}

	public JCheckBoxMenuItem getAllNodesLabelBoxCheckBox() {
		return allNodesLabelBoxCheckBox;
	}

}
