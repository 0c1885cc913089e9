package org.velnevio.dcts.promot.vizedit.layout;

import java.awt.Point;
import java.util.Iterator;
import java.util.Vector;

import org.velnevio.dcts.promot.vizedit.ModuleConstructionArea;
import org.velnevio.dcts.promot.vizedit.graph.Node;

/**
 * Layout the nodes radially.
 *  
 */
public class RadialLayout extends AbstractLayout {
	
	/**
	 * @param area  the ModulConstructionArea the layout-manager will work on
	 */
	public RadialLayout(ModuleConstructionArea area) {
		super(area);
	}
  
	/**
	 * Layout the nodes of the current graph. The nodes will be laid out radially,
	 * which means that the nodes will be placed on a circle with equal distances.
	 */
	public void doLayout(){
		
	    boolean layoutTerminals = true;
	    // Works on a copy, so the random order does not change the order of the graph's own node
	    // vector.
	    Vector nodes = permuteRandom ((Vector)getNodes(layoutTerminals).clone());	  
		double radius = 0.0;
		double[] radi = new double[nodes.size()];
		double circumference = 0.0;
		double scalingFactor = 1.0;
		Iterator it1 = nodes.iterator();
		int i = 0;
		while(it1.hasNext()){
			Node node = (Node)it1.next();
			radi[i] = getIconRadius(node);
			circumference += 2 * radi[i];
			i++;
		}

		// The radius is chosen so the circumference equals the sum of all icon diameters. It never
		// drops below 50: diameters summing to 100 give a radius of about 15.9, which is raised to
		// 50 with scalingFactor about 3.14 to spread the angles.
		radius = (circumference / (2 * Math.PI)) * scalingFactor;
		if(radius < 50){
			scalingFactor = (50 / radius) * scalingFactor;
			radius = 50;
		}
		Iterator it2 = nodes.iterator();
		int xPos;
		int yPos;
		double alpha = 0.0;
		double beta;
		
		// The first node sits at angle 0, at (radius, 0). An empty graph places nothing.
		if(it2.hasNext()) {
			alpha = 0.0;
			Node node = (Node)it2.next();
			xPos = (int)radius;
			yPos = 0;
			setIconCenter(node, new Point(xPos, yPos));
			i = 1;
		}else {
			i = 0;
		}
		while(it2.hasNext()) {
			// central angle whose chord equals the sum of both neighbouring icon radii
			alpha += 2*(Math.PI/2 - Math.acos(Math.min(1.0, (radi[i-1] + radi[i])/2 / radius))) * scalingFactor;
			Node node = (Node)it2.next();
			xPos = (int)(Math.cos(alpha) * radius);
			yPos = (int)(Math.sin(alpha) * radius);
			setIconCenter(node, new Point(xPos, yPos));
			i++;
		}
	}
}
