// Stand-in for the phoebe class phoebe.util.PPointLocator (written from the program's calls).
package phoebe.util;

import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolox.util.PNodeLocator;

import java.awt.geom.Point2D;

/** Locates a point given in the node's local coordinates; update() moves that same point. */
public class PPointLocator extends PNodeLocator {
	private static final long serialVersionUID = 1L;

	private final Point2D point;

	public PPointLocator(PNode node, Point2D point) {
		super(node);
		this.point = point;
	}

	public double locateX() {
		return point.getX();
	}

	public double locateY() {
		return point.getY();
	}

	public void update(double dx, double dy) {
		point.setLocation(point.getX() + dx, point.getY() + dy);
	}
}
