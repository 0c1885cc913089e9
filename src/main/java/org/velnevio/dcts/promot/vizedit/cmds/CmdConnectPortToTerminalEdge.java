package org.velnevio.dcts.promot.vizedit.cmds;

import CyneTor.ExLisp;

import java.awt.Point;
import java.util.Enumeration;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.semantics.DynamicLibrary;
import org.velnevio.dcts.promot.semantics.StructLibrary;
import org.velnevio.dcts.promot.util.CmdPromotEditor;
import org.velnevio.dcts.promot.vizedit.Editor;
import org.velnevio.dcts.promot.vizedit.graph.LinkEdge;
import org.velnevio.dcts.promot.vizedit.graph.LinkNode;
import org.velnevio.dcts.promot.vizedit.graph.LinkProxy;
import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;
import org.velnevio.dcts.promot.vizedit.graph.SlotNode;
import org.velnevio.dcts.promot.vizedit.graph.TerminalEdge;
import org.velnevio.dcts.promot.vizedit.presentation.FigLinkEdge;
import org.velnevio.dcts.promot.vizedit.presentation.FigLinkNode;
import org.velnevio.dcts.promot.vizedit.presentation.FigTerminalEdge;
import org.tigris.gef.base.Globals;
import org.tigris.gef.graph.presentation.NetEdge;
import org.tigris.gef.graph.presentation.NetPort;
import org.tigris.gef.presentation.Fig;

/**
 * Action to connect a port on a node of the canvas to a TerminalEdge. This
 * makes some judgments:<ul>
 * <li>If there isn't a preexisting adapter, it inserts a LinkNode and an
 * adapter, draws to the LinkNode and sets the proper type.
 * <li>If there is an adapter, it connects to a free port of it or, via a
 * LinkNode, to an already connected port, inserting the LinkNode if needed.
 * </ul>
 * 
 * 
 */
public class CmdConnectPortToTerminalEdge extends CmdPromotEditor {
  private static final long serialVersionUID = 4295472359293126179L;
  /**
   * Both libraries are read from Promot once, when the command is built.
   */
  protected StructLibrary structLib = Promot.structLib;
  protected DynamicLibrary dynLib = Promot.dynLib;

  public CmdConnectPortToTerminalEdge() {
    this("Connect a Port to a TerminalEdge");
  }

  public CmdConnectPortToTerminalEdge(String aName) {
    super(aName);
  }

  public void fillValues() {
  }

  public boolean performable() {
    return hasValue("startingPort") && hasValue("releaseFig") && (structLib.isPresent() || dynLib.isPresent());
  }

