/*
 * Loads node positions, sizes and scales and edge bend points from a GraphML file into two maps,
 * then moves the existing node and edge views of a view to match; it creates no graph elements.
 * State is kept between calls: read fills nodeLayouts and edgeLayouts, layout consumes them, and
 * initialize and finish drop them. setView must come before read, because read takes the root
 * graph from the view; layout(view) sets the view itself.
 */
package org.velnevio.dcts.promot.viznav.data.io.graphml;

import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.util.PBounds;

import java.awt.geom.Point2D;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.velnevio.dcts.promot.viznav.NavBend;
import org.velnevio.dcts.promot.viznav.NavEdgeView;
import org.velnevio.dcts.promot.viznav.NavGraphView;
import org.velnevio.dcts.promot.viznav.NavNodeView;
import org.velnevio.dcts.promot.viznav.NavRootGraph;
import org.velnevio.dcts.promot.viznav.data.io.AbstractGraphReader;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads a layout in the explorer GraphML dialect written by GraphmlWriter (EXPLORER_DATA_FORMAT)
 * and applies it to the current view. Nodes are matched by hierarchical name, edges by the
 * hierarchical names of their end nodes; entries without a match are reported and skipped.
 */
public class GraphmlReader extends AbstractGraphReader implements GraphmlConstants {

	private NavGraphView view;

	// node hname -> {x, y, width, height, scale}; x/y global, width/height local
	private Map<String, double[]> nodeLayouts;
	// "sourceHname->targetHname" -> bend point lists in global coordinates, in file order
	private Map<String, LinkedList<List<Point2D>>> edgeLayouts;

	public GraphmlReader(File file) {
		super(file.getAbsolutePath());
	}

	public void setView(NavGraphView view) {
		this.view = view;
	}

	/**
	 * Forgets any layout read before; layout() applies only a layout that was read completely.
	 */
	@Override
	public void initialize() {
		nodeLayouts = null;
		edgeLayouts = null;
	}

	@Override
	public NavRootGraph read() throws Exception {
		Document dom = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(fileName));
		// Filled as locals and stored in the fields only at the end, so a parse error or malformed
		// number thrown out of read leaves the fields as they were.
		Map<String, double[]> nodeLayouts = new HashMap<String, double[]>();
		Map<String, LinkedList<List<Point2D>>> edgeLayouts = new HashMap<String, LinkedList<List<Point2D>>>();

		NodeList nodes = dom.getElementsByTagName(NODE);
		for (int i = 0; i < nodes.getLength(); i++) {
			Map<String, String> data = getData((Element) nodes.item(i), NODE_DATA);
			String hname = data.get(KEY_HNAME);
			if (hname == null) {
				continue;
			}
			// Slots follow keys: x, y, width, height, scale. An absent key becomes NaN, which
			// layout() treats as keeping the current value. A repeated hname overwrites the
			// earlier entry.
			double[] layout = new double[5];
			String[] keys = { KEY_X, KEY_Y, KEY_WIDTH, KEY_HEIGHT, KEY_SCALE };
			for (int j = 0; j < keys.length; j++) {
				String value = data.get(keys[j]);
				layout[j] = value == null ? Double.NaN : Double.parseDouble(value.trim());
			}
			nodeLayouts.put(hname, layout);
		}

		NodeList edges = dom.getElementsByTagName(EDGE);
		for (int i = 0; i < edges.getLength(); i++) {
			Element edge = (Element) edges.item(i);
			// The key is direction-sensitive; layout() builds the same string from each edge
			// view's source and target names.
			String key = edge.getAttribute(ATTR_SOURCE_HNAME) + "->" + edge.getAttribute(ATTR_TARGET_HNAME);
			List<Point2D> points = new ArrayList<Point2D>();
			NodeList pointList = edge.getElementsByTagName(POINT);
			for (int j = 0; j < pointList.getLength(); j++) {
				Map<String, String> data = getData((Element) pointList.item(j), EDGE_DATA);
				// Every Point needs both x and y data; a missing one makes read throw.
				points.add(new Point2D.Double(Double.parseDouble(data.get(KEY_X).trim()), Double.parseDouble(data.get(KEY_Y).trim())));
			}
			if (!edgeLayouts.containsKey(key)) {
				edgeLayouts.put(key, new LinkedList<List<Point2D>>());
			}
			// Edges with the same end nodes queue their point lists in file order, and layout()
			// hands them out one per edge view.
			edgeLayouts.get(key).add(points);
		}
		// The edge count is the number of edge elements, not of distinct keys.
		System.out.println("GraphmlReader: read " + nodeLayouts.size() + " nodes and " + edges.getLength() + " edges from " + fileName);
		this.nodeLayouts = nodeLayouts;
		this.edgeLayouts = edgeLayouts;

