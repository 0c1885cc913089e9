/*
 * A Swing file chooser filter that shows directories and the files whose extension matches one of
 * the added extensions, and builds its description from the text and the extension list.
 */
package org.velnevio.dcts.promot.dialogs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.filechooser.FileFilter;

/** Accepts directories and the files with one of the given extensions (case ignored). */
public class ExampleFileFilter extends FileFilter {

	private List<String> extensions = new ArrayList<String>();
	private String description = null;

	public ExampleFileFilter() {
	}

	public void addExtension(String ext) {
		extensions.add(ext.toLowerCase());
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean accept(File f) {
		if (f == null) {
			return false;
		}
		if (f.isDirectory()) {
			return true;
		}
		String name = f.getName();
		int dot = name.lastIndexOf('.');
		// dot > 0 rejects names without a dot and names starting with one: 'model.SBML' passes
		// because of the lowercasing, '.xml' does not.
		return dot > 0 && extensions.contains(name.substring(dot + 1).toLowerCase());
	}

	public String getDescription() {
		// With description 'SBML files' and extensions xml and sbml, this builds 'SBML files
		// (.xml, .sbml)'.
		StringBuilder s = new StringBuilder(description == null ? "" : description + " ");
		s.append('(');
		for (int i = 0; i < extensions.size(); i++) {
			s.append(i > 0 ? ", ." : ".").append(extensions.get(i));
		}
		return s.append(')').toString();
	}
}
