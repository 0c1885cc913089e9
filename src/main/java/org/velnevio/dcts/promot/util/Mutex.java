package org.velnevio.dcts.promot.util;

/**
 * A lock that one thread owns at a time. A thread that has to wait for it gets false: the owner
 * has just done the work in question.
 */
public class Mutex {

	private Thread owner = null;

	/**
	 * Takes the free lock and returns true. Otherwise waits until it is released (or returns at
	 * once when the current thread owns it) and returns false.
	 */
	public synchronized boolean lockOrWait() {
		Thread me = Thread.currentThread();
		if (owner == null) {
			owner = me;
			return true;
		}
		if (owner == me) {
			return false;
		}
		try {
			while (owner != null) {
				wait();
			}
		} catch (InterruptedException e) {
			me.interrupt();
		}
		return false;
	}

	/** Releases the lock if the current thread owns it. */
	public synchronized void release() {
		if (owner == Thread.currentThread()) {
			owner = null;
			notifyAll();
		}
	}

	public synchronized boolean isLocked() {
		return owner != null;
	}
}
