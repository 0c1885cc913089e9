package org.velnevio.dcts.promot.viznav.analysis;

import cern.colt.list.IntArrayList;

import edu.umd.cs.piccolo.event.PBasicInputEventHandler;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolo.event.PInputEventFilter;

import java.awt.event.InputEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import org.velnevio.dcts.promot.ModelType;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.viznav.NavConstants;
import org.velnevio.dcts.promot.viznav.NavEdgeView;
import org.velnevio.dcts.promot.viznav.NavGraphView;
import org.velnevio.dcts.promot.viznav.NavNodeView;

/**
 * Explores the graph and sets boundaries of PROMOT connectivity to nodes. The
 * depth of search is variable. This class inherits from
 * PBasicInputEventHandler to handle mouse click events on the canvas. In this
 * way PROMOT connectivity analysis is immediately applied to the clicked module
 * node, without using Analysis'UI or the menu.
 * 
 * <br>
 * <br>
 * New attributes are:
 * 
 * <br>
 * <br>
 * - "InteractionDistance"
 * 
 */
public class InteractionDistance extends PBasicInputEventHandler {
  private NavGraphView view;
  /**
   * These settings are static, so all instances share them. Each new instance reloads them from
   * the preferences, replacing values set through the static setters.
   */
  private static Integer maxDistance;
  private int defaultDistance;
  private static Boolean up;
  private static Boolean down;
  private static Boolean directed;
  private NavNodeView lastFocusedNode;
  private ModelType modelType;

  /**
   * Filled once per instance by model type; other model types exclude nothing.
   */
  ArrayList<String> excludedSpecies = new ArrayList<String>();

  public InteractionDistance(NavGraphView view) {
    this.view = view;
    // Requires at least one focused element, and it must be a NavNodeView; an empty vector makes
    // firstElement throw NoSuchElementException.
    lastFocusedNode = (NavNodeView) view.getFocusedElements().firstElement();
    modelType = view.getStatistics().getModelType();
    PInputEventFilter filter = new PInputEventFilter();
    // Only events with mouse button 1 pass the filter.
    filter.setAndMask(InputEvent.BUTTON1_MASK);
    setEventFilter(filter);
    initialize();
  }

  /*
   * Method initializes the class by calling three internal methods. First it
   * sets the user defined values; maxDistance can be set in the preference
   * dialog and determines the maximum distance of analysis. Then the species
   * excluded from the analysis are set.
   * 
   * Last, PROMOT attributes are set to Nodes and Edges.
   */
  private void initialize() {
    setInitialValues();
    setInitialStructures();
    setInitialAttributes();
  }

  /**
   * Method sets private variables.
   */
  private void setInitialValues() {
    // Missing preferences fall back to distance 2, up true, down false and directed false.
    maxDistance = (Integer) PromotUI.getDefault("ExplorerOptions.intDist");
    if (maxDistance == null) {
      maxDistance = new Integer(NavConstants.INTERACTION_DISTANCE_MAX);
    }

    // -1 marks an unvisited node or edge. It must match the -1 written in setInitialAttributes, or
    // the traversal would treat fresh elements as visited.
    defaultDistance = NavConstants.INTERACTION_DISTANCE_DEFAULT;

    up = (Boolean) PromotUI.getDefault("ExplorerOptions.up");
    if (up == null) {
      up = new Boolean(true);
    }

    down = (Boolean) PromotUI.getDefault("ExplorerOptions.down");
    if (down == null) {
      down = new Boolean(false);
    }

    directed = (Boolean) PromotUI.getDefault("ExplorerOptions.directed");
    if (directed == null) {
      directed = new Boolean(false);
    }

  }

  /**
   * Method sets variable excludedSpecies by Promot model type.
   */
  private void setInitialStructures() {
    if (modelType == ModelType.LOGICAL) {
      excludedSpecies.add("And");
      excludedSpecies.add("Or");
      excludedSpecies.add("Dummy");
      excludedSpecies.add("Somehow");
      excludedSpecies.add("SomehowAnd");
      excludedSpecies.add("SomehowOr");

    } else if (modelType == ModelType.DYNAMICAL) {
      excludedSpecies.add("LinkNode");
      excludedSpecies.add("TerminalNode");
    }
  }

