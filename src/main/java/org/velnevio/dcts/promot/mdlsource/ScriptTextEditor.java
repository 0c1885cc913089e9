/*
 * Frame that loads a local file's text into a plain-text editor pane with File and Edit menus, and
 * writes the text back on Save. savedText holds the text as last loaded or saved. close compares
 * it with the pane to decide whether to ask before throwing changes away, and the window's close
 * box is routed through close as well. When the file cannot be read, the error is shown and the
 * frame is disposed before any menu or pane is built.
 */
package org.velnevio.dcts.promot.mdlsource;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.util.Printer;
import org.velnevio.dcts.promot.util.PromotFrame;

/**
 * Editor window for a local text file (a generator script or its input), with the menus of
 * PromotTextEditor. A file that does not exist yet is created on Save.
 */
public class ScriptTextEditor extends PromotFrame {

	private static final long serialVersionUID = -8135719446233367040L;
	private File file;
	private JEditorPane code;
	/**
	 * Pane text at load or at the last successful save; a failed save leaves it unchanged, so the
	 * text still counts as changed.
	 */
	private String savedText;
	private Printer printer;

	public ScriptTextEditor(File sourceFile) {
		super("Text Editor for '" + sourceFile.getName() + "'");
		file = sourceFile;
		String text = "";
		try {
			if (file.isDirectory())
				throw new IOException(file + " is a directory.");
			// A missing file starts with an empty text.
			if (file.exists())
				text = new String(Files.readAllBytes(file.toPath()));
		} catch (IOException e) {
			PromotUI.openErrorBox(e);
			dispose();
			return;
		}
		JMenuBar bar = new JMenuBar();
		JMenu menu = new JMenu("File");
		bar.add(menu);
		item(menu, "Save", KeyEvent.VK_S, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				save();
			}
		});
		item(menu, "PrintOption", 0, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				printer.showPageDialog();
			}
		});
		item(menu, "Print", 0, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				printer.print();
			}
		});
		menu.addSeparator();
		item(menu, "Close", 0, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				close();
			}
		});
		menu = new JMenu("Edit");
		bar.add(menu);
		item(menu, "Copy", KeyEvent.VK_C, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				code.copy();
			}
		});
		item(menu, "Paste", KeyEvent.VK_V, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				code.paste();
			}
		});
		item(menu, "Cut", KeyEvent.VK_X, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				code.cut();
			}
		});
		setJMenuBar(bar);
		code = new JEditorPane("text/plain", text);
		code.setFont(new Font("Monospaced", Font.PLAIN, code.getFont().getSize()));
		printer = new Printer(code);
		// Taken from the pane rather than from text, so the comparison in close uses the pane's
		// own form of the text.
		savedText = code.getText();
		getContentPane().add(new JScrollPane(code, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS));
		setPreferredSize(new Dimension(500, 700));
		// The close box does nothing by itself; the listener below sends it through close so
		// unsaved changes are asked about.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				close();
			}
		});
		pack();
		setVisible(true);
		// Set after setVisible so the view starts at the top of the file.
		code.setCaretPosition(0);
	}

	private static void item(JMenu menu, String name, int key, ActionListener l) {
		JMenuItem item = new JMenuItem(name);
		// Only a non-zero key gets a Ctrl accelerator.
		if (key != 0)
			item.setAccelerator(KeyStroke.getKeyStroke(key, ActionEvent.CTRL_MASK));
		item.addActionListener(l);
		menu.add(item);
	}

	public boolean save() {
		try {
			// The file's old content is replaced by the whole pane text.
			Files.write(file.toPath(), code.getText().getBytes());
			savedText = code.getText();
			return true;
		} catch (IOException e) {
			PromotUI.openErrorBox(e);
			return false;
		}
	}

	/** Closes the window, asking Save / Discard / Cancel when the text has changed. */
	public void close() {
		if (code.getText().equals(savedText)) {
			dispose();
			return;
		}
		Object[] options = { "Save", "Discard", "Cancel" };
		int answer = JOptionPane.showOptionDialog(this, "The file has been changed!", "Exit Text Editor", JOptionPane.YES_NO_OPTION,
				JOptionPane.WARNING_MESSAGE, null, options, options[0]);
		// Save closes the window only if saving succeeds, and Discard closes it; Cancel or closing
		// the prompt (-1) keeps the window open.
		if (answer == 0 && save() || answer == 1)
			dispose();
	}
}
