package org.velnevio.dcts.promot.vizedit.docu;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTML (or XHTML) page: head and body, the stylesheets its elements use and where it is
 * saved.
 */
public class HtmlDocument
{
	private String htmlType;
	private HtmlElement html;
	private HtmlElement head;
	private HtmlElement body;
	private String savePath;
	private String baseName;
	private Map<String, StyleSheetDocument> styleDocs = new LinkedHashMap<String, StyleSheetDocument>();
	private StyleSheetDocument activeStyleDoc;

	/**
	 * @param htmlType "xhtml" or "html", also the file extension
	 */
	public HtmlDocument(String htmlType)
	{
		this.htmlType = htmlType;
		html = new HtmlElement("html");
		head = html.addElement("head");
		body = html.addElement("body");
		activeStyleDoc = new StyleSheetDocument("default");
		styleDocs.put("default", activeStyleDoc);
	}

	/**
	 * Writes the characters above 127 as numeric entities; markup and entities are kept.
	 */
	public static String convertToHtmlCode(String text)
	{
		if (text == null)
			return null;
		StringBuffer res = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			if (c > 127)
				res.append("&#").append((int) c).append(';');
			else
				res.append(c);
		}
		return res.toString();
	}

	public HtmlElement getHead()
	{
		return head;
	}

	/** appends a new element to the body and returns it */
	public HtmlElement add(String tag)
	{
		return body.addElement(tag);
	}

	public void add(HtmlElement element)
	{
		body.addElement(element);
	}

	/** @param dir the directory the page is saved in; @param name the file name without extension */
	public void setSavePath(String dir, String name)
	{
		savePath = dir;
		baseName = name;
		head.addElement("title").setContent(name);
	}

	public String getSavePath()
	{
		return savePath;
	}

	public String getFileName()
	{
		return baseName + getFileExtension();
	}

	public String getFileExtension()
	{
		return "." + htmlType;
	}

	public boolean isSaveable()
	{
		return savePath != null;
	}

	public void write()
	{
		StringBuffer page = new StringBuffer();
		if (htmlType.equals("xhtml"))
		{
			page.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
			page.append("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" "
					+ "\"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n");
			html.setAttribute("xmlns", "http://www.w3.org/1999/xhtml");
		}
		else
			page.append("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\n");
		page.append(html.build());
		try
		{
			Writer w = new OutputStreamWriter(new FileOutputStream(new File(savePath, getFileName())), "UTF-8");
			try
			{
				w.write(page.toString());
			}
			finally
			{
				w.close();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public HtmlElement buildSpacer(int px)
	{
		HtmlElement spacer = new HtmlElement("div");
		spacer.setAttribute("style", "height:" + px + "px");
		return spacer;
	}

	public HtmlElement buildExternalLink(String href, String text)
	{
		HtmlElement link = new HtmlElement("a");
		link.setAttribute("href", href);
		link.setContent(text);
		return link;
	}

	/** a link to the page dir/file of the same type, relative to this page */
	public HtmlElement buildLink(String text, String dir, String file)
	{
		return buildExternalLink(dir + "/" + file + getFileExtension(), text);
	}

	/** gives the element the style's name as id and adds the style to the active style document */
	public StyleSheetElement addStyleSheet(String name, HtmlElement element)
	{
		StyleSheetElement style = activeStyleDoc.get(name);
		if (style == null)
			style = new StyleSheetElement(name);
		addStyleSheet(style, element);
		return style;
	}

	public void addStyleSheet(StyleSheetElement style, HtmlElement element)
	{
		element.setAttribute("id", style.getName());
		activeStyleDoc.addElement(style.getName(), style);
	}

	public boolean hasStyleSheets()
	{
		return !styleDocs.isEmpty();
	}

	public Map<String, StyleSheetDocument> getStylesheetDocuments()
	{
		return styleDocs;
	}

	public StyleSheetDocument getStylesheetDocument(String name)
	{
		return styleDocs.get(name);
	}

	/** copies the active style document under a new name; the copy becomes the active one */
	public StyleSheetDocument addStyleSheetDocCopy(String name)
	{
		activeStyleDoc = activeStyleDoc.copy(name);
		styleDocs.put(name, activeStyleDoc);
		return activeStyleDoc;
	}

	public void removeStyleDocument(String name)
	{
		styleDocs.remove(name);
	}
}
