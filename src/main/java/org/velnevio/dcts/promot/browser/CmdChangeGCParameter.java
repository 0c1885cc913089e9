/*
 * Asks the user for a new garbage-collection limit, prefilled with the server's current value. The
 * entry is kept under "Limit", doIt sends it to the server, and undoIt restores the limit read at
 * fill time.
 */
package org.velnevio.dcts.promot.browser;

import javax.swing.JOptionPane;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.util.CmdPromot;

/** Command Pattern by Erich Gamma.
 *  Changes the limit for garbage collection in the server.
 */
public class CmdChangeGCParameter extends CmdPromot {

    private static final long serialVersionUID = -2959337012722738779L;
    private int oldLimit;

    public CmdChangeGCParameter() {
	super("Change GC Limit");
	putValue("show_message", new Boolean(false));
    }

    public void fillValues() {
	super.fillValues();
	// The old limit is read before doIt runs, so undo restores the value as it was when the dialog
	// opened.
	oldLimit = Promot.getInstance().getGCLimit();
	String s = JOptionPane.showInputDialog(PromotUI.getUI(), "Limit for garbage collection:", Integer.toString(oldLimit));
	try {
	    if (s != null)
		putValue("Limit", Integer.valueOf(s.trim()));
	} catch (NumberFormatException e) {
	    // After a bad entry or a cancelled dialog no "Limit" is set, so performable is false and
	    // nothing runs.
	    PromotUI.openErrorBox(s + " is not an integer number.");
	}
    }

    public boolean performable() {
	return hasValue("Limit");
    }

    public void doIt() {
	Promot.getInstance().setGCLimit((Integer) getValue("Limit"));
    }

    public void undoIt() {
	Promot.getInstance().setGCLimit(oldLimit);
    }
}
