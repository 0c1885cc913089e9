package org.velnevio.dcts.promot.vizedit.presentation;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.util.PromotVector;
import org.velnevio.dcts.promot.vizedit.PerspectiveType;
import org.velnevio.dcts.promot.vizedit.graph.InternalTerminalPort;
import org.velnevio.dcts.promot.vizedit.graph.ModuleNode;
import org.velnevio.dcts.promot.vizedit.graph.SlotNode;
import org.velnevio.dcts.promot.vizedit.graph.TerminalPort;
import org.tigris.gef.base.Globals;
import org.tigris.gef.base.Layer;
import org.tigris.gef.graph.presentation.NetPort;
import org.tigris.gef.presentation.Fig;
import org.tigris.gef.presentation.FigGroup;
import org.tigris.gef.presentation.FigRect;

/**
 * This is the superclass of other Figures representing modules or other kind of icon layouts. It has basic 
 * properties like text name, internal terminals etc. of a node
 * 
 */
public class FigModuleClass extends FigGroup implements LayedOut,FigShapeNode {

	private static final long serialVersionUID = 2188061245524472494L;
	/**
	 * The object in the backend that saves the graphical information
	 */
	protected SlotNode model;
	/**
	 * The icon that represents the node
	 */
	protected FigPromotImage icon;
	/**
	 * The text name for nodes without a specified icon
	 */
	protected FigWrappedText name;
	/**
	 * Specifies the class type of this node
	 */
	protected String className;
	/**
	 * The figure that represents the border of the node
	 */
	protected Fig shape;
	/**
	 * Collection of internal terminals of this module
	 */
	protected Hashtable<InternalTerminalPort, FigInternalTerminal> terminals;
	/**
	 * Definition time of the module.
	 */
	protected long defTime = 0;
	/**
	 * Constructs a new Figure of the graphical specifying object <code>aModel</code> and a active parent Layer
	 * @param aModel	Theobject in the backend that saves the graphical information
	 * @param aLay		the active parent Layer
	 */
	public FigModuleClass(ModuleNode aModel,Layer aLay) {
		// The model must be set before update(), which reads it. setLayer runs while the group is
		// still empty.
		this.model = aModel;
		this.setLayer(aLay);
		// Shape, icon or label, and terminals are all built at construction.
		this.update();
	}
	/**
	 * Returns the graphical specifying object of this Figure
	 * @return	the graphical specifying object
	 */
	public SlotNode getModel() {
		return this.model;
	}
	/**
	 * Sets the current class type of the node and refetches its graphics
	 */
	public boolean update() {
		if (this.model == null) return false;
		this.className = this.model.getIsAName();
		this.fetchGraphics();
		this.damage();
		return true;
	}
	/**
	 * Method to fetch the graphical representation of the node.
	 * 
	 * <p>The resulting Fig's are added to the aggregate.
	 * @see FigGroup#addFig(Fig)
	 */
	protected void fetchGraphics() {
		
		String iconName = this.model.getIcon();		
		// The old figure is both removed from the group and deleted. Only one of icon and name is
		// handled per call.
		if (this.icon != null) {this.removeFig(this.icon); this.icon.delete(); this.icon = null;} 
		else if (this.name != null) {this.removeFig(this.name); this.name.delete();}
		if (!iconName.equals("")) {
			ImageIcon loader = PromotUI.makeIcon(iconName);
			if (loader != null) 
				this.icon = new FigPromotImage(this.getX(), this.getY(), loader.getImage());			
		}
		// Saved before createShape overwrites this.shape. The new shape is added before the old
		// one is removed.
		Fig oldShape = this.shape;
		this.addFig(this.createShape());
		if (oldShape != null) {this.removeFig(oldShape);oldShape.delete();}
		// Invalid modules get a red border.
		if (((ModuleNode)this.model).isInvalid())
			this.shape.setLineColor(Color.red);
		if (this.icon != null) {
			// Absolute placement. Example: group x 100, shape 80 and icon 40 give x 100 + 40 - 20
			// = 120.
			this.icon.setLocation(this.getX()+this.shape.getHalfWidth() - this.icon.getHalfWidth(), this.getY()+this.shape.getHalfHeight() - this.icon.getHalfHeight());
			this.addFig(this.icon);
			this.shape.setFilled(false); this.shape.setLineWidth(0);
		} else if (this.shape.getWidth() > 30) {
			this.name = new FigWrappedText(this.shape.getX(), this.shape.getY(), this.shape.getWidth(), this.shape.getHeight());
			this.name.setMaximumSize(this.shape.getSize());
			this.name.setFontSize(16);
			this.name.setFilled(false);
			this.name.setJustification(0);
			this.name.setLineWidth(0);
			this.name.setLeftMargin(8); this.name.setRightMargin(8);
			this.name.setTopMargin(8); this.name.setBotMargin(8);
			this.name.setText(this.model.getIsAName());
			this.name.setLocation(this.getX()+this.shape.getHalfWidth() - this.name.getHalfWidth(), this.getY()+ this.shape.getHalfHeight() - this.name.getHalfHeight());
			this.addFig(this.name);
		} 
		//fetch terminals!
		this.fetchFigTerminals();
	}
	/**
	 * Rotates the icon by <code>degrees</code>
	 * @param degrees	the number of degrees to rotate
	 */
	protected void rotate(int degrees) {
		if (this.icon != null) {
			this.icon.rotate(degrees);
			// The group size follows the rotated icon. layout then places the terminals again on
			// the new border.
			this._w = this.icon.getWidth();
			this._h = this.icon.getHeight();
			this.layout();
		}
	}
	/**
	 * Flips the icon vertically.
	 * @param flip
	 */
	protected void flipV(int flip) {
		// Without an icon, flipping has no effect.
		if (this.icon != null) this.icon.flipVertical(flip);
	}
	/**
	 * Flips the icon horizontally.
	 * @param flip
	 */
	protected void flipH(int flip) {
		if (this.icon != null) this.icon.flipHorizontal(flip);
	}
	/**
	 * Method to create the shape of the node with its current dimensions. The location
	 * of the object is defined by the model. However, this shape is always centered.
	 * @return	the shape of this Figure
	 */
	protected Fig createShape() {
		Dimension shapeSize = this.getShapeSize();
		// The shape is placed at the group origin, with the size from getShapeSize.
		this.shape = new FigRect(this.getX(),this.getY(),shapeSize.width,shapeSize.height);
		this.shape.setLocked(true);
		this.shape.setFilled(true);
		return this.shape;
	}
	/**
     * Sets the Layer to aLayer, the active layer of the UI, for this Figure
     * and all of its subordinates.
     */
    public void setLayer(Layer aLayer) {
    	// The group's layer is set first, then each existing child gets the same layer.
    	super.setLayer(aLayer);
    	Enumeration figs = this.elements();
    	while (figs.hasMoreElements()) {
    		((Fig) figs.nextElement()).setLayer(aLayer);
    	}
    	
    }

