/*
 * Resizes a module's drawing area, either to a given size (the "size" value or a dialog) or to fit
 * its content. In fit mode every figure except terminals and their edges and labels is shifted so
 * it sits just past the largest terminal. The drawing is then set to its minimum size. fillValues
 * must run first because it sets the palette window and editor used by performable and doIt.
 * Besides the model source kept in undoSrc, link-node figure positions are saved separately: doIt
 * stores them for undo, undoIt stores the current ones for redo, and each side restores the
 * other's map.
 */
package org.velnevio.dcts.promot.vizedit.cmds;

import CyneTor.ExLisp;

import java.awt.Dimension;
import java.awt.Point;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.velnevio.dcts.promot.dialogs.FrameSizeDialog;
import org.velnevio.dcts.promot.util.CmdPromotEditor;
import org.velnevio.dcts.promot.vizedit.ModuleConstructionArea;
import org.velnevio.dcts.promot.vizedit.PaletteWindow;
import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;
import org.velnevio.dcts.promot.vizedit.presentation.FigLinkNode;
import org.velnevio.dcts.promot.vizedit.presentation.FigTerminalEdge;
import org.velnevio.dcts.promot.vizedit.presentation.FigTerminalLabel;
import org.velnevio.dcts.promot.vizedit.presentation.FigTerminalNode;
import org.tigris.gef.base.SelectionManager;
import org.tigris.gef.presentation.Fig;

public class CmdSetModelSize extends CmdPromotEditor
{

	private static final long	serialVersionUID	= -8482304419535497791L;
	/**
	 * Mode for a size supplied by the caller or the user.
	 */
	public static final int		SIZE_GIVEN			= 1;
	/**
	 * Mode that shifts the content and shrinks the drawing to fit it.
	 */
	public static final int		SIZE_FIT			= 2;

	protected int				type				= SIZE_GIVEN;
	private PaletteWindow		pw					= null;
	/**
	 * The last shift applied to the inner figures in fit mode, kept on the command.
	 */
	protected Point				translation			= new Point(0, 0);

	/**
	 * Link-node positions taken before the resize, keyed by figure object; undoIt moves the
	 * figures back to them.
	 */
	private HashMap<Fig, Point> linknodesUNDO		= null;
	/**
	 * Link-node positions taken in undoIt just before restoring, reapplied by the redo path of
	 * doIt.
	 */
	private HashMap<Fig, Point> linknodesREDO		= null;

	public CmdSetModelSize()
	{
		this(SIZE_GIVEN);
	}

	/**
	 * @param type
	 */
	public CmdSetModelSize(int type)
	{
		// The mode picks the menu name; any value other than SIZE_FIT is labelled as setting the
		// size.
		this(type == SIZE_FIT ? "Fit Module Size To Content" : "Set Module Size", type);
	}

