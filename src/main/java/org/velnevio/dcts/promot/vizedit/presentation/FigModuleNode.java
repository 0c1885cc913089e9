package org.velnevio.dcts.promot.vizedit.presentation;

import CyneTor.point;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.vizedit.PaletteWindow;
import org.velnevio.dcts.promot.vizedit.graph.Edge;
import org.velnevio.dcts.promot.vizedit.graph.ModuleNode;
import org.tigris.gef.base.Layer;
import org.tigris.gef.base.LayerPerspective;
import org.tigris.gef.graph.GraphEvent;
import org.tigris.gef.graph.presentation.NetEdge;
import org.tigris.gef.graph.presentation.NetPort;
import org.tigris.gef.presentation.Fig;
import org.tigris.gef.presentation.FigText;

/**
 * Node fig for a module: a text label with the void shape (a FigModuleClass) drawn directly below
 * it. The shape is rebuilt whenever the module's isA class changes.
 */
public class FigModuleNode extends FigSlotNode {

	private static final long serialVersionUID = -2488007721483718607L;

	// a void shape of class Promots::Module refered to
	public FigModuleClass shape;

	private int oldX = 0, oldY = 0;

	public FigModuleNode(ModuleNode aOwner, Layer lay) {
		super(aOwner, lay);
		setOwner(aOwner);
		update();
	}

	@Override
	public boolean update() {
		super.update(); // first adjust all properties of this node
		// and then adjust the void shape
		ModuleNode owner = (ModuleNode) getOwner();

		int x = 0, y = 0;

		// The shape is reused only while its class name still matches the owner's isA name.
		// Otherwise a new shape is built, takes the old shape's position, and the old shape's
		// edges are moved over to it.
		if (shape != null
				&& shape.getClassName().equals(owner.getIsAName()))
			shape.update();
		else {
			// create a fig for the void shape of this
			FigModuleClass oldShape = shape;
			// the new FigModuleClass connect itself to the moduleNode
			shape = new FigModuleClass(owner, getLayer());
			if (oldShape == null) {
				x = getX();
				y = getY();
			} else {
				// setting the position
				x = oldShape.getX();
				y = oldShape.getY();
				// This must run while the old shape still exists, because its port figs are read
				// here.
				reconnectFigEdges(oldShape, shape);
			}
			shape.setLocation(x, y);
			addFig(shape);

			// The old shape is removed only after the new one has been added and the edges have
			// been moved.
			if (oldShape != null) {
				// finally delete the old shape
				removeFig(oldShape);
				oldShape.delete();
			}
		}

		if (label == null) {
			// create a text label for this module
			label = new FigText(0, 0, 0, 0, Color.black, "Helvetica", 10);
			label.setJustification(0);
			label.setMultiLine(false);
			label.setLineWidth(0);
			setLabelText(owner.getName());
			addFig(label);
		} else
			setLabelText(owner.getName());

		// the label is filled red and a tool tip is added for nodes
		// ignored in the export
		label.setFillColor(Color.RED);
		label.setFilled(false);
		// With an identity of 0, the export marker, the rotation and the flips are skipped.
		if (owner.getIdentity() != 0) {
			if (owner.getIsIgnoredInExport()
					&& (Boolean) PromotUI.getDefault(
							"ShowIgnoredSlotsInEditor", new Boolean(true))) {
				label.setFilled(true);
				setToolTipString("<p style=background-color:red> this node will be ignored in the export to CellNetAnalyzer </p>");
			}
			Integer rotation = owner.getRotation();
			if (rotation != null) {
				shape.rotate(rotation);
			}

			Integer flip_V = owner.getflipV();
			if (flip_V != null) {
				shape.flipV(flip_V);
			}

			Integer flip_H = owner.getflipH();
			if (flip_H != null) {
				shape.flipH(flip_H);
			}

		}

		label.setLocation(getX(), getY());
		// This stacks the shape directly under the label. The label's height is part of every
		// geometry conversion below.
		shape.setLocation(getX(), label.getHeight() + getY());

		calcBounds();

		// the name is editable only for direct nodes
		if (owner.isDirect())
			label.setEditable(true);
		else
			label.setEditable(false);

		// The owner stores the centre of the shape, and this converts it to the node's top-left.
		// Example: centre (100,80), shape 40x20 and label height 12 give (80,58).
		x = owner.getX();
		y = owner.getY();
		Dimension sz = shape.getShapeSize();
		// When x + y is zero, as for (0,0), the node goes to the origin without the conversion.
		if (x + y != 0) {
			x -= sz.width / 2;
			y -= sz.height / 2 + label.getHeight();
		} else {
			x = 0;
			y = 0;
		}

		// The new spot becomes the baseline, so a following endTrans sees no move and writes
		// nothing back.
		oldX = x;
		oldY = y;
		setLocation(x, y);

		damage();

		return true;
	}

