package org.velnevio.dcts.promot.vizedit.cmds;

import CyneTor.PromotClassProxy;
import CyneTor.variableInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.dialogs.SetParameterValueDialog;
import org.velnevio.dcts.promot.dialogs.SetParameterValueTableDialog;
import org.velnevio.dcts.promot.util.CmdPromotEditor;
import org.velnevio.dcts.promot.vizedit.Editor;
import org.velnevio.dcts.promot.vizedit.PaletteWindow;
import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;
import org.velnevio.dcts.promot.vizedit.graph.Node;
import org.velnevio.dcts.promot.vizedit.graph.SlotNode;
import org.omg.CORBA.UserException;
import org.tigris.gef.base.Globals;
import org.tigris.gef.presentation.Fig;

/**
 * 
 * This performer sets the value of the selected parameter of a selected 
 * slot node in a module.
 * 
 */
public class CmdSetParameterValue extends CmdPromotEditor
{	
	private static final long	serialVersionUID = -839961070063837683L;
	/**
	 * Slot names; the selection indices from the table dialog index into this list.
	 */
	private List<String>			nodes;
	/**
	 * Maps slot name to node. Slots that share a name keep only the last node here, while the list
	 * holds every entry.
	 */
	private HashMap<String, SlotNode>		nameToNodeMap;
	private SetParameterValueDialog	dp;
	private SetParameterValueTableDialog dt;
	private String				defaultParameter;
	private String				defaultKeyword;
	private String				defaultValue;
	private String				parameter;
	private String				keyword;
	private String				value;
	private int[]				selection;
	private ModuleGraphModel	mgm;
	private boolean				cancelled = false;
			
	public CmdSetParameterValue(String name)
	{
		super("Set Parameter To Selection");		
	}
	
	
	public CmdSetParameterValue()
	{
		super("Set Parameter To Selection");
	}
	
	/**
	 * @param nodes
	 */
	public CmdSetParameterValue(List<String> nodes)
	{
		super("Set Parameter To Selection");
		this.nodes = nodes;		
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.velnevio.dcts.promot.util.CmdPromotEditor#performable()
	 */
	public boolean performable()
	{
		return nodes != null && nodes.size() > 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.velnevio.dcts.promot.util.CmdPromotEditor#fillValues()
	 */
	public void fillValues()
	{
		// initialize default values
		defaultParameter = "default";
		defaultKeyword = "default";
		defaultValue = "1.0";

		// checks whether it is batch-mode, or interactive mode
		if (nodes == null || nodes.size() == 0)
		{
			// fill nodes from the selection, or from all slot nodes if nothing is selected
			mgm = (ModuleGraphModel)((PaletteWindow) ce.findFrame()).getConstructionArea().getGraphModel();
			nodes = new ArrayList<String>();
			nameToNodeMap = new HashMap<String, SlotNode>();
			Vector<Fig> figs = ce.getSelectionManager().getFigs();
			// With nothing selected, every slot node in the model is offered.
			if( figs.size() == 0 )
			{
				Vector<Node> allNodes = mgm.getNodes();
				Iterator<Node> it = allNodes.iterator();
				while( it.hasNext() )
				{
					Node n = it.next();			
					if (n instanceof SlotNode)
					{
						String slotName = ((SlotNode)n).getName();
						nameToNodeMap.put(slotName, (SlotNode)n);
						nodes.add( slotName );
					}
				}
			}
			else
			{
				Iterator<Fig> it = figs.iterator();
				while (it.hasNext())
				{
					Fig f = it.next();
					// Only figures owned by a slot node are kept.
					if (f.getOwner() instanceof SlotNode)
					{
						String slotName = ((SlotNode)f.getOwner()).getName();
						nameToNodeMap.put(slotName, (SlotNode)f.getOwner());
						nodes.add( slotName );
					}
				}
			}
		}
		else
		{
			// batch mode: map the given slot names to their nodes in the model
			mgm = (ModuleGraphModel)((PaletteWindow) ce.findFrame()).getConstructionArea().getGraphModel();
			nameToNodeMap = new HashMap<String, SlotNode>();
			Iterator<Node> it = mgm.getNodes().iterator();
			while( it.hasNext() )
			{
				Node n = it.next();
				if (n instanceof SlotNode && nodes.contains(((SlotNode)n).getName()))
					nameToNodeMap.put(((SlotNode)n).getName(), (SlotNode)n);
			}
		}

		// get parameter, keyword and value from the user
		dp =  new SetParameterValueDialog(PaletteWindow.lastActiveInstance(), "Define Parameter, Keyword and Value", 
											mgm, nodes, defaultParameter, defaultKeyword, defaultValue);
		parameter = dp.getParameter();
		keyword = dp.getKeyword();
		value = dp.getValue();
		cancelled = dp.isCanncelled();
		// The table dialog's values replace those from the first dialog, and its cancel state
		// decides whether doIt acts.
		if( ! cancelled )
		{
			// let the user choose the instances to change in a table
			dt =  new SetParameterValueTableDialog(PaletteWindow.lastActiveInstance(), "Set Parameter To Selection", 
					mgm, nodes, parameter, keyword, value);
			parameter = dt.getParameter();
			keyword = dt.getKeyword();
			value = dt.getValue();
			selection = dt.getSelection();
			cancelled = dt.isCanncelled();				
		}		
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.velnevio.dcts.promot.util.CmdPromotEditor#doIt()
	 */
	public void doIt()
	{
		if (redoFromSource())
			return;

		if (ce == null)
			ce = (Editor) Globals.curEditor();

		if (!(ce.findFrame() instanceof PaletteWindow))
			return;

		// if user cancelled the dialogs, then exit		
		if( cancelled )
			return;

		try
		{
			PromotClassProxy cp = ((ModuleGraphModel) ((PaletteWindow) ce.findFrame()).getConstructionArea().getGraphModel())
					.getModel();
			// Captured before any variable changes, for undoIt.
			undoSrc = cp.getMdlCommand();
			
			// set parameter value for each one of the selected instances
			for( int item: selection )
			{
				String name = nodes.get(item);
				// Slots without variable info are skipped.
				variableInfo[] vis = mgm.getVariableInfo().getVariableInfo(name); 
				// change the parameter value
				if( vis!=null )
				{
					for( variableInfo vi: vis )
					{
						// Only the last element of the qualified name is compared, so every
						// variable of the slot with that final name gets the value.
						if( vi.name.elements[vi.name.elements.length-1].compareTo(parameter) == 0 )
							vi.value = ""+value;
					}
					// set its variable
					cp.setVariables(vis);
					// update local copy as well
					SlotNode n = nameToNodeMap.get(name);
					n.renewSlotVariableInfo();
				}
			}
		}
		catch (UserException e)
		{
			PromotUI.openErrorBox(e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.velnevio.dcts.promot.util.CmdPromotEditor#undoIt()
	 */
	public void undoIt()
	{
		undoFromSource();
	}

}
