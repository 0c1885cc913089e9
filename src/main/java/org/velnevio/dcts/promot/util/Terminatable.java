package org.velnevio.dcts.promot.util;

import CyneTor.ExLisp;

/**
 * is a general Interface for Terminatable objects, e.g. for
 * dynamic jobs, which have to be terminated
 *
 */
public interface Terminatable {

    /**
     * Failures are signalled with ExLisp. WorkerThread.stopIfTerminated reports them and still
     * stops.
     */
    void terminate() throws ExLisp;
}