	/**
	 * Port figs are paired by port name. On a duplicate name, the last old fig wins. For every
	 * edge on a paired old port, the edge is removed from the layer and added again so its fig is
	 * built anew. The second loop reads the field shape, so update() must set it to newShape
	 * first.
	 */
	protected void reconnectFigEdges(FigModuleClass oldShape,
			FigModuleClass newShape) {
		Iterator<FigInternalTerminal> pfit = oldShape.getPortFigs().iterator();
		Hashtable<String, FigInternalTerminal> pfMap = new Hashtable<String, FigInternalTerminal>(
				oldShape.getPortFigs().size());
		while (pfit.hasNext()) {
			FigInternalTerminal pf = pfit.next();
			pfMap.put(pf.getModel().getName(), pf);
		}
		pfit = shape.getPortFigs().iterator();
		while (pfit.hasNext()) {
			FigInternalTerminal pf = pfit.next();
			FigInternalTerminal opf = pfMap.get(pf.getModel().getName());
			if (opf != null) {
				Iterator<NetEdge> edgeIt = opf.getModel().getEdges().iterator();
				LayerPerspective layer = (LayerPerspective) getLayer();
				while (edgeIt.hasNext()) {
					Edge edge = (Edge) edgeIt.next();
					layer.edgeRemoved(new GraphEvent(this, edge));
					layer.edgeAdded(new GraphEvent(this, edge));
				}
			}
		}
	}

	@Override
	public Fig getShape() {
		return shape.getShape();
	}

	public void setLabelText(String aText) {
		label.startTrans();
		label.setText(aText);
		label.OK();
		label.setSize(label.getMinimumSize());
		label.endTrans();
		label.damage();

		damage();
	}

	/*****************************************************************************
	 * Geometry operations
	 ****************************************************************************/

	public void setGeometryPosition() {
		Dimension sz = shape.getShapeSize();
		((ModuleNode) getOwner()).asyncWriteGeometry(getX() + sz.width / 2, getY() + sz.height / 2
				+ label.getHeight());
	}

	public point getGeometryPosition() {
		Dimension sz = shape.getShapeSize();
		point position = new point();
		position.x = getX() + sz.width / 2;
		position.y = getY() + sz.height / 2 + label.getHeight();
		return position;
	}

	/**
	 * When we start to move we first remember the current position of the
	 * geometry (which will be the old geometry subsequently).
	 */
	@Override
	public void startTrans() {
		super.startTrans();
		oldX = getX();
		oldY = getY();
	}

	/**
	 * If we finished moving calculate the now geometry position.
	 */
	@Override
	public void endTrans() {
		// Geometry is written only after a real move, and only when the owner has a model.
		if (getX() != oldX || getY() != oldY) { // or else we dont have to update at all
			if (getOwner() != null && ((ModuleNode) getOwner()).getModel() != null)
				setGeometryPosition();
		}
		super.endTrans();
	}

	/*
	 * Name operations
	 */
	@Override
	protected void setName(String aName) {
		// rename
		ModuleNode o = (ModuleNode) getOwner();
		o.setName(aName);
		setLabelText(o.getName());
	}

	@Override
	public String getName() {
		return ((ModuleNode) getOwner()).getName();
	}

	/*
	 * Methods regarding the ports
	 */
	@Override
	public Fig getPortFig(Object np) {
		return shape.getPortFig((NetPort) np);
	}

	@Override
	public Vector getPortFigs() {
		return shape.getPortFigs();
	}

	@Override
	public Object hitPort(int x, int y) {
		return shape.hitPort(x, y);
	}

	@Override
	public Object deepHitPort(int x, int y) {
		return hitPort(x, y);
	}

	@Override
	public Vector getPopUpActions(MouseEvent e) {
		// Built once and cached. FigSlotNode.update() clears the cache, so it is rebuilt after
		// every update.
		if (popUpActions == null) {
			PaletteWindow pw = (PaletteWindow) PaletteWindow.getActiveFrame();
			popUpActions = pw.getCompositionManager().getPopUpActions(this, e);
		}
		return popUpActions;
	}

	@Override
	public void translate(int x, int y) {
		super.translate(x,y);
	}
}
