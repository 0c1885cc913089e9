/*
 * Registers two development menu items, slot comparison and parameter-value setting, under fixed
 * keys in the inherited menus map, and adds no toolbar buttons. init stores the window, runs the
 * base setup, then fills toolbars and menus.
 */
package org.velnevio.dcts.promot.vizedit;

import javax.swing.JMenuItem;

import org.velnevio.dcts.promot.util.CompositionAbstract;
import org.velnevio.dcts.promot.vizedit.cmds.CmdCompareSlots;
import org.velnevio.dcts.promot.vizedit.cmds.CmdSetParameterValue;

public class CompositionDevelopmentEditor extends CompositionAbstract {

    @SuppressWarnings("unused")
    private PaletteWindow pw;

    public void init(PaletteWindow pw) {

        this.pw = pw;

        super.init();

        defineToolBars();
        defineMenuItems();

    }

    /* Define all menu items in this method. */
    @Override
	public void defineMenuItems() {

        JMenuItem item = new JMenuItem(new CmdCompareSlots());
        menus.put("CompareSlots", item);

        item = new JMenuItem(new CmdSetParameterValue());
        item.setMnemonic('P');
        menus.put("SetParameterValue", item);
    }

    /* Define all toolbars in this method. */
    @Override
	public void defineToolBars() {

    }

}
