// Stand-in for the GEF class Globals: the current editor and a property listener registry keyed by source.
package org.tigris.gef.base;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Globals {
	private static volatile Editor _curEditor;
	private static final Map<Object, CopyOnWriteArrayList<PropertyChangeListener>> _listeners = new IdentityHashMap<Object, CopyOnWriteArrayList<PropertyChangeListener>>();

	public static Editor curEditor() {
		return _curEditor;
	}

	public static void curEditor(Editor ce) {
		_curEditor = ce;
	}

	public static void addPropertyChangeListener(Object src, PropertyChangeListener l) {
		if (src == null || l == null)
			return;
		synchronized (_listeners) {
			CopyOnWriteArrayList<PropertyChangeListener> ls = _listeners.get(src);
			if (ls == null)
				_listeners.put(src, ls = new CopyOnWriteArrayList<PropertyChangeListener>());
			ls.addIfAbsent(l);
		}
	}

	public static void removePropertyChangeListener(Object src, PropertyChangeListener l) {
		synchronized (_listeners) {
			CopyOnWriteArrayList<PropertyChangeListener> ls = _listeners.get(src);
			if (ls != null) {
				ls.remove(l);
				if (ls.isEmpty())
					_listeners.remove(src);
			}
		}
	}

	/** delivers even when both values are null */
	public static void firePropChange(Object src, String prop, Object oldV, Object newV) {
		CopyOnWriteArrayList<PropertyChangeListener> ls;
		synchronized (_listeners) {
			ls = _listeners.get(src);
		}
		if (ls == null)
			return;
		PropertyChangeEvent e = new PropertyChangeEvent(src, prop, oldV, newV);
		for (PropertyChangeListener l : ls)
			l.propertyChange(e);
	}
}
