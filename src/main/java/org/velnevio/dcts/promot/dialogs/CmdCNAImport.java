/*
 * Command that imports a logical network from a CNA directory and can undo the import. fillValues
 * asks the user for a directory unless a File value is already set, and performable requires that
 * value. doIt runs the importer on the directory and records the names of the classes it created,
 * and undoIt deletes those classes again by name.
 */
package org.velnevio.dcts.promot.dialogs;

import CyneTor.ExMissingClass;

import java.awt.Frame;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFileChooser;

import org.velnevio.dcts.promot.ModelType;
import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.browser.PromotTreeNode;
import org.velnevio.dcts.promot.cna.CNAImporter;
import org.velnevio.dcts.promot.util.CmdPromot;
import org.omg.CORBA.UserException;

public class CmdCNAImport extends CmdPromot {
	private static final long serialVersionUID = -1352664907849649915L;
	static final String DIRECTORY_DEFAULT = "CmdSBMLImport.directory";
	protected Frame parent = null;
	String[] loadedClassNames;

	public CmdCNAImport(Frame parent) {
		this(parent, "Import " + ModelType.LOGICAL.getLongName());
	}

	public CmdCNAImport(String name) {
		this(PromotUI.getUI(), name);

	}

	public CmdCNAImport(Frame parent, String name) {
		super(name);
		this.parent = parent;
		putValue("ShortDescription", "Import logical network from CNA Files.");
	}

	public void fillValues() {
		if (hasValue("File"))
			return;

		try {
			// The chooser starts in the directory remembered under DIRECTORY_DEFAULT, falling back
			// to the model directory, and only directories can be picked.
			FileChooser chooser = new FileChooser((ServerFile) PromotUI.getDefault(DIRECTORY_DEFAULT, new ServerFile(Promot.getMdlDir())));

			chooser.setFileSystemView(new ServerFileSystemView());
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

			int returnVal = chooser.showOpenDialog(PromotUI.getUI());
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				// Nothing is stored when the user cancels, so performable stays false and the
				// command does not run.
				putValue("File", chooser.getSelectedFile());
				PromotUI.setDefault(DIRECTORY_DEFAULT, new ServerFile(chooser.getSelectedFile()));
			}
		} catch (UserException e) {
			PromotUI.openErrorBox(e);
		}
	}

	public boolean performable() {
		return hasValue("File");
	}

	public void doIt() {
		doIt((File) getValue("File"));
	}

	public void doIt(File f) {
		CNAImporter importer = new CNAImporter();
		importer.importCNAModel(f.getAbsolutePath(), null);
		// The names are copied into an array so that undoIt can later remove exactly the classes
		// this import added.
		List<String> tempNames = importer.getImportedClasses();
		loadedClassNames = new String[tempNames.size()];
		for (int i = 0; i < tempNames.size(); i++)
			loadedClassNames[i] = tempNames.get(i);
	}

	public void undoIt() {
		try {
			for (String name : Arrays.asList(this.loadedClassNames)) {
				PromotTreeNode node;
				try {
					// A class that no longer exists is skipped, so undo goes on with the remaining
					// names.
					node = Promot.getPromotTreeNode(name);
					node.delete();
				} catch (ExMissingClass e) {
				}

			}
		} catch (UserException e) {
			PromotUI.openErrorBox(e);
		}
	}
}
