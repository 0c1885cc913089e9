/*
 * Base for commands on a tree node. setSourceInEditedClass locks the node with LockerThread's
 * timeout, sets its MDL source, releases the lock in finally even if setting fails, and shows
 * CORBA user errors in a box. It then selects the node in the tree view in every case. node must
 * already be set.
 */
package org.velnevio.dcts.promot.util;

import CyneTor.Lock;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.browser.PromotTreeNode;
import org.omg.CORBA.UserException;

/** abstract intermediate class for commands associated with treeNodes
 */
public abstract class CmdPromotBrowser extends CmdPromot {

	protected PromotTreeNode node;
	static final int LOCKTIMEOUT = LockerThread.TIMEOUT;

	public CmdPromotBrowser(String aName) {
		super(aName);
	}
	public void setSourceInEditedClass(String src) {
		try {
			Lock lock = node.getLock(LOCKTIMEOUT, null);
			try {
				node.setMdlCommand(src, lock);
			} finally {
				node.unLock(lock);
			}
		} catch (UserException e) {
			PromotUI.openErrorBox(e);
		}
		PromotUI.getUI().treeview.selectClass(node);
	}
}
