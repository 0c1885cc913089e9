/*
 * Deletes the current editor's selected figures as one undoable step. doIt returns early on an
 * empty selection and uses testForRejection to refuse any selection with inherited parts. Inside a
 * graph-model transaction, it then reads the model command into undoSrc before the selection
 * manager disposes the figures. testForRejection is static and takes the figures, editor and
 * message as arguments.
 */
package org.velnevio.dcts.promot.vizedit.cmds;

import CyneTor.ExLisp;

import java.util.Vector;

import javax.swing.JOptionPane;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.util.CmdPromotEditor;
import org.velnevio.dcts.promot.vizedit.Editor;
import org.velnevio.dcts.promot.vizedit.graph.LinkEdge;
import org.velnevio.dcts.promot.vizedit.graph.LinkNode;
import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;
import org.velnevio.dcts.promot.vizedit.graph.SlotNode;
import org.velnevio.dcts.promot.vizedit.graph.TerminalEdge;
import org.velnevio.dcts.promot.vizedit.presentation.FigLinkEdge;
import org.velnevio.dcts.promot.vizedit.presentation.FigLinkNode;
import org.velnevio.dcts.promot.vizedit.presentation.FigSlotNode;
import org.velnevio.dcts.promot.vizedit.presentation.FigTerminalEdge;
import org.tigris.gef.base.Globals;
import org.tigris.gef.base.SelectionManager;
import org.tigris.gef.presentation.Fig;

/**
 * Undoable action to delete the selected objects.
 * 
 * Selections containing inherited parts are rejected.
 */

public class CmdDispose extends CmdPromotEditor
{

    private static final long serialVersionUID = 5530493945489457137L;
    /**
     * Set in doIt just before the transaction starts and used again in its finally block.
     */
    ModuleGraphModel mgm = null;

    public CmdDispose()
    {
        super("Delete");
        setSynchronous(true);
    }

    public void doIt()
    {
        if (redoFromSource())
            return;
        if (ce == null)
        {
            ce = (Editor) Globals.curEditor();
        }
        SelectionManager sm = ce.getSelectionManager();
        Vector<Fig> figs = sm.getFigs();
        // An empty selection returns before any transaction or undo source is set up.
        if (figs.size() == 0)
            return;
        if (testForRejection(figs, ce,
                "A part of the selection is defined in a superclass and can't be deleted here"))
        {
            // On rejection the whole selection is cleared and nothing is deleted.
            sm.deselectAll();
            return;
        }
        mgm = (ModuleGraphModel) ce.getGraphModel();
        // Stays -1 if startTransaction throws, and that -1 is what the finally block passes to
        // endTransaction.
        int trans = -1;
        try
        {
            trans = mgm.startTransaction();
            // undoSrc is filled before any figure is disposed; if this read throws, nothing is
            // deleted.
            undoSrc = mgm.getModel().getMdlCommand();
            sm.dispose();
            sm.deselectAll();
        }
        catch (ExLisp e)
        {
            PromotUI.openErrorBox(e);
            // This return still runs the finally block, so the transaction is ended on failure
            // too.
            return;
        }
        finally
        {
            mgm.endTransaction(trans);
        }
    }

    public void undoIt()
    {
        undoFromSource();
    }

    /**
     * Returns true and shows the message for the first selected figure whose model is not direct;
     * figure types not listed are never rejected. On ExLisp it prints the trace and returns true,
     * so the caller deletes nothing.
     */
    public static boolean testForRejection(Vector<Fig> figs, Editor ce,
            String message)
    {
        try
        {
            for (Fig f : figs)
            {
                // Slot nodes are checked on the node itself, while link edges, link nodes and
                // terminal edges are checked on their models.
                if (f instanceof FigSlotNode
                        && !((SlotNode) f.getOwner()).isDirect())
                {
                    JOptionPane.showMessageDialog(ce.findFrame(), message);
                    return true;
                }
                if (f instanceof FigLinkEdge
                        && !((LinkEdge) f.getOwner()).getModel().isDirect())
                {
                    JOptionPane.showMessageDialog(ce.findFrame(), message);
                    return true;
                }
                if (f instanceof FigLinkNode
                        && !((LinkNode) f.getOwner()).getModel().isDirect())
                {
                    JOptionPane.showMessageDialog(ce.findFrame(), message);
                    return true;
                }
                if (f instanceof FigTerminalEdge
                        && !((TerminalEdge) f.getOwner()).getModel().isDirect())
                {
                    JOptionPane.showMessageDialog(ce.findFrame(), message);
                    return true;
                }
            }
            // Reached only when no figure in the list is inherited, which includes an empty list.
            return false;
        }
        catch (ExLisp e)
        {
            e.printStackTrace();
            PromotUI.openErrorBox(e);
            return true;
        }
    }
}
