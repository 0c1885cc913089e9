/*
 * Draws one graph edge on a Piccolo canvas as a path between two node views, keeping its end
 * points, bend, end icons and label in step with those nodes. initializeEdgeView reads stroke,
 * paint and end types from the view's per-edge property slots, registers the edge as a property
 * listener on both nodes, builds the bend, and then calls updateEdgeView, which the node setters
 * and updateEdge also call. updateEdgeView finds the node anchor points, clips them to the node
 * borders through updateEndPointView and segmentIntersection, pushes parallel edges apart by
 * moving the bend's first handle, then places the end icons and rebuilds the polyline. Static
 * level-of-detail settings shared by all instances let paint skip edges whose end nodes are off
 * camera or too small on screen. The remaining methods read and write edge attributes, resolve
 * hierarchy parents, and support colour animation and debug output.
 */
package org.velnevio.dcts.promot.viznav;

import edu.umd.cs.piccolo.PCamera;
import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.activities.PColorActivity;
import edu.umd.cs.piccolo.activities.PInterpolatingActivity;
import edu.umd.cs.piccolo.nodes.PPath;
import edu.umd.cs.piccolo.util.PAffineTransform;
import edu.umd.cs.piccolo.util.PPaintContext;
import edu.umd.cs.piccolo.util.PUtil;
import edu.umd.cs.piccolox.util.PBoundsLocator;
import edu.umd.cs.piccolox.util.PFixedWidthStroke;
import edu.umd.cs.piccolox.util.PNodeLocator;

import giny.view.Label;
import giny.view.NodeView;

import java.awt.Color;
import java.awt.Paint;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.velnevio.dcts.promot.viznav.data.GraphObjAttributes;

import phoebe.PEdgeView;
import phoebe.PGraphView;
import phoebe.util.Bend;
import phoebe.util.PArrowIcon;
import phoebe.util.PCircleIcon;
import phoebe.util.PDeltaIcon;
import phoebe.util.PDiamondIcon;
import phoebe.util.PNullIcon;
import phoebe.util.PTIcon;

public class NavEdgeView extends PEdgeView {

	private static final long serialVersionUID = 1L;

	// source of the edge attributes
	protected NavGraphPerspective perspective;
	/**
	 * Created in initializeEdgeView before the end icons, because setSourceEdgeEndType and
	 * setTargetEdgeEndType read its handle points.
	 */
	protected Bend bend;
	/**
	 * Taken from the view's canvas during initialization; paint uses the camera of its paint
	 * context instead of this field.
	 */
	protected PCamera camera;
	// cached result of getEdgeParent()
	protected NavNodeView parent;

	public NavEdgeView(int edge_index, PGraphView v) {
		super(edge_index, v, Float.MAX_VALUE, Integer.MAX_VALUE, null, null, Integer.MAX_VALUE, null, null,
				Integer.MAX_VALUE, null, null);
		// The view's perspective must be a NavGraphPerspective, or this cast throws
		// ClassCastException.
		perspective = (NavGraphPerspective) v.getGraphPerspective();
	}

	protected void initializeEdgeView() {
		// Initializes the state of the visual edge
		camera = view.getCanvas().getCamera();
		// Property slots 0 and 1 hold the root graph indices of the source and target nodes, which
		// are turned into their node views.
		source = view.getNodeView(view.getEdgeIntProperty(rootGraphIndex, 0));
		target = view.getNodeView(view.getEdgeIntProperty(rootGraphIndex, 1));
		// Slot 4 supplies the stroke paint and slot 2 the stroke width; PFixedWidthStroke keeps
		// that width constant on screen while zooming.
		this.setStrokePaint((Paint) this.view.getEdgeObjectProperty(rootGraphIndex, 4));
		this.setStroke(new PFixedWidthStroke(this.view.getEdgeFloatProperty(this.rootGraphIndex, 2), 1,
				1));

		/**
		 * self-edges attach both ends to the south side of the node
		 **/
		if (this.source == this.target) {
			selfEdge = true;
			// Both ends share the same south anchor, so the edge has no direction to clip along;
			// updateEdgeView instead draws it as an ellipse.
			this.targetLocator = PBoundsLocator.createSouthLocator((PNode) target);
			this.sourceLocator = PBoundsLocator.createSouthLocator((PNode) source);
		} else {
			this.targetLocator = new PNodeLocator((PNode) target);
			this.sourceLocator = new PNodeLocator((PNode) source);
		}
		// Locators return points in the node's local coordinates, and the next two lines convert
		// them to global coordinates.
		this.targetPoint = this.targetLocator.locatePoint(this.targetPoint);
		this.sourcePoint = this.sourceLocator.locatePoint(this.sourcePoint);

		this.targetPoint = ((PNode) target).localToGlobal(targetPoint);
		this.sourcePoint = ((PNode) source).localToGlobal(sourcePoint);
		// Coinciding ends are moved one unit down in y, so the bend created next starts from two
		// distinct points.
		if (sourcePoint.equals(targetPoint)) {
			sourcePoint.setLocation(sourcePoint.getX(), sourcePoint.getY() + 1);
		}
		((PNode) source).addPropertyChangeListener(this);
		((PNode) target).addPropertyChangeListener(this);

		// The bend must exist before the end icons are built below, since their constructors take
		// the bend's handle points.
		this.bend = new NavBend(this.sourcePoint, this.targetPoint, this);

		// 从根图属性获取箭头的设置
		this.setSourceEdgeEndType(this.view.getEdgeIntProperty(this.rootGraphIndex, 6));
		// Slots 7 and 10 hold the end icon paints; they replace the paint that the type switch
		// chose, so stored colours win over type defaults.
		this.sourceEdgeEnd.setPaint((Paint) this.view.getEdgeObjectProperty(rootGraphIndex, 7));
		this.setTargetEdgeEndType(this.view.getEdgeIntProperty(this.rootGraphIndex, 9));
		this.targetEdgeEnd.setPaint((Paint) this.view.getEdgeObjectProperty(rootGraphIndex, 10));

		// A null stroke makes Piccolo fill the icons without an outline.
		sourceEdgeEnd.setStroke(null);
		targetEdgeEnd.setStroke(null);

		this.setPickable(true);
		this.drawPoints = this.bend.getDrawPoints();
		// Draw points are taken from the fresh bend first, then updateEdgeView positions
		// everything against the current node geometry.
		updateEdgeView();
	}

