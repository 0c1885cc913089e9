/*
 * Contributes a consistency-check menu item that is tied to the owning PaletteWindow.
 */
package org.velnevio.dcts.promot.vizedit;

import javax.swing.Action;
import javax.swing.JMenuItem;

import org.velnevio.dcts.promot.dialogs.CmdCheckConsistency;
import org.velnevio.dcts.promot.util.CompositionAbstract;

public class CompositionDynamic extends CompositionAbstract {

    private PaletteWindow pw = null;

    protected void init(PaletteWindow pw) {
        super.init();
        // pw must be set before defineMenuItems, which hands it to the consistency check as the
        // "frame" value; otherwise that value would be null.
        this.pw = pw;
        defineToolBars();
        defineMenuItems();
    }

    @Override
	public void defineToolBars() {

    }

    @Override
	public void defineMenuItems() {

        Action consCheck = new CmdCheckConsistency();
        consCheck.putValue("frame", pw);
        JMenuItem mi = new JMenuItem(consCheck);
        menus.put("CheckConsist", mi);
    }

}
