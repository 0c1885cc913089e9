/*
 * Turns the figures selected in the editor into definition objects and hands them to SlotClipboard
 * as four lists: modules, non-weak terminals, links and terminal edges. fillValues picks the
 * editor, and doIt then uses ce without a null check. doIt walks the selection once, dispatching
 * on figure type, and sets all four lists at the end. Module definitions carry the figure position
 * from the active layer and a map from terminal port names to identities. Links are deduplicated
 * by name, whether they are selected as an edge or as a node.
 */
package org.velnevio.dcts.promot.vizedit.cmds;

import CyneTor.ExLisp;
import CyneTor.PromotSlotProxy;
import CyneTor.TerminalSlotProxy;
import CyneTor.point;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.util.CmdPromotEditor;
import org.velnevio.dcts.promot.util.data.LinkDefinition;
import org.velnevio.dcts.promot.util.data.SlotClipboard;
import org.velnevio.dcts.promot.util.data.SlotDefinition;
import org.velnevio.dcts.promot.vizedit.Editor;
import org.velnevio.dcts.promot.vizedit.graph.InternalTerminalPort;
import org.velnevio.dcts.promot.vizedit.graph.LinkNode;
import org.velnevio.dcts.promot.vizedit.graph.ModuleNode;
import org.velnevio.dcts.promot.vizedit.graph.SlotNode;
import org.velnevio.dcts.promot.vizedit.graph.TerminalEdge;
import org.velnevio.dcts.promot.vizedit.graph.TerminalNode;
import org.velnevio.dcts.promot.vizedit.presentation.FigLinkEdge;
import org.velnevio.dcts.promot.vizedit.presentation.FigLinkNode;
import org.velnevio.dcts.promot.vizedit.presentation.FigModuleNode;
import org.velnevio.dcts.promot.vizedit.presentation.FigSlotNode;
import org.velnevio.dcts.promot.vizedit.presentation.FigTerminalEdge;
import org.tigris.gef.base.Globals;
import org.tigris.gef.base.Layer;
import org.tigris.gef.graph.presentation.NetPort;
import org.tigris.gef.presentation.Fig;

/**
 * Special action of cut/copy/paste slots.
 * 
 * CmdCopySlotsIntoClipboard copies the selected slots into the clipboard  
 * 
 */

public class CmdCopySlotsIntoClipboard extends CmdPromotEditor
{

    private static String MenuLabel = "Copy Selected Slots"; 
    private List<SlotDefinition> slotList = new ArrayList<SlotDefinition>();
    private static final long serialVersionUID = 7734371904155902749L;
    
    /**
     * Lets a caller supply its own menu label; the other constructors use MenuLabel.
     */
    public CmdCopySlotsIntoClipboard(String menuLabel)
    {
        super(menuLabel);
    }
    
    public CmdCopySlotsIntoClipboard()
    {
        super(MenuLabel);
    }
    
    public CmdCopySlotsIntoClipboard(SlotDefinition slot)
    {
        super(MenuLabel);
        slotList.add(slot);
    }

    public CmdCopySlotsIntoClipboard(PromotSlotProxy slot)
    {
        super(MenuLabel);
        slotList.add(new SlotDefinition(slot));
    }

    /**
     * Always performable, even with an empty selection, which just stores four empty lists.
     */
    public boolean performable()
    {
        return true;
    }

