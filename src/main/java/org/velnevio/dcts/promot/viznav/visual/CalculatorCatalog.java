package org.velnevio.dcts.promot.viznav.visual;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.velnevio.dcts.promot.viznav.NavConstants;

/**
 * Registry of the mapping types (by display name) and of all visual styles, global and local,
 * in the order they were added.
 */
public class CalculatorCatalog
{
	private Map<String, Class> mappings = new LinkedHashMap<String, Class>();
	private Map<String, VisualStyle> visualStyles = new LinkedHashMap<String, VisualStyle>();

	public CalculatorCatalog()
	{
	}

	public void addMapping(String name, Class mappingClass)
	{
		mappings.put(name, mappingClass);
	}

	public Class getMappingClass(String name)
	{
		return mappings.get(name);
	}

	/** The display name of a mapping class, or null if it is not registered. */
	public String getMappingName(Class mappingClass)
	{
		for (Map.Entry<String, Class> entry : mappings.entrySet())
		{
			if (entry.getValue() == mappingClass)
				return entry.getKey();
		}
		return null;
	}

	public List<String> getMappingNames()
	{
		return new ArrayList<String>(mappings.keySet());
	}

	public VisualStyle getVisualStyle(String name)
	{
		return visualStyles.get(name);
	}

	public Collection<VisualStyle> getVisualStyles()
	{
		return visualStyles.values();
	}

	/** Adds a style; one of the same name is replaced. */
	public void addVisualStyle(VisualStyle vs)
	{
		visualStyles.put(vs.getName(), vs);
	}

	public void removeVisualStyle(VisualStyle vs)
	{
		visualStyles.remove(vs.getName());
	}

	/** Renames a style, keeping its place; false if the name is taken. */
	public boolean renameVisualStyle(VisualStyle vs, String newName)
	{
		if (visualStyles.containsKey(newName))
			return false;
		Map<String, VisualStyle> renamed = new LinkedHashMap<String, VisualStyle>();
		for (VisualStyle style : visualStyles.values())
		{
			if (style == vs)
				vs.setName(newName);
			renamed.put(style.getName(), style);
		}
		visualStyles = renamed;
		return true;
	}

	/**
	 * Creates the default style of a scope: "Default" for "global", "Default (Editable)" for
	 * "local".
	 */
	public void createDefaultVisualStyle(String scope)
	{
		VisualStyle vs = VisualStyle.createDefault(scope.equals("global") ? NavConstants.VS_DEFAULT_GLOBAL : NavConstants.VS_DEFAULT_LOCAL);
		vs.setScope(scope);
		addVisualStyle(vs);
	}
}
