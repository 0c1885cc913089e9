package org.velnevio.dcts.promot.dialogs;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import org.velnevio.dcts.promot.ModelType;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.browser.PromotTreeNode;
import org.velnevio.dcts.promot.vizedit.CmdVizEdit;

/**
 * Splits an imported SBML model into modules by hand: opens the model in the visual editor, where
 * a selection of slots becomes a new module class with "Create Class From Selection".
 */
public class CmdModularizeSBML extends CmdOnModule {

	private static final long serialVersionUID = -5396005755221059436L;

	public CmdModularizeSBML() {
		super(null, "Modularize SBML Model");
		putValue(SHORT_DESCRIPTION, "Split the selected SBML model into modules in the visual editor.");
	}

	/** Only models below the SBML model class. */
	public boolean performable() {
		if (!super.performable())
			return false;
		PromotTreeNode node = getNode();
		for (int i = 0; i < node.getFatherCount(); i++)
			if (isSbml(node.getFatherAt(i)))
				return true;
		JOptionPane.showMessageDialog(parentFrame(), node.getName() + " is not an " + ModelType.SBML.getLongName() + ".");
		return false;
	}

	private static boolean isSbml(PromotTreeNode n) {
		if (n.getName().equals(ModelType.SBML.getSuperClass()))
			return true;
		for (int i = 0; i < n.getFatherCount(); i++)
			if (isSbml(n.getFatherAt(i)))
				return true;
		return false;
	}

	public void doIt() {
		CmdVizEdit edit = new CmdVizEdit();
		edit.putValue("PromotTreeNode", getNode());
		edit.actionPerformed(new ActionEvent(this, 0, null));
		JOptionPane.showMessageDialog(parentFrame(), "Select the slots of a new module in the editor and use \"Create Class From Selection\".",
				"Modularize SBML", JOptionPane.INFORMATION_MESSAGE);
	}
}
