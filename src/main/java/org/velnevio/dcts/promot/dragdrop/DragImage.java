package org.velnevio.dcts.promot.dragdrop;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.Timer;

/**
 * Creates a window which can provide a feedback of the
 * dragged object, displayed as a certain moving Icon
 */
public class DragImage extends JWindow  {

	/**
	 * Serialization version of the window; a changed value makes previously serialized instances
	 * unreadable.
	 */
	private static final long serialVersionUID = 7575343379467220901L;
	
	private Icon icon;
	private Point origin;
	private Point origin2;
	private Point location;
	private Component dragSource;

	/**
	 * Creates the window the Content Pane of which will contain
	 * a JLabel, representing a drag moveable Icon
	 * 
	 * @param comp forerunner of the Drag Data used for visual feedback
	 * @param icon the Icon used as a feedback
	 */
	public DragImage(JComponent comp, Icon icon) {
		super();
		dragSource = comp;
		this.icon = icon;
		getContentPane().add(new JLabel(icon));
		pack();
	}

	/**
	 * Moves the Icon to a given location and
	 * saves the actual location
	 * 
	 * @param x
	 * @param y
	 */
	@Override
	public void setLocation(int x, int y) {
		super.setLocation(x, y);
		location = new Point(x, y);
	}

	private Dimension cursorSize = new Dimension(32, 32);

	/**
	 * Moves the drag Icon next to a screen position; on the first move
	 * the position of the forerunner is captured in "origin"
	 * 
	 * @param location
	 */
	public void move(Point location) {
		// The window is placed half a cursor (16 px) below and right of the pointer, so a pointer
		// at (100,200) puts the icon at (116,216).
		setLocation(location.x + cursorSize.width / 2,
				location.y + cursorSize.height / 2);

		// Captured only on the first move: origin2 is the pointer's offset from the source
		// component at that moment.
		if (origin == null) {
			origin = dragSource.getLocationOnScreen();
			origin2 = new Point(location.x - origin.x, location.y - origin.y);
		}
	}
	
	private static final int SLIDE_INTERVAL = 41;	

	
	/**
	 * Slides the drag Icon back towards the forerunner Component
	 * if its original position has been captured before,
	 * otherwise the window is disposed at once.
	 */
	public void returnToOrigin() {
		setCursor(null);

		// Without any recorded move there is no slide target, so the window closes at once.
		if (origin == null || location == null) {
			dispose();
			return;
		}

		final Timer timer = new Timer(SLIDE_INTERVAL, null);

		timer.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// The target is recomputed every tick from the source's current screen position,
				// so the slide follows a source that moves meanwhile.
				Point loc = dragSource.getLocationOnScreen();
				loc.x += origin2.x;
				loc.y += origin2.y;

				// Each 41 ms tick covers half the remaining distance (100 px: 50, 25, 12, ...).
				// Integer division yields 0 once less than 2 px remain, which ends the slide.
				int dx = (loc.x - location.x) / 2;
				int dy = (loc.y - location.y) / 2;

				if (dx == 0 && dy == 0) {
					timer.stop();
					dispose();
				} else {
					Point where = new Point(location.x + dx, location.y + dy);
					setLocation(where);
				}

			}
		});
		timer.start();
	}

}
