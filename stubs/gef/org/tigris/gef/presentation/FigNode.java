// Stand-in for the GEF class FigNode: a group that presents a net node, with ports and attached edges.
package org.tigris.gef.presentation;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import org.tigris.gef.graph.presentation.NetNode;
import org.tigris.gef.graph.presentation.NetPort;
import org.tigris.gef.graph.presentation.NetPrimitive;

public class FigNode extends FigGroup implements MouseListener {
	protected final Vector<FigEdge> _figEdges = new Vector<FigEdge>();

	public FigNode() {
	}

	public FigNode(Object owner) {
		_owner = owner;
		listen(null, owner, this);
	}

	/** moves the owner's property listener registration from old to the new owner */
	static void listen(Object old, Object owner, PropertyChangeListener l) {
		if (old != owner && old instanceof NetPrimitive)
			((NetPrimitive) old).removePropertyChangeListener(l);
		if (owner instanceof NetPrimitive)
			((NetPrimitive) owner).addPropertyChangeListener(l);
	}

	public void setOwner(Object owner) {
		Object old = _owner;
		super.setOwner(owner);
		listen(old, owner, this);
	}

	/* ports */

	public Fig getPortFig(Object port) {
		return findOwned(this, port);
	}

	private static Fig findOwned(FigGroup g, Object port) {
		for (Fig f : g.getFigs()) {
			if (f.getOwner() == port)
				return f;
			if (f instanceof FigGroup) {
				Fig r = findOwned((FigGroup) f, port);
				if (r != null)
					return r;
			}
		}
		return null;
	}

	public Vector getPortFigs() {
		Vector<Fig> res = new Vector<Fig>();
		collectPorts(this, res);
		return res;
	}

	private static void collectPorts(FigGroup g, Vector<Fig> res) {
		for (Fig f : g.getFigs()) {
			if (f.getOwner() instanceof NetPort)
				res.addElement(f);
			else if (f instanceof FigGroup)
				collectPorts((FigGroup) f, res);
		}
	}

	public Object hitPort(int x, int y) {
		Rectangle r = new Rectangle(x, y, 1, 1);
		Vector pfs = getPortFigs();
		for (int i = pfs.size() - 1; i >= 0; i--) {
			Fig pf = (Fig) pfs.elementAt(i);
			if (pf != null && pf.hit(r))
				return pf.getOwner();
		}
		return null;
	}

	public Object deepHitPort(int x, int y) {
		return hitPort(x, y);
	}

	/* edges */

	public void addFigEdge(FigEdge fe) {
		if (fe != null && !_figEdges.contains(fe))
			_figEdges.addElement(fe);
	}

	public void removeFigEdge(FigEdge fe) {
		_figEdges.removeElement(fe);
	}

	public Vector<FigEdge> getFigEdges() {
		return new Vector<FigEdge>(_figEdges);
	}

	protected void updateEdges() {
		for (FigEdge fe : getFigEdges())
			fe.computeRoute();
	}

	public void translate(int dx, int dy) {
		super.translate(dx, dy);
		updateEdges();
	}

	/**
	 * Empty in this stub, so port figs never change look, unlike GEF's FigNode, whose showPorts
	 * and hidePorts make the port figs visible and hide them again.
	 */
	public void showPorts() {
	}

	public void hidePorts() {
	}

	/** disposes the net node first (the model deletes it on the server), then this fig unless the model's removal event has deleted it already */
	public void dispose() {
		Object o = getOwner();
		if (o instanceof NetNode)
			((NetNode) o).dispose();
		if (getLayer() != null)
			delete();
	}

	public void mouseClicked(MouseEvent me) {
	}

	public void mousePressed(MouseEvent me) {
	}

	public void mouseReleased(MouseEvent me) {
	}

	public void mouseEntered(MouseEvent me) {
	}

	public void mouseExited(MouseEvent me) {
	}
}
