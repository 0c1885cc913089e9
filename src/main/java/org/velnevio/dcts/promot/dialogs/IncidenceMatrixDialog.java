/*
 * Shows a module's incidence matrix as a scrollable table with variable and equation counts, plus
 * buttons that rerun equation-set steps on a SwingWorker. The constructor takes the module name
 * from the frame type, builds the table, buttons and menu, then shows the dialog. Each button
 * press disables the action buttons and creates a ProgressMonitor and an EquationSetWorker, and
 * both share the dialog's fields. Worker progress events reach propertyChange, which updates the
 * monitor and turns the buttons back on. Disposing restores a saved module source when one was
 * given, and for the browser it also releases the lock.
 */
package org.velnevio.dcts.promot.dialogs;

import CyneTor.ExLisp;
import CyneTor.Lock;
import CyneTor.ModuleClassProxy;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.print.PrinterException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ProgressMonitor;
import javax.swing.SwingWorker;
import javax.swing.WindowConstants;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.browser.PromotTreeNode;
import org.velnevio.dcts.promot.util.PromotDialog;
import org.velnevio.dcts.promot.util.PromotFrame;
import org.velnevio.dcts.promot.vizedit.PaletteWindow;
import org.velnevio.dcts.promot.vizedit.checkerdynamic.IncidenceMatrix;
import org.velnevio.dcts.promot.vizedit.checkerdynamic.IncidenceTableModel;
import org.omg.CORBA.UserException;

/**
 * Dialog for the {@link IncidenceMatrix}.
 * 
 */
