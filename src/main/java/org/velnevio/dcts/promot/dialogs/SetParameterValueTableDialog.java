package org.velnevio.dcts.promot.dialogs;

import CyneTor.variableInfo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;

/**
 * The parameter dialog with a table of the slots: each row shows the slot's current value of the
 * parameter and can be unchecked. Like its superclass, the constructor shows the dialog and blocks.
 */
public class SetParameterValueTableDialog extends SetParameterValueDialog {

	private static final long serialVersionUID = -3349573916082131224L;
	// No initialisers: both are set while the superclass constructor builds the dialog.
	private DefaultTableModel rows;
	private int[] selection;

	public SetParameterValueTableDialog(JFrame parent, String title, ModuleGraphModel mgm, List<String> nodes, String parameter, String keyword,
			String value) {
		super(parent, title, mgm, nodes, parameter, keyword, value);
	}

	protected JPanel createInputPanel() {
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(super.createInputPanel(), BorderLayout.NORTH);
		parameterList.setSelectedItem(parameter);
		keywordList.setSelectedItem(keyword);
		rows = new DefaultTableModel(new Object[] { "", "Slot", "Current Value" }, 0) {
			private static final long serialVersionUID = 1L;

			public Class<?> getColumnClass(int c) {
				return c == 0 ? Boolean.class : String.class;
			}

			public boolean isCellEditable(int row, int c) {
				return c == 0;
			}
		};
		for (String name : elements) {
			String current = "";
			variableInfo[] vis = mgm.getVariableInfo().getVariableInfo(name);
			for (int i = 0; vis != null && i < vis.length; i++) {
				String[] path = vis[i].name.elements;
				if (path.length > 0 && path[path.length - 1].equals(parameter)) {
					current = vis[i].value;
				}
			}
			rows.addRow(new Object[] { Boolean.TRUE, name, current });
		}
		selection = java.util.stream.IntStream.range(0, rows.getRowCount()).toArray();
		JTable table = new JTable(rows);
		table.getColumnModel().getColumn(0).setMaxWidth(30);
		JScrollPane scroll = new JScrollPane(table);
		scroll.setPreferredSize(new Dimension(350, 200));
		panel.add(scroll, BorderLayout.CENTER);
		return panel;
	}

	public void actionPerformed(ActionEvent e) {
		if ("proceed".equals(e.getActionCommand())) {
			List<Integer> sel = new ArrayList<Integer>();
			for (int i = 0; i < rows.getRowCount(); i++) {
				if (Boolean.TRUE.equals(rows.getValueAt(i, 0))) {
					sel.add(i);
				}
			}
			selection = sel.stream().mapToInt(Integer::intValue).toArray();
		}
		super.actionPerformed(e);
	}

	/** The indices into the node list of the checked rows (all rows unless Proceed was pressed). */
	public int[] getSelection() {
		return selection;
	}
}
