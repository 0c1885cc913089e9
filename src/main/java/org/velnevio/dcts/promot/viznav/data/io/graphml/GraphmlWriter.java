package org.velnevio.dcts.promot.viznav.data.io.graphml;

import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.util.PBounds;
import edu.umd.cs.piccolox.util.PFixedWidthStroke;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.velnevio.dcts.promot.viznav.NavEdgeView;
import org.velnevio.dcts.promot.viznav.NavGraphView;
import org.velnevio.dcts.promot.viznav.NavNodeView;
import org.velnevio.dcts.promot.viznav.visual.Arrow;
import org.velnevio.dcts.promot.viznav.visual.NodeShape;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * Provides functionality to write MyHBExplorer graphs to a GraphML file.
 * 
 * 
 */
public class GraphmlWriter implements GraphmlConstants {

	// holds the whole DOM document
	private Document dom;
	// GraphML file to be generated
	private File file;
	// view object the hbexplorer
	private NavGraphView view;
	// index in root graph of root of current hierarchy
	private int rootId;
	// ids of the nodes in graphml
	private Hashtable<Integer, String> graphmlNodeIDs;

	// some convenient DOM Elements
	private Element rootEle;
	/**
	 * This is the outer graph with id "Root". Key declarations, top-level nodes and all edges are
	 * appended here, while nested nodes go into per-node child graphs.
	 */
	private Element mainGraphEle;

	// do we store the GraphML to be able to display it in chisio, in yfiles, or
	// some other graphml viewer?
	private boolean addDataAttributes = true;

	public static int DEFAULT_DATA_FORMAT = 0;
	public static int EXPLORER_DATA_FORMAT = 1;
	public static int CHISIO_DATA_FORMAT = 2;
	public static int YFILES_DATA_FORMAT = 3;
	private int dataFormat;

	/**
	 * Class constructor, calls createDocument(). Creates element hashtables.
	 * 
	 * @param file
	 */
	public GraphmlWriter(NavGraphView view, File file, int dataFormat) {
		// A null view is only reported and construction carries on; the view is first dereferenced
		// when writeGraphML builds the tree.
		if (view == null)
			System.err.println("View is null!");
		graphmlNodeIDs = new Hashtable<Integer, String>();
		this.file = file;
		this.dataFormat = dataFormat;
		this.view = view;
		// The empty document exists from construction, but its content is built only by
		// writeGraphML.
		createDocument();
	}

	/**
	 * Creates an empty DOM Document.
	 */
	private void createDocument() {
		// get a Document object
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db;
		try {
			db = dbf.newDocumentBuilder();
			dom = db.newDocument();
		} catch (ParserConfigurationException pce) {
			System.out
					.println("Error while trying to instantiate DocumentBuilder "
							+ pce);
			// A parser configuration failure ends the whole JVM rather than returning to the
			// caller.
			System.exit(1);
		}
	}

	/**
	 * Writes graph into GraphML file.
	 * 
	 * @return false if the file could not be written
	 */
	public boolean writeGraphML() {
		System.out.println("Started writing GraphML...");
		createDOMTree();
		if (!printToFile())
			return false;
		System.out.println("GraphML file successfully generated.");
		return true;
	}

