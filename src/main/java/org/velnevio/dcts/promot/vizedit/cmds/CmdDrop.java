package org.velnevio.dcts.promot.vizedit.cmds;

import CyneTor.ExLisp;
import CyneTor.ExMissingClass;
import CyneTor.ModuleClassProxy;
import CyneTor.PromotClassProxy;
import CyneTor.TerminalClassProxy;

import java.awt.Point;
import java.util.Vector;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.browser.PromotTreeNode;
import org.velnevio.dcts.promot.util.CmdPromotEditor;
import org.velnevio.dcts.promot.vizedit.ModuleConstructionArea;
import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;
import org.velnevio.dcts.promot.vizedit.graph.ModuleNode;
import org.velnevio.dcts.promot.vizedit.graph.TerminalNode;
import org.velnevio.dcts.promot.vizedit.presentation.FigModuleNode;
import org.velnevio.dcts.promot.vizedit.presentation.FigSlotNode;
import org.velnevio.dcts.promot.vizedit.presentation.FigTerminalNode;
import org.tigris.gef.base.Globals;
import org.tigris.gef.base.LayerPerspective;

/**
 * Undoable action to drop the selected {@link PromotClassProxy PromotClassProxy}
 * on the {@link org.velnevio.dcts.promot.vizedit.ModuleConstructionArea ModuleConstructionArea}.
 * 
 * The {@link #getDroppedClass()}-method figures out what is dropped.
 * The {@link #performable()}-method tests if enough
 * values are set to actually work. 
 * 
 */

public class CmdDrop extends    CmdPromotEditor
{

    private static final long serialVersionUID = -3106512953542357302L;

    public CmdDrop(String name)
    {
        super(name);
    }

    public CmdDrop()
    {
        this("Drop Class to Editor");
    }

    /**
     * Get the dropped {@link PromotClassProxy PromotClassProxy} out of the selection.
     * 
     * If the transferable is a non-empty {@link java.util.Vector Vector}, 
     * we take its first element.
     * If the transferable is a {@link PromotTreeNode PromotTreeNode}, 
     * we get the containing 
     * {@link PromotClassProxy PromotClassProxy}.
     * 
     * @return The dropped {@link PromotClassProxy PromotClassProxy} or 
     * <code>null</code> if nothing is dropped.
     */
    protected PromotClassProxy getDroppedClass()
    {

        Object o = getValue("PromotClassProxy");
        // An empty Vector is not unwrapped and then fails the PromotClassProxy check, giving null.
        if (Vector.class.isInstance(o) && ((Vector<?>) o).size() > 0)
            o = ((Vector<?>) o).elementAt(0);
        // Also applies to the first element taken from a Vector.
        if (PromotTreeNode.class.isInstance(o))
            o = ((PromotTreeNode) o).getPromotClass();
        if (!PromotClassProxy.class.isInstance(o))
            o = null;
        return (PromotClassProxy) o;
    }

    public void fillValues()
    {
        /*
         * Intentionally empty: the values are set by the caller.
         */
    }

    public boolean performable()
    {
        // getDroppedClass() is checked as well, since a value of an unknown type yields null even
        // though hasValue is true.
        return hasValue("PromotClassProxy") && getDroppedClass() != null
                && hasValue("Point") && hasValue("ModuleConstructionArea");
    }

    public void doIt()
    {
        if(redoFromSource())
        {
            return;
        }
        // Stays a plain Object so the ModuleClassProxy and TerminalClassProxy checks below can
        // pick the node kind.
        Object o = getDroppedClass();
        ModuleConstructionArea mca = (ModuleConstructionArea) getValue("ModuleConstructionArea");
        // the new figs must be added to the editor of the drop target
        Globals.curEditor(mca.getEditor());
        Point point = (Point) getValue("Point");
        FigSlotNode fig = null;
        ModuleGraphModel mgm = (ModuleGraphModel) mca.getGraphModel();
        try
        {

            // Taken before the node is added, so undoIt() works from the model command as it was
            // before the drop.
            undoSrc = mgm.getModel().getMdlCommand();
            LayerPerspective lay = (LayerPerspective) mca.getEditor()
                    .getLayerManager().getActiveLayer();
            if (ModuleClassProxy.class.isInstance(o))
            {
                ModuleNode module = mgm
                        .addModule((ModuleClassProxy) o);
                // The graph model has already created the figure; it is looked up on the active
                // layer of the drop target.
                fig = (FigModuleNode) lay.presentationFor(module);
            }
            else if (TerminalClassProxy.class.isInstance(o))
            {
                TerminalNode terminal = ((ModuleGraphModel) mca.getGraphModel())
                        .addTerminal((TerminalClassProxy) o);
                fig = (FigTerminalNode) lay.presentationFor(terminal);
            }
            else
            {
                // Other class kinds add no node; fig stays null, so nothing is moved or selected,
                // though undoSrc is already set.
                System.err.println("Don't know how to handle" + o);
            }
        }
        catch (ExLisp el)
        {
            PromotUI.openErrorBoxAsync(el);
        }
        catch (ExMissingClass emc)
        {
            PromotUI.openErrorBoxAsync(emc);
        }
        // fig is null after an error or an unknown class.
        if (fig != null)
        {
            // move the new fig to the drop point and select it
            fig.startTrans();
            fig.setLocation(point);
            fig.endTrans();            
            // After the switch above this is the editor of the drop target.
            Globals.curEditor().getSelectionManager().select(fig);
            fig.damage();
        }
    }

    public void undoIt()
    {
        undoFromSource();
        // Clears the selection doIt() left on the new figure.
        Globals.curEditor().getSelectionManager().deselectAll();
    }
}
