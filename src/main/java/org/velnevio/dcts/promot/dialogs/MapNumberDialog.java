/*
 * Asks for a map number in a small dialog with a text field and OK/Cancel buttons, and returns the
 * entered text or null. showDialog builds and shows the dialog, then reads the cancelled flag and
 * the field once setVisible returns; actionPerformed sets that flag and disposes.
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

import org.velnevio.dcts.promot.util.PromotDialog;

public class MapNumberDialog extends PromotDialog
                       	       implements ActionListener {
	private static final long serialVersionUID = 2003013495712078366L;
	private JTextField Name;
	/**
	 * Starts true, so closing the window, which only disposes, also yields null.
	 */
	private boolean cancelled = true;
	
	protected MapNumberDialog(JFrame owner, String aName, String title) {
		super(owner, title, true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		Dimension screen = getToolkit().getScreenSize();
		
		JPanel content = (JPanel)getContentPane();
		
		// vertical panels for options and button-pane
		// PANEL: options
		JPanel inputs = new JPanel();
		inputs.setBorder(
			BorderFactory.createTitledBorder("Options"));
		Name = new JTextField(aName, 15);
		inputs.add(new JLabel("Map Number:    "));
		inputs.add(Name);
		
		// PANEL: buttons
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton ok = new JButton("OK");
		Name.addActionListener(
			new ActionListener() {
				// Enter in the text field acts like clicking OK, so it also clears cancelled.
				public void actionPerformed(ActionEvent e) { ok.doClick(); }
			});
		ok.setMnemonic('O');
		ok.addActionListener(this);
		JButton cancel = new JButton("Cancel");
		cancel.setMnemonic('C');
		cancel.addActionListener(this);
		buttons.add(ok);
		buttons.add(cancel);

		content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
		content.add(inputs);
		content.add(buttons);
		pack();
		// center dialog on screen
		if (screen != null) {
			// Centers the packed dialog: a 1280x1024 screen and a 300x120 dialog give (490, 452).
			setLocation((screen.width-getSize().width)/2,
					    (screen.height-getSize().height)/2);
		}
	}
	public void actionPerformed(ActionEvent e) {
		// Any command other than "Cancel", here the OK button's "OK", counts as confirmation.
		if (!e.getActionCommand().equals("Cancel"))
			cancelled = false;
		dispose();
	}

	public static String showDialog(JFrame owner, String aName) {
		return showDialog(owner, aName, "Set Map Number");
	}
	public static String showDialog(JFrame owner, String aName, String title) {
		MapNumberDialog d = new MapNumberDialog(owner, aName, title);
		d.setVisible(true);
		// The text is returned as typed, without trimming or checking that it is a number, and it
		// may be empty.
		if (d.cancelled)
			return null;
		else
			return d.Name.getText();
	}
}
