/*
 * File chooser accessory that listens for selection changes, loads the selected file as an image
 * icon scaled to at most 90 pixels wide, and paints it centred in its area.
 */
package org.velnevio.dcts.promot.dialogs;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

/** Accessory of a file chooser that shows the selected image file as a thumbnail. */
public class ImagePreview extends JComponent implements PropertyChangeListener {

	private static final long serialVersionUID = 2385925340412867117L;
	private ImageIcon thumbnail = null;

	public ImagePreview(JFileChooser fc) {
		setPreferredSize(new Dimension(100, 50));
		fc.addPropertyChangeListener(this);
	}

	public void propertyChange(PropertyChangeEvent e) {
		if (JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(e.getPropertyName())) {
			File f = (File) e.getNewValue();
			// Cleared first so that a directory, no selection or an unreadable image shows
			// nothing.
			thumbnail = null;
			if (f != null && f.isFile()) {
				ImageIcon icon = new ImageIcon(f.getPath());
				if (icon.getIconWidth() > 90) {
					// Width 90 with height -1 keeps the aspect ratio: a 300x200 image becomes
					// 90x60.
					icon = new ImageIcon(icon.getImage().getScaledInstance(90, -1, Image.SCALE_DEFAULT));
				}
				// A file that is not an image gives a width that is not positive, so no thumbnail
				// is kept.
				thumbnail = icon.getIconWidth() > 0 ? icon : null;
			}
			repaint();
		}
	}

	protected void paintComponent(Graphics g) {
		if (thumbnail != null) {
			// Centred but clamped at 0: a 90x60 thumbnail in the 100x50 area is drawn at x 5, y 0.
			int x = Math.max(0, (getWidth() - thumbnail.getIconWidth()) / 2);
			int y = Math.max(0, (getHeight() - thumbnail.getIconHeight()) / 2);
			thumbnail.paintIcon(this, g, x, y);
		}
	}
}
