/*
 * Refresh command bound to F5 with mnemonic F. doIt terminates every tree node returned by
 * Promot.getAllPromotTreeNodes and then resets the whole UI.
 */
package org.velnevio.dcts.promot.util;

import CyneTor.ExLisp;
import CyneTor.ExMissingClass;

import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.KeyStroke;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.browser.PromotTreeNode;

/**
 * Reset the Tree and the UI
 */
public class CmdReset extends CmdPromot {

	private static final long serialVersionUID = 3520723015065179546L;

    public CmdReset() {
        this("Refresh");
    }

    public CmdReset(String name) {
        super(name);
        putValue("ShortDescription", "Refresh the tree represetation");
        // These string keys equal Action.ACCELERATOR_KEY and Action.MNEMONIC_KEY, so Swing menus
        // and buttons pick them up.
        putValue("AcceleratorKey", KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
        putValue("MnemonicKey", new Integer(KeyEvent.VK_F));
    }

	public void fillValues() {
		super.fillValues();
	}

	public boolean performable() {
		return true;
	}

	public void doIt() {
        Vector<PromotTreeNode> treeNodes = null;
        try {
            // Nodes are terminated before the UI reset. An ExLisp or ExMissingClass while fetching
            // or terminating is only printed, and the reset is then skipped.
            treeNodes = Promot.getAllPromotTreeNodes();
            for (Enumeration e = treeNodes.elements(); e.hasMoreElements();) {
                ((PromotTreeNode) e.nextElement()).terminate();
            }
            treeNodes = Promot.getAllPromotTreeNodes();
            PromotUI.getUI().reset();
        } catch (ExLisp e1) {
            e1.printStackTrace();
        } catch (ExMissingClass e1) {
            e1.printStackTrace();
        }
	}
}
