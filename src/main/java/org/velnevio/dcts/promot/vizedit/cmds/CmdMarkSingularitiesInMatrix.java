/*
 * Highlights the rows and columns of the incidence matrix that belong to a singular equation
 * system. Variables map to columns through the current EquationSet's variable number plus one.
 * Equations map to rows through its equation number, used unchanged. Over-determined and
 * under-determined entries are handed to separate setters on the table model's selection manager.
 * Nothing is marked unless the current data set is filled.
 */
package org.velnevio.dcts.promot.vizedit.cmds;

import CyneTor.ExLisp;
import CyneTor.ExSingularSystem;
import CyneTor.equationRef;
import CyneTor.variableRef;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;

import org.velnevio.dcts.promot.corba.EquationSet;
import org.velnevio.dcts.promot.vizedit.checkerdynamic.IncidenceTableData;
import org.velnevio.dcts.promot.vizedit.checkerdynamic.IncidenceTableModel;

public class CmdMarkSingularitiesInMatrix extends AbstractAction {
	
	private static final long serialVersionUID = -863454948338985039L;
	private IncidenceTableModel iM;
	private ExSingularSystem ess;
	
	public CmdMarkSingularitiesInMatrix(IncidenceTableModel iM, ExSingularSystem e) {
		this("Mark In Matrix", iM,e);
	}
	
	public CmdMarkSingularitiesInMatrix(String aName, IncidenceTableModel iM, ExSingularSystem e) {
		super(aName);
		this.iM = iM;
		this.ess = e;
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		IncidenceTableData dataSet = iM.getCurrentDataSet();
		EquationSet es = iM.getCurrentEquationSet();
		if (!dataSet.isFilled()) return;
		if(ess.overDetEquations.length > 0 || ess.overDetVars.length > 0) {

			variableRef vR[] = ess.overDetVars;
			equationRef eR[] = ess.overDetEquations;
			Vector<Integer> colsToMark = new Vector<Integer>(ess.overDetVars.length);
			Vector<Integer> rowsToMark = new Vector<Integer>(ess.overDetEquations.length);
			Integer nr;
			try {
				for (variableRef v : vR) {
					// Columns are offset by one while rows are not; variable number 0 marks column
					// 1.
					nr = es.getVariableNumber(v) + 1;
					colsToMark.add(nr);
				}
				// Columns are set before any equation number is resolved, so an ExLisp while
				// resolving equations leaves the columns marked and the rows unchanged.
				iM.getSelectionManager().setColsMarkedOverdet(colsToMark);
				for (equationRef er : eR) {
					nr = es.getEquationNumber(er);
					rowsToMark.add(nr);
				}
				iM.getSelectionManager().setRowsMarkedOverdet(rowsToMark);
			} catch (ExLisp e1) {
				e1.printStackTrace();
			}
		}
		if(ess.underDetEquations.length > 0 || ess.underDetVars.length > 0) {

			variableRef vR[] = ess.underDetVars;
			equationRef eR[] = ess.underDetEquations;
			Vector<Integer> colsToMark = new Vector<Integer>(ess.underDetVars.length);
			Vector<Integer> rowsToMark = new Vector<Integer>(ess.underDetEquations.length);
			Integer nr;
			try {
				for (variableRef v : vR) {
					nr = es.getVariableNumber(v) + 1;
					colsToMark.add(nr);
				}
				// Under-determined marks use their own setters, so they are stored apart from the
				// over-determined ones set above.
				iM.getSelectionManager().setColsMarkedUnderdet(colsToMark);
				for (equationRef er : eR) {
					nr = es.getEquationNumber(er);
					rowsToMark.add(nr);
				}
				iM.getSelectionManager().setRowsMarkedUnderdet(rowsToMark);
			} catch (ExLisp e1) {
				e1.printStackTrace();
			}
		}

	}

}
