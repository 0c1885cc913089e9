package org.velnevio.dcts.promot.vizedit.cmds;

import CyneTor.PromotClassProxy;
import CyneTor.PromotSlotProxy;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.dialogs.ClassNameDialog;
import org.velnevio.dcts.promot.util.CmdPromotEditor;
import org.velnevio.dcts.promot.vizedit.Editor;
import org.velnevio.dcts.promot.vizedit.PaletteWindow;
import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;
import org.omg.CORBA.UserException;
import org.tigris.gef.base.Globals;

/**
 * Undoable action to copy a slot under a new name within the class shown
 * in the current palette window.
 * 
 * If no name is set yet, a dialog asks for it.
 */
public class CmdCopySlotWithName extends CmdPromotEditor
{
    // operands
    private PromotSlotProxy slot;
    
    private String newName;
    
    private static final long serialVersionUID = 6928719633176149938L;

    /**
     * Copy slot
     */

    public CmdCopySlotWithName(PromotSlotProxy slot)
    {
        super("Copy Slot");
        this.slot = slot;
    }

    public CmdCopySlotWithName()
    {
        // This constructor leaves slot null, so performable() returns false.
        super("Copy slot with name");
    }
    
    public boolean performable()
    {
        return slot != null;
    }

    public void doIt()
    {
        // A true result from redoFromSource() ends the command before the name dialog or any model
        // call.
        if(redoFromSource())
        {
            // this save the hassle with the name dialog if is has been done once
            return;
        }
        if(ce == null)
        {
            ce = (Editor) Globals.curEditor();
        }
        // Outside a palette window nothing is copied and no name is asked for.
        if (!(ce.findFrame() instanceof PaletteWindow))
        {
            return;
        }
        // The dialog appears only when no name is set; a name kept from an earlier run is reused
        // without asking again.
        if(newName == null || newName.isEmpty())
        {
            // show dialog
            newName = ClassNameDialog.showDialog(PaletteWindow
                            .lastActiveInstance(), "slot");
        }
        try
        {
            ModuleGraphModel mdl = (ModuleGraphModel) ((PaletteWindow) ce
                    .findFrame()).getConstructionArea().getGraphModel();
            PromotClassProxy cp = mdl.getModel();
            // Taken before copySlotWithName runs, so undoIt() works from the model command as it
            // was before the copy.
            undoSrc = cp.getMdlCommand();
            cp.copySlotWithName(slot, newName);
        }
        catch (UserException e)
        {
            PromotUI.openErrorBox(e);
        }
    }

    public void undoIt()
    {
        undoFromSource();
    }

}
