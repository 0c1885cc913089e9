// Stand-in for the phoebe class phoebe.PGraphView (written from the program's calls).
package phoebe;

import cern.colt.list.IntArrayList;
import cern.colt.map.OpenIntObjectHashMap;

import edu.umd.cs.piccolo.PCanvas;
import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.event.PBasicInputEventHandler;
import edu.umd.cs.piccolo.event.PInputEventListener;

import giny.model.Edge;
import giny.model.GraphPerspective;
import giny.model.RootGraph;
import giny.view.EdgeView;
import giny.view.GraphView;
import giny.view.NodeView;

import java.awt.Color;
import java.awt.Paint;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;

/**
 * A Piccolo view of a graph perspective. Node and edge views are registered in nodeViewMap and
 * edgeViewMap under their root index; every method taking an index also accepts the positive
 * perspective index. Per-element property data (see NODE_DEFAULTS, EDGE_DEFAULTS) is kept by
 * root index as well. The canvas is always reached through getCanvas().
 */
public class PGraphView implements GraphView {
	public static final double DEFAULT_X = 0, DEFAULT_Y = 0;

	protected GraphPerspective perspective;
	protected String identifier;
	protected JComponent viewComponent;
	protected PLayer nodeLayer, edgeLayer, objectLayer;
	protected boolean firePiccoloEvents = true;
	protected OpenIntObjectHashMap nodeViewMap, edgeViewMap;
	protected HashMap contextMenuStore;
	/**
	 * Node slots: 0 x, 1 y, 2 shape, 3 fill paint, 4 selected paint, 5 border paint, 6 border
	 * width, 7 width, 8 height, 9 label text.
	 */
	protected Object[] NODE_DEFAULTS;
	/**
	 * Edge slots: 0 source node, 1 target node, 2 stroke width, 3 line type, 4 stroke paint,
	 * 5 selected paint, 6 source end type, 7 its paint, 8 its selected paint, 9 target end type,
	 * 10 its paint, 11 its selected paint.
	 */
	protected Object[] EDGE_DEFAULTS;

	private PCanvas canvas;
	private final OpenIntObjectHashMap nodeData = new OpenIntObjectHashMap(), edgeData = new OpenIntObjectHashMap();
	private final Set<NodeView> selectedNodes = new LinkedHashSet<NodeView>();
	private final PInputEventListener selectionHandler = new PBasicInputEventHandler();

	public PGraphView(GraphPerspective perspective) {
		this(null, perspective, true);
	}

	public PGraphView(String identifier, GraphPerspective perspective) {
		this(identifier, perspective, true);
	}

	public PGraphView(String identifier, GraphPerspective perspective, boolean setup) {
		this.identifier = identifier;
		this.perspective = perspective;
		initializePGraphView(setup);
	}

	/** Builds canvas, layers, view maps and defaults, then the views if setup is true. */
	protected void initializePGraphView(boolean setup) {
		canvas = new PCanvas();
		viewComponent = canvas;
		nodeLayer = new PLayer();
		edgeLayer = new PLayer();
		objectLayer = new PLayer();
		getCanvas().getLayer().addChild(edgeLayer);
		getCanvas().getLayer().addChild(nodeLayer);
		getCanvas().getLayer().addChild(objectLayer);
		nodeViewMap = new OpenIntObjectHashMap();
		edgeViewMap = new OpenIntObjectHashMap();
		contextMenuStore = new HashMap();
		NODE_DEFAULTS = new Object[] { DEFAULT_X, DEFAULT_Y, 6, Color.white, Color.yellow, Color.black, 1f, 20.0,
				20.0, "" };
		EDGE_DEFAULTS = new Object[] { 0, 0, 1f, 2, Color.black, Color.red, 0, Color.black, Color.red, 0,
				Color.black, Color.red };
		if (setup)
			createViewableObjects();
	}

