/*
 * Keeps style elements by name under a document name, which HtmlProject uses as the CSS file name.
 * copy builds a new document holding a clone of each element.
 */
package org.velnevio.dcts.promot.vizedit.docu;

import java.util.HashMap;
import java.util.Map;

/**
 * Speichert mehrere StylesSheetElemente, die in einem Dokument zusammengefasst werden
 */
public class StyleSheetDocument
{
	private String fileName;
	/**
	 * Adding under an existing key, one at a time or through addElements, replaces the earlier
	 * element. getStylesheets returns this map itself.
	 */
	Map<String, StyleSheetElement> stylesheets;
	
	public StyleSheetDocument(String name)
	{
		stylesheets = new HashMap<String, StyleSheetElement>();
		this.fileName = name;
	}
	
	public String getName()
	{
		return fileName;
	}
	
	public void addElements(Map<String, StyleSheetElement> stylesheets)
	{
		this.stylesheets.putAll(stylesheets);
	}
	
	public void addElement(String name, StyleSheetElement style)
	{
		this.stylesheets.put(name, style);
	}
	
	public StyleSheetElement get(String name)
	{
		return stylesheets.get(name);
	}
	
	public Map<String, StyleSheetElement> getStylesheets()
	{
		return stylesheets;
	}
	
	//Copy-Mechanik:
	
	public StyleSheetDocument copy()
	{
		return copy(fileName);
	}
	
	public StyleSheetDocument copy(String copyname)
	{
		StyleSheetDocument result = new StyleSheetDocument(copyname);

		//Stylesheets des Vorlagendokuments duplizieren
		for (String key : stylesheets.keySet())
		{
			StyleSheetElement style = stylesheets.get(key);
			result.addElement(key, style.clone());
		}

		return result;
	}
	
	public boolean contains(String name)
	{
		// Also false when the name is mapped to null.
		if (stylesheets.get(name) == null)
		{
			return false;
		}
		return true;
	}
	
}
