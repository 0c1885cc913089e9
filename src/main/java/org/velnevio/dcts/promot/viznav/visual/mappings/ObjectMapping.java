package org.velnevio.dcts.promot.viznav.visual.mappings;

import java.util.Map;
import java.util.TreeMap;

/**
 * Maps the value of one attribute (the controlling attribute) to a visual value. Visual values
 * are kept as text (e.g. "#ff0000", "2.0", "Arrow"); the entries are the mapping's table.
 */
public abstract class ObjectMapping
{

	protected String attributeName;
	protected Map<String, String> entries = new TreeMap<String, String>();

	public String getControllingAttributeName()
	{
		return attributeName;
	}

	public void setControllingAttributeName(String attributeName)
	{
		this.attributeName = attributeName;
	}

	/** The live table of the mapping: attribute value (or boundary) to visual value. */
	public Map<String, String> getEntries()
	{
		return entries;
	}

	/**
	 * Returns the visual value for an attribute value, or null if the mapping gives none.
	 */
	public abstract String calculate(Object attributeValue);

	public ObjectMapping copy()
	{
		try
		{
			ObjectMapping copy = getClass().newInstance();
			copy.setControllingAttributeName(attributeName);
			copy.getEntries().putAll(entries);
			return copy;
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
	}
}
