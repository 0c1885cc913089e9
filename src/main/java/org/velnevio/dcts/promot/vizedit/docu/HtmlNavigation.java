/*
 * Renders named links as a paged navigation block. addLink only records the links. buildElements,
 * run from build or build_recursive, puts them into hidden page divs with ids nav_1, nav_2 and so
 * on, each holding at most MAX_COL_PER_PAGE links. When there is more than one page it adds
 * numbered switchPage(n) links, then appends the elements given to addAdditionalElement.
 * buildElements appends to this element's children, so each build call adds a further set of
 * containers.
 */
package org.velnevio.dcts.promot.vizedit.docu;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HtmlNavigation extends HtmlElement
{
	/**
	 * Number of links per page container.
	 */
	private int MAX_COL_PER_PAGE = 40;
	private Map<String, URI> links;
	private File rootPath;
	private List<HtmlElement> additionalElements;
	private Map<String, HtmlElement> linkElements;

	public HtmlNavigation(String rootPath)
	{
		super("div");
		this.rootPath = new File(rootPath);
		links = new LinkedHashMap<String, URI>();
		additionalElements = new ArrayList<HtmlElement>();
		linkElements = new LinkedHashMap<String, HtmlElement>();
	}

	/**
	 * Fuegt einen Link hinzu
	 */
	public HtmlElement addLink(String name, URI destination)
	{
		HtmlElement link = new HtmlElement("a");
		link.setContent(name);

		// Both maps are keyed by name. Adding a name again replaces its element and destination
		// but keeps its first position in the LinkedHashMap order.
		linkElements.put(name, link);
		links.put(name, destination);
		return link;
	}

	public HtmlElement getLinkElement(String name)
	{
		return linkElements.get(name);
	}

	/**
	 * Fuegt ein beliebiges Element inkl. ungeordneter Kindelemente hinzu
	 */
	public HtmlElement addAdditionalElement(HtmlElement element)
	{
		element.setParent(this);
		additionalElements.add(element);
		return element;
	}

	/**
	 * Fuegt ein beliebiges Element inkl. ungeordneter Kindelemente hinzu
	 */
	public HtmlElement addAdditionalElement(String tagname)
	{
		HtmlElement el = new HtmlElement(tagname);
		addAdditionalElement(el);
		return el;
	}

	private void buildElements()
	{
		int counter = 0; //durchzaehlt Links
		//aktuelle Seite bzw. Collection
		HtmlElement pageContainer = addElement("div");
		pageContainer.setAttribute("id", "nav_1");
		pageContainer.setAttribute("style", "visibility:hidden;position:absolute");

		int navCount = 1;
		for (String key : links.keySet())
		{
			//Ziel-Link
			URI destination = links.get(key);
			// With rootPath "docs" and destination "a.html" the href is "docs/a.html"; an empty
			// rootPath leaves the destination unchanged.
			String link = (rootPath.toString().equals("") ? rootPath.toString() : rootPath + "/") + destination;

			HtmlElement linkElement = linkElements.get(key);
			if (linkElement == null)
			{
				continue;
			}
			//Seiten-Container befuellt: neue Seite einfuegen
			if (counter++ == MAX_COL_PER_PAGE)
			{
				navCount++;
				//neuer Seiten-Cont
				pageContainer = addElement("div");
				pageContainer.setAttribute("id", "nav_" + navCount);
				pageContainer.setAttribute("style", "visibility:hidden;position:absolute");
				counter = 1;
			}
			//Link-Container und Eintrag
			HtmlElement linkContainer = pageContainer.addElement("div");
			linkElement.setAttribute("href", link);
			linkContainer.addElement(linkElement);
		}

		if (navCount > 1) //es gibt mehr als eine Seite
		{
			HtmlElement spacer = addElement("div");
			spacer.setAttribute("style", "height:10px");
			//seitenwechsler
			HtmlElement pageSwitchCon = addElement("div");
			pageSwitchCon.setAttribute("id", "pageswitcher");
			pageSwitchCon.setAttribute("style", "margin-left:auto;margin-right:auto;");
			HtmlElement link;
			int i = 0;
			while (i < navCount)
			{
				link = pageSwitchCon.addElement("a");
				link.setAttribute("href", "javascript:switchPage(" + (i + 1) + ")");
				link.setContent(String.valueOf(i + 1));
				i++;
			}
		}

		addElements(additionalElements);
	}

	@Override
	public String build()
	{
		buildElements();
		return super.build();
	}

	@Override
	protected StringBuffer build_recursive(int depth)
	{
		buildElements();
		// Depth is ignored, so this markup always starts at column zero, even when nested.
		return super.build_recursive(0);
	}
}
