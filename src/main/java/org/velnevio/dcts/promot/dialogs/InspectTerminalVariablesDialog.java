/*
 * Lists a module's terminals with their interface variables and each variable's system-theoretic
 * kind, and lets the user pick Input or Output for every state variable before the incidence
 * matrix is shown. Building the table gets the module and a lock from the owning frame. The dialog
 * is shown only if any variable was listed; otherwise it closes without unlocking and opens
 * IncidenceMatrixDialog with no saved source. Check saves the module source, writes the chosen
 * kinds back, then closes without unlocking and passes source, lock and node to
 * IncidenceMatrixDialog. Cancel disposes, which releases the lock for the browser.
 */
package org.velnevio.dcts.promot.dialogs;

import CyneTor.ExLisp;
import CyneTor.ExLocked;
import CyneTor.Lock;
import CyneTor.ModuleClassProxy;
import CyneTor.TerminalSlotProxy;
import CyneTor.tSystemTheoretic;
import CyneTor.variableInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.browser.PromotTreeNode;
import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.util.LockerThread;
import org.velnevio.dcts.promot.util.PromotDialog;
import org.velnevio.dcts.promot.util.PromotFrame;
import org.velnevio.dcts.promot.vizedit.PaletteWindow;
import org.omg.CORBA.UserException;