	@Override
	public void updateEdgeView() {
		// Each update restarts from the locator anchors, so clipping and icon offsets from the
		// previous update never accumulate.
		this.targetPoint = this.targetLocator.locatePoint(this.targetPoint);
		this.sourcePoint = this.sourceLocator.locatePoint(this.sourcePoint);

		this.targetPoint = ((PNode) this.target).localToGlobal(this.targetPoint);
		this.sourcePoint = ((PNode) this.source).localToGlobal(this.sourcePoint);
		// a self-edge is drawn as a small ellipse below the node
		if (this.selfEdge) {
			// Example: a node 40 wide and 20 high gives an ellipse 20 by 10 centred on the south
			// anchor, since the corner sits a quarter width and a quarter height up and left.
			float w = (float) ((PNode) target).getWidth();
			float h = (float) ((PNode) target).getHeight();
			this.setPathToEllipse((float) (sourcePoint.getX() - w * .25), (float) (sourcePoint.getY() - h * .25),
					w * .5f, h * .5f);
			// Returning here skips clipping, parallel-edge offsets, end icons and updateLine, so
			// self-edges keep only the ellipse path.
			return;
		}
		// clip the end points to the node borders
		updateTargetPointView();
		updateSourcePointView();

		/**
		 * Handle multiple/parallel edges between Source/TargetNode
		 **/
		int[] v = view.getGraphPerspective().getEdgeIndicesArray(this.source.getRootGraphIndex(),
				this.target.getRootGraphIndex(), true, true);
		// A null result is treated as empty; an empty array counts as even below, so the edge
		// still receives the first offset.
		if (v == null) {
			v = new int[0];
		}
		// A lone edge between the two nodes keeps its bend exactly as it is.
		if (v.length == 1) {
		} else {

			// arrayIndex becomes this edge's rank among the parallel edges, counting those with a
			// lower perspective index.
			int arrayIndex = 0;
			int myIndex = this.getGraphPerspectiveIndex();

			for (int i = 0; i < v.length; i++) {
				if (v[i] < myIndex) {
					arrayIndex++;
				}
			}
			// with an even number of parallel edges none of them stays straight
			if (v.length % 2 == 0) {
				arrayIndex += 1;
			}

			// Rank 0, the middle edge of an odd group, keeps its current bend.
			if (arrayIndex > 0) {
				double midX = (sourcePoint.getX() + targetPoint.getX()) / 2;
				double midY = (sourcePoint.getY() + targetPoint.getY()) / 2;
				boolean invertX = false;
				boolean invertY = false;
				double x, y;

				// The reference end is picked by node index rather than edge direction, so edges
				// running A to B and B to A use the same point and side signs.
				if (this.source.getRootGraphIndex() > this.target.getRootGraphIndex()) {
					x = sourcePoint.getX();
					y = sourcePoint.getY();

					if (y > targetPoint.getY()) {
						invertX = true;
					}

					if (x < targetPoint.getX()) {
						invertY = true;
					}
				} else {
					x = targetPoint.getX();
					y = targetPoint.getY();
					if (y > sourcePoint.getY()) {
						invertX = true;
					}
					if (x < sourcePoint.getX()) {
						invertY = true;
					}
				}

				// r is the distance from the reference end to the midpoint and asin of its
				// vertical part over r is the slope angle, so theta is its complement; for a
				// horizontal edge from (0,0) to (100,0), r is 50, theta is pi/2, and the step is
				// 10 units straight down in y.
				double r = Math.sqrt((x - midX) * (x - midX) + (y - midY) * (y - midY));
				double openangle = Math.abs(y - midY);

				double theta = Math.PI / 2 - Math.asin(openangle / r);

				double y_step = 10 * Math.sin(theta);
				double x_step = 10 * Math.cos(theta);

				// The invert flags flip the step signs according to which quadrant the reference
				// end lies in relative to the other end.
				if (invertX)
					x_step = -x_step;

				if (invertY)
					y_step = -y_step;

				// Ranks 1 and 2 both map to distance 1, ranks 3 and 4 to distance 2, and so on;
				// even ranks are negated, so neighbours sit on opposite sides at 10, 20 units and
				// beyond.
				int num = (arrayIndex + 1) / 2;

				if (arrayIndex % 2 == 0) {
					num = -num;
				}

				x_step *= num;
				y_step *= num;

				midX += x_step;
				midY += y_step;

				// Only handle 0 is moved, to the shifted midpoint, so the bend's first handle sets
				// the curve of parallel edges.
				this.bend.moveHandle_internal(0, new Point2D.Double(midX, midY));
			} // if
		} // else
		// End icons are placed after clipping and the bend move because they are aimed from the
		// bend handles, and updateLine runs last to read the final draw points.
		updateTargetArrow();
		updateSourceArrow();
		updateLine();
	}

	/**
	 * For line type 0 the icon is aimed from the other end point, otherwise from the bend's target
	 * handle; the end point is then moved to the position the icon reports, so the line ends at
	 * the icon.
	 */
	public void updateTargetArrow() {// update the arrow position
		if (this.getLineType() == 0) {
			this.targetEdgeEnd.drawIcon(this.sourcePoint, this.targetPoint);
		} else {
			// get bend.targetHandle
			this.targetEdgeEnd.drawIcon(this.bend.getTargetHandlePoint(), this.targetPoint);
		}
		this.targetPoint.setLocation(this.targetEdgeEnd.getNewX(), this.targetEdgeEnd.getNewY());
	}

