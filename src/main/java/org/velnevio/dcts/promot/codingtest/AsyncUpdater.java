/*
 * Runs deferred updates on its own thread and keeps only the newest update for each source.
 * enQueue records each update in ageMap under its source and appends it to the queue. run takes
 * updates one at a time, drops any that is no longer the newest for its source, requeues those not
 * yet performable, and performs the rest. flush empties the queue on the caller's thread, and halt
 * flushes and then closes the queue, which ends the run loop.
 */
package org.velnevio.dcts.promot.codingtest;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.util.D;
import org.velnevio.dcts.promot.util.DeferredUpdate;
import org.velnevio.dcts.promot.util.Queue;

public class AsyncUpdater extends Thread {

  private Queue q = new Queue();
  /**
   * Maps each source to its most recently enqueued update; an update becomes stale once a later
   * one for the same source replaces it here.
   */
  private Hashtable<Object, DeferredUpdate> ageMap = new Hashtable<Object, DeferredUpdate>();

  public AsyncUpdater() {
    super("AsyncUpdater");
    // The thread starts during construction, so run may already be fetching before the constructor
    // returns.
    this.start();
  }

  /**
   * Adds the DeferredEvent to the event queue and map.
   * This method is synchronised with the run-method.
   */
  public synchronized void enQueue(DeferredUpdate e) {
    final Object _src = e.getSource();
    // store it in age-map
    ageMap.put(_src, e);
    // enqueue
    q.enQueue(e);
  }

  public void flush() {
    Vector<DeferredUpdate> toRun = new Vector<DeferredUpdate>(q.size());
    // Draining under the lock stops enQueue from adding or replacing entries midway; the collected
    // updates run only after the lock is released.
    synchronized (this) {
      while (q.elementsAvailable()) {
        DeferredUpdate e = (DeferredUpdate) q.fetch();
        if (e != null) {
          if (isLatestUpdate(e)) {
            toRun.add(e);
          }
        }
      }
    }
    final Iterator<DeferredUpdate> toRunIt = toRun.iterator();
    while (toRunIt.hasNext()) {
      performEvent(toRunIt.next());
    }
  }

  protected synchronized boolean isLatestUpdate(DeferredUpdate e) {
    // ask for latest Event from ageMap
    return (e == getLatestUpdate(e.getSource()));
  }

  protected synchronized DeferredUpdate getLatestUpdate(Object _src) {
    // ask for latest Event from ageMap
    return ageMap.get(_src);
  }

  protected void performEvent(DeferredUpdate e) {
    try {
      e.perform();
    } catch (Throwable th) {
      PromotUI.openErrorBoxAsync(th);
    }
  }

  public void halt() {
    flush();
    q.close();
  }

  public boolean isHalted() {
    return q.isClosed();
  }

  /**
   * Raises priority as the backlog grows: fewer than 5 queued gives minimum priority, 5 to 19
   * normal, 20 or more maximum; for example 12 queued gives normal.
   */
  protected void regulatePrio() {
    int qs = q.size();
    if (qs < 5) {
      setPriority(Thread.MIN_PRIORITY);
    } else {
      if (qs < 20) {
        setPriority(Thread.NORM_PRIORITY);
      } else {
        setPriority(Thread.MAX_PRIORITY);
      }
    }
  }

  /**
   * Minimum length of one loop round in milliseconds.
   */
  final int ROUNDMAX = 6;

  public void run() {

    while (!q.isClosed()) {

      DeferredUpdate e = (DeferredUpdate) q.fetch();

      // check, if are not to be closed
      if (q.isClosed())
        break;
      long roundStart = System.currentTimeMillis();

      regulatePrio();

      // got a e
      if (e == null)
        continue;
      // and its the latest e, perform it.
      if (getLatestUpdate(e.getSource()) != e) {
        D.ebug("Forgetting old "+e);
        continue;
      } else {
        // A not-performable update is requeued only while at most 20 are queued; with 25 queued it
        // is performed anyway.
        if (q.size() <= 20 &&
            !e.isPerformable()) {
          // not ready - requeue
          e.check();
          q.enQueue(e);
        } else {
          performEvent(e);
        }
      }
      try {
        // Pads each round to ROUNDMAX: a 2 ms round sleeps 4 ms, and a round of 6 ms or more only
        // yields.
        long roundTime = System.currentTimeMillis() - roundStart;
        if (roundTime < ROUNDMAX)
          sleep(ROUNDMAX - roundTime);
        else
          Thread.yield();
      } catch (InterruptedException ie) {
        System.err.println(ie);
      }
      // With nothing queued, no pending update needs its ageMap entry; holding the lock stops
      // enQueue from adding an entry between the size check and the clear.
      synchronized (this) {
        if (q.size() == 0) {
          // garbage-collect the ageMap
          ageMap.clear();
        }
      }
    }
  }

}
