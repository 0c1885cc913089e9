package org.velnevio.dcts.promot.util;

import java.util.EventListener;

import org.velnevio.dcts.promot.browser.PromotTreeNode;
import org.velnevio.dcts.promot.browser.PromotTreeNodeEvent;

/**
 * Required interface for class listeners.
 * Listeners are notified with the invalidateClass() method
 * when associated class information becomes invalid.
 */
public interface PromotClassListener extends EventListener
{
    /**
     * Called to notify registered PromotClassListeners
     * to invalidate all associated class information.
     */
    public void invalidateClass(PromotTreeNode classNode);


    /**
     * This method is called when a class changes.
     */
    public void classChanged(PromotTreeNodeEvent evt);

}
