package org.velnevio.dcts.promot.vizedit.presentation;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Enumeration;

import javax.swing.ImageIcon;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.vizedit.graph.TerminalPort;
import org.tigris.gef.base.Layer;
import org.tigris.gef.presentation.Fig;
import org.tigris.gef.presentation.FigGroup;
import org.tigris.gef.presentation.FigImage;
import org.tigris.gef.presentation.FigRect;

/**
 * A group fig for a terminal port: a rectangle sized by the model, with the model icon centred in
 * it or, without an icon, the wrapped class name.
 */
public class FigTerminalClass extends FigGroup implements LayedOut {
  
	private static final long serialVersionUID = -5200580386683537369L;

	/**
	 * The graph model element
	 */
	protected TerminalPort model;

	/** 
	 * The icon defined in the graph model
	 */
	protected FigImage icon;

	protected FigWrappedText name;

	protected String className;
  
	/**
	 * The shape defined by the graph model
	 */
	protected Fig shape;

	protected long defTime = 0;
  
	/**
	 * Creates a new <code>FigTerminalClass</code> instance.
	 *
	 * @param aModel a <code>TerminalPort</code> value
	 * @param aLay a <code>Layer</code> value
	 */
	public FigTerminalClass(TerminalPort aModel, Layer aLay) {
		model = aModel;
		setLayer(aLay);
		// update() creates shape through fetchGraphics, and only for a non-null model, so aModel
		// must not be null or the next line fails.
		update();
		shape.setFillColor(Color.gray);
	}
  
	protected Dimension getShapeSize() {
		return getModel().getSize();
	}

	public TerminalPort getModel() {
		return model;
	}
    
	/**
	 * Reads the class name and graphics from the model element.
	 *
	 * @return <code>false</code> if there is no model element
	 */
	public boolean update() {
		if (model == null) {
			return false;
		}

		className = model.getIsAName();
    
		fetchGraphics();
		damage();
		return true;
	}
    
	/**
	 * Lays out all contained figs that support it.
	 *
	 */
	public void layout() {
		Enumeration figs = elements();
		while (figs.hasMoreElements()) {
			Fig f = (Fig) figs.nextElement();
			if (LayedOut.class.isInstance(f)) {
				((LayedOut) f).layout();
			}
		}
	}
  
	/**
	 * fetches and prepares icons and shapes from the model element
	 *
	 */
	protected void fetchGraphics() {
		String iconName = model.getIcon();
		// Only the previous icon is removed, or the previous name label if there was no icon.
		if (icon != null) {
			icon.delete();
			icon = null;
		} else if (name != null) {
			name.delete();
		}

		// model.getIcon() must not return null; an empty name means no icon.
		if (!iconName.equals("")) {
			ImageIcon loader = PromotUI.makeIcon(iconName);
			if (loader != null) {
				icon = new FigImage(getX(), getY(), loader.getImage());
			}
		}

		Fig oldShape = null;
		if (shape != null) {
			oldShape = shape;
		}
		// The new shape is added before the old one is deleted, and createShape overwrites the
		// shape field, so oldShape holds the only reference to the old one.
		addFig(createShape());
		if (oldShape != null) {
			oldShape.delete();
		}

		// Centres the icon: a shape 60 wide and an icon 20 wide shift the icon by 30 - 10 = 20.
		// Without an icon, the name is shown only in shapes wider than 30.
		if (icon != null) {
			icon.translate((shape.getHalfWidth() - icon.getHalfWidth()),
						   (shape.getHalfHeight() - icon.getHalfHeight()));
			addFig(icon);
			// With an icon, the rectangle is drawn neither filled nor outlined, so only the image
			// shows.
			shape.setFilled(false);
			shape.setLineWidth(0);
		} else if (shape.getWidth() > 30) {
			// no icon: show the class name inside the shape
			name = new FigWrappedText(shape.getX(), shape.getY(),
									  shape.getWidth(), shape.getHeight());
			// The name may grow only to the shape size, so the wrapped text stays inside the
			// rectangle.
			name.setMaximumSize(shape.getSize());
			name.setFontSize(16);
			name.setFilled(false);
			name.setJustification(0);
			name.setLineWidth(0);
			name.setLeftMargin(8);
			name.setRightMargin(8);
			name.setTopMargin(8);
			name.setBotMargin(8);
			name.setText(model.getIsAName());
			name.translate((shape.getHalfWidth() - name.getHalfWidth()),
						   (shape.getHalfHeight() - name.getHalfHeight()));
			addFig(name);
		}
	}

	/**
	 * Creates the graphical presentation of this component.
	 *
	 * @return a <code>Fig</code> value
	 */
	protected Fig createShape() {
		Dimension shapeSize = getShapeSize();
		shape = new FigRect(getX(), getY(), shapeSize.width, shapeSize.height);
		shape.setLocked(true);
		shape.setFilled(true);
		return shape;
	}
  
	public FigImage getIcon() {
		return icon;
	}
  
	public Fig getShape() {
		return shape;
	}
  
	/**
	 * Sets the layer of this fig and of all contained figs.
	 *
	 * @param aLayer a <code>Layer</code> value
	 */
	public void setLayer(Layer aLayer) {
		super.setLayer(aLayer);
		Enumeration<Fig> figs =  elements();
		while (figs.hasMoreElements()) {
			figs.nextElement().setLayer(aLayer);
		}
	}

	public String getClassName() {
		return className;
	}
}
