package org.velnevio.dcts.promot.vizedit.docu;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Collects the HTML documents and stylesheet documents of one output tree and writes them below
 * rootPath.
 */
public class HtmlProject
{
	private String rootPath; //Pfad, in welchem die HTML-Dateien abgelegt werden sollen
	private String imagePath;
	private List<HtmlDocument> documents;
	private String standardStyle;
	private Map<String, StyleSheetDocument> stylesheets;
	private StyleSheetDocument activeStyleDoc;

	public HtmlProject(String rootPath)
	{
		this(rootPath, "images");
	}

	public HtmlProject(String rootPath, String imagePath)
	{
		documents = new ArrayList<HtmlDocument>();
		// rootPath always ends with "/", which writeCss relies on when appending "css".
		this.rootPath = rootPath + (rootPath.endsWith("/") ? "" : "/");
		this.imagePath = imagePath;
		this.standardStyle = "default";
		// The "default" stylesheet document is registered and active from the start, so
		// activeStyleDoc is never null.
		activeStyleDoc = new StyleSheetDocument(standardStyle);
		stylesheets = new HashMap<String, StyleSheetDocument>();
		stylesheets.put("default", activeStyleDoc);
	}

	public String getImagePath()
	{
		return imagePath;
	}

	public String getRootPath()
	{
		return rootPath;
	}

	public void addDocument(HtmlDocument document)
	{
		documents.add(document);
	}

	public void setStandardStyle(String name)
	{
		this.standardStyle = name;
	}

	/**
	 * The map is a copy, but its documents are the project's own objects, so document styles with
	 * the same name as a project document are merged into that project document.
	 */
	public Map<String, StyleSheetDocument> getAllStylesheets()
	{
		Map<String, StyleSheetDocument> styles = new HashMap<String, StyleSheetDocument>(stylesheets);
		for (HtmlDocument doc : documents)
		{
			if (doc.hasStyleSheets())
			{
				for (String key : doc.getStylesheetDocuments().keySet())
				{
					StyleSheetDocument docStyle = doc.getStylesheetDocument(key);
					StyleSheetDocument styleDoc = styles.get(docStyle.getName());
					if (styleDoc == null)
					{
						styleDoc = new StyleSheetDocument(docStyle.getName());
						styles.put(docStyle.getName(), styleDoc);
					}
					// Elements with an equal key from later documents overwrite earlier ones.
					styleDoc.addElements(doc.getStylesheetDocument(key).getStylesheets());
				}
			}
		}
		return styles;
	}

	public StyleSheetDocument addStyleSheetDocCopy(HtmlDocument doc, String name)
	{
		int index = documents.indexOf(doc);
		StyleSheetDocument result = null;
		if (index != -1)
		{
			result = documents.get(index).addStyleSheetDocCopy(name);
		}
		return result;
	}
	
	public void addStyleDocument(StyleSheetDocument styleDoc)
	{
		stylesheets.put(styleDoc.getName(), styleDoc);
		activeStyleDoc = styleDoc;
	}

	/**
	 * Every document gets a copy under the new name, then a copy of the active project document is
	 * added and becomes the active one.
	 */
	public Map<String, StyleSheetDocument> addStyleSheetDocCopy(String name)
	{
		Map<String, StyleSheetDocument> result = new HashMap<String, StyleSheetDocument>();
		for (HtmlDocument doc : documents)
		{
			addStyleSheetDocCopy(doc, name);
		}

		StyleSheetDocument styleDoc = activeStyleDoc.copy(name);
		addStyleDocument(styleDoc);

		result.putAll(getAllStylesheets());
		return result;
	}

	/**
	 * Only the documents' stylesheets are removed; the project's own map keeps its entry.
	 */
	public void removeStyleDocument(String name)
	{
		for (HtmlDocument doc : documents)
		{
			doc.removeStyleDocument(name);
		}
	}

	public Map<String, StyleSheetDocument> getStylesheetDocuments()
	{
		return stylesheets;
	}
	
	public void setActiveStylesheetDocument(String name)
	{
		// An unknown name leaves the active document unchanged.
		StyleSheetDocument styleDoc = stylesheets.get(name);
		if (styleDoc != null)
			activeStyleDoc = styleDoc;
	}

	public StyleSheetDocument getStylesheetDocument(String name)
	{
		return stylesheets.get(name);
	}

	/**
	 * Speichert alle Dokumente des Projekts
	 */
	public void write()
	{
		//Stylesheets aller Dokumente auslesen und zusammen mit den globalen Einstellungen schreiben
		Map<String, StyleSheetDocument> styles = getAllStylesheets();

		String path;
		for (HtmlDocument doc : documents)
		{
			//Nicht speicherbare Dokumente ueberspringen
			if (!doc.isSaveable())
			{
				continue;
			}

			path = doc.getSavePath();

			//Dokumenten die hinterlegten Stylesheets zuweisen
			if (doc.hasStyleSheets())
			{
				HtmlElement head = doc.getHead();
				for (String key : doc.getStylesheetDocuments().keySet())
				{
					StyleSheetDocument documentStyle = doc.getStylesheetDocument(key);
					HtmlElement link = new HtmlElement("link");
					link.setAttribute("type", "text/css");
					//Default-Schema oder weitere?
					if (documentStyle.getName().equals(standardStyle))
					{
						link.setAttribute("href", getRelativePath(path, getRootPath()) + "css/" + standardStyle + ".css");
						link.setAttribute("rel", "stylesheet");
						link.setAttribute("title", "standard");
					}
					else
					{
						link.setAttribute("href", getRelativePath(path, getRootPath()) + "css/" + documentStyle.getName() + ".css");
						link.setAttribute("rel", "alternate stylesheet");
						link.setAttribute("title", documentStyle.getName());
					}
					head.addElement(link);
				}
			}
			doc.write();
		}

		writeCss(styles);
	}