	/**
	 * Creates DOM Tree representation of the graphml.
	 * 
	 * Described into pieces in comments.
	 */
	private void createDOMTree() {
		// ****************** Create root element: <graphml> ************
		rootEle = dom.createElement("graphml");
		dom.appendChild(rootEle);

		// yFiles output uses its own namespace and declares the key ids d0 to d6 on the root. The
		// node data below refers to d0 to d2 and the edge data to d3 to d5, so ids must stay
		// matched in both places.
		if (dataFormat == YFILES_DATA_FORMAT) {
			// add specific attributes for yfiles application:
			rootEle.setAttribute("xmlns",
					"http://graphml.graphdrawing.org/xmlns/graphml");
			rootEle.setAttribute("xmlns:y", "http://www.yworks.com/xml/graphml");
			rootEle.setAttribute("xmlns:xsi",
					"http://www.w3.org/2001/XMLSchema-instance");
			rootEle.setAttribute("xsi:schemaLocation",
					"http://graphml.graphdrawing.org/xmlns/graphml "
							+ "http://www.yworks.com/xml/schema/graphml/1.0/ygraphml.xsd"); // TODO:
																							// better
																							// not
																							// hardcode
																							// this

			// add data definition elements:
			Element data = dom.createElement("key");
			// Key ids only link declarations to the data elements that use them; renaming one here
			// requires the same change in addDataToNodeElement or addDataToEdgeElement.
			data.setAttribute("id", "d0");
			data.setAttribute("for", "node");
			data.setAttribute("yfiles.type", "nodegraphics");
			rootEle.appendChild(data);

			data = dom.createElement("key");
			data.setAttribute("id", "d1");
			data.setAttribute("for", "node");
			data.setAttribute("attr.name", "url");
			data.setAttribute("attr.type", "string");
			rootEle.appendChild(data);

			data = dom.createElement("key");
			data.setAttribute("id", "d2");
			data.setAttribute("for", "node");
			data.setAttribute("attr.name", "description");
			data.setAttribute("attr.type", "string");
			rootEle.appendChild(data);

			data = dom.createElement("key");
			data.setAttribute("id", "d3");
			data.setAttribute("for", "edge");
			data.setAttribute("yfiles.type", "edgegraphics");
			rootEle.appendChild(data);

			data = dom.createElement("key");
			data.setAttribute("id", "d4");
			data.setAttribute("for", "edge");
			data.setAttribute("attr.name", "url");
			data.setAttribute("attr.type", "string");
			rootEle.appendChild(data);

			data = dom.createElement("key");
			data.setAttribute("id", "d5");
			data.setAttribute("for", "edge");
			data.setAttribute("attr.name", "description");
			data.setAttribute("attr.type", "string");
			rootEle.appendChild(data);

			data = dom.createElement("key");
			data.setAttribute("id", "d6");
			data.setAttribute("for", "graphml");
			data.setAttribute("yfiles.type", "resources");
			rootEle.appendChild(data);

		} else {
			// set root element attributes
			rootEle.setAttribute("xmlns",
					"http://graphml.graphdrawing.org/xmlns");
			rootEle.setAttribute("xmlns:xsi",
					"http://www.w3.org/2001/XMLSchema-instance");
			rootEle.setAttribute("xsi:schemaLocation",
					"http://graphml.graphdrawing.org/xmlns "
							+ "http://graphml.graphdrawing.org/xmlns/1.0/graphml.xsd"); // TODO:
																						// better
																						// not
																						// hardcode
																						// this
		}

		// create element: <graph id="Root" edgedefault="undirected">
		mainGraphEle = dom.createElement("graph");
		mainGraphEle.setAttribute("id", "Root");
		// Edges carry no per-edge direction attribute, so all are read as undirected unless a
		// viewer uses its own arrow data.
		mainGraphEle.setAttribute("edgedefault", "undirected");
		rootEle.appendChild(mainGraphEle);

		// ***************** data definition elements ********************
		if (addDataAttributes)
			addDataDefinitionElements();

		// ***************** create <node> elements *********************
		NavNodeView nv = null;
		// Only the last node reporting isRootNode is kept as the start of the hierarchy. If none
		// reports it, rootId keeps its default of 0.
		Iterator nodeIt = view.getNodeViewsIterator();
		while (nodeIt.hasNext()) {
			nv = (NavNodeView) nodeIt.next();
			if (nv.isRootNode())
				rootId = nv.getRootGraphIndex();
		}
		// All node elements, recursively from the root, are built before edges; addEdgeElements
		// depends on the filled graphmlNodeIDs map.
		addNodeElements(rootId, null);

		// ***************** create <edge> elements **********************
		addEdgeElements();
	}

