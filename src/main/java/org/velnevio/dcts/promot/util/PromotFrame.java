package org.velnevio.dcts.promot.util;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JFrame;

import org.velnevio.dcts.promot.PromotUI;

/**
 * Extends the <code>javax.swing.jFrame</code>, registers the frame objects.
 * and helps to determine the window manager. Frames should register as windows
 * listener.
 */
public class PromotFrame extends JFrame implements WindowListener {

	private static final long serialVersionUID = 6154990060381358929L;

	/**
	 * Stores the size of the screen. May help for frame layout.
	 */
	public static final Dimension screenSize = Toolkit.getDefaultToolkit()
			.getScreenSize();

	public PromotFrame() {
		this(null);
	}

	public PromotFrame(String aTitle) {
		super(aTitle);
		// Frames are kept in creation order until dispose(); showComponent() places a new frame
		// relative to this order.
		allFrames.addElement(this);
		addWindowListener(this);
	}

	/**
	 * Height of the title bar, filled by checkWm() see there for details.
	 */

	protected static int titleHeight = 0; // height of the title as reported by
											// the window manager

	/**
	 * The border width as reported by the WM.
	 */
	protected static int frameWidth = 0;

	/**
	 * Determine the size of the title and border the WM uses
	 */
	protected void checkWm() {
		// Moves the frame to the origin and reads where it actually lands on screen; the offset is
		// taken as border width and title height, then the old position is restored.
		Point oldPos = getLocation();
		setLocation(0, 0);
		repaint();
		Point pos = getLocationOnScreen();
		frameWidth = pos.x;
		System.err.println("frame is " + frameWidth);
		titleHeight = pos.y;
		System.err.println("title is " + titleHeight);
		setLocation(oldPos);
	}

	protected static Vector<PromotFrame> allFrames = new Vector<PromotFrame>();

	public Rectangle getScreenBounds() {
		// Widens the bounds by the window manager decorations, e.g. frameWidth 4, titleHeight 20
		// and bounds (100,100,300,200) give (96,80,308,224).
		Rectangle sbounds = (Rectangle) (getBounds().clone());
		sbounds.x -= frameWidth;
		sbounds.y -= titleHeight;
		sbounds.width += 2 * frameWidth;
		sbounds.height += titleHeight + frameWidth;
		return sbounds;
	}

	/**
	 * Returns a copy of dim reduced to fit in max.
	 */
	public static Dimension reduceToMaximum(Dimension dim, Dimension max) {
		Dimension resDim = new Dimension(dim);

		if (dim.width > max.width) {
			System.err.println("reduced width to " + max.width);
			resDim.width = max.width;
		}
		if (dim.height > max.height) {
			System.err.println("reduced height to " + max.height);
			resDim.height = max.height;
		}

		return resDim;
	}

	public static Dimension reduceToScreenSize(Dimension dim) {
		return reduceToMaximum(dim, screenSize);
	}

	public Dimension getMaximumSize() {
		return reduceToScreenSize(super.getMaximumSize());
	}

	public Dimension getPreferredSize() {
		return reduceToScreenSize(super.getPreferredSize());
	}

	public Dimension getMinimumSize() {
		return reduceToScreenSize(super.getMinimumSize());
	}

	public void setVisible(boolean v) {
		if (v) {
			// Positioning runs before super.setVisible so the frame appears at its final place.
			showComponent();
		}
		List<Image> images = PromotUI.getImageList();
		// Icons are only set when PromotUI supplies at least one image.
		if(!images.isEmpty()) {
			this.setIconImages(images);
		}
		super.setVisible(v);
	}

	public void showComponent() {
		if (!this.isShowing()) {
			int savedframe = allFrames.size();
			// Position own window
			Dimension ssize = getToolkit().getScreenSize();
			int swidth = ssize.width;
			int sheight = ssize.height;

			Rectangle bsize = PromotUI.getBrowserBounds();
			int bx = bsize.x;
			int by = bsize.y;
			int bwidth = bsize.width;
			int bheight = bsize.height;

			Dimension nolocsize = getSize();
			int nolowidth = nolocsize.width;
			int noloheight = nolocsize.height;
			{
				int x, y, width = 0, height = 0;
				// wew need size information, don't have on first window
				if (savedframe <= 2) {
					setLocation(bx + bwidth, by);
				} else {
					Rectangle size = allFrames
							.elementAt(allFrames.size() - 2).getScreenBounds();
					x = size.x;
					y = size.y;
					width = size.width;
					height = size.height;

					// Beside that frame only if its right edge leaves room, e.g. screen width
					// 1920, neighbour x 800 and width 600 leave 520 pixels for a frame up to 520
					// wide.
					if (swidth - (x + width) >= nolowidth) {
						// place beside other window provided there is enough
						// space
						setLocation(x + width, y);
					} else if (sheight - (y + height) >= noloheight) {
						// place below other window provided there is enough
						// space
						setLocation(x, y + height);
					} else {
						// place beside browser
						setLocation(bx + bwidth, by); // place beside browser
					}
				}
			}
		}
	}

	public void dispose() {
		super.dispose();
		allFrames.remove(this);
	}

	/**
	 * Returns the currently visible PromotFrame or null when none is visible
	 */

	public static PromotFrame getActiveFrame() {
		PromotFrame active = null;

		// Returns the first active frame in registration order, or null when none is active.
		for (Iterator fi = allFrames.iterator(); fi.hasNext();) {
			active = (PromotFrame) fi.next();
			if (active.isActive())
				break; // found it
			active = null;
		}

		return active;
	}

	public void windowActivated(WindowEvent e) {
		// Activating any PromotFrame activates the editor through PromotUI.
		PromotUI.activateEditor();
	}

	public void windowClosed(WindowEvent e) {
	}

	public void windowClosing(WindowEvent e) {
	}

	public void windowDeactivated(WindowEvent e) {
	}

	public void windowDeiconified(WindowEvent e) {
	}

	public void windowIconified(WindowEvent e) {
	}

	public void windowOpened(WindowEvent e) {
	}

}
