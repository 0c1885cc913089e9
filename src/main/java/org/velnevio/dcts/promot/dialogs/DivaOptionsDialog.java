/*
 * Shows the DIVA output options (Jacobian, DIVA functions and code generator verbosity) filled
 * from the given options, and applies them through an undoable command on OK. The OK button
 * carries both the command and the dialog as listeners, so one click applies the options and also
 * closes the dialog, while Cancel only closes it. getOptions reads the current widget values, and
 * it is what the command sends to the server.
 */
package org.velnevio.dcts.promot.dialogs;

import CyneTor.DivaOptions;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.util.PromotDialog;
import org.omg.CORBA.UserException;

/** Dialog for the options of the DIVA output, in the style of MdlOptionsDialog. */
public class DivaOptionsDialog extends PromotDialog implements ActionListener {

	private static final long serialVersionUID = 6014219771788051187L;
	protected JCheckBox generateJacobian = new JCheckBox(), divaFunctions = new JCheckBox();
	protected JSpinner cgVerbosity;

	/** Undoable command behind OK: saves the current options, then applies the dialog's. */
	protected class CmdSetDivaOptions extends CmdPromot {
		private static final long serialVersionUID = 7460939658766393787L;
		/**
		 * Server options read just before applying; undoIt sends them back.
		 */
		DivaOptions oldOptions;

		public CmdSetDivaOptions(String name) {
			super(name);
		}

		public void doIt() {
			try {
				// Reading the old options before setting the new ones is what lets undo restore
				// the previous state.
				oldOptions = Promot.getInstance().getDivaOptions();
				Promot.getInstance().setDivaOptions(DivaOptionsDialog.this.getOptions());
			} catch (UserException e) {
				PromotUI.openErrorBox(e);
			}
		}

		public void undoIt() {
			try {
				Promot.getInstance().setDivaOptions(oldOptions);
			} catch (UserException e) {
				PromotUI.openErrorBox(e);
			}
		}
	}

	public DivaOptionsDialog(Frame owner, DivaOptions options) {
		super(owner, "Set DIVA Options");
		// Two columns of label and widget, with as many rows as are added.
		JPanel inputs = new JPanel(new GridLayout(0, 2, 10, 3));
		inputs.setBorder(BorderFactory.createTitledBorder("DIVA Options"));
		generateJacobian.setSelected(options.generatejacobian);
		divaFunctions.setSelected(options.divafunctions);
		// Spinner from 0 to 100 in steps of 1; SpinnerNumberModel rejects an initial value outside
		// that range with IllegalArgumentException.
		cgVerbosity = new JSpinner(new SpinnerNumberModel(options.cgverbosity, 0, 100, 1));
		inputs.add(new JLabel("Generate Jacobian"));
		inputs.add(generateJacobian);
		inputs.add(new JLabel("Generate DIVA functions"));
		inputs.add(divaFunctions);
		inputs.add(new JLabel("Code generator verbosity"));
		inputs.add(cgVerbosity);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton ok = new JButton(new CmdSetDivaOptions("OK"));
		ok.setMnemonic('o');
		ok.addActionListener(this);
		JButton cancel = new JButton("Cancel");
		cancel.setMnemonic('c');
		cancel.addActionListener(this);
		buttons.add(ok);
		buttons.add(cancel);
		getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
		getContentPane().add(inputs);
		getContentPane().add(buttons);
		pack();
	}

	public DivaOptions getOptions() {
		// The spinner holds Integer values because its model was built from ints, so the cast
		// holds.
		return new DivaOptions(generateJacobian.isSelected(), divaFunctions.isSelected(), (Integer) cgVerbosity.getValue());
	}

	/** OK and Cancel close the dialog; only OK's command applies the options. */
	public void actionPerformed(ActionEvent e) {
		dispose();
	}
}
