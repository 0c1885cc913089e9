/*
 * Shows a PromotTreeNode inside a DAG view as its name plus an "(internal)" label for internal
 * nodes, greying the box of nodes with no children. The print method redraws the same content by
 * hand, as a framed rounded box and text, onto a given Graphics at this visual's position.
 */
package org.velnevio.dcts.promot.heritage;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JLabel;

import org.velnevio.dcts.promot.browser.PromotTreeNode;
import org.velnevio.dcts.promot.dag.DAGVisual;

/**
 * Represents a node in a Promot class dag 
 */
public class PromotClassVisual extends DAGVisual {
	private static final long serialVersionUID = -956947257359938604L;
	
	/**
	 * The second slot stays null unless the node is internal, so print must check it before
	 * drawing.
	 */
	protected JLabel[] label = { null, null };
	
	public PromotClassVisual(PromotTreeNode n) {
		super(n);
		
		String name = n.getName();
		label[0] = new JLabel(name);
		add(label[0]);
		
		if( n.isInternal() ) {
			label[1] = new JLabel("(internal)");
			add(label[1]);
		}
		
		if( n.getChildCount() == 0 )
			Client.setBackground(Color.gray.brighter());
	}

	/* (non-Javadoc)
	 * @see org.velnevio.dcts.promot.dag.DAGVisual#print(java.awt.Graphics, double)
	 */
	public void print(Graphics g, double scale) {
		// The offsets add up: first this visual's position, then the Client's position inside it.
		// They are undone in reverse at the end so the caller's Graphics origin is unchanged.
		g.translate(this.getX(), this.getY());
		g.translate(Client.getX(), Client.getY());
		
		g.setColor(Color.black);
		g.fillRoundRect(0, 0, Client.getWidth(), Client.getHeight(), 8, 8);

		g.setColor(Color.white);
		g.fillRoundRect(2, 2, Client.getWidth()-4, Client.getHeight()-4, 4, 4);
		
		// drawString places the text baseline at y, so the +12 drops the 12-point text into the
		// label's area and the +4 keeps it off the frame.
		g.translate(label[0].getX()+4, label[0].getY()+12);
		g.setFont(new Font("SansSerif", Font.BOLD, 12));
		g.setColor(Color.blue.darker());
		g.drawString(label[0].getText(), 0, 0);
		g.translate(-(label[0].getX()+4), -(label[0].getY()+12));
			
		if(label[1] != null) {
			g.translate(label[1].getX()+4, label[1].getY()+12);
			g.drawString(label[1].getText(), 0, 0);
			g.translate(-(label[1].getX()+4), -(label[1].getY()+12));
		}

		g.translate(-Client.getX(), -Client.getY());
		g.translate(-this.getX(), -this.getY());
	}
}
