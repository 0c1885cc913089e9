/*
 * Straightens every edge of the view into horizontal and vertical segments. Each edge's first and
 * last draw points are moved to the centers of its source and target nodes, converted into the
 * edge's local coordinates. A two-point edge gets one corner handle at the source's x and the
 * target's y. A longer path has its inner points shifted so each segment lies on an axis, then is
 * written back and redrawn. applyLayout only delegates to doLayout, and the other layout hooks do
 * nothing.
 */
package org.velnevio.dcts.promot.viznav.layout;

import giny.util.AbstractLayout;
import giny.view.Bend;
import giny.view.GraphView;
import giny.view.NodeView;

import java.awt.geom.Point2D;
import java.util.List;

import org.velnevio.dcts.promot.viznav.NavEdgeView;
import org.velnevio.dcts.promot.viznav.NavGraphView;
import org.velnevio.dcts.promot.viznav.NavNodeView;

public class OrthogonalLayout extends AbstractLayout
{
	protected NavGraphView view;

	public OrthogonalLayout(NavGraphView view)
	{
		super(view);
		this.view = view;
	}

	public void setGraphView(NavGraphView view)
	{
		this.view = view;
	}

	public GraphView getGraphView()
	{
		return graphView;
	}

	@Override
	public void applyLayout()
	{
		doLayout();
	}

	public void doLayout()
	{
		double dx = 0, dy = 0;
		List<NavEdgeView> evList = view.getEdgeViewsList();

		for (int i = 0; i < evList.size(); i++)
		{
			NavEdgeView ev = evList.get(i);
			Bend bend = ev.getBend();

			Point2D[] points = bend.getDrawPoints();

			// get the centers of the source and target nodes
			NavNodeView source = ev.getSourceNode(true);
			NavNodeView target = ev.getTargetNode(true);
			Point2D sourcePoint = source.getGlobalBounds().getCenter2D();
			Point2D targetPoint = target.getGlobalBounds().getCenter2D();

			// The centers are converted in place, because the draw points they replace are in the
			// edge's local space rather than in global coordinates.
			ev.globalToLocal(sourcePoint);
			ev.globalToLocal(targetPoint);

			// update the source and target location
			points[0] = sourcePoint;
			points[(points.length - 1)] = targetPoint;

			if (points.length == 2)
			{
				// add the new handle point
				bend.addHandle(new Point2D.Double(points[0].getX(), points[1].getY()));
			}
			else if (points.length > 2)
			{
				for (int j = 0; j < points.length - 1; j++)
				{
					Point2D p1 = points[j];
					Point2D p2 = points[j + 1];
					dx = Math.abs(p1.getX() - p2.getX());
					dy = Math.abs(p1.getY() - p2.getY());

					// On an inner segment the next point is moved and the segment keeps its longer
					// direction. For example, p1 (0,0) and p2 (3,10) give dx 3 <= dy 10, so p2
					// becomes (0,10) and the segment turns vertical.
					if (j < points.length - 2 && dx != 0 && dy != 0)
					{
						if (dx <= dy)
						{
							points[j + 1].setLocation(p1.getX(), p2.getY());
						}
						else if (dx > dy)
						{
							points[j + 1].setLocation(p2.getX(), p1.getY());
						}
					}
					// On the last segment the target point must stay put, so the point before it
					// is moved instead, along the segment before it so that this one stays straight.
					if (j == points.length - 2 && dx != 0 && dy != 0)
					{
						if (points[j - 1].getY() == p1.getY())
						{
							points[j].setLocation(p2.getX(), p1.getY());
						}
						else
						{
							points[j].setLocation(p1.getX(), p2.getY());
						}
					}
				}

				ev.setPathToPolyline(points);
				ev.updateEdgeView();
			}
			else
			{
				// An edge with fewer than two draw points is left unchanged and only this message
				// is printed.
				System.out.println("OrthogonalLayout: Unexpected number of handle point for edge");
			}
		}
	}

	protected void initialize_local()
	{

	}

	protected void initialize_local_node_view(NodeView nv)
	{

	}

	@Override
	public void advancePositions()
	{

	}
}
