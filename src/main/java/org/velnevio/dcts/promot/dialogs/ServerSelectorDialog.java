/*
 * Modal chooser that lists server names from an enumeration, sorted alphabetically with the first
 * one preselected, and hands back the one picked with OK. showDialog builds the dialog, shows it
 * and reads getServer once setVisible returns; the result is null after Cancel or after closing
 * the window.
 */
package org.velnevio.dcts.promot.dialogs;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Comparator;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;

import org.velnevio.dcts.promot.util.PromotDialog;
import org.velnevio.dcts.promot.util.PromotVector;

public class ServerSelectorDialog extends PromotDialog implements ActionListener {

	private static final long serialVersionUID = 3987338306097556336L;
	JList items = null;
	
	public ServerSelectorDialog(Enumeration<Object> promots) {
		super((JFrame)null,"Multiple Servers ...",true);
		Container cp = getContentPane ();
		cp.setLayout (new GridBagLayout ());
		
		GridBagConstraints gc = new GridBagConstraints ();
		gc.insets = new Insets(5, 5, 5, 5);
		Component comp = new JLabel ("Please select a Server to connect:");
		gc.gridwidth = 2;
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.gridx = 0;
		gc.gridy = 0;
		cp.add (comp, gc);
		
		PromotVector pvec = new PromotVector (promots);
		// Each element is cast to String, so the enumeration must hold only strings or sorting
		// throws ClassCastException.
		pvec.sort (new Comparator<Object> () {
			public int compare (Object first, Object second) {
				return ((String)first).compareTo ((String)second);
			}
		});
		items = new JList<> (pvec);
		// With an empty list no row gets selected, so OK only beeps.
		items.setSelectedIndex (0);
		
		gc.gridy = 1;
		cp.add (items, gc);
		
		gc.gridy = 2;
		gc.gridx = 0;
		gc.fill=GridBagConstraints.NONE;
		gc.anchor=GridBagConstraints.CENTER;
		gc.weightx = 1.0;
		
		JButton button = new JButton ("OK");
		button.setActionCommand ("ok");
		button.addActionListener (this);
		gc.gridwidth = 1;
		cp.add (button, gc);
		
		gc.gridx = 1;
		button = new JButton ("Cancel");
		button.setActionCommand("cancel");
		button.addActionListener (this);
		gc.gridwidth = GridBagConstraints.REMAINDER;
		cp.add (button, gc);
		
		pack ();
		
		Dimension screenSize = Toolkit.getDefaultToolkit ().getScreenSize ();
		Dimension ownSize = getSize ();
		// Centered on screen using the packed size.
		setLocation((screenSize.width-ownSize.width)/2, (screenSize.height-ownSize.height)/2);
		
	}
	
	/**
	 * OK with nothing selected beeps and keeps the dialog open; any other command, Cancel
	 * included, closes it and leaves server unchanged.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand ().equals ("ok")) {
	    server = items.getSelectedValue ();
	    if (server == null) {
		Toolkit.getDefaultToolkit ().beep ();
	    } else {
		dispose();
	    }
		} else {
	    dispose();
		}
	}
	
	/**
	 * Stays null unless OK was pressed with a row selected.
	 */
	protected Object server = null;
	public Object getServer () {
		return server;
	}
	
	public static Object showDialog(Enumeration<Object> promots) {
		ServerSelectorDialog d = new ServerSelectorDialog(promots);
		d.setVisible(true);
		return d.getServer();
	}
}
