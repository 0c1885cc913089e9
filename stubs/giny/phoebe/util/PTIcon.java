// Stand-in for the phoebe class phoebe.util.PTIcon (written from the program's calls).
package phoebe.util;

import java.awt.geom.Point2D;

/** A bar across the line end. */
public class PTIcon extends PEdgeEnd {
	private static final long serialVersionUID = 1L;

	public PTIcon(Point2D from, Point2D to, int size) {
		super(T, from, to, size);
	}
}
