/*
 * Command that opens the terminal-variables inspection dialog for the window stored under the
 * frame value.
 */
package org.velnevio.dcts.promot.dialogs;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.util.PromotFrame;
import org.velnevio.dcts.promot.vizedit.PaletteWindow;

public class CmdCheckConsistency extends CmdPromot{

	private static final long serialVersionUID = -3169367701716622244L;
	
	public CmdCheckConsistency(String aName){
		super(aName);
		putValue("show_message", false);
	}
	
	public CmdCheckConsistency(){
		this("Check For Consistency");
	}
	
	public void fillValues() {}

	/**
	 * The command runs only when a frame is set and it is a palette window or the main UI window,
	 * which the PromotFrame cast in doIt relies on.
	 */
	public boolean performable() {
		return getValue("frame")!=null && (getValue("frame") instanceof PaletteWindow || getValue("frame") instanceof PromotUI);
	}
	
	public void doIt() {
		synchronized(this){
			PromotFrame frame = (PromotFrame) getValue("frame");
			if(frame!=null){
				new InspectTerminalVariablesDialog(frame);
			}	
		}
		
	}
	
	
}
