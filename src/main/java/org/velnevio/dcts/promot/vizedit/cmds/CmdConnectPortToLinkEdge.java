package org.velnevio.dcts.promot.vizedit.cmds;

import CyneTor.ExLisp;

import java.awt.Point;
import java.util.Enumeration;

import org.velnevio.dcts.promot.util.CmdPromotEditor;
import org.velnevio.dcts.promot.vizedit.Editor;
import org.velnevio.dcts.promot.vizedit.graph.LinkEdge;
import org.velnevio.dcts.promot.vizedit.graph.LinkNode;
import org.velnevio.dcts.promot.vizedit.graph.LinkProxy;
import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;
import org.velnevio.dcts.promot.vizedit.presentation.FigLinkEdge;
import org.velnevio.dcts.promot.vizedit.presentation.FigLinkNode;
import org.tigris.gef.base.Globals;
import org.tigris.gef.graph.presentation.NetNode;
import org.tigris.gef.graph.presentation.NetPort;
import org.tigris.gef.presentation.Fig;

/**
 * Action to connect a Port to a LinkEdge. If the LinkEdge has no LinkNode,
 * one is inserted; the new edge is then drawn from the Port to the LinkNode:
 * the user need just draw to the selected FigLinkEdge.
 * 
 */
public class CmdConnectPortToLinkEdge extends CmdPromotEditor {
  private static final long serialVersionUID = 5080900943326787611L;
  /**
   * Reset before the LinkNode search in doIt, so an early return there leaves it null.
   */
  protected LinkEdge newEdge = null;

  public CmdConnectPortToLinkEdge() {
    this("Connect Port to LinkEdge (insert LinkNode)");
  }

  public CmdConnectPortToLinkEdge(String aName) {
    super(aName);
  }

  public void fillValues() {
  }

  public boolean performable() {
    // "releaseFig" must be a FigLinkEdge, because doIt casts it without checking.
    return hasValue("startingPort") && hasValue("releaseFig")
    && hasValue("position");
  }

  /**
   * Returns the LinkEdge created in this action.
   */
  public LinkEdge getNewLinkEdge() {
    return this.newEdge;
  }

  public void doIt() {
    if (redoFromSource())
      return;
    if (null == ce)
      ce = (Editor) Globals.curEditor();
    ModuleGraphModel mgm =
      (ModuleGraphModel) ce.getGraphModel();
    try {
      this.undoSrc = mgm.getModel().getMdlCommand();
    } catch (ExLisp e) {
      e.printStackTrace();
    }
    /**
     * Find the LinkNode among the ports of the released LinkEdge.
     */
    Fig f = (Fig) getValue("releaseFig");
    Enumeration<NetPort> ports =
      ((LinkEdge) ((FigLinkEdge) f).getOwner()).getModel().getPorts();
    // With no LinkNode on the edge, one is inserted. With exactly one, it is reused. With two or
    // more, doIt returns with nothing changed.
    newEdge = null;
    int LNcount = 0;
    LinkNode linkNode = null;
    while (ports.hasMoreElements()) {
      NetNode curNode = ports.nextElement().getParentNode();
      if (curNode instanceof LinkNode) {
        LNcount++;
        // more than one LinkNode: give up
        if (LNcount > 1)
          return;
        linkNode = (LinkNode) curNode;
      }
    }
    // Opened only after the search, so that early return never leaves a transaction open. The
    // inserted LinkNode and the new edge share this transaction.
    int trans = mgm.startTransaction();

    newEdge = null;
    LinkProxy lp = null;
    Object _startPort = getValue("startingPort");
    if (linkNode == null) { // insert a LinkNode in the LinkEdge
      CmdInsertLinkNodeInLinkEdge cmdLN =
        new CmdInsertLinkNodeInLinkEdge((FigLinkEdge) f);
      cmdLN.doIt();
      FigLinkNode fln = cmdLN.getNewLinkNodeFig();
      LinkNode ln = (LinkNode) fln
          .getOwner();
      lp = ln.getModel();
      newEdge =
        new LinkEdge(mgm, lp, (NetPort) _startPort,
            ln.getPort(),
            new Point[] {});
      // Only a newly inserted LinkNode is moved to the drop position. An existing one stays where
      // it is.
      fln.setCenter((Point) getValue("position"));
    } else { // a linkNode
      lp = linkNode.getModel();
      newEdge =
        new LinkEdge(mgm, lp, (NetPort) _startPort,
            linkNode.getPort(),
            new Point[] {});
    }
    try {
      // An ExLisp is only printed. The selection and endTransaction still run.
      lp.addEdge(newEdge);
    } catch (ExLisp e) {
      e.printStackTrace();
    }
    // connect the selection
    ce.getSelectionManager().select(ce.getLayerManager().getActiveLayer().presentationFor(newEdge));
    
    mgm.endTransaction(trans);
  }

  public void undoIt() {
    this.undoFromSource();
  }
}