	/**
	 * Generates data definition elements inside root graph according to the
	 * dataFormat desired.
	 */
	private void addDataDefinitionElements() {
		// TODO: the id of each tag should be the same in both body and meta-data
		// definition - up to yet, too much code duplication (but very clear for
		// now)

		if (dataFormat == EXPLORER_DATA_FORMAT) {
			Element data = dom.createElement("key");
			data.setAttribute("id", "name");
			data.setAttribute("for", "node");
			data.setAttribute("attr.name", "name");
			data.setAttribute("attr.type", "string");
			mainGraphEle.appendChild(data);

			data = dom.createElement("key");
			data.setAttribute("id", "hname");
			data.setAttribute("for", "node");
			data.setAttribute("attr.name", "hname");
			data.setAttribute("attr.type", "string");
			mainGraphEle.appendChild(data);

			data = dom.createElement("key");
			data.setAttribute("id", "x");
			data.setAttribute("for", "node");
			data.setAttribute("attr.name", "x");
			data.setAttribute("attr.type", "int");
			mainGraphEle.appendChild(data);

			data = dom.createElement("key");
			data.setAttribute("id", "y");
			data.setAttribute("for", "node");
			data.setAttribute("attr.name", "y");
			data.setAttribute("attr.type", "int");
			mainGraphEle.appendChild(data);

			data = dom.createElement("key");
			data.setAttribute("id", "width");
			data.setAttribute("for", "node");
			data.setAttribute("attr.name", "width");
			data.setAttribute("attr.type", "int");
			mainGraphEle.appendChild(data);

			data = dom.createElement("key");
			data.setAttribute("id", "height");
			data.setAttribute("for", "node");
			data.setAttribute("attr.name", "height");
			data.setAttribute("attr.type", "int");
			mainGraphEle.appendChild(data);

			// TODO: Edge data elements...
		}

		// No edge keys are declared for Chisio, per the note below.
		if (dataFormat == CHISIO_DATA_FORMAT) {
			// <key id="text" for="node" attr.name="text" attr.type="string"/>
			Element data = dom.createElement("key");
			data.setAttribute("id", "text");
			data.setAttribute("for", "node");
			data.setAttribute("attr.name", "text");
			data.setAttribute("attr.type", "string");
			mainGraphEle.appendChild(data);

			data = dom.createElement("key");
			data.setAttribute("id", "x");
			data.setAttribute("for", "node");
			data.setAttribute("attr.name", "x");
			data.setAttribute("attr.type", "int");
			mainGraphEle.appendChild(data);

			data = dom.createElement("key");
			data.setAttribute("id", "y");
			data.setAttribute("for", "node");
			data.setAttribute("attr.name", "y");
			data.setAttribute("attr.type", "int");
			mainGraphEle.appendChild(data);

			data = dom.createElement("key");
			data.setAttribute("id", "width");
			data.setAttribute("for", "node");
			data.setAttribute("attr.name", "width");
			data.setAttribute("attr.type", "int");
			mainGraphEle.appendChild(data);

			data = dom.createElement("key");
			data.setAttribute("id", "height");
			data.setAttribute("for", "node");
			data.setAttribute("attr.name", "height");
			data.setAttribute("attr.type", "int");
			mainGraphEle.appendChild(data);

			data = dom.createElement("key");
			data.setAttribute("id", "shape");
			data.setAttribute("for", "node");
			data.setAttribute("attr.name", "shape");
			data.setAttribute("attr.type", "string");
			mainGraphEle.appendChild(data);

			data = dom.createElement("key");
			data.setAttribute("id", "color");
			data.setAttribute("for", "node");
			data.setAttribute("attr.name", "color");
			data.setAttribute("attr.type", "string");
			mainGraphEle.appendChild(data);

			// Something strange: chisio only picks edges from the file if there
			// are no element (key) for them!
			// TODO: investigate why Chisio behaves like this and see if there's
			// any other way to make it display edges (like I said, the edges
			// are there, but Chisio does not pick them up and draw them in the
			// view)
		} else if (dataFormat == YFILES_DATA_FORMAT) {
			// TODO: put data elements into this format as well, if supported by
			// yfiles
		}
	}

