package org.velnevio.dcts.promot.browser;

import CyneTor.PromotClassProxy;

import java.io.File;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.dialogs.CmdSBMLImport;
import org.velnevio.dcts.promot.dialogs.ServerFile;
import org.velnevio.dcts.promot.util.CmdPromot;
import org.omg.CORBA.UserException;

/** Command Pattern by Erich Gamma.
 *  Saves the classes of the last SBML import into the MDL file given as "File" (command line -mdl).
 */
public class CmdSaveImportedSBML extends CmdPromot {

    private static final long serialVersionUID = 8790735004219651637L;

    public CmdSaveImportedSBML() {
	super("Save Imported SBML");
	putValue("show_message", new Boolean(false));
    }

    public boolean performable() {
	return hasValue("File") && CmdSBMLImport.getLastImported().length > 0;
    }

    public void doIt() {
	try {
	    PromotClassProxy[] classes = Promot.getInstance().dependencySortClasses(CmdSBMLImport.getLastImported());
	    Promot.getInstance().saveClasses(classes, new ServerFile(((File) getValue("File")).getPath(), false).getCFile());
	} catch (UserException e) {
	    PromotUI.openErrorBox(e);
	}
    }
}
