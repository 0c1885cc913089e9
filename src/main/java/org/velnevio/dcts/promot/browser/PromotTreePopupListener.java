/*
 * Mouse handler for the class tree. A double click on a selected, non internal leaf opens it in
 * the visual editor; otherwise the shared popup opens when the platform's popup trigger fires,
 * checked on both press and release because platforms raise it on either one.
 */
package org.velnevio.dcts.promot.browser;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.vizedit.CmdVizEdit;

class PromotTreePopupListener extends MouseAdapter {
	
	public void mousePressed(MouseEvent e) {
		// Uses the last selected node, not the node under the pointer.
		PromotTreeNode ptn = PromotUI.getUI().treeview.getLastSelectedNode();
		if (e.getClickCount() == 2 &&
				ptn != null && 
		        !ptn.isInternal() && ptn.getChildCount() == 0) 
		{
			CmdVizEdit action = new CmdVizEdit();
			action.putValue("PromotTreeNode",PromotUI.getUI().treeview.getLastSelectedNode());
			action.actionPerformed(new ActionEvent(this,0,null));
		} else {
			maybeShowPopup(e);
		}
	}		  
	public void mouseReleased(MouseEvent e) {
		maybeShowPopup(e);
	}			  
	
	private void maybeShowPopup(MouseEvent e) {
		if (e.isPopupTrigger()) {
			PromotUI.getPopup().show(e.getComponent(),e.getX(), e.getY());
		}	
	}
}