	/**
	 * Mirrors updateTargetArrow for the source end, aiming from the target point or the bend's
	 * source handle.
	 */
	public void updateSourceArrow() {
		if (this.getLineType() == 0) {
			this.sourceEdgeEnd.drawIcon(this.targetPoint, this.sourcePoint);
		} else {
			this.sourceEdgeEnd.drawIcon(this.bend.getSourceHandlePoint(), this.sourcePoint);
		}
		this.sourcePoint.setLocation(this.sourceEdgeEnd.getNewX(), this.sourceEdgeEnd.getNewY());
	}

	/**
	 * The listener is removed from the old node first, so that node no longer reaches this edge;
	 * the new node always gets a plain PNodeLocator.
	 */
	public void setSourceNode(NodeView n) {
		((PNode) this.source).removePropertyChangeListener(this);
		this.source = n;
		this.sourceLocator = new PNodeLocator((PNode) this.source);
		this.sourcePoint = this.sourceLocator.locatePoint(this.sourcePoint);
		this.sourcePoint = ((PNode) this.source).localToGlobal(this.sourcePoint);
		((PNode) this.source).addPropertyChangeListener(this);
		// The new source point is only the node anchor; updateEdgeView clips it and repositions
		// the bend and icons.
		this.updateEdgeView(); // depends on sourcePoint and targetPoint
	}

	public void setTargetNode(NodeView n) {
		((PNode) this.target).removePropertyChangeListener(this);
		this.target = n;
		this.targetLocator = new PNodeLocator((PNode) this.target);
		this.targetPoint = this.targetLocator.locatePoint(this.targetPoint);
		this.targetPoint = ((PNode) this.target).localToGlobal(this.targetPoint);
		((PNode) this.target).addPropertyChangeListener(this);
		this.updateEdgeView(); // depends on sourcePoint and targetPoint
	}

	/**
	 * A node that is neither end applies the end type to both ends.
	 */
	public void setThisEdgeEnd(NavNodeView view, int edgeEnd) {
		if (view == this.source) {
			setSourceEdgeEnd(edgeEnd);
		} else if (view == this.target) {
			setTargetEdgeEnd(edgeEnd);
		} else {
			this.setTargetEdgeEnd(edgeEnd);
			this.setSourceEdgeEnd(edgeEnd);
		}
	}

	/**
	 * Slot 6 is the same slot setSourceEdgeEndType writes, so this returns the last type set,
	 * including unknown values that were drawn as the null icon.
	 */
	@Override
	public int getSourceEdgeEnd() {
		return this.view.getEdgeIntProperty(this.rootGraphIndex, 6);
	}

	@Override
	public int getTargetEdgeEnd() {
		return this.view.getEdgeIntProperty(this.rootGraphIndex, 9);
	}

	/**
	 * The old icon is removed as a child before the type is stored in slot 6 and a new icon is
	 * built, so the edge never holds two source icons.
	 */
	protected void setSourceEdgeEndType(int edgeEnd_type) {
		if (this.sourceEdgeEnd != null) {
			this.removeChild(this.sourceEdgeEnd);
		}
		sourceEdgeEnd = null;
		this.view.setEdgeIntProperty(this.rootGraphIndex, 6, edgeEnd_type);
		// Types 1 to 15 run in groups of three over delta, arrow, diamond, circle and T icons,
		// each group painted white, black and the unselected paint; delta, arrow and T use size 6,
		// diamond 8 and circle 10.
		switch (edgeEnd_type) {
		case 1:
			sourceEdgeEnd = new PDeltaIcon(this.bend.getSourceHandlePoint(), this.targetPoint, 6);
			sourceEdgeEnd.setPaint(Color.white);
			break;
		case 2:
			sourceEdgeEnd = new PDeltaIcon(this.bend.getSourceHandlePoint(), this.targetPoint, 6);
			sourceEdgeEnd.setPaint(Color.black);
			break;
		case 3:
			sourceEdgeEnd = new PDeltaIcon(this.bend.getSourceHandlePoint(), this.targetPoint, 6);
			sourceEdgeEnd.setPaint(getUnselectedPaint());
			break;
		case 4:
			sourceEdgeEnd = new PArrowIcon(this.bend.getSourceHandlePoint(), this.targetPoint, 6);
			sourceEdgeEnd.setPaint(Color.white);
			break;
		case 5:
			sourceEdgeEnd = new PArrowIcon(this.bend.getSourceHandlePoint(), this.targetPoint, 6);
			sourceEdgeEnd.setPaint(Color.black);
			break;
		case 6:
			sourceEdgeEnd = new PArrowIcon(this.bend.getSourceHandlePoint(), this.targetPoint, 6);
			sourceEdgeEnd.setPaint(getUnselectedPaint());
			break;
		case 7:
			sourceEdgeEnd = new PDiamondIcon(this.bend.getSourceHandlePoint(), this.targetPoint, 8);
			sourceEdgeEnd.setPaint(Color.white);
			break;
		case 8:
			sourceEdgeEnd = new PDiamondIcon(this.bend.getSourceHandlePoint(), this.targetPoint, 8);
			sourceEdgeEnd.setPaint(Color.black);
			break;
		case 9:
			sourceEdgeEnd = new PDiamondIcon(this.bend.getSourceHandlePoint(), this.targetPoint, 8);
			sourceEdgeEnd.setPaint(getUnselectedPaint());
			break;
		case 10:
			sourceEdgeEnd = new PCircleIcon(this.bend.getSourceHandlePoint(), this.targetPoint, 10);
			sourceEdgeEnd.setPaint(Color.white);
			break;
		case 11:
			sourceEdgeEnd = new PCircleIcon(this.bend.getSourceHandlePoint(), this.targetPoint, 10);
			sourceEdgeEnd.setPaint(Color.black);
			break;
		case 12:
			sourceEdgeEnd = new PCircleIcon(this.bend.getSourceHandlePoint(), this.targetPoint, 10);
			sourceEdgeEnd.setPaint(getUnselectedPaint());
			break;
		case 13:
			sourceEdgeEnd = new PTIcon(this.bend.getSourceHandlePoint(), this.targetPoint, 6);
			sourceEdgeEnd.setPaint(Color.white);
			break;
		case 14:
			sourceEdgeEnd = new PTIcon(this.bend.getSourceHandlePoint(), this.targetPoint, 6);
			sourceEdgeEnd.setPaint(Color.black);
			break;
		case 15:
			sourceEdgeEnd = new PTIcon(this.bend.getSourceHandlePoint(), this.targetPoint, 6);
			sourceEdgeEnd.setPaint(getUnselectedPaint());
			break;
		case 0:
		// Type 0 and any value outside 1 to 15 produce a null icon of size 8.
		default:
			sourceEdgeEnd = new PNullIcon(this.bend.getSourceHandlePoint(), this.targetPoint, 8);
			break;
		}
		// The new icon is added as a child and the source point moves to the icon's reported
		// position, as updateSourceArrow also does.
		this.addChild(sourceEdgeEnd);
		this.sourcePoint.setLocation(sourceEdgeEnd.getNewX(), sourceEdgeEnd.getNewY());
	} // setSourceEdgeEndType

