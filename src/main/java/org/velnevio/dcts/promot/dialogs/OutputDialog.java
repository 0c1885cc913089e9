/*
 * Base of a non-modal output dialog with a generation directory field and chooser, the rows
 * subclasses add, a log area, and Generate and Close buttons. A subclass calls addRow for its
 * options, then open, and implements write. Generate starts a thread that opens a new server read
 * stream, starts a LogReader on it, remembers the directory and calls write. The buttons and the
 * close box are disabled until write returns or fails. The log stream is closed before the next
 * generation and when the dialog is disposed.
 */
package org.velnevio.dcts.promot.dialogs;

import CyneTor.CFile;
import CyneTor.ExLisp;
import CyneTor.NetReadStream;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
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

/**
 * An output dialog in the style of MatlabOutputDialog: the generation directory (remembered per
 * class), the options a subclass adds with addRow, the server's log, Generate and Close. Generate
 * runs write on a worker thread.
 */
abstract class OutputDialog extends PromotDialog implements ActionListener {

	private static final long serialVersionUID = 5130286542394474818L;
	protected final PromotTreeNode node;
	protected final JTextField directory;
	/**
	 * The key includes the node's name, so each class remembers its own directory.
	 */
	private final String directoryKey;
	private final JPanel inputs = new JPanel(new GridBagLayout());
	private final JTextArea logPane = new JTextArea("", 10, 50);
	private final JButton generate = new JButton("Generate"), close = new JButton("Close"), choose = new JButton("...");
	/**
	 * Server stream of the current or last generation; at most one is held open.
	 */
	private NetReadStream log;

	OutputDialog(Frame parent, PromotTreeNode node, String title, String directoryKey, CFile defaultDir) {
		super(parent, title, false);
		this.node = node;
		this.directoryKey = directoryKey + node.getName();
		// Starts from the directory remembered for this class, or else from defaultDir.
		directory = new JTextField(((ServerFile) PromotUI.getDefault(this.directoryKey, new ServerFile(defaultDir))).getPath(), 20);
		inputs.setBorder(BorderFactory.createTitledBorder("Output Options"));
		JPanel dir = new JPanel(new BorderLayout());
		dir.add(directory);
		dir.add(choose, BorderLayout.EAST);
		addRow("Generation Directory", dir);
		for (JButton b : new JButton[] { generate, close, choose })
			b.addActionListener(this);
	}

	/**
	 * Each call adds one row: the label in the first cell, with c stretched across the rest of the
	 * row.
	 */
	protected void addRow(String label, JComponent c) {
		GridBagConstraints gc = new GridBagConstraints();
		gc.insets = new Insets(3, 10, 3, 10);
		gc.anchor = GridBagConstraints.WEST;
		inputs.add(new JLabel(label), gc);
		gc.gridwidth = GridBagConstraints.REMAINDER;
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.weightx = 1;
		inputs.add(c, gc);
	}

	/** Lays the dialog out and shows it. */
	protected void open() {
		Container content = getContentPane();
		content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
		content.add(inputs);
		JScrollPane scroll = new JScrollPane(logPane);
		scroll.setBorder(BorderFactory.createTitledBorder("Output Log"));
		content.add(scroll);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(generate);
		buttons.add(close);
		content.add(buttons);
		// generate switches this to DO_NOTHING_ON_CLOSE while writing and back afterwards.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
		setLocationRelativeTo(getOwner());
		setVisible(true);
	}

	/** Writes the output into dir, logging into log. */
	protected abstract void write(NetReadStream log, CFile dir) throws UserException;

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == generate) {
			// write runs off the event thread so the dialog stays responsive while the server
			// works.
			new Thread("Output of " + node.getName()) {
				public void run() {
					generate();
				}
			}.start();
		} else if (e.getSource() == close) {
			dispose();
		} else if (e.getSource() == choose) {
			// The chooser starts at the directory typed in the field and lets only directories be
			// picked.
			JFileChooser chooser = new FileChooser(new ServerFile(directory.getText(), true));
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
				directory.setText(chooser.getSelectedFile().getPath());
		}
	}

	private void generate() {
		Cursor lastCursor = getCursor();
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		generate.setEnabled(false);
		close.setEnabled(false);
		// Close, the window's close box and Generate stay blocked until the finally block restores
		// them.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		try {
			// A stream left from an earlier run is closed before a new one is taken.
			closeLog();
			log = Promot.getReadStream();
			LogReader reader = new LogReader(logPane, log);
			reader.start();
			ServerFile dir = new ServerFile(directory.getText(), true);
			// The directory is remembered before writing, so it is kept even when write fails.
			PromotUI.setDefault(directoryKey, dir);
			write(log, dir.getCFile());
			reader.addText("*** Write finished ***\n");
		} catch (UserException e) {
			PromotUI.openErrorBox(e);
		} finally {
			setCursor(lastCursor);
			generate.setEnabled(true);
			close.setEnabled(true);
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		}
	}

	private void closeLog() {
		if (log != null) {
			try {
				log.close();
			} catch (ExLisp e) {
				PromotUI.openErrorBox(e);
			}
			log = null;
		}
	}

	public void dispose() {
		super.dispose();
		// Closing the log here also covers the window's close box, since DISPOSE_ON_CLOSE calls
		// dispose.
		closeLog();
	}
}