public class InspectTerminalVariablesDialog extends PromotDialog implements
		ActionListener {

	private static final long serialVersionUID = 2263303677607239953L;

	/**
	 * Its type decides where the module and the lock come from, and whether dispose releases the
	 * lock.
	 */
	private PromotFrame frame;

	/** the attributes from the locked class */
	private Lock lock;

	/** the browser's class the dialog was opened for (PromotUI only) */
	private PromotTreeNode node;
	
	/** the cancel button */
	private JButton cancel;
	/** the check button */
	private JButton check;
	

	/** the ComboBox model for each state terminal variable */
	private HashMap<variableInfo, DefaultComboBoxModel> var;

	/** the count of terminal variables */
	private int varCount;

	/** set when building the table failed and the dialog was closed */
	private boolean aborted;

	/** the enums to ComboBox Names */
	private HashMap<tSystemTheoretic, String> InOut;

	/** the ComboBox Names back to enums */
	private HashMap<String, tSystemTheoretic> InOut2;

	/**
	 * Construction of the dialog
	 * @param frame the PromotFrame
	 */
	public InspectTerminalVariablesDialog(PromotFrame frame) {
		// Non-modal, titled for the consistency check.
		super(frame, "Check for Consistency", false);
		this.frame = frame;	
		init();
		// The dialog was already closed during init, so nothing more is done.
		if (aborted)
			return;
		pack();
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// Centres the dialog, e.g. a 1920-pixel screen and a 400-pixel dialog give x = 760.
		Dimension screen = getToolkit().getScreenSize();
		if (screen != null) {
			setLocation((screen.width - getSize().width) / 2,
					(screen.height - getSize().height) / 2);
		}
		// varCount counts every listed variable, not only state variables.
		if (varCount != 0)
			setVisible(true);
		else
		{
			// Lock and node are passed on to IncidenceMatrixDialog, so this dialog must not
			// release the lock.
			onlyDisposeWithoutUnlock();
			new IncidenceMatrixDialog(frame, null, lock, node);
		}
	}

	/**
	 * initialize the components for the dialog
	 */
	private void init() {
		// InOut and InOut2 are inverse maps between the two choosable kinds and their labels. The
		// combo boxes show InOut's values, and Check maps the chosen label back through InOut2.
		var = new HashMap<variableInfo, DefaultComboBoxModel>();
		InOut = new HashMap<tSystemTheoretic, String>();
		InOut.put(tSystemTheoretic.input, "Input");
		InOut.put(tSystemTheoretic.output, "Output");
		InOut2 = new HashMap<String, tSystemTheoretic>();
		InOut2.put("Input", tSystemTheoretic.input);
		InOut2.put("Output", tSystemTheoretic.output);
		// initTable sets lock, node and varCount, which the constructor reads afterwards.
		initTable();
		initButtons();
	}

	/**
	 * initialize the table for the dialog
	 */
	@SuppressWarnings("unchecked")
	private void initTable() {
		JPanel panel = new JPanel();
		panel.setBorder(BorderFactory.createTitledBorder("SystemTheoretic"));
		panel.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;

		JScrollPane pane = new JScrollPane(panel);
		c.anchor = GridBagConstraints.CENTER;

		// Row 0 is the red header; each terminal name and each variable then takes one row.
		JLabel col = new JLabel("terminalName/slotPath");
		col.setForeground(Color.RED);
		c.gridx = 0;
		c.gridy = 0;
		c.insets = new Insets(5, 8, 5, 8);
		panel.add(col, c);
		c.insets = new Insets(2, 8, 2, 8);
		// A PaletteWindow supplies its editor's lock. For PromotUI a lock is acquired here with a
		// timeout on the class selected now, which the dialog keeps. On ExLocked no lock is held,
		// so the dialog is closed without unlocking.
		ModuleClassProxy mcp = null;
		if (frame instanceof PaletteWindow) {
			mcp = ((PaletteWindow) frame).getModule();
			lock = ((PaletteWindow) frame).getEditor().getLock();
		}
		else if (frame instanceof PromotUI) {
			node = PromotUI.getUI().getTree().getLastSelectedNode();
			mcp = (ModuleClassProxy) node.getPromotClass();
			try {
				lock = node.getLock(LockerThread.TIMEOUT, null);
			} catch (ExLisp e) {
				e.printStackTrace();
				onlyDisposeWithoutUnlock();
				aborted = true;
				return;
			} catch (ExLocked e) {
				onlyDisposeWithoutUnlock();
				aborted = true;
				return;
			}
		} else {
			return;
		}
		// If getTerminals fails, the dialog is closed and construction stops.
		TerminalSlotProxy[] tsps = new TerminalSlotProxy[0];
		int row = 1;
		try {
			tsps = mcp.getTerminals();
		} catch (ExLisp e) {
			e.printStackTrace();
			dispose();
			aborted = true;
			return;
		}
		varCount = 0;
		for (TerminalSlotProxy tsp : tsps) {
			variableInfo[] variablesI = null;
			try {
				variablesI = mcp.getInterfaceVariablesFor(tsp);
			} catch (ExLisp e) {
				e.printStackTrace();
				dispose();
				aborted = true;
				return;
			}
			String tName = null;
			try {
				tName = tsp.getName();
			} catch (ExLisp e) {
				e.printStackTrace();
				dispose();
			}
			// Terminal names are green in column 0, on their own row above their variables.
			JLabel term = new JLabel(tName);
			term.setForeground(Color.GREEN);
			c.gridx = 0;
			c.gridy = row;
			panel.add(term, c);
			row++;

			if (variablesI == null)
				return;
			for (variableInfo vI : variablesI) {
				// Joins the name path with dots, e.g. elements a, b, c give "a.b.c"; at least one
				// element is required.
				String name = vI.name.elements[0];
				int length = vI.name.elements.length;
				for (int n = 1; n < length; n++) {
					String part = vI.name.elements[n];
					name = name.concat(".");
					name = name.concat(part);
				}
				JLabel label = new JLabel(name);
				c.gridx = 0;
				c.gridy = row;
				panel.add(label, c);
				String str = getSystemTheoreticName(vI.systemTheoretic);
				JLabel st = new JLabel(str);
				c.gridx = 1;
				c.gridy = row;
				panel.add(st, c);

				// A state variable gets a combo box in column 2; other kinds get "OK".
				if (vI.systemTheoretic == tSystemTheoretic.state) {
					// The first value is selected at first, and the value order follows the
					// HashMap.
					DefaultComboBoxModel values = new DefaultComboBoxModel(InOut
							.values().toArray());
					JComboBox box = new JComboBox(values);
					c.gridx = 2;
					c.gridy = row;
					panel.add(box, c);
					// The model is kept per variable so Check can read the choice.
					var.put(vI, values);
				}
				else {
					JLabel ok = new JLabel("OK");
					c.gridx = 2;
					c.gridy = row;
					panel.add(ok, c);
				}
				row++;
				varCount++;
			}
		}
		getContentPane().add(pane, BorderLayout.CENTER);
	}

	/**
	 * initialize the buttons for the dialog
	 */
	private void initButtons() {
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

		Action checkAction = new CmdSetSystemTheoretic();
		check = new JButton(checkAction);

		cancel = new JButton("Cancel");
		cancel.setActionCommand("Cancel");
		cancel.addActionListener(this);

		buttonPanel.add(cancel);
		buttonPanel.add(check);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	}

	/**
	 * get the SystemTheoreticName from the enum
	 * 
	 * @param theoretic
	 * @return name from enum
	 */
	public String getSystemTheoreticName(tSystemTheoretic theoretic) {
		// Value 0 yields "None" before any named kind is tested; an unmatched kind yields an empty
		// string.
		if (theoretic.value() == 0)
			return "None";
		if (theoretic.equals(tSystemTheoretic.state))
			return "State";
		if (theoretic.equals(tSystemTheoretic.input))
			return "Input";
		if (theoretic.equals(tSystemTheoretic.output))
			return "Output";
		if (theoretic.equals(tSystemTheoretic.help))
			return "Help";
		if (theoretic.equals(tSystemTheoretic.realParameter))
			return "Real Parameter";
		if (theoretic.equals(tSystemTheoretic.structureParameter))
			return "Structure Parameter";
		if (theoretic.equals(tSystemTheoretic.integerParameter))
			return "Integer Parameter";
		if (theoretic.equals(tSystemTheoretic.index))
			return "Index";
		return "";
	}

	public void actionPerformed(ActionEvent e) {
		String action = e.getActionCommand();

		if (action.equals("Cancel")) {
			this.dispose();
		}
	}
	
	/**
	 * Closes without releasing the lock, for when none is held or it is handed on.
	 */
	public void onlyDisposeWithoutUnlock()
	{
		super.dispose();
	}

	public void dispose()
	{
		// Only a dialog opened from the browser holds its own lock; a PaletteWindow's lock belongs
		// to its editor.
		if (frame instanceof PromotUI)
			try
			{
				node.unLock(lock);
			} catch (ExLisp e1)
			{
				e1.printStackTrace();
			}
		super.dispose();
	}

	
	private class CmdSetSystemTheoretic extends CmdPromot {

		private static final long serialVersionUID = 4520700818761720622L;

		/**
		 * Constructor calls CmdSetSystemTheoretic(String name) with name "Check"
		 */
		public CmdSetSystemTheoretic() {
			this("Check");
		}

		/**
		 * Sets show_message to false
		 * 
		 * @param name the name of this command
		 */
		public CmdSetSystemTheoretic(String name) {
			super(name);
			this.putValue("show_message", false);
		}

		/**
		 * Check saves the current source, applies the chosen kinds, then hands over to
		 * IncidenceMatrixDialog.
		 */
		public void doIt() {
			String oldSrc = null;
			try {
				// If the source cannot be read, Check stops and the dialog stays open.
				if (frame instanceof PaletteWindow)
					oldSrc = ((PaletteWindow) frame).getModule().getMdlCommand();
				else if (frame instanceof PromotUI)
					oldSrc = node.getPromotClass().getMdlCommand();
			} catch (ExLisp e) {
				e.printStackTrace();
				return;
			}
			Set<variableInfo> varInfo = new HashSet<variableInfo>();
			if (var.size() > 0) {
				// Keys are copied to an array first. Entries stay in var so that Check can be
				// pressed again.
				variableInfo[] keys = var.keySet().toArray(new variableInfo[var.keySet().size()]);
				for (variableInfo vI : keys) {
					DefaultComboBoxModel model = var.get(vI);
					String s = (String) model.getSelectedItem();
					// A label other than Input or Output shows a message and stops. Variables
					// already handled keep their new kind, and nothing is written back.
					tSystemTheoretic theoretic = InOut2.get(s);
					if (theoretic == tSystemTheoretic.input
							|| theoretic == tSystemTheoretic.output)
						vI.systemTheoretic = theoretic;
					else {
						JOptionPane
								.showMessageDialog(frame,
										"terminal-variables must be input or output");
						return;
					}
					varInfo.add(vI);
				}
			}
			try {
				variableInfo[] newInfo = varInfo
						.toArray(new variableInfo[varInfo.size()]);
				// setVariables is called only when state variables were listed; otherwise the
				// module is left as it is.
				if (newInfo.length > 0) {
					if (frame instanceof PaletteWindow)
						((PaletteWindow) frame).getModule().setVariables(
								newInfo);
					else if (frame instanceof PromotUI)
						node.getPromotClass().setVariables(newInfo);
				}
			} catch (UserException e) {
				e.printStackTrace();
				return;
			}
			// Closes without unlocking because lock and source now belong to
			// IncidenceMatrixDialog.
			onlyDisposeWithoutUnlock();
			new IncidenceMatrixDialog(frame, oldSrc, lock, node);
		}
	}
}