	/**
	 * Same scheme as setSourceEdgeEndType, storing the type in slot 9 and aiming the icon from the
	 * bend's target handle toward the source point.
	 */
	protected void setTargetEdgeEndType(int edgeEnd_type) {
		if (this.targetEdgeEnd != null) {
			this.removeChild(this.targetEdgeEnd);
		}
		targetEdgeEnd = null;
		this.view.setEdgeIntProperty(this.rootGraphIndex, 9, edgeEnd_type);
		switch (edgeEnd_type) {
		case 1:
			targetEdgeEnd = new PDeltaIcon(this.bend.getTargetHandlePoint(), this.sourcePoint, 6);
			targetEdgeEnd.setPaint(Color.white);
			break;
		case 2:
			targetEdgeEnd = new PDeltaIcon(this.bend.getTargetHandlePoint(), this.sourcePoint, 6);
			targetEdgeEnd.setPaint(Color.black);
			break;
		case 3:
			targetEdgeEnd = new PDeltaIcon(this.bend.getTargetHandlePoint(), this.sourcePoint, 6);
			targetEdgeEnd.setPaint(getUnselectedPaint());
			break;
		case 4:
			targetEdgeEnd = new PArrowIcon(this.bend.getTargetHandlePoint(), this.sourcePoint, 6);
			targetEdgeEnd.setPaint(Color.white);
			break;
		case 5:
			targetEdgeEnd = new PArrowIcon(this.bend.getTargetHandlePoint(), this.sourcePoint, 6);
			targetEdgeEnd.setPaint(Color.black);
			break;
		case 6:
			targetEdgeEnd = new PArrowIcon(this.bend.getTargetHandlePoint(), this.sourcePoint, 6);
			targetEdgeEnd.setPaint(getUnselectedPaint());
			break;
		case 7:
			targetEdgeEnd = new PDiamondIcon(this.bend.getTargetHandlePoint(), this.sourcePoint, 8);
			targetEdgeEnd.setPaint(Color.white);
			break;
		case 8:
			targetEdgeEnd = new PDiamondIcon(this.bend.getTargetHandlePoint(), this.sourcePoint, 8);
			targetEdgeEnd.setPaint(Color.black);
			break;
		case 9:
			targetEdgeEnd = new PDiamondIcon(this.bend.getTargetHandlePoint(), this.sourcePoint, 8);
			targetEdgeEnd.setPaint(getUnselectedPaint());
			break;
		case 10:
			targetEdgeEnd = new PCircleIcon(this.bend.getTargetHandlePoint(), this.sourcePoint, 10);
			targetEdgeEnd.setPaint(Color.white);
			break;
		case 11:
			targetEdgeEnd = new PCircleIcon(this.bend.getTargetHandlePoint(), this.sourcePoint, 10);
			targetEdgeEnd.setPaint(Color.black);
			break;
		case 12:
			targetEdgeEnd = new PCircleIcon(this.bend.getTargetHandlePoint(), this.sourcePoint, 10);
			targetEdgeEnd.setPaint(getUnselectedPaint());
			break;
		case 13:
			targetEdgeEnd = new PTIcon(this.bend.getTargetHandlePoint(), this.sourcePoint, 6);
			targetEdgeEnd.setPaint(Color.white);
			break;
		case 14:
			targetEdgeEnd = new PTIcon(this.bend.getTargetHandlePoint(), this.sourcePoint, 6);
			targetEdgeEnd.setPaint(Color.black);
			break;
		case 15:
			targetEdgeEnd = new PTIcon(this.bend.getTargetHandlePoint(), this.sourcePoint, 6);
			targetEdgeEnd.setPaint(getUnselectedPaint());
			break;
		case 0:
		default:
			targetEdgeEnd = new PNullIcon(this.bend.getTargetHandlePoint(), this.sourcePoint, 8);
			break;
		}
		this.addChild(targetEdgeEnd);
		this.targetPoint.setLocation(targetEdgeEnd.getNewX(), targetEdgeEnd.getNewY());
	} // setTargetEdgeEndType

