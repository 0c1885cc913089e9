package org.velnevio.dcts.promot.viznav.event;

import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.event.PBasicInputEventHandler;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolo.event.PInputEventFilter;

import java.awt.event.InputEvent;
import java.util.ArrayList;
import java.util.List;

import org.velnevio.dcts.promot.viznav.NavEdgeView;

/**
 * Editing mode for edges: a click on an edge selects it, which shows its bend handles on the
 * camera; a click anywhere else clears the selection. Edges are not dragged, they follow their
 * nodes.
 */
public class NavEdgeSelectionHandler extends PBasicInputEventHandler {

	// edge views below this layer can be selected
	private PNode selectableParent;
	private List<NavEdgeView> selection = new ArrayList<NavEdgeView>();

	public NavEdgeSelectionHandler(PNode selectableParent) {
		this.selectableParent = selectableParent;
		PInputEventFilter filter = new PInputEventFilter();
		filter.setAndMask(InputEvent.BUTTON1_MASK);
		// Ctrl + left button pans
		filter.setNotMask(InputEvent.CTRL_MASK);
		setEventFilter(filter);
	}

	@Override
	public void mousePressed(PInputEvent event) {
		PNode picked = event.getPickedNode();
		if (picked instanceof NavEdgeView && selectableParent.isAncestorOf(picked)) {
			if (!selection.contains(picked)) {
				unselectAll();
				select((NavEdgeView) picked);
			}
		} else {
			unselectAll();
		}
	}

	public void select(NavEdgeView ev) {
		ev.select();
		selection.add(ev);
	}

	public void unselectAll() {
		for (NavEdgeView ev : selection) {
			ev.unselect();
		}
		selection.clear();
	}
}
