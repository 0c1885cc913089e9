/*
 * Shared storage for CompositionInterface implementations: string-keyed tables of tool bar button
 * groups, menu items and pop-up actions. The getters return the live tables, so entries added by a
 * caller are seen by all callers.
 */
package org.velnevio.dcts.promot.util;

import java.util.Hashtable;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JMenuItem;

public abstract class CompositionAbstract implements CompositionInterface {
	
	/* The great hashtables */
	protected Hashtable<String,ButtonGroup> buttonsForToolBar;
	protected Hashtable<String,JMenuItem> menus;
	protected Hashtable<String,AbstractAction> popUps;

	/**
	 * Creates the empty hashtables
	 */
	protected void init() {
		buttonsForToolBar = new Hashtable<String,ButtonGroup>();
		menus = new Hashtable<String,JMenuItem>();
		popUps = new Hashtable<String,AbstractAction>();
	}

	/** @see org.velnevio.dcts.promot.util.CompositionInterface#getMenuItems() */
	public Hashtable<String,JMenuItem> getMenuItems() {
		return menus;
	}
	/** @see org.velnevio.dcts.promot.util.CompositionInterface#getPopupActions() */
	public Hashtable<String,AbstractAction> getPopupActions() {
		return popUps;
	}
	/** @see org.velnevio.dcts.promot.util.CompositionInterface#getToolItems() */
	public Hashtable<String,ButtonGroup> getToolItems() {
		return buttonsForToolBar;
	}
}
