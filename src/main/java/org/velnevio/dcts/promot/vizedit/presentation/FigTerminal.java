package org.velnevio.dcts.promot.vizedit.presentation;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.Enumeration;
import java.util.Vector;

import org.velnevio.dcts.promot.vizedit.graph.TerminalPort;
import org.tigris.gef.base.Layer;
import org.tigris.gef.presentation.Fig;
import org.tigris.gef.presentation.FigGroup;

/**
 * Group fig for a TerminalPort: a FigTerminalClass shape plus a label. It can never be moved,
 * resized or rotated.
 */
public class FigTerminal extends FigGroup implements LayedOut {

    private static final long serialVersionUID = -7331178487077361605L;

    protected FigTerminalLabel label;

    protected TerminalPort model;

    public FigTerminal(TerminalPort aOwner, Layer aLay) {
        // The layer must be set first, because fetchAttributes passes getLayer() to the new shape.
        setLayer(aLay);
        setOwner(aOwner);
        this.model = aOwner;
        fetchAttributes();
    }

    public TerminalPort getModel() {
        return model;
    }

    /**
     * Create the text label.
     */
    public void createLabel() {
        label = new FigTerminalLabel(this, getName());
    }

    public FigTerminalLabel getLabel() {
        return label;
    }

    public String getId() {
        return getName();
    }
    
    public String getName() {
    	return getModel().getName();
    }
    
    public int getBorderSide() {
        return model.getGeometrySide();
    }

    public double getPosition() {
        return model.getGeometryPosition();
    }


    /**
     * Every child is replaced by a fresh shape. The label is created once and only renamed
     * afterwards.
     */
    protected void fetchAttributes() {
        // first remove old shape Figs
        Vector<Fig> figs = this.getFigs();
        for (int i = 0; i < figs.size(); i++) {
            Fig f = figs.elementAt(i);
            removeFig(f);
            f.delete();
        }
        // then install shape
        addFig(new FigTerminalClass(model, getLayer()));
        if (label == null) {
            createLabel();
        } else {
            label.setText(getName());
        }
    }

    /*****************************************************************************
     * Public Graphic Interface
     ****************************************************************************/

	public boolean update() {
        return true;
    }

    // We dont need to layout anything
    public void layout() {
    }

    // we have no shape to resize us
    public boolean isReshapable() {
        return false;
    }

    public boolean isLowerRightResizable() {
        return false;
    }

    public boolean isResizable() {
        return false;
    }

    public boolean isMovable() {
    	return false;
    }

    public boolean isRotateable() {
    	return false;
    }

    /**
     * Example: side 40 at 0.25 gives 10.
     */
    static public int toAbsolute(int sideLength, double pos) {
    	return (int) Math.round(sideLength * pos);
    }
    
    /**
     * A side length of 0 gives Infinity, or NaN when pos is also 0.
     */
    static public double toRelative(int sideLength, int pos) {
    	return ((double) pos) / ((double) sideLength);
    }
    
    
    /**
     * A terminal has no parent fig.
     * 
     * @return always null
     */
    public Fig getParent() {
        return null;
    }


    /**
     * Subclasses can shift the origin used by adjustLocation.
     */
    protected Point getOrigin() {
    	return new Point(0,0);
    }
    
    protected static Point getOrigin(Fig toMove) {
    	if (FigTerminal.class.isInstance(toMove)) {
    		return ((FigTerminal)toMove).getOrigin();
    	} else {
    		return new Point(0,0);
    	}
    }
    
    /**
     * adjust us for size of move value for each terminal type
     * 
     * @param side
     *            side to put us to
     * @param pos
     *            relative position between 0 and 1
     */
    public static void adjustLocation(Fig toMove, Dimension ms, int side, double pos) {
    	// Nothing moves when ms is null. Sides 0 and 1 are the top and bottom edges, 2 is the left
    	// edge, and any other value is the right edge. Example: width 100, pos 0.3 and a fig 10
    	// wide give x = origin.x + 25. Only the low side is clamped at 0.
    	if (ms == null) return;
    	Point origin = getOrigin(toMove);
    	Point2D.Double newPos = new Point2D.Double(0.0,0.0);

        switch (side) {
        case TerminalPort.TOP:
        	// center x on the position, but not beyond the left border
        	newPos.x = origin.x + Math.max(ms.width*pos - toMove.getWidth()/2.0, 0);
        	newPos.y = origin.y;
        	break;
        case TerminalPort.BOTTOM:
        	// center x on the position, but not beyond the left border
        	newPos.x = origin.x + Math.max(ms.width*pos - toMove.getWidth()/2.0, 0);
        	newPos.y = origin.y + ms.height - toMove.getHeight();
        	break;
        case TerminalPort.LEFT:
            // center y on the position, but not beyond the top border
        	newPos.x = origin.x;
        	newPos.y = origin.y + Math.max(ms.height*pos - toMove.getHeight()/2.0, 0);
        	break;
        default:
            // center y on the position, but not beyond the top border
        	newPos.x = origin.x + ms.width - toMove.getWidth(); 
        	newPos.y = origin.y + Math.max(ms.height*pos - toMove.getHeight()/2.0, 0);
        }
        toMove.setLocation((int) Math.round(newPos.x), (int) Math.round(newPos.y));
    }

    public void setLayer(Layer aLayer) {
    	super.setLayer(aLayer);
		Enumeration<Fig> figs = elements();
		while(figs.hasMoreElements()) {figs.nextElement().setLayer(aLayer);}
    }

}
