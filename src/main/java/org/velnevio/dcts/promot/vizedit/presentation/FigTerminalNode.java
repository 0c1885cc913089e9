/*
 * Shows a terminal node as a filled rectangle overlay with its locked FigTerminal centred inside,
 * and keeps the node on the border of the module graph. The constructor wires property-change
 * listeners between the node, its label and this fig, and registers for module size changes;
 * delete and setLayer(null) undo that wiring. Size changes, "bounds" events and the constructor
 * re-place the node through FigTerminal.adjustLocation inside a startTrans/endTrans pair. endTrans
 * then writes the resulting border side and relative position back to the node.
 */
package org.velnevio.dcts.promot.vizedit.presentation;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;

import javax.swing.event.ChangeEvent;

import org.velnevio.dcts.promot.vizedit.ModuleSizeListener;
import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;
import org.velnevio.dcts.promot.vizedit.graph.TerminalNode;
import org.velnevio.dcts.promot.vizedit.graph.TerminalPort;
import org.tigris.gef.base.Layer;
import org.tigris.gef.presentation.Fig;
import org.tigris.gef.presentation.FigRect;

public class FigTerminalNode extends FigSlotNode implements ModuleSizeListener {
  
	private static final long serialVersionUID = -7001206059722807598L;

	protected FigTerminal fig;

	protected Fig overlay;

	// the owner graph
	private ModuleGraphModel moduleGraph;

	private float oldPosition;
	private int oldSide;
	/**
	 * Location at the last endTrans; a different current location means the node moved and its
	 * geometry must be written back. Both start at 0.
	 */
	private int oldX;
	private int oldY;
  
	/**
	 * Creates a new <code>FigTerminalNode</code> instance.
	 *
	 * @param node a <code>TerminalNode</code> value
	 * @param aModuleGraph a <code>ModuleGraphModel</code> value
	 * @param aLay a <code>Layer</code> value
	 */
	public FigTerminalNode(TerminalNode node, ModuleGraphModel aModuleGraph, Layer aLay) {
		super(node, aLay);
		setOwner(node);
		moduleGraph = aModuleGraph;

		fig = new FigTerminal(node.getPort(), aLay);
		fig.setLocked(true);

		Dimension size = node.getSize();
		overlay = new FigRect(0, 0, size.width, size.height);
		overlay.setFillColor(fig.getFillColor());
		overlay.setFilled(true);
    
		// Centres the terminal in the overlay, e.g. a 20x20 overlay and an 8x8 terminal give (6,
		// 6).
		int posX = (int) Math.round(overlay.getWidth() * 0.5 -
									fig.getWidth() * 0.5);
		int posY = (int) Math.round(overlay.getHeight() * 0.5 -
									fig.getHeight() * 0.5);
		fig.setLocation(posX, posY);
		fig.setOwner(node.getPort());

		addFig(overlay);
		addFig(fig);

		label = fig.getLabel();
		if (node.isDirect()) {
			label.setEditable(true);
		} else {
			label.setEditable(false);
		}
		// The label sits directly in the layer rather than in this group, so delete and
		// setLayer(null) must remove it explicitly.
		aLay.add(label);
		label.addPropertyChangeListener(this);
		node.addPropertyChangeListener(label);
		node.addPropertyChangeListener(this);

		oldPosition = (float) fig.getPosition();
		oldSide = fig.getBorderSide();
    
		// The transaction bracket lets endTrans write the geometry back if adjustLocation moved
		// the node.
		startTrans();
		FigTerminal.adjustLocation(this, moduleGraph.getSize(),
								   fig.getBorderSide(), fig.getPosition());
		endTrans();
		moduleGraph.addModuleSizeListener(this);
	}

	public void sizeChanged(ChangeEvent e) {
		startTrans();
		FigTerminal.adjustLocation(this, moduleGraph.getSize(),
								   fig.getBorderSide(), fig.getPosition());
		endTrans();
	}
    
