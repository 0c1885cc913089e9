package org.velnevio.dcts.promot.vizedit.docu;

import CyneTor.EquationProxy;
import CyneTor.ExLisp;
import CyneTor.ExLocked;
import CyneTor.InstanceProxy;
import CyneTor.Lock;
import CyneTor.VariableProxy;
import CyneTor._EquationProxyStub;
import CyneTor._ModuleProxyStub;
import CyneTor._TerminalProxyStub;
import CyneTor._VariableProxyStub;
import CyneTor.doc;
import CyneTor.equationInfo;
import CyneTor.linkInfo;
import CyneTor.moduleGeomInfo;
import CyneTor.tSystemTheoretic;
import CyneTor.variableInfo;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JProgressBar;

import org.velnevio.dcts.promot.Configure;
import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.aggregation.PromotAggregationModel;
import org.velnevio.dcts.promot.browser.PromotTreeNode;
import org.velnevio.dcts.promot.util.LockerThread;
import org.velnevio.dcts.promot.vizedit.Editor;
import org.velnevio.dcts.promot.vizedit.ModuleConstructionArea;
import org.velnevio.dcts.promot.vizedit.PaletteWindow;
import org.velnevio.dcts.promot.vizedit.presentation.FigModuleNode;
import org.velnevio.dcts.promot.vizedit.presentation.FigTerminalNode;
import org.tigris.gef.base.CmdSaveGraphics;
import org.tigris.gef.base.CmdSavePNG;
import org.tigris.gef.base.Globals;
import org.tigris.gef.base.LayerManager;
import org.tigris.gef.presentation.Fig;

/**
 * The class which generates the source files which is needed for the HtmlExport process.
 */
public class HtmlExporter {

	/**
	 * The model which is used for the export.
	 */
	protected PromotAggregationModel model = null;

	/**
	 * The instance which is used as the root module.
	 */
	protected InstanceProxy instance = null;

	/**
	 * The path where the source files are saved.
	 */
	protected String startdir = "";

	/**
	 * The name of the project.
	 */
	protected String name = null;

	/**
	 * The name of the root-html-file.
	 */
	protected String rootfilename = null;

	/**
	 * Indexlinks for every rootmodule.
	 */
	protected List<String> frameindex = new ArrayList<String>();

	/**
	 * ConstructionArea which is used for Imagesave operations.
	 */
	protected ModuleConstructionArea constructionArea = null;

	/**
	 * Current parsed chapter.
	 */
	protected int currentchapter = 1;

	/**
	 * ProgressBar which is notified about the current status of the process.
	 */
	private JProgressBar progressBar;

	/**
	 * If true, images will be generated.
	 */
	private boolean pics;

	/**
	 * If true, variable values are rendered as formula images by the FormelParser instead of text.
	 */
	private boolean texPics;
	
	/**
	 * Project of pages which is exported at the moment.
	 */
	private HtmlProject project;
	
	/**
	 * Type of the html-files
	 */
	private String htmlType = "xhtml";
	
	/**
	 * Path-Seperator
	 */
	private String sep;

	/**
	 * PaletteWindow which is reused.
	 */
	private PaletteWindow paletteWindow = null;

	/**
	 * Formelparser which is used to generate the picture documentation.
	 */
	private FormelParser parser;

	/**
	 * Which variable attributes appear in the tables, keyed by attribute name. It must hold every
	 * key buildTableElement reaches.
	 */
	private Map<String, Boolean> variableFilter;

	/**
	 * Generated images.
	 */
	private Map<String, DocumentationImage> images;

	/**
	 * Description of the enumeration type: tSystemTheoretic.
	 */
	private String[] systemTheoreticValue = {"No State", "State", "Input", "Output", "Help",
			"Real Parameter", "Structure Parameter", "Integer Parameter", "Index"};

	/**
	 * Generated navigation-controls.
	 */
	private List<HtmlNavigation> navigations;

	
	/**
	 * Basisconstructor of the HtmlExporter which initiates all necessary members.
	 * 
	 * @param m - the model which is used for the export
	 * @param startdir - the directory where the html-file tree is planted
	 * @param pics - true if images are generated
	 * @param texPics - true if formulas are generated
	 * @param name - name of the project
	 * @param progressBar - progressBar which is notified about the export status
	 * @param instance - the root instance proxy of the model
	 * @param variableFilter - the variable-attributes that should be exported
	 */
	public HtmlExporter(PromotAggregationModel m, String startdir, boolean pics, boolean texPics, String name, JProgressBar progressBar, InstanceProxy instance, Map<String, Boolean> variableFilter) {
		this.model = m;
		this.startdir = startdir;
		this.texPics = texPics;
		this.pics = pics;
		this.name = name;
		this.progressBar = progressBar;
		this.instance = instance;
		
		images = new HashMap<String, DocumentationImage>();
		// The parser is given the export folder as its base.
		this.parser = new FormelParser(startdir);
		navigations = new ArrayList<HtmlNavigation>();
		// Always "/", also on Windows; doOutputRecursion rewrites backslashes in startdir to
		// match.
		sep = "/";
		this.variableFilter  = variableFilter;
	}
	
	/**
	 * Starts the export-process.
	 * 
	 * @return - true iff the process is completed
	 */
	public boolean export() {
		project = new HtmlProject(startdir);
		
		//create the resource folder and copy the resources in it
		File dstPath = new File(startdir + sep + "res");
		dstPath.mkdir();
		File resPath = new File(Configure.PROMOT_HOME + sep + "resources" + sep + "html-docu");
		
		File srcCSS = new File(resPath.toString() + sep + "lightbox.css");
		File dstCSS = new File(dstPath.toString() + sep + "lightbox.css");
		File srcJS = new File(resPath.toString() + sep + "lightbox.js");
		File dstJS = new File(dstPath.toString() + sep + "lightbox.js");
		File srcOverlay = new File(resPath.toString() + sep + "overlay.png");
		
		File dstOverlay = new File(dstPath.toString() + sep + "overlay.png");
		File srcNavigation = new File(resPath.toString() + sep + "navigation.js");
		File dstNavigation = new File(dstPath.toString() + sep + "navigation.js");
		File tempDir = new File(startdir + sep + "temp");
		tempDir.mkdir();
		File srctex2png = new File(resPath.toString() + sep + "tex2png.pl");
		File dsttex2png = new File(tempDir.toString() + sep + "tex2png.pl");
	
		
		try {
			// A failed copy skips the remaining copies and export returns false.
			copyFile(srcCSS, dstCSS, 1024, true);
			copyFile(srcJS, dstJS, 1024, true);
			copyFile(srcOverlay, dstOverlay, 1024, true);
			copyFile(srcNavigation, dstNavigation, 1024, true);
			copyFile(srctex2png, dsttex2png, 1024, true);
			dsttex2png.setExecutable(true);
			
		} catch (IOException e1) {
			e1.printStackTrace();
			return false;
		}
		
		//generate the html-files
		Map<String, URI> linklist= new LinkedHashMap<String, URI>();
		// Builds every page depth-first from the top instance. linklist and navigations are filled
		// as a side effect and read below.
		this.doOutputRecursion(this.instance, null, "", linklist);
		
		//sort the links for the navigation
		Map<String, URI> sortedLinks = new LinkedHashMap<String, URI>();
		List<String> keylist = new ArrayList<String>(linklist.keySet());
		Object[] array = keylist.toArray();
		// The first key is read before sorting because it is the top module: doOutputRecursion
		// puts it while rootfilename is still null, ahead of every child entry. After sorting it
		// would be lost among the other names, yet it must keep the mainliststyle highlight. This
		// depends on export running once per instance, since rootfilename is not reset.
		String main = (String) array[0];
		Collections.sort(keylist);
		for(String key: keylist) {
			sortedLinks.put(key, linklist.get(key));
		}
		
		//insert the project-links in the navigation-constructs
		for(HtmlNavigation navi: navigations) {
			for(String key: sortedLinks.keySet()) {
				// Every page's navigation gets the same sorted list of all pages. The root entry
				// is styled mainliststyle and all others linkliststyle.
				HtmlElement link = navi.addLink(key, sortedLinks.get(key));
				if(key.equals(main)) {
					project.addStyleSheet("mainliststyle", link);
				} else {
					project.addStyleSheet("linkliststyle", link);
				}
			}
		}
		
		//create the stylesheets
		styleProject();	
		
		//wait until the formulas have been created
		if(texPics)
			parser.waitForTexImages();
		
		//write the html files
		outputDummyFrame();
		// Needs rootfilename, which the recursion sets.
		outputIndexHTML();
		project.setStandardStyle("normal");
		project.write();
		progressBar.setString("closing file");
		progressBar.setIndeterminate(false);
		return true;
	}

