/*
 * Splits a link edge at one of its bends by placing a new link node there, so that one link
 * becomes two links meeting at the node. doIt picks the bend from the handle, from the middle of
 * the edge, or from a new centre point. It then syncs and reloads the graph model, opens a
 * transaction and takes an undo snapshot. The old edge keeps the bends before the node and now
 * runs from its source to the node. A clone of the edge gets the bends after the node and runs
 * from the old destination to the node. If either connection fails, the old edge's ports and bends
 * are put back. testEdgeForCompoundsOrStorage supplies a port figure on which the new node is
 * centred.
 */
package org.velnevio.dcts.promot.vizedit.cmds;

import CyneTor.ExLisp;

import java.awt.Point;
import java.awt.Rectangle;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.semantics.DynamicLibrary;
import org.velnevio.dcts.promot.semantics.StructLibrary;
import org.velnevio.dcts.promot.util.CmdPromotEditor;
import org.velnevio.dcts.promot.vizedit.Editor;
import org.velnevio.dcts.promot.vizedit.graph.LinkEdge;
import org.velnevio.dcts.promot.vizedit.graph.LinkNode;
import org.velnevio.dcts.promot.vizedit.graph.LinkProxy;
import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;
import org.velnevio.dcts.promot.vizedit.graph.SlotNode;
import org.velnevio.dcts.promot.vizedit.presentation.FigLinkEdge;
import org.velnevio.dcts.promot.vizedit.presentation.FigLinkNode;
import org.tigris.gef.base.Globals;
import org.tigris.gef.base.Layer;
import org.tigris.gef.graph.presentation.NetPort;
import org.tigris.gef.presentation.Fig;
import org.tigris.gef.presentation.FigEdge;
import org.tigris.gef.presentation.Handle;

/**
 * Inserts a link node in a link edge.
 * 
 */

public class CmdInsertLinkNodeInLinkEdge extends CmdPromotEditor {
	private static final long serialVersionUID = 3218388809266439509L;
	/**
	 * Edge figure to split; its owner must be a LinkEdge, and after a successful doIt it still
	 * belongs to that edge, now ending at the new node.
	 */
	protected FigLinkEdge fig = null;
	/**
	 * Figure of the created link node; it stays null until doIt gets past both connections, and
	 * the terminal-edge commands read it back through getNewLinkNodeFig.
	 */
	protected FigLinkNode fLN = null;
    /**
     * When set, its index names the bend that becomes the node, in place of the middle bend.
     */
    protected Handle handle = null;

    /**
     * Empty constructor.
     * 
     */
    protected CmdInsertLinkNodeInLinkEdge() {
        super("Insert Node");
    }

    /**
     * Constructor with existing FigLinkEdge.
     * 
     * @param FigLinkEdge aFig
     */

    public CmdInsertLinkNodeInLinkEdge(FigLinkEdge aFig) {
        this();
        fig = aFig;
    }

    /**
     * set Handle
     * 
     * @param org.tigris.gef.presentation.Handle
     */
    public void setHandle(Handle aHandle) {
        handle = aHandle;
    }

    /** no preparations needed */
    public boolean performable() { 
        return true;
    }

    /**
     * get the new FigLinkNode
     * 
     * @return org.velnevio.dcts.promot.vizedit.presentation.FigLinkNode
     */
    public FigLinkNode getNewLinkNodeFig() {
        return fLN;
    }

