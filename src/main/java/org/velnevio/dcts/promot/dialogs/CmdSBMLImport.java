/*
 * Lets the user pick an SBML file, imports it through the Promot server and selects the last
 * imported class as the model. fillValues asks for the file unless one is already set, and
 * performable requires it. Before importing, doIt loads the SBML library if its superclass is
 * missing. The imported class names are kept in this command for undoIt, and the classes also go
 * into a static array that getLastImported returns to any instance. After a confirmed prompt, the
 * visual editor is opened later on the event thread.
 */
package org.velnevio.dcts.promot.dialogs;

import CyneTor.ExMissingClass;
import CyneTor.PromotClassProxy;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.velnevio.dcts.promot.ModelType;
import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.browser.CmdSelectClasses;
import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.vizedit.CmdVizEdit;
import org.omg.CORBA.UserException;

/**
 * Imports an SBML file on the server as new classes, selects them and, if askForLayout, offers to
 * open the model in the visual editor to lay it out. Undo deletes the imported classes.
 */
public class CmdSBMLImport extends CmdPromot {

	private static final long serialVersionUID = -8829493788386409811L;
	/**
	 * Key under which the directory of the last chosen file is remembered and used as the
	 * chooser's start directory.
	 */
	static final String DIRECTORY_DEFAULT = "CmdSBMLImport.directory";
	/** The classes of the last import, for CmdSaveImportedSBML (commands run on clones). */
	private static PromotClassProxy[] lastImported = new PromotClassProxy[0];
	protected Frame parent = null;
	/**
	 * When false, doIt never shows the layout prompt.
	 */
	public boolean askForLayout = true;
	/**
	 * Empty until doIt runs, so an undo before a successful import deletes nothing.
	 */
	String[] loadedClassNames = new String[0];

	public CmdSBMLImport(Frame parent) {
		this(parent, "Import SBML");
	}

	public CmdSBMLImport(String name) {
		this(PromotUI.getUI(), name);
	}

	public CmdSBMLImport(Frame parent, String name) {
		super(name);
		this.parent = parent;
		putValue("show_message", Boolean.FALSE);
		putValue(SHORT_DESCRIPTION, "Import a model from an SBML file.");
	}

	public static PromotClassProxy[] getLastImported() {
		return lastImported;
	}

	public void fillValues() {
		// A file set beforehand skips the chooser.
		if (hasValue("File"))
			return;
		try {
			FileChooser chooser = new FileChooser((ServerFile) PromotUI.getDefault(DIRECTORY_DEFAULT, new ServerFile(Promot.getMdlDir())));
			ExampleFileFilter filter = new ExampleFileFilter();
			filter.addExtension("xml");
			filter.addExtension("sbml");
			filter.setDescription("SBML files");
			chooser.setFileFilter(filter);
			// Only an approved choice sets File; a cancel leaves it unset.
			if (chooser.showOpenDialog(parent != null ? parent : PromotUI.getUI()) == JFileChooser.APPROVE_OPTION) {
				putValue("File", chooser.getSelectedFile());
				PromotUI.setDefault(DIRECTORY_DEFAULT, new ServerFile(chooser.getSelectedFile().getParentFile()));
			}
		} catch (UserException e) {
			PromotUI.openErrorBox(e);
		}
	}

	public boolean performable() {
		return hasValue("File");
	}

	public void doIt() {
		try {
			try {
				// Looking up the SBML superclass throws ExMissingClass when the library is not
				// loaded, and only then is the library loaded.
				Promot.getPromotClass(ModelType.SBML.getSuperClass());
			} catch (ExMissingClass e) {
				Promot.loadLibrary(ModelType.SBML);
			}
			PromotClassProxy[] classes = Promot.getInstance().importSbmlFile(new ServerFile(((File) getValue("File")).getPath(), false).getCFile());
			lastImported = classes;
			loadedClassNames = new String[classes.length];
			for (int i = 0; i < classes.length; i++)
				loadedClassNames[i] = classes[i].getName();
			if (classes.length == 0)
				return;
			// The last returned class is taken as the model: with three imported classes, the
			// third name is selected and offered for layout.
			final String model = loadedClassNames[classes.length - 1];
			CmdSelectClasses.selectNewClass(model);
			if (askForLayout && JOptionPane.showConfirmDialog(parent != null ? parent : PromotUI.getUI(),
					"Open the imported model " + model + " in the visual editor to lay it out?", "Layout", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
				// invokeLater opens the editor after the current event has been handled; model is
				// final so the Runnable can read it.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						try {
							CmdVizEdit edit = new CmdVizEdit();
							edit.putValue("PromotTreeNode", Promot.getPromotTreeNode(model));
							edit.actionPerformed(new ActionEvent(this, 0, null));
						} catch (UserException e) {
							PromotUI.openErrorBox(e);
						}
					}
				});
			}
		} catch (UserException e) {
			PromotUI.openErrorBox(e);
		}
	}

	public void undoIt() {
		for (String name : loadedClassNames) {
			try {
				// A class that is already gone throws ExMissingClass and is skipped, so the
				// remaining classes are still deleted.
				Promot.getPromotTreeNode(name).delete();
			} catch (ExMissingClass e) {
			} catch (UserException e) {
				PromotUI.openErrorBox(e);
			}
		}
	}
}
