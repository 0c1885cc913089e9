package org.velnevio.dcts.promot.viznav.visual;

/**
 * Node shapes with their display name, giny name, giny type and yFiles name. The giny types are
 * the shape codes of the node views (2 ellipse, 6 rectangle).
 */
public enum NodeShape
{
	TRIANGLE("Triangle", "TRIANGLE", 0, "triangle"),
	DIAMOND("Diamond", "DIAMOND", 1, "diamond"),
	ELLIPSE("Ellipse", "ELLIPSE", 2, "ellipse"),
	HEXAGON("Hexagon", "HEXAGON", 3, "hexagon"),
	OCTAGON("Octagon", "OCTAGON", 4, "octagon"),
	PARALLELOGRAM("Parallelogram", "PARALELLOGRAM", 5, "parallelogram"),
	RECTANGLE("Rectangle", "RECTANGLE", 6, "rectangle"),
	ROUNDED_RECTANGLE("Rounded Rectangle", "ROUNDED_RECTANGLE", 7, "roundrectangle");

	private String shapeName;
	private String ginyShapeName;
	private byte ginyType;
	private String yFilesName;

	NodeShape(String shapeName, String ginyShapeName, int ginyType, String yFilesName)
	{
		this.shapeName = shapeName;
		this.ginyShapeName = ginyShapeName;
		this.ginyType = (byte) ginyType;
		this.yFilesName = yFilesName;
	}

	public String getName()
	{
		return shapeName;
	}

	public byte getGinyShape()
	{
		return ginyType;
	}

	/**
	 * Returns the shape for a giny type; unknown types give RECTANGLE.
	 */
	public static NodeShape getNodeShape(byte ginyShape)
	{
		for (NodeShape shape : NodeShape.values())
		{
			if (shape.ginyType == ginyShape)
				return shape;
		}
		return RECTANGLE;
	}

	/**
	 * Translates a display, constant or giny name to a shape; unknown text gives RECTANGLE.
	 */
	public static NodeShape parseNodeShapeText(String text)
	{
		for (NodeShape shape : NodeShape.values())
		{
			if (shape.name().equalsIgnoreCase(text) || shape.shapeName.equalsIgnoreCase(text) || shape.ginyShapeName.equalsIgnoreCase(text))
				return shape;
		}
		return RECTANGLE;
	}

	/**
	 * The valid giny type itself, RECTANGLE's for an unknown one.
	 */
	public static byte getGinyShape(byte shape)
	{
		return getNodeShape(shape).ginyType;
	}

	public static String getNodeShapeText(byte ginyShape)
	{
		return getNodeShape(ginyShape).shapeName;
	}

	public static String getYFilesName(byte ginyShape)
	{
		return getNodeShape(ginyShape).yFilesName;
	}
}
