package org.velnevio.dcts.promot.vizedit.graph;

import CyneTor.PromotClassProxy;

import java.awt.Color;
import java.awt.Point;
import java.util.Arrays;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.semantics.StructLibrary;
import org.velnevio.dcts.promot.vizedit.checker.CheckerLinkStruct;
import org.velnevio.dcts.promot.vizedit.presentation.FigLinkEdge;
import org.tigris.gef.base.Layer;
import org.tigris.gef.graph.presentation.NetPort;
import org.tigris.gef.presentation.FigEdge;

/**
 * One edge of the net of a link ({@link LinkProxy}): between a terminal port of a module and a link
 * node, between two link nodes or between two terminal ports. Its bends are kept in the link's net.
 */
public class LinkEdge extends Edge implements Cloneable {

	private static final long serialVersionUID = -5617312064826409125L;

	protected LinkProxy model;
	protected Point[] line;

	public LinkEdge(ModuleGraphModel aGm, LinkProxy link, NetPort src, NetPort dst, Point[] aLine) {
		super(aGm, src, dst);
		model = link;
		line = copy(aLine);
	}

	private static Point[] copy(Point[] l) {
		if (l == null)
			return new Point[0];
		Point[] c = new Point[l.length];
		for (int i = 0; i < l.length; i++)
			c[i] = new Point(l[i]);
		return c;
	}

	public LinkProxy getModel() {
		return model;
	}

	@Override
	public Point[] getLine() {
		return line;
	}

	/** stores the bends and writes the link's net later, if they changed */
	@Override
	public void setLine(Point[] aLine) {
		if (Arrays.equals(line, aLine))
			return;
		line = copy(aLine);
		if (model != null && !disposed)
			model.asyncWriteNet();
	}

	public Color getColor() {
		return model.getColor();
	}

	public String getDocumentation() {
		return model.getDocumentation();
	}

	@Override
	public String getId() {
		return model.getName() + "#" + model.getEdgeIndex(this);
	}

	@Override
	public FigEdge makePresentation(Layer lay) {
		return new FigLinkEdge(this, lay);
	}

	@Override
	public void setSourcePort(NetPort port) {
		super.setSourcePort(port);
		if (model != null)
			model.updateEdgePorts(this);
	}

	@Override
	public void setDestPort(NetPort port) {
		super.setDestPort(port);
		if (model != null)
			model.updateEdgePorts(this);
	}

	/** a copy that is not yet registered at any port; connect it to place it */
	public LinkEdge getClone() {
		try {
			LinkEdge c = (LinkEdge) clone();
			c.line = copy(line);
			c.disposed = false;
			return c;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	/** removes the edge from its link (on the server), then from its ports and the views */
	@Override
	public void dispose() {
		if (!disposed)
			model.disposeEdge(this);
		super.dispose();
	}

	/**
	 * In a logical model: 1 if the edge runs in signal direction (from a gate output, or into a
	 * gate input), -1 if it runs against it, 0 if that cannot be told.
	 */
	@Override
	public int getDirectionAuthentication() {
		StructLibrary structLib = Promot.structLib;
		if (structLib == null || !structLib.isPresent())
			return 0;
		PromotClassProxy mod = gm.getModel();
		if (!structLib.isStructModel(mod) && !structLib.isPartOfStructLibrary(mod))
			return 0;
		boolean atSource = _sourcePort instanceof TerminalPort;
		NetPort p = atSource ? _sourcePort : _destPort;
		if (!(p instanceof TerminalPort))
			return 0;
		PromotClassProxy term = ((TerminalPort) p).getModelClass();
		int dir = 0;
		if (structLib.isTerminalOutput(term))
			dir = 1;
		else if (structLib.isTerminalInput(term))
			dir = -1;
		else if (structLib.isTerminalCompound(term)) {
			CheckerLinkStruct checker = new CheckerLinkStruct(model);
			checker.check();
			if (!checker.isResultSetEmpty())
				return 0;
			if (checker.onlyInputsOnLinkProxy())
				dir = 1;
			else if (checker.onlyOutputsOnLinkProxy())
				dir = -1;
		}
		return atSource ? dir : -dir;
	}
}
