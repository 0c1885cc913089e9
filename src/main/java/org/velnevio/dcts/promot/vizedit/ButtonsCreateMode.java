/*
 * Builds a group of three mutually exclusive toggle buttons that choose how new connections are
 * drawn in the visual editor. Each button gets a CmdSetCreateMode action holding a mode class, a
 * string, a number, a label and an icon. The normal-edges button starts selected, and callers
 * fetch the ButtonGroup through getButtons to place the buttons in a toolbar.
 */
package org.velnevio.dcts.promot.vizedit;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.vizedit.cmds.CmdSetCreateMode;

public class ButtonsCreateMode {
	private static final long serialVersionUID = 5644494033528997047L;


	/**
	 * Swing's ButtonGroup keeps at most one of the three buttons selected, so picking one clears
	 * the previous choice.
	 */
	private ButtonGroup bg;


	public ButtonsCreateMode() {

		bg = new ButtonGroup();

        JToggleButton normalEdgesB = new JToggleButton();
        ImageIcon IconCreate  = PromotUI.makeIcon(PromotUI.gifImageName("createMode"));
        CmdSetCreateMode normalCreateAction =
                new CmdSetCreateMode(org.velnevio.dcts.promot.vizedit.ModeCreateEdge2.class, " ", 1.0,
                		"Normal Edges", IconCreate);
        normalEdgesB.setAction(normalCreateAction);
        normalEdgesB.setToolTipText( "normal creation of edges" );
        // Normal edge creation is shown as the active choice before the user clicks anything.
        normalEdgesB.setSelected( true );
        bg.add(normalEdgesB);

        JToggleButton activationB = new JToggleButton();
        ImageIcon IconAct = PromotUI.makeIcon(PromotUI.gifImageName("activation"));
        // Activation and inhibition both use ModeShortCut with the key "Type" and differ only in
        // the number passed: 0 here and 1 for inhibition.
        CmdSetCreateMode ShortCutAction =
                new CmdSetCreateMode(org.velnevio.dcts.promot.vizedit.ModeShortCut.class, "Type", 0,
                		"Activation", IconAct);
        activationB.setAction( ShortCutAction );
        activationB.setToolTipText( "insert active between Compounds" );
        bg.add(activationB);
        
        
        JToggleButton inhibitionB = new JToggleButton();
        ImageIcon IconInh = PromotUI.makeIcon(PromotUI.gifImageName("inhibition"));
        CmdSetCreateMode InhibitionAction =
                new CmdSetCreateMode(org.velnevio.dcts.promot.vizedit.ModeShortCut.class, "Type", 1,
                		"Inhibition", IconInh);
        inhibitionB.setAction( InhibitionAction );
        inhibitionB.setToolTipText( "insert not and active between compounds" );
        bg.add(inhibitionB);
}


    public ButtonGroup getButtons() {
        return bg;
    }
}
