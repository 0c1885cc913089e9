/*
 * Graph edge from a module's internal terminal port to the external port of a TerminalNode, whose
 * geometry info drives it. update copies the line from the external port and, when that info names
 * a different internal port or owning module, moves the edge there and fires removal then addition
 * so listeners redraw it. Line edits are sent back through the external port asynchronously, and
 * disposing the edge disposes its terminal node. getDirectionAuthentication grades the edge's
 * direction against the struct library as 1, 0 or -1.
 */
package org.velnevio.dcts.promot.vizedit.graph;

import CyneTor.TerminalSlotProxy;
import CyneTor.terminalGeomInfo;

import java.awt.Color;
import java.awt.Point;
import java.util.Arrays;
import java.util.Enumeration;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.semantics.StructLibrary;
import org.velnevio.dcts.promot.vizedit.checker.CheckerLinkStruct;
import org.velnevio.dcts.promot.vizedit.presentation.FigTerminalEdge;
import org.tigris.gef.base.Layer;
import org.tigris.gef.graph.presentation.NetPort;
import org.tigris.gef.presentation.FigEdge;

public class TerminalEdge extends Edge {

	private static final long serialVersionUID = -7003372522780534044L;
	Point[] line;
	public TerminalEdge(ModuleGraphModel gm, InternalTerminalPort src, ExternalTerminalPort dst) {
		super(gm, src, dst);
		this.update();
	}

	@Override
	public FigEdge makePresentation(Layer lay) {
		return new FigTerminalEdge(this);
	}

	public InternalTerminalPort getInternalPort()
	{return (InternalTerminalPort)getSourcePort();}

	public ExternalTerminalPort getExternalPort()
	{return (ExternalTerminalPort)getDestPort();}

	@Override
	public String getId()
	{return ((TerminalNode)getExternalPort().getParent()).getName();}

	public synchronized void dispose() {
		if (!disposed) {
			disposed = true;
			((TerminalNode)getExternalPort().getParent()).dispose();
		}
	}

	public Color getColor()
	{return getInternalPort().getLinkColor();}

	public TerminalSlotProxy getModel()
	{return getExternalPort().getModel();}

	@Override
	public boolean update() {        
		ExternalTerminalPort ePort = getExternalPort();
		InternalTerminalPort iPort = getInternalPort();
		line = ePort.getLine();

		terminalGeomInfo tgi = ePort.getGeomInfo();
		
		// A mismatch in either the internal port's identity or its module's identity triggers a
		// lookup of the module and port by the ids stored in the geometry info.
		if ((iPort.getIdentity().intValue()) != tgi.isEqTo
			|| ((ModuleNode)iPort.getParent()).getIdentity() != tgi.isEqToOwner) {
			ModuleGraphModel mgm = ePort.getModuleGraph();
			ModuleNode mod = mgm.getModule(new Integer(tgi.isEqToOwner));
			InternalTerminalPort newIPort = null;
			if (mod != null) 
				newIPort = mod.getPort(new Integer(tgi.isEqTo));

			// If the module or port is not found, the edge keeps its old source port; otherwise it
			// is removed from the old port before the source is switched, so the old port no
			// longer lists it.
			if (newIPort != null){
				iPort.removeEdge(this);
				setSourcePort(newIPort);
				newIPort.addEdge(this);
				mgm.fireEdgeRemoved(this);
				mgm.fireEdgeAdded(this);
			}
		}
		return true;
	}

	@Override
	public Point[] getLine() { return line; }

	@Override
	public void setLine(Point[] aLine) {
		// Only a changed line is sent; the cached line is not touched here and is refreshed by the
		// next update from the external port.
		if (!Arrays.equals(line, aLine))
			getExternalPort().asyncSetLine(aLine);
	}



	public Integer getIdentity()
	{return getExternalPort().getIdentity();}
	
	@Override
	public int getDirectionAuthentication(){
		StructLibrary structLib = Promot.structLib;
		// Returns 0 when there is no struct library, or when the module graph's model is neither a
		// struct model nor part of that library.
		if (!structLib.isPresent()) return 0;
		if (!structLib.isStructModel(getExternalPort().getModuleGraph().getModel()) && !structLib.isPartOfStructLibrary(getExternalPort().getModuleGraph().getModel())) return 0;
			
		
		TerminalPort itp = getInternalPort();
		
		// input terminal: edge must end at the internal port
		if (structLib.isTerminalInput(itp.getModelClass()) && itp.equals(_destPort))
			return 1;
		
		// output terminal: edge must start at the internal port
		if (structLib.isTerminalOutput(itp.getModelClass()) && itp.equals(_sourcePort))
			return 1;
		
		// A compound terminal is graded only when its parent slot is a struct adapter compound.
		// The first other port on that parent must have a link edge first in its edge list, and
		// that link is checked. Any check result gives 0. The grade is 1 when the link has only
		// inputs and the internal port is the destination, or only outputs and it is the source. A
		// link with neither only inputs nor only outputs gives 0, and anything else gives -1.
		if (structLib.isTerminalCompound(itp.getModelClass())) {
			
			if (structLib.isStructAdapterCompound(((SlotNode)itp.getParentNode()).getModelClass())) {

				TerminalPort otherSAPort = null;
				for(Enumeration pe = ((SlotNode)itp.getParentNode()).getPorts().elements(); pe.hasMoreElements();) {
					TerminalPort cur = (TerminalPort)pe.nextElement();
					if (!cur.equals(itp)) {
						otherSAPort = cur;
						break;
					}
				}
				
				if (otherSAPort != null && otherSAPort.getEdges().isEmpty() == false && otherSAPort.getEdges().firstElement() instanceof LinkEdge) {
								LinkProxy lp = ((LinkEdge)otherSAPort.getEdges().firstElement()).getModel();
								
								CheckerLinkStruct checker = new CheckerLinkStruct(lp);
								checker.check();
								
								if (checker.isResultSetEmpty() == false) {
									return 0;
								}
								if (checker.onlyInputsOnLinkProxy() && itp.equals(_destPort))
									return 1;
								if (checker.onlyOutputsOnLinkProxy() && itp.equals(_sourcePort))
									return 1;
								if (!checker.onlyInputsOnLinkProxy() && !checker.onlyOutputsOnLinkProxy())
									return 0;
								return -1;
				} else {
					return 0;
				}
			} else {
				return 0;
			}
		} 	
		// Reached by input or output terminals whose internal port is at the wrong end, and by
		// terminals of no kind tested above.
		return -1;
	}
}
