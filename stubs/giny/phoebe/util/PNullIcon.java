// Stand-in for the phoebe class phoebe.util.PNullIcon (written from the program's calls).
package phoebe.util;

import java.awt.geom.Point2D;

/** No icon: the line runs to the end point. */
public class PNullIcon extends PEdgeEnd {
	private static final long serialVersionUID = 1L;

	public PNullIcon(Point2D from, Point2D to, int size) {
		super(NONE, from, to, size);
	}
}
