/*
 * Draws a terminal that sits on the border of a module figure and follows that module's size. The
 * constructor subscribes to the parent's property changes and delete unsubscribes; a bounds event
 * that changes width or height re-places the terminal through adjustLocation with the parent's
 * shape size, border side and position, and every setLocation re-places the label beside the new
 * bounds.
 */
package org.velnevio.dcts.promot.vizedit.presentation;

import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;

import org.velnevio.dcts.promot.vizedit.graph.TerminalPort;
import org.tigris.gef.base.Layer;
import org.tigris.gef.presentation.Fig;

/**
 * Terminals that are part of a modules definition as well as all the graphical objects that must be
 * arranged on a modules border.
 * 
 */
public class FigInternalTerminal extends FigTerminal {

	private static final long serialVersionUID = -6093919523184134129L;

	private FigModuleClass parent;

	public FigInternalTerminal(TerminalPort aOwner, FigModuleClass aParent,
			Layer aLay) {
		super(aOwner, aLay);
		this.parent = aParent;
		this.parent.addPropertyChangeListener(this);
		this.label.setTextFilled(true);
	}
	public void dispose() {
		super.dispose();
	}
	public void delete() {
		this.parent.removePropertyChangeListener(this);
		super.delete();
		this.label.delete();
	}	
	protected Point getOrigin() {
		return this.getParent().getLocation();
	}
	public Fig getParent() {
		return this.parent;
	}
	public void translate(int x, int y) {
		super.translate(x,y);
	}
	
	public void propertyChange(PropertyChangeEvent e) {
		if (e.getSource() == this.parent) {
			if (e.getPropertyName().equals("bounds")) {
				Rectangle ob =(Rectangle) e.getOldValue();
				Rectangle nb =(Rectangle) e.getNewValue();
				// Only a size change counts: bounds going from (0,0,60,40) to (10,10,60,40) leave
				// the terminal where it is.
				if (ob.width != nb.width || ob.height != nb.height)
					adjustLocation(this,this.parent.getShapeSize(),this.getBorderSide(), this.getPosition());
			}
		}
		
	}
	public void setLocation(int x, int y) {
		super.setLocation(x, y);
		this.label.adjustLocation(this.getBorderSide(), this.getBounds());
	}
}
