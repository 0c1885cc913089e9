/*
 * Replaces a terminal edge with a dynamic-library adapter module inserted between the internal
 * slot port and the outer terminal. The adapter class follows the kind of the internal port,
 * concentration or flux, and locateStructAdapter places it a third of the way from the terminal
 * node toward the internal port. Once the old edge is disposed, a weak terminal on the adapter's
 * port of the same kind takes the old terminal's place and name. The adapter's other port is
 * linked to the original internal port, and a nested CmdInsertLinkNodeInLinkEdge splits that link;
 * its node figure becomes this command's result. The sync, wait, reload, transaction and undo
 * snapshot follow the same order as in the link-edge command.
 */
package org.velnevio.dcts.promot.vizedit.cmds;

import CyneTor.ExLisp;
import CyneTor.ExMissingClass;
import CyneTor.ModuleClassProxy;
import CyneTor.PromotClassProxy;

import java.awt.Point;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.semantics.DynamicLibrary;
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
 * Invokes generating a new adapter and inserting it in existing TerminalEdge.
 * Moves existing TerminalNode to new position inside the adapter.
 * 
 */

public class CmdInsertLinkNodeInTerminalEdgeDynamic extends
        CmdInsertLinkNodeInTerminalEdgeAbstract {
    
	private static final long serialVersionUID = -7426784301062160925L;
	/**
	 * Dynamic library taken from Promot when the command object is built.
	 */
	protected DynamicLibrary dynLib = Promot.dynLib;
    /**
     * Class names of the concentration and flux adapters; performable requires both to resolve.
     */
    protected String SA_conc = "adapter-conc";
    protected String SA_flux = "adapter-flux";
    
   /**
     * Constructor with existing FigTerminalEdge.
     * 
     * @param FigTerminalEdge
     */
    public CmdInsertLinkNodeInTerminalEdgeDynamic(FigTerminalEdge afig) {
        super();
        fig = afig;
    }

    /**
     * is allowed if DynamicLibrary with adapters is present
     */
    public boolean performable() {
        // Allowed only when the dynamic library is loaded, both adapter classes exist, and the
        // slot owning the edge's internal port belongs to that library; the edge's owner must be a
        // TerminalEdge whose internal port's parent is a SlotNode.
        return (dynLib.isPresent() && dynLib.getPromotClass(SA_conc) != null && dynLib.getPromotClass(SA_flux) != null && dynLib.isPartOfDynamicLibrary(((SlotNode)((TerminalEdge)fig.getOwner()).getInternalPort().getParentNode()).getModelClass()));
    }

    /**
     * Whether two terminal classes are of the same dynamic kind: concentration in or out,
     * reaction or storage flux.
     */
    protected boolean sameKind(PromotClassProxy a, PromotClassProxy b) {
        // True only when both classes pass the same one of the four tests; classes of different
        // kinds, or of none, give false.
        return dynLib.isTermConcIn(a) && dynLib.isTermConcIn(b) || dynLib.isTermConcOut(a) && dynLib.isTermConcOut(b)
                || dynLib.isTermReactionFlux(a) && dynLib.isTermReactionFlux(b) || dynLib.isTermStorageFlux(a) && dynLib.isTermStorageFlux(b);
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
            // The terminal node may sit at either end, so the destination end is tried first and
            // the internal port figure is taken from the opposite end; if neither end is a
            // terminal node, the command stops before touching the model.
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

                // Concentration in or out terminals get the concentration adapter, reaction or
                // storage flux terminals get the flux adapter, and any other kind leaves Adapter
                // unchanged.
                if (dynLib.isTermConcIn(originPort.getModelClass()) || dynLib.isTermConcOut(originPort.getModelClass()))
                    Adapter = gm.addModule((ModuleClassProxy)Promot.getPromotClass(SA_conc));
                
                else if (dynLib.isTermReactionFlux(originPort.getModelClass()) || dynLib.isTermStorageFlux(originPort.getModelClass()))
                    Adapter = gm.addModule((ModuleClassProxy)Promot.getPromotClass(SA_flux));
                
                FigSlotNode figAdapter = (FigModuleNode)fig.getLayer().presentationFor(Adapter);

                locateStructAdapter(figAdapter, internalPortFig, nodeFig);
                // The adapter port of the origin port's own kind is propagated as the new terminal,
                // and the other one is linked to the origin port.
                FigTerminal propPort = null;
                FigTerminal linkPort = null;
                // When several ports share a role, the last one in port order wins it.
                for (Object curPort : figAdapter.getPortFigs()) {
                    if (sameKind(((TerminalPort)((Fig)curPort).getOwner()).getModelClass(), originPort.getModelClass()))
                        propPort = (FigTerminal)curPort;
                    else
                        linkPort = (FigTerminal)curPort;
                }
                
                tedge.dispose();

                if (propPort != null) {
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

                        // The nested command splits the new link with a link node in the same
                        // editor, and its node figure becomes this command's result.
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
            // returns; the finally block still closes the transaction.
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
