package org.velnevio.dcts.promot.util;

import CyneTor.Lock;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.browser.PromotTreeNode;
import org.velnevio.dcts.promot.vizedit.PaletteWindow;
import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;
import org.omg.CORBA.UserException;

/** abstract intermediate class for commands working on the module shown in
 * the editor. It provides undo and redo by putting the saved source back
 * into the edited class.
 */
public abstract class CmdPromotEditor extends CmdPromot {

	protected ModuleGraphModel mgm = null;

	public CmdPromotEditor(String aName) {
		super(aName);
	}

	/**
	 * Display a <code>RunnerMessage</code> while <code>setMdlCommand</code>
	 * is running
	 * 
	 * @param src
	 *            the string of the Command to execute
	 */
	public void setSourceInEditedClass(final String src) throws UserException {
		final PaletteWindow pw = PaletteWindow.lastActiveInstance();
		final Lock lock = pw.getEditor().getLock();
		final PromotTreeNode node = Promot.getPromotTreeNode(pw.getModule());
		// "show_message" false runs the update on the calling thread. A missing or true value runs
		// it in a worker with a progress message and returns at once.
		Boolean msg = (Boolean) getValue("show_message");
		if (msg != null && msg == false) {
			node.setMdlCommand(src, lock);
		} else {
			WorkerThread setSourceInClass = new WorkerThread() {
				public void run() {
					PromotDialog runnermsg = RunnerMessage.showMessage(
							"in progress...", this);
					try {
						// set source code in PaletteWindows PromotClassProxy
						node.setMdlCommand(src, lock);

					} catch (UserException e) {
						D.ebug(e.getLocalizedMessage());
						e.printStackTrace();
						PromotUI.openErrorBox(e);
					}
					// ThreadDeath ends the worker here, before the wait for the graph model.
					if (currentIsTerminated()) {
						throw new ThreadDeath();
					}
					// wait until the graph model has finished loading
					try {
						// Waits 500 ms, then polls every 100 ms until mgm stops loading. mgm must
						// already be set, as undo and redo do.
						sleep(500);
						while (mgm.isLoading()) {
							sleep(100);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					runnermsg.dispose();
				}
			};
			setSourceInClass.start();
		}
	}

	/**
	 * Operates on the same class (triggered by
	 * <code>'lastActiveInstance()'</code>, which makes it
	 * unsuitable for multi layer commands!
	 * 
	 * @return true, iff undo was able to put source back to class
	 */
	public boolean undoFromSource() {
		// Needs a saved undo source and a current editor in ce.
		if (undoSrc == null) {
			return false;
		} else {
			// get model
			mgm = (ModuleGraphModel) ce.getGraphModel();
			int trans = -1;
			try {
				// set up transaction
				trans = mgm.startTransaction();
				// The redo source is taken only once, from the model's current source, before the
				// undo source overwrites it.
				if (redoSrc == null) {
					redoSrc = mgm.getModel().getMdlCommand();
				}
				setSourceInEditedClass(undoSrc);
				
				// deselect all graph elements
				ce.getSelectionManager().deselectAll();
				return true;
			} catch (UserException e) {
				PromotUI.openErrorBox(e);
				return false;
			} finally {
				// Runs even on failure: the transaction is closed and the model synced. Undo also
				// reloads it.
				mgm.endTransaction(trans);
				mgm.sync();
				mgm.reLoad();
			}
		}
	}

	/**
	 * Operates on the same class (triggered by
	 * <code>'lastActiveInstance()'</code>, which makes it
	 * unsuitable for multi layer commands!
	 * 
	 * @return true, iff redo was able to put source back to class
	 */
	public boolean redoFromSource() {
		// Needs a redo source, which a first undo provides.
		if (redoSrc == null) {
			return false;
		} else {
			// get model
			mgm = (ModuleGraphModel) ce.getGraphModel();
			int trans = -1;
			try {
				// set up transaction
				trans = mgm.startTransaction();
				setSourceInEditedClass(redoSrc);
				
				// deselect all graph elements
				ce.getSelectionManager().deselectAll();
				return true;
			} catch (UserException e) {
				PromotUI.openErrorBox(e);
				return false;
			} finally {
				mgm.endTransaction(trans);
				mgm.sync();
			}
		}
	}
}
