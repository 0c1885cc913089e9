package org.velnevio.dcts.promot.browser;

import javax.swing.Action;

import org.velnevio.dcts.promot.Promot;
import org.omg.CORBA.UserException;

/** Command Pattern by Erich Gamma.
 *  Copies the selected class under a new name; the copy has the same superclasses.
 */
public class CmdCopyClass extends CmdAddSubclass {

    private static final long serialVersionUID = 6460418839049458135L;

    public CmdCopyClass() {
	super("Copy Class");
	putValue(Action.SHORT_DESCRIPTION, "Copy the selected class under a new name.");
    }

    protected String proposedName(PromotTreeNode node) {
	return Promot.getNewClassName("copy-of-" + node.getName());
    }

    protected void create(PromotTreeNode node, String name) throws UserException {
	node.getPromotClass().copy(name);
    }
}
