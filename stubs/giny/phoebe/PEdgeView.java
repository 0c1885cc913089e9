// Stand-in for the phoebe class phoebe.PEdgeView (written from the program's calls).
package phoebe;

import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.nodes.PPath;
import edu.umd.cs.piccolox.util.PFixedWidthStroke;
import edu.umd.cs.piccolox.util.PNodeLocator;

import giny.view.EdgeView;
import giny.view.GraphView;
import giny.view.Label;
import giny.view.NodeView;

import java.awt.BasicStroke;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import phoebe.util.Bend;
import phoebe.util.PEdgeEnd;
import phoebe.util.PLabel;

/**
 * The view of an edge: a polyline from the source to the target through the bend's handles, with
 * an icon at each end. It listens to its end nodes and redraws when they move or change size.
 */
public class PEdgeView extends PPath implements EdgeView, PropertyChangeListener {
	private static final long serialVersionUID = 1L;

	protected PGraphView view;
	protected int rootGraphIndex;
	protected NodeView source, target;
	protected PNodeLocator sourceLocator, targetLocator;
	/** The end points; the bend holds these same objects. */
	protected Point2D sourcePoint, targetPoint;
	protected Point2D[] drawPoints;
	protected boolean selfEdge;
	protected PEdgeEnd sourceEdgeEnd, targetEdgeEnd;
	protected PLabel label;
	protected boolean selected;
	private Bend bend;
	private boolean updating;

	/**
	 * Arguments equal to MAX_VALUE or null are taken from the view's property data for the edge;
	 * the others are written to it. Calls initializeEdgeView() last.
	 */
	public PEdgeView(int index, PGraphView view, float width, int lineType, Paint stroke, Paint selectedStroke,
			int sourceEnd, Paint sourceEndPaint, Paint sourceEndSelectedPaint, int targetEnd, Paint targetEndPaint,
			Paint targetEndSelectedPaint) {
		this.view = view;
		rootGraphIndex = view.edgeRoot(index);
		PGraphView.merge(view.edgeData(rootGraphIndex), new Object[] { null, null, width, lineType, stroke,
				selectedStroke, sourceEnd, sourceEndPaint, sourceEndSelectedPaint, targetEnd, targetEndPaint,
				targetEndSelectedPaint });
		setPaint(null);
		initializeEdgeView();
	}

	/** Finds the end node views, listens to them, creates the bend and the end icons, and draws. */
	protected void initializeEdgeView() {
		source = view.getNodeView(view.getEdgeIntProperty(rootGraphIndex, 0));
		target = view.getNodeView(view.getEdgeIntProperty(rootGraphIndex, 1));
		selfEdge = source == target;
		sourceLocator = new PNodeLocator((PNode) source);
		targetLocator = new PNodeLocator((PNode) target);
		sourcePoint = new Point2D.Double();
		targetPoint = new Point2D.Double();
		setStrokePaint(getUnselectedPaint());
		setStroke(new BasicStroke(view.getEdgeFloatProperty(rootGraphIndex, 2)));
		bend = new Bend(sourcePoint, targetPoint, this);
		((PNode) source).addPropertyChangeListener(this);
		((PNode) target).addPropertyChangeListener(this);
		setSourceEdgeEndType(getSourceEdgeEnd());
		setTargetEdgeEndType(getTargetEdgeEnd());
		updateEdgeView();
	}

	/** Locates the end points (node centres), places the end icons and redraws the line. */
	public void updateEdgeView() {
		locate(sourceLocator, source, sourcePoint);
		locate(targetLocator, target, targetPoint);
		boolean straight = getLineType() == 0;
		sourceEdgeEnd.drawIcon(straight ? targetPoint : bend.getSourceHandlePoint(), sourcePoint);
		targetEdgeEnd.drawIcon(straight ? sourcePoint : bend.getTargetHandlePoint(), targetPoint);
		drawPoints = bend.getDrawPoints();
		Point2D[] line = straight ? new Point2D[2] : drawPoints.clone();
		line[0] = new Point2D.Double(sourceEdgeEnd.getNewX(), sourceEdgeEnd.getNewY());
		line[line.length - 1] = new Point2D.Double(targetEdgeEnd.getNewX(), targetEdgeEnd.getNewY());
		setPathToPolyline(line);
	}

