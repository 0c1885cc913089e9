/*
 * Label attached to an edge view. It keeps a reference to that view and links its picking to its
 * visibility.
 */
package org.velnevio.dcts.promot.viznav;

import java.awt.geom.Point2D;

public class NavEdgeLabel extends NavLabel {

	private static final long serialVersionUID = -4635376294370108707L;
	private NavEdgeView ev;
	
	public NavEdgeLabel(NavEdgeView edge, String label) {
		super( edge, label );
		ev = edge;
	}

	public NavEdgeView getEdgeView() {
		return ev;
	}
	
	public void setVisible( boolean visibility ) {
		super.setVisible( visibility );
		// A hidden label also stops receiving mouse picks.
		setPickable( visibility );
	}
	
	private Point2D calculateLoc(NavNodeView node) {
		Point2D loc = new Point2D.Double();
		
		return loc;
	}
}
