// Stand-in for the GEF class FigImage: an image drawn into the figure's bounds.
package org.tigris.gef.presentation;

import java.awt.Graphics;
import java.awt.Image;

public class FigImage extends Fig {
	protected Image _image;

	public FigImage(int x, int y, Image img) {
		super(x, y, img == null ? 0 : Math.max(0, img.getWidth(null)), img == null ? 0 : Math.max(0, img.getHeight(null)));
		_image = img;
	}

	public Image getImage() {
		return _image;
	}

	public void paint(Graphics g) {
		if (_image != null)
			g.drawImage(_image, _x, _y, _w, _h, null);
	}
}
