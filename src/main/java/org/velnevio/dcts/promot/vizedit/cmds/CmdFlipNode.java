package org.velnevio.dcts.promot.vizedit.cmds;

import CyneTor.ExLisp;

import org.velnevio.dcts.promot.util.CmdPromotEditor;
import org.velnevio.dcts.promot.vizedit.Editor;
import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;
import org.velnevio.dcts.promot.vizedit.graph.ModuleNode;
import org.tigris.gef.base.Globals;

/**
 * Undoable action to flip a module node horizontally or vertically.
 * 
 * This command changes the graphical flip attribute of the model
 * behind the given {@link ModuleNode ModuleNode}.
 * @see ModuleNode#getGeomInfo()
 *
 */

public class CmdFlipNode extends    CmdPromotEditor
{

    private static final long serialVersionUID = -5090331905431064502L;
    
    /**
     * Value of "how" for a horizontal flip.
     */
    public static final int HORIZONTALLY  = 0;
    /**
     * Value of "how" for a vertical flip.
     */
    public static final int VERTICALLY    = 1;
    

    /**
     * Flip one module node. Parameters needed: 
     * <li>"ModuleNode"= the model to flip, 
     * <li>"how"= {@link #HORIZONTALLY HORIZONTALLY} or {@link #VERTICALLY VERTICALLY}
     */
    public CmdFlipNode(int how)
    {
        super("Flip" + ((how == HORIZONTALLY) ? " Horizontally" : " Vertically"));
        // Stored as an Integer; equals(HORIZONTALLY) below boxes the constant, so the comparison
        // matches by value.
        putValue("how", how);
    }

    public boolean performable()
    {
        // The constructor already sets "how", so only "ModuleNode" decides.
        return hasValue("ModuleNode") && hasValue("how");
    }
      
    /*
     * implementation of doIt
     */
    public void doIt()
    {
        if(redoFromSource())
        {
            return;
        }
        if(ce == null)
        {
            // An "Editor" value passed by the caller is used before the current global editor.
            ce = (Editor) getValue("Editor");
        }
        if(ce == null)
        {
            ce = (Editor) Globals.curEditor();
        }
        ModuleGraphModel mgm = (ModuleGraphModel) ce.getGraphModel();
        try
        {
            // On ExLisp the trace is printed and no flip is made, since no undo source could be
            // saved.
            undoSrc = mgm.getModel().getMdlCommand();
        }
        catch (ExLisp e)
        {
            e.printStackTrace();
            return;
        }
        ModuleNode node = (ModuleNode) getValue("ModuleNode");
        if (ce == null)
            Globals.curEditor();
        if (getValue("how").equals(HORIZONTALLY))
        {
            try
            {
                // The flip string holds two characters, the horizontal flag first and the vertical
                // flag second, each "0" or "1". A horizontal flip inverts the first: "01" becomes
                // "11", "11" becomes "01".
                String flipping = node.getModel().getGraphicalFlip();
                String flipH = null;
                if (flipping.startsWith("1"))
                    flipH = new String("0" + flipping.charAt(1));
                if (flipping.startsWith("0"))
                    flipH = new String("1" + flipping.charAt(1));
                node.getModel().setGraphicalFlip(flipH);
            }
            catch (ExLisp e)
            {
                e.printStackTrace();
            }
        }
        else if (getValue("how").equals(VERTICALLY))
        {
            try
            {
                // A vertical flip inverts the second character: "10" becomes "11", "11" becomes
                // "10".
                String flipping = node.getModel().getGraphicalFlip();
                String flipV = null;
                if (flipping.endsWith("1"))
                    flipV = new String(flipping.charAt(0) + "0");
                if (flipping.endsWith("0"))
                    flipV = new String(flipping.charAt(0) + "1");
                node.getModel().setGraphicalFlip(flipV);

            }
            catch (ExLisp e)
            {
                e.printStackTrace();
            }
        }
        // Redraws the node from its geometry info; this runs even when reading or setting the flip
        // failed.
        node.forcedUpdate(node.getGeomInfo());
    }

    /*
     * implementation of undoIt
     */
    public void undoIt()
    {
        undoFromSource();
        ModuleNode node = (ModuleNode) getValue("ModuleNode");
        // After the model is restored the node must be redrawn from its geometry info to show the
        // old flip.
        node.forcedUpdate(node.getGeomInfo());
    }

}
