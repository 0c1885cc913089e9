package org.velnevio.dcts.promot.vizedit.checkerdynamic;

/**
 * One state of the incidence matrix: the equation (row) and variable (column) labels and which
 * variables each equation depends on.
 */
public class IncidenceTableData {

	private final String[] equations;
	private final String[] variables;
	private final boolean[][] incidence;
	private final boolean filled;

	/** an empty, unfilled matrix */
	public IncidenceTableData() {
		this(new String[0], new String[0], new boolean[0][0], false);
	}

	public IncidenceTableData(String[] equations, String[] variables, boolean[][] incidence, boolean filled) {
		this.equations = equations;
		this.variables = variables;
		this.incidence = incidence;
		this.filled = filled;
	}

	/** true once the matrix was read completely from an equation set */
	public boolean isFilled() {
		return filled;
	}

	public int getEquationCount() {
		return equations.length;
	}

	public int getVariableCount() {
		return variables.length;
	}

	public String getEquation(int row) {
		return equations[row];
	}

	public String getVariable(int col) {
		return variables[col];
	}

	public boolean isIncident(int row, int col) {
		return incidence[row][col];
	}
}
