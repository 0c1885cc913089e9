/*
 * Runs an automatic graph layout as an undoable move. fillValues shows an options dialog for the
 * layouts that have one and stores the answer under "LayoutSettings", which performable requires
 * before anything runs. The first doIt snapshots every movable figure of the active layer into
 * oldLocations along with the model size, removes selection handles, and selects the layout on the
 * construction area's layout manager. It then opens and closes a model transaction before
 * snapshotting newLocations and the new size. Any later doIt replays that snapshot instead of
 * laying out again, and undoIt replays oldLocations and oldSize.
 */
package org.velnevio.dcts.promot.vizedit.cmds;

import java.awt.Dimension;
import java.util.Vector;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.vizedit.ModuleConstructionArea;
import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;
import org.velnevio.dcts.promot.vizedit.layout.CompoundSpringLayoutOptionsDialog;
import org.velnevio.dcts.promot.vizedit.layout.CompoundTestLayoutOptionsDialog;
import org.velnevio.dcts.promot.vizedit.layout.LayoutManager;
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
	
	private static final long serialVersionUID = -5513228690025352416L;
	protected ModuleConstructionArea constructionArea;
	protected ModuleGraphModel mgm;
	/**
	 * Id of the layout as used by the graph layout manager
	 */
	protected int layoutId;
	
	protected String title = "Layout Settings";
	protected String settings = null;
	Dimension oldSize, newSize;
	
	//	constructor
	public CmdLayout(ModuleConstructionArea con, int l) {
		// The command name is the layout manager's display name for the layout id.
		super(con.getGraphLayoutManager().getGraphLayoutNameFromId(l));
		constructionArea = con;
		mgm = (ModuleGraphModel)con.getGraphModel();
		layoutId = l;
	}

	public void fillValues() {
		super.fillValues();
		// Only these five ids get a dialog; every other id stores "apply" so that performable
		// still passes without user input.
		switch(layoutId) {
			case LayoutManager.SPRING_LAYOUT:
				settings = SpringLayoutOptionsDialog.showDialog(constructionArea.getEditor().findFrame(),title);
				break;
			case LayoutManager.SPRING_LAYOUT_KK:
				settings = SpringLayoutKKOptionsDialog.showDialog(constructionArea.getEditor().findFrame(),title);
				break;
			case LayoutManager.SIMPLE_COMPOUND_LAYOUT:
				settings = SimpleCompoundLayoutManagerOptionsDialog.showDialog(constructionArea.getEditor().findFrame(),title);
				break;
			case LayoutManager.COMPOUND_LAYOUT:
				settings = CompoundSpringLayoutOptionsDialog.showDialog(constructionArea.getEditor().findFrame(),title);
				break;
			case LayoutManager.COMPOUND_TEST_LAYOUT:
				settings = CompoundTestLayoutOptionsDialog.showDialog(constructionArea.getEditor().findFrame(),title);
				break;
			default:
				settings = "apply";
		}
		putValue("LayoutSettings",settings);
	}
	
	public boolean performable() {
		return hasValue("LayoutSettings");
	}
	
	public void doIt() {
		if (mgm != null) {
			// A non-empty newLocations means this instance has already laid out once, so redo
			// restores exactly the recorded positions and size rather than computing a fresh
			// layout.
			if (newLocations.size() != 0) {// The layout has already been performed
				int trans = -1;
				try {
					trans = mgm.startTransaction();
					// The model size is restored before the figures are moved, the reverse of the
					// order undoIt uses.
					mgm.setSize(newSize);
					for (FigMover mover : newLocations) mover.move();
				}
				catch (UserException e) {
					PromotUI.openErrorBox(e);
					return;
				}
				finally {
					// Runs even when startTransaction threw, in which case trans is still -1.
					mgm.endTransaction(trans);
				}
			}
			else {
				// A copy of the layer contents, so both snapshots iterate over the same figures.
				Vector<Fig> figs = new Vector<Fig>(constructionArea.getEditor().getLayerManager().getActiveLayer().getContents());
				collectLocations(figs, oldLocations);
				oldSize = mgm.getSize();
				new CmdRemoveAllHandles(constructionArea).doIt();
				// Each known id selects itself; any unrecognised id falls back to the grid layout.
				switch(layoutId) {
					case LayoutManager.RADIAL_LAYOUT:
						constructionArea.getGraphLayoutManager().setGraphLayout(LayoutManager.RADIAL_LAYOUT);
						break;
					case LayoutManager.RANDOM_LAYOUT:
						constructionArea.getGraphLayoutManager().setGraphLayout(LayoutManager.RANDOM_LAYOUT);
						break;
					case LayoutManager.SPRING_LAYOUT:
						constructionArea.getGraphLayoutManager().setGraphLayout(LayoutManager.SPRING_LAYOUT);
						break;
					case LayoutManager.SPRING_LAYOUT_KK:
						constructionArea.getGraphLayoutManager().setGraphLayout(LayoutManager.SPRING_LAYOUT_KK);
						break;
					case LayoutManager.GEM_LAYOUT:
						constructionArea.getGraphLayoutManager().setGraphLayout(LayoutManager.GEM_LAYOUT);
						break;
					case LayoutManager.SIMPLE_COMPOUND_LAYOUT:
						constructionArea.getGraphLayoutManager().setGraphLayout(LayoutManager.SIMPLE_COMPOUND_LAYOUT);
						break;
					case LayoutManager.COMPOUND_SPRING_LAYOUT:
						constructionArea.getGraphLayoutManager().setGraphLayout(LayoutManager.COMPOUND_SPRING_LAYOUT);
						break;
					case LayoutManager.COMPOUND_LAYOUT:
						constructionArea.getGraphLayoutManager().setGraphLayout(LayoutManager.COMPOUND_LAYOUT);
						break;
					case LayoutManager.COMPOUND_TEST_LAYOUT:
						constructionArea.getGraphLayoutManager().setGraphLayout(LayoutManager.COMPOUND_TEST_LAYOUT);
						break;
					default:
						constructionArea.getGraphLayoutManager().setGraphLayout(LayoutManager.GRID_LAYOUT);
				}
				int trans = -1;
				// No work happens inside this transaction; the new positions are read only after
				// it has been ended.
				try {
					trans = mgm.startTransaction();
				}  finally {
					mgm.endTransaction(trans);
				}
				// Figures are re-read from the same list, so newLocations holds their post-layout
				// positions in the same order as oldLocations.
				collectLocations(figs, newLocations);
				newSize = mgm.getSize();
			}
		}
		else System.err.println("Layout can not applied, graph model is null!");
	}
	
	/**
	 * Replays the positions taken before the first doIt, then restores the model size recorded at
	 * that time.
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
