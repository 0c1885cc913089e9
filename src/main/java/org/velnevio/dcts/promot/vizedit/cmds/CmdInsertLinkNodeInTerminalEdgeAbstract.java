package org.velnevio.dcts.promot.vizedit.cmds;

import java.awt.geom.Point2D;

import org.velnevio.dcts.promot.util.CmdPromotEditor;
import org.velnevio.dcts.promot.vizedit.graph.ModuleNode;
import org.velnevio.dcts.promot.vizedit.presentation.FigLinkNode;
import org.velnevio.dcts.promot.vizedit.presentation.FigSlotNode;
import org.velnevio.dcts.promot.vizedit.presentation.FigTerminalEdge;
import org.velnevio.dcts.promot.vizedit.presentation.FigTerminalNode;
import org.tigris.gef.presentation.Fig;
import org.tigris.gef.presentation.Handle;

/**
 * Invokes insertion of a LinkNode in an existing TerminalEdge and abstracts
 * concrete insertion.
 * 
 */


public class CmdInsertLinkNodeInTerminalEdgeAbstract extends
        CmdPromotEditor {
	/**
	 * Subclasses set fig in their constructors and create Adapter in doIt. Undo goes through
	 * undoFromSource for all of them.
	 */
	private static final long serialVersionUID = 4314519460728579438L;
	/** mandatory source: existing FigTerminalEdge */
    protected FigTerminalEdge fig;
    /** handle of a moving event */
    protected Handle handle = null;
    /** new FigLinkNode */
    protected FigLinkNode fLN = null;
    /** new adapter module */
    protected ModuleNode Adapter = null;

    /**
     * Empty constructor.
     * 
     */
    protected CmdInsertLinkNodeInTerminalEdgeAbstract() {
        super("Insert Node");
    }

    /**
     * set Handle
     * 
     * @param org.tigris.gef.presentation.Handle
     */
    public void setHandle(Handle aHandle) {
        handle = aHandle;
    }

    /**
     * get the new LinkNode
     * 
     * @return org.velnevio.dcts.promot.vizedit.presentation.FigLinkNode
     */
    public FigLinkNode getNewLinkNodeFig() {
        return fLN;
    }

    /**
     * get the new StructAdapter
     * 
     * @return org.velnevio.dcts.promot.vizedit.graph.ModuleNode
     */
    public ModuleNode getNewStructAdapter() {
        return Adapter;
    }

    /**
     * undo this command
     */
    public void undoIt() {
        undoFromSource();
    }
    
    /**
     * Moves the adapter to a third of the way from the terminal node to the internal port.
     */
    protected void locateStructAdapter(FigSlotNode figStruct, Fig internalPortFig, Fig nodeFig) {
        // nodeFig must be a FigTerminalNode. The adapter centre goes 0.33 of the way from the
        // terminal centre to the port centre: a terminal at (0,0) and a port at (300,150) give
        // (99, 49.5).
        Double x1 = ((FigTerminalNode)nodeFig).getShape().getBounds().getCenterX();
        Double y1 = ((FigTerminalNode)nodeFig).getShape().getBounds().getCenterY();
        Double x2 = internalPortFig.getBounds().getCenterX();
        Double y2 = internalPortFig.getBounds().getCenterY();
        
        Point2D SAPoint = new Point2D.Double(x1.doubleValue()+0.33*(x2.doubleValue()-x1.doubleValue()),y1.doubleValue()+0.33*(y2.doubleValue()-y1.doubleValue()));

        figStruct.startTrans();
        // Translates by the offset between the current and the target centre, rounded to whole
        // pixels, so that the centre of the figure, not its corner, lands on the point.
        int dx = (int) Math.round(SAPoint.getX() - figStruct.getShape().getBounds().getCenterX());
        int dy = (int) Math.round(SAPoint.getY() - figStruct.getShape().getBounds().getCenterY());
        figStruct.translate(dx, dy);
        figStruct.endTrans();

    }
    
}
