/*
 * Holds the explorer's graph state: the root graph read from a Promot model, plus perspectives
 * built from node and edge index arrays and one view per perspective, both cached in maps keyed by
 * perspective id. create drives the whole setup in a fixed order, from reading the model through
 * layout to switching the view into hierarchy zoom. It must run before getView, getReader or
 * getCanvas return anything useful. Creating a perspective also creates and caches its view, so
 * later createView calls for that perspective return the cached view.
 */
package org.velnevio.dcts.promot.viznav;

import edu.umd.cs.piccolo.PCanvas;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;
import org.velnevio.dcts.promot.viznav.actions.HierarchyZoomAction;
import org.velnevio.dcts.promot.viznav.data.io.GraphReader;
import org.velnevio.dcts.promot.viznav.data.io.gef.PromotReader;
import org.velnevio.dcts.promot.viznav.visual.VisualMappingManager;
import org.velnevio.dcts.promot.viznav.visual.ui.VizMapUI;

/**
 * This class contains the GUI components for the visualisation (explorer)
 * mode.
 * 
 * @see org.velnevio.dcts.promot.viznav.NavExplorer
 */
public class NavNetworkPanel extends JPanel {

	/**
	 * Generated serial ID
	 */
	private static final long serialVersionUID = 8778569470510492410L;

	/**
	 * Set by create from the reader, or set to an empty graph by getRootGraph on first access.
	 */
	public NavRootGraph graph;
	protected NavGraphPerspective perspective;
	protected NavGraphView view;

	/**
	 * Both maps are keyed by perspective id and created on first access through their getters, so
	 * code should go through the getters rather than the fields.
	 */
	protected Map<String, NavGraphPerspective> perspectiveMap;
	protected Map<String, NavGraphView> viewMap;
	protected String currentPerspectiveId;
	protected String currentViewId;
	protected GraphReader reader;

	/**
	 * Returned for lookups that cannot be answered: an unknown perspective id, a null view id, or
	 * createView called with nullPerspective.
	 */
	protected NavGraphPerspective nullPerspective;
	protected NavGraphView nullView;
	protected PCanvas canvas;
	protected VisualMappingManager vizMapper;
	/**
	 * Static, so one value is shared by every panel instance.
	 */
	protected static VizMapUI vizMapUI;

	public void create(NavExplorer explorer, ModuleGraphModel model) {

		// create the reader for the Promot model
		this.reader = new PromotReader(model);

		// the readers have to be initialized
		this.reader.initialize();
		// A read failure is printed and then rethrown as an unchecked exception, so setup stops.
		try {
			this.graph = this.reader.read();
		} catch (Exception e) {
			System.err.println("Reader: Error reading Promot model \n");
			e.printStackTrace();
			throw new IllegalStateException("Reader: Error reading Promot model", e);
		}

		// A null index array aborts setup with NullPointerException before any perspective exists.
		int[] nodes = reader.getNodeIndicesArray();
		int[] edges = reader.getEdgeIndicesArray();
		if (nodes == null) {
			throw new NullPointerException("Reader returned: Nodes null!!!");
		}
		if (edges == null) {
			throw new NullPointerException("Reader returned: Edges null!!!");
		}

		// create the perspective
		this.perspective = this.createPerspective(nodes, edges, "uniqueTitle");
		this.perspective.setExplorer(explorer);

		// create the view
		this.view = this.createView(this.perspective);

		// layout the graph
		this.reader.layout(this.view);

		// finish reading and layouting the graph
		this.reader.finish();

		// set the references to canvas
		this.canvas = this.view.getCanvas();

		this.view.setNodeVisibility();

		// start in hierarchy zoom mode
		HierarchyZoomAction action = new HierarchyZoomAction(this.view);
		action.doIt();
	}

	protected Map<String, NavGraphPerspective> getPerspectiveMap() {
		if (this.perspectiveMap == null) {
			this.perspectiveMap = new HashMap<String, NavGraphPerspective>();
		}
		return this.perspectiveMap;
	}

