// Stand-in for the phoebe class phoebe.util.PDeltaIcon (written from the program's calls).
package phoebe.util;

import java.awt.geom.Point2D;

public class PDeltaIcon extends PEdgeEnd {
	private static final long serialVersionUID = 1L;

	public PDeltaIcon(Point2D from, Point2D to, int size) {
		super(DELTA, from, to, size);
	}
}
