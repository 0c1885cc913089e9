/*
 * Supplies the logic-model toolbar and menu entries of a PaletteWindow. These are the create-mode
 * button group for edges, a map-number item, and a checkbox bound to the ShowIgnoredSlotsInEditor
 * preference. Toggling the checkbox stores the new preference and then updates every module node
 * on the editor's active layer.
 */
package org.velnevio.dcts.promot.vizedit;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.util.CompositionAbstract;
import org.velnevio.dcts.promot.vizedit.cmds.CmdSetMapNumber;
import org.velnevio.dcts.promot.vizedit.presentation.FigModuleNode;

public class CompositionLogic extends CompositionAbstract {

    private PaletteWindow pw = null;

    protected void init(PaletteWindow pw) {
        // setup newly
        super.init();
        this.pw = pw;
        defineToolBars();
        defineMenuItems();
    }

    @Override
	public void defineToolBars() {

        ButtonsCreateMode tb = new ButtonsCreateMode();
        // The ButtonsCreateMode group becomes the toolbar stored under the key
        // "toolbarCreateMode".
        buttonsForToolBar.put("toolbarCreateMode", tb.getButtons());

    }

    @Override
	public void defineMenuItems() {

        JMenuItem item = new JMenuItem(new CmdSetMapNumber());
        item.setMnemonic('N');
        menus.put("SetMapNumber", item);

        JCheckBoxMenuItem citem = new JCheckBoxMenuItem("Show Which Slots Will Be Ignored In Export");
        citem.setMnemonic('I');
        // The initial tick comes from the preference and defaults to true when none is stored.
        citem.setSelected(((Boolean) PromotUI.getDefault("ShowIgnoredSlotsInEditor", new Boolean(true))).booleanValue());
        citem.addItemListener(new ItemListener() {

            @Override
			public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.DESELECTED) {
                    // The two branches differ only in the value stored. Each writes the preference
                    // first and then calls update on every FigModuleNode in the active layer, so
                    // the nodes see the new value.
                    PromotUI.setDefault("ShowIgnoredSlotsInEditor", new Boolean(false));
                    Vector content = pw.constructionArea.getEditor().getLayerManager().getActiveLayer().getContents();
                    // toArray copies the layer's contents, so the loop walks a snapshot that stays
                    // intact even if an update changes the layer.
                    Object[] contentA = content.toArray();
                    for (final Object element : contentA)
                        if (element instanceof FigModuleNode)
                            ((FigModuleNode) element).update();
                } else {
                    PromotUI.setDefault("ShowIgnoredSlotsInEditor", new Boolean(true));
                    Vector content = pw.constructionArea.getEditor().getLayerManager().getActiveLayer().getContents();
                    Object[] contentA = content.toArray();
                    for (final Object element : contentA)
                        if (element instanceof FigModuleNode)
                            ((FigModuleNode) element).update();
                }
            }
        });

        menus.put("ShowIgnoredCheckBox", citem);
    }

}
