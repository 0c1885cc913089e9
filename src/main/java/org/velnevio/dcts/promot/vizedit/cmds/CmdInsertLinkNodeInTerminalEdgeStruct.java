/*
 * Replaces a terminal edge with a struct-library adapter inserted between the internal slot port
 * and the outer terminal. A compound slot gets the compound adapter and any other slot gets the
 * gate adapter, placed a third of the way from the terminal node toward the internal port. One
 * adapter port is propagated as a new weak terminal at the old terminal's spot and under its old
 * name, and the other is linked to the original internal port. For compounds, the caller's
 * direction string or the distance to the old terminal decides which port is which; for gates, the
 * input or output class decides. A nested CmdInsertLinkNodeInLinkEdge then splits the new link.
 * The sync, wait, reload, transaction and undo snapshot follow the same order as the link-edge
 * command.
 */
package org.velnevio.dcts.promot.vizedit.cmds;

import CyneTor.ExLisp;
import CyneTor.ExMissingClass;
import CyneTor.ModuleClassProxy;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.Enumeration;
import java.util.Vector;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.semantics.StructLibrary;
import org.velnevio.dcts.promot.vizedit.Editor;
import org.velnevio.dcts.promot.vizedit.graph.LinkEdge;
import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;
import org.velnevio.dcts.promot.vizedit.graph.SlotNode;
import org.velnevio.dcts.promot.vizedit.graph.TerminalEdge;
import org.velnevio.dcts.promot.vizedit.graph.TerminalNode;
import org.velnevio.dcts.promot.vizedit.graph.TerminalPort;
import org.velnevio.dcts.promot.vizedit.presentation.FigLinkEdge;
import org.velnevio.dcts.promot.vizedit.presentation.FigModuleNode;
import org.velnevio.dcts.promot.vizedit.presentation.FigSlotNode;
import org.velnevio.dcts.promot.vizedit.presentation.FigTerminal;
import org.velnevio.dcts.promot.vizedit.presentation.FigTerminalEdge;
import org.velnevio.dcts.promot.vizedit.presentation.FigTerminalNode;
import org.tigris.gef.base.Globals;
import org.tigris.gef.base.Layer;
import org.tigris.gef.presentation.Fig;

/**
 * Invokes generating a new StructAdapter and inserting it in existing TerminalEdge.
 * Moves existing TerminalNode to new position inside StructAdapter.
 * 
 */

