package org.velnevio.dcts.promot.vizedit;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.semantics.StructLibrary;
import org.velnevio.dcts.promot.vizedit.cmds.CmdShortCut;
import org.velnevio.dcts.promot.vizedit.graph.LinkNode;
import org.velnevio.dcts.promot.vizedit.graph.SlotNode;
import org.velnevio.dcts.promot.vizedit.graph.TerminalPort;
import org.velnevio.dcts.promot.vizedit.presentation.FigLinkEdge;
import org.velnevio.dcts.promot.vizedit.presentation.FigLinkNode;
import org.velnevio.dcts.promot.vizedit.presentation.FigSlotNode;
import org.velnevio.dcts.promot.vizedit.presentation.FigTerminalEdge;
import org.tigris.gef.base.Globals;
import org.tigris.gef.graph.presentation.NetPort;
import org.tigris.gef.presentation.Fig;
import org.tigris.gef.presentation.FigNode;

/**
 * Edge-creation mode that inserts an element through CmdShortCut instead of connecting ports
 * directly. It does this when both ends are terminal compounds, or are linked to them through a
 * link node.
 */
public class ModeShortCut extends ModeCreateEdge2 {

	private static final long serialVersionUID = -4189548545890685598L;
	
	protected StructLibrary structLib = Promot.structLib;
	
	public ModeShortCut(org.tigris.gef.base.Editor par) {
        super(par);
    }
	
	public ModeShortCut() {
        super();
    }
	
	@Override
	public void mouseReleased(MouseEvent me) {
        if (me.isConsumed())
            return;
        if (_sourceFigNode == null || _startPortFig == null) {
            // did not start at a Fig
            done();
            me.consume();
            return;
        }
        int x = me.getX(), y = me.getY();
        
        /**
         * Look in default drawing area first
         */
        org.tigris.gef.base.Editor ce = Globals.curEditor();
        Fig f = ce.hit(x, y);
        
        /**
         * Nothing was hit directly, so look in a small area around the
         * release point.
		 */
        
        if ( f == null ){
        	// Falls back to a 32x32 box centred on the release point, so a release within 16
        	// pixels still finds a fig.
        	f = ce.hit(x - 16, y - 16, 32, 32);
        }
        
        /* A connection between terminal compounds (directly or through
		 * a link node) is made with a short-cut, not a direct connection.
		 */
        
        if (f != null && !(f.equals(_sourceFigNode))) {
        	if ( f instanceof FigNode ) {
        		boolean fhasTerminalCompound = false;
        		boolean startPortIsTerminalCompound = false;
        		// Only the first port of the slot node is examined, and it is cast to
        		// TerminalPort, so a slot node must have at least one port and it must be a
        		// TerminalPort.
        		if ( f instanceof FigSlotNode && structLib.isTerminalCompound(  ((TerminalPort) ((SlotNode) f.getOwner()).getPorts().elements().nextElement()).getModelClass())){
        			fhasTerminalCompound = true;
    	    	}
        		// The start port's owner is cast to TerminalPort whenever the source is a
        		// FigSlotNode.
        		if ( _sourceFigNode instanceof FigSlotNode && structLib.isTerminalCompound( ((TerminalPort) _startPortFig.getOwner()).getModelClass()) ){
        			startPortIsTerminalCompound = true;
        		}
        		if ( ( fhasTerminalCompound && startPortIsTerminalCompound )||
            		 (TerminalCompoundConnectedToFigLinkNode(f) && startPortIsTerminalCompound) ||
            		 (TerminalCompoundConnectedToFigLinkNode(_sourceFigNode) && fhasTerminalCompound) ||
            		 (TerminalCompoundConnectedToFigLinkNode(f) && TerminalCompoundConnectedToFigLinkNode(_sourceFigNode)) ){
        			// inserts an element between the terminal compounds
        			// (this is done with a short-cut)
        			int type = ((Integer) getArg("Type")).intValue();
        			insertElement(f,type);
        		} else {
        			// a standard connection is made
        			connectPorts(f, new Point(x, y));
        		}
        	/**
        	 * Releasing on an edge connects to that edge.
        	 */ 
        	} else if((f instanceof FigLinkEdge) && !(_sourceFigNode instanceof FigLinkNode)) {	
        		// A link node cannot be joined to a link edge; releasing on one from a link node
        		// does nothing.
        		connectToLinkEdge(f, new Point(x, y));
        	}else if(f instanceof FigTerminalEdge ) {
        		connectToTerminalEdge(f, new Point(x, y));
        	}
        
        // removes remaining partially drawn edges, if any
        _sourceFigNode.damage();
        ce.damaged(_newItem);
        _newItem = null;
        done();

        // super is not called here
        me.consume();
        return;
        }
        
        // Reached when nothing was hit or the release was on the source fig itself; the drag is
        // discarded without connecting.
        _sourceFigNode.damage();
        ce.damaged(_newItem);
        _newItem = null;
        done();

        // super is not called here
        me.consume();
    }
	
	/**
	 * True only for a FigLinkNode with a port on a SlotNode whose class is a compound, or whose
	 * TerminalPort class is a terminal compound. Any other fig gives false.
	 */
	protected boolean TerminalCompoundConnectedToFigLinkNode(Fig f) {
		if ( !(f instanceof FigLinkNode) ) {
			return false;
		}
		Enumeration<NetPort> el = ((LinkNode) f.getOwner()).getModel().getPorts();
		while (el.hasMoreElements()) {
			NetPort cur = el.nextElement();
			if ( !(cur.getParentNode() instanceof SlotNode )) {
				continue;
			}
			if ( this.structLib.isCompound(((SlotNode) cur.getParentNode()).getModelClass())){
				return true;
			}
			if ( cur instanceof TerminalPort){
				if ( structLib.isTerminalCompound(((TerminalPort) cur).getModelClass())){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Inserts an element of the given type as a short-cut between the
	 * start port and the fig the mouse was released on.
	 */
	
	private void insertElement(Fig f, Integer type) {
		// Hands the drag state to the command under these keys and runs it at once with a plain
		// ActionEvent.
		CmdShortCut Cmd = new CmdShortCut();
		Cmd.putValue("startingPort", _startPort);
		Cmd.putValue("startingPortFig", _startPortFig);
		Cmd.putValue("sourceFigNode", _sourceFigNode);
		Cmd.putValue("releaseFig", f);
		Cmd.putValue("elementType", type);
		Cmd.actionPerformed(new ActionEvent(this, 0, null));
	}
}
