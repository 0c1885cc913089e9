/*
 * Keeps the selected cell and the over- and underdetermined row and column marks of the incidence
 * table. After each change it asks the table model to repaint every row. The renderer queries the
 * is... methods per cell. The mark vectors are kept as the reference passed in.
 */
package org.velnevio.dcts.promot.vizedit.checkerdynamic;

import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**
 * What the incidence matrix highlights: the selected cell (its row and column) and the rows and
 * columns of over- and underdetermined equations and variables. Each change repaints the table.
 */
public class IncidenceSelectionManager {

	private final AbstractTableModel model;
	/**
	 * -1 means nothing selected. Row 0 is a real equation, but column 0 is the equation name
	 * column.
	 */
	private int selectedRow = -1, selectedCol = -1;
	private Vector<Integer> colsOverdet = new Vector<Integer>(), rowsOverdet = new Vector<Integer>();
	private Vector<Integer> colsUnderdet = new Vector<Integer>(), rowsUnderdet = new Vector<Integer>();

	public IncidenceSelectionManager(AbstractTableModel model) {
		this.model = model;
	}

	/** -1, -1 selects nothing (and clears the marks) */
	public void setCellSelected(int row, int col) {
		selectedRow = row;
		selectedCol = col;
		if (row < 0 && col < 0) {
			colsOverdet = new Vector<Integer>();
			rowsOverdet = new Vector<Integer>();
			colsUnderdet = new Vector<Integer>();
			rowsUnderdet = new Vector<Integer>();
		}
		changed();
	}

	public void setColsMarkedOverdet(Vector<Integer> cols) {
		colsOverdet = cols;
		changed();
	}

	public void setRowsMarkedOverdet(Vector<Integer> rows) {
		rowsOverdet = rows;
		changed();
	}

	public void setColsMarkedUnderdet(Vector<Integer> cols) {
		colsUnderdet = cols;
		changed();
	}

	public void setRowsMarkedUnderdet(Vector<Integer> rows) {
		rowsUnderdet = rows;
		changed();
	}

	public boolean isInSelectedCross(int row, int col) {
		// The column test needs a value above 0, so a click in the name column marks only its row.
		// Example: a click at (2, 0) highlights row 2 alone.
		return (row == selectedRow && selectedRow >= 0) || (col == selectedCol && selectedCol > 0);
	}

	public boolean isOverdetermined(int row, int col) {
		return rowsOverdet.contains(row) || colsOverdet.contains(col);
	}

	public boolean isUnderdetermined(int row, int col) {
		return rowsUnderdet.contains(row) || colsUnderdet.contains(col);
	}

	private void changed() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// Math.max keeps the range valid on an empty table: with 0 rows it fires for rows
				// 0 to 0.
				model.fireTableRowsUpdated(0, Math.max(model.getRowCount() - 1, 0));
			}
		});
	}
}
