package org.velnevio.dcts.promot.viznav.visual.mappings;

/**
 * Uses the attribute value itself as visual value (e.g. the name as label text).
 */
public class PassThroughMapping extends ObjectMapping
{

	public String calculate(Object attributeValue)
	{
		return attributeValue == null ? null : attributeValue.toString();
	}
}
