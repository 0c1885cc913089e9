package org.velnevio.dcts.promot.viznav.actions;

import java.util.Iterator;

import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.viznav.NavEdgeView;
import org.velnevio.dcts.promot.viznav.NavGraphView;
import org.velnevio.dcts.promot.viznav.NavNodeView;

/**
 * Hierarchical Level Calculation Action.
 * 
 */
public class HierarchicalLevelAction extends CmdPromot {

    private static final long serialVersionUID = -7481938814434510630L;

    private NavGraphView view;

    /**
     * Default Constructor.
     */
    public HierarchicalLevelAction() {
        super("Calculate Hierarchical Level");
    }

    public HierarchicalLevelAction(String name) {
        super(name);
    }

    /**
     * Constructor.
     * 
     * @param view the graph view holding the node and edge views
     */
    public HierarchicalLevelAction(NavGraphView view) {
        this();
        this.view = view;
    }

    @Override
    public void doIt() {

        // Both iterators are taken before either loop runs. An element that is not a NavNodeView
        // or NavEdgeView throws ClassCastException.
        Iterator nvIt = view.getNodeViewsIterator();
        Iterator evIt = view.getEdgeViewsIterator();

        //Iterate through all the nodes and edges to set an
        //attribute to each nodeview to denote hierarchical level
        while (nvIt.hasNext()) {
            NavNodeView nv = (NavNodeView) nvIt.next();
            int level = nv.getHierarchicalLevel();
            // Each run writes the level again under the key "HierarchicalLevel".
            nv.setAttributeValue("HierarchicalLevel", new Integer(level));

        }

        while (evIt.hasNext()) {
            NavEdgeView ev = (NavEdgeView) evIt.next();
            int level = ev.getHierarchicalLevel();
            // Edges use the same attribute key as nodes.
            ev.setAttributeValue("HierarchicalLevel", new Integer(level));
        }
    }
}
