/*
 * Shows one indicator for the editor state and one for the graph checker state, each as a coloured
 * ball plus a text label. Both setters store the new state string and call refresh, which queues
 * the label update on the Swing event thread, so the setters may be called from any thread.
 */
package org.velnevio.dcts.promot.vizedit;

import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.velnevio.dcts.promot.PromotUI;

/**
 * Status bar of the visual editor: the state of the model (RELOAD/IDLE) and of the graph checker
 * (READY/CHECKING/OFF).
 */
public class EditorStatusBar extends JPanel {

	private static final long serialVersionUID = -3620917346720372215L;

	private final JLabel editorLabel = new JLabel();
	private final JLabel checkerLabel = new JLabel();

	/**
	 * Volatile because a setter may write these from any thread while the queued update reads them
	 * on the event thread.
	 */
	private volatile String stateEditor = "IDLE";
	private volatile String stateChecker = "OFF";

	public EditorStatusBar() {
		setLayout(new FlowLayout(FlowLayout.LEFT, 10, 1));
		editorLabel.setForeground(Color.black);
		checkerLabel.setForeground(Color.black);
		add(editorLabel);
		add(checkerLabel);
		refresh();
	}

	public void setStateEditor(String state) {
		stateEditor = state;
		refresh();
	}

	public void setStateChecker(String state) {
		stateChecker = state;
		refresh();
	}

	public String getStateChecker() {
		return stateChecker;
	}

	private void refresh() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// Each state is read once into a local, so a label's icon and text match even if a
				// setter runs in between. Any checker state other than CHECKING or READY gets the
				// red ball, for example OFF.
				String e = stateEditor, c = stateChecker;
				editorLabel.setIcon("RELOAD".equals(e) ? PromotUI.yellowball : PromotUI.dgreenball);
				editorLabel.setText("Editor: " + e);
				Icon ci = "CHECKING".equals(c) ? PromotUI.yellowball
						: "READY".equals(c) ? PromotUI.dgreenball : PromotUI.redball;
				checkerLabel.setIcon(ci);
				checkerLabel.setText("Checker: " + c);
			}
		});
	}
}
