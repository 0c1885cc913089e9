package org.velnevio.dcts.promot.vizedit.cmds;

import CyneTor.ExLisp;

import java.awt.Point;
import java.util.Enumeration;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.semantics.DynamicLibrary;
import org.velnevio.dcts.promot.semantics.StructLibrary;
import org.velnevio.dcts.promot.util.CmdPromotEditor;
import org.velnevio.dcts.promot.vizedit.Editor;
import org.velnevio.dcts.promot.vizedit.graph.LinkEdge;
import org.velnevio.dcts.promot.vizedit.graph.LinkNode;
import org.velnevio.dcts.promot.vizedit.graph.LinkProxy;
import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;
import org.velnevio.dcts.promot.vizedit.graph.SlotNode;
import org.velnevio.dcts.promot.vizedit.graph.TerminalEdge;
import org.velnevio.dcts.promot.vizedit.presentation.FigLinkNode;
import org.velnevio.dcts.promot.vizedit.presentation.FigTerminal;
import org.velnevio.dcts.promot.vizedit.presentation.FigTerminalEdge;
import org.tigris.gef.base.Globals;
import org.tigris.gef.graph.presentation.NetEdge;
import org.tigris.gef.graph.presentation.NetNode;
import org.tigris.gef.graph.presentation.NetPort;

/**
 * This is a command for propagating an already connected terminal to the
 * base level and reconnecting its former link partners to the new link node.
 * 
 */
public class CmdPropagateBusyTerminal extends CmdPromotEditor {

	private static final long serialVersionUID = 6938591275227368371L;

	/**
	 * The Terminal to connect and propagate
	 */
	private FigTerminal fig;

	/** StructLibrary determines if a module is a structural module, if any StructAdapter are needed */
	protected StructLibrary structLib = Promot.structLib;
	/** DynamicLibrary determines if a module is part of the dynamic library, if any adapters are needed */
	protected DynamicLibrary dynLib = Promot.dynLib;
	
	/** The direction of the terminal: input or output **/
	private String directionComp;
	
	/**
	 * Constructor with default entries
	 */
	public CmdPropagateBusyTerminal() {
		super("Propagate Terminal");
	}

	/**
	 * constructs a new Connection and Propagation command
	 * @param aFig the figure to be connected and propagated
	 * @param directionComp the direction of the terminal, or null
	 */
	public CmdPropagateBusyTerminal(FigTerminal aFig, String directionComp) {
		super("Propagate '" + ((directionComp!=null)?directionComp:aFig.getName()) + "'");
		this.fig = aFig;
		this.directionComp = directionComp;
	}

	/**
	 * The command is offered only when at least one of the structural or dynamic libraries is
	 * loaded.
	 */
	public boolean performable() {
		return (structLib.isPresent() || dynLib.isPresent());
	}

