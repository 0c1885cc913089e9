/*
 * Base for GEF commands. The constructor looks up an icon from the class's simple name, or else
 * from the command name. actionPerformed clones the command, gives the clone an editor and its
 * values, and asks that editor to perform it when it is performable. getNamedCmd builds commands
 * reflectively from a class name, and canUndo reports whether a subclass declares its own undoIt.
 * Arguments are passed through the Action key/value store.
 */
package org.velnevio.dcts.promot.util;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.vizedit.Editor;
import org.tigris.gef.base.Cmd;
import org.tigris.gef.base.Globals;

/** The mother of all Commandos. Works in close cooperation with
 * <code>class Editor.</code> A <code>doIt()</code> or
 * <code>undoIt()</code> Method allows access a.o. to the current graph
 * model: <code>curEditor().getGraphModel()</code>
 */
public abstract class CmdPromot extends Cmd {

	private static final long serialVersionUID = -2450308180316055678L;

	// undo/redo statesaving
	protected String undoSrc = null;
	protected String redoSrc = null;
	protected Editor ce = null;

	public CmdPromot(String aName) {
		super(null, aName, (ImageIcon)null);
		// init the ImageIcon
		String name = getClass().getName();
		// Strips the package prefix, so "a.b.CmdFoo" becomes "CmdFoo". Classes without a package
		// keep their full name.
		if (getClass().getPackage() != null) {
			name = name.substring(getClass().getPackage().getName().length() + 1);
		}
		Icon icon = loadIconResource(imageName(name), getName());
		if (icon == null) {
			icon = loadIconResource(imageName(getName()), getName());
		}
		if (icon != null) {
			putValue(Action.SMALL_ICON, icon);
		}
	}

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/** returns the value for the key, or defaultVal if there is none */
	public Object getValue(String name, Object defaultVal) {
		Object res = getValue(name);
		if (res == null) {
			res = defaultVal;
		}
		return res;
	}

	protected static String imageName(String aName) {
		return PromotUI.gifImageName(stripJunk(aName));
	}

	/** Loads an image resource and makes it into an icon. */
	protected static ImageIcon loadIconResource(String imgName, String desc) {
		ImageIcon icon = PromotUI.makeIcon(imgName);
		if (icon != null) {
			icon.setDescription(desc);
		}
		return icon;
	}

	/*
	 * removes characters not allowed in identifiers from the string
	 */
	protected static String stripJunk(String s) {
		// Keeps only Java identifier characters: "Load MDL File x.mdl" becomes "LoadMDLFilexmdl".
		String res = "";
		int len = s.length();
		for (int i = 0; i < len; i++) {
			char c = s.charAt(i);
			if (Character.isJavaIdentifierPart(c)) {
				res += c;
			}
		}
		return res;
	}

	public void actionPerformed(ActionEvent e) {
		try {
			// ce is set before cloning so the clone starts with the GEF current editor. The clone,
			// not this instance, is then prepared and performed, so values filled or changed
			// during execution do not stay on the action.
			ce = (Editor) Globals.curEditor();
			CmdPromot clone = (CmdPromot) clone();
            clone.updateEditor();
            clone.fillValues();
			// The null check and execution use the clone's ce, which may come from an "Editor" value.
			if (clone.performable() && clone.ce != null) {
				clone.ce.performCmd(clone, e);
			}
		} catch (CloneNotSupportedException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Default allows execution. Subclasses override it to refuse when required values are missing.
	 */
	public boolean performable() {
		return true;
	}

	public void setCurrentEditor(Editor ce) {
		this.ce = ce;
	}

	public boolean hasValue(String key) {
		return getValue(key) != null;
	}

	public void fillValues() {
	}
	
    private void updateEditor() {
        // An "Editor" value replaces the current editor only when it really is an Editor; any
        // other value is ignored.
        if (hasValue("Editor") && getValue("Editor") instanceof Editor) {
            setCurrentEditor((Editor) getValue("Editor"));
        }
    }

	/**
	 * The class needs a public constructor taking the command name. An unknown class name yields a
	 * CmdDisabled with that name. The other reflective failures listed are printed, and the method
	 * then returns null.
	 */
	public static CmdPromot getNamedCmd(String className, String name) {
		CmdPromot instance = null;
		try {
			Class c;
			try {
				c = Class.forName(className);
			} catch (ClassNotFoundException e) {
				c = CmdDisabled.class;
			}
            Class[] argT = { String.class };
            Object[] arg = { name };
            instance = (CmdPromot) c.getConstructor(argT)
                    .newInstance(arg);
		} catch (IllegalArgumentException e1) {
			e1.printStackTrace();
		} catch (SecurityException e1) {
			e1.printStackTrace();
		} catch (InstantiationException e1) {
			e1.printStackTrace();
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		} catch (InvocationTargetException e1) {
			e1.printStackTrace();
		} catch (NoSuchMethodException e1) {
			e1.printStackTrace();
		}
		return instance;
	}

    public void doIt() {}

	public void undoIt() {}

	/**
	 * undoIt is public, so getMethod finds the most specific declaration. The method is true only
	 * when some class below CmdPromot declares undoIt itself.
	 */
	public boolean canUndo() {
		Class[] args = {};
		try {
			Method empty = CmdPromot.class.getMethod("undoIt", args);
			Method current = getClass().getMethod("undoIt", args);
			return empty.getDeclaringClass() != current.getDeclaringClass();
		} catch (SecurityException e) {
		} catch (NoSuchMethodException e) {
		}
		return false;
	}

	protected boolean synchronous = false;

	public void setSynchronous(boolean s) {
		synchronous = s;
	}

	public boolean isSynchronous() {
		return synchronous;
	}
}
