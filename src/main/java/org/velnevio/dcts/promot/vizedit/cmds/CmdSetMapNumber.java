/*
 * Sets the map number (CNA) of a group of module nodes as an undoable editor command. The nodes
 * and the number come either from the constructors (batch mode) or from fillValues, which collects
 * the selected module figures and asks the user for a number, prefilled with their shared one.
 * performable accepts the command only when nodes exist and a number of 0 or more was chosen. doIt
 * records the model's source as undoSrc before changing any node, so undoIt can restore it with
 * undoFromSource and a later redo can replay it with redoFromSource.
 */
package org.velnevio.dcts.promot.vizedit.cmds;

import CyneTor.PromotClassProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.dialogs.MapNumberDialog;
import org.velnevio.dcts.promot.util.CmdPromotEditor;
import org.velnevio.dcts.promot.vizedit.Editor;
import org.velnevio.dcts.promot.vizedit.PaletteWindow;
import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;
import org.velnevio.dcts.promot.vizedit.graph.ModuleNode;
import org.velnevio.dcts.promot.vizedit.presentation.FigModuleNode;
import org.omg.CORBA.UserException;
import org.tigris.gef.base.Globals;
import org.tigris.gef.presentation.Fig;

/**
 * 
 * This performer set the map number of the selected gates.
 */
public class CmdSetMapNumber extends CmdPromotEditor
{

	/**
	 * Null or empty means fillValues gathers the nodes from the current selection instead.
	 */
	private List<ModuleNode>	nodes;
	/**
	 * -1 means no number was chosen yet; a cancelled or unparsable dialog leaves it there, so
	 * performable stays false.
	 */
	private int					number	= -1;
	private static final long	serialVersionUID	= -839961070063837683L;

	public CmdSetMapNumber(String name)
	{
		super("Set Map Number");
		putValue(SHORT_DESCRIPTION, "Set a map number (CNA) to selected elements.");
	}

	public CmdSetMapNumber()
	{
		super("Set Map Number");
		putValue(SHORT_DESCRIPTION, "Set a map number (CNA) to selected elements.");
	}

	/**
	 * @param nodes
	 * @param newNumber
	 */
	public CmdSetMapNumber(List<ModuleNode> nodes, int newNumber)
	{
		super("Set Map Number");
		putValue(SHORT_DESCRIPTION, "Set a map number (CNA) to selected elements.");
		this.nodes = nodes;
		this.number = newNumber;
	}

	/**
	 * @param gateNodes
	 */
	public CmdSetMapNumber(List<ModuleNode> gateNodes)
	{
		super("Set Map Number");
		putValue(SHORT_DESCRIPTION, "Set a map number (CNA) to selected elements.");
		this.nodes = gateNodes;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.velnevio.dcts.promot.util.CmdPromotEditor#performable()
	 */
	public boolean performable()
	{
		// Example: two nodes and number 3 gives true; the same nodes with number still -1 gives
		// false.
		return nodes != null && nodes.size() > 0 && number > -1;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.velnevio.dcts.promot.util.CmdPromotEditor#fillValues()
	 */
	public void fillValues()
	{
		// checks whether it is batch-mode, or interactive mode
		if (nodes == null || nodes.size() == 0)
		{
			// fill values by asking the user
			nodes = new ArrayList<ModuleNode>();
			// Only FigModuleNode figures add their owner; other selected figures, such as edges,
			// are ignored.
			Vector<Fig> figs = ce.getSelectionManager().getFigs();
			Iterator<Fig> it = figs.iterator();
			while (it.hasNext())
			{
				Fig f = it.next();
				if (f instanceof FigModuleNode)
					nodes.add((ModuleNode) f.getOwner());
			}
		}

		// A number given to the constructor skips the dialog entirely.
		if (number < 0 && nodes.size() > 0) // if number has not been set yet, ask the user.
		{
			// check whether the nodes have a common map numbers
			int prevNumber = nodes.get(0).getMapNumber();
			// Node 0 is the reference; when the struct library is present, nodes whose class it
			// reports as a not or a struct adapter are left out of the comparison. Example:
			// numbers 4, 4, 7 give sameNumber false.
			boolean sameNumber = true;
			for (int i = 1; i < nodes.size(); i++)
			{
				if (!(Promot.structLib.isPresent() && (Promot.structLib.isNot(nodes.get(i).getModelClass()) || Promot.structLib.isStructAdapter(nodes.get(i).getModelClass())))
						&& nodes.get(i).getMapNumber() != prevNumber)
				{
					sameNumber = false;
					break;
				}
			}
			// The dialog is prefilled with the shared number, or with 1 when the numbers differ.
			Integer prev = null;
			if (sameNumber)
				prev = new Integer(prevNumber);
			else
				// no common number found!
				prev = new Integer(1);
			// get map number from user
			String mn = MapNumberDialog.showDialog(PaletteWindow.lastActiveInstance(), prev.toString(), "Set Map Number");
			try
			{
				// Null means the dialog was dismissed, so number keeps its old value.
				if (mn != null)
					number = Integer.parseInt(mn);
			}
			catch (NumberFormatException e)
			{
				// On bad input number is left unchanged, so the command is not performable.
				PromotUI.openErrorBox("The input is not a valid map number");
			}

		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.velnevio.dcts.promot.util.CmdPromotEditor#doIt()
	 */
	public void doIt()
	{
		// On redo the recorded source is replayed and nothing else runs.
		if (redoFromSource())
			return;

		// With no editor attached, the command falls back to the current GEF editor.
		if (ce == null)
			ce = (Editor) Globals.curEditor();

		// The model is reached only through a PaletteWindow frame; any other frame makes this a
		// no-op.
		if (!(ce.findFrame() instanceof PaletteWindow))
			return;

		try
		{
			PromotClassProxy cp = ((ModuleGraphModel) ((PaletteWindow) ce.findFrame()).getConstructionArea().getGraphModel())
					.getModel();
			// The snapshot is taken before any node changes so that undo returns to the prior
			// state.
			undoSrc = cp.getMdlCommand();
			// set map number
			if (number != -1)
				for (ModuleNode mn : nodes)
					mn.setMapNumber(number);
		}
		catch (UserException e)
		{
			// A failure while reading the source is shown to the user and no node is changed.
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