  public void doIt() {
    if (redoFromSource())
      return;
    if (null == ce)
      ce = (Editor) Globals.curEditor();

    Fig f = (Fig) getValue("releaseFig");
    // Any other dropped fig is ignored, before the undo snapshot is taken.
    if ((!structLib.isPresent() && !dynLib.isPresent()) || !(f instanceof FigTerminalEdge))
      return;

    ModuleGraphModel mgm = (ModuleGraphModel) ce.getGraphModel();
    try {
      this.undoSrc = mgm.getModel().getMdlCommand();
    } catch (ExLisp e) {
      e.printStackTrace();
    }
    /**
     * Get the SlotNode from the TerminalEdge, examine its type. If it is an
     * adapter, work on that; otherwise, insert a LinkNode and an adapter.
     */
    SlotNode Adapter = null;
    // The slot on the inner end of the terminal edge decides which path is taken.
    SlotNode intNodeTEdge =
      (SlotNode) ((TerminalEdge) ((FigTerminalEdge) f).getOwner()).getInternalPort().getParentNode();

    LinkNode ln = null;
    LinkProxy lp = null;
    LinkEdge newEdge = null;
    Object _startPort = getValue("startingPort");
    CmdInsertLinkNodeInTerminalEdgeAbstract cmdLN = null;
    // A non-adapter member of the struct library gets the struct insertion, which is tested first.
    // Failing that, a non-adapter member of the dynamic library gets the dynamic one.
    if (!structLib.isStructAdapter(intNodeTEdge.getModelClass()) && structLib.isPartOfStructLibrary(intNodeTEdge.getModelClass())) {
      cmdLN = new CmdInsertLinkNodeInTerminalEdgeStruct((FigTerminalEdge) f, null);
    } else if (!dynLib.isAdapter_Conc(intNodeTEdge.getModelClass()) && !dynLib.isAdapter_flux(intNodeTEdge.getModelClass())
        && dynLib.isPartOfDynamicLibrary(intNodeTEdge.getModelClass())) {
      cmdLN = new CmdInsertLinkNodeInTerminalEdgeDynamic((FigTerminalEdge) f);
    }
    // The insertion command supplies both the new adapter and the LinkNode. The dropped port is
    // then linked to that LinkNode.
    if (cmdLN != null) { // insert a LinkNode and Structadapter the TerminalEdge
      cmdLN.doIt();
      Adapter = cmdLN.getNewStructAdapter();
      FigLinkNode fln = cmdLN.getNewLinkNodeFig();
      ln = (LinkNode) fln.getOwner();
      lp = ln.getModel();
      newEdge =
        new LinkEdge(mgm, lp, (NetPort) _startPort, ln.getPort(), new Point[] {});
      try {
        lp.addEdge(newEdge);
      } catch (ExLisp e) {
        e.printStackTrace();
      }
      // connect the selection
      ce.getSelectionManager().select(ce.getLayerManager().getActiveLayer().presentationFor(newEdge));
    } else if (structLib.isStructAdapter(intNodeTEdge.getModelClass())
        || dynLib.isAdapter_Conc(intNodeTEdge.getModelClass()) || dynLib.isAdapter_flux(intNodeTEdge.getModelClass())) {
      // a Structadapter
      ln = null;
      Adapter = intNodeTEdge;
      Enumeration<NetPort> AdapterPorts = intNodeTEdge.getPorts().elements();
      /**
       * Check the Struct adapter's ports to see if it's connected
       * to a link node.
       */
      while (AdapterPorts.hasMoreElements()) {
        NetPort curPort = AdapterPorts.nextElement();
        // The first port with no edges gets a direct connection and ends the scan.
        if (curPort.getEdges().isEmpty()) {
          /*
           * We connect to the first NetPort of the
           * StructAdapter without a pre-existing Connection
           */
          Object newEdge2 = mgm.connect(_startPort, curPort);
          ce.getSelectionManager().select(ce.getLayerManager().getActiveLayer().presentationFor(newEdge2));
          ln = null;
          break;
        } else {
          // Only the first edge of an occupied port is examined.
          NetEdge ne = curPort.getEdges().firstElement();
          if (ne instanceof LinkEdge) {
            // The source end is checked before the destination end. ln is not reset per port, so
            // once found it stays set and later ports insert no LinkNode.
            if (ne.getSourcePort().getParentNode() instanceof LinkNode)
              ln = (LinkNode) ne.getSourcePort().getParentNode();
            else if (ne.getDestPort().getParentNode() instanceof LinkNode)
              ln = (LinkNode) ne.getDestPort().getParentNode();
            // no LinkNode on the edge: insert one
            if (ln == null) {
              CmdInsertLinkNodeInLinkEdge CmdLN =
                new CmdInsertLinkNodeInLinkEdge((FigLinkEdge) ce.getLayerManager().getActiveLayer()
                    .presentationFor(ne));
              CmdLN.doIt();
              ln = (LinkNode) CmdLN.getNewLinkNodeFig().getOwner();
            }
          }
        }
      }
      // With a LinkNode found or inserted, the dropped port is linked to it through a new
      // LinkEdge.
      if (ln != null) {
        lp = ln.getModel();
        newEdge =
          new LinkEdge(mgm, lp, (NetPort) _startPort, ln.getPort(), new Point[] {});
        try {
          lp.addEdge(newEdge);
        } catch (ExLisp e) {
          e.printStackTrace();
        }
        // connect the selection
        ce.getSelectionManager().select(ce.getLayerManager().getActiveLayer().presentationFor(newEdge));
      }
    }
    // Stays null when the slot class is neither an adapter nor in either library. In that case
    // only the undo snapshot was taken.
    if (Adapter == null)
      return;

    // Setting the right transformation type
    CmdSetRightStructAdapterType action = new CmdSetRightStructAdapterType(Adapter);
    // Runs last, once the new edges exist, and only if that command reports itself performable.
    if (action.performable()) {
      action.settingRightStructAdapterType();
    }
  }

  public void undoIt() {
    this.undoFromSource();
  }
}
