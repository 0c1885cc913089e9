/*
 * Contract for a part that defines its menu items and tool bars and exposes them, with pop-up
 * actions, as string-keyed tables.
 */
package org.velnevio.dcts.promot.util;

import java.util.Hashtable;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JMenuItem;

public interface CompositionInterface {

	abstract void defineMenuItems();

	void defineToolBars();

	Hashtable<String,JMenuItem> getMenuItems();

	Hashtable<String,AbstractAction> getPopupActions();

	Hashtable<String,ButtonGroup> getToolItems();
}
