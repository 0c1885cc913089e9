package org.velnevio.dcts.promot.vizedit;

import CyneTor.Lock;
import CyneTor.ModuleClassProxy;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Vector;

import javax.swing.JComponent;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.util.LockerThread;
import org.tigris.gef.base.Layer;
import org.tigris.gef.graph.GraphModel;

/**
 * The editor every command of the program runs through: it executes the commands, keeps this
 * window's undo/redo history, the lock on the edited class and the status bar.
 */
public class Editor extends org.tigris.gef.base.Editor {

	private static final long serialVersionUID = 6185297513011326377L;

	/** keeps the edited class locked; null for the browser's editor */
	public LockerThread locker = null;

	private EditorStatusBar statusBar = null;
	private final Vector<CmdPromot> undoStack = new Vector<CmdPromot>();
	private final Vector<CmdPromot> redoStack = new Vector<CmdPromot>();
	private int maxUndo;
	private final PropertyChangeSupport changes = new PropertyChangeSupport(this);

	public Editor(GraphModel gm) {
		this(gm, null, null);
	}

	public Editor(GraphModel gm, JComponent jc, Layer lay) {
		super(gm, jc, lay);
		setModeManager(new ModeManager2(this));
		Integer n = (Integer) PromotUI.getDefault("PromotMenu.numberOfUndos");
		maxUndo = n == null ? 3 : n.intValue();
	}

	/**
	 * Runs a command that CmdPromot has cloned and filled. An undoable command goes onto the undo
	 * stack and clears the redo stack.
	 */
	public void performCmd(CmdPromot cmd, ActionEvent e) {
		cmd.doIt();
		if (cmd.canUndo()) {
			synchronized (this) {
				undoStack.add(cmd);
				while (undoStack.size() > Math.max(maxUndo, 0))
					undoStack.remove(0);
				redoStack.clear();
			}
			fireHistory();
		}
	}

	public void undoCmd() {
		CmdPromot cmd;
		synchronized (this) {
			if (undoStack.isEmpty())
				return;
			cmd = undoStack.remove(undoStack.size() - 1);
		}
		cmd.undoIt();
		synchronized (this) {
			redoStack.add(cmd);
		}
		fireHistory();
	}

	public void redoCmd() {
		CmdPromot cmd;
		synchronized (this) {
			if (redoStack.isEmpty())
				return;
			cmd = redoStack.remove(redoStack.size() - 1);
		}
		cmd.doIt();
		synchronized (this) {
			undoStack.add(cmd);
		}
		fireHistory();
	}

	public synchronized boolean canUndo() {
		return !undoStack.isEmpty();
	}

	public synchronized boolean canRedo() {
		return !redoStack.isEmpty();
	}

	public void setMaxUndo(int n) {
		synchronized (this) {
			maxUndo = n;
			while (undoStack.size() > Math.max(maxUndo, 0))
				undoStack.remove(0);
		}
		fireHistory();
	}

	/** the listeners get "UndoCmd" and "RedoCmd" with the name of the next command (or "") */
	private void fireHistory() {
		String u, r;
		synchronized (this) {
			u = undoStack.isEmpty() ? "" : undoStack.lastElement().getName();
			r = redoStack.isEmpty() ? "" : redoStack.lastElement().getName();
		}
		changes.firePropertyChange("UndoCmd", null, u);
		changes.firePropertyChange("RedoCmd", null, r);
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changes.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changes.removePropertyChangeListener(l);
	}

	public void startLocker(Lock lock, ModuleClassProxy module) {
		locker = new LockerThread(module, lock);
	}

	public Lock getLock() {
		return locker == null ? null : locker.getLock();
	}

	public boolean lockerRunning() {
		return locker != null && locker.isAlive() && !locker.isTerminated();
	}

	public void unlock() {
		if (locker != null)
			locker.unLock();
	}

	public void setStatusBar(EditorStatusBar sb) {
		statusBar = sb;
	}

	public EditorStatusBar getStatusBar() {
		return statusBar;
	}
}