	/**
	 * Generates <node></node> elements in the DOM tree, given the view object.
	 * 
	 * @param nodeId
	 *            index in the root graph of the node to write; all children
	 *            nodes are generated recursively.
	 * @param parentId
	 *            GraphML id of the parent node, or null for the root node
	 */
	private Element addNodeElements(int nodeId, String parentId) {
		// TODO: modify id of each <graph> according to node id, to make
		// referencing easier.
		Element nodeEle = dom.createElement("node");
		// set the id attribute of <node> element
		String id;
		// GraphML ids encode the nesting path: the root with index 5 gets "n5", its child 7 gets
		// "n5::n7", and a grandchild 9 gets "n5::n7::n9".
		if (parentId == null)
			id = "n" + nodeId;
		else
			id = parentId + "::" + "n" + nodeId;
		nodeEle.setAttribute("id", id);
		// The map from root-graph index to GraphML id is what addEdgeElements resolves endpoints
		// against, so all nodes must be written before any edge.
		graphmlNodeIDs.put(nodeId, id);

		if (addDataAttributes) {
			// add data to this node element
			addDataToNodeElement(nodeEle, nodeId);
		}

		// create children graph element
		Element graphEle = null;
		NavNodeView nv = (NavNodeView) view.getNodeView(nodeId);
		// if node is not basic...
		if (!isBasic(nodeId)) {
			// create child graph element
			graphEle = dom.createElement("graph");
			// A child graph takes its node's id plus one colon, for example "n5::n7:", so it stays
			// distinct from the node id and from the "::" separator.
			graphEle.setAttribute("id", id + ":");
			graphEle.setAttribute("edgedefault", "undirected");
			nodeEle.appendChild(graphEle);
		}
		Iterator childrenIt = nv.getChildrenIterator();
		while (childrenIt.hasNext()) {

			PNode pNode = (PNode) childrenIt.next();
			if (pNode instanceof NavNodeView) {
				NavNodeView child = (NavNodeView) pNode;
				// TODO: do I have to check if child is !basic here?
				if (!isBasic(nodeId))
					graphEle.appendChild(addNodeElements(
							child.getRootGraphIndex(), id));
			}
		}
		mainGraphEle.appendChild(nodeEle);

		// The caller attaches the returned element inside the parent's child graph.
		return nodeEle;
	}

	private void addEdgeElements() {
		NavEdgeView ev = null;
		Iterator edgeIt = view.getEdgeViewsIterator();
		while (edgeIt.hasNext()) {
			ev = (NavEdgeView) edgeIt.next();

			// create edge element with source/target attributes
			String id = null;

			// check if source node is present at root graph
			int sourceId = ev.getSourceNode(false).getRootGraphIndex();
			// Endpoints that were never written as nodes fall back to their direct parent, one
			// level only. If that parent is also absent, the lookup yields no id.
			if (graphmlNodeIDs.containsKey(sourceId)) {
				id = graphmlNodeIDs.get(sourceId);
			} else {
				// if source node is inside a non-basic node, get its ancestor
				// in root graph and reference it instead
				sourceId = ((NavNodeView) ((NavNodeView) view
						.getNodeView(sourceId)).getParent()).getRootGraphIndex();
				id = graphmlNodeIDs.get(sourceId);
				// TODO: check if still necessary (after ged from Lower Abstr.
				// methods)
			}
			Element edgeEle = dom.createElement("edge");
			edgeEle.setAttribute("source", id);

			// check if target node is present at root graph
			int targetId = ev.getTargetNode(false).getRootGraphIndex();
			if (graphmlNodeIDs.containsKey(targetId)) {
				id = graphmlNodeIDs.get(targetId);
			} else {
				targetId = ((NavNodeView) ((NavNodeView) view
						.getNodeView(targetId)).getParent())
						.getRootGraphIndex();
				id = graphmlNodeIDs.get(targetId);
				// TODO: check if still necessary (after ged from Lower Abstr.
				// methods)
			}
			edgeEle.setAttribute("target", id);

			if (addDataAttributes) {
				// add data to this edge element
				addDataToEdgeElement(edgeEle, ev.getRootGraphIndex());
			}

			// update Graph element with generated edge element
			if (!edgeEle.getAttribute("source").equals("")
					&& !edgeEle.getAttribute("target").equals(""))
				mainGraphEle.appendChild(edgeEle);
		}
	}