	/**
	 * Replaces the terminal's existing link with a propagated terminal plus a new link node, then
	 * reconnects the former link partners to that node. Everything after the empty-edge check runs
	 * in one transaction, which the finally block always ends.
	 */
	public void doIt() {
		if (redoFromSource()) {
			return; // use the src command if it is set
		}
		if (ce==null) {
			ce = (Editor) Globals.curEditor();
		}
		
		// A terminal without edges has nothing to take over, so the command returns before any
		// transaction is opened.
		if (fig.getModel().getEdges().isEmpty()) return;
		
		ModuleGraphModel mgm = (ModuleGraphModel)ce.getGraphModel();
		int trans = -1;
		try {
			trans = mgm.startTransaction();
			undoSrc = mgm.getModel().getMdlCommand();
			
			Point LNPos = null; 
			java.util.Enumeration<NetPort> connectedPorts = null;
			
			// Only the first edge is examined. A terminal edge means the terminal is already
			// propagated, so the command stops there.
			NetEdge edge = fig.getModel().getEdges().firstElement();
			if (edge instanceof TerminalEdge) return;
			else if (edge instanceof LinkEdge) {
				LinkProxy lp = ((LinkEdge)edge).getModel();
				// The partner ports are read before the link proxy is disposed, so they can be
				// reconnected to the new link node afterwards.
				connectedPorts = lp.getPorts();
				
				// A second enumeration is used here because the first one is consumed later,
				// during reconnection.
				java.util.Enumeration<NetPort> testingPorts = lp.getPorts();
				while(testingPorts.hasMoreElements()) {
					NetNode curNode = testingPorts.nextElement().getParentNode();
					// A partner that is not a slot is a link node, and its position is reused for
					// the new link node. If there are several, the last one wins.
					if (!(curNode instanceof SlotNode)) 
						LNPos = ce.getLayerManager().getActiveLayer()
								.presentationFor(curNode).getLocation();
					else {
						// Propagation is refused when a partner is already an adapter of the same
						// library as the terminal's module. The link is still intact at this
						// point.
						if(((structLib.isStructAdapter(((SlotNode)curNode).getModelClass())
									&& structLib.isPartOfStructLibrary(
									((SlotNode)fig.getModel().getParentNode()).getModelClass()))
										|| ((dynLib.isAdapter_Conc(((SlotNode)curNode).getModelClass())
													|| dynLib.isAdapter_flux(((SlotNode)curNode).getModelClass()))
												&& dynLib.isPartOfDynamicLibrary(
													((SlotNode)fig.getModel().getParentNode()).getModelClass()))))
						{
							System.out.println("Module is already connected to a StructAdapter.");
							return;
						}
					}
				}
				if (!isCompoundOrStorageModule() && !needsInsertedLinkNode()) return;
				lp.dispose();	// Disconnect()
			}
			fig.getModel().disconnectAll();

			LinkProxy lp = null;
			FigLinkNode fLN = null;
			LinkNode ln = null;
			SlotNode Adapt = null;
			
			// For compound or storage modules, CmdPropagateTerminal inserts the link node and
			// adapter itself, so its results are taken over directly.
			if (isCompoundOrStorageModule()) {	
				CmdPropagateTerminal action = new CmdPropagateTerminal(fig, directionComp);
				action.doIt();
				fLN = action.getNewLinkNodeFig();
				Adapt = action.getNewStructAdapter();
				ln = (LinkNode)fLN.getOwner();
				lp = ((LinkNode)fLN.getOwner()).getModel();
				
			} else if (needsInsertedLinkNode()){
				CmdPropagateTerminal action = new CmdPropagateTerminal(fig, directionComp);
				action.doIt();
				FigTerminalEdge figTEdge = (FigTerminalEdge)ce.getLayerManager()
						.getActiveLayer().presentationFor(fig.getModel().getEdges().firstElement());
				CmdInsertLinkNodeInTerminalEdgeAbstract action2 = null;
				if (structLib.isPartOfStructLibrary(
						((SlotNode)fig.getModel().getParentNode()).getModelClass()))
					action2 = new CmdInsertLinkNodeInTerminalEdgeStruct(figTEdge, directionComp);
				else if (dynLib.isPartOfDynamicLibrary(
						((SlotNode)fig.getModel().getParentNode()).getModelClass()))
					action2 = new CmdInsertLinkNodeInTerminalEdgeDynamic(figTEdge);
				if (action2 != null) {
					action2.doIt();
					fLN = action2.getNewLinkNodeFig();
					Adapt = action2.getNewStructAdapter();
					ln = (LinkNode)fLN.getOwner();
					lp = ((LinkNode)fLN.getOwner()).getModel();
					
				}
			} 
			// Former partners are reconnected only when a new link node actually exists.
			if (ln!=null && lp!=null) {
				if ((LNPos!=null) && (fLN!=null)) {
					fLN.setLocation(LNPos);
				}
				
				while (((connectedPorts!=null) && (connectedPorts.hasMoreElements()))) {
					NetPort curPort = connectedPorts.nextElement();
					// The propagated terminal itself and any link node ports are skipped. The
					// terminal already reaches the new link node through its terminal edge.
					if (!(
							(curPort.equals(fig.getModel()))
							|| (curPort.getParentNode() instanceof LinkNode)
						)) {
						LinkEdge newEdge = new LinkEdge(mgm, lp, curPort, ln.getPort(), new Point[]{});
						lp.addEdge(newEdge);
					}
				}
			}
			// The adapter type is set after rewiring and only when an adapter was created.
			if (Adapt != null) {
				CmdSetRightStructAdapterType action = new CmdSetRightStructAdapterType(Adapt);
				if (action.performable()) action.settingRightStructAdapterType();
			}
				
			//repaint and get new fig
			mgm.sync();
		} catch (ExLisp e) {
			// Lisp errors are only printed; the transaction is still ended in the finally block.
			e.printStackTrace();
		} finally {
			mgm.endTransaction(trans);
		}

	}

	private boolean isCompoundOrStorageModule() throws ExLisp {
		return		/** If predecessor is compound compInputTerminal strcomp **/
					(structLib.isPresent() && structLib.isCompound(
									((SlotNode)fig.getModel().getParentNode())
									.getModelClass()))
					/** or predecessor is storage storInputTerminal storage **/
					|| (dynLib.isPresent() && dynLib.isStorage(
							((SlotNode)fig.getModel().getParentNode()).getModelClass()));
	}

	private boolean needsInsertedLinkNode() throws ExLisp {
		return /** If predecessor is Gate **/
					structLib.isGate(
							((SlotNode)fig.getModel().getParentNode()).getModelClass()) ||
					/** or predecessor is strnot and Inputterminal strinputterminal **/
						(structLib.isNot(
								((SlotNode)fig.getModel().getParentNode()).getModelClass())
							&& structLib.isTerminalInput(fig.getModel().getModelClass())) ||
					/** or predecessor is in the dynamic library */
					dynLib.isPartOfDynamicLibrary(
							((SlotNode)fig.getModel().getParentNode()).getModelClass());
	}

	public void undoIt() {
		undoFromSource();
	}

}
