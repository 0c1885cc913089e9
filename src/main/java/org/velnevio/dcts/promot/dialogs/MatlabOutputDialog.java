/*
 * Lets the user export a module's model as a Matlab file. The constructor builds a form for the
 * target directory, the file name and an analytical-Jacobian flag, prefilled from stored defaults,
 * adds a log area, then shows itself. Generate runs writeModel on a ModelWriter thread, which
 * opens a server read stream, hands it to a LogReader that fills the log area, saves the entries
 * as defaults and starts the export. The writer field keeps a second export from starting while
 * one runs, and dispose closes the log stream.
 */
package org.velnevio.dcts.promot.dialogs;

import CyneTor.CFile;
import CyneTor.ExLisp;
import CyneTor.ModuleClassProxy;
import CyneTor.NetReadStream;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.browser.PromotTreeNode;
import org.velnevio.dcts.promot.util.PromotDialog;
import org.omg.CORBA.UserException;

public class MatlabOutputDialog extends PromotDialog
                       implements ActionListener {
	private static final long serialVersionUID = -3669057107086733706L;
	/**
	 * Non-null only while an export thread exists: actionPerformed starts one only when this is
	 * null, and writeModel clears it in its finally block.
	 */
	private Thread writer = null;
	private JTextField Directory;
	private JTextField MatlabName;
	private JCheckBox AnalyticalJacobian;
	private JButton generate;
	private JButton close;
	private JButton directoryChooseButton;
	private JTextArea logPane;
	private PromotTreeNode node;
	private NetReadStream log;
	protected static final String AJAC_DEFAULT = "MatlabOutputDialog.AnalyticalJacobian";
	
	public MatlabOutputDialog(PromotTreeNode aNode, Frame parentFrame) {
		super(parentFrame, false);
		
		Container content = getContentPane();
		
		GridBagConstraints gbc = new GridBagConstraints();
		GridBagLayout gbl = new GridBagLayout();
		JPanel inputs;
		
		try {
			node = aNode;
			setTitle("Model Output of '" +node.getName()+ "' " + "to Matlab");
		
			// PANEL: inputs
			inputs = new JPanel();
			inputs.setBorder(BorderFactory.createTitledBorder("Export Options"));
			inputs.setLayout(gbl);
			
			gbc.insets = new Insets(3, 10, 3, 10);
			gbc.anchor = GridBagConstraints.WEST;
			
			// label and input of export directory
			JLabel label = new JLabel("Generation Directory");
			gbc.weightx = 0.0;
			gbc.gridwidth = 2;
			gbc.fill = GridBagConstraints.NONE;
			gbl.setConstraints(label, gbc);
			// The directory default is kept per node name; when none is stored, the class's
			// generation directory is used.
			ServerFile dir = (ServerFile)PromotUI.getDefault(
					"CmdMatlabOutputDialog.directory." + node.getName(),
					new ServerFile(((ModuleClassProxy)aNode.getPromotClass()).getGenerationDir())
					);
			JTextField input = Directory = new JTextField(dir.getPath(), 20);
			input.addActionListener(this);
			gbc.weightx = 1.0;
			gbc.gridwidth = 2;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbl.setConstraints(input, gbc);
			inputs.add(label);
			inputs.add(input);
			
			directoryChooseButton = new JButton("...");
			directoryChooseButton.addActionListener(this);
			gbc.fill = GridBagConstraints.NONE;
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			gbc.weightx = 0.0;
			gbl.setConstraints(directoryChooseButton, gbc);
			inputs.add(directoryChooseButton);
			
			// label and input of Matlab file name
			label = new JLabel("Matlab File Name");
			gbc.weightx = 0.0;
			gbc.gridwidth = 2;
			gbc.fill = GridBagConstraints.NONE;
			gbl.setConstraints(label, gbc);
			String name =
				((ModuleClassProxy)node.getPromotClass()).getName()
				+ ".m";
			// Derived from the class name, with hyphens turned into underscores: a class
			// "cell-cycle" gives "cell_cycle.m".
			input = MatlabName = new JTextField(name.replace('-', '_'), 12);
			gbc.weightx = 1.0;
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbl.setConstraints(input, gbc);
			inputs.add(label);
			inputs.add(input);
			
			label = new JLabel("Generate Analytical Jacobian");
			gbc.weightx = 0.0;
			gbc.gridwidth = 2;
			gbc.fill = GridBagConstraints.NONE;
			gbl.setConstraints(label, gbc);
			AnalyticalJacobian = new JCheckBox();
			Boolean def = (Boolean)PromotUI.getDefault(AJAC_DEFAULT);
			// Storing false on first use means later dialogs and writeModel find a stored value.
			if (def == null) {
				def = new Boolean(false);
				PromotUI.setDefault(AJAC_DEFAULT, def);
			}
			AnalyticalJacobian.setSelected(def);
			gbc.weightx = 1.0;
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbl.setConstraints(AnalyticalJacobian, gbc);
			inputs.add(label);
			inputs.add(AnalyticalJacobian);
			
			
			// panel: log
			JPanel results = new JPanel(gbl);
			results.setBorder(BorderFactory.createTitledBorder("Output Log"));
			logPane = new JTextArea("", 10, 50);
			JScrollPane logScroll = new JScrollPane(logPane);
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			gbc.weightx = 1.0;
			gbc.weighty = 1.0;
			gbc.anchor = GridBagConstraints.CENTER;
			gbc.fill = GridBagConstraints.BOTH;
			gbl.setConstraints(logScroll, gbc);
			results.add(logScroll);
			
			// PANEL: buttons
			JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			
			generate = new JButton("Generate Model");
			generate.setActionCommand("doit");
			generate.addActionListener(this);
			generate.setMnemonic('G');
			
			// button: close
			close = new JButton("Close");
			close.setActionCommand("close");
			close.addActionListener(this);
			close.setMnemonic('C');
			
			// add buttons to panel
			buttons.add(generate);
			buttons.add(close);
			
			// add panels to content
			content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
			content.add(inputs);
			content.add(results);
			content.add(buttons);
			
			// set dialog's properties
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		} catch(ExLisp el) {
			// If the node's data cannot be read, the dialog is disposed and the constructor
			// returns before pack and setVisible, so nothing is shown.
			PromotUI.openErrorBox(el);
			dispose();
			return;
		}

		// adjust and display
		pack();
		setVisible(true);
	}
	private synchronized void startWriteModel() {
		writer = new ModelWriter(this);
		writer.start();
	}
	private void writeModel() {
		// Disables both buttons and the window close while exporting; the finally block undoes all
		// of it, also after an unchecked exception.
		Cursor lastCursor = getCursor();
		try {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			generate.setEnabled(false);
			close.setEnabled(false);
			setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

			// store old MDL directory
			String oldDir = "~/";
			// oldDir keeps "~/" if reading the MDL directory fails before it is assigned.
			try {
				oldDir = new ServerFile(Promot.getMdlDir()).getPath();

				// open log stream and start reading it
				closeLog();
				// Any stream left from an earlier export is closed first, so each run has one
				// stream and one reader.
				log = Promot.getReadStream();
				LogReader r = new LogReader(logPane, log);
				r.start();

				// write Matlab model
				Boolean def;
				def = new Boolean(AnalyticalJacobian.isSelected());
				PromotUI.setDefault(AJAC_DEFAULT, def);
				PromotUI.setDefault(
						"CmdMatlabOutputDialog.directory." + node.getName(),
						new ServerFile(Directory.getText() + "/", true));
				// The output path joins the field, "/" and the file name: "/home/x/out" and "m.m"
				// give "/home/x/out/m.m".
				CFile matlabOutputFile = new ServerFile(Directory.getText() + "/"
						+ MatlabName.getText(), false).getCFile();
				matlabOutputFile.hidden = false;
				((ModuleClassProxy)node.getPromotClass())
					.outputMatlabModel(log, matlabOutputFile, def);
				// Goes through the reader's synchronized addText, so it cannot interleave with a
				// chunk the reader thread is appending.
				r.addText("*** Write finished ***\n");
			} catch(UserException el) {
				PromotUI.openErrorBox(el);
			}
			
			// restore old MDL directory
			try {
				// Puts the MDL directory back to the value captured before the export, also when
				// the export raised a UserException.
				CFile oldDirC = new ServerFile(oldDir).getCFile();
				Promot.setMdlDir(oldDirC);
			} catch (UserException e) {
				PromotUI.openErrorBox(e);
			}
		} finally {
			writer = null;
			setCursor(lastCursor);
			generate.setEnabled(true);
			close.setEnabled(true);
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		}
	}
	public void actionPerformed(ActionEvent e) {
		String action = e.getActionCommand();
		if (action.equals("doit") && (writer == null)) {
			// "Generate Model": export Matlab model
			startWriteModel();
		} else if (action.equals("close")) {
			// "Close"
			dispose();
		} else if (e.getSource() == directoryChooseButton) {
			// selection of directory
			File dir = null;
			JFileChooser chooser = null;
			try {
				chooser = new FileChooser(Promot.getMdlDir());
				chooser.setFileSystemView(new ServerFileSystemView());
				chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				// Opens the chooser at the directory currently typed, in directories-only mode;
				// only an approved choice replaces the field.
				chooser.setCurrentDirectory(new File(Directory.getText()));
				int returnVal = chooser.showSaveDialog(getGlassPane());
				if (returnVal == JFileChooser.APPROVE_OPTION)
					dir = chooser.getSelectedFile();
			} catch(ExLisp ex) {
				PromotUI.openErrorBox(ex);
			}

			if (dir != null) {
				Directory.setText(dir.toString());
			}
		} else {
			System.err.println("Action not registered: " + action);
		}
	}
	public void changeSelection(JTextField text, boolean state) {
		text.setEnabled(state);
	}
	public void dispose() {
		super.dispose();
		// The stream is closed after the window is gone; LogReader then stops once it sees the
		// closed stream or after ten failed reads.
		closeLog();
	}
	private void closeLog() {
		if (log != null) {
			try {
				log.close();
				// log is cleared only when close succeeds; on failure the error is shown and the
				// reference stays.
				log = null;
			} catch(ExLisp el) {
				PromotUI.openErrorBox(el);
			}
		}
	}
	
	private class ModelWriter extends Thread {
		private MatlabOutputDialog d;
		
		public ModelWriter(MatlabOutputDialog dialog) {
			super();
			d = dialog;
		}
		public void run() {
			// Runs the export off the event thread, so actionPerformed returns at once.
			d.writeModel();
		}
	}
}
