package org.velnevio.dcts.promot.viznav.actions;

import java.awt.geom.Point2D;

import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.viznav.NavEdgeView;

/**
 * Popup Menu action for bending a connection.
 */
public class AddHandleAction extends CmdPromot
{

	private static final long serialVersionUID = -7173692526474635564L;

    private NavEdgeView ev;
	private int index;
	private Point2D ptHandle;

	/**
	 * Default Constructor
	 */
	public AddHandleAction()
	{
		super("Add Point");
	}
	
	/**
	 * Unlike the no-argument constructor, this one also turns off status bar messages.
	 */
	public AddHandleAction(String name)
	{
		super(name);
		// Turn off visualization of messages
		// in the statusbar areas.
		putValue("show_message", false);
	}
	
	/**
	 * Chains to the no-argument constructor, so the label is "Add Point" and show_message stays
	 * unset.
	 */
	public AddHandleAction(NavEdgeView ev) {
		this();
		this.ev = ev;
	}
	
	public AddHandleAction(NavEdgeView ev, Point2D ptHandle) {
		this(ev);
		this.ptHandle = ptHandle;
	}
	
	public AddHandleAction(NavEdgeView ev, int index) {
		this(ev);
		this.index = index;
	}

	/**
	 * Add a handle to a bendable connection.
	 */
	@Override
	public void doIt()
	{
		// Only the (ev, ptHandle) constructor sets ptHandle; the index field is not read here.
		ev.getBend().addHandle(ptHandle);
	}

}
