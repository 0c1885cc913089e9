package org.velnevio.dcts.promot.dag;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

public abstract class PromotClassPopupPanel extends DAGView
{

public PromotClassPopupPanel(DAGModel Model, boolean leftToRight)
{
	super(Model, leftToRight);
	addMouseListener(new ClassPopupListener());
}
	/**
	 * Generates a visual (panel with a label inside) on every place in a ContainerModel.
	 */
	public abstract DAGVisual createVisual(Object node);
	
public void print(Graphics pg){
	// Drawn at this panel's position: links first, children over them, with the background set to
	// white while printing and restored afterwards.
	pg.translate(getX(),getY());
	Color dummy = getBackground();
	setBackground(Color.white);
	paintLinks(pg);
	Component[] dropper = getComponents();
	for(int i=0; i<getComponentCount();i++){
	    // Each child is drawn at its own place in the panel.
	    pg.translate(dropper[i].getX(),dropper[i].getY());
	    dropper[i].print(pg);
	    pg.translate(-dropper[i].getX(),-dropper[i].getY());
	}
	setBackground(dummy);
	
    }
}
