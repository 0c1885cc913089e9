/*
 * Builds a window that shows the selected module's instance tree, using a PromotAggregationModel
 * as the JTree's model. The tree's cell renderer replaces each node with a text label from
 * label(). Labels are cached per proxy object in a map that belongs to that one window. The map
 * lives as long as the renderer, so each instance is asked for its name and info only once. Any
 * server error while fetching the root instance is shown in an error box instead of a window.
 */
package org.velnevio.dcts.promot.aggregation;

import CyneTor.EquationProxy;
import CyneTor.ExLisp;
import CyneTor.InstanceProxy;
import CyneTor.VariableProxy;
import CyneTor.equationInfo;
import CyneTor.variableInfo;

import java.awt.Component;
import java.awt.Dimension;
import java.util.IdentityHashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.WindowConstants;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.dialogs.CmdOnModule;
import org.velnevio.dcts.promot.util.PromotFrame;
import org.omg.CORBA.UserException;

/**
 * Shows the mathematical model of the selected module: the instance tree with the value and unit
 * of each variable and the relation of each equation.
 */
public class CmdViewMathModel extends CmdOnModule {

	private static final long serialVersionUID = -7064217766592040006L;

	public CmdViewMathModel() {
		super(null, "View Math Model");
		putValue(SHORT_DESCRIPTION, "Show the mathematical model of the selected model.");
	}

	/** The label of an instance, fetched once. */
	private static String label(InstanceProxy p, Map<Object, String> labels) {
		// The cache is keyed by identity, so it only hits for the same proxy object. The
		// aggregation model keeps its child arrays, so the same objects come back on every
		// repaint.
		String s = labels.get(p);
		if (s == null) {
			try {
				s = p.getName();
				if (p instanceof VariableProxy) {
					variableInfo vi = ((VariableProxy) p).getVariableInfo();
					// A variable named x with value 2 and unit mol gives "x = 2 [mol]". An empty
					// unit leaves off the brackets, giving "x = 2".
					s += " = " + vi.value + (vi.unit.isEmpty() ? "" : " [" + vi.unit + "]");
				} else if (p instanceof EquationProxy) {
					equationInfo ei = ((EquationProxy) p).getEquationInfo();
					s += ": " + ei.relation;
				}
			} catch (ExLisp e) {
				// The exception message becomes the label and is cached like any other, so a
				// failed fetch is not retried for that proxy.
				s = e.Message;
			}
			labels.put(p, s);
		}
		return s;
	}

	public void doIt() {
		try {
			InstanceProxy instance = getNode().getPromotClass().getInstance();
			final Map<Object, String> labels = new IdentityHashMap<Object, String>();
			JTree tree = new JTree(new PromotAggregationModel(instance));
			tree.setCellRenderer(new DefaultTreeCellRenderer() {
				private static final long serialVersionUID = 1L;

				public Component getTreeCellRendererComponent(JTree t, Object value, boolean sel, boolean expanded, boolean leaf, int row,
						boolean hasFocus) {
					// The default renderer gets the label string in place of the proxy and shows
					// it as text. The cast holds because every node the model hands out is an
					// InstanceProxy.
					return super.getTreeCellRendererComponent(t, label((InstanceProxy) value, labels), sel, expanded, leaf, row, hasFocus);
				}
			});
			JFrame frame = new PromotFrame("Mathematical Model of: " + getNode().getName());
			frame.getContentPane().add(new JScrollPane(tree));
			frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			frame.setSize(new Dimension(500, 600));
			frame.setVisible(true);
		} catch (UserException e) {
			PromotUI.openErrorBox(e);
		}
	}
}