	/**
	 * Prints the XML document to file.
	 */
	private boolean printToFile() {
		// Failures here are printed and give false, which writeGraphML passes on to its caller.
		try {
			// print
			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer tr = tf.newTransformer();
			tr.setOutputProperty(OutputKeys.INDENT, "yes");
			tr.setOutputProperty(OutputKeys.METHOD, "xml");
			// This namespaced output property sets a three-space indent. Because the name is
			// namespaced, a transformer that does not recognise it ignores it instead of rejecting
			// it.
			tr.setOutputProperty("{http://xml.apache.org/xslt}indent-amount",
					"3");
			FileOutputStream out = new FileOutputStream(file);
			try {
				tr.transform(new DOMSource(dom), new StreamResult(out));
			} finally {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return true;

		} catch (TransformerConfigurationException e) {
			e.printStackTrace();
		} catch (TransformerFactoryConfigurationError e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (TransformerException e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean isBasic(int nodeId) {
		NavNodeView nv = (NavNodeView) view.getNodeView(nodeId);
		// And/Or nodes count as basic whatever their module says, so they never get a nested child
		// graph.
		if (nv.getAttributeValue("PromotClass").equals("And")
				|| nv.getAttributeValue("PromotClass").equals("Or"))
			return true;
		else
			return nv.isModuleNodeBasic();
	}

	/**
	 * Adds data attributes to node element with appropriate data definition
	 * elements.
	 * 
	 * @param nodeEle
	 */
	protected void addDataToNodeElement(Element nodeEle, int nodeId) {

		String nodeX = null;
		String nodeY = null;
		String nodeHeight = null;
		String nodeWidth = null;
		String nodeScale = null;
		String nodeName = null;
		String nodeNameHier = null;
		String nodeShape = null;
		NavNodeView nv = (NavNodeView) view.getNodeView(nodeId);
		PBounds bounds = nv.getBounds();
		PBounds gBounds = nv.getGlobalBounds();

		// These should always be in the global view
		if (dataFormat == CHISIO_DATA_FORMAT) {
			// Chisio receives whole numbers; the int cast truncates toward zero, so 12.7 becomes
			// 12 and -3.9 becomes -3.
			nodeX = String.valueOf((int) gBounds.getX());
			nodeY = String.valueOf((int) gBounds.getY());
			nodeWidth = String.valueOf((int) gBounds.getWidth());
			nodeHeight = String.valueOf((int) gBounds.getHeight());

		} else if (dataFormat == YFILES_DATA_FORMAT) {
			nodeX = String.valueOf(gBounds.getX());
			nodeY = String.valueOf(gBounds.getY());
			nodeWidth = String.valueOf(gBounds.getWidth());
			nodeHeight = String.valueOf(gBounds.getHeight());
		} else if (dataFormat == EXPLORER_DATA_FORMAT) {
			// x/y in the global view, width/height from the local bounds
			nodeX = String.valueOf(gBounds.getX());
			nodeY = String.valueOf(gBounds.getY());
			nodeWidth = String.valueOf(bounds.getWidth());
			nodeHeight = String.valueOf(bounds.getHeight());

		} else { // general format, need to let the user choose if wants the
					// global or the local view stuff
			nodeX = String.valueOf(gBounds.getX());
			nodeY = String.valueOf(gBounds.getY());
			nodeWidth = String.valueOf(gBounds.getWidth());
			nodeHeight = String.valueOf(gBounds.getHeight());
		}

		// These should always be in the global view
		nodeName = (String) nv.getAttributeValue("PromotName");
		nodeNameHier = nv.getHierarchicalName();

		byte ginyShape = NodeShape.getGinyShape((byte) nv.getShape());
		nodeShape = NodeShape.getNodeShapeText(ginyShape);

		Color color = (Color) nv.getPaint();
		// Alpha is masked off so only the RGB bits are formatted, and %06x keeps leading zeros;
		// for example opaque red 0xFFFF0000 becomes "#ff0000" and opaque blue becomes "#0000ff"
		// rather than "#ff".
		String fillColor = String.format("#%06x",
				color.getRGB() & 0x00ffffff);
		color = (Color) nv.getBorderPaint();
		String borderColor = String.format("#%06x",
				color.getRGB() & 0x00ffffff);
		float bw = nv.getBorderWidth();
		String borderWidth = String.valueOf(bw);
		// Scale is written separately because the geometry values above do not carry it.
		nodeScale = String.valueOf(nv.getScale());

		// place each data element in a new data tag
		// TODO: complete this information
		if (dataFormat == EXPLORER_DATA_FORMAT) {
			Element dataEle = dom.createElement("node.data");
			dataEle.setAttribute("key", "name");
			Text dataText = dom.createTextNode(nodeName);
			dataEle.appendChild(dataText);
			nodeEle.appendChild(dataEle);

			dataEle = dom.createElement("node.data");
			dataEle.setAttribute("key", "hname");
			dataText = dom.createTextNode(nodeNameHier);
			dataEle.appendChild(dataText);
			nodeEle.appendChild(dataEle);

			dataEle = dom.createElement("node.data");
			dataEle.setAttribute("key", "x");
			dataText = dom.createTextNode(nodeX);
			dataEle.appendChild(dataText);
			nodeEle.appendChild(dataEle);

			dataEle = dom.createElement("node.data");
			dataEle.setAttribute("key", "y");
			dataText = dom.createTextNode(nodeY);
			dataEle.appendChild(dataText);
			nodeEle.appendChild(dataEle);

			dataEle = dom.createElement("node.data");
			dataEle.setAttribute("key", "width");
			dataText = dom.createTextNode(nodeWidth);
			dataEle.appendChild(dataText);
			nodeEle.appendChild(dataEle);

			dataEle = dom.createElement("node.data");
			dataEle.setAttribute("key", "height");
			dataText = dom.createTextNode(nodeHeight);
			dataEle.appendChild(dataText);
			nodeEle.appendChild(dataEle);

			dataEle = dom.createElement("node.data");
			dataEle.setAttribute("key", "scale");
			dataText = dom.createTextNode(nodeScale);
			dataEle.appendChild(dataText);
			nodeEle.appendChild(dataEle);
		}

		if (dataFormat == CHISIO_DATA_FORMAT) {
			Element dataEle = dom.createElement("data");
			dataEle.setAttribute("key", "text");
			Text dataText = dom.createTextNode(nodeName);
			dataEle.appendChild(dataText);
			nodeEle.appendChild(dataEle);

			dataEle = dom.createElement("data");
			dataEle.setAttribute("key", "x");
			dataText = dom.createTextNode(nodeX);
			dataEle.appendChild(dataText);
			nodeEle.appendChild(dataEle);

			dataEle = dom.createElement("data");
			dataEle.setAttribute("key", "y");
			dataText = dom.createTextNode(nodeY);
			dataEle.appendChild(dataText);
			nodeEle.appendChild(dataEle);

			dataEle = dom.createElement("data");
			dataEle.setAttribute("key", "width");
			dataText = dom.createTextNode(nodeWidth);
			dataEle.appendChild(dataText);
			nodeEle.appendChild(dataEle);

			dataEle = dom.createElement("data");
			dataEle.setAttribute("key", "height");
			dataText = dom.createTextNode(nodeHeight);
			dataEle.appendChild(dataText);
			nodeEle.appendChild(dataEle);
		} else if (dataFormat == YFILES_DATA_FORMAT) {
			Element dataEle = dom.createElement("data");
			dataEle.setAttribute("key", "d0");
			nodeEle.appendChild(dataEle);

			String iconString = ((String) nv
					.getAttributeValue("IconPath"));
			Element shapeEle;
			// The same condition is repeated below: an ImageNode gets a y:Image child and a
			// ShapeNode gets a y:Shape child. Both checks must stay in step.
			if (nv.getIconable() && !iconString.equals(""))
				shapeEle = dom.createElement("y:ImageNode");
			else
				shapeEle = dom.createElement("y:ShapeNode");
			shapeEle.setAttribute("key", "d0");
			dataEle.appendChild(shapeEle);

			// generate geometry tag
			Element ele = dom.createElement("y:Geometry");
			ele.setAttribute("x", nodeX);
			ele.setAttribute("y", nodeY);
			ele.setAttribute("width", nodeWidth);
			ele.setAttribute("height", nodeHeight);
			shapeEle.appendChild(ele);

			// generate fill tag
			ele = dom.createElement("y:Fill");
			ele.setAttribute("color", fillColor);
			ele.setAttribute("transparent", "false");
			shapeEle.appendChild(ele);

			// generate border style tag
			ele = dom.createElement("y:BorderStyle");
			ele.setAttribute("type", "line");
			ele.setAttribute("width", borderWidth);
			ele.setAttribute("color", borderColor);
			shapeEle.appendChild(ele);

			// generate node label
			ele = dom.createElement("y:NodeLabel");
			ele.setAttribute("x", nodeX);
			ele.setAttribute("y", nodeY);
			ele.setAttribute("width", nodeWidth);
			ele.setAttribute("height", nodeHeight);
			ele.setAttribute("visible", "true");
			ele.setAttribute("alignment", "top");
			ele.setAttribute("fontFamily", "Dialog");
			ele.setAttribute("fontSize", "10");
			ele.setAttribute("fontStyle", "plain");
			ele.setAttribute("textColor", "#000000");
			ele.setAttribute("hasBackgroundColor", "false");
			ele.setAttribute("hasLineColor", "false");
			ele.setAttribute("modelName", "internal");
			ele.setAttribute("modelPosition", "c");
			ele.setAttribute("autoSizePolicy", "content");
			Text eleText = dom.createTextNode(nodeName);
			ele.appendChild(eleText);
			shapeEle.appendChild(ele);

			if (nv.getIconable() && !iconString.equals("")) {
				ele = dom.createElement("y:Image");
				ele.setAttribute("href", iconString);
				shapeEle.appendChild(ele);
			} else {
				// generate shape tag
				ginyShape = NodeShape.getGinyShape((byte) nv.getShape());
				String shapeString = NodeShape.getYFilesName(ginyShape);
				ele = dom.createElement("y:Shape");
				ele.setAttribute("type", shapeString);
				shapeEle.appendChild(ele);
			}

			// add Url and Description keys and empty values
			dataEle = dom.createElement("data");
			// The url key is written with an empty value so every yFiles node carries both
			// declared string keys.
			dataEle.setAttribute("key", "d1");
			nodeEle.appendChild(dataEle);
			Text dataText = dom.createTextNode("");
			dataEle.appendChild(dataText);
			dataEle = dom.createElement("data");
			dataEle.setAttribute("key", "d2");
			nodeEle.appendChild(dataEle);
			// The description packs three values separated by newlines, for example
			// "name=A\nhname=top.A\nscale=1.0".
			dataText = dom.createTextNode("name=" + nodeName + "\n"
					+ "hname=" + nodeNameHier + "\n" + "scale=" + nodeScale);
			dataEle.appendChild(dataText);
		}
	}

	/**
	 * Adds data attributes to edge element with appropriate data definition
	 * elements.
	 * 
	 * @param edgeEle
	 */
	protected void addDataToEdgeElement(Element edgeEle, int edgeId) {

		NavEdgeView ev = (NavEdgeView) view.getEdgeView(edgeId);
		List handles = ev.getBend().getHandles();

		// place each data element in a new data tag
		// TODO: complete this information
		if (dataFormat == EXPLORER_DATA_FORMAT) {

			// TODO: complete this information
			String id = Integer.toString(ev.getRootGraphIndex());
			// Explorer edges are named by their root-graph index, for example index 12 gives id
			// "e12".
			edgeEle.setAttribute("id", "e" + id);
			String sourceHname = ev.getSourceNode().getHierarchicalName();
			edgeEle.setAttribute("sourceHname", sourceHname);
			String targetHname = ev.getTargetNode().getHierarchicalName();
			edgeEle.setAttribute("targetHname", targetHname);

			Element polyLineEle = dom.createElement("PolyLineEdge");
			edgeEle.appendChild(polyLineEle);

			for (int i = 0; i < handles.size(); i++) {

				Point2D handle = (Point2D) handles.get(i);
				// Piccolo converts the passed point in place, so the coordinates read next are in
				// global space.
				ev.localToGlobal(handle);
				String xString = String.valueOf(handle.getX());
				String yString = String.valueOf(handle.getY());

				Element pointEle = dom.createElement("Point");
				polyLineEle.appendChild(pointEle);

				Element dataEle = dom.createElement("edge.data");
				dataEle.setAttribute("key", "x");
				Text dataText = dom.createTextNode(xString);
				dataEle.appendChild(dataText);
				pointEle.appendChild(dataEle);

				dataEle = dom.createElement("edge.data");
				dataEle.setAttribute("key", "y");
				dataText = dom.createTextNode(yString);
				dataEle.appendChild(dataText);
				pointEle.appendChild(dataEle);
			}

		} else if (dataFormat == YFILES_DATA_FORMAT) {

			Element dataEle = dom.createElement("data");
			dataEle.setAttribute("key", "d3");
			edgeEle.appendChild(dataEle);

			Element polyLineEle = dom.createElement("y:PolyLineEdge");
			dataEle.appendChild(polyLineEle);

			Element pathEle = dom.createElement("y:Path");
			// Source and target offsets are all zero; only the bend points below shape the path.
			pathEle.setAttribute("sx", "0.0");
			pathEle.setAttribute("sy", "0.0");
			pathEle.setAttribute("tx", "0.0");
			pathEle.setAttribute("ty", "0.0");
			polyLineEle.appendChild(pathEle);

			for (int i = 0; i < handles.size(); i++) {
				Point2D handle = (Point2D) handles.get(i);
				ev.localToGlobal(handle);
				String xString = String.valueOf(handle.getX());
				String yString = String.valueOf(handle.getY());

				Element pointEle = dom.createElement("y:Point");
				pointEle.setAttribute("x", xString);
				pointEle.setAttribute("y", yString);
				pathEle.appendChild(pointEle);
			}

			// Stroke colour uses the same alpha-free six-digit hex form as node colours.
			Color color = (Color) ev.getStrokePaint();
			String colorString = String.format("#%06x",
					color.getRGB() & 0x00ffffff);
			float width = ev.getStrokeWidth();
			String widthString = String.valueOf(width);
			PFixedWidthStroke stroke = (PFixedWidthStroke) ev.getStroke();
			String typeString = "line";
			float[] dashDotted = { 2.0f, 2.0f };
			float[] dashDashed = { 9.0f, 3.0f };
			// The dash pattern must match exactly: {2,2} is written as "dotted", {9,3} as
			// "dashed", and any other pattern, or none, as "line". The cast above requires the
			// edge stroke to be a PFixedWidthStroke.
			if (Arrays.equals(stroke.getDashArray(), dashDotted))
				typeString = "dotted";
			else if (Arrays.equals(stroke.getDashArray(), dashDashed))
				typeString = "dashed";

			Element lineStyleEle = dom.createElement("y:LineStyle");
			lineStyleEle.setAttribute("color", colorString);
			lineStyleEle.setAttribute("width", widthString);
			lineStyleEle.setAttribute("type", typeString);
			polyLineEle.appendChild(lineStyleEle);

			String sourceArrowString = Arrow
					.getYFilesName(ev.getSourceEdgeEnd());
			String targetArrowString = Arrow
					.getYFilesName(ev.getTargetEdgeEnd());

			Element arrowEle = dom.createElement("y:Arrows");
			arrowEle.setAttribute("source", sourceArrowString);
			arrowEle.setAttribute("target", targetArrowString);
			polyLineEle.appendChild(arrowEle);

			// bend style tag
			Element bendEle = dom.createElement("y:BendStyle");
			bendEle.setAttribute("smoothed", "false");
			polyLineEle.appendChild(bendEle);

			// add Url and Description keys and empty values
			dataEle = dom.createElement("data");
			// Edges likewise get empty url and description values for keys d4 and d5.
			dataEle.setAttribute("key", "d4");
			edgeEle.appendChild(dataEle);
			Text dataText = dom.createTextNode("");
			dataEle.appendChild(dataText);
			dataEle = dom.createElement("data");
			dataEle.setAttribute("key", "d5");
			edgeEle.appendChild(dataEle);
			dataText = dom.createTextNode("");
			dataEle.appendChild(dataText);
		}
	}
}