	public void delete() {
		System.err.println("Deleting" + this);
		// read before super.delete() clears the owner
		TerminalNode node = (TerminalNode) getOwner();
		super.delete();
		// remove listeners
		label.removePropertyChangeListener(this);
		node.removePropertyChangeListener(label);
		node.removePropertyChangeListener(this);
		label.delete();
		moduleGraph.removeModuleSizeListener(this);
	}

	public void startTrans() {
		super.startTrans();
		oldPosition = (float) fig.getPosition();
		oldSide = fig.getBorderSide();
	}

	public void layout() {
		endTrans();
	}
  
	/**
	 * Writes the border side and relative position back to the model
	 * if the node has been moved.
	 *
	 */
	public void endTrans() {
		// With no owner there is no node to write to, so the transaction is only closed.
		if (getOwner() == null) {
			super.endTrans();
			return;
		}
    
		Dimension ms = moduleGraph.getSize();
		// Returns without closing the transaction and leaves oldX/oldY unchanged, so a later call
		// with a known size writes the geometry.
		if (ms == null) {
			return;
		}

		int x = getX();
		int y = getY();
		// min starts as the distance to the top border; a later border replaces it only when
		// strictly closer, so ties keep top, then bottom, then right. For example, module 200x100
		// and a 10x10 node at (10, 40): top 40, bottom 50, right 180, left 10 gives LEFT with pos
		// (40+5)/100 = 0.45.
		int min = y;
		int side = TerminalPort.TOP;
		if ((oldX != x) || (oldY != y)) {
			// pick the module border closest to this node
			double pos = (x + getWidth() * 0.5) / ms.width;
      
			if (min > ms.height - y - getHeight()) {
				min = ms.height - y - getHeight();
				side = TerminalPort.BOTTOM;
				pos = (x + getWidth() * 0.5) / ms.width;
			}
      
			if (min > ms.width - x - getWidth()) {
				min = ms.width - x - getWidth();
				side = TerminalPort.RIGHT;
				pos = (y + getHeight() * 0.5) / ms.height;
			}
      
			if (min > x) {
				min = x;
				side = TerminalPort.LEFT;
				pos = (y + getHeight() * 0.5) / ms.height;
			}
      
			((TerminalNode) getOwner()).asyncWriteGeometry(side, (float) pos);
			fig.getLabel().adjustLocation(side, getBounds());
		}

		oldX = getX();
		oldY = getY();

		super.endTrans();
	}

	public void propertyChange(PropertyChangeEvent e) {
		super.propertyChange(e);
		if (e.getSource() != getOwner()) {
			return;
		}
		if (e.getPropertyName().equals("bounds")) {
			startTrans();
			FigTerminal.adjustLocation(this, moduleGraph.getSize(),
									   fig.getBorderSide(), fig.getPosition());
			endTrans();
		} else if (e.getPropertyName().equals("model")) {
			update();
		}
	}

	/**
	 * layout() runs endTrans, so a changed label may also write geometry; the result is always
	 * true.
	 */
	public boolean update() {
		boolean res = true;
		TerminalNode o = (TerminalNode) getOwner();
		label.setText(o.getName());
		layout();
		return (super.update() || res);
	}

	public Fig getShape() {
		return overlay;
	}
    
	public String getName() {
		return ((TerminalNode) getOwner()).getName();
	}
  
	public void setName(String aName) {
		TerminalNode o = (TerminalNode) getOwner();
		o.setName(aName);
		label.setText(o.getName());
	}

	/**
	 * Sets the layer; removing from the layer also removes the label.
	 *
	 * @param aLayer a <code>Layer</code> value
	 */
	public void setLayer(Layer aLayer) {
		super.setLayer(aLayer);
		// Removal from the layer also detaches and deletes the label, which is not a member of
		// this group.
		if (aLayer == null) {
			label.removePropertyChangeListener(this);
			TerminalNode node = (TerminalNode) getOwner();
			if (node != null) {
				node.removePropertyChangeListener(label);
			}
			label.delete();
		}
	}

}