	/** Creates one view per node and edge of the perspective. */
	protected void createViewableObjects() {
		int[] nodes = perspective.getNodeIndicesArray();
		for (int i = 0; i < nodes.length; i++) {
			setAllNodePropertyData(nodes[i], NODE_DEFAULTS.clone());
			PNodeView nv = new PNodeView(nodes[i], this, Double.MAX_VALUE, Double.MAX_VALUE, Integer.MAX_VALUE,
					null, null, null, Float.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE, null);
			nodeViewMap.put(nodes[i], nv);
			addToNodeLayer(nv);
		}
		int[] edges = perspective.getEdgeIndicesArray();
		for (int i = 0; i < edges.length; i++)
			addEdgeView(edges[i]);
	}

	/** Creates and registers the view of an edge whose end nodes have views. */
	public EdgeView addEdgeView(int edge) {
		int r = edgeRoot(edge);
		Object[] data = EDGE_DEFAULTS.clone();
		data[0] = getRootGraph().getEdgeSourceIndex(r);
		data[1] = getRootGraph().getEdgeTargetIndex(r);
		setAllEdgePropertyData(r, data);
		PEdgeView ev = new PEdgeView(r, this, Float.MAX_VALUE, Integer.MAX_VALUE, null, null, Integer.MAX_VALUE,
				null, null, Integer.MAX_VALUE, null, null);
		edgeViewMap.put(r, ev);
		addToEdgeLayer(ev);
		return ev;
	}

	protected void ensureNodeSelectionCapacity() {
	}

	protected void ensureEdgeSelectionCapacity() {
	}

	public PCanvas getCanvas() {
		return canvas;
	}

	public JComponent getComponent() {
		return viewComponent;
	}

	public PLayer getNodeLayer() {
		return nodeLayer;
	}

	public void addToNodeLayer(PNode n) {
		nodeLayer.addChild(n);
	}

	public void addToEdgeLayer(PNode n) {
		edgeLayer.addChild(n);
	}

	public GraphPerspective getGraphPerspective() {
		return perspective;
	}

	public RootGraph getRootGraph() {
		return perspective.getRootGraph();
	}

	public boolean setIdentifier(String id) {
		identifier = id;
		return true;
	}

	int nodeRoot(int i) {
		return i > 0 ? perspective.getRootGraphNodeIndex(i) : i;
	}

	int edgeRoot(int i) {
		return i > 0 ? perspective.getRootGraphEdgeIndex(i) : i;
	}

	// ---- property data

	public void setAllNodePropertyData(int node, Object[] data) {
		nodeData.put(nodeRoot(node), data);
	}

	public void setAllEdgePropertyData(int edge, Object[] data) {
		edgeData.put(edgeRoot(edge), data);
	}

	/** The node's data, created from NODE_DEFAULTS when missing. */
	Object[] nodeData(int node) {
		return data(nodeData, nodeRoot(node), NODE_DEFAULTS);
	}

	Object[] edgeData(int edge) {
		return data(edgeData, edgeRoot(edge), EDGE_DEFAULTS);
	}

	private static Object[] data(OpenIntObjectHashMap map, int r, Object[] defaults) {
		Object[] d = (Object[]) map.get(r);
		if (d == null)
			map.put(r, d = defaults.clone());
		return d;
	}

	/** Writes the given arguments into the data, except MAX_VALUE and null (meaning "keep"). */
	static void merge(Object[] data, Object[] given) {
		for (int i = 0; i < given.length; i++)
			if (given[i] != null && !given[i].equals(Double.MAX_VALUE) && !given[i].equals(Integer.MAX_VALUE)
					&& !given[i].equals(Float.MAX_VALUE))
				data[i] = given[i];
	}

	private static Object slot(OpenIntObjectHashMap map, int r, int slot) {
		Object[] d = (Object[]) map.get(r);
		return d == null || slot < 0 || slot >= d.length ? null : d[slot];
	}

	public int getNodeIntProperty(int node, int slot) {
		Object v = slot(nodeData, nodeRoot(node), slot);
		return v instanceof Number ? ((Number) v).intValue() : 0;
	}

	public int getEdgeIntProperty(int edge, int slot) {
		Object v = slot(edgeData, edgeRoot(edge), slot);
		return v instanceof Number ? ((Number) v).intValue() : 0;
	}

