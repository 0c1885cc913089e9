package org.velnevio.dcts.promot.browser;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.util.CmdPromot;

/** Command Pattern by Erich Gamma.
 *  Starts a global garbage collection in the server; the status bar shows it.
 */
public class CmdStartGC extends CmdPromot {

    private static final long serialVersionUID = 4939637542466711722L;

    public CmdStartGC() {
	super("Start GC");
	putValue("show_message", new Boolean(false));
    }

    public void doIt() {
	Promot.getInstance().triggerGC();
    }
}
