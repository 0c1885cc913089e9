// Stand-in for the phoebe class phoebe.util.PCircleIcon (written from the program's calls).
package phoebe.util;

import java.awt.geom.Point2D;

public class PCircleIcon extends PEdgeEnd {
	private static final long serialVersionUID = 1L;

	public PCircleIcon(Point2D from, Point2D to, int size) {
		super(CIRCLE, from, to, size);
	}
}
