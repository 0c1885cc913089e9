package org.velnevio.dcts.promot.browser;

import CyneTor.ExMissingClass;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.velnevio.dcts.promot.ModelType;
import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.vizedit.CmdVizEdit;
import org.omg.CORBA.UserException;

/** Command Pattern by Erich Gamma.
 *  Creates a new model of a model type as a subclass of the type's superclass, loading the type's
 *  library first if needed, and opens it in the visual editor.
 */
public class CmdCreateNewModel extends CmdAddSubclass {

    private static final long serialVersionUID = -3290434839513405683L;
    private ModelType type;

    public CmdCreateNewModel(ModelType type) {
	super("New " + type.getLongName());
	this.type = type;
	putValue(Action.SHORT_DESCRIPTION, "Create a new " + type.getLongName() + ".");
    }

    protected String proposedName(PromotTreeNode node) {
	return Promot.getNewClassName("new-" + type.getShortName().toLowerCase() + "-model");
    }

    public void fillValues() {
	if (!hasValue("PromotTreeNode")) {
	    try {
		try {
		    putValue("PromotTreeNode", Promot.getPromotTreeNode(type.getSuperClass()));
		} catch (ExMissingClass e) {
		    Promot.loadLibrary(type);
		    putValue("PromotTreeNode", Promot.getPromotTreeNode(type.getSuperClass()));
		}
	    } catch (UserException e) {
		PromotUI.openErrorBox(e);
		return;
	    }
	}
	super.fillValues();
    }

    protected void create(PromotTreeNode node, String name) throws UserException {
	super.create(node, name);
	// After this command has finished, so that the editor's command is not nested in this one.
	SwingUtilities.invokeLater(new Runnable() {
	    public void run() {
		try {
		    CmdVizEdit edit = new CmdVizEdit();
		    edit.putValue("PromotTreeNode", Promot.getPromotTreeNode(name));
		    edit.actionPerformed(new ActionEvent(this, 0, null));
		} catch (UserException e) {
		    PromotUI.openErrorBox(e);
		}
	    }
	});
    }
}