  /**
   * Method adds "InteractionDistance" attribute to nodes and edges.
   */
  private void setInitialAttributes() {
    Iterator nodeIt = view.getNodeViewsIterator();
    while (nodeIt.hasNext()) {
      NavNodeView nv = (NavNodeView) nodeIt.next();
      nv.setAttributeValue("InteractionDistance", new Integer(NavConstants.INTERACTION_DISTANCE_DEFAULT));
    }
    Iterator edgeIt = view.getEdgeViewsIterator();
    while (edgeIt.hasNext()) {
      NavEdgeView ev = (NavEdgeView) edgeIt.next();
      ev.setAttributeValue("InteractionDistance", new Integer(NavConstants.INTERACTION_DISTANCE_DEFAULT));
    }

  }

  /**
   * Method is called when a mouse click event takes place on the Piccolo canvas.
   * It checks if the clicked event comes from a module node. If true, PROMOT
   * analysis is applied. This class calls method "setInteractionDistance" and
   * sets the analysis for all of its connected neighbors.
   * 
   * If the control key is used along with a mouse click, the shortest path
   * between the last focused node and the clicked node is displayed.
   * 
   * @param event
   *          MouseClick.
   */
  @Override
  public void mouseClicked(PInputEvent event) {
    if (event.getPickedNode() instanceof NavNodeView) {
      NavNodeView pickedNode = (NavNodeView) event.getPickedNode();

      if (pickedNode.isModuleNode()
          && !excludedSpecies.contains(pickedNode.getAttributeValue("PromotClass"))) {
        Vector<NavNodeView> focusPath = new Vector<NavNodeView>();
        focusPath.add(pickedNode);

        // Reset interaction distance if Shift key is not pressed.
        if (!event.isShiftDown()) {
          setDefaultInteractionDistance();
        }

        // Calculates and displays the shortest path between last selected node and
        // clicked node.
        if (event.isControlDown()) {
          ShortestPath sp = new ShortestPath(view);
          sp.setUndirected();
          focusPath.clear();

          focusPath = sp.getShortestRelationalPath(lastFocusedNode.getRootGraphIndex(),
              pickedNode.getRootGraphIndex());
        }

        // A null or empty path sets nothing and skips the view update, though distances may
        // already have been reset.
        if (focusPath != null && focusPath.size() > 0) {
          for (int i = 0; i < focusPath.size(); i++) {
            NavNodeView focusNode = focusPath.get(i);
            setInteractionDistance(focusNode, 0);
          }

          // Update the view
          view.updateScenario(true, false, false, true);
        }
      }
      // Updated on every node click, including excluded or non-module nodes.
      lastFocusedNode = pickedNode;
    }
  }

  /**
   * Method sets the default value to all edges and nodes.
   */
  protected void setDefaultInteractionDistance() {
    Iterator nodeViews = view.getNodeViewsIterator();
    Iterator edgeViews = view.getEdgeViewsIterator();

    while (nodeViews.hasNext()) {
      NavNodeView nodeView = (NavNodeView) nodeViews.next();
      nodeView.setAttributeValue("InteractionDistance", new Integer(defaultDistance));
    }
    while (edgeViews.hasNext()) {
      NavEdgeView edgeView = (NavEdgeView) edgeViews.next();
      edgeView.setAttributeValue("InteractionDistance", new Integer(defaultDistance));
    }
  }

  /**
   * Method gets depth of analysis set by the user.
   */
  public static int getInteractionDistance() {
    return maxDistance.intValue();
  }

  /**
   * Method sets depth of analysis.
   * 
   * @param distance
   *          Analysis distance
   */
  public static void setInteractionDistance(int distance) {
    maxDistance = new Integer(distance);
  }

  /**
   * Method gets the boolean for search data flow down.
   */
  public static boolean getDownProperty() {
    return down.booleanValue();
  }

