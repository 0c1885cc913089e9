// Stand-in for the GEF class ModeImpl: base of all modes, with arguments and no-op event handlers.
package org.tigris.gef.base;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Hashtable;

public abstract class ModeImpl implements Mode, MouseListener, MouseMotionListener, KeyListener {
	protected Editor editor;
	protected Hashtable _args = new Hashtable();

	public ModeImpl() {
	}

	public ModeImpl(Editor ed) {
		editor = ed;
	}

	public void init(Hashtable args) {
		_args = args != null ? args : new Hashtable();
	}

	public Object getArg(String key) {
		return key == null ? null : _args.get(key);
	}

	public void setArg(String key, Object value) {
		if (value == null)
			_args.remove(key);
		else
			_args.put(key, value);
	}

	public void setEditor(Editor ed) {
		editor = ed;
	}

	public Editor getEditor() {
		return editor != null ? editor : Globals.curEditor();
	}

	public void done() {
		Editor ed = getEditor();
		if (ed != null)
			ed.finishMode(this);
	}

	public void paint(Graphics g) {
	}

	public void mouseClicked(MouseEvent me) {
	}

	public void mousePressed(MouseEvent me) {
	}

	public void mouseReleased(MouseEvent me) {
	}

	public void mouseEntered(MouseEvent me) {
	}

	public void mouseExited(MouseEvent me) {
	}

	public void mouseDragged(MouseEvent me) {
	}

	public void mouseMoved(MouseEvent me) {
	}

	public void keyPressed(KeyEvent ke) {
	}

	public void keyReleased(KeyEvent ke) {
	}

	public void keyTyped(KeyEvent ke) {
	}
}
