package org.velnevio.dcts.promot.vizedit.cmds;

import java.awt.Dimension;
import java.util.Vector;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.vizedit.ModuleConstructionArea;
import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;
import org.velnevio.dcts.promot.vizedit.layout.CompoundSpringLayoutOptionsDialog;
import org.velnevio.dcts.promot.vizedit.layout.CompoundTestLayoutOptionsDialog;
import org.velnevio.dcts.promot.vizedit.layout.SimpleCompoundLayoutManagerOptionsDialog;
import org.velnevio.dcts.promot.vizedit.layout.SpringLayoutKKOptionsDialog;
import org.velnevio.dcts.promot.vizedit.layout.SpringLayoutOptionsDialog;
import org.omg.CORBA.UserException;
import org.tigris.gef.presentation.Fig;

/**
 *	Automatic layout
 *	@see ModuleConstructionArea
 */
public class CmdLayout extends CmdMove {
	
	/**
	 * Layout command whose undo and redo replay recorded figure positions and graph size instead
	 * of running the layout again.
	 */
	private static final long serialVersionUID = -5513228690025352416L;
	protected ModuleConstructionArea constructionArea;
	protected ModuleGraphModel mgm;
	/**
	 * Id of the layout as used by the graph layout manager
	 */
	protected int layoutId;
	
	protected String title = "Layout Settings";
	protected String settings = null;
	/**
	 * Graph model size before and after the layout. Undo restores oldSize and redo restores
	 * newSize, together with the figure positions.
	 */
	Dimension oldSize, newSize;
	
	//	constructor
	public CmdLayout(ModuleConstructionArea con, int l) {
		// The command name is the layout's name, looked up from its id in the graph layout
		// manager.
		super(con.getGraphLayoutManager().getGraphLayoutNameFromId(l));
		constructionArea = con;
		mgm = (ModuleGraphModel)con.getGraphModel();
		layoutId = l;
	}

	/**
	 * Only layout ids 3, 4, 10, 12 and 13 ask for options in a dialog. Every other id stores
	 * "apply". Whatever is stored goes under "LayoutSettings", which performable checks.
	 */
	public void fillValues() {
		super.fillValues();
		switch(layoutId) {
			case 3:
				settings = SpringLayoutOptionsDialog.showDialog(constructionArea.getEditor().findFrame(),title);
				break;
			case 4:
				settings = SpringLayoutKKOptionsDialog.showDialog(constructionArea.getEditor().findFrame(),title);
				break;
			case 10:
				settings = SimpleCompoundLayoutManagerOptionsDialog.showDialog(constructionArea.getEditor().findFrame(),title);
				break;
			case 12:
				settings = CompoundSpringLayoutOptionsDialog.showDialog(constructionArea.getEditor().findFrame(),title);
				break;
			case 13:
				settings = CompoundTestLayoutOptionsDialog.showDialog(constructionArea.getEditor().findFrame(),title);
				break;
			default:
				settings = "apply";
		}
		putValue("LayoutSettings",settings);
	}
	
	/**
	 * Overrides CmdMove's check for "Translation", because a layout is driven by its settings and
	 * not by a translation.
	 */
	public boolean performable() {
		return hasValue("LayoutSettings");
	}
	
	public void doIt() {
		if (mgm != null) {
			// The first run computes the layout and records the result. Later runs, as redo, only
			// replay newSize and newLocations, so they give the same result as the first run.
			if (newLocations.size() != 0) {// The layout has already been performed
				int trans = -1;
				try {
					trans = mgm.startTransaction();
					mgm.setSize(newSize);
					for (FigMover mover : newLocations) mover.move();
				}
				catch (UserException e) {
					PromotUI.openErrorBox(e);
					// The return still runs the finally block, so the transaction is always ended.
					return;
				}
				finally {
					mgm.endTransaction(trans);
				}
			}
			else {
				// One snapshot of the active layer is used both before and after the layout, so
				// the old and new location lists cover the same figures.
				Vector<Fig> figs = new Vector<Fig>(constructionArea.getEditor().getLayerManager().getActiveLayer().getContents());
				collectLocations(figs, oldLocations);
				oldSize = mgm.getSize();
				new CmdRemoveAllHandles(constructionArea).doIt();
				// Any id not listed here, such as 5 or 7, falls back to layout 0.
				switch(layoutId) {
					case 1:
						constructionArea.getGraphLayoutManager().setGraphLayout(1);
						break;
					case 2:
						constructionArea.getGraphLayoutManager().setGraphLayout(2);
						break;
					case 3:
						constructionArea.getGraphLayoutManager().setGraphLayout(3);
						break;
					case 4:
						constructionArea.getGraphLayoutManager().setGraphLayout(4);
						break;
					case 6:
						constructionArea.getGraphLayoutManager().setGraphLayout(6);
						break;
					case 10:
						constructionArea.getGraphLayoutManager().setGraphLayout(10);
						break;
					case 11:
						constructionArea.getGraphLayoutManager().setGraphLayout(11);
						break;
					case 12:
						constructionArea.getGraphLayoutManager().setGraphLayout(12);
						break;
					case 13:
						constructionArea.getGraphLayoutManager().setGraphLayout(13);
						break;
					default:
						constructionArea.getGraphLayoutManager().setGraphLayout(0);
				}
				int trans = -1;
				try {
					trans = mgm.startTransaction();
				}  finally {
					mgm.endTransaction(trans);
				}
				// newLocations is filled only here. It stays empty until the first doIt finishes,
				// which selects the replay branch on later runs.
				collectLocations(figs, newLocations);
				newSize = mgm.getSize();
			}
		}
		else System.err.println("Layout can not applied, graph model is null!");
	}
	
	/**
	 * Moves figures back before restoring the size, the reverse of the order redo uses. If a
	 * UserException occurs, the finally block still ends the transaction.
	 */
	public void undoIt() {
		int trans = -1;
		if (mgm != null) {
			try {
				trans = mgm.startTransaction();
				for (FigMover mover : oldLocations) mover.move();
				mgm.setSize(oldSize);
			}
			catch (UserException e) {
				PromotUI.openErrorBox(e);
				return;
			}
			finally {
				mgm.endTransaction(trans);
			}
		}	
		else System.err.println("Undo of layout can not applied, graph model is null!");
	}

}
