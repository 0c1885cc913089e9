/*
 * Shows, read-only, the MDL source of the class selected in a tree, and stays current by
 * registering as a class listener through a ClassListenerAdapter. Tree selection changes and the
 * callbacks invalidateClass and invalidateParts do not change the text directly. They wrap the
 * work in DeferredUpdate objects handed to Promot.scheduleAsyncUpdate. showNode removes the
 * listener on the previous class before adding it to the new one, so at most one class is listened
 * to; terminate drops that registration.
 */
package org.velnevio.dcts.promot.mdlsource;

import CyneTor.ClassListenerHelper;
import CyneTor.ClassListenerOperations;
import CyneTor.ExLisp;
import CyneTor.Ident;
import CyneTor.PromotClassProxy;

import java.awt.Font;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.browser.PromotTreeNode;
import org.velnevio.dcts.promot.corba.ClassListenerAdapter;
import org.velnevio.dcts.promot.util.D;
import org.velnevio.dcts.promot.util.DeferredUpdate;
import org.velnevio.dcts.promot.util.DeferredWorker;

public class PromotTextViewer extends JScrollPane implements DeferredWorker,
		TreeSelectionListener, ClassListenerOperations {

	private static final long serialVersionUID = -6767776098085868114L;
	/**
	 * The class currently shown; null when nothing is shown or after removeAsListener.
	 */
	private PromotClassProxy nodeClass;
	/**
	 * Wraps this object; its _this() reference is what gets added to and removed from the class.
	 */
	private ClassListenerAdapter cla = new ClassListenerAdapter(this);

	/**
	 * Reference to the TextArea where the code is shown
	 */
	private JTextArea TextArea;

	public PromotTextViewer() {
		super(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		TextArea = new JTextArea();
		TextArea.setEditable(false); // a viewer
		TextArea.setLineWrap(false); // the MDL Code Viewer doesn't wrap lines
		TextArea.setFont(new Font("Monospaced", Font.PLAIN, TextArea.getFont()
				.getSize()));
		setViewportView(TextArea);

	}

	public PromotTextViewer(PromotTreeNode n) {
		this();

		showNode(n);
	}

	/**
	 * Method for showing an MDL class in the TextViewer
	 * 
	 * @param node
	 */
	public void showNode(PromotTreeNode node) {

		try {
			// Dropping the old registration also clears the text and nodeClass.
			if (nodeClass != null)
				removeAsListener();
			nodeClass = node.getPromotClass();

			// Scrolling to the top
			TextArea.setCaretPosition(0);

			updateText();

			// Add this object as class listener
			addAsListener();
		} catch (ExLisp el) {
			PromotUI.openErrorBox(el);
		}
	}

	/**
	 * Updates this TextArea with the current MDL source of the class.
	 * 
	 * @throws ExLisp
	 */
	private void updateText() throws ExLisp {
		if (nodeClass == null)
			return;
		// A deleted class ends the listening and shows a notice; an internal class leaves the text
		// unchanged.
		if (nodeClass.isDeleted()) {
			removeAsListener();
			TextArea.setText("The Class has been deleted");
		} else if (!nodeClass.internal()) {
			// The caret is kept across refreshes. If the new text is shorter, for example caret
			// 500 against 300 characters, setCaretPosition throws IllegalArgumentException, which
			// is only logged.
			int oldCaret = TextArea.getCaretPosition();
			TextArea.setText(nodeClass.getMdlCommand());
			try {
				TextArea.setCaretPosition(oldCaret);
			} catch (IllegalArgumentException e) {
				D.ebug("catched " + e + " in PromotTextViewer.updateText()");
			}
		}
	}

	/**
	 * Enqueue an update calling updateText()
	 */
	private void secureUpdateText() {
		DeferredUpdate update = new DeferredUpdate(this, 100) {
			public void perform() {
				try {
					updateText();
				} catch (ExLisp el) {
					PromotUI.openErrorBoxAsync(el);
				}
			}
		};
		Promot.scheduleAsyncUpdate(update);
	}

	public void invalidateClass() {
		secureUpdateText();
	}

	public void invalidateParts() {
		secureUpdateText();
	}

	public void doDeferredWork() {

	}

	public void valueChanged(TreeSelectionEvent e) {

		DeferredUpdate update = new DeferredUpdate(this, 1000) {
			public void perform() {
				// A null lead path means the selection was cleared, so the viewer unregisters and
				// blanks the text.
				TreePath p = e.getNewLeadSelectionPath();
				if (p == null) {
					try {
						removeAsListener();
					} catch (ExLisp el) {
						PromotUI.openErrorBoxAsync(el);
					}
					TextArea.setText("");
					return;
				}

				// The cast assumes the tree holds PromotTreeNode objects.
				showNode((PromotTreeNode) p.getLastPathComponent());
			}
		};
		Promot.scheduleAsyncUpdate(update);
	}

	public void terminate() {
		if (nodeClass != null)
			try {
				removeAsListener();
			} catch (ExLisp el) {
				PromotUI.openErrorBoxAsync(el);
			}
	}

	private void addAsListener() throws ExLisp {
		if (nodeClass != null) {
			nodeClass.addClassListener(cla._this()); // see
														// ClassListenerAdapter
		}
	}

	private void removeAsListener() throws ExLisp {
		TextArea.setText("");
		if (nodeClass != null) {
			nodeClass.removeClassListener(cla._this());
			nodeClass = null;
		}
	}

	public int getIdentity() {
		return 0;
	}

	public void free() {
	}

	public void hold() {
	}

	private int challenge = 0;

	/**
	 * challenge holds Promot's current value only while this call runs and is reset to 0
	 * afterwards, so getChallenge returns 0 at any other time; other counts as equivalent when its
	 * challenge matches.
	 */
	public synchronized boolean isEquivalent(Ident other) {
		challenge = Promot.getChallenge();
		boolean ret = false;
		if (other.getChallenge() == challenge)
			ret = true;
		challenge = 0;
		return ret;
	}

	public String classId() {
		return ClassListenerHelper.id();
	}

	public int getChallenge() {
		return challenge;
	}
}
