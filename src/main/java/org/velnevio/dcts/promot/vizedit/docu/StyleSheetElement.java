package org.velnevio.dcts.promot.vizedit.docu;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One CSS rule. A normal element styles the HTML elements whose id is its name (selector
 * "#name"); a raw element uses its name as the selector itself (e.g. "a:link").
 */
public class StyleSheetElement implements Cloneable
{
	private String name;
	private boolean raw;
	private Map<String, String> attributes = new LinkedHashMap<String, String>();

	public StyleSheetElement(String name)
	{
		this(name, false);
	}

	public StyleSheetElement(String name, boolean raw)
	{
		this.name = name;
		this.raw = raw;
	}

	public String getName()
	{
		return name;
	}

	public void setAttribute(String property, String value)
	{
		attributes.put(property, value);
	}

	public String toCss()
	{
		StringBuffer css = new StringBuffer(raw ? name : "#" + name);
		css.append(" {");
		for (Map.Entry<String, String> a : attributes.entrySet())
		{
			css.append(' ').append(a.getKey()).append(": ").append(a.getValue()).append(';');
		}
		css.append(" }");
		return css.toString();
	}

	@Override
	public StyleSheetElement clone()
	{
		try
		{
			StyleSheetElement copy = (StyleSheetElement) super.clone();
			copy.attributes = new LinkedHashMap<String, String>(attributes);
			return copy;
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