    @Override
    public void fillValues()
    {
        // An "Editor" value takes precedence. The current global editor is used only if ce is
        // still null afterwards, so an editor set earlier is kept when no value is given.
        if (hasValue("Editor"))
            ce = (Editor) getValue("Editor");
        if (ce == null)
            ce = (Editor) Globals.curEditor();
    }
   /**
    * Copies the selected modules, terminals and links into the slot clipboard.
    */
    public void doIt()
    {
        Vector<Fig> selectedFigs = ce.getSelectionManager().getFigs();
        List<LinkDefinition> linkEdgesList = new ArrayList<LinkDefinition>();
        List<LinkDefinition> terminalEdgesList = new ArrayList<LinkDefinition>();
        List<SlotDefinition> terminals = new ArrayList<SlotDefinition>();
        List<SlotDefinition> modules = new ArrayList<SlotDefinition>();
        List<String> linkNames = new ArrayList<String>();
        // The active layer is needed only to look up the module figure that holds the geometry
        // position.
        Layer lay = ce.getLayerManager().getActiveLayer();
        // Figures of any other type are skipped without notice.
        for (Fig f : selectedFigs)
        {
            if (f instanceof FigSlotNode)
            {
                FigSlotNode node = (FigSlotNode) f;
                SlotNode sn = (SlotNode) node.getOwner();
                try
                {
                    if (sn instanceof ModuleNode)
                    {
                        // Maps each port name to its identity; if two ports share a name, the
                        // later port's identity wins.
                        Map<String, Integer> terminalNameMap = new HashMap<String, Integer>();
                        Vector<NetPort> ports = sn.getPorts();
                        for (NetPort port : ports)
                        {
                            // Every port of a module node must be an InternalTerminalPort for
                            // these casts.
                            terminalNameMap.put(((InternalTerminalPort) port)
                                    .getName(),
                                    ((InternalTerminalPort) port).getIdentity());
                        }
                        ModuleNode moduleNode = (ModuleNode) sn;
                        // The position comes from the module's figure in the active layer, not
                        // from the node itself.
                        FigModuleNode fmn = (FigModuleNode) lay
                                .presentationFor(moduleNode);
                        point position = fmn.getGeometryPosition();
                        // Deprecated constructor that takes the model, the x and y of the figure
                        // position, the terminal map, the node identity and the model's isAClass
                        // value.
                        @SuppressWarnings("deprecation")
                        SlotDefinition slot = new SlotDefinition(
                                sn.getModel(), position.x,
                                position.y, terminalNameMap,
                                sn.getIdentity(), sn.getModel()
                                        .getIsAClass());
                        modules.add(slot);
                    }
                    else if (sn instanceof TerminalNode)
                    {
                        TerminalSlotProxy terminalModel = (TerminalSlotProxy) sn
                                .getModel();
                        // Weak terminals are left out of the clipboard.
                        if (!terminalModel.isWeak())
                        {
                            @SuppressWarnings("deprecation")
                            SlotDefinition slot = new SlotDefinition(
                                    terminalModel, terminalModel
                                            .getGeometryPosition(),
                                    terminalModel.getGeometrySide(),
                                    sn.getIdentity(), sn.getModel()
                                            .getIsAClass());
                            terminals.add(slot);
                        }
                    }
                }
                catch (ExLisp e)
                {
                    // An ExLisp for one figure is reported and that figure is left out; the loop
                    // goes on with the rest of the selection.
                    PromotUI.openErrorBox(e);
                }
            }
            else if (f instanceof FigLinkEdge)
            {
                FigLinkEdge edge = (FigLinkEdge) f;
                String name = edge.getModel().getName();
                // Any link edges or link nodes whose models share a name give a single
                // LinkDefinition, built from whichever figure comes first. For example, three
                // selected figures whose models are named L1 yield one entry.
                if (!linkNames.contains(name))
                {
                    linkEdgesList.add(new LinkDefinition(edge.getModel()));
                    linkNames.add(name);
                }
            }
            else if (f instanceof FigTerminalEdge)
            {
                TerminalEdge edge = (TerminalEdge) f.getOwner();
                // Terminal edges are not deduplicated; each selected terminal edge adds its own
                // definition.
                terminalEdgesList.add(new LinkDefinition(edge));
            }
            else if (f instanceof FigLinkNode)
            {
                FigLinkNode ln = (FigLinkNode) f;
                String name = ((LinkNode) ln.getOwner()).getModel().getName();
                if (!linkNames.contains(name))
                {
                    linkEdgesList.add(new LinkDefinition(((LinkNode) ln
                            .getOwner()).getModel()));
                    linkNames.add(name);
                }
            }
        }


        // The setters run only after the whole selection has been walked, and empty lists are
        // passed too. For example, a selection of only links sets empty module and terminal lists.
        SlotClipboard.setModules(modules);
        SlotClipboard.setTerminals(terminals);
        SlotClipboard.setLinkList(linkEdgesList);
        SlotClipboard.setTerminalEdgesList(terminalEdgesList);
    }
}
