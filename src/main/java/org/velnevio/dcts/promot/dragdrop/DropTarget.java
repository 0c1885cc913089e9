package org.velnevio.dcts.promot.dragdrop;

import java.awt.Point;
import java.util.EventListener;

/**
 * Interface which define drop target method semantics for a Component
 * 
 * Drop has to check the e.g. if the drop of this item on this position
 * is possible and generates a drop event
 */
public interface DropTarget extends EventListener {
	/**
	 * Accepts an object for dropping it on this component 
	 * @param data object to be dropped
	 * @return true if drop is possible
	 */
	public boolean accept(Object data);

	/**
	 * Drops the data in to this component at a certain location
	 * @param data the object to be dropped
	 * @param location the location where the object is dropped
	 */
	public void drop(Object data, Point location);
}
