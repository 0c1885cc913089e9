package org.velnevio.dcts.promot.viznav.visual.ui.icon;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;

import javax.swing.Icon;

/**
 * Icon of an edge end: a line ending in the arrow shape at its right side. The shape is given in
 * unit size with its tip at (0,0) pointing right; null draws the plain line.
 */
public class ArrowIcon implements Icon
{
	private Shape shape;
	private int width;
	private int height;
	private String name;

	public ArrowIcon(Shape shape, int width, int height, String name)
	{
		this.shape = shape;
		this.width = width;
		this.height = height;
		this.name = name;
	}

	public int getIconWidth()
	{
		return width;
	}

	public int getIconHeight()
	{
		return height;
	}

	public void paintIcon(Component c, Graphics g, int x, int y)
	{
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(c != null ? c.getForeground() : Color.BLACK);
		int size = Math.min(width, height) / 2;
		int tipX = x + width - 2;
		int midY = y + height / 2;
		g2.setStroke(new BasicStroke(1.5f));
		g2.drawLine(x + 2, midY, shape == null ? tipX : tipX - size / 2, midY);
		if (shape != null)
		{
			AffineTransform tx = new AffineTransform();
			tx.translate(tipX, midY);
			tx.scale(size, size);
			g2.fill(tx.createTransformedShape(shape));
		}
		g2.dispose();
	}

	@Override
	public String toString()
	{
		return name;
	}
}
