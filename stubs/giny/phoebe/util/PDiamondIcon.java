// Stand-in for the phoebe class phoebe.util.PDiamondIcon (written from the program's calls).
package phoebe.util;

import java.awt.geom.Point2D;

public class PDiamondIcon extends PEdgeEnd {
	private static final long serialVersionUID = 1L;

	public PDiamondIcon(Point2D from, Point2D to, int size) {
		super(DIAMOND, from, to, size);
	}
}
