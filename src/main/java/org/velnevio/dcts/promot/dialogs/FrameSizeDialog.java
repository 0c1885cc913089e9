/*
 * Modal dialog that shows the current frame width and height in two text fields and returns the
 * entered size. showDialog blocks in setVisible until OK, Cancel or closing the window disposes
 * the dialog, then reads the fields. The cancelled flag, cleared by actionPerformed, decides
 * between returning null and parsing.
 */
package org.velnevio.dcts.promot.dialogs;

import java.awt.Dimension;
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

/** Modal dialog asking for the width and height of a module frame. */
public class FrameSizeDialog extends PromotDialog implements ActionListener {

	private static final long serialVersionUID = 4527715904383420418L;
	private final JTextField width, height;
	/** Closing the window counts as a cancel. */
	private boolean cancelled = true;

	protected FrameSizeDialog(JFrame owner, String title, Dimension current) {
		// true makes the dialog modal, which is what lets showDialog read the fields right after
		// setVisible returns.
		super(owner, title, true);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		JPanel content = (JPanel) getContentPane();
		JPanel inputs = new JPanel();
		inputs.setBorder(BorderFactory.createTitledBorder("Frame Size"));
		width = new JTextField(Integer.toString(current.width), 5);
		height = new JTextField(Integer.toString(current.height), 5);
		inputs.add(new JLabel("Width:"));
		inputs.add(width);
		inputs.add(new JLabel("  Height:"));
		inputs.add(height);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton ok = new JButton("OK");
		ok.setMnemonic('o');
		ok.addActionListener(this);
		JButton cancel = new JButton("Cancel");
		cancel.setMnemonic('c');
		cancel.addActionListener(this);
		buttons.add(ok);
		buttons.add(cancel);
		content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
		content.add(inputs);
		content.add(buttons);
		// Enter triggers OK.
		getRootPane().setDefaultButton(ok);
		pack();
		setLocationRelativeTo(owner);
	}

	public void actionPerformed(ActionEvent e) {
		// Every button other than Cancel, here only OK, counts as a confirmation.
		if (!e.getActionCommand().equals("Cancel"))
			cancelled = false;
		dispose();
	}

	/** The entered size, or null when cancelled or not a pair of integers. */
	public static Dimension showDialog(JFrame owner, String title, Dimension current) {
		FrameSizeDialog dialog = new FrameSizeDialog(owner, title, current);
		dialog.setVisible(true);
		if (dialog.cancelled)
			return null;
		// Built from the raw field text for the error message: '640' and '48o' give '640 x 48o'.
		String text = dialog.width.getText() + " x " + dialog.height.getText();
		try {
			// trim lets ' 640 ' parse; only the number format is checked, so negative numbers
			// parse too.
			return new Dimension(Integer.parseInt(dialog.width.getText().trim()), Integer.parseInt(dialog.height.getText().trim()));
		} catch (NumberFormatException ex) {
			PromotUI.openErrorBox(text + " can not be parsed into a Frame dimension.\n" + "Only integer numbers may be entered.");
			return null;
		}
	}
}
