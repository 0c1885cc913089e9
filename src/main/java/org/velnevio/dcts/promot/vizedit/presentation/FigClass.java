package org.velnevio.dcts.promot.vizedit.presentation;

import java.awt.Dimension;
import java.util.Enumeration;

import javax.swing.ImageIcon;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.vizedit.graph.SlotNode;
import org.tigris.gef.base.Layer;
import org.tigris.gef.presentation.Fig;
import org.tigris.gef.presentation.FigGroup;
import org.tigris.gef.presentation.FigImage;
import org.tigris.gef.presentation.FigRect;

/**
 * This is the superclass of other Figures representing nodes as connectable objects and certain 
 * kind of icon layouts. It has basic properties like text name, shape etc. of a node
 * 
 */
public abstract class FigClass extends FigGroup implements LayedOut, FigShapeNode {

	private static final long serialVersionUID = -1714912001634981660L;
	/**
	 * The object in the backend that saves the graphical information
	 */
	protected SlotNode model;
	/**
	 * The icon that represents the node
	 */
	protected FigImage icon;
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
	 * Definition time of the module.
	 */
	protected long defTime = 0;
	/**
	 * Constructs a new Figure on the given Layer
	 */
	public FigClass(Layer aLay) {
		// The layer is set while the group has no children yet. Children added later get this
		// layer only through another setLayer call.
		this.setLayer(aLay);
	}
	/**
	 * Constructs a new Figure of the graphical specifying object <code>aModel</code> and a active parent Layer
	 * @param aModel	Theobject in the backend that saves the graphical information
	 * @param aLay		the active parent Layer
	 */
	public FigClass(SlotNode aModel,Layer aLay) {
		// This only stores the model. Nothing is drawn until update() is called.
		this(aLay);
		this.model = aModel;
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
		// Without a model there is nothing to draw. A false result tells the caller that nothing
		// was refreshed.
		if (this.model == null) return false;
		// Refreshed on every update so that getClassName follows the model's current class.
		this.className = this.model.getIsAName();
		this.fetchGraphics();
		this.damage();
		return true;
	}
	/**
	 * Adjusts the location of all subordinates
	 */
	public void layout() {
		Fig f;
		// Only children that implement LayedOut are laid out. All others keep their position.
		Enumeration<Fig> figs = this.elements();
		while (figs.hasMoreElements()) {
			f = figs.nextElement();
			if (LayedOut.class.isInstance(f))				
				((LayedOut)f).layout();	
		}
	}
	/**
	 * Method to fetch the graphical representation of the node.
	 * 
	 * <p>This is  only a template method for the corresponding method of its subclasses. The resulting
	 * Fig's are added to the aggregate.
	 * @see FigGroup#addFig(Fig)
	 */
	protected void fetchGraphics() {
		String iconName = "";
		
		// An empty icon name means "no icon". getIcon must not return null, or the equals call
		// below throws.
		iconName = this.model.getIcon();		
		// Removes the previous icon or, failing that, the previous name label, so repeated updates
		// do not stack figures. At most one of the two is deleted per call.
		if (this.icon != null) { this.icon.delete(); this.icon = null; }
		else if (this.name != null) this.name.delete();
		if (!iconName.equals("")) {
			ImageIcon loader = PromotUI.makeIcon(iconName);
			if (loader != null) this.icon = new FigImage(getX(), getY(), loader.getImage());
		}
		// createShape overwrites this.shape, so the old reference has to be saved first. The new
		// shape is added before the old one is deleted.
		Fig oldShape = null;
		if (this.shape != null) oldShape = this.shape;
		this.addFig(this.createShape());
		if (oldShape != null) oldShape.delete();
		if (this.icon != null) {
		  // Centres the icon inside the shape, starting from the group origin. Example: a 60 px
		  // shape and a 40 px icon shift the icon by 30 - 20 = 10 px.
		  this.icon.translate(this.shape.getHalfWidth() - this.icon.getHalfWidth(), this.shape.getHalfHeight() - this.icon.getHalfHeight());
			this.addFig(this.icon);
			// With an icon, the shape stays as an unfilled border of width 0, so only the image
			// shows.
			this.shape.setFilled(false); this.shape.setLineWidth(0);
		} else if (this.shape.getWidth() > 30) {
		  this.name = new FigWrappedText(this.shape.getX(), this.shape.getY(), this.shape.getWidth(), this.shape.getHeight());
		  // The label cannot grow past the shape, so wrapped text stays inside the border.
		  this.name.setMaximumSize(this.shape.getSize());
		  this.name.setFontSize(16);
		  this.name.setFilled(false);
		  this.name.setJustification(0);
		  this.name.setLineWidth(0);
		  this.name.setLeftMargin(8); this.name.setRightMargin(8);
		  this.name.setTopMargin(8); this.name.setBotMargin(8);
		  this.name.setText(this.model.getIsAName());
		  // Centred in the same way as the icon.
		  this.name.translate(this.shape.getHalfWidth() - this.name.getHalfWidth(), this.shape.getHalfHeight() - this.name.getHalfHeight());
		  this.addFig(this.name);
		} 
	}
	/**
	 * Method to create the shape of the node with its current dimensions. The location
	 * of the object is defined by the model. However, this shape is always centered.
	 * @return	the shape of this Figure
	 */
	protected Fig createShape() {
		Dimension shapeSize = this.getShapeSize();
		// The shape is placed at the group's current origin. fetchGraphics later clears fill and
		// line width when an icon is shown.
		this.shape = new FigRect(this.getX(),this.getY(),shapeSize.width,shapeSize.height);
		this.shape.setLocked(true);
		this.shape.setFilled(true);
		return this.shape;
	}
	
	/**
	 * Returns the icon of this Figure, if any exists.
	 * @return	the icon of this Figure
	 */
	public FigImage getIcon() {
		return this.icon;
	}

	/**
	 * Returns the shape of this node.
	 * @return	the shape of this Figure
	 */
	public Fig getShape() {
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
     * Every Figure has a given size, particularly the class
     * Figures, that are responsible for aligning Figures
     * of their sub-classes. The size of the icon might
     * change by an external perspective and, thus, we ask
     * the subclasses to calculate their shape sizes.<br/>
     * If the size of the nodes icon changes, the Figure
     * has to relayout its containing subcomponents.
     * @return Dimension, the shape of the node.
     */
    protected abstract Dimension getShapeSize();
}
