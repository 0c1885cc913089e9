/*
 * Marks, in the module editor, the modules that take part in a singular equation system.
 * actionPerformed walks the over-determined variables and equations of the ExSingularSystem, then
 * the under-determined ones. For each entry it finds the module named by the first element of its
 * qualified name and builds a CheckResult with a message and a colour. Over-determined entries use
 * COLOR_ERROR_IM_1 and under-determined entries use COLOR_ERROR_IM_2. All results are collected
 * first and then handed one by one to the palette window's check controller.
 */
package org.velnevio.dcts.promot.vizedit.cmds;

import CyneTor.ExLisp;
import CyneTor.ExMissingPart;
import CyneTor.ExSingularSystem;
import CyneTor.equationRef;
import CyneTor.variableRef;

import java.awt.event.ActionEvent;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import org.velnevio.dcts.promot.dialogs.SingularSystemExceptionDialog;
import org.velnevio.dcts.promot.vizedit.PaletteWindow;
import org.velnevio.dcts.promot.vizedit.checker.CheckResult;
import org.velnevio.dcts.promot.vizedit.checkerdynamic.IncidenceTableData;
import org.velnevio.dcts.promot.vizedit.checkerdynamic.IncidenceTableModel;
import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;
import org.velnevio.dcts.promot.vizedit.graph.ModuleNode;

public class CmdMarkSingularitiesInEditor extends AbstractAction {
	
	private static final long serialVersionUID = -698633258773143555L;

	/**
	 * Supplies the current incidence data set; nothing is marked unless it is filled.
	 */
	private IncidenceTableModel iM;
	/**
	 * The singular system whose over- and under-determined variable and equation arrays drive the
	 * marking.
	 */
	private ExSingularSystem ess;
	/**
	 * Gives access to the editor's graph model and to the check controller that draws the marks.
	 */
	private PaletteWindow pw;
	
	public CmdMarkSingularitiesInEditor(IncidenceTableModel iM, ExSingularSystem e,PaletteWindow pw) {
		this("Mark In Editor", iM,e,pw);
	}
	
	public CmdMarkSingularitiesInEditor(String aName, IncidenceTableModel iM, ExSingularSystem e,PaletteWindow pw) {
		super(aName);
		this.iM = iM;
		this.ess = e;
		this.pw = pw;
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// Results from both groups are gathered here so that marking happens only once, after
		// every lookup has finished.
		Set<CheckResult> results = new HashSet<CheckResult>();
		ModuleGraphModel mgm = (ModuleGraphModel) this.pw.getEditor().getGraphModel();
		IncidenceTableData dataSet = iM.getCurrentDataSet();
		if (!dataSet.isFilled()) return;
		if(ess.overDetEquations.length > 0 || ess.overDetVars.length > 0) {
			variableRef vR[] = ess.overDetVars;
			equationRef eR[] = ess.overDetEquations;
			// A failure in one lookup abandons the rest of this group but keeps the results
			// already added; the user gets a warning, and the under-determined group is still
			// processed.
			try {
				for(variableRef v : vR) {
					String name = SingularSystemExceptionDialog.getVariableString(v);

					CheckResult res = new CheckResult();
					// The first name element is taken as the module name; for a variable whose
					// name elements are "m1" then "x", the mark goes on module "m1".
					ModuleNode node = mgm.getModule(v.var.getVariableInfo().name.elements[0]);
					res.setCheckResult(node, node, "overdetermined variable(" + name + ") for this slot",CheckResult.COLOR_ERROR_IM_1);
					results.add(res);
				}
				for(equationRef er : eR) {
					String name = SingularSystemExceptionDialog.getEquationString(er);
					
					CheckResult res = new CheckResult();
					ModuleNode node = mgm.getModule(er.eq.getEquationInfo().name.elements[0]);
					res.setCheckResult(node, node, "overdetermined equation(" + name + ") for this slot",CheckResult.COLOR_ERROR_IM_1);
					results.add(res);
				}
			} catch (ExLisp | ExMissingPart e1) {
				e1.printStackTrace();
				JOptionPane.showMessageDialog(null, "Not all overdetermined variables and equations could be marked in the editor:\n" + e1.getMessage(), "Mark In Editor", JOptionPane.WARNING_MESSAGE);
			}
		}
		if(ess.underDetEquations.length > 0 || ess.underDetVars.length > 0) {

			variableRef vR[] = ess.underDetVars;
			equationRef eR[] = ess.underDetEquations;
			// Handled exactly like the over-determined group, differing only in the message
			// wording and the colour.
			try {
				for(variableRef v : vR) {
					String name = SingularSystemExceptionDialog.getVariableString(v);

					CheckResult res = new CheckResult();
					ModuleNode node = mgm.getModule(v.var.getVariableInfo().name.elements[0]);
					res.setCheckResult(node, node, "underdetermined variable(" + name + ") for this slot",CheckResult.COLOR_ERROR_IM_2);
					results.add(res);
				}
				for(equationRef er : eR) {
					String name = SingularSystemExceptionDialog.getEquationString(er);
					
					CheckResult res = new CheckResult();
					ModuleNode node = mgm.getModule(er.eq.getEquationInfo().name.elements[0]);
					res.setCheckResult(node, node, "underdetermined equation(" + name + ") for this slot",CheckResult.COLOR_ERROR_IM_2);
					results.add(res);
				}
			} catch (ExLisp | ExMissingPart e1) {
				e1.printStackTrace();
				JOptionPane.showMessageDialog(null, "Not all underdetermined variables and equations could be marked in the editor:\n" + e1.getMessage(), "Mark In Editor", JOptionPane.WARNING_MESSAGE);
			}
		}
		// Every result collected, including any gathered before a failed lookup, is marked here.
		if(!results.isEmpty()) {
			Iterator<CheckResult> resIt = results.iterator();
			while (resIt.hasNext()) {
				pw.getCheckController().markNode(resIt.next());
			}
		}

	}

}
