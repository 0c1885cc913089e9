package org.velnevio.dcts.promot.viznav.data.io;

import cern.colt.list.IntArrayList;

import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;
import org.velnevio.dcts.promot.viznav.NavNodeView;
import org.velnevio.dcts.promot.viznav.NavRootGraph;
import org.velnevio.dcts.promot.viznav.data.GraphObjAttributes;
import org.velnevio.dcts.promot.viznav.data.GraphObjAttributesImpl;

/**
 * Implements as skeleton the GraphReader interface
 */
public abstract class AbstractGraphReader implements GraphReader {
    
	protected ModuleGraphModel rootModel;
	
	/** The name of the file to be read */
    protected String fileName;
    
    /** Every graph object must have an ID */
    protected IntArrayList nodeIdsArray;
    
    /** Every graph object must have an ID */
    protected IntArrayList edgeIdsArray;
    
    /** The root node id */
    protected int rootId = 0;
    
    /** The graph which is read */
    protected NavRootGraph graph;
    
    // attributes objects (for nodes and edges)
    protected GraphObjAttributes nodeAttr = new GraphObjAttributesImpl();
    protected GraphObjAttributes edgeAttr = new GraphObjAttributesImpl();
    
//######################################################################
//    constructors
//######################################################################
	public AbstractGraphReader() {
		// do nothing here
	}
	
	
	public AbstractGraphReader(String fileName) {		
		this.fileName = fileName;
	}

//######################################################################
// public methods
//######################################################################
    /**
     * Returns the integer array containing all nodes indices in the root graph.
     * Indices in node and edges array are not to be assumed, because they also
     * index node views/edge views.
     * @return int[] may be empty, never null.
     */
    public int[] getNodeIndicesArray() {
        // trimToSize makes the backing array exactly as long as the list, because elements()
        // returns that array and would otherwise include unused capacity slots. nodeIdsArray is
        // never assigned in this class, so a subclass must set it before this is called.
        nodeIdsArray.trimToSize();
        return nodeIdsArray.elements();
    }
    
    
    /**
     * Returns the integer array containing all edges indices in the root graph.
     * Indices in node and edges array are not to be assumed, because they also
     * index node views/edge views.
     * @return int[] may be empty, never null.
     */
    public int[] getEdgeIndicesArray() {
        // Same trimming as for nodes, so the array holds only stored edge ids. edgeIdsArray must
        // be set by a subclass.
        edgeIdsArray.trimToSize();
        return edgeIdsArray.elements();
    }
	
	
	public int getRootNodeId() {
		return rootId;
	}

	
	/**
	 * Returns the graph object read by this instanciated reader.
	 * @return Graph
	 */
	public NavRootGraph getRootGraph() {
		// Fails with a message rather than returning null, so a subclass must call setRootGraph
		// before the graph is requested.
		if (this.graph == null)
			throw new NullPointerException("Reader: RootGraph is null!!!");
		
		return graph;
	}
	
		
	public GraphObjAttributes getEdgeAttributes() {
		return edgeAttr;
	}

	public GraphObjAttributes getNodeAttributes() {
		return nodeAttr;
	}
	
// ************
// PROTECTED
// ************
	/**
	 * Sets the graph which is read.
	 * Always call this method to set the rootgraph!
	 * @param graph
	 */
	protected void setRootGraph(NavRootGraph graph) {
		this.graph = graph;
	}

	
	public Object getModel() {
		// rootModel is never assigned in this class, so a subclass has to set it before this is
		// called.
		if (this.rootModel == null)
			throw new NullPointerException("Visual Explorer: Promot model is null!");
		return this.rootModel;
	}
	
	
	/**
	 * This base implementation always returns null.
	 */
	public NavNodeView getRootNode() {
		return null;
	}
	
}