	public Map<String, NavGraphView> getViewMap() {
		if (this.viewMap == null) {
			this.viewMap = new HashMap<String, NavGraphView>();
		}
		return this.viewMap;
	}

	/**
	 * Lazily creates an empty graph.
	 */
	public NavRootGraph getRootGraph() {
		// Before create runs, this yields a new empty NavRootGraph; after create, it returns the
		// graph read from the model.
		if (this.graph == null) {
			this.graph = new NavRootGraph();
		}
		return this.graph;
	}

	public NavGraphPerspective getPerspective() {
		return this.perspective;
	}

	public NavGraphPerspective getPerspective(String id) {
		// An unknown id yields nullPerspective rather than the null a map lookup would give.
		if (this.getPerspectiveMap().containsKey(id)) {
			return this.getPerspectiveMap().get(id);
		}
		return this.nullPerspective;
	}

	public NavGraphView getView() {
		return this.view;
	}

	public NavGraphView getView(String id) {
		// A null id returns nullView after a console message; a non-null but unknown id returns
		// null, because HashMap.get finds no entry.
		if (id == null) {
			System.out.println("NavNetworkPanel: GraphView is null!");
			return this.nullView;
		}
		return this.getViewMap().get(id);
	}

	public GraphReader getReader() {
		// Throws until create has assigned the reader, so NavMenu must be built only after create.
		if (this.reader == null) {
			throw new NullPointerException("NavNetworkPanel: Reader is null!");
		}
		return this.reader;
	}

	public void ensureCapacity(int nodes, int edges) {
		this.getRootGraph().ensureCapacity(nodes, edges);
	}

	public NavGraphPerspective createPerspective(String title) {
		// Makes an empty perspective with no nodes or edges; like the other overloads, it is
		// registered and gets a view.
		NavGraphPerspective perspective = this.getRootGraph().createPerspective(new int[] {}, new int[] {});
		this.addPerspective(perspective, title);
		return perspective;
	}

	public NavGraphPerspective createPerspective(int[] nodes, int[] edges, String title) {
		NavGraphPerspective perspective = this.getRootGraph().createPerspective(nodes, edges);
		this.addPerspective(perspective, title);
		return perspective;
	}

	public NavGraphPerspective createPerspective(int[] nodes, int[] edges, String title, NavGraphPerspective parent) {
		NavGraphPerspective perspective = this.getRootGraph().createPerspective(nodes, edges);
		this.addPerspective(perspective, title, parent);
		return perspective;
	}

	protected void addPerspective(NavGraphPerspective perspective) {
		this.addPerspective(perspective, null, null);
	}

	protected void addPerspective(NavGraphPerspective perspective, String title) {
		this.addPerspective(perspective, title, null);
	}

	protected void addPerspective(NavGraphPerspective perspective, String title, NavGraphPerspective parent) {
		// The perspective is registered and titled before its view is created, because
		// createView(perspective) reads the title just set.
		this.getPerspectiveMap().put(perspective.getId(), perspective);
		perspective.setTitle(title);
		this.createView(perspective);
	}

	public NavGraphView createView(NavGraphPerspective perspective) {
		return this.createView(perspective, perspective.getTitle());
	}

	public NavGraphView createView(NavGraphPerspective perspective, String title) {
		if (perspective == this.nullPerspective) {
			return this.nullView;
		}

		// view already exists
		if (this.getViewMap().containsKey(perspective.getId())) {
			return this.getView(perspective.getId());
		}

		NavGraphView view = new NavGraphView(perspective);
		view.setIdentifier(perspective.getId());
		this.getViewMap().put(perspective.getId(), view);

		view.updateScenario(false, false, false, false);

		return view;
	}

	/**
	 * Placeholder, currently does nothing.
	 */
	protected void setFullScreenMode() {
	}

	/*
	 * Method that returns the <code>PCanvas</code> object of the GraphView.
	 * @return PCanvas canvas - returns the main canvas object of the GraphView
	 */
	public PCanvas getCanvas() {
		// Null until create has run.
		return this.canvas;
	}

}
