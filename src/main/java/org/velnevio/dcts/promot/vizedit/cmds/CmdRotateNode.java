/*
 * Turns a module node a further 90 degrees on each call and redraws it. The node comes from the
 * "ModuleNode" value, which performable requires. The model command is saved as the undo source
 * before the rotation changes. undoIt restores from that source and forces the same node to redraw
 * from its geometry.
 */
package org.velnevio.dcts.promot.vizedit.cmds;

import CyneTor.ExLisp;

import org.velnevio.dcts.promot.util.CmdPromotEditor;
import org.velnevio.dcts.promot.vizedit.Editor;
import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;
import org.velnevio.dcts.promot.vizedit.graph.ModuleNode;
import org.tigris.gef.base.Globals;

/**
 * Rotates the node around itself
 * 
 */
public class CmdRotateNode extends CmdPromotEditor {

	private static final long serialVersionUID = -5090331905431064502L;

	public CmdRotateNode() {
		super("Rotate");
		
		putValue("show_message", false);
		putValue("ShortDescription", "Rotates the node 90 degrees clockwise");
	}

	public boolean performable() {
		return hasValue("ModuleNode");
	}

	public void doIt() {
		
		if (redoFromSource()) return; // use the src command if it is set
		
		if (ce==null) {
			ce = (Editor) getValue("Editor");
		}
		if (ce==null) {
			ce = (Editor) Globals.curEditor();
		}
		ModuleGraphModel mgm = (ModuleGraphModel)ce.getGraphModel();
		try {
			undoSrc = mgm.getModel().getMdlCommand();
		} catch (ExLisp e1) {
			e1.printStackTrace();
		}
		
		ModuleNode mn = (ModuleNode)getValue("ModuleNode");
		try {
			// The rotation is stored as text, so it is parsed, raised by 90 and written back as
			// text; repeated calls cycle 0, 90, 180, 270, 0.
			Integer rotation = new Integer(mn.getModel().getGraphicalRotation()).intValue()+90;
			// Any sum of 360 or more resets to 0 rather than to the remainder, so a stored "300"
			// becomes 0, not 30.
			if (rotation>=360) {
				rotation = 0;
			} 
			mn.getModel().setGraphicalRotation(rotation.toString());
		} catch (ExLisp e) {
			e.printStackTrace();
		}
		mn.forcedUpdate(mn.getGeomInfo());
		
	}

	public void undoIt() {
		undoFromSource();
		ModuleNode mn = (ModuleNode)getValue("ModuleNode");
		mn.forcedUpdate(mn.getGeomInfo());
	}

}
