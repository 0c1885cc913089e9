/*
 * Picks the class of a struct adapter slot node from the modules on the far side of its link.
 * performable requires the struct library to be present and the node's class to be a struct
 * adapter. doIt saves the model source as undoSrc and then reclassifies the node, so undoIt can
 * restore the source and redo can replay it. If any compound is linked the adapter becomes the
 * compound variant; otherwise it becomes the gate variant when a gate or not is linked.
 */
package org.velnevio.dcts.promot.vizedit.cmds;

import CyneTor.ExCompound;
import CyneTor.ExInvalidModel;
import CyneTor.ExLisp;
import CyneTor.ExMissingClass;

import java.util.Enumeration;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.semantics.StructLibrary;
import org.velnevio.dcts.promot.util.CmdPromotEditor;
import org.velnevio.dcts.promot.vizedit.Editor;
import org.velnevio.dcts.promot.vizedit.graph.LinkEdge;
import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;
import org.velnevio.dcts.promot.vizedit.graph.SlotNode;
import org.tigris.gef.base.Globals;
import org.tigris.gef.graph.presentation.NetEdge;
import org.tigris.gef.graph.presentation.NetNode;
import org.tigris.gef.graph.presentation.NetPort;

public class CmdSetRightStructAdapterType extends CmdPromotEditor 
{
	private static final long serialVersionUID = -20491383697168595L;
	/**
	 * Read from Promot.structLib when the command is created.
	 */
	protected StructLibrary	structLib = Promot.structLib;
	protected SlotNode SA;
	
	public CmdSetRightStructAdapterType(SlotNode StructAdapter)
	{
		super("Set StructAdapterType");
		this.SA = StructAdapter;
	}
	
	
	public boolean performable()
	{
		return structLib.isPresent() && structLib.isStructAdapter(SA.getModelClass());
	}
	
	
	public void doIt()
	{
		if (redoFromSource())
			return;

		if (ce == null)
			ce = (Editor) Globals.curEditor();
	
		try
		{
			// A failure to read the source is only printed and the reclassification still runs.
			undoSrc = ((ModuleGraphModel)ce.getGraphModel()).getModel().getMdlCommand();
		}
		catch (ExLisp e)
		{
			e.printStackTrace();
		}
		settingRightStructAdapterType();
	}

	
	/**
	 * Chooses the struct adapter class from the modules linked to the adapter:
	 * compound if any compound is linked, otherwise gate if any gate or not is linked.
	 */
	@SuppressWarnings("unchecked")
	public void settingRightStructAdapterType()
	{
		if( SA == null )
			return;
		int CompCount = 0;
		int GateCount = 0;
		int lEdges = 0;
		// For each port only its first edge is examined; ports with no edge, or whose first edge
		// is not a link, are skipped.
		Enumeration<NetPort> SAPorts = (SA.getPorts().elements());
		while(SAPorts.hasMoreElements())
		{
			NetPort curPort = SAPorts.nextElement();
			if(curPort.getEdges().isEmpty())
				continue;
			NetEdge ne = curPort.getEdges().firstElement();
			if(!(ne instanceof LinkEdge))
				continue;
			lEdges++;
			// Every SlotNode module attached to the link is counted.
			Enumeration<NetNode> nodes = ((LinkEdge)ne).getModel().getModules();
			while(nodes.hasMoreElements())
			{
				NetNode curNode = nodes.nextElement();
				if(!(curNode instanceof SlotNode))
					continue;
				// Compound is tested first, so a module counts as at most one kind.
				if(structLib.isCompound(((SlotNode)curNode).getModelClass()))
				{
					CompCount++;
				}
				else if(structLib.isGate(((SlotNode)curNode).getModelClass()) || structLib.isNot(((SlotNode)curNode).getModelClass()))
				{
					GateCount++;
				}
			}
		}
		// The class is changed only when exactly one link is attached; zero or several links leave
		// it as is.
		if (lEdges != 1)
		    return;
		try
		{
			// Example: one compound and two gates give the compound class; only gates and nots
			// give the gate class; neither leaves the class unchanged.
			if(CompCount > 0)
			{	
				SA.setIsAClass(Promot.getPromotClass("struct-adapter-compound"));
			}
			else 
				if(CompCount == 0 && GateCount > 0)
				{
					SA.setIsAClass(Promot.getPromotClass("struct-adapter-gate"));
				}
		
		}
		catch (ExLisp e)
		{
			// Failures while looking up or setting the class are only printed, and the node keeps
			// its class.
			e.printStackTrace();
		}
		catch (ExCompound e)
		{
			e.printStackTrace();
		}
		catch (ExInvalidModel e)
		{
			e.printStackTrace();
		}
		catch (ExMissingClass e)
		{
			e.printStackTrace();
		}
	}
	
	public void undoIt()
	{
		undoFromSource();
	}
}
