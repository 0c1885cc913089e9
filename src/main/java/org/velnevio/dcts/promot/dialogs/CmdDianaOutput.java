/*
 * Generates DIANA code for the selected module. doIt gets the server's DIANA writer for the class
 * and opens an output dialog with a name field and an Options button. When the user confirms, the
 * dialog calls write with a log and a directory. write sets the directory, the name, the current
 * DIANA options and the log on the writer in that order, then writes the model.
 */
package org.velnevio.dcts.promot.dialogs;

import CyneTor.CFile;
import CyneTor.DianaWriter;
import CyneTor.NetReadStream;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.browser.PromotTreeNode;
import org.omg.CORBA.UserException;

/**
 * Generates the DIANA code of the selected module into a generation directory, with the DIANA
 * options of the server.
 */
public class CmdDianaOutput extends CmdOnModule {

	private static final long serialVersionUID = -6919573393124287452L;

	public CmdDianaOutput(Frame parent) {
		super(parent, "Output DIANA");
		putValue(SHORT_DESCRIPTION, "Generate DIANA code for the selected model.");
	}

	public void doIt() {
		try {
			final PromotTreeNode node = getNode();
			final DianaWriter wr = Promot.getInstance().getDianaWriter(node.getPromotClass());
			// The field starts with the writer's current DIANA name and is read only when write
			// runs.
			final JTextField name = new JTextField(wr.getDianaName(), 12);
			// The key prefix is where the dialog remembers its directory, and the writer's own
			// directory is the starting value.
			OutputDialog d = new OutputDialog(parentFrame(), node, "DIANA Output of '" + node.getName() + "'", "CmdDianaOutput.directory.",
					wr.getDirectory()) {
				private static final long serialVersionUID = 1L;

				protected void write(NetReadStream log, CFile dir) throws UserException {
					wr.setDirectory(dir);
					wr.setDianaName(name.getText());
					// The options are fetched at write time, so changes made through the Options
					// button before confirming are used.
					wr.setOptions(Promot.getInstance().getDianaOptions());
					wr.setLog(log);
					wr.writeModel();
				}
			};
			d.addRow("DIANA Name", name);
			JButton options = new JButton("Options...");
			options.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Each click opens a fresh options dialog over the same parent frame.
					new CmdDianaOptionsDialog(parentFrame()).actionPerformed(e);
				}
			});
			d.addRow("DIANA Options", options);
			d.open();
		} catch (UserException e) {
			PromotUI.openErrorBox(e);
		}
	}
}
