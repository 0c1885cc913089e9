package org.velnevio.dcts.promot.vizedit.presentation;

import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.Vector;

import org.velnevio.dcts.promot.vizedit.PaletteWindow;
import org.velnevio.dcts.promot.vizedit.graph.LinkEdge;
import org.velnevio.dcts.promot.vizedit.graph.LinkProxy;
import org.tigris.gef.base.Cmd;
import org.tigris.gef.base.Editor;
import org.tigris.gef.base.Globals;
import org.tigris.gef.base.Layer;
import org.tigris.gef.presentation.FigPoly;

/**
 * The Figure representing a link edge.
 */
public class FigLinkEdge extends FigPromotEdge {

	private static final long serialVersionUID = 2791611760284154285L;
	/**
	 * Creates a new Figure for a specified link edge <code>aOwner</code>  and places it
	 * on the active Layer <code>aLay</code>. 
	 * @param aOwner		the specifiing edge of the FigEdge
	 * @param aLay			the active Layer or <code>null</code>
	 */
	public FigLinkEdge(LinkEdge aOwner, Layer aLay) {
		super();
		// A null layer falls back to the current editor's active layer, so an editor must be open.
		if (aLay == null) {
			Editor ed = Globals.curEditor();			
			aLay = ed.getLayerManager().getActiveLayer();			
		}
		// Marked as already laid out. Since layoutRoute is empty, the edge points are kept as they
		// are set.
		this.setInitiallyLaidOut(true);
		this.setLayer(aLay);
		this.setOwner(aOwner);
		// The line colour comes from the owning edge.
		this.setLineColor(aOwner.getColor()); 
		((FigPoly)this._fig).setFixedHandles(0);
	}

	/**
	 * Constructs a new Figure and connects it to the specified ports and nodes
	 * @param aOwner	the specifiing edge of the FigEdge
	 * @param src		the source of the edge
	 * @param dst		the destination of the edge
	 * @param sNode		the source of the edge
	 * @param dNode		the destination of the edge
	 */
	public FigLinkEdge(LinkEdge aOwner, FigTerminal src, FigTerminal dst,
			FigModuleNode sNode, FigModuleNode dNode) {
		// Passes null so the figure lands on the active editor layer.
		this(aOwner,null);
		// Both end nodes are set before the port figures.
		this.setSourceFigNode(sNode);
		this.setDestFigNode(dNode);
		this.setSourcePortFig(src);
		this.setDestPortFig(dst);
	}

	/**
	 * Returns a <code>String</code> representing some information
	 * @param me		the MouseEvent
	 * @return			a <code>String</code> representing information for this Fig
	 */
	public String getTipString(MouseEvent me) {
		// The documentation is wrapped in HTML as is, so Swing renders it as an HTML tooltip.
		return "<html><body>" + ((LinkEdge)this.getOwner()).getDocumentation() + "</body></html>";
	}
	/**
	 * Returns the graphical specifying object
	 */
	public LinkProxy getModel() {
		return ((LinkEdge)this.getOwner()).getModel();
	}
	/**
	 * If the user starts a context sensitive menu, special functionalities are
	 * provided to handle these modifications. 
	 * @param me
	 * @return	a <code>Vector</code> containing a reference to Commands to perform.
	 */
	public Vector<Cmd> getPopUpActions(MouseEvent me) {
		// The active frame must be a PaletteWindow, or the cast fails. The result is also kept in
		// popUpActions.
		PaletteWindow pw = (PaletteWindow) PaletteWindow.getActiveFrame();
		this.popUpActions =  pw.getCompositionManager().getPopUpActions(this, me);
		return this.popUpActions;
	}
	/**
	 * Does nothing.
	 */
	public void layoutRoute() {
		
	}
	/**
	 * Returns the index of the inner point of this edge nearest to <code>p</code>,
	 * or 0 if the edge has no inner points.
	 */
	public int calculateNearestPoint(Point2D p) {
		double d = 0d;
		// Starting bound: an inner point wins only if it is nearer than 10000. If none is, 0 is
		// returned, as for an edge without inner points.
		double tmp = 10000;
		int nearestPoint = 0;
		// End points 0 and n-1 are never candidates. Example: with 4 points, only indices 1 and 2
		// are checked.
		if (this.getNumPoints() > 2) {
			for (int i = 1; i < this.getNumPoints()-1; i++) {
            	d = p.distance(this.getPoints(i));
            	// The strict comparison means that on a tie the lower index is kept.
            	if (d < tmp) {
            		tmp = d;
            		nearestPoint = i;
            	}
            }
		}
		return nearestPoint;
	}
}
