/*
 * Modal dialog that asks for a number of undo steps, prefilled with the current value. showDialog
 * shows it, waits for it to close, then returns the entered integer or null.
 */
package org.velnevio.dcts.promot.dialogs;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.util.PromotDialog;

public class CustomizeUndoRedoDialog extends PromotDialog implements ActionListener {

	private static final long serialVersionUID = -563937836828774263L;
	private final JTextField numberOfUndos;

	protected CustomizeUndoRedoDialog(JFrame owner, String title, int currentNumber) {
		super(owner, title, true);
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		JPanel content = (JPanel) this.getContentPane();
		JPanel inputs = new JPanel();
		inputs.setBorder(BorderFactory.createTitledBorder("Undo/Redo"));
		numberOfUndos = new JTextField(Integer.toString(currentNumber), 5);
		// Enter in the field moves focus on rather than closing the dialog.
		numberOfUndos.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				numberOfUndos.transferFocus();
			}
		});
		inputs.add(new JLabel("                       Number:   "));
		inputs.add(numberOfUndos);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton ok = new JButton("OK");
		ok.addActionListener(this);
		ok.setMnemonic('o');
		JButton cancel = new JButton("Cancel");
		cancel.setMnemonic('c');
		cancel.addActionListener(this);
		buttons.add(ok);
		buttons.add(cancel);
		content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
		content.add(inputs);
		content.add(buttons);
		this.pack();
	}

	/**
	 * Starts true so closing the window counts as cancel; only a non-Cancel button clears it.
	 */
	private boolean cancelled = true;

	@Override
	public void actionPerformed(ActionEvent e) {
		// The action command is the button text, so any button other than Cancel, here OK,
		// confirms.
		if (!e.getActionCommand().equals("Cancel"))
			cancelled = false;
		dispose();
	}

	public static Integer showDialog(JFrame owner, String title, int currentNumber) {
		CustomizeUndoRedoDialog dialog = new CustomizeUndoRedoDialog(owner, title, currentNumber);
		// The reads after this rely on setVisible blocking until dispose.
		dialog.setVisible(true);
		int n = 0;
		// Returns null on cancel and, after an error, on text that does not parse. Any
		// integer, negative ones included, is returned as entered.
		if (dialog.cancelled)
			return null;
		try {
			// Any integer is returned as entered, negatives and zero included; unparsable text
			// shows an error and yields null.
			n = Integer.parseInt(dialog.numberOfUndos.getText());
		} catch (NumberFormatException ex) {
			PromotUI.openErrorBox(dialog.numberOfUndos.getText() + " can not be parsed into a Frame dimension.\n"
					+ "Only integer numbers may be entered.");
			return null;
		}
		return n;
	}

}
