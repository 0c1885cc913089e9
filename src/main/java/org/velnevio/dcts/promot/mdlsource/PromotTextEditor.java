/*
 * Opens an editable window on the MDL source of one class and holds a lock through a LockerThread
 * until the window is disposed. Saving sends the text, together with the lock, to the class proxy
 * and records it as the last saved text. Closing compares the current text with that record and
 * asks whether to save, discard or cancel when they differ. The window's close button is routed
 * through close, and dispose releases the lock. Page setup and printing go through a Printer built
 * over the editor pane.
 */
package org.velnevio.dcts.promot.mdlsource;

import CyneTor.ExLisp;
import CyneTor.Lock;
import CyneTor.PromotClassProxy;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.browser.PromotTreeNode;
import org.velnevio.dcts.promot.util.LockerThread;
import org.velnevio.dcts.promot.util.Printer;
import org.velnevio.dcts.promot.util.PromotFrame;
import org.omg.CORBA.UserException;

/**
 * Class for the provision and handling of an editor window for the source of
 * MDL classes
 * 
 */
public class PromotTextEditor extends PromotFrame {

	private static final long serialVersionUID = 1007983103799845322L;
	// LockerThread for this Model
	protected LockerThread locker;

	// Class for this MDLTextEditor
	private PromotClassProxy pcp;

	private JScrollPane Scroller;

	private JEditorPane Code;

	private JMenuBar newMenu;
	private JMenu model;
	private JMenu edit;
	private JMenuItem save;
	private JMenuItem po;
	private JMenuItem pri;
	private JMenuItem close;
	private JMenuItem copy;
	private JMenuItem paste;
	private JMenuItem cut;

	/**
	 * Text as last loaded or successfully saved; close treats any exact-string difference from it
	 * as unsaved changes.
	 */
	private String sourceCode; // Code for comparision

	/**
	 * Built in the constructor right after Code; only the PrintOption and Print items use it.
	 */
	Printer p; // we need this for print

	/**
	 *Method for saving the MDL source code.
	 * 
	 * @return true if successful, else false
	 */
	public boolean save() {
		try {
			// The server call needs the lock held by locker. sourceCode is updated only after that
			// call succeeds, so a failed save leaves the text marked as changed.
			pcp.setMdlCommand(Code.getText(), locker.getLock());
			sourceCode = Code.getText();
			return true;
		} catch (UserException el) {
			PromotUI.openErrorBox(el);
			return false;
		}
	}

	/**
	 * Method for closing the editor window if there are no changes or if the
	 * changes have been saved in other case it asks.
	 * 
	 */
	public void close() {
		if (Code.getText().equals(sourceCode))
			dispose();
		else {
			Object[] options = { "Save", "Discard", "Cancel" };
			int Answer = JOptionPane
					.showOptionDialog(PromotTextEditor.this,
							"The class has been changed!",
							"Exit Text Editor", JOptionPane.YES_NO_OPTION,
							JOptionPane.WARNING_MESSAGE, null, options,
							options[0]);
			// Option 0 is Save and option 1 is Discard. Cancel (2) or closing the dialog
			// (CLOSED_OPTION, -1) leaves the window open, and so does a failed save.
			if (Answer == 0) {
				// saving the MDL source Code
				if (save())
					dispose();
			} else if (Answer == 1) {
				dispose();
			}
		}
	}

	/**
	 * Constructor of PromotTextEditor with PromotTreeNode for receiving the
	 * Class informations
	 * 
	 * @param TreeNode
	 * @param lock
	 * @throws ExLisp
	 */
	public PromotTextEditor(PromotTreeNode TreeNode, Lock lock)
			throws ExLisp {
		super("Text Editor for '" + TreeNode.getName() + "'");
		setPreferredSize(new Dimension(500, 700));

		pcp = TreeNode.getPromotClass();

		// The LockerThread keeps the given lock for this class; dispose calls unLock on it.
		locker = new LockerThread(pcp, lock);

		// The menu listeners refer to Code, which is assigned further down; they read it only when
		// invoked.
		setJMenuBar(newMenu = new JMenuBar());
		newMenu.add(model = new JMenu("Model"));

		save = new JMenuItem("Save");
		save.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,
				ActionEvent.CTRL_MASK));
		model.add(save);
		save.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				save();
			}
		});

		po = new JMenuItem("PrintOption");
		model.add(po);
		po.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				p.showPageDialog();
			}
		});

		pri = new JMenuItem("Print");
		model.add(pri);
		pri.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				p.print();
			}

		});
		model.addSeparator();

		close = new JMenuItem("Close");
		model.add(close);
		close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				close();
			}
		});

		newMenu.add(edit = new JMenu("Edit"));
		edit.add(copy = new JMenuItem("Copy"));
		copy.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C,
				ActionEvent.CTRL_MASK));
		copy.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Code.copy();
			}
		});

		edit.add(paste = new JMenuItem("Paste"));
		paste.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V,
				ActionEvent.CTRL_MASK));
		paste.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Code.paste();
			}
		});

		edit.add(cut = new JMenuItem("Cut"));
		cut.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X,
				ActionEvent.CTRL_MASK));
		cut.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Code.cut();
			}
		});

		// The initial text comes from the tree node; the monospaced font keeps the default font's
		// size.
		Code = new JEditorPane("text/plain", TreeNode.getMdlCommand());
		Code.setFont(new Font("Monospaced", Font.PLAIN, Code.getFont().getSize()));
		p = new Printer(Code);

		Scroller = new JScrollPane(Code,
				JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

		getContentPane().add(Scroller);
		// A preferred width under 10 px is widened to a third of the inherited screenSize width,
		// for example 426 px on a 1280-wide screen.
		if (Code.getPreferredSize().width < 10) {
			Dimension cSize = Code.getPreferredSize();
			cSize.width = screenSize.width / 3;

			Code.setSize(cSize);
		}
		// Saving temporarily MDL source for comparision in close()
		sourceCode = Code.getText();

		// The window manager's close request does nothing by itself, so it must go through close,
		// which can keep the window open.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				close();
			}
		});
		pack();
		setVisible(true);
		// The caret is moved to the start after showing, so the view opens at the top of the
		// source.
		Code.setCaretPosition(0);
	}

	@Override
	public void dispose() {
		// The lock is released before the frame is disposed, on every path that reaches dispose.
		locker.unLock();
		super.dispose();
	}
}
