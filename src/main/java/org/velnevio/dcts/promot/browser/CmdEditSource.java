/*
 * Opens an editor on the mdl source of one tree node while holding a lock on that node, and undoes
 * or redoes an edit by writing saved source text back. fillValues fixes the node, and doIt(node)
 * records the committed source in undoSrc before editing. undoIt keeps the current source in
 * redoSrc and restores undoSrc, and a later doIt writes redoSrc back instead of opening another
 * editor.
 */
package org.velnevio.dcts.promot.browser;

import CyneTor.ExLisp;
import CyneTor.ExLocked;
import CyneTor.Lock;
import CyneTor.PromotClassProxy;

import javax.swing.Action;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.mdlsource.PromotTextEditor;
import org.velnevio.dcts.promot.util.CmdPromotBrowser;
import org.velnevio.dcts.promot.util.LockerThread;

/** Command Pattern by Erich Gamma.
 *  Opens a  Texteditor for the mdl-source of one selected PromotTreeNode.
 */

public class CmdEditSource extends CmdPromotBrowser {
    
    private static final long serialVersionUID = -5542089085045548433L;
    
    static final int LOCKTIMEOUT = LockerThread.TIMEOUT;
    
    public CmdEditSource() {
	this("Edit Class Source");
    }
    
    public CmdEditSource(String name) {
	super(name);
        putValue("show_message", new Boolean(false));
        putValue(Action.SHORT_DESCRIPTION, "Opens a text-editor with the mdl-code for the class." );
    }
    
    public void doIt(PromotTreeNode node ) {
        try{
            // Internal nodes are skipped without any message, leaving undoSrc unchanged.
            if (!node.isInternal()) {
                PromotClassProxy pcp = node.getPromotClass();
		
                // storage for undo and redo
                undoSrc = pcp.getMdlCommand(); // commited class
                // Waits at most LOCKTIMEOUT for the lock; if it cannot be had, ExLocked is shown
                // below and no editor opens.
                Lock lock = node.getLock(LOCKTIMEOUT,null);
                // open text editor
                Boolean useEmacs = (Boolean) PromotUI.getDefault("PromotMenu.useEmacs", new Boolean(false));
                if (useEmacs.booleanValue() && Promot.getInstance().hasEmacs()) {
                    try {
                        pcp.emacsEditSource(lock);
                    } catch (ExLisp el) {
                        PromotUI.openErrorBox(el);
                        // The Emacs path failed, so the lock taken above is released here; on the
                        // other path the lock is passed to the text editor.
                        node.unLock(lock);
                    }
                } else {
                    new PromotTextEditor(node,lock);
                }
            }
        } catch (ExLisp el) {
            PromotUI.openErrorBox(el);
        } catch (ExLocked elk) {
            PromotUI.openErrorBox(elk);
        }
    }
    
    public void fillValues() {
	super.fillValues();
	if (!hasValue("PromotTreeNode")) {
	    // With no node passed in, the tree view's last selected node is used.
	    node = PromotUI.getUI().treeview.getLastSelectedNode();
	    putValue("PromotTreeNode", node);
	} else {
	    node = (PromotTreeNode)getValue("PromotTreeNode");
	}
    }
    
    public boolean performable() {
	return hasValue("PromotTreeNode");
    }
    
    public void doIt() {
	// class source was modified before via this method
	if (redoSrc!=null) {
	    this.setSourceInEditedClass(redoSrc);
	} else {
	    doIt(node);
	}
    }
    
    public void undoIt() {
	if (redoSrc==null) {
	    try {
		// Only the first undo captures the current source, so repeated undo and redo swap between
		// the same two texts; if reading it fails, nothing is restored.
		redoSrc = node.getMdlCommand();
	    } catch (ExLisp e) { 
		e.printStackTrace(); 
		return;
	    }
	}
	this.setSourceInEditedClass(undoSrc);
    }
    
}
