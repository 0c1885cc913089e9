/*
 * Installs an edge-creation mode as the current create mode of the editor's mode manager. doIt
 * builds a fresh instance of the class held in the "desiredModeClass" argument. It uses that
 * instance only when the current editor's manager is a ModeManager2 and the instance is a
 * ModeCreateEdge2; in that case it initialises the mode with the stored mode arguments and passes
 * it to setCurCreateMode. Any other combination, or a class that cannot be instantiated, leaves
 * the editor unchanged.
 */
package org.velnevio.dcts.promot.vizedit.cmds;

import java.util.Hashtable;
import java.util.Properties;

import javax.swing.ImageIcon;

import org.velnevio.dcts.promot.vizedit.ModeCreateEdge2;
import org.velnevio.dcts.promot.vizedit.ModeManager2;
import org.tigris.gef.base.CmdSetMode;
import org.tigris.gef.base.Globals;
import org.tigris.gef.base.Mode;
import org.tigris.gef.base.ModeCreate;

/**
 * Variant of CmdSetMode that sets a ModeCreateEdge2 as the current
 * create mode of a ModeManager2
 * 
 */
public class CmdSetCreateMode extends CmdSetMode {
	private static final long serialVersionUID = 4143784505318920574L;

	public CmdSetCreateMode(Class modeClass, Hashtable modeArgs) {
		super(modeClass, modeArgs);
	}

	public CmdSetCreateMode(Class modeClass, String arg, Object value,
			String name, ImageIcon icon) {
		super(modeClass, arg, value, name, icon);
	}

	public CmdSetCreateMode(Class modeClass, String arg, Object value,
			String name) {
		super(modeClass, arg, value, name);
	}

	public CmdSetCreateMode(Class modeClass, String arg, Object value) {
		super(modeClass, arg, value);
	}

	public CmdSetCreateMode(Properties args) {
		super(args);
	}

	public CmdSetCreateMode(Class modeClass) {
		super(modeClass);
	}

	public CmdSetCreateMode(Class modeClass, String name) {
		super(modeClass, name);
	}

	public CmdSetCreateMode(Class modeClass, boolean sticky) {
		super(modeClass, sticky);
	}

	public void doIt() {
		Class desiredModeClass = (Class) getArg("desiredModeClass");
		Mode mode;
		try {
		    // newInstance needs an accessible no-argument constructor; if instantiation or access
		    // fails, the command returns without any message.
		    mode = (Mode) desiredModeClass.newInstance();
		}
		catch (InstantiationException e) { return; }
		catch (IllegalAccessException e) { return; }
        if((Globals.curEditor().getModeManager() instanceof ModeManager2)
					&&
			(mode instanceof ModeCreateEdge2)){
				// init runs before the hand-over, so the manager receives a mode that already
				// holds _modeArgs.
				mode.init(_modeArgs);
				((ModeManager2)Globals.curEditor().getModeManager()).setCurCreateMode((ModeCreate)mode);
			}
	}

    /**
     * Setting a create mode records no prior state, so undo only prints a notice.
     */
    public void undoIt() {
        System.out.println("undo does not make sense for setting modes");
    }
}
