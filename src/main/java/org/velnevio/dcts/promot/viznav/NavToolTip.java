package org.velnevio.dcts.promot.viznav;

import java.awt.Paint;

import phoebe.event.PToolTip;

/**
 * This class is a special implementation of the phoebe tooltip.
 */
public class NavToolTip extends PToolTip {
	
	private static final long serialVersionUID = 3473160390143618645L;

	/**
	 * Initiate and set a few properties.
	 */
	public NavToolTip() {
		
		super();
		
		// Not pickable, so the tooltip never takes mouse events meant for the nodes beneath it.
		this.setPickable(false);
		this.setTransparency(0.75f);
	}
	
	/**
	 * Set foreground.
	 * @param paint
	 */
	public void setForeground(Paint paint) {
		
		this.setPaint(paint);
	}
	
	/**
	 * Set background.
	 * @param paint
	 */
	public void setBackground(Paint paint) {
		
		this.setPaint(paint);
	}
}