  /**
   * Method sets the boolean for search data flow down.
   * 
   * @param searchDown
   *          Boolean value
   */
  public static void setDownProperty(boolean searchDown) {
    down = new Boolean(searchDown);
  }

  /**
   * Method gets the boolean for search data flow up.
   */
  public static boolean getUpProperty() {
    return up.booleanValue();
  }

  /**
   * Method sets the boolean for search data flow up.
   * 
   * @param searchUp
   *          True or False.
   */
  public static void setUpProperty(boolean searchUp) {
    up = new Boolean(searchUp);
  }

  /**
   * Method gets the boolean for search directed data flow.
   */
  public static boolean getDirectedProperty() {
    return directed.booleanValue();
  }

  /**
   * Method sets the boolean for search directed data flow.
   * 
   * @param searchDirected
   *          boolean
   */
  public static void setDirectedProperty(boolean searchDirected) {
    directed = new Boolean(searchDirected);
  }

  /**
   * Method sets interaction distances for input node. Here node refers to
   * any Node in the Graph and not necessarily a ModuleNode. Looks through
   * neighbors and adds +1 to counter if they undergo downstream/upstream
   * propagation criteria of PROMOT.
   * 
   * @param node
   *          Starting node of analysis.
   */
  public void setInteractionDistance(NavNodeView node, boolean searchUp, boolean searchDown,
      boolean searchDirected) {
    int currentDistance = 0;
    // These flags are stored in the static fields, so they stay in effect for later clicks and for
    // every instance.
    up = new Boolean(searchUp);
    down = new Boolean(searchDown);
    directed = new Boolean(searchDirected);
    setInteractionDistance(node, currentDistance);
  }

  /**
   * Depth-first spread. The distance rises only when passing a non-excluded module node, so it
   * counts module hops. E.g. module A at 0 gives link L 1, module B beyond L also 1, and B's
   * neighbours 2.
   */
  protected void setInteractionDistance(NavNodeView node, int currentDistance) {
    // Set counter to initial Node
    NavNodeView targetNode;
    node.setAttributeValue("InteractionDistance", new Integer(currentDistance));
    if (node.isModuleNode()
        && !excludedSpecies.contains(node.getAttributeValue("PromotClass"))) {
      currentDistance = currentDistance + 1;
    }

    // Loop neighboring edges based on PROMOT rules.
    IntArrayList edges = node.getAdjacentEdgeIndicesDirect(true, true, true);
    for (int j = 0; j < edges.size(); j++) {
      NavEdgeView ev = (NavEdgeView) view.getEdgeView(edges.get(j));
      targetNode = ev.getComplementNode(node, true);
      int distanceEdge = ((Integer) ev.getAttributeValue("InteractionDistance")).intValue();
      int distanceTarget = ((Integer) targetNode.getAttributeValue("InteractionDistance")).intValue();

      // Edges and neighbours are entered only when unvisited or holding a larger distance. A
      // shorter route therefore overwrites a longer one, and each revisit lowers a value, so the
      // recursion ends. With directed set, only edges whose target is the neighbour count.
      // Downstream neighbours need down, the others need up. With maxDistance 2, only values 0 to
      // 2 are written.
      if ((!directed.booleanValue() || (directed.booleanValue() && ev
          .getTargetNode(true) == targetNode))
          && (distanceEdge == defaultDistance || distanceEdge > currentDistance)
          && (distanceTarget == defaultDistance || distanceTarget > currentDistance)
          && (node.isAncestorOf(targetNode) == false || down.booleanValue())
          && (node.isAncestorOf(targetNode) || up.booleanValue())
          && currentDistance <= maxDistance.intValue()) {
        ev.setAttributeValue("InteractionDistance", new Integer(currentDistance));
        // Marking the neighbour before recursing means the walk never steps back to a node holding
        // an equal or smaller value.
        targetNode.setAttributeValue("InteractionDistance", new Integer(currentDistance));
        setInteractionDistance(targetNode, currentDistance);
      }
    }
  }
}
