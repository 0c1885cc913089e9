/*
 * Implemented by DeferredUpdate sources; doDeferredWork runs when such an update is performed.
 */
package org.velnevio.dcts.promot.util;

public interface DeferredWorker {
	
	void doDeferredWork();

}
