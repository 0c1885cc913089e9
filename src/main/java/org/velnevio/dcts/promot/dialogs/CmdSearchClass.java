/*
 * Asks for a search text, looks up on the server the classes whose names contain it, and replaces
 * the class tree's selection with the matching nodes, or reports when nothing matches.
 */
package org.velnevio.dcts.promot.dialogs;

import CyneTor.ExLisp;
import CyneTor.PromotClassProxy;

import javax.swing.JOptionPane;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.browser.PromotTree;
import org.velnevio.dcts.promot.browser.PromotTreeNode;
import org.velnevio.dcts.promot.util.CmdPromot;

/** Selects the classes whose names contain a text the user enters. */
public class CmdSearchClass extends CmdPromot {

	private static final long serialVersionUID = 5101009811536532440L;

	public CmdSearchClass(String name) {
		super(name);
		putValue("show_message", Boolean.FALSE);
		putValue(SHORT_DESCRIPTION, "Search classes by name and select them in the class tree.");
	}

	public void fillValues() {
		super.fillValues();
		// A text set beforehand skips the prompt.
		if (!hasValue("Text"))
			putValue("Text", JOptionPane.showInputDialog(PromotUI.getUI(), "Search classes containing:", "Search", JOptionPane.QUESTION_MESSAGE));
	}

	public boolean performable() {
		// An empty entry is not searched.
		return hasValue("Text") && !((String) getValue("Text")).isEmpty();
	}

	public void doIt() {
		String text = (String) getValue("Text");
		try {
			PromotClassProxy[] found = Promot.getInstance().searchClasses(text);
			if (found.length == 0) {
				JOptionPane.showMessageDialog(PromotUI.getUI(), "Class " + text + " not found!", "Search", JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			PromotTreeNode[] nodes = new PromotTreeNode[found.length];
			for (int i = 0; i < found.length; i++)
				nodes[i] = Promot.getPromotTreeNode(found[i]);
			PromotTree tree = PromotUI.getUI().getTree();
			// Clearing first leaves only the matches selected, rather than adding them to an
			// earlier selection.
			tree.tree.clearSelection();
			tree.selectClasses(nodes);
		} catch (ExLisp e) {
			PromotUI.openErrorBox(e);
		}
	}
}
