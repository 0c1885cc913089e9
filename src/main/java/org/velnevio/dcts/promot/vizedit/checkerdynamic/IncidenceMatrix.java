/*
 * Swing table over an IncidenceTableModel built from the given frame and node. The model's
 * selection manager holds what is highlighted. A click hands the cell to the manager, which
 * triggers a repaint. The renderer then asks the manager about each cell: overdetermined first,
 * then underdetermined, then the selection cross. On construction the table loads a fresh equation
 * set and fills the matrix without a progress monitor. If loading fails, the matrix stays empty.
 */
package org.velnevio.dcts.promot.vizedit.checkerdynamic;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import org.velnevio.dcts.promot.browser.PromotTreeNode;
import org.velnevio.dcts.promot.util.PromotFrame;
import org.velnevio.dcts.promot.vizedit.checker.CheckResult;

/**
 * Shows the incidence matrix (equations x variables) of the module of a frame, or of the browser's
 * class node. A click marks the row and column of a cell; over- and underdetermined parts are
 * coloured.
 */
public class IncidenceMatrix extends JTable {

	private static final long serialVersionUID = -6913360733848596134L;

	private static final Color CROSS = new Color(210, 225, 245);

	public IncidenceMatrix(PromotFrame frame, PromotTreeNode node) {
		super(new IncidenceTableModel(frame, node));
		setAutoResizeMode(AUTO_RESIZE_OFF);
		setRowSelectionAllowed(false);
		setCellSelectionEnabled(false);
		setDefaultRenderer(Object.class, new Renderer());
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// rowAtPoint and columnAtPoint return -1 off the cells. A click where both are -1
				// clears all marks, as setCellSelected does.
				getModel().getSelectionManager().setCellSelected(rowAtPoint(e.getPoint()), columnAtPoint(e.getPoint()));
			}
		});
		if (getModel().resetEQSet())
			getModel().setMatrixFromEquationSet(null);
	}

	@Override
	public IncidenceTableModel getModel() {
		return (IncidenceTableModel) super.getModel();
	}

	@Override
	public void createDefaultColumnsFromModel() {
		super.createDefaultColumnsFromModel();
		for (int i = 0; i < getColumnCount(); i++)
			getColumnModel().getColumn(i).setPreferredWidth(i == 0 ? 200 : 30);
	}

	@Override
	public String getToolTipText(MouseEvent e) {
		int row = rowAtPoint(e.getPoint()), col = columnAtPoint(e.getPoint());
		// No tooltip over the name column or outside the rows. Otherwise the tooltip shows
		// "equation / variable".
		if (row < 0 || col < 1)
			return null;
		return getModel().getValueAt(row, 0) + " / " + getModel().getColumnName(col);
	}

	private class Renderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1L;

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			// isSelected and hasFocus are passed as false so the default selection colours never
			// hide the backgrounds set below.
			super.getTableCellRendererComponent(table, value, false, false, row, column);
			setHorizontalAlignment(column == 0 ? SwingConstants.LEFT : SwingConstants.CENTER);
			IncidenceSelectionManager sm = getModel().getSelectionManager();
			if (sm.isOverdetermined(row, column))
				setBackground(CheckResult.COLOR_ERROR_IM_1);
			else if (sm.isUnderdetermined(row, column))
				setBackground(CheckResult.COLOR_ERROR_IM_2);
			else if (sm.isInSelectedCross(row, column))
				setBackground(CROSS);
			else
				setBackground(table.getBackground());
			return this;
		}
	}
}
