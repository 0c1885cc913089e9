package org.velnevio.dcts.promot.viznav.dialogs;

/**
 * Interface that determines how options dialog is handled.
 * 
 */
public interface NavPreferences {

	/**
	 * Called when user selects OK button.
	 */
	public void ok();
	
	/**
	 * Called when user selects Cancel button.
	 */
	public void cancel();
}
