/*
 * Draws a link node as a circle in the node's color with a smaller contrasting port circle at its
 * center, both rebuilt by update from the owner's bounds and color. Drags become owner moves:
 * startTrans records the position and endTrans sends the new center to the owner. Showing and
 * hiding ports changes the outline width and the port's stacking.
 */
package org.velnevio.dcts.promot.vizedit.presentation;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Vector;

import org.velnevio.dcts.promot.vizedit.graph.LinkNode;
import org.tigris.gef.base.Layer;
import org.tigris.gef.base.LayerDiagram;
import org.tigris.gef.presentation.Fig;
import org.tigris.gef.presentation.FigCircle;
import org.tigris.gef.presentation.FigEdge;
import org.tigris.gef.presentation.FigNode;

/**
 * The Figure representing a link node, drawn as a circle with a port in its center.
 */
public class FigLinkNode extends FigNode implements FigShapeNode {
	
	private static final long serialVersionUID = 3078467416727635175L;
	/**
	 * The diameter of the incoming (outgoing) port in pixel
	 */
	protected static int PORTDIAMETER = 8;
	
	/**
	 * Top-left position last synced with the owner; update sets it from the owner's bounds,
	 * startTrans from the current position, and endTrans compares against it.
	 */
	protected int oldX,oldY;
	
	protected Fig shape;
	protected Fig portFig;
	
	public FigLinkNode(LinkNode aNode,Layer lay) {
		super(aNode);
		this.setOwner(aNode);
		aNode.addPropertyChangeListener(this);
		this.setLayer(lay);
		this.update();
	}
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
    	return true;
    }
    public boolean isRotateable() {
        return false;
    }    
    /**
     * Returns a contrasting color by shifting hue and brightness by half their range.
     */
    private Color invertColor(Color col) {
		// Hue and brightness wrap into [0,1) while saturation stays: hue 0.7 becomes 1.2 and then
		// 0.2, brightness 0.3 becomes 0.8.
		float[] hsb = new float[3];
		hsb = Color.RGBtoHSB(col.getRed(), col.getGreen(), col.getBlue(), hsb);
		hsb[0] += 0.5;
		hsb[0] -= Math.floor(hsb[0]);
		hsb[2] += 0.5;
		hsb[2] -= Math.floor(hsb[2]);
		return Color.getHSBColor(hsb[0], hsb[1], hsb[2]);
    }
	public boolean update() {
		LinkNode owner = (LinkNode) this.getOwner();
		Rectangle bb = owner.getBounds();
		// The bounds width is used for both axes, so the bounds height has no effect on the
		// circle.
		int DIAMETER = bb.width;
		Point pos = bb.getLocation();
		Color col = owner.getModel().getColor();
		Fig oldShape = this.shape;
		Fig oldPortFig = this.portFig;
		this.shape = new FigCircle(this.getX(),this.getY(),DIAMETER,DIAMETER,col,col);
		// Centers the port: with a diameter of 20 the offset is (20-8)/2 = 6 on each axis.
		this.portFig = new FigCircle(
				this.getX()+(DIAMETER-FigLinkNode.PORTDIAMETER)/2,
				this.getY()+(DIAMETER-FigLinkNode.PORTDIAMETER)/2,
				FigLinkNode.PORTDIAMETER,FigLinkNode.PORTDIAMETER
				,invertColor(col),invertColor(col));
		this.addFig(this.shape); this.addFig(this.portFig);
		this.shape.setLocked(true); this.portFig.setLocked(true);
		// The old circles are removed only after the new ones are added.
		if (oldShape != null) this.removeFig(oldShape);
		if (oldPortFig != null) this.removeFig(oldPortFig);
		this.oldX = pos.x; this.oldY = pos.y;
		this.setLocation(oldX, oldY);
		return true;
	}	
	public Fig getPortFig(Object np) {
		if (np == ((LinkNode)this.getOwner()).getPort()) return this.portFig;
		else return null;
	}
	public Vector<Fig> getPortFigs() {
		Vector<Fig> ret = new Vector<Fig>(1);
		ret.addElement(this.portFig);
		return ret;
	}
	public void delete() {
		LinkNode owner = (LinkNode) this.getOwner();
		if (owner != null) {
			// With an owner, the port circle is deleted separately, the figure stops listening and
			// drops its owner link, and only then is the owner disposed.
			super.delete();
			this.portFig.delete();
			owner.removePropertyChangeListener(this);
			this.setOwner(null);
			owner.dispose();
		} else super.delete();
	}
	public void dispose() {
		this.delete();
	}
	public Object hitPort(int x, int y) {
		// Only the small center circle counts as the port; a 1x1 probe elsewhere on the node
		// returns null.
		if (this.portFig.hit(new Rectangle(x,y,1,1))) {
			LinkNode owner = (LinkNode) this.getOwner();
			return owner.getPort();	
		} else return null;
	}
	public boolean hit(Rectangle r) {
		if (super.hit(r)) {
		}
		return super.hit(r);
	}
	public Object deepHitPort(int x, int y) {
		return this.hitPort(x,y);
	}
	public void startTrans() {
		super.startTrans();
		this.oldX = this.getX(); this.oldY = this.getY();
	}
	public void endTrans() {
		// Nothing is written back if the drag ended at the start position or there is no owner;
		// otherwise the owner gets the center, e.g. x 100 with width 20 gives 110.
		if ((this.getX() != this.oldX || this.getY() != this.oldY) && 
				this.getOwner() != null) {
			Point pos = new Point(this.getX()+this.getWidth()/2,this.getY()+this.getHeight()/2);
			((LinkNode)this.getOwner()).setLocation(pos);
		}
		super.endTrans();
	}
	

	public Fig getShape() {
		return this.shape;
	}
	
	public void showPorts() {
		LayerDiagram lay = (LayerDiagram) this.getLayer();
        if (lay != null) {
        	this.shape.setLineWidth(3);
        	lay.bringToFront(this.portFig);
        	damage();
        }
	}
	public void hidePorts() {
		LayerDiagram lay = (LayerDiagram) this.getLayer();
        if (lay != null) {
        	this.shape.setLineWidth(1);
        	// Sending the port to the back and then just in front of the circle keeps it drawn
        	// over its own shape.
        	lay.sendToBack(this.portFig);
        	lay.bringInFrontOf(this.portFig, this.shape);
        	damage();
        }
	}
	public void addFigEdge(FigEdge fe) {
		super.addFigEdge(fe);
		LayerDiagram lay = (LayerDiagram) this.getLayer();
        if (lay != null) {
        	// Raising the node after an edge attaches draws it over that edge's end.
        	lay.bringToFront(this);
        	damage();
        }
	}
    protected void bringToFront() {
        LayerDiagram lay = (LayerDiagram) this.getLayer();
        if (lay != null) {
			lay.bringToFront(this);
        	damage();
        }
    }
    
	public void mouseEntered(MouseEvent me) {
		super.mouseEntered(me);        
		this.bringToFront();
	}
}
