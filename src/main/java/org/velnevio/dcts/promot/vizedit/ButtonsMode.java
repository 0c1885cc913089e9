/*
 * Offers select and broom toggle buttons for a GEF editor and keeps them matched to that editor's
 * mode. The constructor builds both buttons, each with a CmdSetMode action, and only then
 * registers the instance as a mode-change listener, so later mode switches move the selection to
 * the matching button.
 */
package org.velnevio.dcts.promot.vizedit;

import javax.swing.ButtonGroup;
import javax.swing.JToggleButton;

import org.tigris.gef.base.CmdSetMode;
import org.tigris.gef.base.ModeImpl;
import org.tigris.gef.event.ModeChangeEvent;
import org.tigris.gef.event.ModeChangeListener;

public class ButtonsMode implements ModeChangeListener {
	
	 private static final long serialVersionUID = 6888774046817656647L;

	 private ButtonGroup bg;
	 
     JToggleButton selectB;
	 JToggleButton broomB;

	 protected org.tigris.gef.base.Editor ce = null;
 
	 
	 public ButtonsMode(org.tigris.gef.base.Editor ed) {
		 ce = ed;
		 bg = new ButtonGroup();
		 defineButtons();
		 ce.addModeChangeListener(this);
	}

	protected void defineButtons() {
		
		selectB = new JToggleButton();
		CmdSetMode selectAction =
                new CmdSetMode(org.tigris.gef.base.ModeSelect.class, "Select");
		selectB.setAction( selectAction );
		selectB.setToolTipText( "editing mode" );
		selectB.setSelected( true );
		// doClick fires the select action at once, as a real click would, rather than only setting
		// the button's state.
		selectB.doClick();
		bg.add(selectB);
	
		broomB = new JToggleButton();
        CmdSetMode broomAction = new CmdSetMode(ModeBroom.class, "Broom");
        broomB.setAction(broomAction);
        broomB.setToolTipText( "get the Broom one time to arrange modules" );
        bg.add(broomB);

	}

	/**
	 * Keeps the toggle buttons in sync with the editor's current mode.
	 */
	@Override
	public void modeChange(ModeChangeEvent mce) {
		// Only the first mode in the event is checked: any mode that is not a ModeBroom selects
		// the select button, and the group clears the broom button.
		ModeImpl mode=(ModeImpl)mce.getModes().firstElement();
		if (!(mode instanceof ModeBroom))
			selectB.setSelected(true);
		else if(mode instanceof ModeBroom)
			broomB.setSelected(true);
	}
	
	
    public ButtonGroup getButtons() {
        return bg;
    }

}
