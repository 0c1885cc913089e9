// Stand-in for the phoebe class phoebe.util.PArrowIcon (written from the program's calls).
package phoebe.util;

import java.awt.geom.Point2D;

public class PArrowIcon extends PEdgeEnd {
	private static final long serialVersionUID = 1L;

	public PArrowIcon(Point2D from, Point2D to, int size) {
		super(ARROW, from, to, size);
	}
}
