// Stand-in for the phoebe class phoebe.util.CubicGenerator (written from the program's calls).
package phoebe.util;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

public class CubicGenerator {
	/**
	 * The index i of the segment drawPoints[i]-drawPoints[i+1] nearest to p (the lower one on a
	 * tie). Every line is drawn as a polyline, so the line type does not matter.
	 */
	public static int getListIndex(Point2D p, Point2D[] drawPoints, int lineType) {
		int best = 0;
		double bestDistance = Double.POSITIVE_INFINITY;
		for (int i = 0; i + 1 < drawPoints.length; i++) {
			double d = Line2D.ptSegDistSq(drawPoints[i].getX(), drawPoints[i].getY(), drawPoints[i + 1].getX(),
					drawPoints[i + 1].getY(), p.getX(), p.getY());
			if (d < bestDistance) {
				bestDistance = d;
				best = i;
			}
		}
		return best;
	}
}