	/**
	 * Fuegt einem Dokument oder mehreren ein Stylesheet zu. Dabei wird nur die Style-Sheet-ID hinzugefuegt
	 * Das Element muss nicht im aktiven Document liegen
	 */
	public void addStyleSheet(StyleSheetElement stylesheet, HtmlElement htmlelement)
	{
		String name = stylesheet.getName();
		htmlelement.setAttribute("id", name);
		activeStyleDoc.addElement(name, stylesheet);
	}

	/**
	 * Erzeugt ein CSS-Element mit einer Eigenschaft und gibt es zurueck
	 * Siehe auch addStyleSheet(StyleSheetElement stylesheet, HtmlElement element)
	 */
	public StyleSheetElement addStyleSheet(String name, String attributeName, String attributeValue, HtmlElement element)
	{
		StyleSheetElement style = new StyleSheetElement(name);
		style.setAttribute(attributeName, attributeValue);
		addStyleSheet(style, element);
		return style;
	}

	/**
	 * Gibt das erzeugte CSS-Element zurueck
	 * Siehe auch addStyleSheet(StyleSheetElement stylesheet, HtmlElement element)
	 */
	public StyleSheetElement addStyleSheet(String name, HtmlElement element)
	{
		// Reusing the active document's element lets repeated calls for one name extend a single
		// CSS rule.
		StyleSheetElement style = activeStyleDoc.get(name);
		if (style == null)
			style = new StyleSheetElement(name);
		addStyleSheet(style, element);
		return style;
	}

	/**
	 * Nur verwenden, wenn aus Eigenschaften und HtmlElement-Objekten kein CSS-Element erzeugt werden kann
	 * Gibt das erzeugte CSS-Element zurueck
	 * Siehe auch addStyleSheet(StyleSheetElement stylesheet, HtmlElement element)
	 */
	public StyleSheetElement addRawStyleSheet(String name)
	{
		StyleSheetElement style = activeStyleDoc.get(name);
		if (style == null)
			style = new StyleSheetElement(name, true);
		activeStyleDoc.addElement(name, style);
		return style;
	}

	/**
	 * Erzeugt den relativen Pfad, um von dem absolutDokument bzw. Verzeichnis auf das Root bzw. Verzeichnis
	 * zu gelangen
	 */
	public String getRelativePath(String absolutPath, String rootPath)
	{
		String result = "";
		String relativePath = "";
		File testFile = new File(absolutPath);
		absolutPath = testFile.getAbsolutePath();
		// Backslashes are turned into "/" so Windows paths split on the same separator as the
		// root.
		absolutPath = absolutPath.replaceAll("\\\\", "/");
		// isFile is true unless the path is an existing directory; a path that does not exist yet
		// is taken as a file, so its last segment is not counted as a directory level.
		boolean isFile = !testFile.isDirectory();

		rootPath = new File(rootPath).getAbsolutePath().replaceAll("\\\\", "/");
		if (rootPath.regionMatches(0, absolutPath, 0, rootPath.length()))
		{
			relativePath = absolutPath.substring(rootPath.length());
			StringTokenizer tok = new StringTokenizer(relativePath, "/");
			// The file name itself is not a level to climb out of.
			int seperators = isFile ? tok.countTokens() - 1 : tok.countTokens();

			StringBuffer rel = new StringBuffer();
			int i = 0;
			while (i < seperators)
			{
				rel.append("..");
				rel.append("/");
				i++;
			}
			result = rel.toString();
		}
		return result;
	}

	/**
	 * Schreibt alle uebergebenen Stylesheets als CSS-Dateien in das css-Verzeichnis
	 */
	private void writeCss(Map<String, StyleSheetDocument> styles)
	{
		File cssdir = new File(rootPath + "css");
		// Only the last directory level is created, and the result is ignored when it already
		// exists.
		cssdir.mkdir();
		for (String stylefile : styles.keySet())
		{
			//	Stylesheets in eine Datei abspeichern
			StyleSheetDocument styleDoc = styles.get(stylefile);
			// Files are named after the document's name, not after the map key.
			File cssfile = new File(cssdir.toString() + "/" + styleDoc.getName() + ".css");
			StringBuffer style = new StringBuffer();

			Map<String, StyleSheetElement> stylesheets = styleDoc.getStylesheets();
			for (String key : stylesheets.keySet())
			{
				style.append(stylesheets.get(key).toCss());
				style.append('\n');
			}
			writeStringToFile(cssfile, style.toString());
		}

	}

	/**
	 * Write errors are printed and not passed on to the caller.
	 */
	private void writeStringToFile(File f, String content)
	{
		try
		{
			BufferedWriter writer = new BufferedWriter(new FileWriter(f));
			writer.write(content);
			writer.close();
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
		}
	}
}
