// Stand-in for the GEF interface Mode: an interaction state of an editor.
package org.tigris.gef.base;

import java.awt.Graphics;
import java.util.Hashtable;

public interface Mode {
	void init(Hashtable args);

	void setEditor(Editor ed);

	Editor getEditor();

	/** draws feedback over the diagram */
	void paint(Graphics g);

	/** finishes this mode; the editor goes back to the mode below */
	void done();
}
