/*
 * Hands the view to a new LogicalNetworkParser; constructing the parser is all that doIt does, and
 * the created object is not kept.
 */
package org.velnevio.dcts.promot.viznav.actions;

import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.viznav.NavGraphView;
import org.velnevio.dcts.promot.viznav.data.logical.LogicalNetworkParser;

/**
 * Replaces the connections with logical edges.
 */
public class LogicalNetworkAction extends CmdPromot {

	private static final long serialVersionUID = -1667016176548948146L;
	/**
	 * Set only by the view constructor; the other two constructors leave it null.
	 */
	private NavGraphView view;
			
	public LogicalNetworkAction() {
		super("Create Logical Network");
	}

	public LogicalNetworkAction(String name) {
		super(name);
	}

	public LogicalNetworkAction(NavGraphView view) {
		this();
		this.view = view;

		putValue("show_message", false);
	}
	
	public void doIt() {				
		new LogicalNetworkParser(view);
	}
}
