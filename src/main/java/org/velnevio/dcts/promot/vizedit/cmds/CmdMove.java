/*
 * Undoable move of editor figures, also reused by layout commands. Positions are recorded as
 * FigMover objects, which keep a name or an index rather than the figure itself and look the
 * figure up again through the graph model and active layer each time they replay. On its first run
 * doIt records old locations, translates the figures by the "Translation" value through the
 * selection manager, and records new locations. Later runs replay newLocations, and undoIt replays
 * oldLocations.
 */
package org.velnevio.dcts.promot.vizedit.cmds;

import CyneTor.ExLisp;
import CyneTor.ExMissingPart;

import java.awt.Point;
import java.util.Vector;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.util.D;
import org.velnevio.dcts.promot.vizedit.Editor;
import org.velnevio.dcts.promot.vizedit.graph.LinkEdge;
import org.velnevio.dcts.promot.vizedit.graph.LinkNode;
import org.velnevio.dcts.promot.vizedit.graph.LinkProxy;
import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;
import org.velnevio.dcts.promot.vizedit.graph.SlotNode;
import org.velnevio.dcts.promot.vizedit.graph.TerminalEdge;
import org.velnevio.dcts.promot.vizedit.presentation.FigLinkEdge;
import org.velnevio.dcts.promot.vizedit.presentation.FigLinkNode;
import org.velnevio.dcts.promot.vizedit.presentation.FigSlotNode;
import org.velnevio.dcts.promot.vizedit.presentation.FigTerminalEdge;
import org.omg.CORBA.UserException;
import org.tigris.gef.base.Globals;
import org.tigris.gef.base.LayerPerspective;
import org.tigris.gef.base.SelectionManager;
import org.tigris.gef.presentation.Fig;

public class CmdMove extends CmdPromot{

	private static final long serialVersionUID = -1358567418068131872L;

	/**
	 * A recorded position for one figure: move puts the current figure back at that position, and
	 * getFig finds the figure that currently represents the recorded element.
	 */
	protected interface FigMover {
		void	move() throws ExLisp, ExMissingPart;
		Fig		getFig() throws ExLisp, ExMissingPart;
	}

	/**
	 * Keyed by node name; getFig tries modules first, then terminals, and returns null after
	 * logging if neither exists.
	 */
	private class FigSlotNodeMover implements FigMover {
		String nodeName = null;
		Point location = null;

		public FigSlotNodeMover(FigSlotNode node, Point location) {
			this.location = location;
			this.nodeName = node.getName();
		}

		public void move() throws ExLisp, ExMissingPart {
			FigSlotNode fnode = getFig();
			if (fnode == null) return;
			// The location change is wrapped in the figure's startTrans and endTrans calls.
			fnode.startTrans();
			fnode.setLocation(location);
			fnode.endTrans();
		}

		public FigSlotNode getFig() throws ExLisp, ExMissingPart {
			SlotNode node = ((ModuleGraphModel) ce.getGraphModel()).getModule(nodeName);
			if (node == null) {
				node = ((ModuleGraphModel) ce.getGraphModel()).getTerminal(nodeName);
				if (node == null) {
					D.ebug("No module or terminal: "+nodeName);
					return null;
				}
			}
			LayerPerspective lay = (LayerPerspective) ce.getLayerManager().getActiveLayer();
			return (FigSlotNode) lay.presentationFor(node);
		}
	}

	/**
	 * Keyed by the owning link's name plus the node's index within that link.
	 */
	private class FigLinkNodeMover implements FigMover {
		String linkName = null;
		int nodeIndex = -1;
		Point location = null;

		public FigLinkNodeMover(FigLinkNode fnode, Point location) {
			this.location = location;
			LinkProxy lp = ((LinkNode) fnode.getOwner()).getModel();
			this.linkName = lp.getName();
			this.nodeIndex = lp.getNodeIndex(fnode.getOwner());
		}
		public void move() {
			FigLinkNode fnode = getFig();
			if (fnode == null) return;
			fnode.startTrans();
			fnode.setLocation(location);
			fnode.endTrans();
		}
		public FigLinkNode getFig() {
			LinkProxy lp = ((ModuleGraphModel) ce.getGraphModel()).getLink(linkName);
			if(lp == null) return null;

			LinkNode node = lp.getNode(nodeIndex);
			LayerPerspective lay = (LayerPerspective) ce.getLayerManager().getActiveLayer();
			return (FigLinkNode) lay.presentationFor(node);
		}
	}

	/**
	 * Keyed by link name and edge index; an index of -1 means the edge was not found when the
	 * position was recorded.
	 */
	private class FigLinkEdgeMover implements FigMover {
		String	linkName = null;
		int		edgeIndex = -1;
		Point[] points = null;

		public FigLinkEdgeMover(FigLinkEdge edge, Point[] points) {
			this.points = points;
			LinkProxy lp = edge.getModel();
			linkName = lp.getName();
			edgeIndex = lp.getEdgeIndex(edge.getOwner());
			if (edgeIndex < 0) D.ebug("Edge not found: " + edge.getModel().getName());
		}

		public void move() {
			FigLinkEdge fedge = getFig();
			if (fedge == null) return;
			fedge.startTrans();
			fedge.setPoints(points);
			fedge.endTrans();
		}

		public FigLinkEdge getFig() {
			LinkProxy lp = ((ModuleGraphModel)ce.getGraphModel()).getLink(linkName);
			if(lp == null) return null;

			LinkEdge edge = lp.getEdge(edgeIndex);
			LayerPerspective lay = (LayerPerspective) ce.getLayerManager().getActiveLayer();
			return (FigLinkEdge) lay.presentationFor(edge);
		}
	}

