package org.velnevio.dcts.promot.viznav.visual;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;

import org.velnevio.dcts.promot.viznav.visual.ui.icon.ArrowIcon;

/**
 * Each constant holds a display name, a giny name, its main giny type, and extra types and names
 * that parsing also accepts.
 */
public enum ArrowShape
{
	NONE("No Arrow", "ARROW_NONE", 0, new int[] { 0 }, new String[] { "NO_END" }),
	DIAMOND("Diamond", "ARROW_DIAMOND", 9, new int[] { 9 }, new String[] { "EDGE_COLOR_DIAMOND" }),
	DELTA("Delta", "ARROW_DELTA", 3, new int[] { 3 }, new String[] { "EDGE_COLOR_DELTA" }),
	ARROW("Arrow", "ARROW_ARROW", 6, new int[] { 6 }, new String[] { "EDGE_COLOR_ARROW" }),
	T("T", "ARROW_T", 15, new int[] { 15 }, new String[] { "EDGE_COLOR_T" }),
	CIRCLE("Circle", "ARROW_CIRCLE", 12, new int[] { 12 }, new String[] { "EDGE_COLOR_CIRCLE" });

	private String shapeName;
	private String ginyShapeName;
	private int ginyType;
	private int[] possibleGinyTypes;
	private String[] possibleGinyNames;

	ArrowShape(String shapeName, String ginyShapeName, int ginyType, int[] possibleGinyTypes, String[] possibleGinyNames)
	{
		this.shapeName = shapeName;
		this.ginyShapeName = ginyShapeName;
		this.ginyType = ginyType;
		this.possibleGinyTypes = possibleGinyTypes;
		this.possibleGinyNames = possibleGinyNames;
	}

	/**
	 * 
	 * @return The int value for giny arrows like 0 for no end
	 */
	public int getGinyArrow()
	{
		return ginyType;
	}

	/**
	 * 
	 * @return The String representation for giny arrows like "ARROW_NONE"
	 */
	public String getGinyName()
	{
		return ginyShapeName;
	}
	
	public String getName()
	{
		return shapeName;
	}

	/**
	 * 
	 * Translation for arrow names. This method translates a string containing
	 * the name of an arrow like "Arrow", "NO_END" or "EDGE_COLOR_CIRCLE" to the
	 * corresponding ArrowShape. If no corresponding ArrowShape is found the
	 * fallback is NONE.
	 * 
	 * 
	 * @param text
	 *            String representation of ArrowShape
	 * @return an ArrowShape
	 */
	public static ArrowShape parseArrowText(String text)
	{
		// valueOf only matches the constant name exactly, such as "DELTA". A null text throws
		// NullPointerException, which is not caught here.
		try
		{
			// Try Enum.valueOf(text)
			return ArrowShape.valueOf(text);
		}
		catch (IllegalArgumentException e)
		{

			// Display names, giny names and alternative names are tried in declaration order, and
			// the first match wins. Matching is case-sensitive.
			for (ArrowShape shape : ArrowShape.values())
			{
				// compare with shape.shapeName and shape.ginyShapeName
				if (shape.shapeName.equals(text) || shape.ginyShapeName.equals(text))
					return shape;

				// compare with contents of shape.possibleGinyNames
				for (String possibleName : shape.getPossibleGinyNames())
				{
					if (possibleName.equals(text))
						return shape;
				}

			}
		}

		// Unknown text gives NONE, so this never returns null.
		return ArrowShape.NONE;
	}

	/**
	 * The arrays are returned uncopied. Writing into them changes how parsing and lookup behave
	 * for everyone.
	 */
	public String[] getPossibleGinyNames()
	{
		return possibleGinyNames;
	}

	public int[] getPossibleGinyTypes()
	{
		return possibleGinyTypes;
	}

	private static Map<Integer, Shape> getArrowShapes()
	{
		Map<Integer, Shape> map = new HashMap<Integer, Shape>();
		// Unit shapes with the tip at (0,0), pointing along +x.
		map.put(ArrowShape.NONE.getGinyArrow(), null);
		map.put(ArrowShape.DIAMOND.getGinyArrow(), polygon(new double[] { 0, -0.5, -1, -0.5 }, new double[] { 0, -0.35, 0, 0.35 }));
		map.put(ArrowShape.DELTA.getGinyArrow(), polygon(new double[] { 0, -1, -1 }, new double[] { 0, -0.5, 0.5 }));
		map.put(ArrowShape.ARROW.getGinyArrow(), polygon(new double[] { 0, -1, -0.7, -1 }, new double[] { 0, -0.5, 0, 0.5 }));
		map.put(ArrowShape.T.getGinyArrow(), new Rectangle2D.Double(-0.15, -0.5, 0.15, 1));
		map.put(ArrowShape.CIRCLE.getGinyArrow(), new Ellipse2D.Double(-1, -0.5, 1, 1));
		return map;
	}

	private static Shape polygon(double[] x, double[] y)
	{
		Path2D.Double path = new Path2D.Double();
		path.moveTo(x[0], y[0]);
		for (int i = 1; i < x.length; i++)
			path.lineTo(x[i], y[i]);
		path.closePath();
		return path;
	}

	/**
	 * Main types are searched before alternative types. Since each alternative list currently
	 * holds only its own main type, the second loop matches nothing extra. An unknown type gives
	 * NONE.
	 */
	public static ArrowShape getArrowShape(int ginyType)
	{
		for (ArrowShape shape : ArrowShape.values())
		{
			if (shape.getGinyArrow() == ginyType)
			{
				return shape;
			}
		}

		// If no matching ginyType is found then search the possibleGinyTypes...
		for (ArrowShape shape : ArrowShape.values())
		{
			for (int possible : shape.getPossibleGinyTypes())
			{
				if (possible == ginyType)
				{
					return shape;
				}
			}
		}

		// Fallback
		return ArrowShape.NONE;
	}

	public Shape getShape()
	{
		return getArrowShapes().get(ginyType);
	}

	/**
	 * The map is keyed by the ArrowShape constant, not its giny type. Each icon is 32x32 and
	 * labelled with the display name.
	 */
	public static Map<Object, Icon> getIconSet()
	{
		Map<Object, Icon> arrowShapeIcons = new HashMap<Object, Icon>();
		for (ArrowShape shape : ArrowShape.values())
		{
			ArrowIcon icon = new ArrowIcon(ArrowShape.getArrowShapes().get(shape.getGinyArrow()), 32, 32, shape.getName());
			arrowShapeIcons.put(shape, icon);
		}
		return arrowShapeIcons;
	}
}
