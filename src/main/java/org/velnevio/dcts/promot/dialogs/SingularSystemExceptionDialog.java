/*
 * Builds a read-only text report of a singular equation system from the exception. The report
 * holds the exception's message, then a section for each non-empty list of overdetermined and
 * underdetermined variables and equations. Each entry is resolved through the server into its
 * dotted path, with an index for indexed entries. Marking buttons are added when an incidence
 * model is given, the editor one only when a palette window is given too, and Close disposes the
 * dialog.
 */
package org.velnevio.dcts.promot.dialogs;

import CyneTor.ExLisp;
import CyneTor.ExSingularSystem;
import CyneTor.equationInfo;
import CyneTor.equationRef;
import CyneTor.variableInfo;
import CyneTor.variableRef;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

import org.velnevio.dcts.promot.util.PromotDialog;
import org.velnevio.dcts.promot.vizedit.PaletteWindow;
import org.velnevio.dcts.promot.vizedit.checkerdynamic.IncidenceTableModel;
import org.velnevio.dcts.promot.vizedit.cmds.CmdMarkSingularitiesInEditor;
import org.velnevio.dcts.promot.vizedit.cmds.CmdMarkSingularitiesInMatrix;

/**
 * Shows a singular equation system: the message and the over- and underdetermined variables and
 * equations, with actions to mark them in the incidence matrix and (with an editor) in the editor.
 * The constructor shows the dialog.
 */
public class SingularSystemExceptionDialog extends PromotDialog {

	private static final long serialVersionUID = -1807409412640232498L;

	public SingularSystemExceptionDialog(Frame owner, ExSingularSystem e, IncidenceTableModel iM, PaletteWindow pw) {
		super(owner, "Singular System");
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		JTextArea text = new JTextArea(20, 50);
		text.setEditable(false);
		text.append(e.Message + "\n");
		// Any ExLisp while resolving names stops the remaining sections and appends its message
		// after what was already written.
		try {
			appendVariables(text, "Overdetermined variables", e.overDetVars);
			appendEquations(text, "Overdetermined equations", e.overDetEquations);
			appendVariables(text, "Underdetermined variables", e.underDetVars);
			appendEquations(text, "Underdetermined equations", e.underDetEquations);
		} catch (ExLisp ex) {
			text.append("\n" + ex.Message);
		}
		// Back to the top so the report opens at the message rather than at its last line.
		text.setCaretPosition(0);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		// Without an incidence model, neither marking button is shown.
		if (iM != null) {
			buttons.add(new JButton(new CmdMarkSingularitiesInMatrix(iM, e)));
			if (pw != null) {
				buttons.add(new JButton(new CmdMarkSingularitiesInEditor(iM, e, pw)));
			}
		}
		JButton close = new JButton("Close");
		close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				dispose();
			}
		});
		buttons.add(close);
		getContentPane().add(new JScrollPane(text), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(owner);
		setVisible(true);
	}

	private static void appendVariables(JTextArea text, String title, variableRef[] refs) throws ExLisp {
		// An empty list adds no heading.
		if (refs.length > 0) {
			text.append("\n" + title + ":\n");
			for (variableRef v : refs) {
				text.append("  " + getVariableString(v) + "\n");
			}
		}
	}

	private static void appendEquations(JTextArea text, String title, equationRef[] refs) throws ExLisp {
		if (refs.length > 0) {
			text.append("\n" + title + ":\n");
			for (equationRef r : refs) {
				text.append("  " + getEquationString(r) + "\n");
			}
		}
	}

	/** The path of the variable joined with ".", with the index of an indexed variable. */
	public static String getVariableString(variableRef v) throws ExLisp {
		variableInfo vi = v.var.getVariableInfo();
		// Whether the entry is indexed comes from its info, not from the reference's index.
		return join(vi.name.elements, vi.indices.length > 0, v.index);
	}

	/** The path of the equation joined with ".", with the index of an indexed equation. */
	public static String getEquationString(equationRef e) throws ExLisp {
		equationInfo ei = e.eq.getEquationInfo();
		return join(ei.name.elements, ei.indices.length > 0, e.index);
	}

	private static String join(String[] path, boolean indexed, int index) {
		// Path {a, b, c} gives 'a.b.c', or 'a.b.c[2]' when indexed with index 2.
		return String.join(".", path) + (indexed ? "[" + index + "]" : "");
	}
}