	/**
	 * Keyed by the name of the terminal edge's external port.
	 */
	private class FigTerminalEdgeMover implements FigMover {
		String terminalName = null;
		int edgeIndex = -1;
		Point[] points = null;

		public FigTerminalEdgeMover(FigTerminalEdge fedge, Point[] points) {
			this.points = points;
			terminalName = ((TerminalEdge) fedge.getOwner()).getExternalPort().getName();
		}

		public void move() {
			FigTerminalEdge fedge = getFig();
			if (fedge == null) return;
			fedge.startTrans();
			fedge.setPoints(points);
			fedge.endTrans();
		}
		public FigTerminalEdge getFig() {
			TerminalEdge edge = ((ModuleGraphModel)ce.getGraphModel()).getTerminalEdge(terminalName);
			if(edge == null) return null;
			LayerPerspective lay = (LayerPerspective) ce.getLayerManager().getActiveLayer();
			return (FigTerminalEdge) lay.presentationFor(edge);
		}
	}

	/**
	 * Shared with subclasses in the package; an empty newLocations means the command has not
	 * executed yet.
	 */
	Vector<FigMover> oldLocations = new Vector<FigMover>();
	Vector<FigMover> newLocations = new Vector<FigMover>();

	public CmdMove() {
		this("Move");
	}

	public CmdMove(String name) {
		super(name);
		// The editor is fixed when the command is built, not when it runs.
		ce = (Editor) Globals.curEditor();
	}

	/**
	 * Vector.clone is shallow, so the clone gets its own lists but shares the FigMover objects
	 * with the original.
	 */
	public Object clone() throws CloneNotSupportedException {
		CmdMove clone = (CmdMove) super.clone();
		clone.oldLocations = (Vector<FigMover>)this.oldLocations.clone();
		clone.newLocations = (Vector<FigMover>)this.newLocations.clone();
		return clone;
	}

	/**
	 * A move can run only after a "Translation" point has been stored.
	 */
	public boolean performable() {
		return hasValue("Translation");
	}

	/**
	 * Null figures, figures that are not movable, and figures of any other class are skipped.
	 */
	protected void collectLocations(Vector<Fig> figs, Vector<FigMover> store) {
		for (Fig f : figs) {
			if (f == null || !f.isMovable()) continue;
			if (FigSlotNode.class.isInstance(f))
				store.add(new FigSlotNodeMover((FigSlotNode) f, f.getLocation()));
			else if (FigLinkNode.class.isInstance(f))
				store.add(new FigLinkNodeMover((FigLinkNode) f, f.getLocation()));
			else if (FigTerminalEdge.class.isInstance(f))
				store.add(new FigTerminalEdgeMover((FigTerminalEdge) f, f.getPoints()));
			else if (FigLinkEdge.class.isInstance(f))
				store.add(new FigLinkEdgeMover((FigLinkEdge) f, f.getPoints()));
		}
	}

	/**
	 * Resolves the figures behind oldLocations; an entry is null when its element can no longer be
	 * found.
	 */
	public Vector<Fig> getFigs() throws ExLisp, ExMissingPart {
		Vector<Fig> ret = new Vector<Fig>(this.oldLocations.size());
		if(oldLocations.size() > 0) {
			for(FigMover fm : oldLocations) {
				ret.add(fm.getFig());
			}
		}
		return ret;
	}

	/**
	 * Only the first call records anything, so old locations stay those from before the first
	 * move.
	 */
	public void storeOldLocations(Vector<Fig> figs){
		if(oldLocations.size() == 0) {
			collectLocations(figs,oldLocations);
		}
	}

	/**
	 * Has no emptiness guard, so repeated calls append further entries.
	 */
	public void storeSingleOldLocation(Fig fig){
		Vector<Fig> addfig = new Vector<Fig>();
		addfig.add(fig);
		collectLocations(addfig,oldLocations);
	}

	public void storeNewLocations(Vector<Fig> figs){
		if(newLocations.size() == 0) {
			collectLocations(figs,newLocations);
		}
	}

	public void doIt(Vector<Fig> figs) {
		storeOldLocations(figs);
		try {
			if (newLocations.size() > 0){
				for(FigMover mover : newLocations) mover.move();
			} else {
				SelectionManager sm = ce.getSelectionManager();
				// The user's selection is copied here and restored in the finally block, even when
				// translating throws.
				Vector<Fig> oldSel = new Vector<Fig>(sm.getFigs());
				try {
					sm.select(figs);
					// For a translation of (10, -5), each selected figure moves 10 pixels right
					// and 5 pixels up in AWT coordinates.
					Point translation = (Point) getValue("Translation");
					sm.startTrans();
					sm.translate(translation.x, translation.y);
					sm.endTrans();
					storeNewLocations(figs);
				} finally {
					sm.select(oldSel);
				}
			}
		} catch (UserException e) {
			PromotUI.openErrorBox(e);
		}
	}

	public void doIt() {
		SelectionManager sm = ce.getSelectionManager();
		// A locked selection turns the move into a no-op.
		if (sm.getLocked()) return;
		doIt(new Vector<Fig>(sm.getFigs()));
	}

	/**
	 * Replays the recorded old locations whether or not doIt has run; if doIt has never run, the
	 * list is empty and nothing moves.
	 */
	public void undoIt() {
		try {
			for (FigMover mover : oldLocations) mover.move();
		} catch (UserException e) {
			PromotUI.openErrorBox(e);
		}
	}

}
