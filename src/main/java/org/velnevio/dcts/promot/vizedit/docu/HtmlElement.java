/*
 * Builds a tree of HTML tags and turns it into indented markup. addElement attaches a child and
 * sets the parent link that getRoot follows upward. build walks the tree depth-first through
 * build_recursive, writing one tab per nesting level.
 */
package org.velnevio.dcts.promot.vizedit.docu;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class HtmlElement
{
	private String tag;
	private HtmlElement parent;
	/**
	 * Attributes are kept in a HashMap, so they print in hash order, not the order they were set;
	 * setting a key twice keeps only the last value.
	 */
	private Map<String, String> attributes;
	private List<HtmlElement> elements;
	private String content;

	protected HtmlElement(String tag)
	{
		this(tag, null);
	}

	/**
	 * The parent passed here is only a back-reference: the element is not put in the parent's
	 * child list, so it is rendered only after addElement is also called.
	 */
	protected HtmlElement(String tag, HtmlElement parent)
	{
		this.tag = tag;
		this.attributes = new HashMap<String, String>();
		elements = new ArrayList<HtmlElement>();
		content = null;
		this.parent = parent;
	}

	public String getAttribute(String name)
	{
		return attributes.get(name);
	}

	public void setContent(String content)
	{
		this.content = HtmlDocument.convertToHtmlCode(content);
	}

	public String getTag()
	{
		return tag;
	}

	public void setParent(HtmlElement parent)
	{
		this.parent = parent;
	}

	public void setAttribute(String key, String value)
	{
		attributes.put(key, value);
	}

	public HtmlElement addElement(HtmlElement element)
	{
		element.setParent(this);
		elements.add(element);
		return element;
	}

	public HtmlElement addElement(String tagname)
	{
		HtmlElement el = new HtmlElement(tagname);
		addElement(el);
		return el;
	}

	public void addElements(Collection<HtmlElement> childs)
	{
		for (HtmlElement element : childs)
		{
			addElement(element);
		}
	}

	public HtmlElement getRoot()
	{
		HtmlElement parent = this.parent;
		if (parent != null)
		{
			parent = parent.getRoot();
			return parent;
		}
		return this;
	}

	/**
	 * Liefert die HTML-Source dieses Elements
	 */
	public String build()
	{
		return build_recursive(0).toString();
	}

	protected StringBuffer build_recursive(int depth)
	{
		StringBuffer html = new StringBuffer();
		String prefix = "";
		for (int i = 0; i < depth; i++)
		{
			prefix += "\t";
		}
		html.append(prefix + "<" + tag);
		for (String key : attributes.keySet())
		{
			html.append(" " + key + "=\"" + attributes.get(key) + "\"");
		}
		html.append(">");
		// Children take precedence, so content is written only when there are none. With depth 1
		// and one child the output is "\t<div>\n\t\t<a>..</a>\n\t</div>\n".
		if (elements.size() > 0)
		{
			html.append('\n');
			for (HtmlElement element : elements)
			{
				html.append(element.build_recursive(depth+1));
			}
			// Each child ends with a newline, so this prefix lines the closing tag up with the
			// opening one.
			html.append(prefix);
		}
		else if (content != null)
		{
			html.append(content);
		}
		html.append("</" + tag + ">\n");
		return html;
	}
	
}
