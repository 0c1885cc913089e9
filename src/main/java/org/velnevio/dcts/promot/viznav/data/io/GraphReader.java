package org.velnevio.dcts.promot.viznav.data.io;

import org.velnevio.dcts.promot.viznav.NavGraphView;
import org.velnevio.dcts.promot.viznav.NavNodeView;
import org.velnevio.dcts.promot.viznav.NavRootGraph;
import org.velnevio.dcts.promot.viznav.data.GraphObjAttributes;

/**
 * Reads a network into a root graph. The steps run in this order: initialize, read, (the views
 * are built from the index arrays), layout and finish.
 */
public interface GraphReader {

	public void initialize();

	public NavRootGraph read() throws Exception;

	public void layout(NavGraphView view);

	public void finish();

	public int[] getNodeIndicesArray();

	public int[] getEdgeIndicesArray();

	public int getRootNodeId();

	public NavNodeView getRootNode();

	public NavRootGraph getRootGraph();

	public GraphObjAttributes getNodeAttributes();

	public GraphObjAttributes getEdgeAttributes();

	public Object getModel();
}
