// Stand-in for the phoebe class phoebe.PNodeView (written from the program's calls).
package phoebe;

import edu.umd.cs.piccolo.nodes.PPath;
import edu.umd.cs.piccolox.util.PFixedWidthStroke;

import giny.view.GraphView;
import giny.view.Label;
import giny.view.NodeView;

import java.awt.BasicStroke;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import phoebe.util.PLabel;

/**
 * The view of a node: a shape path spanning (0,0,width,height) in local coordinates, placed by
 * its offset (the top-left corner in the parent). Shapes: 0 triangle, 1 diamond, 2 ellipse,
 * 3 hexagon, 4 octagon, 5 parallelogram, 6 rectangle, 7 rounded rectangle.
 */
public class PNodeView extends PPath implements NodeView {
	private static final long serialVersionUID = 1L;

	private static final double[][] POLYGONS = { { .5, 0, 1, 1, 0, 1 }, { .5, 0, 1, .5, .5, 1, 0, .5 }, null,
			{ .25, 0, .75, 0, 1, .5, .75, 1, .25, 1, 0, .5 }, { .3, 0, .7, 0, 1, .3, 1, .7, .7, 1, .3, 1, 0, .7, 0, .3 },
			{ .25, 0, 1, 0, .75, 1, 0, 1 } };

	protected PGraphView view;
	protected int rootGraphIndex;
	protected boolean selected;
	private PLabel label;

	/**
	 * Arguments equal to MAX_VALUE (numbers) or null are taken from the view's property data for
	 * the node; the others are written to it. Calls initializeNodeView() last.
	 */
	public PNodeView(int index, PGraphView view, double x, double y, int shape, Paint fill, Paint selectedFill,
			Paint border, float borderWidth, double width, double height, String label) {
		this.view = view;
		rootGraphIndex = view.nodeRoot(index);
		Object[] d = view.nodeData(rootGraphIndex);
		PGraphView.merge(d, new Object[] { x, y, shape, fill, selectedFill, border, borderWidth, width, height, label });
		setOffset(number(d[0]), number(d[1]));
		setPathTo(shape((int) number(d[2]), 0, 0, number(d[7]), number(d[8])));
		setPaint((Paint) d[3]);
		setStrokePaint((Paint) d[5]);
		setStroke(new BasicStroke((float) number(d[6])));
		initializeNodeView();
	}

	private static double number(Object o) {
		return o instanceof Number ? ((Number) o).doubleValue() : 0;
	}

	/** The outline of a node shape within (x,y,w,h); polygons repeat their first point at the end. */
	static Shape shape(int type, double x, double y, double w, double h) {
		if (type == 2)
			return new Ellipse2D.Double(x, y, w, h);
		if (type == 7)
			return new RoundRectangle2D.Double(x, y, w, h, Math.min(w, h) / 4, Math.min(w, h) / 4);
		if (type < 0 || type >= POLYGONS.length)
			return new Rectangle2D.Double(x, y, w, h);
		double[] p = POLYGONS[type];
		GeneralPath path = new GeneralPath();
		path.moveTo((float) (x + p[0] * w), (float) (y + p[1] * h));
		for (int i = 2; i <= p.length; i += 2)
			path.lineTo((float) (x + p[i % p.length] * w), (float) (y + p[(i + 1) % p.length] * h));
		path.closePath();
		return path;
	}

	protected void initializeNodeView() {
	}

	public GraphView getGraphView() {
		return view;
	}

	public int getRootGraphIndex() {
		return rootGraphIndex;
	}

	/** The perspective index; view.getNodeView(getIndex()) is this view. */
	public int getIndex() {
		return view.getGraphPerspective().getGraphPerspectiveNodeIndex(rootGraphIndex);
	}

	public int getGraphPerspectiveIndex() {
		return getIndex();
	}

	public Label getLabel() {
		if (label == null) {
			label = new PLabel((String) view.nodeData(rootGraphIndex)[9], this);
			addChild(label);
			label.updatePosition();
		}
		return label;
	}

	public double getXPosition() {
		return getXOffset();
	}

	public double getYPosition() {
		return getYOffset();
	}

	/** Sets the left edge, in the parent's coordinates. */
	public void setXPosition(double x) {
		setOffset(x, getYOffset());
		view.nodeData(rootGraphIndex)[0] = x;
	}

	/** Sets the top edge, in the parent's coordinates. */
	public void setYPosition(double y) {
		setOffset(getXOffset(), y);
		view.nodeData(rootGraphIndex)[1] = y;
	}

	/** Rebuilds the shape with the new width, keeping its height (no scaling of the stroke). */
	public boolean setWidth(double width) {
		Rectangle2D b = getPathReference().getBounds2D();
		setPathTo(shape(getShape(), b.getX(), b.getY(), width, b.getHeight()));
		view.nodeData(rootGraphIndex)[7] = width;
		return true;
	}

	public boolean setHeight(double height) {
		Rectangle2D b = getPathReference().getBounds2D();
		setPathTo(shape(getShape(), b.getX(), b.getY(), b.getWidth(), height));
		view.nodeData(rootGraphIndex)[8] = height;
		return true;
	}

	public int getShape() {
		return view.getNodeIntProperty(rootGraphIndex, 2);
	}

	public void setShape(int shape) {
		Rectangle2D b = getPathReference().getBounds2D();
		view.nodeData(rootGraphIndex)[2] = shape;
		setPathTo(shape(shape, b.getX(), b.getY(), b.getWidth(), b.getHeight()));
	}

	/** The number of perspective edges at this node (a self-loop counts once). */
	public int getDegree() {
		int[] adj = view.getRootGraph().getAdjacentEdgeIndicesArray(rootGraphIndex, true, true, true);
		int degree = 0;
		for (int i = 0; i < adj.length; i++)
			if (view.getGraphPerspective().getRootGraphEdgeIndex(adj[i]) != 0)
				degree++;
		return degree;
	}

	public void setUnselectedPaint(Paint paint) {
		view.nodeData(rootGraphIndex)[3] = paint;
		setPaint(paint);
	}

	public Paint getBorderPaint() {
		return getStrokePaint();
	}

	public void setBorderPaint(Paint paint) {
		view.nodeData(rootGraphIndex)[5] = paint;
		setStrokePaint(paint);
	}

	public float getBorderWidth() {
		Stroke s = getStroke();
		if (s instanceof BasicStroke)
			return ((BasicStroke) s).getLineWidth();
		if (s instanceof PFixedWidthStroke)
			return ((PFixedWidthStroke) s).getLineWidth();
		return (float) number(view.nodeData(rootGraphIndex)[6]);
	}

	public void setBorderWidth(float width) {
		view.nodeData(rootGraphIndex)[6] = width;
		setStroke(getStroke() instanceof PFixedWidthStroke ? new PFixedWidthStroke(width) : new BasicStroke(width));
	}

	public boolean isSelected() {
		return selected;
	}

	public void select() {
		selected = true;
		view.nodeSelected(this);
	}

	public void unselect() {
		selected = false;
		view.nodeUnselected(this);
	}
}