    /**
     * Null until the first successful update().
     */
    public String getClassName() {
    	return this.className;
    }

    /**
     * Method to layout terminals. Because they depend on a shapes
     * yielded sizes, they are layout'ed only, when the shape has changed, like in
     * resize events for example.
     * @see LayedOut#layout()
     */
    public void layout() {
		Fig f;
		// Copied because the loop below removes and adds children. Iterating the live list would
		// skip or revisit entries.
		Vector figs = (Vector) this.getFigs().clone();
		// flag 1 of the perspective type: show the internal terminal labels
		Layer lay = this.getLayer();
		if (lay == null) lay = Globals.curEditor().getLayerManager().getActiveLayer();
		boolean showTermLabels = PerspectiveType.isFlagSet(
				lay.getPerspectiveType(), 
				1);
		FigInternalTerminal t = null;
		FigTerminalLabel l = null;
		PromotVector terms = new PromotVector();
		for (int i = 0; i < figs.size();i++) {
			f = (Fig) figs.elementAt(i);
			if (LayedOut.class.isInstance(f)) {			
				((LayedOut)f).layout();
			}
			// Every label is removed here. Labels come back only for terminals, and only when the
			// perspective flag is set.
			if (FigTerminalLabel.class.isInstance(f)) {
				this.removeFig(f); 
				this.damage(); 						
			} 
			// Terminals are taken out here and appended again after the loop, so they come after
			// all labels in the group.
			if (FigInternalTerminal.class.isInstance(f)) {
				t = (FigInternalTerminal) f;
				l = t.getLabel();
				terms.addElement(t);
				this.removeFig(t);
				if (showTermLabels) { 
					// The label is bounded by the shape size and starts at the group origin.
					l.setMaximumSize(this.getShapeSize());;
					l.setLocation(this.getX(),this.getY());
					this.addFig(l); 
				}
			}
		}
		for (int i = 0; i < terms.size();i++) {
			t = (FigInternalTerminal) terms.elementAt(i);
			this.addFig(t);
			// Placed on its border side at its position, relative to the current shape size.
			FigTerminal.adjustLocation(t,this.getShapeSize(),t.getBorderSide(),t.getPosition());
			this.damage();
		}
	}
	/**
     * Every Figure has a given size, particularly the class
     * Figures, that are responsible for aligning Figures
     * of their sub-classes. The size of the icon might
     * change by an external perspective and, thus, we ask
     * the subclasses to calculate their shape sizes.<br/>
     * If the size of the nodes icon changes, the Figure
     * has to relayout its containing subcomponents.
     * @return Dimension, the shape of the node.
     */
    protected Dimension getShapeSize() {
    	int w = 0;
    	int h = 0;
    	ModuleNode model = (ModuleNode) this.getModel(); 
		// The icon's size wins over the model's size, so after rotate the shape follows the
		// rotated icon.
		if (this.icon != null) {
			w = this.icon.getWidth(); h = this.icon.getHeight();
		} else {
			w = model.getWidth(); h = model.getHeight();
		}
		return new Dimension(w,h);
	}
    /**
     * Checks weather the underlying model has changed its number of terminals or
     * not. If so, the connected terminals, too, are updated.
     */
    protected void fetchFigTerminals() {
    	Layer lay = this.getLayer();
    	// Before the figure is on a layer, the active editor layer supplies the perspective.
    	if (lay == null) lay = Globals.curEditor().getLayerManager().getActiveLayer();
		// Bit 1 means "show terminal labels", the same flag that layout checks.
		int pType = PerspectiveType.decode(lay.getPerspectiveType());
    	Vector<NetPort> ports = ((ModuleNode)this.getModel()).getPorts();
    	Vector<InternalTerminalPort> delTerms = null;
    	// Starts with every known port. Ports still present are struck off below, so what remains
    	// is stale.
    	if (this.terminals != null) delTerms = new PromotVector(this.terminals.keys());
    	else {
    		delTerms = new PromotVector();
    		// Created on the first call.
    		this.terminals = new Hashtable<InternalTerminalPort, FigInternalTerminal>();
    	}
    	// Updating the known terminals and adding the new ones
    	FigInternalTerminal f = null;
    	for (int i = 0; i < ports.size();i++) {
    		// Every model port must be an InternalTerminalPort, or this cast fails.
    		InternalTerminalPort port = (InternalTerminalPort) ports.elementAt(i);
    		if (this.terminals.containsKey(port)) {
    			delTerms.removeElement(port);
    			FigInternalTerminal oldF = this.terminals.get(port);
    			// Known terminals are updated in place, keeping their figures.
    			oldF.update();
    		} else {
	    		f = new FigInternalTerminal(port,this,this.getLayer());
	    		// The terminal and its label start at the group origin. The final layout call
	    		// places them on the border.
	    		f.setLocation(this.getX(), this.getY());
	    		f.getLabel().setMaximumSize(this.getShapeSize());
	    		f.getLabel().setLocation(this.getX(), this.getY());	    		
	    		if ((pType & 1) != 0) {
	    			this.addFig(f.getLabel());	    			
	    		}
	   			this.terminals.put(port, f);	   			
	   			this.addFig(f);
    		}
    	}    	
    	// Removing the old terminals
    	for (int i = 0; i < delTerms.size();i++) {
    		// The stale label and terminal are removed from the group and deleted, and then the
    		// map entry is dropped.
    		FigInternalTerminal oldF = this.terminals.get(delTerms.elementAt(i));
    		this.removeFig(oldF.getLabel()); oldF.getLabel().delete();
    		this.removeFig(oldF); oldF.delete();
    		this.terminals.remove(delTerms.elementAt(i));
    	}
    	// Always runs, so new and kept terminals are placed for the current shape.
    	this.layout();
    }
    /**
     * Returns the Figure of a terminal, if <code>p</code> is a TerminalPort and
     * this port is part of this overall Figure. Otherwise <code>null</code> is
     * returned.
     * 
     * @param p		the terminal port
     * @return		the FigTerminal belonging to the specified port or <code>null</code>
     * if there's no such Figure.
     */
    public Fig getPortFig(NetPort p) {
    	// Only terminal ports are looked up. Any other port gives null.
    	if (TerminalPort.class.isInstance(p))
    		return this.terminals.get(p);
    	else return null;
    }
    /**
     * Returns all FigTerminal's of this Figure.
     * @return		the Vector containing all FigTerminal Figures
     */
    public Vector<FigInternalTerminal> getPortFigs() {
    	// Returns a new vector on every call, filled from the map's current figures.
    	return new PromotVector(this.terminals.elements());
    }
    /**
     * Returns the terminal port located on <code>x,y</code>, if any exists.
     * @param x			the x coordinate
     * @param y			the y coordinate
     * @return			the TerminalPort that is located under <code>x,y</code>or <code>null</code>, 
     * if this coordinate does not point to any terminal.
     */
    public TerminalPort hitPort(int x, int y) {
    	// Only terminal children count. A hit on the shape, icon or a label returns null.
    	Fig f = this.hitFig(new Rectangle(x,y,1,1));
    	if (f != null && FigInternalTerminal.class.isInstance(f)) {
    		return (TerminalPort) f.getOwner();
    	} else return null;
    }
    /**
     * Moves this Figure and its subordinates by the vector <code>x,y</code>.
     */
    public void translate(int x, int y) {
		super.translate(x, y);
	}
	public Fig getShape() {
		return this.shape;
	}
}
