/*
 * Zooms the view to one endpoint of an edge through the hierarchy zoom handler. The name given to
 * the constructor both labels the menu item and picks the endpoint: "Source" gives the edge's
 * source node and "Target" its target node. doIt switches off the other modes, enables panning and
 * hierarchy zoom, then calls zoomTo with that node.
 */
package org.velnevio.dcts.promot.viznav.actions;

import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.viznav.NavEdgeView;
import org.velnevio.dcts.promot.viznav.NavGraphView;
import org.velnevio.dcts.promot.viznav.NavNodeView;

/**
 * Zooms via hierarchy zoom to the source or target node of an edge.
 * 
 */
public class GoToAction extends CmdPromot {

    private static final long serialVersionUID = -2591477342904246822L;

    private NavGraphView view;

    /**
     * Compared exactly, case included, against "Source" and "Target" in doIt.
     */
    private String name;

    private NavEdgeView edge;
    
    /**
     * Reassigned by doIt only for "Source" or "Target"; for any other name it keeps its previous
     * value, which is null on the first run.
     */
    private NavNodeView node;

    /**
     * Default Constructor
     */
    public GoToAction() {
        super("Go To Node");
    }

    public GoToAction(String name) {
        // The menu label is built from the name, for example "Target" gives "Go To Target".
        super("Go To " + name);
        this.name = name;
        putValue("show_message", false);
    }

    public GoToAction(NavEdgeView edge, String name) {
        this(name);
        this.edge = edge;
    }

    public GoToAction(NavGraphView view, NavEdgeView edge, String name) {
        this(edge, name);
        this.view = view;
    }

    @Override
    public void doIt() {
        
        view.disableInteractiveZoom();
        view.disableFisheyeZoom();
        view.disableFocusZoom();
        view.disableNodeSelection();
        view.disableEdgeSelection();
        view.disableGraphEditing();
        view.disableSquiggleLayer();
        view.disableInteractionDistance();

        
        if (name.equals("Source")) {
            node = edge.getSourceNode(true);
        }
        else if (name.equals("Target")) {
            node = edge.getTargetNode(true);
        }
        
        view.enablePan();
        // Hierarchy zoom is enabled before its handler's zoomTo is called, and the status text is
        // updated afterwards to match.
        view.enableHierarchyZoom();
    	view.getHierarchyZoomHandler().zoomTo(node);
        view.getStatusLayer().setStatusModeText("Hierarchy Zoom");

    }
}
