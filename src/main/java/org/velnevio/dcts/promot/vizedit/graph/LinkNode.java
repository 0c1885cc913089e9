package org.velnevio.dcts.promot.vizedit.graph;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.util.Hashtable;

import org.velnevio.dcts.promot.vizedit.presentation.FigLinkNode;
import org.tigris.gef.base.Layer;
import org.tigris.gef.graph.GraphModel;
import org.tigris.gef.graph.presentation.NetPort;
import org.tigris.gef.presentation.FigNode;

/**
 * Implementation of a node representing a link for a {@link LinkProxy}.
 * 
 * @see {@link LinkProxy}
 * 
 */
public class LinkNode extends Node {

	private static final long serialVersionUID = 7296360891122794895L;

	/**
	 * The diameter of link nodes.
	 */
	protected static int DIAMETER = 16;

	/**
	 * Flag that indicates whether this node has already been disposed.
	 */
	protected boolean disposed = false;

	/**
	 * The model link for this node.
	 */
	protected LinkProxy model;

	/**
	 * The port of this node.
	 */
	protected NetPort port;

	/**
	 * The location of this node in the graph.
	 */
	protected Point location;

	/**
	 * Creates a new LinkNode for the specified model and at the specified initial location.
	 * 
	 * @param aModel
	 *            The model link for this node that will store references to this node for tracking of updates to links.
	 * @param aLocation
	 *            The location of this node in the graph.
	 */
	public LinkNode(LinkProxy aModel, Point aLocation) {
		model = aModel;
		port = new NetPort(this) {
			private static final long serialVersionUID = 290941333235950140L;

			@Override
			public boolean canConnectTo(GraphModel gm, Object other) {
				// Ports of this anonymous class are created only by LinkNode, so a matching class
				// means the other parent is a LinkNode and the cast holds.
				if (this.getClass() == other.getClass()) {
					// Two link nodes of the same LinkProxy may always connect, without asking the
					// model.
					if (((LinkNode) ((NetPort) other).getParent()).getModel() == LinkNode.this.getModel()) {
						return true;
					}
				}
				// Any other target, including a link node of a different LinkProxy, is decided by
				// the model.
				return LinkNode.this.model.canConnectTo(other);
			}
		};
		location = aLocation;
		addPort(port);
	}
	
	/**
	 * Returns an empty string.
	 */
	@Override
	public String getId() {
		return "";
	}

	/**
	 * Creates the presentation of this link node.
	 * 
	 * @return The new presentation.
	 */
	@Override
	public FigNode makePresentation(Layer lay) {
		return new FigLinkNode(this, lay);
	}
	
	/**
	 * Does nothing by default.
	 */
	@Override
	public void initialize(Hashtable hash) {

	}

	/**
	 * Returns the port of this node.
	 * 
	 * @return The port of this node.
	 */
	public NetPort getPort() {
		return port;
	}

	/**
	 * Returns the port of this node for index 0, otherwise null.
	 * 
	 * @see {@link LinkNode#getPort()}
	 */
	@Override
	public NetPort getPort(int i) {
		// A link node has exactly one port, so only index 0 maps to it.
		if (i == 0) {
			return getPort();
		} else {
			return null;
		}
	}

	/**
	 * Returns the top-left location of this node.
	 * 
	 * @return The top-left location of this node.
	 */
	@Override
	public Point getLocation() {
		return location;
	}

	/**
	 * Returns the dimension of this node.
	 * 
	 * @return The dimension of this node.
	 */
	@Override
	public Dimension getSize() {
		// DIAMETER is a shared, non-final static, so changing it resizes every link node, e.g. 16
		// gives 16x16.
		return new Dimension(DIAMETER, DIAMETER);
	}

	/**
	 * Returns the color of the parent link.
	 * 
	 * @return The color of the parent link.
	 */
	@Override
	public Color getColor() {
		return getModel().getColor();
	}

	/**
	 * Sets the top-left location of this node to the specified point and, if it changed, writes the net of the model.
	 * 
	 * @param aLocation
	 *            The new top-left location of this node.
	 */
	public void setLocation(Point aLocation) {
		// The location may be null before the first call; an equal point skips writeNet().
		if ((location == null) || (!location.equals(aLocation))) {
			location = aLocation;
			model.writeNet();
		}
	}

	/**
	 * Disposes this node by delegating to the {@link LinkProxy#disposeNode} method of the model.
	 */
	@Override
	public void dispose() {
		if (!disposed) {
			// The flag is set before delegating, so a nested dispose() triggered by disposeNode
			// returns at once instead of recursing.
			disposed = true;
			model.disposeNode(this);
			super.dispose();
		}
	}

	/**
	 * Returns the model of this node.
	 * 
	 * @return The model of this node.
	 */
	public LinkProxy getModel() {
		return model;
	}

}