	/**
	 * Converts endPoint in place to this edge's local coordinates, then moves it onto the border
	 * of endNodeView along the line from bendEndPoint, choosing an ellipse or a path walk by
	 * node_shape.
	 */
	protected Point2D updateEndPointView(Point2D bendEndPoint, int node_shape, Point2D endPoint, NodeView endNodeView) {
		this.globalToLocal(endPoint);
		switch (node_shape) {
		// Shape code 2 is handled as an ellipse whose radii are half the node's global width and
		// height divided by this edge's global scale, giving local units.
		case 2: {
			double dX = (endPoint.getX() - bendEndPoint.getX());
			double dY = (endPoint.getY() - bendEndPoint.getY());
			double nodeXRadius = ((NavNodeView) endNodeView).getGlobalBounds().getWidth() / 2 / this.getGlobalScale();
			double nodeYRadius = ((NavNodeView) endNodeView).getGlobalBounds().getHeight() / 2 / this.getGlobalScale();
			if (dX == 0) {
				if (dY > 0) {
					// if positive means the bend is on the top of the endPoint
					endPoint.setLocation(endPoint.getX(), endPoint.getY() - nodeYRadius);
				} else {
					endPoint.setLocation(endPoint.getX(), endPoint.getY() + nodeYRadius);
				}
			} else {
				// atan only covers minus to plus pi/2, so pi is added when the bend lies left of
				// the end; the angle then always points from the end toward the bend. Example: end
				// (100,50), bend (0,50), radii 20 and 10 give theta pi and the point (80,50).
				double theta = Math.atan(dY / dX);
				if (bendEndPoint.getX() < endPoint.getX()) {
					theta += Math.PI;
				}
				endPoint.setLocation(endPoint.getX() + nodeXRadius * Math.cos(theta),
						endPoint.getY() + nodeYRadius * Math.sin(theta));
			}
			break;
		}
		default: {
			// walk the node border and stop at the first segment crossed by the edge
			double[] ret = new double[2];
			// The node outline is read in global coordinates, or in its own transform when the
			// node shares this edge's parent.
			PathIterator path_iterator = ((PPath) endNodeView).getPathReference()
					.getPathIterator(((PNode) endNodeView).getLocalToGlobalTransform(new PAffineTransform()));
			if (((PNode) endNodeView).getParent() == this.getParent()) {
				path_iterator = ((PPath) endNodeView).getPathReference()
						.getPathIterator(((PNode) endNodeView).getTransform());
			}
			double[] coords = new double[6];
			// The first segment gives the starting vertex; each later segment uses only coords 0
			// and 1, so every step is taken as a straight line to that point.
			path_iterator.currentSegment(coords);
			double last_x = coords[0];
			double last_y = coords[1];
			double segment_x = 0;
			double segment_y = 0;
			path_iterator.next();
			while (!path_iterator.isDone()) {
				// iterate through the border segments
				path_iterator.currentSegment(coords);
				segment_x = coords[0];
				segment_y = coords[1];
				// The first border segment crossed by the line from the bend wins; if none is
				// crossed, endPoint is returned unchanged in local coordinates.
				if (NavEdgeView.segmentIntersection(ret, bendEndPoint.getX(), bendEndPoint.getY(), endPoint.getX(),
						endPoint.getY(), last_x, last_y, segment_x, segment_y) == true) {
					endPoint.setLocation(ret[0], ret[1]);
					return endPoint;
				}

				last_x = segment_x;
				last_y = segment_y;
				path_iterator.next();
			}
			break;
		}

		}
		return endPoint;
	}

	/**
	 * Writes the crossing point of segments (x1,y1)-(x2,y2) and (x3,y3)-(x4,y4) into returnVal and
	 * returns true, or returns false. Example: (0,0)-(10,10) and (0,10)-(10,0) are reoriented,
	 * share y range 0 to 10, give W 0.5, and yield (5,5).
	 */
	public static boolean segmentIntersection(double[] returnVal, double x1, double y1, double x2, double y2, double x3,
			double y3, double x4, double y4) {
		// no intersection if segments do not overlap (in y direction)
		boolean s1reverse = false; // true if segment 1 has been reversed
		// Each segment is reordered so its first point has the larger y; s1reverse records whether
		// segment one was flipped.
		if (y2 > y1) {
			s1reverse = !s1reverse;
			double temp = x1;
			x1 = x2;
			x2 = temp;

			temp = y1;
			y1 = y2;
			y2 = temp;
		}

		if (y4 > y3) {
			double temp = x3;
			x3 = x4;
			x4 = temp;

			temp = y3;
			y3 = y4;
			y4 = temp;
		}

		// yMax and yMin bound the y range both segments cover; an empty range means they cannot
		// meet.
		double yMax = Math.min(y1, y3);
		double yMin = Math.max(y2, y4);

		if (yMin > yMax) {
			return false;
		} else {
			// fit segments into overlapping y range
			if (y1 > yMax) {
				// Ends outside the common range are slid along the segment by linear interpolation
				// until their y equals the range limit.
				x1 += (x2 - x1) * (yMax - y1) / (y2 - y1);
				y1 = yMax;
			}

			if (y3 > yMax) {
				x3 += (x4 - x3) * (yMax - y3) / (y4 - y3);
				y3 = yMax;
			}

			if (y2 < yMin) {
				x2 = x1 + (x2 - x1) * (yMin - y1) / (y2 - y1);
				y2 = yMin;
			}

			if (y4 < yMin) {
				x4 = x3 + (x4 - x3) * (yMin - y3) / (y4 - y3);
				y4 = yMin;
			}
		}

		// are segments horizontal?
		// for horizontal segments there are two cases to consider
		// (deal with them separately).
		if (yMin == yMax) {
			// sort segments from left to right.
			if (x2 < x1) {
				s1reverse = !s1reverse;
				double temp = x1;
				x1 = x2;
				x2 = temp;

				temp = y1;
				y1 = y2;
				y2 = temp;
			}

			if (x4 < x3) {
				double temp = x3;
				x3 = x4;
				x4 = temp;

				temp = y3;
				y3 = y4;
				y4 = temp;
			}

			double xMin = Math.max(x1, x3);
			double xMax = Math.min(x2, x4);

			if (xMin > xMax) {
				return false;
			} else {
				// s1reverse follows segment one's flips, so the chosen overlap end is the one
				// lying toward segment one's first point as passed in.
				if (s1reverse) {
					double x = Math.max(xMin, xMax);
					returnVal[0] = x;
				} else {
					double x = Math.min(xMin, xMax);
					returnVal[0] = x;
				}
				returnVal[1] = yMin;
				return true;
			}
		}

		// segments that stay on one side of each other within the y range do not cross
		if ((x1 < x3 && x2 < x4) || (x3 < x1 && x4 < x2)) {
			return false;

			// coinciding segments
		} else if (x1 == x3 && x2 == x4) {
			if (s1reverse) {
				returnVal[0] = x2;
				returnVal[1] = y2;
			} else {
				returnVal[0] = x1;
				returnVal[1] = y1;
			}
			return true;
		}

		// interpolate the crossing point within the overlapping y range
		double W = (x2 - x4) / ((x2 - x4) + (x3 - x1));
		returnVal[0] = x2 + W * (x1 - x2);
		returnVal[1] = yMin + W * (yMax - yMin);
		return true;
	}

