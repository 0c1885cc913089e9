/*
 * Saves the calculator catalog reached through the explorer's visual mapping manager. The explorer
 * must come from the explorer constructor, since the other constructors leave it null.
 */
package org.velnevio.dcts.promot.viznav.actions;

import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.viznav.NavExplorer;

public class SaveScenariosAction extends CmdPromot {

	private static final long serialVersionUID = 138041753542569972L;
	private NavExplorer explorer;
	
	public SaveScenariosAction() {
		super("Save Scenarios");
		
		putValue("show_message", false);
	}

	public SaveScenariosAction(String name) {
		super(name);
		
		putValue("show_message", false);
	}

	public SaveScenariosAction(NavExplorer explorer) {
		this();
		this.explorer = explorer;
	}
	
	public void doIt() {					
		explorer.getVisualMappingManager().getCalculatorCatalogReader().saveCalculatorCatalog();
	}
}