	public float getEdgeFloatProperty(int edge, int slot) {
		Object v = slot(edgeData, edgeRoot(edge), slot);
		return v instanceof Number ? ((Number) v).floatValue() : 0;
	}

	public Object getEdgeObjectProperty(int edge, int slot) {
		return slot(edgeData, edgeRoot(edge), slot);
	}

	public void setEdgeIntProperty(int edge, int slot, int value) {
		edgeData(edge)[slot] = value;
	}

	// ---- views

	public NodeView getNodeView(int node) {
		return (NodeView) nodeViewMap.get(nodeRoot(node));
	}

	public EdgeView getEdgeView(int edge) {
		return (EdgeView) edgeViewMap.get(edgeRoot(edge));
	}

	public EdgeView getEdgeView(Edge edge) {
		return getEdgeView(edge.getRootGraphIndex());
	}

	/** A snapshot of the map's views in creation order (root index -1, -2, ...). */
	private static List views(OpenIntObjectHashMap map) {
		IntArrayList keys = map.keys();
		keys.sort();
		List result = new ArrayList(keys.size());
		for (int i = keys.size() - 1; i >= 0; i--)
			result.add(map.get(keys.get(i)));
		return result;
	}

	public Iterator getNodeViewsIterator() {
		return views(nodeViewMap).iterator();
	}

	public Iterator getEdgeViewsIterator() {
		return views(edgeViewMap).iterator();
	}

	public List getNodeViewsList() {
		return views(nodeViewMap);
	}

	public List getEdgeViewsList() {
		return views(edgeViewMap);
	}

	public int nodeCount() {
		return nodeViewMap.size();
	}

	public int edgeCount() {
		return edgeViewMap.size();
	}

	public int getNodeViewCount() {
		return nodeViewMap.size();
	}

	/** Unregisters the node view and the views of its edges, and detaches them from the scene. */
	public NodeView removeNodeView(int node) {
		int r = nodeRoot(node);
		PNodeView nv = (PNodeView) nodeViewMap.get(r);
		if (nv == null)
			return null;
		for (Iterator i = getEdgeViewsIterator(); i.hasNext();) {
			PEdgeView ev = (PEdgeView) i.next();
			if (ev.source == nv || ev.target == nv)
				removeEdgeView(ev.rootGraphIndex);
		}
		nodeViewMap.removeKey(r);
		selectedNodes.remove(nv);
		nv.removeFromParent();
		return nv;
	}

	/** Unregisters the edge view, stops it following its end nodes and detaches it. */
	public EdgeView removeEdgeView(int edge) {
		int r = edgeRoot(edge);
		PEdgeView ev = (PEdgeView) edgeViewMap.get(r);
		if (ev == null)
			return null;
		edgeViewMap.removeKey(r);
		if (ev.source != null)
			((PNode) ev.source).removePropertyChangeListener(ev);
		if (ev.target != null)
			((PNode) ev.target).removePropertyChangeListener(ev);
		ev.removeFromParent();
		return ev;
	}

	/** Redraws every edge and brings the bounds up to date. */
	public void updateView() {
		for (Iterator i = getEdgeViewsIterator(); i.hasNext();)
			((PEdgeView) i.next()).updateEdgeView();
		getCanvas().getLayer().getFullBoundsReference();
		getCanvas().repaint();
	}

	public Paint getBackgroundPaint() {
		return getCanvas().getCamera().getPaint();
	}

	// ---- selection

	public void nodeSelected(NodeView nv) {
		selectedNodes.add(nv);
		((PNode) nv).repaint();
	}

	public void nodeUnselected(NodeView nv) {
		selectedNodes.remove(nv);
		((PNode) nv).repaint();
	}

	public void edgeSelected(EdgeView ev) {
		((PNode) ev).repaint();
	}

	public void edgeUnselected(EdgeView ev) {
		((PNode) ev).repaint();
	}

	public List getSelectedNodes() {
		return new ArrayList(selectedNodes);
	}

	/** An inert handler; NavSquiggleLayer takes it off and puts it back on the canvas. */
	public PInputEventListener getSelectionHandler() {
		return selectionHandler;
	}
}
