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
		// Without a point, the (ev, index) constructor's handle goes to the middle of segment index
		// of the drawn line, which makes it handle number index.
		if (ptHandle == null)
		{
			Point2D[] points = ev.getBend().getDrawPoints();
			ptHandle = new Point2D.Double((points[index].getX() + points[index + 1].getX()) / 2, (points[index].getY() + points[index + 1].getY()) / 2);
		}
		ev.getBend().addHandle(ptHandle);
	}

}
