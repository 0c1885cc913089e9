// Stand-in for the GEF class ModeManager: a stack of modes over the default ModeSelect; the top mode gets the events.
package org.tigris.gef.base;

import java.awt.Graphics;
import java.util.Vector;

public class ModeManager {
	protected Editor editor;
	/** index 0 is the default mode, the last one is the current mode */
	protected final Vector<ModeImpl> _modes = new Vector<ModeImpl>();

	public ModeManager(Editor ed) {
		editor = ed;
		ModeImpl def = new ModeSelect(ed);
		_modes.addElement(def);
	}

	public Editor getEditor() {
		return editor;
	}

	public ModeImpl top() {
		synchronized (_modes) {
			return _modes.isEmpty() ? null : _modes.lastElement();
		}
	}

	/** the modes, the current (top) mode first */
	public Vector getModes() {
		Vector<ModeImpl> res = new Vector<ModeImpl>();
		synchronized (_modes) {
			for (int i = _modes.size() - 1; i >= 0; i--)
				res.addElement(_modes.elementAt(i));
		}
		return res;
	}

	public void push(Mode m) {
		ModeImpl mi = (ModeImpl) m;
		mi.setEditor(editor);
		_modes.removeElement(mi);
		_modes.addElement(mi);
		editor.fireModeChanged();
	}

	public Mode pop() {
		ModeImpl m = null;
		synchronized (_modes) {
			if (_modes.size() > 1)
				m = _modes.remove(_modes.size() - 1);
		}
		if (m != null)
			editor.fireModeChanged();
		return m;
	}

	/** removes m (never the default mode) */
	public void done(Mode m) {
		boolean removed;
		synchronized (_modes) {
			removed = _modes.indexOf(m) > 0 && _modes.remove(m);
		}
		if (removed) {
			editor.fireModeChanged();
			editor.damageAll();
		}
	}

	/** makes m the current mode above the default one; a default-class mode just resets */
	public void setMode(Mode m) {
		synchronized (_modes) {
			_modes.setSize(1);
		}
		if (m != null && m.getClass() != _modes.firstElement().getClass())
			push(m);
		else
			editor.fireModeChanged();
		editor.damageAll();
	}

	/** the mode that draws an edge from a port, pushed by ModeSelect on a press on a port; none here */
	public ModeCreate getCurCreateMode() {
		return null;
	}

	public void paint(Graphics g) {
		for (Object m : getModes())
			((ModeImpl) m).paint(g);
	}
}