	/**
	 * Slot 2 of the target node's properties supplies the shape code that updateEndPointView uses
	 * to pick its border method.
	 */
	protected void updateTargetPointView() {
		Point2D bendTargetPoint = this.bend.getTargetHandlePoint();
		int node_shape = this.view.getNodeIntProperty(
				this.view.getGraphPerspective().getEdgeTargetIndex(this.rootGraphIndex), 2);
		this.targetPoint = updateEndPointView(bendTargetPoint, node_shape, this.targetPoint, this.target);
	}

	/**
	 * Same as updateTargetPointView for the source end and the bend's source handle.
	 */
	protected void updateSourcePointView() {
		Point2D bendSourcePoint = this.bend.getSourceHandlePoint();
		int node_shape = this.view.getNodeIntProperty(
				this.view.getGraphPerspective().getEdgeSourceIndex(this.rootGraphIndex), 2);
		this.sourcePoint = updateEndPointView(bendSourcePoint, node_shape, this.sourcePoint, this.source);
	}

	/**
	 * Line type 0 draws only the first and last draw points as one straight segment; other types
	 * draw the full bend polyline.
	 */
	public void updateLine() {
		this.drawPoints = this.bend.getDrawPoints();
		if (this.getLineType() == 0) {
			Point2D[] temp = new Point2D[2];
			temp[0] = this.drawPoints[0];
			temp[1] = this.drawPoints[this.drawPoints.length - 1];
			this.setPathToPolyline(temp);
		} else {
			this.setPathToPolyline(this.drawPoints);
		}
	}

	public void drawSelected() {
		this.bend.drawSelected();
	}

	public void drawUnselected() {
		this.bend.drawUnselected();
	}

	/**
	 * The label is created on first request, kept unpickable so clicks go to the edge, and added
	 * as a child so it moves with the edge.
	 */
	@Override
	public Label getLabel() {
		if (label == null) {
			label = new NavEdgeLabel(this, null);
			label.setPickable(false);
			label.updatePosition();
			this.addChild(label);
		}
		return label;
	}

	public giny.view.Bend getBend() {
		return this.bend;
	}

	public void clearBends() {

		// Removes the handles from the bend; the path itself is redrawn only on the next update.
		this.bend.removeAllHandles();

	}

	public NavNodeView getSourceNode() {
		return getSourceNode(false);
	}

	public NavNodeView getTargetNode() {
		return getTargetNode(false);
	}

	// with sourceParent set, a terminal node is replaced by its parent
	public NavNodeView getSourceNode(boolean sourceParent) {
		// The parent is cast to NavNodeView, so a terminal node whose parent is of another type
		// makes this throw ClassCastException.
		if (sourceParent && ((NavNodeView) source).isTerminalNode()) {
			return (NavNodeView) ((NavNodeView) source).getParent();
		} else {
			return (NavNodeView) source;
		}
	}

	// with targetParent set, a terminal node is replaced by its parent
	public NavNodeView getTargetNode(boolean targetParent) {
		if (targetParent && ((NavNodeView) target).isTerminalNode()) {
			return (NavNodeView) ((NavNodeView) target).getParent();
		} else {
			return (NavNodeView) target;
		}
	}

	/**
	 * Matching uses equals and checks the source first, so for a self-edge the target is returned;
	 * a node at neither end raises IllegalArgumentException.
	 */
	public NavNodeView getComplementNode(NavNodeView node, boolean sourceParent) {

		if (getSourceNode(sourceParent).equals(node)) {
			return getTargetNode(sourceParent);
		} else if (getTargetNode(sourceParent).equals(node)) {
			return getSourceNode(sourceParent);
		} else {
			throw new IllegalArgumentException("No source or target node for current edge: " + this);
		}

	}

	/**
	 * A root node at either end is the parent; otherwise the deeper of the two end parents, or
	 * their shared parent, is chosen.
	 */
	public NavNodeView getEdgeParent() {
		// parent is computed on first use
		if (parent == null) {
			NavNodeView source = getSourceNode();
			NavNodeView target = getTargetNode();
			if (source.isRootNode()) {
				parent = source;
			} else if (target.isRootNode()) {
				parent = target;
			} else if (source.getParent().isDescendentOf(target.getParent())) {
				parent = (NavNodeView) target.getParent();
			} else if (source.getParent().isAncestorOf(target.getParent())) {
				parent = (NavNodeView) source.getParent();
			} else if (source.getParent() == target.getParent()) {
				parent = (NavNodeView) source.getParent();
			} else {
				// For end parents unrelated by ancestry, the source's grandparent is returned
				// without being stored in the field, so this case is recomputed on every call.
				return (NavNodeView) source.getParent().getParent();
			}
		}
		return parent;
	}

