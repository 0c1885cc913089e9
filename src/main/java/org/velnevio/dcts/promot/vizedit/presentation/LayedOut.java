package org.velnevio.dcts.promot.vizedit.presentation;

import CyneTor.ExLisp;

/**
 * A fig that can lay out its contents and refresh them from its model.
 *
 */
public interface LayedOut {
	
	/**
	 * Arranges the fig's contained parts; groups call it on each child that implements it.
	 */
	public void layout();

	/**
	 * Refreshes the fig from its model.
	 *
	 * @return a <code>boolean</code> value
	 * @exception ExLisp if an error occurs
	 */
	public boolean update() throws ExLisp;

}
