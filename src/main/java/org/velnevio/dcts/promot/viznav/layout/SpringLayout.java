package org.velnevio.dcts.promot.viznav.layout;

import cern.colt.list.IntArrayList;

import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.util.PBounds;

import giny.util.AbstractLayout;
import giny.view.NodeView;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import org.velnevio.dcts.promot.viznav.NavEdgeView;
import org.velnevio.dcts.promot.viznav.NavGraphView;
import org.velnevio.dcts.promot.viznav.NavNodeView;

/**
 * Force-directed layout, applied level by level: inside every node the child nodes are placed
 * by logarithmic springs along their interactions, mutual repulsion and a pull towards the
 * centre, with a cooling temperature. Terminals of the parent stay where they are and attract
 * the nodes linked to them. Positions are local to the parent, and the nodes stay inside it.
 */
public class SpringLayout extends AbstractLayout
{
	private static final double SPRING_LENGTH = 100;
	private static final double SPRING_STIFFNESS = 2;
	private static final double REPULSION = 1;
	private static final double GRAVITATION = 0.1;
	// nodes further apart than this many spring lengths do not repel each other
	private static final double REPULSION_RANGE = 2;
	private static final double STEP = 0.1;
	private static final int MAX_ITERATIONS = 100;

	protected NavGraphView view;

	public SpringLayout(NavGraphView view)
	{
		super(view);
		this.view = view;
	}

	@Override
	public void applyLayout()
	{
		doLayout();
	}

	public void doLayout()
	{
		Set<NavEdgeView> moved = new HashSet<NavEdgeView>();
		for (Iterator it = view.getNodeViewsIterator(); it.hasNext();)
		{
			layoutChildren((NavNodeView) it.next(), moved);
		}
		// the old bend points do not fit the new places: edges between moved nodes become straight
		for (NavEdgeView ev : moved)
		{
			ev.clearBends();
			ev.updateEdgeView();
		}
		view.getCanvas().repaint();
	}

	private void layoutChildren(NavNodeView parent, Set<NavEdgeView> moved)
	{
		List<NavNodeView> nodes = new ArrayList<NavNodeView>();
		List<NavNodeView> anchors = new ArrayList<NavNodeView>();
		for (ListIterator it = parent.getChildrenIterator(); it.hasNext();)
		{
			Object child = it.next();
			if (child instanceof NavNodeView)
			{
				if (((NavNodeView) child).isTerminalNode())
					anchors.add((NavNodeView) child);
				else
					nodes.add((NavNodeView) child);
			}
		}
		int n = nodes.size();
		if (n < 2)
			return;
		List<NavNodeView> all = new ArrayList<NavNodeView>(nodes);
		all.addAll(anchors);

		// positions and radii in the parent's coordinates, the anchors last
		int size = all.size();
		double[] x = new double[size];
		double[] y = new double[size];
		double[] r = new double[size];
		for (int i = 0; i < size; i++)
		{
			Rectangle2D b = all.get(i).localToParent(all.get(i).getBounds());
			x[i] = b.getCenterX();
			y[i] = b.getCenterY();
			r[i] = Math.hypot(b.getWidth(), b.getHeight()) / 2;
		}
		boolean[][] linked = new boolean[size][size];
		for (int i = 0; i < n; i++)
		{
			IntArrayList edges = nodes.get(i).getAdjacentEdgeIndicesDirect(true, true, true);
			for (int e = 0; e < edges.size(); e++)
			{
				NavEdgeView ev = (NavEdgeView) view.getEdgeView(edges.get(e));
				if (ev == null)
					continue;
				int j = all.indexOf(childOf(parent, ev.getSourceNode()));
				int k = all.indexOf(childOf(parent, ev.getTargetNode()));
				if (j >= 0 && k >= 0 && j != k)
				{
					linked[j][k] = linked[k][j] = true;
					moved.add(ev);
				}
			}
		}

		PBounds area = parent.getBoundsReference();
		double temperature = 1.0;
		for (int iteration = 0; iteration < MAX_ITERATIONS; iteration++)
		{
			for (int i = 0; i < n; i++)
			{
				double fx = GRAVITATION * (area.getCenterX() - x[i]) / SPRING_LENGTH;
				double fy = GRAVITATION * (area.getCenterY() - y[i]) / SPRING_LENGTH;
				for (int j = 0; j < size; j++)
				{
					if (j == i)
						continue;
					double dx = x[j] - x[i];
					double dy = y[j] - y[i];
					double d = Math.max(Math.hypot(dx, dy), 1e-3);
					double length = SPRING_LENGTH + r[i] + r[j];
					double relative = d / length;
					double f = relative < REPULSION_RANGE ? -REPULSION / (relative * relative) : 0;
					if (linked[i][j])
						f += SPRING_STIFFNESS * Math.log(relative);
					fx += f * dx / d;
					fy += f * dy / d;
				}
				double step = STEP * temperature * SPRING_LENGTH;
				double mx = Math.max(-step, Math.min(step, fx * STEP * SPRING_LENGTH));
				double my = Math.max(-step, Math.min(step, fy * STEP * SPRING_LENGTH));
				// keep the node inside its parent
				x[i] = Math.max(area.getMinX() + r[i], Math.min(area.getMaxX() - r[i], x[i] + mx));
				y[i] = Math.max(area.getMinY() + r[i], Math.min(area.getMaxY() - r[i], y[i] + my));
			}
			temperature = Math.max(0.2, temperature * 0.97);
		}

		for (int i = 0; i < n; i++)
		{
			NavNodeView node = nodes.get(i);
			Point2D center = node.localToParent(node.getBounds().getCenter2D());
			node.setOffset(node.getXOffset() + x[i] - center.getX(), node.getYOffset() + y[i] - center.getY());
		}
	}

	/** The ancestor of node (or node itself) that is a direct child of parent, or null. */
	private static NavNodeView childOf(NavNodeView parent, NavNodeView node)
	{
		PNode current = node;
		while (current != null && current.getParent() != parent)
			current = current.getParent();
		return current instanceof NavNodeView ? (NavNodeView) current : null;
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