	public int getHierarchicalLevel() {
		return getEdgeParent().getHierarchicalLevel();
	}

	/**
	 * The id is the root graph index as decimal text, for example 42 becomes "42"; type codes 1,
	 * 2, 3, 4, -2 and -3 select the boolean, double, integer, string, list and map getters, and
	 * any other code returns null.
	 */
	public Object getAttributeValue(String attribute) {
		GraphObjAttributes attrs = perspective.getEdgeAttributes();
		byte attributeType = attrs.getType(attribute);
		String id = String.valueOf(getRootGraphIndex());

		if (attributeType == 1) {
			return attrs.getBooleanAttribute(id, attribute);
		}
		if (attributeType == 2) {
			return attrs.getDoubleAttribute(id, attribute);
		}
		if (attributeType == 3) {
			return attrs.getIntegerAttribute(id, attribute);
		}
		if (attributeType == 4) {
			return attrs.getStringAttribute(id, attribute);
		}
		if (attributeType == -2) {
			return attrs.getListAttribute(id, attribute);
		}
		if (attributeType == -3) {
			return attrs.getMapAttribute(id, attribute);
		} else {
			return null;
		}
	}

	/**
	 * Dispatches on the runtime class of newValue and returns true once stored; other types such
	 * as Float or Long store nothing and return false.
	 */
	public boolean setAttributeValue(String attribute, Object newValue) {
		String id = String.valueOf(getRootGraphIndex());
		GraphObjAttributes attrs = perspective.getEdgeAttributes();
		if (newValue instanceof Boolean) {
			attrs.setAttribute(id, attribute, (Boolean) newValue);
			return true;
		}

		if (newValue instanceof Integer) {
			attrs.setAttribute(id, attribute, (Integer) newValue);
			return true;
		}
		if (newValue instanceof Double) {
			attrs.setAttribute(id, attribute, (Double) newValue);
			return true;
		}
		if (newValue instanceof String) {
			attrs.setAttribute(id, attribute, (String) newValue);
			return true;
		}
		if (newValue instanceof List) {
			attrs.setListAttribute(id, attribute, (List) newValue);
			return true;
		}
		if (newValue instanceof Map) {
			attrs.setMapAttribute(id, attribute, (Map) newValue);
			return true;
		}
		return false;
	}

	/**
	 * Static level-of-detail settings shared by every edge view; the two thresholds are compared
	 * with on-screen widths of end node parents in paint.
	 */
	public static boolean isEdgeLOD = false;
	public static int edgeLODLinkNode = 7;
	public static int edgeLODModuleNode = 20;

	public static void setIsEdgeLOD(boolean lod) {
		isEdgeLOD = lod;
	}

	public static boolean getIsEdgeLOD() {
		return isEdgeLOD;
	}

	public static void setEdgeLODLinkNode(int lod) {
		edgeLODLinkNode = lod;
	}

	public static int getEdgeLODLinkNode() {
		return edgeLODLinkNode;
	}

	public static void setEdgeLODModuleNode(int lod) {
		edgeLODModuleNode = lod;
	}

	public static int getEdgeLODModuleNode() {
		return edgeLODModuleNode;
	}

	/**
	 * Each call registers new listeners, so repeated calls make updateEdge run several times per
	 * bounds change; an ancestor common to both ends also appears twice in the list and gets two
	 * listeners.
	 */
	public void addUpdateListener() {
		// add listener to ancestor nodes to edge to update edge
		// attributes when the node geometry changes
		ArrayList<NavNodeView> nodeAncestors = new ArrayList<>();

		// add edge listener only for edges between groups
		if (getSourceNode().getParent() instanceof NavNodeView
				&& getTargetNode().getParent() instanceof NavNodeView) {

			NavNodeView source = (NavNodeView) (getSourceNode().getParent());
			NavNodeView target = (NavNodeView) (getTargetNode().getParent());
			nodeAncestors.add(source);
			nodeAncestors.add(target);
			nodeAncestors.addAll(source.getParents());
			nodeAncestors.addAll(target.getParents());

			// The list holds both end parents plus the nodes their getParents calls return, and
			// each gets a full-bounds listener calling updateEdge.
			for (int i = 0; i < nodeAncestors.size(); i++) {
				nodeAncestors.get(i).addPropertyChangeListener(PNode.PROPERTY_FULL_BOUNDS,
						new PropertyChangeListener() {
							public void propertyChange(PropertyChangeEvent e) {
								updateEdge();
							}
						});
			}
		}
	}

	/**
	 * The first and last draw points are replaced by the centres of the end nodes' full bounds
	 * before updateEdgeView recomputes the path from the node anchors.
	 */
	public void updateEdge() {
		PNode source = getSourceNode();
		PNode target = getTargetNode();

		// end points follow the centers of the nodes
		Point2D c1 = source.getFullBoundsReference().getCenter2D();
		Point2D c2 = target.getFullBoundsReference().getCenter2D();
		Point2D[] polyline = getBend().getDrawPoints();
		polyline[0] = c1;
		polyline[polyline.length - 1] = c2;

		setPathToPolyline(polyline);
		updateEdgeView();
	}

