// Stand-in for the phoebe class phoebe.event.PContextMenu (written from the program's calls).
package phoebe.event;

import edu.umd.cs.piccolo.event.PBasicInputEventHandler;

import phoebe.PGraphView;

/** The view's context-menu handler; it leaves events unhandled for the program's own menus. */
public class PContextMenu extends PBasicInputEventHandler {
	protected PGraphView view;

	public PContextMenu(PGraphView view) {
		this.view = view;
	}
}
