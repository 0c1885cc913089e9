package org.velnevio.dcts.promot.vizedit.presentation;

import CyneTor.PromotSlotProxy;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.Enumeration;
import java.util.Vector;

import org.velnevio.dcts.promot.vizedit.PaletteWindow;
import org.velnevio.dcts.promot.vizedit.cmds.CmdRename;
import org.velnevio.dcts.promot.vizedit.graph.SlotNode;
import org.tigris.gef.base.Cmd;
import org.tigris.gef.base.Layer;
import org.tigris.gef.presentation.Fig;
import org.tigris.gef.presentation.FigNode;
import org.tigris.gef.presentation.FigText;

/**
 * Base fig for slot nodes: it can be moved but never resized. Subclasses create label.
 */
public abstract class FigSlotNode extends FigNode implements KeyListener,
		LayedOut, FigShapeNode {

	private static final long serialVersionUID = 5904065662001400460L;

	FigText label; // instantiated by subclasses

	/**
	 * A list of tool bar-menu items for this FigSlotNode.
	 */
	Vector<Cmd> popUpActions = null;

	public FigSlotNode(SlotNode node, Layer lay) {
		super(node);
		setLayer(lay);
	}

	@Override
	public boolean isReshapable() {
		return false; // cant resize us
	}

	@Override
	public boolean isLowerRightResizable() {
		return false;
	}

	@Override
	public boolean isResizable() {
		return false;
	}

	@Override
	public boolean isMovable() {
		return true; // of course, we want to move
	}

	public boolean isRotateable() {
		return false;
	}

	@Override
	public void keyTyped(KeyEvent e) {
	}

	@Override
	public void keyReleased(KeyEvent e) {
	}

	@Override
	public void keyPressed(KeyEvent ke) {
		// Keys reach the label only when they are unconsumed and an owner is set.
		if (!ke.isConsumed()) {
			// or call the label text
			if (label != null && getOwner() != null) {
				label.keyPressed(ke);
				return;
			}
		}
	}

	/**
	 * Only direct nodes hand the deletion on to their owner. For other nodes nothing happens here.
	 * doDispose performs the actual removal.
	 */
	public void dispose() {
		SlotNode owner = (SlotNode) getOwner();
		if (owner.isDirect()) {
			// not a demanded action of the controller => we
			// propagate deletion
			owner.disposeFig(this);
		}
	}

	public void doDispose() {
		// finally, dispose us really
		super.dispose();
	}

	@Override
	public void delete() {
		// The listener must be removed before the owner is cleared, because getOwner() returns
		// null afterwards.
		if (getOwner() != null)
			((SlotNode) getOwner()).removePropertyChangeListener(this);
		setOwner(null);
		super.delete();
	}

	private String checkResults = null;

	/**
	 * Override to show tooltip with this slot nodes function.
	 */
	@Override
	public String getTipString(MouseEvent me) {
		// Check results are appended after the documentation. Without an owner the result is an
		// empty string, even when results are set.
		if (checkResults != null) {
			if (getOwner() != null) {
				return "<html><body>" + ((SlotNode) getOwner()).getDocumentation()
						+ checkResults + "</body></html>";
			}
		} else if (getOwner() != null) {
			return "<html><body>" + ((SlotNode) getOwner()).getDocumentation() + "</body></html>";
		}
		return "";
	}

	/**
	 * Set the text appended to the tooltip coming from the documentation.
	 */
	public void setToolTipString(String res) {
		checkResults = res;
	}

	/**
	 * Clearing the cached actions makes getPopUpActions build them again.
	 */
	public boolean update() {
		// invalidate pupup-actions
		popUpActions = null;
		return true;
	}

	public void layout() {
		// give our runtime stuff a place

		Enumeration<Fig> figs = elements();
		while (figs.hasMoreElements()) {
			Fig f = figs.nextElement();
			if (LayedOut.class.isInstance(f))
				((LayedOut) f).layout();
		}
	}

	/**
	 * Needed to sync the label
	 */

	@Override
	public void propertyChange(PropertyChangeEvent e) {
		// A rename is triggered only when label editing goes from true to false and the text
		// differs from the current name.
		if (e.getSource() == label && e.getPropertyName().equals("editing")
				&& ((Boolean) e.getOldValue()) && !((Boolean) e.getNewValue())) {
			// rename only if the name has really changed
			if (!getName().equals(label.getText())) {
				CmdRename cmd = new CmdRename("Rename SlotNode");
				cmd.putValue("NewName", label.getText());
				cmd.actionPerformed(null);
			}
		} else
		if (e.getSource() == getOwner() && e.getPropertyName().equals("model")) {
			update(); // well, something might have changed
		} else
			// forward the call
			super.propertyChange(e);
	}


	protected PromotSlotProxy getModel() {
		return ((SlotNode) getOwner()).getModel();
	}

	public abstract String getName();
	
	protected abstract void setName(String aName);

	@Override
	public Vector<Cmd> getPopUpActions(MouseEvent e) {
		if (popUpActions == null) {
			PaletteWindow pw = (PaletteWindow) PaletteWindow.getActiveFrame();
			popUpActions = pw.getCompositionManager().getPopUpActions(this, e);
		}
		return popUpActions;
	}

	@Override
	public void setLayer(Layer aLayer) {
		super.setLayer(aLayer);
		Enumeration<Fig> figs = elements();
		while (figs.hasMoreElements()) {
			figs.nextElement().setLayer(aLayer);
		}
		// Detaching from the layer also stops property events from the owner.
		if (aLayer == null) {
			if (getOwner() != null)
				((SlotNode) getOwner()).removePropertyChangeListener(this);
		}
	}
	
}
