package org.velnevio.dcts.promot.viznav.analysis;

import cern.colt.list.IntArrayList;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Vector;

import org.velnevio.dcts.promot.viznav.NavEdgeView;
import org.velnevio.dcts.promot.viznav.NavGraphView;
import org.velnevio.dcts.promot.viznav.NavNodeView;

/**
 * Shortest paths between node views, either through the containment hierarchy or through the
 * interactions of the network. Paths list the nodes from start to end, both included.
 */
public class ShortestPath {

  private NavGraphView view;
  private boolean directed = false;

  public ShortestPath(NavGraphView view) {
    this.view = view;
  }

  public void setDirected() {
    directed = true;
  }

  public void setUndirected() {
    directed = false;
  }

  /**
   * Path in the containment tree. Directed, it runs from start down to end and is empty if
   * start is no ancestor of end; undirected, it goes up to the lowest common ancestor and down
   * again. Never null.
   */
  public Vector getShortestHierarchicalPath(NavNodeView start, NavNodeView end) {
    Vector<NavNodeView> path = new Vector<NavNodeView>();
    Vector<NavNodeView> down = new Vector<NavNodeView>();
    NavNodeView node = end;
    // walk up from the end node until start (or, undirected, an ancestor of start) is met
    while (node != start && (directed || !node.isAncestorOf(start))) {
      down.add(0, node);
      if (node.isRootNode() || !(node.getParent() instanceof NavNodeView)) {
        if (directed) {
          return path;
        }
        break;
      }
      node = (NavNodeView) node.getParent();
    }
    NavNodeView top = node;
    NavNodeView up = start;
    while (up != top && up.getParent() instanceof NavNodeView) {
      path.add(up);
      up = (NavNodeView) up.getParent();
    }
    path.add(top);
    path.addAll(down);
    return path;
  }

  /**
   * Breadth-first shortest path over the interactions between two nodes given by root graph
   * index; terminals stand for their module. Directed, only edges leaving a node are followed.
   * Returns null if there is no path.
   */
  public Vector<NavNodeView> getShortestRelationalPath(int startRootGraphIndex, int endRootGraphIndex) {
    NavNodeView start = (NavNodeView) view.getNodeView(startRootGraphIndex);
    NavNodeView end = (NavNodeView) view.getNodeView(endRootGraphIndex);
    if (start == null || end == null) {
      return null;
    }
    Map<NavNodeView, NavNodeView> previous = new HashMap<NavNodeView, NavNodeView>();
    previous.put(start, start);
    LinkedList<NavNodeView> queue = new LinkedList<NavNodeView>();
    queue.add(start);
    while (!queue.isEmpty() && !previous.containsKey(end)) {
      NavNodeView n = queue.removeFirst();
      IntArrayList edges = n.getAdjacentEdgeIndicesDirect(true, true, true);
      for (int i = 0; i < edges.size(); i++) {
        NavEdgeView ev = (NavEdgeView) view.getEdgeView(edges.get(i));
        if (ev == null || (directed && ev.getSourceNode(true) != n)) {
          continue;
        }
        NavNodeView neighbour;
        try {
          neighbour = ev.getComplementNode(n, true);
        } catch (IllegalArgumentException e) {
          continue;
        }
        if (neighbour != null && !previous.containsKey(neighbour)) {
          previous.put(neighbour, n);
          queue.add(neighbour);
        }
      }
    }
    if (!previous.containsKey(end)) {
      return null;
    }
    Vector<NavNodeView> path = new Vector<NavNodeView>();
    for (NavNodeView n = end; n != start; n = previous.get(n)) {
      path.add(0, n);
    }
    path.add(0, start);
    return path;
  }
}