    /**
     * perform this command
     */
    public void doIt() {
        // A true result from redoFromSource ends the command before any sync or transaction
        // starts.
        if (redoFromSource())
            return;

        ModuleGraphModel gm;
        int trans = -1;
        if (ce == null)
            ce = (Editor) Globals.curEditor();
        gm = (ModuleGraphModel) ce.getGraphModel();
        Fig CompPort = testEdgeForCompoundsOrStorage(fig);
        LinkEdge edge;
        try {
            edge = (LinkEdge) fig.getOwner();
            LinkProxy lp = edge.getModel();
            // The model is synced, then polled every 100 ms until loading ends, and only then
            // reloaded, so the transaction starts on current proxies; an interrupt during the wait
            // returns with no graph change.
            gm.sync();
            while (gm.isLoading())
                Thread.sleep(100L);
            gm.reLoad();
            trans = gm.startTransaction();
            undoSrc = gm.getModel().getMdlCommand(); // copy of modelfile
                                                     // before transaction
            synchronized (gm) {
                // All graph edits below hold gm's monitor, so other code locking the same model
                // waits until the split is done.
                int midIndex;
                // A set handle wins; otherwise, with more than two points, the index is
                // floor(n/2), so 5 points give 2; a straight two-point edge first gets its
                // bounding-box centre inserted after point 0, and index 1 then picks it.
                if (handle != null) {
                    midIndex = handle.index;
                } else {
                    if (fig.getNumPoints() > 2) {
                        midIndex = (int) Math.floor(fig.getNumPoints() / 2.0);
                    } else {
                        Rectangle b = fig.getBounds();
                        fig.insertPoint(0, (int) Math.round(b.getX()
                            + b.getWidth() / 2.0), (int) Math.round(b.getY()
                            + b.getHeight() / 2.0));
                        midIndex = 1;
                    }
                }
                Point midPoint = fig.getPoints(midIndex); // position of the
                                                            // node
                fig.removePoint(midIndex);
                // create the LinkNode at midPoint
                LinkNode node = new LinkNode(lp, midPoint);
                // split line into two parts
                int lineLen1 = midIndex - 1;
                // After the chosen point is removed, vert1 takes the inner bends before it and
                // vert2 the inner bends after it, while both endpoints stay in fig; with P0..P4
                // and index 2, P2 is the node, vert1 = [P1], vert2 = [P3], and fig becomes
                // P0,P1,P4, while two points give two empty arrays.
                int start1 = 1;
                int lineLen2 = fig.getNumPoints() - midIndex - 1;
                int start2 = midIndex;
                Point[] vert1 = new Point[lineLen1];
                Point[] vert2 = new Point[lineLen2];
                for (int i = start1; i < lineLen1 + start1; i++)
                    vert1[i - start1] = fig.getPoints(i);
                // Walking down from the highest index keeps the lower indices valid while each
                // copied bend is removed.
                for (int i = lineLen2 + start2 - 1; i >= start2; i--) {
                    vert2[i - start2] = fig.getPoints(i);
                    fig.removePoint(i);
                }

                // GraphModel CONNECTIONS
                lp.addNode(node); // insert into LinkProxy
                // clone the edge
                LinkEdge newEdge = edge.getClone();
                // the old fig stays with the old edge
                fig.setOwner(edge);
                // get ports
                NetPort p1 = edge.getSourcePort();
                // p1 and p3 are the old edge's ends and p2 is the new node's port; the old edge is
                // unhooked from both ends before being rewired.
                NetPort p2 = node.getPort();
                NetPort p3 = edge.getDestPort();
                // disconnect old edge
                p1.removeEdge(edge);
                p3.removeEdge(edge);
                // check connections
                boolean connected = newEdge.connect(lp.getGraphModel(), p3, p2);
                if (connected) {
                    // connect new edge
                    lp.addEdge(newEdge);
                    newEdge.setLine(vert2);
                    // Dropping fig as a listener on the clone keeps the old figure tied to the old
                    // edge only.
                    newEdge.removePropertyChangeListener(
                            fig);
                    connected = edge.connect(lp.getGraphModel(), p1, p2);
                }
                if (!connected) {
                    // On a failed connect the old edge gets back its ports and bends, the new node
                    // is disposed, and no figure below is created or moved.
                    p1.addEdge(edge);
                    p3.addEdge(edge);
                    // Inserting after midIndex - 1 puts the node point back at midIndex, followed
                    // by the vert2 bends; in the 5-point case P0,P1,P4 becomes P0,P1,P2,P4 and
                    // then P0,P1,P2,P3,P4.
                    fig.insertPoint(midIndex - 1, midPoint.x, midPoint.y);
                    for (int i = 0; i < lineLen2; i++)
                        fig.insertPoint(midIndex + i, vert2[i].x, vert2[i].y);
                    lp.disposeNode(node);
                    System.err.println("conn failed");
                    return;
                }
                // The node figure is created in the old edge figure's layer, and the old figure is
                // cut down to vert1 and redirected to end at the node's port figure.
                Layer lay = fig.getLayer();
                fLN = (FigLinkNode) node.presentationFor(lay);
                edge.setLine(vert1);
                fig.setDestFigNode(fLN);
                fig.setDestPortFig(fLN.getPortFig(node.getPort()));
                fig.computeRoute();
                ce.getSelectionManager().select(fLN);
                // When exactly one end sits on a compound or storage slot, the node is centred on
                // that end's port figure.
                if (CompPort != null) {
                    fLN.startTrans();
                    fLN.setCenter(CompPort.center());
                    fLN.endTrans();
                }
            }
        } catch (ExLisp el) {
            PromotUI.openErrorBox(el);
            return;
        } catch (InterruptedException e) {
            return;
        } finally {
            // The transaction is closed on every exit, including the failed-connect return; trans
            // is still -1 when an exception comes before startTransaction.
            if (gm != null)
                gm.endTransaction(trans);
        }
    }

    /**
     * Returns the port figure of the single edge end whose slot class is a struct compound or a
     * dynamic storage. It returns null when neither library is present, when both ends qualify, or
     * when neither does; for example, a compound source with a plain destination yields the source
     * port figure.
     */
    private Fig testEdgeForCompoundsOrStorage(FigEdge fig) {
        boolean sourceIsCompOrStor = false;
        boolean destIsCompOrStor = false;
        StructLibrary structLib = Promot.structLib;
        DynamicLibrary dynLib = Promot.dynLib;
        if (!(structLib.isPresent() || dynLib.isPresent()))
            return null; // no StructLibrary or DynamicLibrary present
        if (fig.getSourceFigNode().getOwner() instanceof SlotNode &&
                (structLib.isCompound(((SlotNode)fig.getSourceFigNode().getOwner()).getModelClass()) ||
                 dynLib.isStorage(((SlotNode)fig.getSourceFigNode().getOwner()).getModelClass())))
            sourceIsCompOrStor = true;
        if (fig.getDestFigNode().getOwner() instanceof SlotNode &&
                (structLib.isCompound(((SlotNode)fig.getDestFigNode().getOwner()).getModelClass()) ||
                 dynLib.isStorage(((SlotNode)fig.getDestFigNode().getOwner()).getModelClass())))
            destIsCompOrStor = true;
        
        if (sourceIsCompOrStor && destIsCompOrStor)
            return null; // both ends are compounds or storages
        if (sourceIsCompOrStor)
            return fig.getSourcePortFig();
        if (destIsCompOrStor)
            return fig.getDestPortFig();
        return null;
    }

    
    /**
     * undo this command
     */
    public void undoIt() {
        undoFromSource();
    }
}
