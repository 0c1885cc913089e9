package org.velnevio.dcts.promot.vizedit.cmds;

import CyneTor.ExLisp;
import CyneTor.PromotClassProxy;

import java.awt.Point;
import java.util.Enumeration;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.semantics.DynamicLibrary;
import org.velnevio.dcts.promot.semantics.StructLibrary;
import org.velnevio.dcts.promot.util.CmdPromotEditor;
import org.velnevio.dcts.promot.vizedit.Editor;
import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;
import org.velnevio.dcts.promot.vizedit.graph.ModuleNode;
import org.velnevio.dcts.promot.vizedit.graph.SlotNode;
import org.velnevio.dcts.promot.vizedit.graph.TerminalNode;
import org.velnevio.dcts.promot.vizedit.graph.TerminalPort;
import org.velnevio.dcts.promot.vizedit.presentation.FigLinkNode;
import org.velnevio.dcts.promot.vizedit.presentation.FigModuleNode;
import org.velnevio.dcts.promot.vizedit.presentation.FigTerminal;
import org.velnevio.dcts.promot.vizedit.presentation.FigTerminalEdge;
import org.velnevio.dcts.promot.vizedit.presentation.FigTerminalNode;
import org.tigris.gef.base.Globals;
import org.tigris.gef.base.Layer;
import org.tigris.gef.presentation.Fig;
import org.tigris.gef.presentation.FigEdge;

/**
 * This is a command for connecting a yet unconnected terminal to a port with
 * not connected terminals and to propagate this so created connection to the
 * base level.
 * 
 */
public class CmdPropagateTerminal extends CmdPromotEditor {

	static final long serialVersionUID = 2499196667334037672L;

	/**
	 * The Terminal to propagate
	 */
	private FigTerminal fig;
	/** StructLibrary determines if a module is a structural module, if any StructAdapter are needed */
	private StructLibrary structLib = Promot.structLib;
	/** DynamicLibrary determines if a module is part of the dynamic library, if any adapters are needed */
	private DynamicLibrary dynLib = Promot.dynLib;
	
	private FigLinkNode fLN = null;
	private SlotNode Adapt;
	private FigTerminalNode figNewTerm = null;
	/** The direction of the terminal: input or output **/
	private String directionComp;

	/**
	 * constructs a new Connection and Propagation command
	 * @param aFig the figure to be connected and propagated
	 * @param directionComp the direction of the terminal, or null
	 */
	public CmdPropagateTerminal(FigTerminal aFig, String directionComp) {
		super("Propagate '" + ((directionComp!=null)?directionComp:aFig.getName()) + "'");
		this.fig = aFig;
		this.directionComp = directionComp;
		
	}

	/**
	 * Computes the name of the image associated with this command
	 * @param aName ignored
	 * @return the image name for propagating terminals
	 */
	protected static String imageName(String aName) {
		return PromotUI.gifImageName("PropagateTerminal");
	}

	/**
	 * The command can run whenever a terminal figure was given.
	 */
	public boolean performable() {
		return (fig!=null);
	}

	/**
	 * Adds a weak terminal at module level for the submodule's terminal port and places it on the
	 * border of the module area. For compound or storage modules it also inserts a link node.
	 * Callers read the results through the getters after this returns.
	 */
	public void doIt() {
		if (redoFromSource()) {
			return; // use the src command if it is set
		}
		if (ce==null) { ce = (Editor) Globals.curEditor(); }
		ModuleGraphModel mgm = (ModuleGraphModel)ce.getGraphModel();
		// The terminal figure's parent group must be a FigModuleNode. This cast happens before the
		// transaction starts.
		FigModuleNode figSubModule = (FigModuleNode) fig.getParent().getGroup();
			
		int trans = -1;
		try {
			trans = mgm.startTransaction();
			undoSrc = mgm.getModel().getMdlCommand();

			Layer lay = ce.getLayerManager().getActiveLayer();
			
			final TerminalNode node = mgm.addWeakTerminal(
					(ModuleNode)figSubModule.getOwner(), (TerminalPort)fig.getOwner());					
			
			figNewTerm = (FigTerminalNode) lay.presentationFor(node);
			if (figNewTerm!=null) {
				figNewTerm.startTrans();
				Point pos = fig.getLocation();
				Fig figNewShape = figNewTerm.getShape();
				
				// These offsets centre the new shape on the old terminal. Example: an old width of
				// 10 and a new width of 6 give offX = 2.
				double offX = (fig.getWidth()*0.5 - figNewShape.getWidth()*0.5);
				double offY = (fig.getHeight()*0.5 - figNewShape.getHeight()*0.5);
				pos.x = (int)Math.round(pos.x + offX);
				pos.y = (int)Math.round(pos.y + offY);

				// move the new terminal onto the border of the module area
				switch (fig.getBorderSide()) {
					case TerminalPort.TOP : pos.y = 0; break;
					
					case TerminalPort.BOTTOM :  
						pos.y = mgm.getSize().height; 
						break;
					
					case TerminalPort.RIGHT : 
						pos.x = mgm.getSize().width;
						break;
					
					default : pos.x = 0; 
				}
				// For an output, y is overridden after the border-side placement, and the terminal
				// is renamed.
				if (directionComp!=null && directionComp.equals("output")) {
					pos.y = mgm.getSize().height;
					figNewTerm.setName("output");
				}

				figNewTerm.setLocation(pos);
				figNewTerm.endTrans();
				
				mgm.sync();
				ce.getSelectionManager().select(figNewTerm);
			} else {
				System.err.println("No propagated Terminal found" + node );
				return;
			}
	
			// Only the new terminal's first edge is checked for link node insertion.
			Enumeration<FigEdge> figEdges = figNewTerm.getFigEdges().elements();
			FigEdge tEdge = figEdges.nextElement();
			
			if (FigTerminalEdge.class.isInstance(tEdge)) {
				CmdInsertLinkNodeInTerminalEdgeAbstract action = null;
				    PromotClassProxy pcp = ((SlotNode)figSubModule.getOwner()).getModelClass();
				if ((structLib.isPresent() && structLib.isCompound(pcp))) {
					action = new CmdInsertLinkNodeInTerminalEdgeStruct((FigTerminalEdge)tEdge, directionComp);
				} else if (dynLib.isPresent() && dynLib.isStorage(pcp)
						&&  pcp.getIsAName().compareTo("storage-intra_s") != 0) { 
					action = new CmdInsertLinkNodeInTerminalEdgeDynamic((FigTerminalEdge)tEdge);
				}
				// When no insertion runs, fLN and Adapt stay null, and so do the getters.
				if (action != null) {
					action.setCurrentEditor(ce);
					action.doIt();
					fLN = action.getNewLinkNodeFig();
					Adapt = action.getNewStructAdapter();
				}
			} 
			
		} catch (ExLisp el) {
			// Lisp errors are shown to the user; the transaction is still ended in the finally
			// block.
			PromotUI.openErrorBox(el);
		} finally {
			mgm.endTransaction(trans);
		}
	}

	public void undoIt() {
		undoFromSource();
	}

	/**
	 * Holds a value only after doIt has inserted a link node; otherwise it is null.
	 */
	public FigLinkNode getNewLinkNodeFig() {
		return fLN;
	}
	
	public SlotNode getNewStructAdapter() { return Adapt; }
	
	public FigTerminalNode getTerminalFig() { return figNewTerm; }
}
