/*
 * Command that lets the user choose how many undo steps are kept, stores the choice as a UI
 * default and applies it.
 */
package org.velnevio.dcts.promot.dialogs;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.util.CmdPromot;

public class CmdCustomizeUndoRedo extends CmdPromot{

	private static final long serialVersionUID = 7170085320309895908L;

	public CmdCustomizeUndoRedo(){
		this("Customize Undo/Redo");
	}

	public CmdCustomizeUndoRedo(String aName) {
		super(aName);
		putValue("show_message", false);
	}

	public boolean performable() {
		return true;
	}

	public void fillValues() {
		Integer numberOfUndos = (Integer)PromotUI.getDefault("PromotMenu.numberOfUndos");
		// With no stored default, the dialog starts at 3.
		if(numberOfUndos==null) numberOfUndos = 3;
		numberOfUndos = CustomizeUndoRedoDialog.showDialog(PromotUI.getUI(), "Customize Undo/Redo", numberOfUndos);
		// On a null result nothing is stored here, so doIt only acts on a number set earlier.
		if (numberOfUndos!=null){
			putValue("number", numberOfUndos);
		}
	}

	public void doIt() {
		if((Integer)getValue("number")!=null){
			PromotUI.setDefault("PromotMenu.numberOfUndos", (Integer)getValue("number"));
			PromotUI.getUI().ce.setMaxUndo((Integer)getValue("number"));
		}
		
	}

}