	/**
	 * Returns whether the node lies within the view bounds of the camera.
	 */
	public boolean isNodeViewedByCamera(NavNodeView node, PCamera camera) {
		PLayer nodeLayer = null;
		// find the camera layer containing the node
		Iterator i = camera.getLayersReference().iterator();
		while (nodeLayer == null && i.hasNext()) {
			PLayer eachLayer = (PLayer) i.next();
			if (eachLayer.isAncestorOf(node)) {
				nodeLayer = eachLayer;
			}
		}
		if (nodeLayer == null) {
			return false;
		}

		// convert node bounds to camera layer coords
		Rectangle2D nodeBounds = node.getBounds();
		PNode eachNode = node;
		// Bounds are carried up one parent at a time until the found layer, which is an ancestor,
		// so the walk ends there.
		do {
			nodeBounds = eachNode.localToParent(nodeBounds);
			eachNode = eachNode.getParent();
		} while (eachNode != nodeLayer);

		// convert node bounds to camera local coord
		nodeBounds = camera.viewToLocal(nodeBounds);
		return camera.getBounds().intersects(nodeBounds);
	}

	/**
	 * The stroke paint must be a Color, because the activity target casts it on each step; the
	 * activity is scheduled on this node and returned so callers can hold or stop it.
	 */
	public PInterpolatingActivity animateToStrokeColor(Color destColor, long duration) {
		PColorActivity.Target colorTarget = new PColorActivity.Target() {
			public Color getColor() {
				return (Color) getStrokePaint();
			}

			public void setColor(Color color) {
				setStrokePaint(color);
			}
		};
		PColorActivity colorActivity = new PColorActivity(duration, PUtil.DEFAULT_ACTIVITY_STEP_RATE, colorTarget,
				destColor);
		addActivity(colorActivity);
		return colorActivity;
	}

	@Override
	protected void paint(PPaintContext paintContext) {
		double scaleCamera = paintContext.getCamera().getViewScale();
		NavNodeView sourceNode = getSourceNode(false);
		NavNodeView targetNode = getTargetNode(false);
		NavNodeView sourceNodeParent = getSourceNode(true);
		NavNodeView targetNodeParent = getTargetNode(true);
		// 当源节点在显示范围内时，或者目标结点进入显示范围，绘制该边
		if (sourceNodeParent == null || targetNodeParent == null || !getVisible() || !sourceNodeParent.getVisible()
				|| !targetNodeParent.getVisible()) {
			return;
		}
		// With LOD on, an edge is skipped when neither end node is visible to the camera; for
		// edges that are shown, both end parents must also be wide enough on screen.
		if (isEdgeLOD) {
			if (!isNodeViewedByCamera(sourceNode, paintContext.getCamera())
					&& !isNodeViewedByCamera(targetNode, paintContext.getCamera())) {
				return;
			}
			// On-screen width is the parent's global width times the camera view scale; for
			// example a width of 30 at scale 0.5 gives 15, above the link threshold of 7 but below
			// the module threshold of 20.
			double sourceNodeWidthOnScreen = sourceNodeParent.getGlobalBounds().getWidth() * scaleCamera;
			double targetNodeWidthOnScreen = targetNodeParent.getGlobalBounds().getWidth() * scaleCamera;
			if (sourceNode.isLinkNode() && targetNode.isLinkNode()) {
				if (sourceNodeWidthOnScreen > edgeLODLinkNode && targetNodeWidthOnScreen > edgeLODLinkNode) {
					super.paint(paintContext);
				}
			} else if (sourceNode.isModuleNode() && targetNode.isLinkNode()) {
				if (sourceNodeWidthOnScreen > edgeLODModuleNode && targetNodeWidthOnScreen > edgeLODLinkNode) {
					super.paint(paintContext);
				}
			} else if (sourceNode.isLinkNode() && targetNode.isModuleNode()) {
				if (sourceNodeWidthOnScreen > edgeLODLinkNode && targetNodeWidthOnScreen > edgeLODModuleNode) {
					super.paint(paintContext);
				}
			} else if (sourceNode.isModuleNode() && targetNode.isModuleNode()) {
				if (sourceNodeWidthOnScreen > edgeLODModuleNode && targetNodeWidthOnScreen > edgeLODModuleNode) {
					super.paint(paintContext);
				}
			} else {
				super.paint(paintContext);
			}

		} else {
			super.paint(paintContext);
		}
	}

	public void debug() {
		debug("");
	}

	/**
	 * Prints this edge's transform, bounds, offsets, scales, rotations and draw points to standard
	 * output; values are rounded to two decimals, so 1.23456 prints as 1.23.
	 */
	public void debug(String string) {
		System.out.println(this + string + ":");
		System.out.println(this.getTransform() + ", GlobalBounds[" + this.getGlobalBounds().getX() + ", "
				+ this.getGlobalBounds().getY() + ", " + this.getGlobalBounds().getWidth() + ", "
				+ this.getGlobalBounds().getHeight() + "], Bounds[" + this.getBounds().getX() + ", "
				+ this.getBounds().getY() + ", " + this.getBounds().getWidth() + ", " + this.getBounds().getHeight()
				+ "], GlobalCenter2D[ " + this.getGlobalBounds().getCenter2D().getX() + ", "
				+ this.getGlobalBounds().getCenter2D().getY() + "], Center2D[" + this.getBounds().getCenter2D().getX()
				+ ", " + this.getBounds().getCenter2D().getY() + "]");
		System.out.println("Offset[" + this.getXOffset() + ", " + this.getYOffset() + "], GlobalScale["
				+ Math.round(this.getGlobalScale() * 100.0) / 100.0 + "], Scale[" + Math.round(this.getScale() * 100.0)
				/ 100.0 + "], GlobalRotation[" + Math.round(this.getGlobalRotation() * 100.0) / 100.0 + "], Rotation["
				+ Math.round(this.getRotation() * 100.0) / 100.0 + "]");
		Point2D[] points = this.getBend().getDrawPoints();
		for (int i = 0; i < points.length; i++) {
			Point2D point = points[i];
			System.out.println("DrawPoint_" + i + "[" + Math.round(point.getX() * 100.0) / 100.0 + ", "
					+ Math.round(point.getY() * 100.0) / 100.0 + "]");
		}
	}
}
