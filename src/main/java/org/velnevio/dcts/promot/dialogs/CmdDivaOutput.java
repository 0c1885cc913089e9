/*
 * Generates the DIVA model files of the selected module. The name fields start from the module's
 * stored names, and the Fortran subroutine is picked from the server's valid names or typed in.
 * Checkboxes choose which files to write. On confirm, the output dialog calls write, which packs
 * every field into one model spec for the module's outputModel.
 */
package org.velnevio.dcts.promot.dialogs;

import CyneTor.CFile;
import CyneTor.ModuleClassProxy;
import CyneTor.NetReadStream;
import CyneTor.modelSpec;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.browser.PromotTreeNode;
import org.omg.CORBA.UserException;

/**
 * Generates the DIVA model files of the selected module: the code generator input and, as
 * chosen, the Fortran subroutine (one of the server's valid names), data, LaTeX and anl files.
 */
public class CmdDivaOutput extends CmdOnModule {

	private static final long serialVersionUID = 3000451331391227127L;

	public CmdDivaOutput(Frame parent) {
		super(parent, "Output DIVA");
		putValue(SHORT_DESCRIPTION, "Generate the DIVA model of the selected model.");
	}

	/**
	 * Places a checkbox to the left of its name component, so each optional file has an on/off
	 * switch next to its name.
	 */
	private static JPanel choice(JCheckBox check, JComponent name) {
		JPanel p = new JPanel(new BorderLayout());
		p.add(check, BorderLayout.WEST);
		p.add(name);
		return p;
	}

	public void doIt() {
		try {
			PromotTreeNode node = getNode();
			final ModuleClassProxy m = (ModuleClassProxy) node.getPromotClass();
			// Each name field is prefilled from the module and read only when write runs.
			final JTextField cg = new JTextField(m.getCgName(), 12), data = new JTextField(m.getDataName(), 12),
					latex = new JTextField(m.getLatexName(), 12), anl = new JTextField(m.getAnlName(), 12);
			final JComboBox<String> fortran = new JComboBox<String>(Promot.getInstance().validDivaSubnames());
			// An editable combo box allows subroutine names beyond the server's list, and the
			// module's current name is preselected.
			fortran.setEditable(true);
			fortran.setSelectedItem(m.getFortranSubname());
			// By default the Fortran and data files are generated, while the LaTeX and anl files
			// are not.
			final JCheckBox genFortran = new JCheckBox("", true), genData = new JCheckBox("", true), genLatex = new JCheckBox(),
					genAnl = new JCheckBox();
			// The dialog remembers its directory under this prefix, and starts in the module's
			// generation directory.
			OutputDialog d = new OutputDialog(parentFrame(), node, "DIVA Output of '" + node.getName() + "'", "CmdDivaOutput.directory.",
					m.getGenerationDir()) {
				private static final long serialVersionUID = 1L;

				// The fields are read at write time, so edits made before confirming are included.
				protected void write(NetReadStream log, CFile dir) throws UserException {
					m.outputModel(log, new modelSpec(dir, cg.getText(), genFortran.isSelected(), (String) fortran.getSelectedItem(),
							genData.isSelected(), data.getText(), genLatex.isSelected(), latex.getText(), genAnl.isSelected(), anl.getText()));
				}
			};
			d.addRow("Code Generator Name", cg);
			d.addRow("Fortran Subroutine", choice(genFortran, fortran));
			d.addRow("Data File", choice(genData, data));
			d.addRow("LaTeX File", choice(genLatex, latex));
			d.addRow("Anl File", choice(genAnl, anl));
			d.open();
		} catch (UserException e) {
			PromotUI.openErrorBox(e);
		}
	}
}
