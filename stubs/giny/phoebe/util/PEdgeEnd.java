// Stand-in for the common base of the phoebe edge-end icons (PDeltaIcon, PArrowIcon, ...).
package phoebe.util;

import edu.umd.cs.piccolo.nodes.PPath;

import java.awt.Color;
import java.awt.Paint;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * An icon at an edge end, drawn in the edge's coordinates with its tip at the end point and
 * pointing away from the previous point of the line. getNewX/getNewY give where the line should
 * now end (the back of the icon).
 */
public class PEdgeEnd extends PPath {
	private static final long serialVersionUID = 1L;

	static final int NONE = 0, DELTA = 1, ARROW = 2, DIAMOND = 3, CIRCLE = 4, T = 5;
	private static final int[] SIZES = { 8, 6, 6, 8, 10, 6 };

	private final int kind;
	private final double size;
	private double newX, newY;

	PEdgeEnd(int kind, Point2D from, Point2D to, int size) {
		this.kind = kind;
		this.size = size;
		setPickable(false);
		setStroke(null);
		drawIcon(from, to);
	}

	/**
	 * The icon of an end type: 0 none; 1-3 delta, 4-6 arrow, 7-9 diamond, 10-12 circle, 13-15 T;
	 * within each group painted white, black, or with the edge's paint.
	 */
	public static PEdgeEnd create(int type, Point2D from, Point2D to, Paint edgePaint) {
		int kind = type >= 1 && type <= 15 ? (type + 2) / 3 : NONE;
		PEdgeEnd end = new PEdgeEnd(kind, from, to, SIZES[kind]);
		end.setPaint(type % 3 == 1 ? Color.white : type % 3 == 2 ? Color.black : edgePaint);
		end.setStroke(null);
		return end;
	}

	public void drawIcon(Point2D from, Point2D to) {
		double dx = to.getX() - from.getX(), dy = to.getY() - from.getY(), len = Math.hypot(dx, dy);
		double ux = len == 0 ? 0 : dx / len, uy = len == 0 ? 0 : dy / len, s = size, h = size / 2;
		double back = kind == ARROW ? .7 * s : kind == NONE || kind == T ? 0 : s;
		newX = to.getX() - ux * back;
		newY = to.getY() - uy * back;
		double[] p;
		switch (kind) {
		case DELTA:
			p = new double[] { 0, 0, -s, h, -s, -h };
			break;
		case ARROW:
			p = new double[] { 0, 0, -s, h, -.7 * s, 0, -s, -h };
			break;
		case DIAMOND:
			p = new double[] { 0, 0, -h, h, -s, 0, -h, -h };
			break;
		case T:
			p = new double[] { 0, -h, 0, h, -s / 4, h, -s / 4, -h };
			break;
		case CIRCLE:
			setPathTo(new Ellipse2D.Double(to.getX() - ux * h - h, to.getY() - uy * h - h, s, s));
			return;
		default:
			setPathTo(new GeneralPath());
			return;
		}
		// p holds (along, across) pairs relative to the tip
		GeneralPath path = new GeneralPath();
		for (int i = 0; i < p.length; i += 2) {
			float x = (float) (to.getX() + ux * p[i] - uy * p[i + 1]), y = (float) (to.getY() + uy * p[i] + ux * p[i + 1]);
			if (i == 0)
				path.moveTo(x, y);
			else
				path.lineTo(x, y);
		}
		path.closePath();
		setPathTo(path);
	}

	public double getNewX() {
		return newX;
	}

	public double getNewY() {
		return newY;
	}
}
