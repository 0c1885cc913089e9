/*
 * Abstract editor node whose location is its centre point; subclasses supply location, size and
 * colour, and may override the empty icon defaults.
 */
package org.velnevio.dcts.promot.vizedit.graph;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.Icon;

import org.tigris.gef.graph.presentation.NetNode;

public abstract class Node extends NetNode {
	/***
	 * Node
	 * 
	 * Superclass that adds a few abstract methods to be implemented by subclasses
	 ***/
	
	public Rectangle getBounds(){
		Point loc = getLocation();
		Dimension size = getSize();
		// The centre is shifted by half the size: a node at (100, 50) sized 40x20 yields bounds at
		// (80, 40), 40 wide and 20 high.
		return new Rectangle((loc.x-size.width/2),(loc.y-size.height/2),size.width,size.height);
	}
		
	public abstract Point getLocation();
	public abstract Dimension getSize();	
	public abstract Color getColor();	
	public String getIcon()
		{return "";}
	public Icon getImageIcon()
		{return null;}

}
