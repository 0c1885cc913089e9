// Stand-in for the GEF class CmdSetMode: makes a new instance of a mode class the current mode.
package org.tigris.gef.base;

import java.util.Hashtable;
import java.util.Properties;

import javax.swing.ImageIcon;

public class CmdSetMode extends Cmd {
	protected Hashtable _modeArgs;

	private CmdSetMode(Class modeClass, Hashtable modeArgs, String name, ImageIcon icon) {
		super(null, name != null ? name : "Set Mode", icon);
		_modeArgs = modeArgs != null ? modeArgs : new Hashtable();
		if (modeClass != null)
			setArg("desiredModeClass", modeClass);
	}

	public CmdSetMode(Class modeClass) {
		this(modeClass, (Hashtable) null, null, null);
	}

	public CmdSetMode(Class modeClass, String name) {
		this(modeClass, (Hashtable) null, name, null);
	}

	public CmdSetMode(Class modeClass, boolean sticky) {
		this(modeClass, (Hashtable) null, null, null);
		_modeArgs.put("shouldBeSticky", Boolean.valueOf(sticky));
	}

	public CmdSetMode(Class modeClass, Hashtable modeArgs) {
		this(modeClass, modeArgs, null, null);
	}

	public CmdSetMode(Class modeClass, String arg, Object value) {
		this(modeClass, arg, value, null, null);
	}

	public CmdSetMode(Class modeClass, String arg, Object value, String name) {
		this(modeClass, arg, value, name, null);
	}

	public CmdSetMode(Class modeClass, String arg, Object value, String name, ImageIcon icon) {
		this(modeClass, null, name, icon);
		if (arg != null && value != null)
			_modeArgs.put(arg, value);
	}

	/** "desiredModeClass" names the mode class; the other properties are mode arguments */
	public CmdSetMode(Properties args) {
		this(null, (Hashtable) null, args.getProperty("name"), null);
		for (String k : args.stringPropertyNames())
			if (k.equals("desiredModeClass")) {
				try {
					setArg(k, Class.forName(args.getProperty(k)));
				} catch (ClassNotFoundException e) {
					// no mode to set
				}
			} else
				_modeArgs.put(k, args.getProperty(k));
	}

	public void doIt() {
		Object c = getArg("desiredModeClass");
		Editor ce = Globals.curEditor();
		if (!(c instanceof Class) || ce == null)
			return;
		try {
			Mode m = (Mode) ((Class) c).newInstance();
			m.init(new Hashtable(_modeArgs));
			ce.mode(m);
		} catch (Exception e) {
			// a mode without a public no-argument constructor cannot be set
		}
	}

	public void undoIt() {
	}
}
