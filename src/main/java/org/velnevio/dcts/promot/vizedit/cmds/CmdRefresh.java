/*
 * Reloads the module shown in an editor, then redraws its slot figures. doIt takes the editor from
 * the ce field, then the "editor" value, then the globally current editor. It pushes the geometry
 * timestamp back by one before reLoad, and then calls update on each FigSlotNode in the active
 * layer.
 */
package org.velnevio.dcts.promot.vizedit.cmds;

import CyneTor.ExLisp;

import java.util.ConcurrentModificationException;
import java.util.Vector;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.util.CmdPromotEditor;
import org.velnevio.dcts.promot.vizedit.Editor;
import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;
import org.velnevio.dcts.promot.vizedit.presentation.FigSlotNode;
import org.tigris.gef.base.Globals;

/**
 * This command refresh the graphical output for the actually loaded module definition
 * 
 */
public class CmdRefresh  extends CmdPromotEditor {

	private static final long serialVersionUID = 3110173959006330397L;

	public CmdRefresh(String name) {
		super(name);
	}

	public CmdRefresh() {
		super("Refresh");
		
	}


	public boolean performable() {
		return true;
	}
	
	public void doIt() {
		if (ce==null) {
			ce = (Editor) getValue("editor");
		}
		if (ce==null) {
			ce = (Editor) Globals.curEditor();
		}
		
		ModuleGraphModel mgm = (ModuleGraphModel)ce.getGraphModel();
		/** force a reload by marking the GeomInfo as outdated */
		try {
			mgm.geomInfo = mgm.getModel().getGeomInfo();
			mgm.geomInfo.defTime -= 1L; 
			mgm.reLoad();
		} catch (ExLisp e) {
			PromotUI.openErrorBox(e);
		}
	
		if (ce==null) {
			ce = (Editor) Globals.curEditor();
		}
		Vector elements = ce.getLayerManager().getActiveLayer().getContents();
		try {
			// The loop walks the layer's live contents vector. If an update changes that vector,
			// the exception below ends the loop and the remaining slots stay un-updated.
			for (Object element : elements) {
				if (element instanceof FigSlotNode) {
					((FigSlotNode) element).update();
				}
			}
		} catch (ConcurrentModificationException c) {
			System.out.println(c.getLocalizedMessage());
		}
	}
}
