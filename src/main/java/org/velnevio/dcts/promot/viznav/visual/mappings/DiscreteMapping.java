package org.velnevio.dcts.promot.viznav.visual.mappings;

/**
 * Maps each listed attribute value (compared as text) to a visual value.
 */
public class DiscreteMapping extends ObjectMapping
{

	public String calculate(Object attributeValue)
	{
		return attributeValue == null ? null : entries.get(attributeValue.toString());
	}
}