public class IncidenceMatrixDialog extends PromotDialog implements
		ActionListener, PropertyChangeListener
{

	private static final long serialVersionUID = 4626215462478541549L;

	/** the panel for buttons */
	private JPanel buttonPanel;
	/** the cancel button */
	private JButton cancel;
	/** the assign equations button */
	private JButton assignEq;
	/** the reset button */
	private JButton reset;
	/** block-triangular button */
	private JButton blockTriangular;

	/**
	 * Owner window; whether it is a PaletteWindow or a PromotUI decides how the name is read, how
	 * the source is restored and whether the module is checked on close.
	 */
	private PromotFrame frame;

	/** the editor status before this dialog */
	private String oldSrc;

	/** attributes from the old lock (before edit) */
	private Lock lock;

	/** the browser's class the matrix is for (PromotUI only) */
	private PromotTreeNode node;

	/**
	 * The displayed table; its model is cast to IncidenceTableModel for every equation-set
	 * operation.
	 */
	private IncidenceMatrix iM;

	/**
	 * Replaced on each action command; read by propertyChange and by the worker itself.
	 */
	private EquationSetWorker eqWorker;

	/**
	 * Replaced together with the worker; the worker writes notes to it and propertyChange writes
	 * progress to it.
	 */
	private ProgressMonitor progressMonitor;

	/** the name of the module */
	private String moduleName;

	/**
	 * Construction of the Dialog
	 * 
	 * @param frame
	 *            the Promot Frame
	 * @param oldSrc
	 *            the editor status before this dialog
	 * @param lock
	 *            old lock (before edit)
	 * @param node
	 *            the browser's class the matrix is for, when frame is the PromotUI
	 */
	public IncidenceMatrixDialog(PromotFrame frame, String oldSrc, Lock lock, PromotTreeNode node)
	{
		super(frame, false);
		this.frame = frame;
		this.oldSrc = oldSrc;
		this.lock  = lock;
		this.node = node;
		setLocationRelativeTo(frame);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		try
		{
			// For PromotUI the name comes from the node's class, so node must be non-null there;
			// for any other frame moduleName stays null.
			if (frame instanceof PaletteWindow)
				moduleName = ((PaletteWindow) frame).getModule().getName();
			else if (frame instanceof PromotUI)
				moduleName = ((ModuleClassProxy) (node.getPromotClass())).getName();
		} catch (ExLisp e1)
		{
			// A failed lookup only leaves moduleName null, so the generic title is used.
			e1.printStackTrace();
		}
		if (moduleName == null)
			setTitle("Incidence Matrix");
		else
			setTitle("Incidence Matrix for '" + moduleName + "'");

		// Components are added before pack so that pack sizes the dialog to fit them.
		init();
		pack();
		setVisible(true);
	}

	/**
	 * initialize the components for the Dialog
	 */
	private void init()
	{
		// Grid rows: table at 0, variable count at 1, equation count at 2, buttons at 3.
		setLayout(new GridBagLayout());
		initButtons();
		initTable();
		initMenu();
		setMinimumSize(new Dimension(500, 400));

	}

	/**
	 * initialize the buttons for the Dialog
	 */
	private void initButtons()
	{
		buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

		assignEq = new JButton("AssignEquations");
		assignEq.setActionCommand("AssignEquations");
		assignEq.addActionListener(this);

		reset = new JButton("Reset");
		reset.setActionCommand("Reset");
		reset.addActionListener(this);

		blockTriangular = new JButton("BlockTriangular");
		blockTriangular.setActionCommand("BlockTriangular");
		blockTriangular.addActionListener(this);

		cancel = new JButton("Cancel");
		cancel.setActionCommand("Cancel");
		cancel.addActionListener(this);

		// Index 0 places Cancel first, to the left of the other buttons in the centered row.
		buttonPanel.add(cancel, 0);
		buttonPanel.add(reset);
		buttonPanel.add(assignEq);
		buttonPanel.add(blockTriangular);

		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 3;
		c.weightx = 0.0;
		c.weighty = 0.0;
		// Zero weights keep the button row at its preferred size, so all extra space goes to the
		// table.
		c.fill = GridBagConstraints.NONE;

		add(buttonPanel, c);

	}

	/**
	 * initialize the table for the Dialog
	 */
	private void initTable()
	{
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.CENTER;
		c.insets = new Insets(4,2,4,2);

		iM = new IncidenceMatrix(frame, node);
		JScrollPane pane = new JScrollPane(iM);
		pane.setViewportView(iM);
		c.gridx = 0;
		c.gridy = 0;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.BOTH;
		// These wider insets replace the ones set above; the two labels below reuse them.
		c.insets = new Insets(8,3,8,3);
		add(pane, c);

		// One table column is left out of the variable count, e.g. a table with 6 columns reports
		// 5 variables.
		JLabel NumberOfvars = new JLabel("Number of Variables (columns) : "
				+ (iM.getColumnCount() - 1));
		JLabel NumberOfEqs = new JLabel("Number of Equations (rows) : "
				+ iM.getRowCount());
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.NONE;
		c.gridx = 0;
		c.gridy = 1;
		add(NumberOfvars,c);
		c.gridx = 0;
		c.gridy = 2;
		add(NumberOfEqs, c);
		// Writes the same counts to standard output.
		System.out.println("-----------------------------------------------------------");
		if (moduleName != null)
			System.out.println("Display the IncidenceMatrix for " + moduleName);
		System.out.println("Number of Variables: "
				+ (iM.getColumnCount() - 1) + "\n"
				+ "Number of Equations: " + iM.getRowCount());

	}

	/**
	 * init the menu for this dialog
	 */
	private void initMenu()
	{
		JMenu menu1 = new JMenu("Table");
		menu1.setMnemonic('T');

		JMenuItem item = new JMenuItem("Print Setup");
		// Ctrl+P runs JTable.print(), which opens the print dialog before printing.
		item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P,
				InputEvent.CTRL_DOWN_MASK));
		item.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				try
				{
					iM.print();
				} catch (PrinterException e1)
				{
					e1.printStackTrace();
				}
			}
		});
		menu1.add(item);

		item = new JMenuItem("Print");
		item.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				try
				{
					// Prints fit-to-width with no print dialog and non-interactively, so the call
					// blocks until printing ends.
					iM.print(JTable.PrintMode.FIT_WIDTH, null, null, false, null, false);
				} catch (PrinterException e1)
				{
					e1.printStackTrace();
				}
			}
		});
		menu1.add(item);

		menu1.addSeparator();

		item = new JMenuItem("Close");
		// Close reuses the Cancel command so it also goes through dispose.
		item.setActionCommand("Cancel");
		item.addActionListener(this);
		menu1.add(item);
		JMenuBar menu = new JMenuBar();
		menu.add(menu1);
		setJMenuBar(menu);
	}

	public void actionPerformed(ActionEvent e)
	{
		String action = e.getActionCommand();

		if (action.equals("Cancel"))
		{
			// dispose restores the saved source before the window closes.
			this.dispose();
			return;
		}

		// Every other command starts a worker. All three buttons stay disabled until it is done,
		// so only one worker runs at a time and the worker and monitor fields are its own.
		reset.setEnabled(false);
		assignEq.setEnabled(false);
		blockTriangular.setEnabled(false);

		if (action.equals("AssignEquations"))
		{
			// Worker type codes: 1 = reset, 2 = assign equations, 3 = block-triangular.
			progressMonitor = new ProgressMonitor(this, "Assign the EquationSet", "", 0, 100);
			eqWorker = new EquationSetWorker(2);
			eqWorker.addPropertyChangeListener(this);
			eqWorker.execute();
		}

		if (action.equals("Reset"))
		{
			progressMonitor = new ProgressMonitor(this, "Reset the EquationSet", "", 0, 100);
			eqWorker = new EquationSetWorker(1);
			eqWorker.addPropertyChangeListener(this);
			eqWorker.execute();
		}

		if (action.equals("BlockTriangular"))
		{
			progressMonitor = new ProgressMonitor(this, "Transform the EquationSet", "", 0, 100);
			eqWorker = new EquationSetWorker(3);
			eqWorker.addPropertyChangeListener(this);
			eqWorker.execute();
		}

	}

	public void propertyChange(PropertyChangeEvent evt)
	{
		// Only the worker's progress events are handled; its state events are ignored.
		if ("progress" == evt.getPropertyName())
		{
			// The new value is the worker's progress, from 0 to 100.
			int progress = (Integer) evt.getNewValue();
			progressMonitor.setProgress(progress);
			String message = String.format("Completed %d%%.\n", progress);
			progressMonitor.setNote(message);
			// The buttons come back once the monitor was cancelled, which also cancels the worker
			// with interruption, or once the worker is finished.
			if (progressMonitor.isCanceled() || eqWorker.isDone())
			{
				if (progressMonitor.isCanceled())
				{
					eqWorker.cancel(true);
				}
				reset.setEnabled(true);
				assignEq.setEnabled(true);
				blockTriangular.setEnabled(true);
			}
		}
	}

	/**
	 * SwingWorker to get the EquationSet in a Background Thread and update
	 * the ProgressMonitor
	 */
	class EquationSetWorker extends SwingWorker<Void, Void>
	{
		/** type of action  */
		private int type = -1;

		/**
		 * Clears the table's selected cell before any step runs; this runs on the thread that
		 * creates the worker, which is the event thread for button presses.
		 */
		public EquationSetWorker(int eqType)
		{
			((IncidenceTableModel) iM.getModel()).getSelectionManager()
					.setCellSelected(-1,-1);
			type = eqType;
		}

		@Override
		public Void doInBackground()
		{
			if (type == -1)
			{
				done();
				return null;
			}
			// Progress goes through the worker's own progress, whose events let propertyChange show
			// it on the monitor and cancel the worker when the monitor was cancelled.
			setProgress(0);
			progressMonitor
					.setNote("Getting the EquationSet");
			// resetEQSet runs for every type. Type 1 then only rebuilds the matrix, type 2 first
			// assigns equations, and type 3 assigns them and then transforms to block-triangular
			// form.
			if (((IncidenceTableModel) iM.getModel()).resetEQSet()
					&& !isCancelled())
			{
				switch (type)
				{
					case 1 :
						setProgress(12);
					case 2 :
						setProgress(8);
					case 3 :
						setProgress(6);
				}
				if (type == 2 || type == 3)
				{
					progressMonitor
							.setNote("Assigning the Equations");
					if (!((IncidenceTableModel) iM
							.getModel()).assignEquations()
							|| isCancelled())
					{
						// Stops early when assignment fails or the worker was cancelled.
						done();
						return null;
					}
					switch (type)
					{
						case 2 :
							setProgress(16);
							setProgress(12);
							break;
						case 3 :
							setProgress(12);
					}
				}
				if (type == 3)
				{
					progressMonitor
							.setNote("Transforming to Blocktriangular");
					if (!((IncidenceTableModel) iM
							.getModel()).transformBlockTriangular()
							|| isCancelled())
					{
						done();
						return null;
					}
					setProgress(20);
				}
				// The monitor is passed in so this step can report progress to it directly.
				progressMonitor.setNote("Setting the Matrix from EquationSet");
				if (!((IncidenceTableModel) iM.getModel())
						.setMatrixFromEquationSet(progressMonitor)
						|| isCancelled())
				{
					done();
					return null;
				}
				// SwingWorker calls done on the event thread after this return.
				setProgress(100);
				return null;
			} 
			// Reached when resetEQSet returned false or the worker was cancelled.
			JOptionPane
					.showMessageDialog(frame,
							"Getting EquationSet failed, please try again");
			done();
			return null;
		}

		@Override
		public void done()
		{
			// Runs after doInBackground returns and is also called directly on each early exit. It
			// turns the buttons back on and closes the monitor.
			reset.setEnabled(true);
			assignEq.setEnabled(true);
			blockTriangular.setEnabled(true);
			progressMonitor.close();
		}
	}

	/**
	 * update the ProgressMonitor unless it was canceled
	 * @param value the value for the ProgressMonitor
	 */
	public void setProgressToProgressMonitor(int value)
	{
		// A cancelled monitor is left unchanged.
		if (progressMonitor.isCanceled())
			return;
		progressMonitor.setProgress(value);
	}

	public void dispose()
	{
		// oldSrc is null when the dialog was opened without a saved source, and then nothing is
		// restored.
		if (oldSrc != null)
		{
			try
			{
				// A PaletteWindow restores the source under its editor's current lock. PromotUI
				// restores it under the stored lock and then releases that lock.
				if (frame instanceof PaletteWindow)
					((PaletteWindow) frame).getModule().setMdlCommand(
							oldSrc, ((PaletteWindow) frame).getEditor().getLock());
				else if (frame instanceof PromotUI)
				{
					(node.getPromotClass()).setMdlCommand(oldSrc, lock);
					node.unLock(lock);
				}
			} catch (UserException e)
			{
				e.printStackTrace();
			}
		}
		// A PaletteWindow reruns its module check on every close.
		if (frame instanceof PaletteWindow)
			((PaletteWindow) frame).getCheckController()
					.checkModule();

		super.dispose();
	}
}
