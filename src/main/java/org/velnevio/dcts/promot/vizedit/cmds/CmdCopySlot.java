/*
 * Copies one slot inside the class behind the current editor's palette window, as an undoable
 * command. doIt reads the class's model command into undoSrc just before calling copySlot, and
 * undoIt hands over to undoFromSource. When redoFromSource returns true, doIt stops there and does
 * not copy.
 */
package org.velnevio.dcts.promot.vizedit.cmds;

import CyneTor.PromotClassProxy;
import CyneTor.PromotSlotProxy;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.util.CmdPromotEditor;
import org.velnevio.dcts.promot.vizedit.Editor;
import org.velnevio.dcts.promot.vizedit.PaletteWindow;
import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;
import org.omg.CORBA.UserException;
import org.tigris.gef.base.Globals;

/**
 * Undoable action to copy a slot within the class shown in the current
 * palette window.
 */
public class CmdCopySlot extends CmdPromotEditor
{
    // operands
    private PromotSlotProxy slot;
    
    private static final long serialVersionUID = 6928719633176149938L;

    /**
     * Copy slot
     */

    public CmdCopySlot(PromotSlotProxy slot)
    {
        super("Copy Slot");
        this.slot = slot;
    }

    /**
     * Leaves slot null, so performable() returns false for this instance.
     */
    public CmdCopySlot()
    {
        super("Copy slot");
    }
    
    public boolean performable()
    {
        return slot != null;
    }

    public void doIt()
    {
        if(redoFromSource())
        {
            return;
        }
        if(ce == null)
        {
            ce = (Editor) Globals.curEditor();
        }
        // Outside a palette window the command does nothing and sets no undo source.
        if (!(ce.findFrame() instanceof PaletteWindow))
        {
            return;
        }
        try
        {
            ModuleGraphModel mdl = (ModuleGraphModel) ((PaletteWindow) ce
                    .findFrame()).getConstructionArea().getGraphModel();
            PromotClassProxy cp = mdl.getModel();
            undoSrc = cp.getMdlCommand();
            cp.copySlot(slot);
        }
        catch (UserException e)
        {
            // A UserException from reading the model command or from the copy is shown in an error
            // box and not passed on.
            PromotUI.openErrorBox(e);
        }
    }

    public void undoIt()
    {
        undoFromSource();
    }

}
