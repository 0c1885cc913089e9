package org.velnevio.dcts.promot.dragdrop;

import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DragSourceMotionListener;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * Provides the Drag Image over the entire screen
 */
public class GlobalImageProvider implements DragSourceListener,
DragSourceMotionListener {

	private DragImage image;

	/**
	 * Attaches this provider to the drag DragSource events.
	 */
	public GlobalImageProvider() {
		// Registered on the shared default DragSource, so this provider hears every drag from it.
		// Drags not begun through startDragging find image null and show nothing.
		DragSource.getDefaultDragSource().addDragSourceListener(this);
		DragSource.getDefaultDragSource().addDragSourceMotionListener(this);
	}

	// DragSourceListener methods
	public void dragEnter(DragSourceDragEvent dsde) {
	}

	public void dragExit(DragSourceEvent dse) {
	}

	public void dragOver(DragSourceDragEvent dsde) {
	}

	public void dropActionChanged(DragSourceDragEvent dsde) {
	}

	/**
	 * Make Image Visible, if it is dragged over some window.
	 * 
	 * It moves the image attached to the cursor accross the 
	 * screen
	 */
	public void dragMouseMoved(DragSourceDragEvent e) {
		// image exists only between startDragging and dragDropEnd.
		if (image != null) {
			image.setVisible(true);
			image.move(e.getLocation());
		}
	}


	/**
	 * Called when the drop is finished.
	 */
	public void dragDropEnd(DragSourceDropEvent e) {
		if (image != null) {

			// A failed drop slides the icon back; the window disposes itself when the slide ends.
			if (e.getDropSuccess()) {
				image.dispose();
			} else {
				image.returnToOrigin();
			}
			// Cleared right away; a sliding window keeps running on its own timer.
			image = null;
		}

	}
	
	/**
	 * Called to start dragging
	 * @param comp the object to be dragged
	 * @param icon the icon used for visual feedback
	 */
	public void startDragging(JComponent comp, Icon icon) {
		if (image != null) {
			image.dispose();
		}
		image = new DragImage(comp, icon);
	}

	public DragImage getImage() { return image; }
}
