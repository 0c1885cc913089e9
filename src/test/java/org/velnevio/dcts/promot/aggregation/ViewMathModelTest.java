/*
 * Checks the View Math Model window end to end: it defines a two-level model through the server,
 * selects its top class in the main tree, opens the window from the View menu and reads the text
 * the tree's renderer gives each row. The rows must follow the instance tree: the root, the part
 * slot p with its parameter and equation, then the top class's own state variable.
 */
package org.velnevio.dcts.promot.aggregation;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.Test;
import org.velnevio.dcts.promot.Gui;
import org.velnevio.dcts.promot.Promot;

/** J36: View Math Model shows the instance tree with values, units and relations. */
public class ViewMathModelTest {

	@Test
	public void viewMathModelShowsTheVariablesAndEquationsOfEachPart() throws Exception {
		Gui.start();
		Promot.getInstance().evaluateMdl("(define-class mm-part (module) :slots ((variable k variable :value \"2\" :unit \"1/s\" :type realParameter)"
				+ " (equation rate equation :relation \"r = k * c\")))"
				+ " (define-class mm (module) :slots ((module p mm-part) (variable c variable :value \"5\" :type state)))");
		Gui.select(Promot.getPromotTreeNode("mm"));
		Gui.menu("View", "View Math Model").doClick();
		JTree tree = Gui.find(Gui.window("Mathematical Model of: mm"), JTree.class, x -> true);
		List<String> rows = new ArrayList<>();
		SwingUtilities.invokeAndWait(() -> {
			// Expanding a row adds rows below it, so the bound is read again on each pass and the
			// new rows are expanded too.
			for (int i = 0; i < tree.getRowCount(); i++)
				tree.expandRow(i);
			for (int i = 0; i < tree.getRowCount(); i++)
				rows.add(((JLabel) tree.getCellRenderer().getTreeCellRendererComponent(tree, tree.getPathForRow(i).getLastPathComponent(), false,
						false, false, i, false)).getText());
		});
		// k has a unit, so its row ends in brackets; c has none, so its row ends after the value.
		assertEquals(List.of("ROOT", "p", "k = 2 [1/s]", "rate: r = k * c", "c = 5"), rows);
	}
}
