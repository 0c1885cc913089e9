/*
 * Converts visual styles to and from flat properties. loadCalculators reads the keys in sorted
 * order and splits each one at its first two dots into style, property and field. It then builds
 * one VisualStyle per style name with its defaults and, when the mapper name resolves through the
 * catalog, a mapping created by reflection and filled with the attribute and map entries.
 * getProperties does the reverse for the styles of one scope, and storeCatalog writes that result
 * to a file.
 */
package org.velnevio.dcts.promot.viznav.visual;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;

import org.velnevio.dcts.promot.viznav.visual.mappings.ObjectMapping;

/**
 * Converts visual styles to properties and back. Keys have the form
 * <code>&lt;style&gt;.&lt;property&gt;.&lt;field&gt;</code>, where field is "default", "mapper" (a
 * mapper name of the catalog), "attribute" (the controlling attribute) or "map.&lt;key&gt;" (an
 * entry of the mapping table). Style names must not contain dots.
 */
public class CalculatorIO
{
	private static final String DEFAULT = "default";
	private static final String MAPPER = "mapper";
	private static final String ATTRIBUTE = "attribute";
	private static final String MAP = "map.";

	private CalculatorIO()
	{
	}

	/**
	 * Adds the styles found in the properties to the catalog; a style of the same name is
	 * replaced.
	 */
	public static void loadCalculators(Properties props, CalculatorCatalog catalog)
	{
		// style -> property -> field -> value
		Map<String, Map<String, Map<String, String>>> styles = new LinkedHashMap<String, Map<String, Map<String, String>>>();
		// Sorting groups the keys of each style and property, so styles are created in
		// alphabetical order, not file order.
		for (String key : new TreeSet<String>(props.stringPropertyNames()))
		{
			int dot = key.indexOf('.');
			// Example: "Default.NodeColor.map.high" gives dot = 7 and dot2 = 17, so the style is
			// "Default", the property "NodeColor" and the field "map.high"; the field may keep
			// further dots, which lets map keys contain them.
			int dot2 = key.indexOf('.', dot + 1);
			// Rejects keys that start with a dot, have no dot, or have only one dot.
			if (dot <= 0 || dot2 < 0)
			{
				System.out.println("CalculatorIO: ignoring key " + key);
				continue;
			}
			String style = key.substring(0, dot);
			String property = key.substring(dot + 1, dot2);
			if (!styles.containsKey(style))
				styles.put(style, new LinkedHashMap<String, Map<String, String>>());
			if (!styles.get(style).containsKey(property))
				styles.get(style).put(property, new LinkedHashMap<String, String>());
			styles.get(style).get(property).put(key.substring(dot2 + 1), props.getProperty(key));
		}

		for (Map.Entry<String, Map<String, Map<String, String>>> style : styles.entrySet())
		{
			VisualStyle vs = new VisualStyle(style.getKey());
			for (Map.Entry<String, Map<String, String>> property : style.getValue().entrySet())
			{
				Map<String, String> fields = property.getValue();
				if (fields.containsKey(DEFAULT))
					vs.setDefault(property.getKey(), fields.get(DEFAULT));
				// A property with only a default has no mapping; an unknown mapper below is
				// skipped, but the default already set stays.
				if (!fields.containsKey(MAPPER))
					continue;
				Class mappingClass = catalog.getMappingClass(fields.get(MAPPER));
				if (mappingClass == null)
				{
					System.out.println("CalculatorIO: unknown mapper " + fields.get(MAPPER) + " in " + style.getKey());
					continue;
				}
				try
				{
					// Needs a public no-argument constructor; a failure here, or a class that is
					// not an ObjectMapping, is logged and leaves the property without a mapping.
					ObjectMapping mapping = (ObjectMapping) mappingClass.newInstance();
					// Without an "attribute" field the controlling attribute is set to null,
					// matching getProperties, which writes none in that case.
					mapping.setControllingAttributeName(fields.get(ATTRIBUTE));
					for (Map.Entry<String, String> field : fields.entrySet())
					{
						if (field.getKey().startsWith(MAP))
							mapping.getEntries().put(field.getKey().substring(MAP.length()), field.getValue());
					}
					vs.setMapping(property.getKey(), mapping);
				}
				catch (Exception e)
				{
					System.out.println("CalculatorIO: cannot create mapper " + fields.get(MAPPER) + ": " + e);
				}
			}
			// A style already in the catalog under the same name is replaced.
			catalog.addVisualStyle(vs);
		}
	}

	/**
	 * The properties of all styles of one scope ("global" or "local").
	 */
	public static Properties getProperties(CalculatorCatalog catalog, String scope)
	{
		Properties props = new Properties();
		for (VisualStyle vs : catalog.getVisualStyles())
		{
			// Only styles of the requested scope are written; the scope itself is not stored in
			// the keys.
			if (!vs.getScope().equals(scope))
				continue;
			String prefix = vs.getName() + ".";
			for (Map.Entry<String, String> entry : vs.getDefaults().entrySet())
			{
				props.setProperty(prefix + entry.getKey() + "." + DEFAULT, entry.getValue());
			}
			for (Map.Entry<String, ObjectMapping> entry : vs.getMappings().entrySet())
			{
				ObjectMapping mapping = entry.getValue();
				String key = prefix + entry.getKey() + ".";
				props.setProperty(key + MAPPER, catalog.getMappingName(mapping.getClass()));
				if (mapping.getControllingAttributeName() != null)
					props.setProperty(key + ATTRIBUTE, mapping.getControllingAttributeName());
				for (Map.Entry<String, String> point : mapping.getEntries().entrySet())
				{
					props.setProperty(key + MAP + point.getKey(), point.getValue());
				}
			}
		}
		return props;
	}

	/**
	 * Writes the styles of one scope to the file.
	 */
	public static void storeCatalog(CalculatorCatalog catalog, File file, String scope) throws IOException
	{
		// The finally block closes the stream even when writing fails, and the exception still
		// reaches the caller.
		OutputStream out = new FileOutputStream(file);
		try
		{
			getProperties(catalog, scope).store(out, "Visual Explorer scenarios (" + scope + ")");
		}
		finally
		{
			out.close();
		}
	}
}
