/*
 * Exports the selected module as an SBML file. The output dialog offers a file name and a level,
 * and on confirm calls write with a log and a directory. write joins the directory and the file
 * name and calls the Level 2 or Level 1 export.
 */
package org.velnevio.dcts.promot.dialogs;

import CyneTor.CFile;
import CyneTor.ModuleClassProxy;
import CyneTor.NetReadStream;

import java.awt.Frame;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.browser.PromotTreeNode;
import org.omg.CORBA.UserException;

/** Exports the selected model as an SBML file (Level 2, or Level 1) into a directory. */
public class CmdSBMLExport extends CmdOnModule {

	private static final long serialVersionUID = -2665383616315390407L;

	public CmdSBMLExport(Frame parent) {
		super(parent, "Export SBML");
		putValue(SHORT_DESCRIPTION, "Export the selected model as an SBML file.");
	}

	public void doIt() {
		try {
			final PromotTreeNode node = getNode();
			// The default file name is the class name plus ".xml", for example "glycolysis.xml".
			final JTextField file = new JTextField(node.getName() + ".xml", 12);
			// Level 2 comes first, so it is selected by default, and write relies on this order.
			final JComboBox<String> level = new JComboBox<String>(new String[] { "Level 2", "Level 1" });
			OutputDialog d = new OutputDialog(parentFrame(), node, "SBML Export of '" + node.getName() + "'", "CmdSBMLExport.directory.",
					((ModuleClassProxy) node.getPromotClass()).getGenerationDir()) {
				private static final long serialVersionUID = 1L;

				protected void write(NetReadStream log, CFile dir) throws UserException {
					// The name is appended after a "/" to the directory's path, so it lands in the
					// chosen directory.
					CFile f = new ServerFile(new ServerFile(dir).getPath() + "/" + file.getText(), false).getCFile();
					// Index 0 is "Level 2", and any other index uses the Level 1 export.
					if (level.getSelectedIndex() == 0)
						Promot.getInstance().exportSbmlFile(node.getPromotClass(), log, f);
					else
						Promot.getInstance().exportSbmlFileLevel1(node.getPromotClass(), log, f);
				}
			};
			d.addRow("SBML File Name", file);
			d.addRow("SBML Level", level);
			d.open();
		} catch (UserException e) {
			PromotUI.openErrorBox(e);
		}
	}
}
