package org.velnevio.dcts.promot.util;

import java.util.Hashtable;

import org.velnevio.dcts.promot.PromotUI;

/**
 * Delay worker thread for CorbaListeners Implements delayed processing of
 * events fired by PromotProxys deleting older events. Everytime an event is
 * queued, it is tested, wether a more recent update is enqueued. An update is
 * first marked as checked and requeued, and only performed once it has reached
 * its minimum age or the backlog grows too large.
 */

public class AsyncUpdater extends Thread {
	// Point to queue future work
	private Queue q = new Queue();
	// Map to look up the latest aspiring Updates for a source
	private Hashtable<Object,DeferredUpdate> ageMap = new Hashtable<Object,DeferredUpdate>();

	/**
	 * The thread starts as soon as the object is built, so updates can be enqueued straight away.
	 */
	public AsyncUpdater() {
		super("AsyncUpdater");
		start();
	}

	/**
	 * Enqueue a DeferredUpdate, when it is relevant
	 * 
	 * @param e
	 *            the DeferredUpdate
	 */
	public synchronized void enQueue(DeferredUpdate e) {
		// An update older than the one registered for its source is dropped. An equal or newer one
		// replaces the map entry and is queued.
		if (isLatestUpdate(e)) {
			ageMap.put(e.getSource(), e);
			q.enQueue(e);
		}
	}

	/**
	 * Performs all queued events that are still the latest update for their
	 * source immediately.
	 */
	public void flush() {
		// Runs on the calling thread, not the updater thread. Stale entries are discarded without
		// being performed.
		while (q.elementsAvailable()) {
			DeferredUpdate e = (DeferredUpdate) q.fetch();
			if (e != null && isLatestUpdate(e) && getLatestUpdate(e.getSource()) == e) {
				performEvent(e);
			}
		}
	}

	/**
	 * tests wether the given Event is the latest Update for its
	 * Source-behaviour, means: no other update is better
	 * 
	 * @param e
	 *            DeferredUpdate the Event
	 * @return wether there is no better update already in queue for the same
	 *         worker
	 */
	protected synchronized boolean isLatestUpdate(DeferredUpdate e) {
		Object src = e.getSource();
		DeferredUpdate latestUpdate = ageMap.get(src);
		// Equal timestamps count as latest, so a second update with the same millis still replaces
		// the first.
		return (latestUpdate == null)
				|| (e.getMillis().longValue() >= latestUpdate.getMillis()
						.longValue());
	}

	/**
	 * find the last update registered for a source
	 * 
	 * @param src
	 *            the source of the updates
	 * @return the latest update for the source, or null if there is none
	 */
	protected synchronized DeferredUpdate getLatestUpdate(Object src) {
		return ageMap.get(src);
	}

	protected void performEvent(DeferredUpdate e) {
		try {
			e.perform();
		} catch (Throwable th) {
			PromotUI.openErrorBoxAsync(th);
		}
	}

	/**
	 * flush pending events and close the enclosed queue, which ends the thread
	 */
	public void halt() {
		// Flushes before closing, so pending updates run instead of being dropped with the queue.
		flush();
		q.close();
	}

	/**
	 * if Thread is terminated
	 * 
	 * @return true, when the thread is terminated (also implicitly by closing
	 *         the queue
	 */
	public boolean isHalted() {
		return q.isClosed();
	}

	/**
	 * protected method to adjust priority by backlog
	 */
	protected void regulatePrio() {
		// Backlog below 5 gives minimum priority, 5 to 19 normal, and 20 or more maximum.
		int qs = q.size();
		if (qs < 5)
			this.setPriority(Thread.MIN_PRIORITY);
		else if (qs < 20)
			this.setPriority(Thread.NORM_PRIORITY);
		else
			this.setPriority(Thread.MAX_PRIORITY);
	}

	/**
	 * maximum time per round in milliseconds
	 */
	final int ROUNDMAX = 6;

	/**
	 * the working method, this thread's lifecycle is here
	 */
	public void run() {
		while (!q.isClosed()) {
			DeferredUpdate e = (DeferredUpdate) q.fetch();
			if (q.isClosed()) { // if the queue was closed outside the fetch)
				break;
			}
			// now for each event, if its still the latest update
			// do:
			long roundStart = System.currentTimeMillis();
			regulatePrio();
			// The identity check skips queue entries replaced in the map by a newer update for the
			// same source.
			if (isLatestUpdate(e) && getLatestUpdate(e.getSource()) == e) {
				// On its first pass an update is only marked and requeued. It runs once checked
				// and past its minimum age, or at once when more than 20 entries wait.
				if (q.size() <= 20 && !e.isPerformable()) {
					e.check();
					q.enQueue(e);
				} else {
					performEvent(e);
				}
				
				try {
					long roundTime = System.currentTimeMillis() - roundStart;
					// Each round lasts at least ROUNDMAX ms. For example, a 2 ms round sleeps 4
					// ms; a round of 6 ms or more only yields.
					if (roundTime < ROUNDMAX) {
						sleep(ROUNDMAX - roundTime);
					} else {
						Thread.yield();
					}
				} catch (InterruptedException ie) {
					System.err.println(ie);
				}
				
				// With nothing queued, no entry is still waiting. Clearing lets the next update
				// for any source be accepted whatever its timestamp.
				synchronized (this) {
					if (q.size() == 0) {
						ageMap.clear();
					}
				}
			}
		}
	}
}
