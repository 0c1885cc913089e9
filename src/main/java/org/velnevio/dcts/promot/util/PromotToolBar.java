/*
 * Builds a tool bar from an XML layout resource. getXMLDocument finds the named resource beside
 * PaletteWindow or CompositionBrowser and parses it with external entities turned off. build then
 * walks the nodes NodeIterator yields from the root and, for each "toolbar" element, adds the
 * buttons that buttonsForToolBar holds under its name attribute. Subclasses must set doc and fill
 * buttonsForToolBar before calling build; a toolbar name with no registered group adds nothing.
 */
package org.velnevio.dcts.promot.util;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JToolBar;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.velnevio.dcts.promot.browser.CompositionBrowser;
import org.velnevio.dcts.promot.vizedit.PaletteWindow;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public abstract class PromotToolBar extends JToolBar {

	private static final long serialVersionUID = 7700222295090217564L;

	protected Document doc;
	
	protected Document getXMLDocument(String name) throws Exception{
		Document doc = null;
		// A null or empty name returns null, which build treats as nothing to add.
		if(name != null && !name.equals("")){
			String filepath = getPath(name);
			DocumentBuilderFactory docBuildFactory = DocumentBuilderFactory.newInstance();
			// do not resolve external entities
			docBuildFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			docBuildFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		      DocumentBuilder docBuild = docBuildFactory.newDocumentBuilder();
		      doc = docBuild.parse(filepath);	
		}
		
		return doc;
	}
	
	private String getPath(String resource){
		String path = "";
		try{
			path = PaletteWindow.class.getResource(resource).toExternalForm();
		}catch(Exception ex){
			path = "";
		}
		// Falls back to CompositionBrowser's lookup when PaletteWindow's failed; a missing
		// resource makes getResource return null, so the call throws inside the try and leaves
		// path empty.
		if(path == ""){
			try{
				path = CompositionBrowser.class.getResource(resource).toExternalForm();
			}catch(Exception ex){
				path = "";
			}
		}
			
		return path;
	}
	
	/**
	 * Keys are toolbar name attributes; buttons are added in the group's enumeration order.
	 */
	protected Hashtable<String, ButtonGroup> buttonsForToolBar = new Hashtable<String, ButtonGroup>();
	
	protected void build(){
		
		if(doc == null){
			return;
		}
		Element root = doc.getDocumentElement();
		if(root == null){
			return;
		}
		
		Node current = null;
		String name = null;
		String att = null;
		  // Leading glue takes up spare width, pushing all groups toward the trailing edge.
		  add(Box.createHorizontalGlue());
		NodeIterator it = new NodeIterator(root);
				
		while(it.hasNext()){
			current = it.next();
			if(current!=null && current instanceof Element){
				name = current.getNodeName();
				if(name != null && name.equals("toolbar")){
					att = ((Element)current).getAttribute("name");
					if(att != null && !att.equals("")){
												
						//only create toolbar if buttons for this toolbar exist
						if(buttonsForToolBar.get(att) != null){
							//add buttons for this toolbar
							Enumeration<AbstractButton> buttons = buttonsForToolBar.get(att).getElements();
							while (buttons.hasMoreElements()){
								add(buttons.nextElement());
							}
							// A 50-pixel strut follows each group to separate it from the next.
							add(Box.createHorizontalStrut(50));
						}
					}
										
					
				}
			}
			
		}			
			
	}
}
