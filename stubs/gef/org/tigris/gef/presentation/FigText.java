// Stand-in for the GEF class FigText: text in a box, with in-place editing on the drawing pane.
package org.tigris.gef.presentation;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.tigris.gef.base.Editor;
import org.tigris.gef.base.Globals;
import org.tigris.gef.base.Layer;

/**
 * Draws a text box whose lines come from splitting the text on newlines: setText resizes the fig
 * to the widest line and total line height plus margins and outline width, and paint fills,
 * outlines and draws each line left, right or centred. When editable, a printable key or F2 lays a
 * JTextField over the fig on the first editor pane found; Enter or focus loss commits, Escape
 * cancels, and each start and end fires an "editing" change.
 */
public class FigText extends Fig implements KeyListener {
	public static final int JUSTIFY_LEFT = 0, JUSTIFY_RIGHT = 1, JUSTIFY_CENTER = 2;

	protected String _curText = "";
	protected Font _font;
	protected Color _textColor;
	protected int _justification = JUSTIFY_LEFT;
	protected boolean _multiLine = false;
	protected boolean _editable = false;
	protected boolean _textFilled = false;
	protected int _leftMargin = 1, _rightMargin = 1, _topMargin = 1, _botMargin = 1;
	private JTextField _editField;
	private JComponent _editPane;

	public FigText(int x, int y, int w, int h, Color textColor, String fontFamily, int fontSize) {
		super(x, y, w, h);
		_textColor = textColor != null ? textColor : Color.black;
		_font = new Font(fontFamily, Font.PLAIN, fontSize);
	}

	/* text */

	public void setText(String s) {
		_curText = s == null ? "" : s;
		calcBounds();
		damage();
	}

	public String getText() {
		return _curText;
	}

	public void append(String s) {
		if (s != null)
			setText(getText() + s);
	}

	private String[] lines() {
		return _curText.split("\n", -1);
	}

	protected static FontMetrics metrics(Font f) {
		return Toolkit.getDefaultToolkit().getFontMetrics(f);
	}

	/** the text extent plus margins and outline */
	public Dimension getMinimumSize() {
		FontMetrics fm = metrics(_font);
		String[] ls = lines();
		int w = 0;
		for (String l : ls)
			w = Math.max(w, fm.stringWidth(l));
		int lw = Math.max(_lineWidth, 0);
		return new Dimension(w + _leftMargin + _rightMargin + 2 * lw,
				ls.length * fm.getHeight() + _topMargin + _botMargin + 2 * lw);
	}

	/** fits the size to the text */
	public void calcBounds() {
		Dimension d = getMinimumSize();
		assignBounds(_x, _y, d.width, d.height);
	}

	/* style */

	public void setMultiLine(boolean b) {
		// The flag is stored, but nothing in this stub reads it; in GEF it decides whether Enter
		// in the editor adds a line break.
		_multiLine = b;
	}

	/** 0 = left, 1 = right, 2 = centre */
	public void setJustification(int j) {
		_justification = j;
	}

	public void setFont(Font f) {
		if (f != null)
			_font = f;
	}

	public Font getFont() {
		return _font;
	}

	public void setFontSize(int size) {
		_font = _font.deriveFont((float) size);
	}

	public void setTextFilled(boolean b) {
		_textFilled = b;
	}

	public void setLeftMargin(int m) {
		_leftMargin = m;
	}

	public void setRightMargin(int m) {
		_rightMargin = m;
	}

	public void setTopMargin(int m) {
		_topMargin = m;
	}

	public void setBotMargin(int m) {
		_botMargin = m;
	}

	public void setEditable(boolean b) {
		_editable = b;
	}

	public boolean getEditable() {
		return _editable;
	}

	/* painting */

	public void paint(Graphics g) {
		if ((_filled || _textFilled) && _fillColor != null) {
			g.setColor(_fillColor);
			g.fillRect(_x, _y, _w, _h);
		}
		if (_lineWidth > 0 && _lineColor != null) {
			g.setColor(_lineColor);
			stroke(g, _lineWidth);
			g.drawRect(_x, _y, _w - 1, _h - 1);
			stroke(g, 1);
		}
		FontMetrics fm = metrics(_font);
		int lw = Math.max(_lineWidth, 0);
		int y = _y + lw + _topMargin + fm.getAscent();
		g.setFont(_font);
		g.setColor(_textColor);
		for (String l : lines()) {
			int sw = fm.stringWidth(l), x;
			if (_justification == JUSTIFY_RIGHT)
				x = _x + _w - lw - _rightMargin - sw;
			else if (_justification == JUSTIFY_CENTER)
				x = _x + (_w - sw) / 2;
			else
				x = _x + lw + _leftMargin;
			g.drawString(l, x, y);
			y += fm.getHeight();
		}
	}

	/* in-place editing */

	private JComponent findPane() {
		Layer lay = getLayer();
		if (lay != null)
			for (Editor ed : lay.getEditors())
				if (ed.getJComponent() != null)
					return ed.getJComponent();
		Editor ce = Globals.curEditor();
		return ce == null ? null : ce.getJComponent();
	}

	/** shows a text field over this fig; Enter commits, Escape cancels */
	public void startTextEditor() {
		if (!_editable || _editField != null)
			return;
		JComponent pane = findPane();
		if (pane == null)
			return;
		final JTextField tf = new JTextField(_curText);
		tf.setFont(_font);
		tf.setBorder(BorderFactory.createLineBorder(Color.gray));
		Rectangle r = getBounds();
		r.width = Math.max(r.width + 30, 100);
		r.height = Math.max(r.height, tf.getPreferredSize().height);
		tf.setBounds(r);
		tf.addActionListener(e -> endEdit(true));
		tf.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancelEdit");
		tf.getActionMap().put("cancelEdit", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				endEdit(false);
			}
		});
		tf.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				// the diagram's arrow-key bindings must not move figures while typing
				if (e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN)
					e.consume();
			}
		});
		tf.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				endEdit(true);
			}
		});
		_editField = tf;
		_editPane = pane;
		pane.add(tf);
		tf.selectAll();
		pane.repaint();
		tf.requestFocusInWindow();
		firePropChange("editing", Boolean.FALSE, Boolean.TRUE);
	}

	/** ends the edit; on commit the text is set; then "editing" goes from true to false */
	protected void endEdit(boolean commit) {
		final JTextField tf = _editField;
		if (tf == null)
			return;
		_editField = null;
		final JComponent pane = _editPane;
		_editPane = null;
		String s = tf.getText();
		Runnable remove = () -> {
			pane.remove(tf);
			pane.repaint();
			pane.requestFocusInWindow();
		};
		if (SwingUtilities.isEventDispatchThread())
			remove.run();
		else
			SwingUtilities.invokeLater(remove);
		if (commit)
			setText(s);
		damage();
		firePropChange("editing", Boolean.TRUE, Boolean.FALSE);
	}

	/** commits a running edit; no-op otherwise */
	public void OK() {
		endEdit(true);
	}

	public void keyPressed(KeyEvent ke) {
		if (!_editable || ke.isConsumed() || _editField != null)
			return;
		char c = ke.getKeyChar();
		boolean printable = c != KeyEvent.CHAR_UNDEFINED && !Character.isISOControl(c)
				&& !ke.isControlDown() && !ke.isAltDown() && !ke.isMetaDown();
		if (printable || ke.getKeyCode() == KeyEvent.VK_F2) {
			startTextEditor();
			ke.consume();
		}
	}

	public void keyTyped(KeyEvent ke) {
	}

	public void keyReleased(KeyEvent ke) {
	}
}
