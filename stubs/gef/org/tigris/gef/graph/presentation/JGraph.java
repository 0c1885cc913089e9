// Stand-in for the GEF class JGraph: a Swing panel that shows an editor's drawing pane in a scroll pane.
package org.tigris.gef.graph.presentation;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ToolTipManager;

import org.tigris.gef.base.Editor;
import org.tigris.gef.graph.GraphModel;
import org.tigris.gef.presentation.Fig;

public class JGraph extends JPanel {
	protected Editor _editor;
	protected JScrollPane _scroll;
	protected JComponent _drawingPane;

	public JGraph(Editor ed) {
		_editor = ed;
		_drawingPane = new DrawingPane();
		_scroll = new JScrollPane(_drawingPane);
		// arrow keys and the like belong to the diagram, not to scrolling
		_scroll.setInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, new InputMap());
		_scroll.getVerticalScrollBar().setUnitIncrement(16);
		_scroll.getHorizontalScrollBar().setUnitIncrement(16);
		setLayout(new BorderLayout());
		add(_scroll, BorderLayout.CENTER);
		ed.setJComponent(_drawingPane);
		_drawingPane.addMouseListener(ed);
		_drawingPane.addMouseMotionListener(ed);
		_drawingPane.addKeyListener(ed);
		_drawingPane.setFocusable(true);
		_drawingPane.setFocusTraversalKeysEnabled(false);
		_drawingPane.setAutoscrolls(true);
		setFocusTraversalKeysEnabled(false);
		ToolTipManager.sharedInstance().registerComponent(_drawingPane);
		initKeys();
	}

	/** the pane the figures are drawn on; figure coordinates are its pixels */
	private class DrawingPane extends JPanel {
		DrawingPane() {
			super(null);
			setBackground(Color.white);
			setOpaque(true);
		}

		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			_editor.paint(g);
		}

		public String getToolTipText(MouseEvent me) {
			Fig f = _editor.hit(me.getX(), me.getY());
			String tip = f == null ? null : f.getTipString(me);
			return tip == null || tip.length() == 0 ? null : tip;
		}
	}

	public Editor getEditor() {
		return _editor;
	}

	public GraphModel getGraphModel() {
		return _editor.getGraphModel();
	}

	/** the size of the drawing pane */
	public void setDrawingSize(int w, int h) {
		_drawingPane.setPreferredSize(new Dimension(w, h));
		_drawingPane.revalidate();
		_drawingPane.repaint();
	}

	/** binds keys; called once from the constructor */
	public void initKeys() {
	}

	/** modifiers are InputEvent masks; the key works while the drawing pane (or a child) has the focus */
	public void bindKey(final ActionListener action, int keyCode, int modifiers) {
		KeyStroke ks = KeyStroke.getKeyStroke(keyCode, modifiers);
		Action a = action instanceof Action ? (Action) action : new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				action.actionPerformed(e);
			}
		};
		getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(ks, ks.toString());
		getActionMap().put(ks.toString(), a);
	}
}
