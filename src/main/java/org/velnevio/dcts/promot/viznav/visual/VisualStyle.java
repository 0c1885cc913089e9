package org.velnevio.dcts.promot.viznav.visual;

import java.util.LinkedHashMap;
import java.util.Map;

import org.velnevio.dcts.promot.viznav.visual.mappings.ObjectMapping;
import org.velnevio.dcts.promot.viznav.visual.mappings.PassThroughMapping;

/**
 * A named scenario: for every visual property of nodes and edges a default value and optionally
 * a mapping from an attribute. Values are kept as text; see the property names below.
 */
public class VisualStyle implements Comparable<VisualStyle>
{
	public static final String NODE_FILL_COLOR = "nodeFillColor";
	public static final String NODE_BORDER_COLOR = "nodeBorderColor";
	public static final String NODE_BORDER_WIDTH = "nodeBorderWidth";
	public static final String NODE_SHAPE = "nodeShape";
	public static final String NODE_LABEL = "nodeLabel";
	public static final String NODE_TRANSPARENCY = "nodeTransparency";
	public static final String EDGE_COLOR = "edgeColor";
	public static final String EDGE_LINE_WIDTH = "edgeLineWidth";
	public static final String EDGE_LINE_TYPE = "edgeLineType";
	public static final String EDGE_SOURCE_ARROW = "edgeSourceArrow";
	public static final String EDGE_TARGET_ARROW = "edgeTargetArrow";
	public static final String EDGE_TRANSPARENCY = "edgeTransparency";

	public static final String[] NODE_PROPERTIES = { NODE_FILL_COLOR, NODE_BORDER_COLOR, NODE_BORDER_WIDTH, NODE_SHAPE, NODE_LABEL,
			NODE_TRANSPARENCY };
	public static final String[] EDGE_PROPERTIES = { EDGE_COLOR, EDGE_LINE_WIDTH, EDGE_LINE_TYPE, EDGE_SOURCE_ARROW, EDGE_TARGET_ARROW,
			EDGE_TRANSPARENCY };
	public static final String[] LINE_TYPES = { "solid", "dashed", "dotted" };

	private static final String[] BUILT_IN_DEFAULTS = { "#ffffff", "#000000", "1.0", NodeShape.RECTANGLE.getName(), "", "1.0",
			"#808080", "1.0", "solid", ArrowShape.NONE.getName(), ArrowShape.NONE.getName(), "1.0" };

	private String name;
	private String scope = "local";
	private boolean valid = true;
	private Map<String, String> defaults = new LinkedHashMap<String, String>();
	private Map<String, ObjectMapping> mappings = new LinkedHashMap<String, ObjectMapping>();

	public VisualStyle(String name)
	{
		this.name = name;
		for (int i = 0; i < BUILT_IN_DEFAULTS.length; i++)
		{
			defaults.put(i < NODE_PROPERTIES.length ? NODE_PROPERTIES[i] : EDGE_PROPERTIES[i - NODE_PROPERTIES.length],
					BUILT_IN_DEFAULTS[i]);
		}
	}

	/**
	 * A new style with the built-in defaults and node labels showing the names.
	 */
	public static VisualStyle createDefault(String name)
	{
		VisualStyle vs = new VisualStyle(name);
		ObjectMapping label = new PassThroughMapping();
		label.setControllingAttributeName("PromotName");
		vs.setMapping(NODE_LABEL, label);
		return vs;
	}

	/**
	 * A local copy of this style under another name.
	 */
	public VisualStyle copy(String newName)
	{
		VisualStyle vs = new VisualStyle(newName);
		vs.defaults.putAll(defaults);
		for (Map.Entry<String, ObjectMapping> entry : mappings.entrySet())
		{
			vs.mappings.put(entry.getKey(), entry.getValue().copy());
		}
		return vs;
	}

	public String getName()
	{
		return name;
	}

	/** Use CalculatorCatalog.renameVisualStyle for styles in a catalog. */
	void setName(String name)
	{
		this.name = name;
	}

	public String getScope()
	{
		return scope;
	}

	public void setScope(String scope)
	{
		this.scope = scope;
	}

	public boolean getValid()
	{
		return valid;
	}

	public void setValid(boolean valid)
	{
		this.valid = valid;
	}

	/** The live table of default values by property. */
	public Map<String, String> getDefaults()
	{
		return defaults;
	}

	public String getDefault(String property)
	{
		return defaults.get(property);
	}

	public void setDefault(String property, String value)
	{
		defaults.put(property, value);
	}

	/** The live table of mappings by property. */
	public Map<String, ObjectMapping> getMappings()
	{
		return mappings;
	}

	public ObjectMapping getMapping(String property)
	{
		return mappings.get(property);
	}

	/** Sets the mapping of a property; null removes it. */
	public void setMapping(String property, ObjectMapping mapping)
	{
		if (mapping == null)
			mappings.remove(property);
		else
			mappings.put(property, mapping);
	}

	public int compareTo(VisualStyle other)
	{
		return name.compareTo(other.name);
	}

	@Override
	public String toString()
	{
		return name;
	}
}
