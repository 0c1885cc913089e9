/*
 * Opens a preferences dialog for a navigation view's explorer with four tabs, General, Rendering,
 * Navigation and Scenarios, and selects the tab given at construction. The byte constants double
 * as tab indices, because doIt adds the panels in that same order and then passes focusedTab as an
 * index. getTabLabelText maps each constant to its label and also supplies the action's name.
 */
package org.velnevio.dcts.promot.viznav.actions;

import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.viznav.NavGraphPerspective;
import org.velnevio.dcts.promot.viznav.NavGraphView;
import org.velnevio.dcts.promot.viznav.dialogs.GeneralPrefPanel;
import org.velnevio.dcts.promot.viznav.dialogs.NavPreferencesDialog;
import org.velnevio.dcts.promot.viznav.dialogs.NavigationPrefPanel;
import org.velnevio.dcts.promot.viznav.dialogs.RenderingPrefPanel;
import org.velnevio.dcts.promot.viznav.dialogs.ScenariosPrefPanel;

public class NavPreferencesAction extends CmdPromot {

	private static final long serialVersionUID = 7294960523918727764L;
	
	/**
	 * Values 0 to 3 must match the order of the addTab calls in doIt, or the wrong tab gets
	 * selected.
	 */
	public static final byte GENERAL = 0;
	public static final byte RENDERING = 1;
	public static final byte NAVIGATION = 2;
	public static final byte SCENARIOS = 3;
	
	private NavGraphView view;
	/**
	 * Stays 0, which is GENERAL, unless the view constructor is used.
	 */
	private int focusedTab;
	private NavPreferencesDialog navOptionsDialog;

	public NavPreferencesAction() {
		this("Options");
	}

	public NavPreferencesAction(String name) {
		super(name);
		
		putValue("show_message", false);
	}

	public NavPreferencesAction(NavGraphView view, byte focusedTab) {
		// The action name is the tab label plus an ellipsis: RENDERING gives "Rendering..." and
		// any byte outside 0 to 3 gives "Undefined...".
		this(getTabLabelText(focusedTab) + "...");

		this.view = view;
		this.focusedTab = focusedTab;
	}

	public void doIt() {
		navOptionsDialog = new NavPreferencesDialog(((NavGraphPerspective)view.getGraphPerspective()).getExplorer(), true);
		navOptionsDialog.addTab(getTabLabelText(GENERAL), new GeneralPrefPanel());
		navOptionsDialog.addTab(getTabLabelText(RENDERING), new RenderingPrefPanel());
		navOptionsDialog.addTab(getTabLabelText(NAVIGATION), new NavigationPrefPanel());
		navOptionsDialog.addTab(getTabLabelText(SCENARIOS), new ScenariosPrefPanel());
		navOptionsDialog.getTabbedPane().setSelectedIndex(focusedTab);
		navOptionsDialog.setVisible(true);
	}
	
	/**
	 * Returns the label text for the specified tab.
	 */
	public static String getTabLabelText(byte tab) {
		if (tab == GENERAL) {
			return "General";
		} else if (tab == RENDERING) {
			return "Rendering";
		} else if (tab == NAVIGATION) {
			return "Navigation";
		} else if (tab == SCENARIOS) {
			return "Scenarios";
		}
		
		return "Undefined";
	}
}