		// Uses the view set before; read on a reader without a view throws NullPointerException.
		setRootGraph((NavRootGraph) view.getRootGraph());
		return getRootGraph();
	}

	/** The key/value pairs of the direct data children of an element. */
	private Map<String, String> getData(Element element, String dataTag) {
		Map<String, String> data = new HashMap<String, String>();
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
			// Only direct children count, so data of nested elements stay out of the parent's map;
			// a repeated key keeps the last text.
			if (child instanceof Element && child.getNodeName().equals(dataTag)) {
				data.put(((Element) child).getAttribute(ATTR_KEY), child.getTextContent());
			}
		}
		return data;
	}

	@Override
	public void layout(NavGraphView view) {
		setView(view);
		layout();
	}

	/**
	 * Applies the layout read before; parents are placed before their children.
	 */
	public void layout() {
		// Does nothing before a successful read or after finish.
		if (view == null || nodeLayouts == null) {
			return;
		}
		int missing = 0;
		List<NavNodeView> nodeViews = new ArrayList<NavNodeView>(view.getNodeViewsList());
		// Sorting by level places a parent before its children, because a child's offset is
		// computed in its parent's coordinates and would shift if the parent moved afterwards.
		Collections.sort(nodeViews, new Comparator<NavNodeView>() {
			public int compare(NavNodeView n1, NavNodeView n2) {
				return n1.getHierarchicalLevel() - n2.getHierarchicalLevel();
			}
		});
		for (NavNodeView nv : nodeViews) {
			double[] layout = nodeLayouts.get(nv.getHierarchicalName());
			if (layout == null) {
				System.out.println("GraphmlReader: no layout for node " + nv.getHierarchicalName());
				missing++;
				continue;
			}
			if (!Double.isNaN(layout[4])) {
				// Scale is set first because the offset below multiplies by getScale.
				nv.setScale(layout[4]);
			}
			// the written bounds include the stroke, so sizes within a unit are kept
			if (!Double.isNaN(layout[2]) && Math.abs(nv.getWidth() - layout[2]) > 1) {
				nv.setWidth(layout[2]);
			}
			if (!Double.isNaN(layout[3]) && Math.abs(nv.getHeight() - layout[3]) > 1) {
				nv.setHeight(layout[3]);
			}
			if (!Double.isNaN(layout[0]) && !Double.isNaN(layout[1])) {
				PNode parent = nv.getParent();
				Point2D corner = parent.globalToLocal(new Point2D.Double(layout[0], layout[1]));
				PBounds bounds = nv.getBoundsReference();
				// Puts the scaled top-left of the bounds on the read corner: corner (100, 50) in
				// parent coordinates, scale 2 and bounds origin (5, 3) give offset (90, 44).
				nv.setOffset(corner.getX() - nv.getScale() * bounds.getX(), corner.getY() - nv.getScale() * bounds.getY());
			}
		}

		Iterator edgeIt = view.getEdgeViewsIterator();
		while (edgeIt.hasNext()) {
			NavEdgeView ev = (NavEdgeView) edgeIt.next();
			String key = ev.getSourceNode().getHierarchicalName() + "->" + ev.getTargetNode().getHierarchicalName();
			LinkedList<List<Point2D>> candidates = edgeLayouts.get(key);
			if (candidates == null || candidates.isEmpty()) {
				System.out.println("GraphmlReader: no layout for edge " + key);
				missing++;
				continue;
			}
			// Taking the first list removes it, so parallel edges each get a different one.
			List<Point2D> points = candidates.removeFirst();
			NavBend bend = (NavBend) ev.getBend();
			bend.removeAllHandles();
			for (int i = 0; i < points.size(); i++) {
				// globalToLocal changes the point it is given, so a clone keeps the stored list in
				// global coordinates for the second pass.
				bend.addHandle(ev.globalToLocal((Point2D) points.get(i).clone()));
			}
			// addHandle inserts by nearest segment, so the points are put back in file order
			for (int i = 0; i < points.size(); i++) {
				bend.moveHandle_internal(i, ev.globalToLocal((Point2D) points.get(i).clone()));
			}
			ev.updateEdgeView();
		}
		if (missing > 0) {
			System.out.println("GraphmlReader: " + missing + " elements of the view had no layout in " + fileName);
		}
		view.getCanvas().repaint();
	}

	@Override
	public void finish() {
		nodeLayouts = null;
		edgeLayouts = null;
	}
}