	/**
	 * @param name
	 * @param type
	 */
	public CmdSetModelSize(String name, int type)
	{
		super(name);
		this.type = type;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see org.velnevio.dcts.promot.util.CmdPromotEditor#fillValues()
	 */
	public void fillValues()
	{
		pw = PaletteWindow.lastActiveInstance();
		// A "pw" value overrides the last active palette window, so the command can target a
		// specific window.
		if (hasValue("pw"))
			pw = (PaletteWindow) getValue("pw");
		// The editor is taken from that window, so later steps act on the same module.
		ce = pw.getEditor();

		// Fit mode needs no user input.
		if (type == SIZE_GIVEN)
			if (!hasValue("size"))
			{
				// ask the user
				ModuleConstructionArea constructionArea = pw.getConstructionArea();
				Dimension size = constructionArea.getDrawingSize();
				size = FrameSizeDialog.showDialog(pw, "Set Module Size", size);
				// A cancelled dialog leaves "size" unset, so performable returns false.
				if (size != null)
					putValue("size", size);
			}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see org.velnevio.dcts.promot.util.CmdPromotEditor#performable()
	 */
	public boolean performable()
	{
		if (type == SIZE_GIVEN)
			return hasValue("size") && pw != null;
		else
			return pw != null;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see org.velnevio.dcts.promot.util.CmdPromotEditor#doIt()
	 */
	public void doIt()
	{
		// Redo replays the model source, then moves only the link nodes found in the redo map back
		// to the positions captured at undo.
		if (redoFromSource())
		{
			Vector<Fig> figs = ce.getLayerManager().getActiveLayer().getContents();
			Iterator<Fig> it = figs.iterator();
			while (it.hasNext())
			{
				Fig fig = it.next();
				if (fig instanceof FigLinkNode && linknodesREDO.containsKey(fig))
				{
					fig.setLocation(linknodesREDO.get(fig));
				}
			}
			return;
		}

		try
		{
			// A failure here is only printed and the resize still runs.
			undoSrc = ((ModuleGraphModel) ce.getGraphModel()).getModel().getMdlCommand();
		}
		catch (ExLisp e)
		{
			e.printStackTrace();
		}

		ModuleConstructionArea constructionArea = pw.getConstructionArea();

		// A fresh map each run, so undo sees only positions from this run.
		linknodesUNDO = new HashMap<Fig, Point>();

		if (type == SIZE_GIVEN)
		{
			Vector<Fig> figs = ce.getLayerManager().getActiveLayer().getContents();
			Iterator<Fig> it = figs.iterator();
			while (it.hasNext())
			{
				Fig fig = it.next();
				if (fig instanceof FigLinkNode)
				{
					// Given-size mode saves every link node before the resize.
					linknodesUNDO.put(fig, fig.getLocation());
				}
			}

			constructionArea.setModelSize((Dimension) getValue("size"));
		}
		else if (type == SIZE_FIT)
		{
			Vector<Fig> figs = ce.getLayerManager().getActiveLayer().getContents();
			// An empty layer means no change, with linknodesUNDO left empty.
			if (figs.isEmpty())
				return;

			Vector<Fig> inner = new Vector<Fig>(figs.size());
			Vector<Fig> terms = new Vector<Fig>(figs.size());
			Iterator<Fig> figIt = figs.iterator();
			Point minInner = new Point(Integer.MAX_VALUE, Integer.MAX_VALUE);
			while (figIt.hasNext())
			{
				Fig fig = figIt.next();
				// Terminal nodes are only measured, terminal edges and labels are skipped, and
				// every other figure is moved and bounds minInner.
				if (FigTerminalNode.class.isInstance(fig))
					terms.add(fig);
				else if (FigTerminalEdge.class.isInstance(fig) || FigTerminalLabel.class.isInstance(fig))
				{
					//do nothing
				}
				else
				{

					if (fig instanceof FigLinkNode)
					{
						linknodesUNDO.put(fig, fig.getLocation());
					}

					inner.addElement(fig);
					minInner.x = Math.min(fig.getX(), minInner.x);
					minInner.y = Math.min(fig.getY(), minInner.y);
				}

			}

			// Without inner figures the origin stands in for their top-left corner.
			if (inner.size() == 0)
			{
				minInner = new Point(0, 0);
			}
			// add a size for left and right terminals
			Iterator<Fig> termIt = terms.iterator();
			// With no terminals a 45 by 45 margin is reserved; otherwise the largest terminal
			// width and height are used.
			Dimension maxTermSize = termIt.hasNext() ? new Dimension(0, 0) : new Dimension(45, 45);
			while (termIt.hasNext())
			{
				FigTerminalNode fig = (FigTerminalNode) termIt.next();
				maxTermSize.width = Math.max(maxTermSize.width, fig.getWidth());
				maxTermSize.height = Math.max(maxTermSize.height, fig.getHeight());
			}

			ModuleGraphModel mgm = (ModuleGraphModel) ce.getGraphModel();
			int trans = -1;
			try
			{
				trans = mgm.startTransaction();
				/// start transaction
				SelectionManager sm = ce.getSelectionManager();
				Vector<Fig> oldSel = sm.getFigs();
				try
				{
					// shift every item left inside
					if (inner.size() != 0)
					{
						// The gap is half the terminal size, capped at 10. Example: terminals up
						// to 30x20 and minInner (50,100) give inset (10,10) and translation
						// (-10,-70), so the content starts at (40,30).
						Dimension inset = new Dimension(Math.min(maxTermSize.width / 2, 10), Math.min(maxTermSize.height / 2, 10));
						translation.x = maxTermSize.width + inset.width - minInner.x;
						translation.y = maxTermSize.height + inset.height - minInner.y;
						// Moving is done through the selection manager, so the previous selection
						// is saved first.
						sm.select(inner);
						sm.translate(translation.x, translation.y);
						sm.endTrans();
					}
				}
				finally
				{
					// The user's selection is restored even if the move fails.
					sm.select(oldSel);
				}
				/// finish transaction
				synchronized (mgm)
				{
					// The shift is committed as its own transaction and a new one opens for the
					// resize, both while holding the lock on mgm.
					mgm.endTransaction(trans);
					trans = mgm.startTransaction();
				}

				// determine the minimum size to fit all figs
				Dimension minSize = constructionArea.getDrawingMinimumSize();
				constructionArea.setModelSize(minSize);
			}
			finally
			{
				// The open transaction is always closed and the model synced, even on failure.
				mgm.endTransaction(trans);
				mgm.sync();
			}
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see org.velnevio.dcts.promot.util.CmdPromotEditor#undoIt()
	 */
	public void undoIt()
	{
		// The model source is restored before the link nodes are repositioned.
		undoFromSource();

		if (linknodesREDO == null)
			linknodesREDO = new HashMap<Fig, Point>();

		Vector<Fig> figs = ce.getLayerManager().getActiveLayer().getContents();
		Iterator<Fig> it = figs.iterator();
		while (it.hasNext())
		{
			Fig fig = it.next();
			if (fig instanceof FigLinkNode)
			{
				// Each current link-node position becomes the redo target before it is reset;
				// repeated undos overwrite entries in the same map.
				linknodesREDO.put(fig, fig.getLocation());
			}

			if(linknodesUNDO.containsKey(fig))
			{
				fig.setLocation(linknodesUNDO.get(fig));
			}
		}
		mgm.reLoad();
	}

}
