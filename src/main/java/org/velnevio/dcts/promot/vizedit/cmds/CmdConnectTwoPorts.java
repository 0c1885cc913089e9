package org.velnevio.dcts.promot.vizedit.cmds;

import CyneTor.ExLisp;

import java.awt.Point;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.semantics.StructLibrary;
import org.velnevio.dcts.promot.util.CmdPromotEditor;
import org.velnevio.dcts.promot.vizedit.Editor;
import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;
import org.velnevio.dcts.promot.vizedit.graph.SlotNode;
import org.velnevio.dcts.promot.vizedit.presentation.FigLinkEdge;
import org.tigris.gef.base.Globals;
import org.tigris.gef.graph.presentation.NetPort;
import org.tigris.gef.presentation.Fig;
import org.tigris.gef.presentation.FigEdge;
import org.tigris.gef.presentation.FigNode;

/**
 * Action to connect two existing Ports, a "StartingPort" stored in the values
 * and a "ReleasePort": either a port on a node. This also checks for Slots
 * within compounds and, if pertinent, inserts a LinkNode on such an edge. Or,
 * it can connect any two nodes, as specified.
 * 
 * 
 */
public class CmdConnectTwoPorts extends CmdPromotEditor {
  private static final long serialVersionUID = -959664608047897636L;

  public CmdConnectTwoPorts() {
    this("Connect the ports of two modules");
  }

  public CmdConnectTwoPorts(String name) {
    super(name);
  }

  public void fillValues() {
  }

  public boolean performable() {
    // All four values are read in doIt, and "releaseFig" must be a FigNode.
    return hasValue("startingPort") && hasValue("sourceFigNode")
    && hasValue("releaseFig") && hasValue("position");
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

    FigNode destFigNode = (FigNode) getValue("releaseFig");
    Object newEdge = null;
    Point mousePos = (Point) getValue("position");
    // The port is found by a deep hit test at the drop position. A miss, or hitting the start port
    // itself, makes doIt do nothing beyond the undo snapshot.
    Object foundPort = destFigNode.deepHitPort(mousePos.x, mousePos.y);
    Object _startPort = getValue("startingPort");

    if (foundPort != null && foundPort != _startPort) {
      Fig destPortFig = destFigNode.getPortFig(foundPort);
      // start connection
      Class edgeClass = (Class) getArg("edgeClass");
      // "edgeClass" comes from the args, not the values. When it is absent, the graph model's
      // default connect is used.
      if (edgeClass != null) {
        newEdge = mgm.connect(_startPort, foundPort, edgeClass);
      } else {
        newEdge = mgm.connect(_startPort, foundPort);
      }
      // A null edge is only logged, and no figs are bound or selected.
      if (null != newEdge) {
        FigEdge fe = (FigEdge)ce.getLayerManager().getActiveLayer().presentationFor(newEdge);
        Fig _startPortFig =
          ((FigNode) getValue("sourceFigNode")).getPortFig(_startPort);
        FigNode _sourceFigNode = (FigNode) getValue("sourceFigNode");
        // Without a fig in the active layer, the edge is left unbound and unselected.
        if (fe != null) {
          // Binds the edge fig to the exact port figs and nodes of this gesture.
          fe.setSourcePortFig(_startPortFig);
          fe.setSourceFigNode(_sourceFigNode);
          fe.setDestPortFig(destPortFig);
          fe.setDestFigNode(destFigNode);
          ce.getSelectionManager().select(fe);
        }
      } else {
        System.out.println("connection return null");
      }
      // push the link node into the edge.
      insertLinkNodeOnCompound(newEdge, (NetPort) foundPort,
          (NetPort) _startPort);

    }
  }

  
  public void undoIt() {
    this.undoFromSource();
  }


  /**
   * Cosmetic and smart editing code: insert a LinkNode in certain new
   * connections. If exactly one end of the new connection is a Slot of a
   * compound, a LinkNode is put mid-edge; if both are, nothing is done.
   */
  protected void insertLinkNodeOnCompound(Object newEdge, NetPort foundPort,
      NetPort _startPort) {
    StructLibrary structLib =
      Promot.structLib;
    // Nothing is inserted without the struct library or when no edge was created.
    if (structLib.isPresent() && newEdge != null) {
      // An end counts as compound only when its parent node is a SlotNode whose class the struct
      // library reports as compound.
      boolean startIsComp = false;
      boolean destIsComp = false;
      // if _startPort is a Slot in a compound fig, and if the foundPort
      // isn't ...
      if (_startPort.getParentNode() instanceof SlotNode &&
          structLib.isCompound(((SlotNode) _startPort
              .getParentNode()).getModelClass())) {
        startIsComp = true;
      }
      if (foundPort.getParentNode() instanceof SlotNode &&
          structLib.isCompound(((SlotNode) foundPort
              .getParentNode()).getModelClass())) {
        destIsComp = true;
      }
      if (startIsComp && destIsComp) // too messy
        return;
      if (startIsComp || destIsComp) {
        // Assumes the new edge's fig is a FigLinkEdge, otherwise the cast fails.
        FigLinkEdge fle = (FigLinkEdge) ce.getLayerManager().getActiveLayer().presentationFor(newEdge);
        CmdInsertLinkNodeInLinkEdge Cmd =
          new CmdInsertLinkNodeInLinkEdge(fle);
        Cmd.doIt();
      }
    }
  }

}
