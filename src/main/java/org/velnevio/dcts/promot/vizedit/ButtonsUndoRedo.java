/*
 * Creates icon-only undo and redo buttons for a given editor, each driven by a CmdUndo or CmdRedo
 * action and bound to Ctrl+Z or Ctrl+Y. The buttons go into a ButtonGroup that callers fetch
 * through getButtons to fill a toolbar.
 */
package org.velnevio.dcts.promot.vizedit;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.util.CmdRedo;
import org.velnevio.dcts.promot.util.CmdUndo;

public class ButtonsUndoRedo {

	private static final long   serialVersionUID = 3807821251508073534L;

	private javax.swing.ButtonGroup bg;



	public ButtonsUndoRedo(Editor ce) {
		bg = new ButtonGroup();

		Action undo = new CmdUndo(ce);
		JButton undoB=new JButton(undo);
		ImageIcon IconUndo = PromotUI.makeIcon(PromotUI.gifImageName("Undo"));
		// WHEN_IN_FOCUSED_WINDOW lets Ctrl+Z fire the undo action while any component in the
		// window has focus, not only this button.
		undoB.registerKeyboardAction(undo, "Undo", KeyStroke.getKeyStroke(
				KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
		undoB.setName(null);
		// Clearing the text removes the action's name from the button face so only the icon shows;
		// the tooltip keeps the label available.
		undoB.setText(null);
		undoB.setIcon(IconUndo);
		undoB.setToolTipText("Undo");
		bg.add(undoB);

		Action redo = new CmdRedo(ce);
		JButton redoB=new JButton(redo);
		ImageIcon IconRedo = PromotUI.makeIcon(PromotUI.gifImageName("Redo"));
		redoB.registerKeyboardAction(redo, "Redo", KeyStroke.getKeyStroke(
		KeyEvent.VK_Y, InputEvent.CTRL_DOWN_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
		redoB.setName(null);
		redoB.setText(null);
		redoB.setIcon(IconRedo);
		redoB.setToolTipText("Redo");
		bg.add(redoB);

	}

	public ButtonGroup getButtons() {
		return bg;
	}
}
