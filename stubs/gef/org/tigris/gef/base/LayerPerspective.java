// Stand-in for the GEF class LayerPerspective: a diagram layer that creates figures from graph model events.
package org.tigris.gef.base;

import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import org.tigris.gef.graph.GraphEvent;
import org.tigris.gef.graph.GraphListener;
import org.tigris.gef.graph.GraphModel;
import org.tigris.gef.graph.presentation.NetEdge;
import org.tigris.gef.graph.presentation.NetNode;
import org.tigris.gef.graph.presentation.NetPort;
import org.tigris.gef.presentation.Fig;
import org.tigris.gef.presentation.FigEdge;
import org.tigris.gef.presentation.FigNode;

public class LayerPerspective extends LayerDiagram implements GraphListener {
	protected GraphModel _gm;
	private final CopyOnWriteArrayList<Class> _allowedNetClasses = new CopyOnWriteArrayList<Class>();

	public LayerPerspective(String name, GraphModel gm) {
		super(name);
		_gm = gm;
		if (gm != null)
			gm.addGraphEventListener(this);
	}

	public GraphModel getGraphModel() {
		return _gm;
	}

	/** figs are made only for instances of allowed classes; none allowed means all are */
	public void allowNetClass(Class c) {
		_allowedNetClasses.addIfAbsent(c);
	}

	protected boolean shouldShow(Object o) {
		if (_allowedNetClasses.isEmpty())
			return true;
		for (Class c : _allowedNetClasses)
			if (c.isInstance(o))
				return true;
		return false;
	}

	public void nodeAdded(GraphEvent ge) {
		Object node = ge.getArg();
		if (!(node instanceof NetNode) || !shouldShow(node) || presentationFor(node) != null)
			return;
		Fig f = ((NetNode) node).makePresentation(this);
		if (f != null)
			add(f);
	}

	/** builds the edge fig, puts it on top, then wires its ends to the port figs of the node figs (which may bring a node over it) and routes it */
	public void edgeAdded(GraphEvent ge) {
		Object edge = ge.getArg();
		if (!(edge instanceof NetEdge) || !shouldShow(edge) || presentationFor(edge) != null)
			return;
		NetEdge ne = (NetEdge) edge;
		FigEdge fe = ne.makePresentation(this);
		if (fe == null)
			return;
		synchronized (_contents) {
			if (!_contents.contains(fe))
				_contents.addElement(fe);
		}
		fe.setLayer(this);
		NetPort sp = ne.getSourcePort(), dp = ne.getDestPort();
		FigNode sfn = nodeFigOf(sp), dfn = nodeFigOf(dp);
		fe.setSourcePortFig(sfn == null ? null : sfn.getPortFig(sp));
		fe.setSourceFigNode(sfn);
		fe.setDestPortFig(dfn == null ? null : dfn.getPortFig(dp));
		fe.setDestFigNode(dfn);
		fe.computeRoute();
		damaged(fe);
	}

	private FigNode nodeFigOf(NetPort p) {
		if (p == null || !(p.getParent() instanceof NetNode))
			return null;
		Fig f = presentationFor(p.getParent());
		return f instanceof FigNode ? (FigNode) f : null;
	}

	public void nodeRemoved(GraphEvent ge) {
		Fig f = presentationFor(ge.getArg());
		if (f != null)
			f.delete();
	}

	public void edgeRemoved(GraphEvent ge) {
		Fig f = presentationFor(ge.getArg());
		if (f != null)
			f.delete();
	}

	public void graphChanged(GraphEvent ge) {
		refreshEditors();
	}

	public Vector getContentsNoEdges() {
		Vector<Fig> res = new Vector<Fig>();
		for (Object f : getContents())
			if (!(f instanceof FigEdge))
				res.addElement((Fig) f);
		return res;
	}

	public Vector getContentsEdgesOnly() {
		Vector<Fig> res = new Vector<Fig>();
		for (Object f : getContents())
			if (f instanceof FigEdge)
				res.addElement((Fig) f);
		return res;
	}
}
