/*
 * Turns a numeric attribute value into a visual value by finding the boundary points around it in
 * the mapping's table and blending their values.
 */
package org.velnevio.dcts.promot.viznav.visual.mappings;

import java.awt.Color;
import java.util.Map;
import java.util.TreeMap;

/**
 * Maps a numeric attribute through boundary points: between two points colors and numbers are
 * interpolated (other values step at the middle), beyond the outer points their values hold.
 */
public class ContinuousMapping extends ObjectMapping
{

	public String calculate(Object attributeValue)
	{
		double x;
		try
		{
			// A value that is neither a number nor numeric text, null included, yields null, so
			// the caller uses its default.
			x = attributeValue instanceof Number ? ((Number) attributeValue).doubleValue() : Double.parseDouble(attributeValue.toString().trim());
		}
		catch (RuntimeException e)
		{
			return null;
		}
		// Keys are read again as numbers on each call, so 10 sorts after 9 rather than by text.
		// Keys that are not numbers are skipped.
		TreeMap<Double, String> points = new TreeMap<Double, String>();
		for (Map.Entry<String, String> entry : entries.entrySet())
		{
			try
			{
				points.put(Double.valueOf(entry.getKey().trim()), entry.getValue());
			}
			catch (NumberFormatException e)
			{
				// not a boundary point
			}
		}
		Map.Entry<Double, String> lower = points.floorEntry(x);
		Map.Entry<Double, String> upper = points.ceilingEntry(x);
		if (lower == null)
		{
			return upper == null ? null : upper.getValue();
		}
		if (upper == null || lower.getKey().equals(upper.getKey()))
		{
			return lower.getValue();
		}
		// Example: points 0=#000000 and 10=#ffffff with x 2.5 give t 0.25, and each channel is
		// round(255*0.25)=64, so #404040.
		return interpolate(lower.getValue(), upper.getValue(), (x - lower.getKey()) / (upper.getKey() - lower.getKey()));
	}

	private static String interpolate(String a, String b, double t)
	{
		try
		{
			if (a.trim().startsWith("#") && b.trim().startsWith("#"))
			{
				Color c1 = Color.decode(a.trim());
				Color c2 = Color.decode(b.trim());
				return String.format("#%02x%02x%02x", mix(c1.getRed(), c2.getRed(), t), mix(c1.getGreen(), c2.getGreen(), t),
						mix(c1.getBlue(), c2.getBlue(), t));
			}
			double d1 = Double.parseDouble(a.trim());
			double d2 = Double.parseDouble(b.trim());
			return String.valueOf(d1 + (d2 - d1) * t);
		}
		catch (NumberFormatException e)
		{
			// Values that are not both colors or both numbers step: the lower value below the
			// middle, the upper value from the middle on.
			return t < 0.5 ? a : b;
		}
	}

	private static int mix(int c1, int c2, double t)
	{
		return (int) Math.round(c1 + (c2 - c1) * t);
	}
}