	/**
	 * Hilfmethode um Files zu kopieren.
	 * 
	 * @throws IOException
	 */
	public static void copyFile(File src, File dest, int bufSize, boolean overwrite) throws IOException {
        // With overwrite false, an existing destination raises IOException; otherwise it is
        // deleted before copying.
        if (dest.exists()) {
          if (!overwrite) {
            throw new IOException("Cannot overwrite existing file: " + dest.getName());
          }
          dest.delete();
        }
        
        // bufSize must be at least 1. With an empty buffer, read returns 0 instead of -1 and the
        // loop never ends.
        byte[] buffer = new byte[bufSize];

        int read = 0;
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {
          in = new BufferedInputStream(new FileInputStream(src));
          out = new BufferedOutputStream(new FileOutputStream(dest));
          while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
          }
        } finally {
          if (in != null)  in.close();
          if (out != null) out.close();
        }
      }

	
	/**
	 * Generates the html-files for all children of current.
	 * 
	 * @param current
	 * @param parent
	 * @param directory
	 * @param linklist
	 */
	private void doOutputRecursion(final InstanceProxy current, InstanceProxy parent,
			String directory, Map<String, URI> linklist) {
		String moduleName = "";
		
		//change the slashes if necessary
		String sep = "/";
		// Made absolute with forward slashes on every call. Repeating it is harmless because the
		// result is already in that form.
		startdir = (new File(startdir)).getAbsolutePath();
		startdir = startdir.replaceAll("\\\\", sep);
		String fullPath = startdir + (startdir.endsWith(sep) ? "" : sep) + directory;
		// mkdir creates only the last level; the levels above exist because a module is always
		// visited before its children.
		File fullP = new File(fullPath);
		//create the folder (if necessary)
		fullP.mkdir();
		
		try {
			moduleName = current.getName();
			// An instance named "ROOT" takes the project name for its page. buildNavigationLinks
			// applies the same rule, so parent links match that file name.
			if (moduleName.equals("ROOT")) moduleName = name;
		} catch (ExLisp e1) {
			e1.printStackTrace();
		}

		HtmlDocument document = new HtmlDocument(this.htmlType);
		project.addDocument(document);
		//add the styles for the links
		project.addRawStyleSheet("a:link");
		project.addRawStyleSheet("a:visited");
		project.addRawStyleSheet("a:hover");
		project.addRawStyleSheet("a:active");
		
		//add the style-sheet
		HtmlElement head = document.getHead();
		String relativePath = project.getRelativePath(fullPath, project.getRootPath());
		HtmlElement link = head.addElement("link");
		link.setAttribute("rel", "stylesheet");
		link.setAttribute("type", "text/css");
		link.setAttribute("href", relativePath + "res/lightbox.css");
		//add the java-script to support the image-lightbox
		HtmlElement script = head.addElement("script");
		script.setAttribute("type", "text/javascript");
		script.setAttribute("src", relativePath + "res/lightbox.js");
		//add the java-script to support the style-changer
		HtmlElement styleChanger = head.addElement("script");
		styleChanger.setAttribute("type", "text/javascript");
		styleChanger.setAttribute("src", relativePath + "res/navigation.js");
		
		document.setSavePath(fullPath, moduleName);
		
		//if it is the root-module put the filename in the list.
		if(this.rootfilename == null) {
			this.rootfilename = document.getFileName();
			
			try {
				linklist.put(moduleName, new URI(rootfilename));
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
		}

		//sort the child in order of their type and put them in differnet lists: children, terminals, variables and equations
		List<InstanceProxy> children = new ArrayList<InstanceProxy>();
		List<InstanceProxy> terminals = new ArrayList<InstanceProxy>();
		List<InstanceProxy> variables = new ArrayList<InstanceProxy>();
		List<InstanceProxy> equations = new ArrayList<InstanceProxy>();
		for (int i = 0; i < model.getChildCount(current); i++) {
			InstanceProxy child = (InstanceProxy) model.getChild(current, i);
			if (child instanceof _ModuleProxyStub)
				children.add(child);
			else if (child instanceof _TerminalProxyStub)
				terminals.add(child);
			else if (child instanceof _VariableProxyStub)
				variables.add(child);
			else if (child instanceof _EquationProxyStub)
				equations.add(child);			
		}

		//build the container for the main-content of this page
		HtmlElement maincon = document.add("div");
		project.addStyleSheet("maincon", maincon);
		//add a headline with the name of the module on it
		HtmlElement headline = maincon.addElement("div");
		HtmlElement topAnchor = headline.addElement("a");
		topAnchor.setAttribute("name", "top");
		topAnchor.setContent("&nbsp;");
		HtmlElement topLine = headline.addElement("div");
		topLine.setContent(moduleName);
		project.addStyleSheet("headline", topLine);
		//add a spacer to the content
		HtmlElement spacer = document.buildSpacer(20); 
		maincon.addElement(spacer);
		
		//add the documenation of the module if available
		//container for the content
		HtmlElement moduleDocumentation = maincon.addElement("div");
		project.addStyleSheet("documentation", moduleDocumentation);
				
		//description
		try {
			HtmlElement elementDocu = new HtmlElement("div");
			HtmlElement entryName = elementDocu.addElement("div");
			project.addStyleSheet("nameelementdocu", entryName);
			HtmlElement entryValue = elementDocu.addElement("div");
			project.addStyleSheet("valueelementdocu", entryValue);
			entryName.setContent("Documentation");
			String content = current.getDoc().documentation;
			// An empty documentation string becomes a non-breaking space, as in buildDocuEntry.
			if(content.equals(""))
				content = "&nbsp;";
			entryValue.setContent(content);
	        moduleDocumentation.addElement(elementDocu);
		
		} catch (ExLisp e1) {
			e1.printStackTrace();
		}

		//add a spacer to the content
		maincon.addElement(spacer); 
		
		//add a container to have the possibility to position the img
		HtmlElement imageContainer = new HtmlElement("div");
		// The container is placed now to fix its position on the page. It is filled only after the
		// children are exported, because the image map needs their link URIs.
		maincon.addElement(imageContainer);
		
		//add a spacer to the content
		maincon.addElement(spacer); 

		//add the different tables of the children (if available)
		List<linkInfo> referenceTable = new ArrayList<linkInfo>();
		maincon.addElement( buildChildTable(children, terminals, variables, equations, document, referenceTable,parent,directory) );
		//add the reference table, the targets of the documentation links in the tables
		for (int i = 0; i < referenceTable.size(); i++) {
			HtmlElement reference = maincon.addElement("div");
			HtmlElement anchor = reference.addElement("a");
			anchor.setAttribute("name", "ref_" + i);
			anchor.setContent("&nbsp;");
			reference.addElement(document.buildExternalLink(referenceTable.get(i).url, referenceTable.get(i).key));
			reference.addElement("span").setContent(" " + referenceTable.get(i).comment);
		}
		
		//help to free some space
		terminals = null;
		variables = null;
		equations = null;

		//create the html-pages for the children of the module
		Map<String, URI> childlinks = new TreeMap<String, URI>();
		for (InstanceProxy child : children) {

			if (child instanceof _ModuleProxyStub) {

				String currdir = directory;
				try {
					String relativeDir = currdir + child.getName() + sep;
					// Child URIs are relative to the export root: directory, then the child name
					// as folder, then the child name as file. For example, directory "A/" and
					// child "B" give "A/B/B" plus the extension. The TreeMap keeps them sorted by
					// name.
					childlinks.put(child.getName(), new URI(relativeDir + child.getName() + document.getFileExtension()));
					// The child's folder is created inside the recursive call with a single mkdir.
					// This works only because this call has already created the enclosing folder.
					doOutputRecursion(child, current, relativeDir, linklist);	
				} catch (ExLisp e) {
					e.printStackTrace();		
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
			}
		}
		// Deeper descendants were already added by the recursive calls. Insertion order matters
		// only for the root entry, since export sorts the keys.
		for(String key: childlinks.keySet()) {
			linklist.put(directory + key, childlinks.get(key));
		}

		//generate an overview of the module
		if(this.pics) {
			float scalefactor = 1;
			project.addStyleSheet("imagecontainerstyle", imageContainer);
			DocumentationImage img;
			// For a module without child modules, the parent's diagram is used. With childlinks
			// empty, getImageForText crops that diagram to the figure named like this module.
			if(children.size() == 0 && parent != null) {
				img = getImageForText(parent, moduleName, directory, childlinks);
			} else {
				img = getImageForText(current, moduleName, directory, childlinks);
			}
			//safely insert the image in the html-file
			if (img != null) {
				String imageSavePath = (new RelativePath()).getRelativePath(new File(project.getRootPath() + directory), new File(img.getPath()));
				HtmlElement docuImage = null;
				if(img.getWidth() > 800) {
					HtmlElement imgLink = imageContainer.addElement("a");
					imgLink.setAttribute("href", imageSavePath);
					imgLink.setAttribute("rel", "lightbox");
					imgLink.setAttribute("title", moduleName);
					docuImage = imgLink.addElement("img");
					docuImage.setAttribute("id", "image1");
					docuImage.setAttribute("src", imageSavePath);
					docuImage.setAttribute("alt", moduleName);
					docuImage.setAttribute("width", "800");
					// Wide images are shown 800 pixels wide, and the map coordinates must shrink
					// by the same ratio. A 1600-pixel image gives 0.5; narrower images keep scale
					// 1.
					scalefactor = (float)800/(float) img.getWidth();
				} else {
					docuImage = imageContainer.addElement("img");
				}
				project.addStyleSheet("imagestyle", docuImage);
				docuImage.setAttribute("src", imageSavePath);
				
				if(childlinks.size() > 0) {
					//create a map of the children, which indicates what where what is changing
					Map<String, URI> cleanChildLinks = new TreeMap<String, URI>();
					int pos = 0;
					//reassign the pathes relativly to their parent
					for(String key: childlinks.keySet()) {
						String uri = childlinks.get(key).toString();
						// Keeps the last two path segments, so each link becomes relative to this
						// page's folder: "A/B/B.ext" becomes "B/B.ext". With only one separator,
						// the second search gives -1 and the URI stays whole.
						pos = uri.lastIndexOf(sep); pos = uri.lastIndexOf(sep, pos-1);					
						if(pos != -1) {
							uri = uri.substring(pos+1);						
						}
						try {
							cleanChildLinks.put(key, new URI(uri));
						} catch (URISyntaxException e) {
							e.printStackTrace();
						}
					}
					//crate the imagemap itself
					imageContainer.addElement(createImageMap(getPaletteWindow(current), cleanChildLinks, moduleName, scalefactor));
					// Must equal the name and id given to the map in createImageMap.
					docuImage.setAttribute("usemap", "#" + moduleName);
				}
			}
			// Disposing here, after both the image and the image map have used the window, lets
			// the next module get a window for its own class (see getPaletteWindow).
			disposePaletteWindow();
		}
		
		//add the navigation
		HtmlNavigation navi = new HtmlNavigation(project.getRelativePath( startdir + sep + directory, project.getRootPath()));
		project.addStyleSheet("navcontainer", navi);
		
		//add a spacer
		HtmlElement navispacer  = document.buildSpacer(10); 
		navi.addAdditionalElement(navispacer);

		project.addStyleSheet("spacerstyle", navispacer);
		
		//add a list of styles from which the user shall choose
		HtmlElement listbox = navi.addAdditionalElement("select");
		project.addStyleSheet("selectionlist", listbox);
		
		listbox.setAttribute("name", "change");
		listbox.setAttribute("onchange", "setActiveStyleSheet();");
		
		HtmlElement style1 = listbox.addElement("option");
		style1.setAttribute("value", "standard");
		style1.setContent("default");
		HtmlElement style2 = listbox.addElement("option");
		// print1 and print2 match the style documents created in styleProject.
		style2.setAttribute("value", "print1");
		style2.setContent("print1");
		HtmlElement style3 = listbox.addElement("option");
		style3.setAttribute("value", "print2");
		style3.setContent("print2");
		
		document.add(navi);
		navigations.add(navi);
		
		HtmlElement changerScript = document.add("script");
		changerScript.setAttribute("language", "JavaScript");
		changerScript.setContent("enableStyle();");
	}
	
	/**
	 * Builds the different child-tables.
	 * 
	 * @param children
	 * @param terminals
	 * @param variables
	 * @param equations
	 * @param document
	 * @param referenceTable
	 * @param parent
	 * @param directory
	 * @return
	 */
	private HtmlElement buildChildTable(final List<InstanceProxy> children, final List<InstanceProxy> terminals,
			final List<InstanceProxy> variables, final List<InstanceProxy> equations, HtmlDocument document,
			List<linkInfo> referenceTable, InstanceProxy parent, String directory) {
		
		HtmlElement childTable = new HtmlElement("div");
		HtmlElement spacer = document.buildSpacer(20);
		
		List<InstanceProxy> sortedVarables;
		HtmlElement table;
		
		Map<String, String> nameconvertion = new HashMap<String, String>();
		
		//Add the children of the module (if any) to the html page and add a link from its documenation box
		if (children.size() > 0) {
			nameconvertion.put("singular", "Child"); 
			nameconvertion.put("plural", "Children"); 
			table = buildTableElement(children, nameconvertion, document, referenceTable, directory);
			childTable.addElement(table);
			table.addElement(buildNavigationLinks(parent, document));
		}

		//Add the terminals of the module (if any) to the html page and add a link from its documenation box
		if (terminals.size() > 0) {
			//spacer
			childTable.addElement(spacer);
			nameconvertion.put("singular", "Terminal"); 
			nameconvertion.put("plural", "Terminals"); 
				table = buildTableElement(terminals, nameconvertion, document, referenceTable, directory);
			childTable.addElement(table);
			table.addElement(buildNavigationLinks(parent, document));
		}

		//Add the variables of the module (if any) to the html page and add a link from its documenation box
		if (variables.size() > 0) {
			//spacer
			childTable.addElement(spacer);
			nameconvertion.put("singular", "Variable"); 
			nameconvertion.put("plural", "Variables"); 
			//reorder the variables after their type
			sortedVarables = reArrangeChilds(variables);
			table = buildTableElement(sortedVarables, nameconvertion, document, referenceTable, directory);
			childTable.addElement(table);
			table.addElement(buildNavigationLinks(parent, document));
		}

		//Add the equations of the module (if any) to the html page and add a link from its documenation box
		if (equations.size() > 0) {
			//spacer
			childTable.addElement(spacer);
			
			nameconvertion.put("singular", "Equation"); 
			nameconvertion.put("plural", "Equations"); 
			table = buildTableElement(equations, nameconvertion, document, referenceTable, directory);
			childTable.addElement(table);
			table.addElement(buildNavigationLinks(parent, document));
		}
		return childTable;
	}
	
	/**
	 * Generates some navigation links for the htmlElement.
	 * 
	 * @param parent - a possible parent of the module
	 * @param document - the document the links are built for
	 * @return
	 */
	private HtmlElement buildNavigationLinks(InstanceProxy parent, HtmlDocument document) {
		HtmlElement navigationLinks = new HtmlElement("div");
		document.addStyleSheet("navigationstyle", navigationLinks);
		HtmlElement topLink = document.buildExternalLink("#top","top");
		document.addStyleSheet("linkstyle", topLink);
		navigationLinks.addElement(topLink);
		if(parent != null) {
			try {
				String name = parent.getName().equals("ROOT") ? this.name : parent.getName();
				// The parent page lies one folder up and is named after the parent, matching the
				// folder and file naming in doOutputRecursion.
				HtmlElement parentLink = document.buildExternalLink( "../" + name + document.getFileExtension(),"parent");
				document.addStyleSheet("linkstyle", parentLink);
				navigationLinks.addElement(parentLink);
			} catch (ExLisp e) {
				e.printStackTrace();
			}
		} 
		return navigationLinks;
	}
	
	/**
	 * Adds a table element to the given html page and returns it.
	 * 
	 * @param children
	 * @param nameconvertion
	 * @param document
	 * @param referenceTable
	 * @param directory
	 * @return
	 */
	private HtmlElement buildTableElement(final List<InstanceProxy> children, Map<String, String> nameconvertion,
			HtmlDocument document, List<linkInfo> referenceTable, String directory) {
		
		String childName;
		HtmlElement childrenElement = new HtmlElement("div");
		document.addStyleSheet("childtable", childrenElement);
		
		//Headline for the table
		HtmlElement childrenHeadline = childrenElement.addElement("div");
		// The plural heading is used only for more than one entry; callers never pass an empty
		// list.
		childrenHeadline.setContent(children.size() > 1 ? nameconvertion.get("plural") : nameconvertion.get("singular"));
		document.addStyleSheet("tablehead", childrenHeadline);
		
		//Add a table to the page to display the children
		HtmlElement childElement = childrenElement.addElement("table");
		
		HtmlElement headerRow = childElement.addElement("tr");
		document.addStyleSheet("headerstyle", headerRow);
		
		HtmlElement nameElement = headerRow.addElement("td");
		document.addStyleSheet("childlinkcell", nameElement);
		HtmlElement headerName = nameElement.addElement("p");
		headerName.setContent("Name");
		document.addStyleSheet("linkstyle", headerName);
		
		HtmlElement documElement = headerRow.addElement("td");
		document.addStyleSheet("childlinkcell", documElement);
		HtmlElement docuName = documElement.addElement("p");
		docuName.setContent("Documentation");
		document.addStyleSheet("linkstyle", docuName);
		
		
		// Children of the module will be added to the table
		for (InstanceProxy child : children) {
			try {
				childName = child.getName();
				
				document.addStyleSheet("docucell", childElement);
				HtmlElement childRow = childElement.addElement("tr");
				document.addStyleSheet("rowstyle", childRow);

				
				HtmlElement linkCell = childRow.addElement("td");
				document.addStyleSheet("childlinkcell", linkCell);	
				
				StyleSheetElement linkstyle = new StyleSheetElement("linkstyle");
				
				if (child instanceof _ModuleProxyStub) {
					HtmlElement link = document.buildLink(childName, childName, childName);
					document.addStyleSheet(linkstyle, link);
					linkCell.addElement(link);
				} else {
					HtmlElement content = linkCell.addElement("p");
					content.setContent(childName);
					document.addStyleSheet(linkstyle, content);
				}
				
				HtmlElement docuElement = childRow.addElement("td");
				document.addStyleSheet("docuelement", docuElement);

				//When the Child is a variable, also variableInfo about it will be added to the page
				if (child instanceof VariableProxy) {
					VariableProxy varInfo = (VariableProxy) child;
					variableInfo info = varInfo.getVariableInfo();
					
					// Each variableFilter lookup is unboxed, so a key that is reached but missing
					// throws NullPointerException. Variables need SystemTheoretic, Value, Unit,
					// IsA, PositiveVectorDirection and DontOptimize. Equations need IsA and
					// DontOptimize; other children need Documentation. Modelname is always shown.
					if(this.variableFilter.get("SystemTheoretic")) {
						tSystemTheoretic sTheoretic = info.systemTheoretic;
						String systemTheoretic = getSystemTheoreticName(sTheoretic);
						docuElement.addElement(buildDocuEntry("System theoretic", systemTheoretic));
					}
					
					if(this.variableFilter.get("Value")) {
						//only add the formula as an image
						if(this.texPics) {

							// The png is requested here, and export calls waitForTexImages before
							// any page is written. The src points to images/modelName.png,
							// relative from this page's folder to the root.
							parser.generatePng(info.value, info.modelName);
							HtmlElement formImg = new HtmlElement("img");
							File docPath = new File(startdir + sep + directory);
							String path = project.getRelativePath(docPath.toString() + sep, project.getRootPath());
							path = path + "images" + sep + info.modelName + ".png"; 
							formImg.setAttribute("src",  path);
							docuElement.addElement(buildDocuEntry("Value", formImg));
						} else 
							docuElement.addElement(buildDocuEntry("Value", info.value));
					}
					if(this.variableFilter.get("Unit"))
						docuElement.addElement(buildDocuEntry("Unit", info.unit));
					
					if(this.variableFilter.get("IsA"))
						docuElement.addElement(buildDocuEntry("Is a", info.isA));
					
					
					if(this.variableFilter.get("PositiveVectorDirection"))
						docuElement.addElement(buildDocuEntry("Positive Vector Direction", Integer.toString(info.positiveVectorDirection.value())));
					docuElement.addElement(buildDocuEntry("Modelname", info.modelName));
					
					if(this.variableFilter.get("DontOptimize"))
						docuElement.addElement(buildDocuEntry("Don't optimize", Boolean.toString(info.dontOptimize)));
				}
				//If it is not a variable it is an equation
				else if(child instanceof EquationProxy) {
					EquationProxy eqInfo = (EquationProxy) child;
					equationInfo info = eqInfo.getEquationInfo();

					if(this.variableFilter.get("IsA"))
						docuElement.addElement(buildDocuEntry("Is a", info.isA));
					docuElement.addElement(buildDocuEntry("Modelname", info.modelName));

					if(this.variableFilter.get("DontOptimize"))
						docuElement.addElement(buildDocuEntry("Don't optimize", Boolean.toString(info.dontOptimize)));
					docuElement.addElement(buildDocuEntry("Relation",info.relation));
				} 
				else {
					doc childDocu;

					// Add the documentation of the child if it has any
					childDocu = child.getDoc();
					if (this.variableFilter.get("Documentation")) {
						docuElement.addElement(buildDocuEntry("", childDocu.documentation));
					}
						
					for(int i = 0; i < childDocu.links.length; i++) {
						
						docuElement.addElement(document.buildExternalLink("#ref_" + referenceTable.size(), childDocu.links[i].key));
						referenceTable.add(childDocu.links[i]);						
					}
				}
			} catch (ExLisp e) {
				e.printStackTrace();
			}
		}
		return childrenElement;
	}
	
	/**
	 * Builds the entry for a key-value pair.
	 * 
	 * @param name - the name of the key
	 * @param content - the content of the value
	 * @return
	 */
	private HtmlElement buildDocuEntry(String name, String content) {
		HtmlElement docuEntry = new HtmlElement("div");
		HtmlElement entryName = docuEntry.addElement("div");
		project.addStyleSheet("entryname", entryName);
		HtmlElement entryValue = docuEntry.addElement("div");
		project.addStyleSheet("entryvalue", entryValue);
		// Empty values are written as a non-breaking space. content must not be null, since equals
		// is called on it.
		if(content.equals(""))
			content = "&nbsp;";
		entryName.setContent(name);
		entryValue.setContent(content);
		
		return docuEntry;
	}
	
	/**
	 * Builds the entry for a key-value pair. 
	 * 
	 * @param name - the name of the key
	 * @param content - the htmlElement to add
	 * @return
	 */
	private HtmlElement buildDocuEntry(String name, HtmlElement content) {
		HtmlElement docuEntry = new HtmlElement("div");
		HtmlElement entryName = docuEntry.addElement("div");
		project.addStyleSheet("entryname", entryName);
		HtmlElement entryValue = docuEntry.addElement("div");
		project.addStyleSheet("entryvalue", entryValue);
		entryName.setContent(name);
		entryValue.addElement(content);
		
		return docuEntry;
	}
	
	/**
	 * Rearranges the list of variables in the order of their system theoretic type.
	 * 
	 * @param childlist - unsorted list of variables
	 * @return sorted list of variables
	 */
	private List<InstanceProxy> reArrangeChilds(List<InstanceProxy> childlist) {
		// Works on a copy, so the caller's list keeps its order. Ranks follow the order list:
		// Real, Structure and Integer Parameter first, then Help, Input, Output, State, No State,
		// and Index last.
		List<InstanceProxy> result = new ArrayList<InstanceProxy>(childlist);
		List<Integer> order = new ArrayList<Integer>();
		order.add(5);
		order.add(6);
		order.add(7);
		order.add(4);
		order.add(2);
		order.add(3);
		order.add(1);
		order.add(0);
		order.add(8);
		
		InstanceProxy child;
		InstanceProxy temp;
		int pos;
		int info;
		int oldinfo;
		
		for(int i = 1; i < result.size(); i++) {
			child = result.get(i);
			try {
				// An ExLisp leaves this variable wherever it has moved to so far and continues
				// with the next one.
				info = ((VariableProxy) child).getVariableInfo().systemTheoretic.value();
				oldinfo = ((VariableProxy) result.get(i-1)).getVariableInfo().systemTheoretic.value();
				pos = i;				
				
				//move the child towards the front until its predecessor comes earlier in the order
				while(order.indexOf(info) < order.indexOf(oldinfo)) {
					temp = child;
					result.set(pos, result.get(pos-1));
					result.set(pos-1, temp);
					pos--;
					if(pos == 0)
						break;
					oldinfo = ((VariableProxy) result.get(pos-1)).getVariableInfo().systemTheoretic.value();
				}
				
			} catch (ExLisp e) {
				e.printStackTrace();
			}
		}
		
		return result;
	}

	/**
	 * returns the name of the given enumeration.
	 * 
	 * @param theoretic the state that is used for the naming
	 * @return the name of the enumeration, "" if state does not exist
	 */
	public String getSystemTheoreticName(tSystemTheoretic theoretic) {
		int state = theoretic.value();
		// Values outside 0 to 8 give an empty string instead of an index error.
		if (state < this.systemTheoreticValue.length && state > -1)
			return this.systemTheoreticValue[state];
		else
			return "";
	}
	
	/**
	 * Returns a DocumentationImage which displays the live view of the given moduleParent's children.
	 * 
	 * @param moduleParent - the module which panel should be used as live view
	 * @param moduleName - the name of the module
	 * @param relativePath - the path at which place the module is stored
	 * @param children - the list of children which will be stored in a map
	 * @return
	 */
	protected DocumentationImage getImageForText(InstanceProxy moduleParent,
			String moduleName, String relativePath,Map<String, URI> children) {
		DocumentationImage image = null;
		String path = null;
		String imageName = null;
		// With pics false, nothing is generated and null is returned.
		if(pics) {
			path = relativePath + moduleName;
			//look it up in the list to see if it has been generated
			image = this.images.get(path);
			//if not, generate it and add it to the list
			if(image == null) {
				// The cache key is the relative folder plus the module name. The file name drops
				// the separators: "A/B/" and "C" give key "A/B/C" and file ABC.png in the project
				// image folder.
				imageName = path.replace(sep, "");

				String imageSaveName = project.getRootPath() + sep + project.getImagePath() + sep + imageName + ".png";

				PaletteWindow pal = getPaletteWindow(moduleParent);
				Rectangle bounds = null;
				//generate the image
				if(children.size() > 0)
					bounds = this.saveImage(pal,imageSaveName);
				else if (children.size() == 0)
					bounds = this.saveImage(pal,imageSaveName,moduleName);
				// A failed save returns null bounds, so nothing is cached and a later request
				// tries again.
				if(bounds != null) {
					image = new DocumentationImage((int) bounds.getWidth(), (int) bounds.getHeight(), imageSaveName);
					this.images.put(path, image);
				}
			}
			
		}
		
		return image;
	}
	
	/**
	 * 	Technically, an HTML image map is a list of <area> tags
	 * within a <map> tag.
	 * 
	 * @param pal
	 * @param childlinks
	 * @param name
	 * @param scaleFactor
	 * @return
	 */
	private HtmlElement createImageMap(final PaletteWindow pal, final Map<String, URI> childlinks, final String name, float scaleFactor) {	
		HtmlElement imageMap = new HtmlElement( "map");
		imageMap.setAttribute("name", name); 
		imageMap.setAttribute("id", name);
		
		Editor ed = pal.getEditor();
		LayerManager lm = ed.getLayerManager();
		List<Fig> figs = new ArrayList<Fig>(lm.getContents());
		
		for(Fig fig: figs) {
			if(fig instanceof FigTerminalNode || fig instanceof FigModuleNode) {
				String childname = "";
				if(fig instanceof FigModuleNode) {
					childname = ((FigModuleNode) fig).getName();
				} else if(fig instanceof FigTerminalNode) {
					childname = ((FigTerminalNode) fig).getName();
				}
				URI linkuri = childlinks.get(childname);
				// An area is added only when a child module of the same name was exported, since
				// childlinks is built from child modules.
				if(linkuri != null) {
					HtmlElement area = imageMap.addElement("area");
					area.setAttribute("shape", "rect"); 
					// The area is x1,y1,x2,y2 of the figure, each multiplied by scaleFactor. Float
					// concatenation gives text such as "50.0,20.0,80.0,30.0" for x 100, y 40,
					// width 60, height 20 at scale 0.5.
					String coords = fig.getX() * scaleFactor + "," + fig.getY() * scaleFactor+ "," +  (fig.getX()* scaleFactor + fig.getWidth() * scaleFactor) +
							 "," + (fig.getY() *scaleFactor+ fig.getHeight() * scaleFactor);

					area.setAttribute("coords", coords);
					
					area.setAttribute("href", linkuri.toString());
					area.setAttribute("alt", childname); 
					area.setAttribute("title", childname); 
				}
			}
		}

		return imageMap;
	}
	
	/**
	 * Disposes the palette window and allows a new one to be created.
	 */
	private void disposePaletteWindow() {
		if (paletteWindow != null) {
			paletteWindow.doDispose();
			paletteWindow = null;
		}
	}

	/**
	 * Returns the palettewindow. If necessary created fist.
	 * 
	 * @param instance for which a PaletteWindow is requested
	 */
	private PaletteWindow getPaletteWindow(final InstanceProxy instance) {
		// The cached window is returned whatever instance is passed. Each module must therefore
		// call disposePaletteWindow before the next one asks, or its image and image map would
		// come from the previous module's diagram.
		if (paletteWindow != null)
			return paletteWindow;
			
		// Create a new palette window
		PromotTreeNode ptn = null;
		try {
			// If no tree node is found, null is cached and returned.
			ptn = Promot.getPromotTreeNode(instance.classOf());
		} catch (ExLisp e2) {
			e2.printStackTrace();
		}
		PaletteWindow pal = null;
		if (ptn != null) {
			Lock lock = new Lock();
			try {
				// If the lock cannot be obtained, the window is built with the empty Lock created
				// above.
				lock = ptn.getLock(LockerThread.TIMEOUT, null);
			} catch (ExLisp e3) {
				e3.printStackTrace();
			} catch (ExLocked e3) {
				e3.printStackTrace();
			}
			pal = new PaletteWindow(ptn, lock, false);
		}
		paletteWindow = pal;
		return pal;
	}

	/**
	 * Generates an image of the given paletteWindow and saves it as a .png file at the path.
	 * 
	 * @param pal - the paletteWindow of which a image should be created
	 * @param fullpath - the path where the image will be stored at
	 */
	private Rectangle saveImage(final PaletteWindow pal, final String fullpath) {
		return this.saveImage(pal, fullpath, "");
	}
	
	/**
	 * Generates an image of the given paletteWindow and saves it as a .png file at the path.
	 * 
	 * @param pal - the paletteWindow of which a image should be created
	 * @param fullpath - the path where the image will be stored at
	 * @return the rectangle of the image, null if generation fails
	 */
	private Rectangle saveImage(final PaletteWindow pal, final String fullpath, String itemName) {
		
		Rectangle bounds = null;
		
		if (pics) {
			constructionArea = pal.getConstructionArea();

			// An empty item name means the whole diagram. Each dimension is the larger of the
			// module's stored geometry and the area's current size. On ExLisp, only the area size
			// is used.
			if(itemName.equals("")) {
				Dimension size = constructionArea.getSize();
				try {
					moduleGeomInfo mi = pal.getModule().getGeomInfo();
					bounds = new Rectangle( 0, 0, Math.max(mi.width, size.width), Math.max(mi.height, size.height));
				} catch (ExLisp e) {
					bounds = new Rectangle( 0, 0, size.width, size.height);
				}
			} else {
				// Otherwise the image is cropped to the named figure. If no figure has that name,
				// bounds stays null and no file is written.
				bounds = getRectangleOf(pal, itemName);
			}
			

			if (bounds != null) {
				 
				//generate the destination-image
				File imagefile = new File(fullpath);
				// Appends the extension if missing, so "x" becomes "x.png".
				if (!imagefile.getName().endsWith(".png")) {
					imagefile = new File(imagefile.getAbsolutePath() + ".png");
				}

				OutputStream s = null;
				// Only the immediate parent folder is created.
				try {

					//make sure the parentfolder exists
					imagefile.getParentFile().mkdir();
					//initiate the stream
					s = new BufferedOutputStream(new FileOutputStream(imagefile));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}

				//initiate the image generation
				CmdSaveGraphics c = new CmdSavePNG();
				c.setStream(s);
				

				c.setArg( "boundingBox", bounds);
				c.setArg( "scale", new Double( 1));

				// The save command draws the editor that Globals marks as current, so it is
				// pointed at this construction area before doIt.
				Globals.curEditor( constructionArea.getEditor());
				c.doIt();
				
				try {
					if (s != null)
						s.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			System.err.println("Saving PNG failed");
		}
		return bounds;
	}

	/**
	 * Returns a rectangle from the position of the item which name was given.
	 * 
	 * @param pal - the paletteWindow where the item should be located
	 * @param itemName - the name of the child
	 * @return the rectangle of the child, if not available null
	 */
	private Rectangle getRectangleOf(PaletteWindow pal, String itemName) {
		Editor ed = pal.getEditor();
		LayerManager lm = ed.getLayerManager();
		List<Fig> figs = new ArrayList<Fig>(lm.getContents());
		
		for(Fig fig: figs) {
			String childname = "";
				if(fig instanceof FigModuleNode) {
					childname = ((FigModuleNode) fig).getName();
				} else if(fig instanceof FigTerminalNode) {
					childname = ((FigTerminalNode) fig).getName();
				}
			// Figures that are not module or terminal nodes keep the empty name. itemName must
			// therefore be non-empty, or the first such figure would match.
			if(childname.equals(itemName))
				return fig.getBounds();
		}
		
		return null;
	}
	
	/**
	 * Generates a dummy-frame which is used for the automatical change of the resolution.
	 */
	public void outputDummyFrame() {
		HtmlDocument document = new HtmlDocument(this.htmlType);
		
		project.addDocument(document);
		
		// The frameset in outputIndexHTML loads this page as frameindex plus the html type.
		document.setSavePath(startdir, "frameindex");
		
		//add the java-script
		HtmlElement script = document.add("script");
		script.setAttribute("language","JavaScript");
		script.setContent("var activeStyle = 'standard'; var activePage = 1;");
	}
	
	private void styleProject() {
		// Each block only sets values for classes the pages registered. A class never used, such
		// as imagecontainerstyle when pics is false, is skipped.
		Map<String, StyleSheetDocument> docs = project.addStyleSheetDocCopy("normal");
		StyleSheetDocument styles = docs.get("normal");
		StyleSheetElement style = null;
		if(styles.contains("a:link")) {
			style = styles.get("a:link");
			style.setAttribute("color", "#555555");
			style.setAttribute("text-decoration", "none");
		}
		if(styles.contains("a:visited")) {
			style = styles.get("a:visited");
			style.setAttribute("color", "#555555");
			style.setAttribute("text-decoration", "none");
		}
		
		if(styles.contains("a:hover")) {
			style = styles.get("a:hover");
			style.setAttribute("color", "#dddddd");
			style.setAttribute("text-decoration", "underline overline");
		}
		if(styles.contains("a:active")){
			style = styles.get("a:active");
			style.setAttribute("color", "#dddddd");
			style.setAttribute("text-decoration", "underline overline");
		}
		
		if(styles.contains("maincon")) {
			style = styles.get("maincon");
			style.setAttribute("margin-left", "250px");
		}
		if(styles.contains("headline")) {
			style = styles.get("headline");
			style.setAttribute("text-align", "center");
			style.setAttribute("font", "bold 20px Verdana");
			style.setAttribute("color", "#5E6C6C");
		}
		
		if(styles.contains("documentation")) {
			style = styles.get("documentation");
			style.setAttribute("border", "1px solid black");
			style.setAttribute("margin-left", "auto");
			style.setAttribute("margin-right", "auto");
			style.setAttribute("width", "90%");
			style.setAttribute("background", "#bbccbb");

		}
		if(styles.contains("nameelementdocu")) {
			style = styles.get("nameelementdocu");
			style.setAttribute("float", "left");
			style.setAttribute("min-width", "200px");
			style.setAttribute("font", "bold 20px Verdana");
		}
		if(this.pics && styles.contains("imagecontainerstyle")) {
			style = styles.get("imagecontainerstyle");
			style.setAttribute("margin-left", "auto");
			style.setAttribute("margin-right", "auto");
			style.setAttribute("width", "90%");
			style.setAttribute("border", "1px solid black");
			style.setAttribute("text-align", "center");
			style.setAttribute("background", "#bbccbb");
		}
		if(styles.contains("imagestyle")) {
			style = styles.get("imagestyle");
			style.setAttribute("border", "0px");
		}
		if(styles.contains("valueelementdocu")) {
			style = styles.get("valueelementdocu");
			style.setAttribute("font", "18px Verdana");
		}
		
		if(styles.contains("navigationstyle")) {
			style = styles.get("navigationstyle");
			style.setAttribute("margin-left", "auto");
			style.setAttribute("margin-right", "auto");
			style.setAttribute("text-align", "right");
			style.setAttribute("width", "100%");
		}
		
		if(styles.contains("childtable")) {
			style = styles.get("childtable");
			style.setAttribute("width", "90%");
			style.setAttribute("margin-left", "auto");
			style.setAttribute("margin-right", "auto");
		}
		if(styles.contains("tablehead")) {
			style = styles.get("tablehead");
			style.setAttribute("text-align", "left");
			style.setAttribute("font", "bold 20px Verdana");
			style.setAttribute("color", "#576262");
		}
		
		if(styles.contains("docucell")) {
			style = styles.get("docucell");
			style.setAttribute("min-height", "100px");
			style.setAttribute("width", "100%");
			style.setAttribute("border", "1px solid black");
		}
		
		if(styles.contains("tablehead")) {
			style = styles.get("tablehead");
			style.setAttribute("text-align", "left");
		}
		if(styles.contains("docucell")) {
			style = styles.get("docucell");
			style.setAttribute("min-height", "100px");
		}
	
		if(styles.contains("rowstyle")) {
			style = styles.get("rowstyle");
			style.setAttribute("margin-bottom", "10px");
		}
		
		if(styles.contains("headerstyle")) {
			style = styles.get("headerstyle");
			style.setAttribute("margin-bottom", "1px");
		}
		
		if(styles.contains("childlinkcell")) {
			style = styles.get("childlinkcell");
			style.setAttribute("background", "#8db7b7");
		}
		
		if(styles.contains("linkstyle")) {
			style = styles.get("linkstyle");
			style.setAttribute("font", "bold 12px Verdana");
			style.setAttribute("margin-left", "10px");
			style.setAttribute("margin-right", "10px");
		}
		
		if(styles.contains("docuelement")) {
			style = styles.get("docuelement");
			style.setAttribute("width", "100%");
			style.setAttribute("background", "#bbccbb");
		}
		
		if(styles.contains("entryname")) {
			style = styles.get("entryname");
			style.setAttribute("float", "left");
			style.setAttribute("min-width", "200px");
			style.setAttribute("font", "bold 12px Verdana");
		}
		
		if(styles.contains("entryvalue")) {
			style = styles.get("entryvalue");
			style.setAttribute("margin-left", "10px");
			style.setAttribute("font", "12px Verdana");
		}
		
		if(styles.contains("refstyle")) {
			style = styles.get("refstyle");
			style.setAttribute("width", "90%");
			style.setAttribute("margin-left", "auto");
			style.setAttribute("margin-right", "auto");
		}
		
		if(styles.contains("reftablestyle")) {
			style = styles.get("reftablestyle");
			style.setAttribute("border", "1px solid black");
		}
		
		if(styles.contains("refnamestyle")) {
			style = styles.get("refnamestyle");
			style.setAttribute("background", "#8db7b7");
			style.setAttribute("white-space", "nowrap");
			style.setAttribute("padding", "10px");
			style.setAttribute("font", "bold 12px Verdana");
		}
		
		if(styles.contains("refcommentstyle")) {
			style = styles.get("refcommentstyle");
			style.setAttribute("white-space", "nowrap");
			style.setAttribute("background", "#8db7b7");
			style.setAttribute("padding", "10px");
			style.setAttribute("font", "12px Verdana");
		}
		
		if(styles.contains("reflinkstyle")) {
			style = styles.get("reflinkstyle");
			style.setAttribute("background", "#bbccbb");
			style.setAttribute("width", "100%");
			style.setAttribute("padding", "10px");
			style.setAttribute("font", "12px Verdana");
		}
		
		if(styles.contains("navcontainer")) {
			style = styles.get("navcontainer");
			style.setAttribute("border", "1px solid black");
			style.setAttribute("position", "fixed");
			style.setAttribute("width", "200px");
			style.setAttribute("top", "30px");
			style.setAttribute("left", "20px");
			style.setAttribute("overflow", "hidden");
			style.setAttribute("background", "#8db7b7");
		}
		
		if(styles.contains("linkliststyle")) {
			style = styles.get("linkliststyle");
			style.setAttribute("font", "11px Verdana");
			style.setAttribute("margin-left", "10px");
			style.setAttribute("margin-right", "10px");
		}
		
		if(styles.contains("mainliststyle")) {
			style = styles.get("mainliststyle");
			style.setAttribute("font", "bold 13px Verdana");
			style.setAttribute("margin-left", "10px");
			style.setAttribute("margin-right", "10px");
		}
		
		if(styles.contains("selectionlist")) {
			style = styles.get("selectionlist");
			style.setAttribute("width", "100%");
			style.setAttribute("background", "#8db7b7");
			style.setAttribute("border", "1px solid black");
		}
		
		if(styles.contains("spacerstyle")) {
			style = styles.get("spacerstyle");		
			style.setAttribute("background", "#8db7b7");
			style.setAttribute("height", "10px");
		}
		
		
		// print1 changes only colours of the copied classes; the layout values stay those of its
		// copy.
		docs = project.addStyleSheetDocCopy("print1");
		styles = docs.get("print1");
		
		if(styles.contains("headline")) {
			style = styles.get("headline");
			style.setAttribute("color", "#000000");
		}
		if(styles.contains("documentation")) {
			style = styles.get("documentation");
			style.setAttribute("background", "#cccccc");
		}
		if(this.pics &&styles.contains("imagecontainerstyle")) {
			style = styles.get("imagecontainerstyle");
			style.setAttribute("background", "#cccccc");
		}
		
		
		if(styles.contains("tablehead")) {
			style = styles.get("tablehead");
			style.setAttribute("color", "#000000");
		}		
		if(styles.contains("childlinkcell")) {
			style = styles.get("childlinkcell");
			style.setAttribute("background", "#aaaaaa");
		}

		if(styles.contains("docuelement")) {
			style = styles.get("docuelement");
			style.setAttribute("background", "#cccccc");
		}
		
		if(styles.contains("refnamestyle")) {
			style = styles.get("refnamestyle");
			style.setAttribute("background", "#aaaaaa");
		}
		
		if(styles.contains("refcommentstyle")) {
			style = styles.get("refcommentstyle");
			style.setAttribute("background", "#aaaaaa");
		}
		
		if(styles.contains("reflinkstyle")) {
			style = styles.get("reflinkstyle");
			style.setAttribute("background", "#cccccc");
		}
		
		if(styles.contains("linkconstyle")) {
			style = styles.get("linkconstyle");
			style.setAttribute("background", "#aaaaaa");
		}
		if(styles.contains("navcontainer")) {
			style = styles.get("navcontainer");
			style.setAttribute("background", "#aaaaaa");
		}
		
		if(styles.contains("selectionlist")) {
			style = styles.get("selectionlist");
			style.setAttribute("background", "#aaaaaa");
		}
		
		if(styles.contains("spacerstyle")) {
			style = styles.get("spacerstyle");		
			style.setAttribute("background", "#aaaaaa");
		}
		
		// print2 turns the colours to black and white.
		docs = project.addStyleSheetDocCopy("print2");
		styles = docs.get("print2");
		
		if(styles.contains("a:link")) {
			style = styles.get("a:link");
			style.setAttribute("color", "#000000");
		}
		if(styles.contains("a:visited")) {
			style = styles.get("a:visited");
			style.setAttribute("color", "#000000");
		}
		
		if(styles.contains("a:hover")) {
			style = styles.get("a:hover");
			style.setAttribute("color", "#000000");
		}
		if(styles.contains("a:active")){
			style = styles.get("a:active");
			style.setAttribute("color", "#000000");
		}
		
		if(styles.contains("headline")) {
			style = styles.get("headline");
			style.setAttribute("color", "#000000");
		}
		if(styles.contains("documentation")) {
			style = styles.get("documentation");
			style.setAttribute("background", "#ffffff");
		}
		if(this.pics &&styles.contains("imagecontainerstyle")) {
			style = styles.get("imagecontainerstyle");
			style.setAttribute("background", "#ffffff");
		}
		
		if(styles.contains("tablehead")) {
			style = styles.get("tablehead");
			style.setAttribute("color", "#000000");
		}		
		if(styles.contains("childlinkcell")) {
			style = styles.get("childlinkcell");
			style.setAttribute("background", "#ffffff");
		}
		
		if(styles.contains("docucell")) {
			style = styles.get("docucell");
			style.setAttribute("background", "#000000");
		}

		if(styles.contains("docuelement")) {
			style = styles.get("docuelement");
			style.setAttribute("background", "#ffffff");
		}
		
		if(styles.contains("reftablestyle")) {
			style = styles.get("reftablestyle");
			style.setAttribute("background", "#000000");
		}
		
		if(styles.contains("refnamestyle")) {
			style = styles.get("refnamestyle");
			style.setAttribute("background", "#ffffff");
		}
		
		if(styles.contains("refcommentstyle")) {
			style = styles.get("refcommentstyle");
			style.setAttribute("background", "#ffffff");
		}
		
		if(styles.contains("reflinkstyle")) {
			style = styles.get("reflinkstyle");
			style.setAttribute("background", "#ffffff");
		}
		
		if(styles.contains("linkconstyle")) {
			style = styles.get("linkconstyle");
			style.setAttribute("background", "#aaaaaa");
		}
		if(styles.contains("navcontainer")) {
			style = styles.get("navcontainer");
			style.setAttribute("background", "#ffffff");
		}
		
		if(styles.contains("selectionlist")) {
			style = styles.get("selectionlist");
			style.setAttribute("background", "#ffffff");
		}
		
		if(styles.contains("spacerstyle")) {
			style = styles.get("spacerstyle");		
			style.setAttribute("background", "#ffffff");
		}
		
		// Removed after the three copies exist, so only normal, print1 and print2 remain.
		project.removeStyleDocument("default");
	}
	
	/**
	 * Generates a index.html file which will be used as the first opened page.
	 */
	public void outputIndexHTML() {
		try {
			FileOutputStream out = new FileOutputStream(this.startdir + "/" + "index.html");
			PrintStream p = new PrintStream(out);
			p.println("<html>");
			
			p.println("<head>");
				p.println("<title>Index</title>");
			p.println("</head>");
			
			// The second column has width 0, so the dummy frame loads without being visible.
			// rootfilename must already be set, so this runs after the recursion.
			p.println("<FRAMESET border=\"0\" COLS=\"100%,0\">");
			p.println("<FRAME SRC=\"" + this.rootfilename + "\" NAME=\"frame\">");
			p.println("<FRAME SRC=\"frameindex." + htmlType + "\" NAME=\"dummyframe\">");
			p.println("</FRAMESET>");
			p.println("</html>");
			p.close();
		} catch (Exception e) {
			System.err.println("Error writing to file index.html");
		}
	}

	public String getHtmlType() {
		return htmlType;
	}

	public void setHtmlType(String htmlType) {
		// Only documents created afterwards use the new type, so set it before export.
		this.htmlType = htmlType;
	}
}
