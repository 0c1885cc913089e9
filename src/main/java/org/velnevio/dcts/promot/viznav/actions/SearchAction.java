/*
 * Shows one dialog for a name and the entity kinds to include, then scans each node view's
 * PromotName attribute for a case-insensitive match. With one hit it jumps straight there; with
 * several the user picks one from a list; then the view switches to hierarchy zoom on that node.
 * The options are static, so all instances share them and each dialog opens with the last
 * confirmed input.
 */
package org.velnevio.dcts.promot.viznav.actions;

import java.awt.GridLayout;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.viznav.NavGraphPerspective;
import org.velnevio.dcts.promot.viznav.NavGraphView;
import org.velnevio.dcts.promot.viznav.NavNodeView;

/**
 * Searches the nodes of the view by name (ignoring case) and zooms via hierarchy zoom to the
 * chosen hit.
 */
public class SearchAction extends CmdPromot {

	private static final long serialVersionUID = 6082553093512265447L;
	/**
	 * Only the constructor taking a view sets this; doIt dereferences it at once, so an action
	 * built otherwise must not be run.
	 */
	private NavGraphView view;

	private static String lastSearch = "";
	private static boolean wholeWord = false;
	private static boolean searchModules = true;
	private static boolean searchTerminals = true;
	private static boolean searchLinks = true;

	public SearchAction() {
		super("Search...");
	}

	public SearchAction(String name) {
		super(name);
	}

	public SearchAction(NavGraphView view) {
		this();
		this.view = view;
		putValue("show_message", false);
	}

	@Override
	public void doIt() {
		NavGraphPerspective perspective = (NavGraphPerspective) view.getGraphPerspective();

		JTextField name = new JTextField(lastSearch, 18);
		JCheckBox whole = new JCheckBox("Whole word", wholeWord);
		JCheckBox modules = new JCheckBox("Modules", searchModules);
		JCheckBox terminals = new JCheckBox("Terminals", searchTerminals);
		JCheckBox links = new JCheckBox("Links", searchLinks);
		JPanel panel = new JPanel(new GridLayout(0, 1));
		panel.add(new JLabel("Name:"));
		panel.add(name);
		panel.add(whole);
		panel.add(new JLabel("Search in:"));
		panel.add(modules);
		panel.add(terminals);
		panel.add(links);

		if (JOptionPane.showConfirmDialog(perspective.getExplorer(), panel, "Search", JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
			return;
		}
		// The options are stored before the empty check, so confirming with a blank name still
		// saves the checkbox states.
		lastSearch = name.getText().trim();
		wholeWord = whole.isSelected();
		searchModules = modules.isSelected();
		searchTerminals = terminals.isSelected();
		searchLinks = links.isSelected();
		if (lastSearch.length() == 0) {
			return;
		}

		String text = lastSearch.toLowerCase();
		Vector<NavNodeView> hits = new Vector<NavNodeView>();
		Vector<String> names = new Vector<String>();
		for (Iterator it = view.getNodeViewsIterator(); it.hasNext();) {
			NavNodeView nv = (NavNodeView) it.next();
			Object nodeName = nv.getAttributeValue("PromotName");
			Object type = nv.getAttributeValue("PromotType");
			// A node is a candidate only if it has a name and its PromotType is one of the three
			// kinds whose box is ticked; any other type is skipped.
			if (nodeName == null || !(("ModuleNode".equals(type) && searchModules)
					|| ("TerminalNode".equals(type) && searchTerminals) || ("LinkNode".equals(type) && searchLinks))) {
				continue;
			}
			String n = nodeName.toString().toLowerCase();
			// Whole word means equal ignoring case: searching glc finds GLC but not glc_ext, while
			// the default contains test finds both.
			if (wholeWord ? n.equals(text) : n.contains(text)) {
				hits.add(nv);
				// hits and names are filled in step, so an index in the choice list picks the same
				// position in hits even when two labels read alike.
				names.add(nv.getHierarchicalName() + " (" + nv.getAttributeValue("PromotClass") + ")");
			}
		}

		NavNodeView node = null;
		if (hits.isEmpty()) {
			JOptionPane.showMessageDialog(perspective.getExplorer(), "No entity named '" + lastSearch + "' found.", "Search",
					JOptionPane.INFORMATION_MESSAGE);
		} else if (hits.size() == 1) {
			node = hits.firstElement();
		} else {
			JComboBox choice = new JComboBox(names);
			if (JOptionPane.showConfirmDialog(perspective.getExplorer(), new Object[] { hits.size() + " entities found:", choice },
					"Search", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
				// The combo box preselects its first entry, so confirming without a change zooms
				// to the first hit.
				node = hits.get(choice.getSelectedIndex());
			}
		}
		if (node == null) {
			return;
		}

		// Every other interaction mode is switched off before pan and hierarchy zoom are enabled,
		// so only these handlers react to input.
		view.disableInteractiveZoom();
		view.disableFisheyeZoom();
		view.disableFocusZoom();
		view.disableNodeSelection();
		view.disableEdgeSelection();
		view.disableGraphEditing();
		view.disableSquiggleLayer();
		view.disableInteractionDistance();

		view.enablePan();
		view.enableHierarchyZoom();
		view.setFocusedElement(node);
		view.getHierarchyZoomHandler().zoomTo(node);
		view.getStatusLayer().setStatusModeText("Hierarchy Zoom");
	}
}
