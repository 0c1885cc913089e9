// Stand-in for the GEF class Cmd: a Swing action with its own argument table that runs doIt().
package org.tigris.gef.base;

import java.awt.event.ActionEvent;
import java.util.Hashtable;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

public abstract class Cmd extends AbstractAction {
	protected Hashtable _args;

	public Cmd(Hashtable args, String name, ImageIcon icon) {
		super(name, icon);
		_args = args != null ? args : new Hashtable();
	}

	public Cmd(Hashtable args, String name) {
		this(args, name, null);
	}

	public Cmd(String name) {
		this(null, name, null);
	}

	public String getName() {
		Object n = getValue(NAME);
		return n == null ? "" : n.toString();
	}

	public void setName(String name) {
		putValue(NAME, name);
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

	public void actionPerformed(ActionEvent e) {
		doIt();
	}

	public abstract void doIt();

	public abstract void undoIt();
}
