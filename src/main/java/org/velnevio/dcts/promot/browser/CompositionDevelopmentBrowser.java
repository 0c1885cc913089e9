/*
 * Adds development entries for changing the Lisp garbage-collection limit and for starting a
 * global Lisp garbage collection; init runs base setup before defining the empty toolbars and
 * these menu items.
 */
package org.velnevio.dcts.promot.browser;

import javax.swing.JMenuItem;

import org.velnevio.dcts.promot.util.CompositionAbstract;

public class CompositionDevelopmentBrowser extends CompositionAbstract {
    public void init() {
	super.init();
	defineToolBars();
	defineMenuItems();
    }

    public void defineMenuItems() {
	JMenuItem mi;
	mi=new JMenuItem(new CmdChangeGCParameter());
	mi.setToolTipText("Change Limit for Garbage Collection in Lisp.");
	menus.put("ChangeGCParameter",mi);
	mi=new JMenuItem(new CmdStartGC());
	mi.setToolTipText("Start global Garbage Collection in Lisp to free memory from unused objects.(This might take some time.)");
	menus.put("StartGC",mi);
    }

    public void defineToolBars() {
    }
}