public class CmdInsertLinkNodeInTerminalEdgeStruct extends
        CmdInsertLinkNodeInTerminalEdgeAbstract {
    
	private static final long serialVersionUID = 2338972965433320195L;
	protected StructLibrary structLib = Promot.structLib;
    /**
     * Class names of the compound and gate adapters; performable requires both to resolve.
     */
    protected String SA_Compound = "struct-adapter-compound";
    protected String SA_Gate = "struct-adapter-gate";
    /**
     * Direction hint: "input" or "output" fixes which compound-adapter port is propagated, and any
     * other value, null included, falls back to distance.
     */
    private String directionComp;
    
   /**
     * Constructor with existing FigTerminalEdge.
     * 
     * @param FigTerminalEdge
     */
    public CmdInsertLinkNodeInTerminalEdgeStruct(FigTerminalEdge afig, String directionComp) {
        super();
        fig = afig;
        this.directionComp = directionComp;
    }

    /**
     * is allowed if StructLibrary with adapters is present
     */
    public boolean performable() {
        // Allowed only when the struct library is loaded, both adapter classes exist, and the slot
        // owning the internal port belongs to that library; the edge's owner must be a
        // TerminalEdge whose internal port's parent is a SlotNode.
        return (structLib.isPresent() && structLib.getPromotClass(SA_Compound) != null && structLib.getPromotClass(SA_Gate) != null && structLib.isPartOfStructLibrary(((SlotNode)((TerminalEdge)fig.getOwner()).getInternalPort().getParentNode()).getModelClass()));
    }

    /**
     * perform this command
     */
    public void doIt() {
        if (redoFromSource())
            return;

        int trans = -1;
        if (ce == null)
            ce = (Editor) Globals.curEditor();
        Layer lay = ce.getLayerManager().getActiveLayer();
        ModuleGraphModel gm = (ModuleGraphModel) ce.getGraphModel();
        try {
            TerminalEdge tedge = (TerminalEdge) fig.getOwner();
            // The destination end is tried first as the terminal node, with the internal port
            // figure at the opposite end; if neither end is a terminal node, nothing in the model
            // changes.
            Fig nodeFig = fig.getDestFigNode();
            Fig internalPortFig = fig.getSourcePortFig();
            if (!FigTerminalNode.class.isInstance(nodeFig)) {
                nodeFig = fig.getSourceFigNode();
                internalPortFig = fig.getDestPortFig();
            }
            if (!FigTerminalNode.class.isInstance(nodeFig)) {
                System.err.println("No old FigTerminalNode found");
                return;
            }
            // Position, internal port and external name are captured now, because tedge is
            // disposed before the new terminal is made.
            Point oldPos = nodeFig.getLocation();
            TerminalPort originPort = tedge.getInternalPort();
            String terminalName = tedge.getExternalPort().getName();
            // wait until loading is finished before reloading the proxies
            gm.sync(); // sync with model file
            while (gm.isLoading())
                Thread.sleep(100L);
            gm.reLoad(); // reload proxies
            trans = gm.startTransaction();
            undoSrc = gm.getModel().getMdlCommand(); // copy of modelfile
                                                     // before transaction

            synchronized (gm) {

                // The class of the slot owning the internal port picks the adapter: compound slots
                // get the compound adapter, all others the gate adapter.
                if (structLib.isCompound(((SlotNode)originPort.getParentNode()).getModelClass()))
                    Adapter = gm.addModule((ModuleClassProxy)Promot.getPromotClass(SA_Compound));
                else
                    Adapter = gm.addModule((ModuleClassProxy)Promot.getPromotClass(SA_Gate));
                FigSlotNode figStruct = (FigModuleNode)fig.getLayer().presentationFor(Adapter);

                locateStructAdapter(figStruct, internalPortFig, nodeFig);
                FigTerminal propPort = null;
                FigTerminal linkPort = null;
                
                if (structLib.isCompound(((SlotNode)tedge.getInternalPort().getParentNode()).getModelClass())) {
                    // For a compound, the adapter's first and last port figures are the two
                    // candidates.
                    Vector<Fig> SAPortFigs = figStruct.getPortFigs();
                    // With "input", the port named "input" is propagated and the other linked;
                    // with "output", the port named "input" is linked and the other propagated.
                    if ("input".equals(directionComp)) {
                        if (((FigTerminal)SAPortFigs.firstElement()).getName().equals("input")) {
                            propPort = (FigTerminal)SAPortFigs.firstElement();
                            linkPort = (FigTerminal)SAPortFigs.lastElement();
                        }
                        else {
                            propPort = (FigTerminal)SAPortFigs.lastElement();
                            linkPort = (FigTerminal)SAPortFigs.firstElement();
                        }
                    }
                    else if ("output".equals(directionComp)) {
                        if (((FigTerminal)SAPortFigs.firstElement()).getName().equals("input")) {
                            linkPort = (FigTerminal)SAPortFigs.firstElement();
                            propPort = (FigTerminal)SAPortFigs.lastElement();
                        }
                        else {
                            linkPort = (FigTerminal)SAPortFigs.lastElement();
                            propPort = (FigTerminal)SAPortFigs.firstElement();
                        }
                    } else {
                        // With no direction, the port nearer the old terminal position, measured
                        // after the adapter was placed, is propagated; a tie gives it to the last
                        // port, and distances of 10 and 40 make the first port propagated.
                        Point2D SAPort1Loc = SAPortFigs.firstElement().getLocation();
                        Point2D SAPort2Loc = SAPortFigs.lastElement().getLocation();
                        double dist1 = SAPort1Loc.distance(oldPos);
                        double dist2 = SAPort2Loc.distance(oldPos);
                        if (dist1 < dist2) {
                            propPort = (FigTerminal)SAPortFigs.firstElement();
                            linkPort = (FigTerminal)SAPortFigs.lastElement();
                        } else {
                            linkPort = (FigTerminal)SAPortFigs.firstElement();
                            propPort = (FigTerminal)SAPortFigs.lastElement();
                        }
                    }
                }
                else { // choose ports by terminal direction
                    // For a gate, a port whose class is a terminal input is propagated when the
                    // internal port is an input too, and likewise for outputs; each port that is
                    // not propagPort at its turn is assigned to linkPort, so the last such port
                    // wins.
                    Enumeration<Fig> SAPortFigs = figStruct.getPortFigs().elements();
                    while (SAPortFigs.hasMoreElements()) {
                        Fig curPort = SAPortFigs.nextElement();
                        if (structLib.isTerminalInput(((TerminalPort)curPort.getOwner()).getModelClass()) && structLib.isTerminalInput(tedge.getInternalPort().getModelClass()))
                            propPort = (FigTerminal)curPort;
                        else if ((structLib.isTerminalOutput(((TerminalPort)curPort.getOwner()).getModelClass()) && structLib.isTerminalOutput(tedge.getInternalPort().getModelClass())))
                            propPort = (FigTerminal)curPort;
                        if (curPort != propPort)
                            linkPort = (FigTerminal)curPort;
                    }
                }

                
                
                tedge.dispose();

                // A terminal and link are made only when both roles were filled.
                if (propPort != null && linkPort != null) {
                    // The weak terminal on the propagated port is given the old terminal's
                    // location and name.
                    TerminalNode node = gm.addWeakTerminal(Adapter, propPort.getModel());
                    FigTerminalNode figNewTerm = (FigTerminalNode)lay.presentationFor(node);
                    if (figNewTerm != null) {
                        figNewTerm.startTrans();
                        figNewTerm.setLocation(oldPos);
                        figNewTerm.setName(terminalName);
                        figNewTerm.endTrans();

                        // A second sync runs after the adapter and terminal were added and before
                        // the link is made.
                        gm.sync();

                        // linkPort is connected to the original internal port, and the nested
                        // command splits that link in the same editor; its node figure becomes
                        // this command's result.
                        LinkEdge ledge = (LinkEdge) gm.connect(linkPort.getModel(), originPort);
                        CmdInsertLinkNodeInLinkEdge cmdLN = new CmdInsertLinkNodeInLinkEdge((FigLinkEdge)ledge.presentationFor(lay));
                        cmdLN.setCurrentEditor(ce);
                        cmdLN.doIt();
                        fLN = cmdLN.getNewLinkNodeFig();
                    } else
                        System.err.println("No propagated FigTerminal found" + node);
                }
            }

        } catch (ExLisp el) {
            PromotUI.openErrorBox(el);
            return;
        } catch (ExMissingClass e) {
            // A missing class or an interrupt during the wait only prints a stack trace and
            // returns, and the finally block still closes the transaction.
            e.printStackTrace();
            return;
        } catch (InterruptedException e) {
            e.printStackTrace();
            return;
        } finally {
            // trans is still -1 when the command fails before startTransaction.
            gm.endTransaction(trans);
        }
    }
}
