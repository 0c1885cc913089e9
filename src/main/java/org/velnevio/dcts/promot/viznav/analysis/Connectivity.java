package org.velnevio.dcts.promot.viznav.analysis;

import java.util.Iterator;

import org.velnevio.dcts.promot.viznav.NavConstants;
import org.velnevio.dcts.promot.viznav.NavGraphView;
import org.velnevio.dcts.promot.viznav.NavNodeView;

/**
 * Class categorizes TerminalNodes and ModuleNodes in view. Attributes:
 * 
 * <br>
 * <br>
 * - "Connectivity" This attribute represents the module's number of upstream
 * terminals and downstream targets.
 * 
 */
public class Connectivity {
  private NavGraphView view;
  private int defaultConnectivity = NavConstants.CONNECTIVITY_DEFAULT;

  /**
   * The work happens in the constructor: every node gets 0 first, then a value by node type.
   */
  public Connectivity(NavGraphView view) {
    this.view = view;
    setDefaultConnectivity();
    setConnectivity();
  }

  /**
   * Method sets default value (0) for attribute "Connectivity".
   */
  protected void setDefaultConnectivity() {
    Iterator nodeIt = view.getNodeViewsIterator();
    while (nodeIt.hasNext()) {
      NavNodeView nv = (NavNodeView) nodeIt.next();
      nv.setAttributeValue("Connectivity", new Double(defaultConnectivity));
    }

  }

  /**
   * Method sets value for attribute "Connectivity". This value represents the
   * sum of upstream terminals and downstream targets.
   */
  protected void setConnectivity() {
    Iterator nodeIt = view.getNodeViewsIterator();
    while (nodeIt.hasNext()) {
      NavNodeView nv = (NavNodeView) nodeIt.next();
      // Checks run in this order, so a terminal node gets 0 even if it is also a link or module
      // node.
      if (nv.isTerminalNode()) {
        nv.setAttributeValue("Connectivity", new Double(0));
      } else if (nv.isLinkNode()) {
        nv.setAttributeValue("Connectivity", new Double(nv.getDegree()));
      } else if (nv.isModuleNode()) {
        // For a module node the value is its terminal count plus its degree, e.g. 3 terminals and
        // degree 2 give 5.0.
        nv.setAttributeValue("Connectivity", new Double(nv.getTerminals().size() + nv.getDegree()));
      } else {
        nv.setAttributeValue("Connectivity", new Double(0));
      }
    }
  }
}