	private void locate(PNodeLocator locator, NodeView node, Point2D p) {
		locator.locatePoint(p);
		((PNode) node).localToGlobal(p);
		globalToLocal(p);
	}

	/** Redraws when an end node moves, changes size or is put into another parent. */
	public void propertyChange(PropertyChangeEvent e) {
		String p = e.getPropertyName();
		if (updating || !PNode.PROPERTY_TRANSFORM.equals(p) && !PNode.PROPERTY_BOUNDS.equals(p)
				&& !PNode.PROPERTY_PARENT.equals(p))
			return;
		updating = true;
		try {
			updateEdgeView();
		} finally {
			updating = false;
		}
	}

	public GraphView getGraphView() {
		return view;
	}

	public int getRootGraphIndex() {
		return rootGraphIndex;
	}

	public int getGraphPerspectiveIndex() {
		return view.getGraphPerspective().getGraphPerspectiveEdgeIndex(rootGraphIndex);
	}

	public giny.view.Bend getBend() {
		return bend;
	}

	public Label getLabel() {
		if (label == null) {
			label = new PLabel(null, this);
			label.setPickable(false);
			addChild(label);
			label.updatePosition();
		}
		return label;
	}

	public int getSourceEdgeEnd() {
		return view.getEdgeIntProperty(rootGraphIndex, 6);
	}

	public int getTargetEdgeEnd() {
		return view.getEdgeIntProperty(rootGraphIndex, 9);
	}

	public void setSourceEdgeEnd(int type) {
		setSourceEdgeEndType(type);
		updateEdgeView();
	}

	public void setTargetEdgeEnd(int type) {
		setTargetEdgeEndType(type);
		updateEdgeView();
	}

	/** Stores the end type (see PEdgeEnd.create) and replaces the source icon. */
	protected void setSourceEdgeEndType(int type) {
		if (sourceEdgeEnd != null)
			removeChild(sourceEdgeEnd);
		view.setEdgeIntProperty(rootGraphIndex, 6, type);
		sourceEdgeEnd = PEdgeEnd.create(type, bend.getSourceHandlePoint(), sourcePoint, getUnselectedPaint());
		addChild(sourceEdgeEnd);
	}

	protected void setTargetEdgeEndType(int type) {
		if (targetEdgeEnd != null)
			removeChild(targetEdgeEnd);
		view.setEdgeIntProperty(rootGraphIndex, 9, type);
		targetEdgeEnd = PEdgeEnd.create(type, bend.getTargetHandlePoint(), targetPoint, getUnselectedPaint());
		addChild(targetEdgeEnd);
	}

	/** 0 draws a straight line; any other type draws through the handles. */
	public int getLineType() {
		return view.getEdgeIntProperty(rootGraphIndex, 3);
	}

	public Paint getUnselectedPaint() {
		return (Paint) view.getEdgeObjectProperty(rootGraphIndex, 4);
	}

	public void setUnselectedPaint(Paint paint) {
		view.edgeData(rootGraphIndex)[4] = paint;
		if (!selected)
			setStrokePaint(paint);
	}

	public Paint getSelectedPaint() {
		return (Paint) view.getEdgeObjectProperty(rootGraphIndex, 5);
	}

	public float getStrokeWidth() {
		Stroke s = getStroke();
		if (s instanceof BasicStroke)
			return ((BasicStroke) s).getLineWidth();
		if (s instanceof PFixedWidthStroke)
			return ((PFixedWidthStroke) s).getLineWidth();
		return view.getEdgeFloatProperty(rootGraphIndex, 2);
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean state) {
		if (state)
			select();
		else
			unselect();
	}

	/** Marks the edge selected, paints it with the selected paint and shows its handles. */
	public void select() {
		selected = true;
		if (getSelectedPaint() != null)
			setStrokePaint(getSelectedPaint());
		drawSelected();
		view.edgeSelected(this);
	}

	public void unselect() {
		selected = false;
		setStrokePaint(getUnselectedPaint());
		drawUnselected();
		view.edgeUnselected(this);
	}

	public void drawSelected() {
		bend.drawSelected();
	}

	public void drawUnselected() {
		bend.drawUnselected();
	}
}
