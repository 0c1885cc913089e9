package org.velnevio.dcts.promot.util;

import CyneTor.ExLisp;

import org.velnevio.dcts.promot.PromotUI;

/**
 * A thread which can be asked to terminate.
 */
public class WorkerThread extends Thread {
    private volatile boolean terminated;

    /**
     * public constructor
     */
    public WorkerThread() {
        super();
        this.terminated = false;
    }

    /**
     * public constructor
     *
     * @param aname name of this thread
     */
    public WorkerThread(String aname) {
        super(aname);
        this.terminated = false;
    }

    /**
     * terminates a thread
     */
    public synchronized void terminate() {
        this.terminated = true;
        interrupt();
    }

    /**
     * has this task been asked to terminate?
     *
     * @return true if terminate was called on this task
     */
    public boolean isTerminated() {
        return this.terminated;
    }

    /**
     * static access method for the objects
     *
     * @param t Thread
     * @return true if the thread is a WorkerThread which has been terminated
     */
    public static boolean isTerminated(Thread t) {
        boolean result = false;
        if (WorkerThread.class.isInstance(t)) {
            result = ((WorkerThread) t).isTerminated();
        }
        return result;
    }

    /**
     * tests if the current thread has been terminated.
     *
     * @return if this thread has been terminated
     */
    public static boolean currentIsTerminated() {
        return WorkerThread.isTerminated(Thread.currentThread());
    }

    /**
     * forces a thread to end immediately
     */
    public static void stopIfTerminated() {
        if (WorkerThread.currentIsTerminated()) {
            throw new ThreadDeath();
        }

    }

    /**
     * forces a thread to end immediately.
     *
     * @param t the job to terminate first
     */
    public static void stopIfTerminated(Terminatable t) {
        // The job is terminated before the thread dies. An ExLisp failure is shown asynchronously,
        // and the thread is ended anyway.
        if (WorkerThread.currentIsTerminated()) {
            try {
                t.terminate();
            } catch (ExLisp el) {
                PromotUI.openErrorBoxAsync(el);
            }
            throw new ThreadDeath();
        }
    }
}
