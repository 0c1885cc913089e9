/*
 * Table model of the incidence matrix. It takes the module from a PaletteWindow frame, or
 * otherwise from the tree node's class, and fetches the module's EquationSet from the server. It
 * can run equation assignment and the block triangular transformation on that set.
 * setMatrixFromEquationSet turns the set into an IncidenceTableData snapshot that the getters read
 * through a volatile field, so the matrix can be built off the event thread. resetEQSet must
 * succeed before the other equation methods, because equationSet stays null until then.
 */
package org.velnevio.dcts.promot.vizedit.checkerdynamic;

import CyneTor.ExLisp;
import CyneTor.ExSingularSystem;
import CyneTor.ModuleClassProxy;
import CyneTor.ModuleProxyHelper;
import CyneTor.equationRef;
import CyneTor.variableRef;

import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.browser.PromotTreeNode;
import org.velnevio.dcts.promot.corba.EquationSet;
import org.velnevio.dcts.promot.dialogs.SingularSystemExceptionDialog;
import org.velnevio.dcts.promot.util.PromotFrame;
import org.velnevio.dcts.promot.vizedit.PaletteWindow;
import org.omg.CORBA.UserException;

/**
 * The equation x variable incidence matrix of the module of a frame (the edited module of a
 * PaletteWindow, or the browser's class it is made for). Column 0 holds the equation names.
 */
public class IncidenceTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 5328340157735018410L;

	private final PromotFrame frame;
	private final PromotTreeNode node;
	private final IncidenceSelectionManager selectionManager;
	/**
	 * Replaced as a whole and never changed in place, so a reader sees either the old matrix or
	 * the new one. It starts empty: zero rows and one column.
	 */
	private volatile IncidenceTableData data = new IncidenceTableData();
	private EquationSet equationSet = null;

	public IncidenceTableModel(PromotFrame frame, PromotTreeNode node) {
		this.frame = frame;
		this.node = node;
		selectionManager = new IncidenceSelectionManager(this);
	}

	public IncidenceSelectionManager getSelectionManager() {
		return selectionManager;
	}

	public IncidenceTableData getCurrentDataSet() {
		return data;
	}

	public EquationSet getCurrentEquationSet() {
		return equationSet;
	}

	/**
	 * Outside a PaletteWindow the cast requires the node's class to be a module.
	 */
	private ModuleClassProxy getModule() {
		if (frame instanceof PaletteWindow)
			return ((PaletteWindow) frame).getModule();
		return (ModuleClassProxy) node.getPromotClass();
	}

	/** reads a fresh equation set of the module from the server */
	public boolean resetEQSet() {
		try {
			equationSet = EquationSet.getEquationSet(ModuleProxyHelper.narrow(getModule().getInstance()));
			return true;
		} catch (UserException e) {
			PromotUI.openErrorBoxAsync(e);
			return false;
		}
	}

	/**
	 * Both equation operations report failure in the UI and return false. A singular system opens
	 * a dialog; a Lisp error opens an error box.
	 */
	public boolean assignEquations() {
		try {
			equationSet.assignEquations();
			return true;
		} catch (ExSingularSystem e) {
			showSingularSystem(e);
		} catch (ExLisp e) {
			PromotUI.openErrorBoxAsync(e);
		}
		return false;
	}

	public boolean transformBlockTriangular() {
		try {
			equationSet.transformBlockTriangular();
			return true;
		} catch (ExSingularSystem e) {
			showSingularSystem(e);
		} catch (ExLisp e) {
			PromotUI.openErrorBoxAsync(e);
		}
		return false;
	}

	/**
	 * The dialog is built on the event thread. It gets this model, and the frame as a
	 * PaletteWindow when it is one.
	 */
	private void showSingularSystem(final ExSingularSystem e) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new SingularSystemExceptionDialog(frame, e, IncidenceTableModel.this,
						frame instanceof PaletteWindow ? (PaletteWindow) frame : null);
			}
		});
	}

	/**
	 * Reads the equations, variables and dependencies of the current equation set, in the order
	 * the equation set numbers them. The monitor (may be null) goes from 20 to 99.
	 */
	public boolean setMatrixFromEquationSet(ProgressMonitor monitor) {
		if (equationSet == null)
			return false;
		try {
			equationRef[] eqs = equationSet.getSingleEquations();
			variableRef[] vars = equationSet.getSingleVariables();
			// colOf maps a variable's list index to its column, so names and incidence marks
			// follow the equation set's numbering.
			int[] colOf = new int[vars.length];
			String[] varNames = new String[vars.length];
			for (int i = 0; i < vars.length; i++) {
				// Example: variables numbered 2, 0, 1 go to columns 2, 0, 1. A number outside
				// 0..count-1 falls back to the list index.
				colOf[i] = position(equationSet.getVariableNumber(vars[i]), i, vars.length);
				varNames[colOf[i]] = SingularSystemExceptionDialog.getVariableString(vars[i]);
			}
			String[] eqNames = new String[eqs.length];
			boolean[][] incidence = new boolean[eqs.length][vars.length];
			for (int i = 0; i < eqs.length; i++) {
				if (monitor != null) {
					if (monitor.isCanceled())
						return false;
					// Example: with 10 equations the progress goes 20, 27, 35, … up to 91 for the
					// last one. A cancel returns false and keeps the previous matrix.
					monitor.setProgress(20 + 79 * i / eqs.length);
				}
				int row = position(equationSet.getEquationNumber(eqs[i]), i, eqs.length);
				eqNames[row] = SingularSystemExceptionDialog.getEquationString(eqs[i]);
				// A dependency marks a column when both var and index match. A dependency that is
				// not among the variables marks nothing.
				for (variableRef dep : equationSet.getDependencies(eqs[i]))
					for (int j = 0; j < vars.length; j++)
						if (vars[j].var == dep.var && vars[j].index == dep.index)
							incidence[row][colOf[j]] = true;
			}
			data = new IncidenceTableData(eqNames, varNames, incidence, true);
		} catch (ExLisp e) {
			PromotUI.openErrorBoxAsync(e);
			return false;
		}
		// A structure change rebuilds the columns, so it is fired on the event thread: directly
		// when already there, otherwise queued.
		if (SwingUtilities.isEventDispatchThread())
			fireTableStructureChanged();
		else
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					fireTableStructureChanged();
				}
			});
		return true;
	}

	/** the number the equation set gives, or the list position if that is out of range */
	private static int position(int number, int index, int count) {
		return number >= 0 && number < count ? number : index;
	}

	public int getRowCount() {
		return data.getEquationCount();
	}

	public int getColumnCount() {
		// One extra column for the equation names.
		return data.getVariableCount() + 1;
	}

	@Override
	public String getColumnName(int col) {
		return col == 0 ? "Equation" : data.getVariable(col - 1);
	}

	public Object getValueAt(int row, int col) {
		IncidenceTableData d = data;
		// The snapshot is read once so the bounds test and the read use the same matrix. col may
		// equal the variable count because column 0 shifts the variables right by one.
		if (row >= d.getEquationCount() || col > d.getVariableCount())
			return "";
		if (col == 0)
			return d.getEquation(row);
		return d.isIncident(row, col - 1) ? "X" : "";
	}
}
