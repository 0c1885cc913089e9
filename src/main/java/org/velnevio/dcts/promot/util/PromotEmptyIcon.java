/*
 * An Icon that reports the width and height given to its constructor and paints nothing, so it
 * only reserves that space.
 */
package org.velnevio.dcts.promot.util;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/** An icon that only takes up space. */
public class PromotEmptyIcon implements Icon {

	private int width, height;

	public PromotEmptyIcon(int w, int h) {
		width = w;
		height = h;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
	}

	public int getIconWidth() {
		return width;
	}

	public int getIconHeight() {
		return height;
	}
}
