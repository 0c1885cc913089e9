// Stand-in for the GEF class FigRect: a rectangle with outline and optional fill.
package org.tigris.gef.presentation;

import java.awt.Color;
import java.awt.Graphics;

public class FigRect extends Fig {

	public FigRect(int x, int y, int w, int h) {
		super(x, y, w, h);
	}

	public FigRect(int x, int y, int w, int h, Color lineColor, Color fillColor) {
		super(x, y, w, h, lineColor, fillColor);
	}

	public void paint(Graphics g) {
		if (_filled && _fillColor != null) {
			g.setColor(_fillColor);
			g.fillRect(_x, _y, _w, _h);
		}
		if (_lineWidth > 0 && _lineColor != null) {
			g.setColor(_lineColor);
			stroke(g, _lineWidth);
			g.drawRect(_x, _y, _w - 1, _h - 1);
			stroke(g, 1);
		}
	}
}
