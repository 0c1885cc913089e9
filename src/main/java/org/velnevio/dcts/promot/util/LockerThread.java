package org.velnevio.dcts.promot.util;

import CyneTor.ExLisp;
import CyneTor.ExLocked;
import CyneTor.Lock;
import CyneTor.PromotClassProxy;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;

/**
 * worker thread that keeps renewing the lock on a class
 * until it is terminated.
 */
public class LockerThread extends WorkerThread {
	/** the lock timeout in seconds */
	public static int TIMEOUT = 10;
	
	/**
	 * Static, so a deviation learned by one locker applies to every locker.
	 */
	protected static long timeDeviation = 0;
	
	private PromotClassProxy pClass;
	private Lock lock;
	/**
	 * @param aPClass the class to keep locked
	 * @param aLock the initial lock
	 */
	public LockerThread(PromotClassProxy aPClass, Lock aLock) {
		super("Locker of " + Promot.getPromotTreeNode(aPClass).getName());
		pClass = aPClass;
		this.lock = aLock;
		// Starts renewing as soon as it is built.
		start();
	}
	public void run() {
		try {
			while (! isTerminated()) {
				//CORBA time
				long startTime = System.currentTimeMillis()/1000;
				synchronized (this) {
					if (isTerminated()) {
						break;
					}
					lock = pClass.getLock(TIMEOUT, lock.id);
				}
				//CORBA time
				long endTime = System.currentTimeMillis()/1000;
				//Systematic System Time deviation detection
				lock.expiry += timeDeviation;
				// earlier than sent request
				if (lock.expiry < startTime + TIMEOUT) {
					timeDeviation = (startTime + TIMEOUT) - (lock.expiry - timeDeviation);
					lock.expiry = startTime + TIMEOUT;
					//something's wrong:
					System.err.println("System Times deviate: " + timeDeviation);
				} else // later than received reply
				if (lock.expiry > endTime + TIMEOUT) {
					timeDeviation = (endTime + TIMEOUT) - (lock.expiry - timeDeviation);
					lock.expiry = endTime + TIMEOUT;
					//something's wrong:
					System.err.println("System Times deviate: " + timeDeviation);
				}
				//sleep half of the time left before the lock expires
				long timeLeft = lock.expiry * 1000 - System.currentTimeMillis();
				if (timeLeft > 0) {
					try {
						Thread.sleep(timeLeft / 2);
					} catch (InterruptedException e) {}
				} else {
					//too late!! something's wrong, relock immediately
					synchronized (this) {
						if (!isTerminated()) {
							lock = pClass.getLock(TIMEOUT, 0);
						}
					}
				}
			}
		} catch (ExLisp el) {
			PromotUI.openErrorBox(el);
		} catch (ExLocked elk) {
			PromotUI.openErrorBox(elk);
		}
	}
	public Lock getLock() {
		return lock;
	}
	/** stops this thread and unlocks the class
	 */
	public void unLock() {
		terminate();
		synchronized (this) {
			try {
				pClass.unLock(lock);
			} catch (ExLisp el) {
				PromotUI.openErrorBox(el);
			}
		}
	}
}
