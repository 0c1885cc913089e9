/*
 * Sets a module's parameters from DIVA data. fillValues resolves the module from a preset node or
 * the tree selection. For a non-internal module it asks for a DIVA file, a parameter file, an
 * interactive flag and an error level, unless "DivaFile" is already set, and stores them as
 * values. doIt saves the current source as undoSrc and sends all four to the server. undoIt
 * captures redoSrc once and restores undoSrc, and a later doIt replays redoSrc.
 */
package org.velnevio.dcts.promot.dialogs;

import CyneTor.ExLisp;
import CyneTor.ModuleClassProxy;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.browser.PromotTreeNode;
import org.velnevio.dcts.promot.util.CmdPromotBrowser;
import org.omg.CORBA.UserException;

/**
 * Sets the parameters of a module (the preset one or the selected one) from DIVA data: a DIVA
 * file, a parameter file, the interactive flag and the error level. Undo puts the previous source
 * back.
 */
public class CmdDivaData extends CmdPromotBrowser {

	private static final long serialVersionUID = -8244932683390787052L;
	/**
	 * The parent may be null, in which case the dialog is centred on the main window instead.
	 */
	protected Frame parent;

	public CmdDivaData(Frame parent, PromotTreeNode preset, String name) {
		super(name);
		this.parent = parent;
		// A preset node fixes the module, and fillValues uses the tree selection only when it is
		// null.
		node = preset;
		putValue("show_message", Boolean.FALSE);
		putValue(SHORT_DESCRIPTION, "Set the parameters of the selected model from DIVA data.");
	}

	/**
	 * Builds a text field with a "..." button. The button opens a chooser in the MDL directory and
	 * copies the chosen path into the field.
	 */
	private static JPanel fileField(final JTextField field) {
		JPanel p = new JPanel(new BorderLayout());
		JButton choose = new JButton("...");
		choose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					JFileChooser chooser = new FileChooser(Promot.getMdlDir());
					if (chooser.showOpenDialog(PromotUI.getUI()) == JFileChooser.APPROVE_OPTION)
						field.setText(chooser.getSelectedFile().getPath());
				} catch (ExLisp ex) {
					PromotUI.openErrorBox(ex);
				}
			}
		});
		p.add(field);
		p.add(choose, BorderLayout.EAST);
		return p;
	}

	public void fillValues() {
		super.fillValues();
		if (node == null)
			node = PromotUI.getUI().treeview.getLastSelectedNode();
		// No dialog is shown for a missing, non-module or internal class, or when "DivaFile" is
		// preset. In each of these cases performable depends only on "DivaFile".
		if (node == null || !node.isModule() || node.isInternal() || hasValue("DivaFile"))
			return;
		// The error level starts at "0.0".
		JTextField diva = new JTextField(25), par = new JTextField(25), error = new JTextField("0.0", 8);
		JCheckBox interactive = new JCheckBox();
		JPanel p = new JPanel(new GridLayout(0, 2, 5, 3));
		p.add(new JLabel("DIVA Data File"));
		p.add(fileField(diva));
		p.add(new JLabel("Parameter File"));
		p.add(fileField(par));
		p.add(new JLabel("Interactive"));
		p.add(interactive);
		p.add(new JLabel("Error Level"));
		p.add(error);
		// Cancel stores nothing, so performable stays false.
		if (JOptionPane.showConfirmDialog(parent != null ? parent : PromotUI.getUI(), p, "Parametrize " + node.getName() + " from DIVA",
				JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
			return;
		try {
			// The error level is parsed before any value is stored. Input such as "abc" therefore
			// throws before "DivaFile" is set, and the command does not run. Trimming lets " 0.5 "
			// parse.
			putValue("ErrorLevel", Double.valueOf(error.getText().trim()));
			putValue("Interactive", interactive.isSelected());
			putValue("ParFile", new ServerFile(par.getText(), false));
			putValue("DivaFile", new ServerFile(diva.getText(), false));
		} catch (NumberFormatException e) {
			PromotUI.openErrorBox(error.getText() + " is not a number.");
		}
	}

	public boolean performable() {
		return hasValue("DivaFile");
	}

	public void doIt() {
		// A stored redoSrc means this is a redo, so the source from before the undo is put back.
		if (redoSrc != null) {
			setSourceInEditedClass(redoSrc);
			return;
		}
		try {
			// The source is read before the server call so that undo can restore it.
			undoSrc = node.getMdlCommand();
			((ModuleClassProxy) node.getPromotClass()).parametrizeFromDivaData(((ServerFile) getValue("DivaFile")).getCFile(),
					((ServerFile) getValue("ParFile")).getCFile(), (Boolean) getValue("Interactive"), (Double) getValue("ErrorLevel"));
		} catch (UserException e) {
			PromotUI.openErrorBox(e);
		}
	}

	public void undoIt() {
		// redoSrc is captured only on the first undo, so later redos keep the parametrized source.
		if (redoSrc == null) {
			try {
				redoSrc = node.getMdlCommand();
			} catch (ExLisp e) {
				e.printStackTrace();
			}
		}
		setSourceInEditedClass(undoSrc);
	}
}
