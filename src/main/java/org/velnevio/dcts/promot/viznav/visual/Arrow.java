package org.velnevio.dcts.promot.viznav.visual;

import java.awt.Color;
import java.io.Serializable;

/**
 * An arrow is a shape plus a color. Instances can be changed through setShape and setColor.
 */
public class Arrow implements Serializable
{
	private static final long serialVersionUID = 5111826209861942477L;

	private static final Color DEFAULT_ARROW_COLOR = Color.BLACK;

	/**
	 * These shared constants are mutable and are returned by parseArrowText. Changing one changes
	 * it for every holder.
	 */
	public static final Arrow ARROW_NONE = new Arrow(ArrowShape.NONE, DEFAULT_ARROW_COLOR);
	public static final Arrow ARROW_DIAMOND = new Arrow(ArrowShape.DIAMOND, DEFAULT_ARROW_COLOR);
	public static final Arrow ARROW_DELTA = new Arrow(ArrowShape.DELTA, DEFAULT_ARROW_COLOR);
	public static final Arrow ARROW_ARROW = new Arrow(ArrowShape.ARROW, DEFAULT_ARROW_COLOR);
	public static final Arrow ARROW_T = new Arrow(ArrowShape.T, DEFAULT_ARROW_COLOR);
	public static final Arrow ARROW_CIRCLE = new Arrow(ArrowShape.CIRCLE, DEFAULT_ARROW_COLOR);

	private Color arrowColor;
	private ArrowShape shape;

	/**
	 * Stores the name the arrow was created with
	 * @deprecated
	 */
	@Deprecated
	private String name;

	/**
	 * Deprecated - use ArrowShape instead.
	 * 
	 * @deprecated
	 * @see ArrowShape#parseArrowText(String)
	 * @param name
	 */
	@Deprecated
	public Arrow(String name)
	{
		// Only this constructor sets name. getArrowShape then uses the name table below instead of
		// the shape.
		this.name = name;
		this.arrowColor = DEFAULT_ARROW_COLOR;
		// convert the string to the corresponding shape
		shape = ArrowShape.parseArrowText(name);
	}

	public Arrow(ArrowShape shape, Color arrowColor)
	{
		this.shape = shape;
		this.arrowColor = arrowColor;
	}

	/**
	 * Returns the giny arrow type, derived from the name if one was given.
	 * 
	 * @see ArrowShape#getGinyArrow()
	 * @return the giny arrow type
	 */
	public int getGinyArrow()
	{
		// Arrows built from a shape have no name, so the shape's type is used.
		if (name == null)
			return shape.getGinyArrow();
		
		// These codes equal ArrowShape's giny types for the same names. Any other name falls back
		// to 0, the same as ARROW_NONE.
		if (name.equals("ARROW_DIAMOND"))
		{
			return 9;
		}
		else if (name.equals("ARROW_DELTA"))
		{
			return 3;
		}
		else if (name.equals("ARROW_ARROW"))
		{
			return 6;
		}
		else if (name.equals("ARROW_T"))
		{
			return 15;
		}
		else if (name.equals("ARROW_CIRCLE"))
		{
			return 12;
		}
		else if (name.equals("ARROW_NONE"))
		{
			return 0;
		}

		// default
		return 0;
	}
	
    /**
     * Find the appropriate yFiles arrow name according to the given
     * giny Arrow, but this is static.
     * 
     * @see ArrowShape#getArrowShape(int)
     * @param type giny Arrow type
     * @return Arrow Name
     */
    public static String getYFilesName(int type)
    {
    	// Types 1-3 map to "delta", 4-6 to "standard" and 7-9 to "diamond". Everything else maps
    	// to "none", including 10-15 (so circle 12 and T 15) and negative values.
    	if (type == 0) 
    		return "none";   
    	else if (type > 0 && type < 4) 
    		return "delta";   
    	else if (type > 3 && type < 7) 
    		return "standard";   
    	else if (type > 6 && type < 10) 
    		return "diamond";   
    	else if (type > 9 && type < 13) 
    		return "none";  
    	else if (type > 12 && type < 16) 
    		return "none"; 
    	else
    		return "none"; 
    }
    
    public ArrowShape getShape()
    {
    	return shape;
    }
    
    public void setShape(ArrowShape newShape)
    {
    	shape = newShape;
    }
    
	public Color getColor()
	{
		return arrowColor;
	}
	
	public void setColor(Color newColor)
	{
		arrowColor = newColor;
	}
    
    /**
     * @deprecated
     * @see ArrowShape#getName()
     *
     */
    @Deprecated
    public String getName()
    {
    	return name;
    }
    
    @Override
    public String toString()
    {
    	return shape.getGinyName();
    }

    /**
     * @param text
     * @see ArrowShape#parseArrowText(String)
     */
    public static Arrow parseArrowText(String text)
    {
    	// A null text throws from trim(). Surrounding whitespace is ignored, but matching is
    	// case-sensitive, and unknown text gives ARROW_NONE.
    	String arrowtext = text.trim();
    	
    	if (arrowtext.equals("ARROW_DIAMOND"))
    	{
    		return ARROW_DIAMOND;
    	}
    	else if (arrowtext.equals("ARROW_DELTA"))
       	{
       		return ARROW_DELTA;
       	}
    	else if (arrowtext.equals("ARROW_ARROW"))
       	{
       		return ARROW_ARROW;
       	}
    	else if (arrowtext.equals("ARROW_T"))
       	{
       		return ARROW_T;
       	}
    	else if (arrowtext.equals("ARROW_CIRCLE"))
       	{
       		return ARROW_CIRCLE;
       	}
    	else if (arrowtext.equals("ARROW_NONE"))
       	{
       		return ARROW_NONE;
       	}

    	// default
    	return ARROW_NONE;
    }
}
