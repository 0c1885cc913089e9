/*
 * Placeholder command that does nothing and is never enabled or performable; getNamedCmd falls
 * back to it for unknown classes.
 */
package org.velnevio.dcts.promot.util;

/** a command that is always disabled */
public class CmdDisabled extends CmdPromot {
	
	private static final long serialVersionUID = -9021257487694171099L;

	public CmdDisabled(String aName) {
		super(aName);
	}

	public void doIt() {}

	public boolean isEnabled() {
		return false;
	}

    public boolean isPerformable() {
        return false;
    }
}
