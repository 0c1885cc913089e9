// Stand-in for the GEF class FigCircle: an ellipse within its bounds.
package org.tigris.gef.presentation;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.geom.Ellipse2D;

public class FigCircle extends Fig {

	public FigCircle(int x, int y, int w, int h) {
		super(x, y, w, h);
	}

	public FigCircle(int x, int y, int w, int h, Color lineColor, Color fillColor) {
		super(x, y, w, h, lineColor, fillColor);
	}

	public void paint(Graphics g) {
		if (_filled && _fillColor != null) {
			g.setColor(_fillColor);
			g.fillOval(_x, _y, _w, _h);
		}
		if (_lineWidth > 0 && _lineColor != null) {
			g.setColor(_lineColor);
			stroke(g, _lineWidth);
			g.drawOval(_x, _y, _w - 1, _h - 1);
			stroke(g, 1);
		}
	}

	public boolean hit(Rectangle r) {
		return new Ellipse2D.Double(_x, _y, Math.max(_w, 1), Math.max(_h, 1)).intersects(r);
	}
}
