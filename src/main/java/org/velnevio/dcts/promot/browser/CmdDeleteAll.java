/*
 * Asks for confirmation and then clears every class from the server's knowledge base through
 * Promot.deleteKb; declining the prompt does nothing.
 */
package org.velnevio.dcts.promot.browser;

import javax.swing.Action;
import javax.swing.JOptionPane;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.util.CmdPromot;
import org.omg.CORBA.UserException;

/** Command Pattern by Erich Gamma. */

public class CmdDeleteAll extends CmdPromot {


    private static final long serialVersionUID = -6597754619804129129L;

    public CmdDeleteAll() {
	this("Delete All Classes");
    }

    public CmdDeleteAll(String aName) {
	super(aName);
        putValue(Action.SHORT_DESCRIPTION, "Delete all Classes loaded into the server." );
    }

    /**
     * Returns true only when the first button, " OK ", is chosen: showOptionDialog returns the
     * index of the pressed option, so " OK " gives 0, which equals YES_OPTION, while "Cancel"
     * gives 1 and closing the window gives CLOSED_OPTION (-1).
     */
    protected boolean safetyAsk() {
        String[] options = new String[] { " OK ", "Cancel"};
        int Answer = JOptionPane.showOptionDialog(PromotUI.getUI(),
            "Delete all Classes?\nThis cannot be undone!",
            "Message",
            JOptionPane.YES_NO_OPTION,
            JOptionPane.WARNING_MESSAGE,
            null, options, options[0]);
            if (Answer == JOptionPane.YES_OPTION){
                return true;
	    }
	return false;
    }


    public boolean performable() {
	return true;
    }

    public void doIt() {
	if (safetyAsk()){
	    try {
		// A failure reported by the server is shown in an error box instead of being passed on.
		Promot.deleteKb();
	    } catch (UserException e) {
		PromotUI.openErrorBox( e);
	    }
	}
    }

}
