package org.velnevio.dcts.promot.viznav.actions;

import java.awt.geom.Point2D;

import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.viznav.NavEdgeView;

import phoebe.util.CubicGenerator;

public class RemoveHandleAction extends CmdPromot {

	private static final long serialVersionUID = -2374764302953188037L;
	private NavEdgeView ev;
	private Point2D ptHandle;
	/**
	 * -1 marks that no index was given.
	 */
	private int index = -1;
	
	public RemoveHandleAction() {
		super("Remove Point");
		
		putValue("show_message", false);
	}

	public RemoveHandleAction(String name) {
		super(name);
		
		putValue("show_message", false);
	}

	public RemoveHandleAction(NavEdgeView ev) {
		this();
		this.ev = ev;
	}

	public RemoveHandleAction(NavEdgeView ev, Point2D ptHandle) {
		this(ev);
		this.ptHandle = ptHandle;
	}

	public RemoveHandleAction(NavEdgeView ev, int index) {
		this(ev);
		this.index = index;
	}
	
	public void doIt() {
		// When a point was given, the index is recomputed from ptHandle against the current draw points
		// and line type; otherwise the index passed to the constructor is used.
		if (ptHandle != null)
			index = CubicGenerator.getListIndex(ptHandle, ev.getBend().getDrawPoints(), ev.getLineType());
		ev.getBend().removeHandle(index);
		ev.updateEdgeView();
	}
}
