/*
 * Draws a miniature page scaled so its longer side is 100 pixels, centred in the component, with
 * the printable area outlined in gray. setPaper turns a Paper and an orientation into these
 * preview pixels; setMargins can also set the area directly.
 */
package org.velnevio.dcts.promot.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Paper;

import javax.swing.JComponent;

/** Preview of a page and its printable area, the longer side scaled to 100 pixels. */
public class PageIcon extends JComponent {

	private static final long serialVersionUID = -4614006744837744880L;

	private double pw, ph, mx, my, mw, mh;

	public PageIcon() {
		setPreferredSize(new Dimension(100, 100));
	}

	/** orientation as in PageFormat: 1 portrait, 0 landscape, 2 reverse landscape */
	public void setPaper(Paper p, int orientation) {
		double w = p.getWidth(), h = p.getHeight();
		double ix = p.getImageableX(), iy = p.getImageableY();
		double iw = p.getImageableWidth(), ih = p.getImageableHeight();
		// A sheet 595 by 842 points gives a scale of 100/842, about 0.119, so the preview is about
		// 71 by 100 pixels whatever the orientation.
		double scale = 100 / Math.max(w, h);
		// The landscape cases swap width and height and move the printable area with them. For
		// LANDSCAPE, x is h - iy - ih and y is ix; for the other case, x is iy and y is w - ix -
		// iw.
		if (orientation == PageFormat.PORTRAIT) {
			set(w, h, ix, iy, iw, ih, scale);
		} else if (orientation == PageFormat.LANDSCAPE) {
			set(h, w, h - iy - ih, ix, ih, iw, scale);
		} else {
			set(h, w, iy, w - ix - iw, ih, iw, scale);
		}
	}

	private void set(double w, double h, double x, double y, double iw, double ih, double scale) {
		pw = w * scale;
		ph = h * scale;
		setMargins(x * scale, y * scale, iw * scale, ih * scale);
	}

	/** The printable area in preview pixels. */
	public void setMargins(double x, double y, double w, double h) {
		mx = x;
		my = y;
		mw = w;
		mh = h;
		repaint();
	}

	protected void paintComponent(Graphics g) {
		// The page is centred in whatever size the component has. Before setPaper runs, pw and ph
		// are 0, so only a point is drawn.
		int x0 = (int) ((getWidth() - pw) / 2), y0 = (int) ((getHeight() - ph) / 2);
		g.setColor(Color.white);
		g.fillRect(x0, y0, (int) pw, (int) ph);
		g.setColor(Color.black);
		g.drawRect(x0, y0, (int) pw, (int) ph);
		g.setColor(Color.gray);
		// The margins are offsets from the page's corner, so they are added to x0 and y0.
		g.drawRect(x0 + (int) mx, y0 + (int) my, (int) mw, (int) mh);
	}
}
