/*
 * Turns the current selection in the last active palette window into a new module class, then
 * replaces that selection with one instance of the class. buildModule drives the run: it creates
 * the subclass, copies the selected figures into a new palette window, propagates that window's
 * open ports to terminals, and finally drops the instance and deletes the selection. The figure
 * lists and the propagated map filled on the way are read later by deleteSelection and
 * reconnectBorderLinks, so propagateOpenPorts has to run before deleteSelection. Every exit path
 * ends in stopModularizer, which re-enables both windows and shows an error dialog when given a
 * message.
 */
package org.velnevio.dcts.promot.vizedit.modularization;

import CyneTor.ExCompound;
import CyneTor.ExLisp;
import CyneTor.ExLocked;
import CyneTor.ExMissingClass;
import CyneTor.Lock;
import CyneTor.ModuleClassProxy;
import CyneTor.ModuleClassProxyHelper;
import CyneTor.PromotClassProxy;

import java.awt.Point;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.browser.PromotTreeNode;
import org.velnevio.dcts.promot.dialogs.ClassNameDialog;
import org.velnevio.dcts.promot.util.LockerThread;
import org.velnevio.dcts.promot.util.PromotDialog;
import org.velnevio.dcts.promot.util.RunnerMessage;
import org.velnevio.dcts.promot.vizedit.PaletteWindow;
import org.velnevio.dcts.promot.vizedit.checker.CheckResult;
import org.velnevio.dcts.promot.vizedit.checker.ModuleGraphCheckController;
import org.velnevio.dcts.promot.vizedit.cmds.CmdCopySlotsIntoClipboard;
import org.velnevio.dcts.promot.vizedit.cmds.CmdDispose;
import org.velnevio.dcts.promot.vizedit.cmds.CmdDrop;
import org.velnevio.dcts.promot.vizedit.cmds.CmdPasteFromClipboard;
import org.velnevio.dcts.promot.vizedit.cmds.CmdPropagateTerminal;
import org.velnevio.dcts.promot.vizedit.cmds.CmdSetModelSize;
import org.velnevio.dcts.promot.vizedit.graph.LinkEdge;
import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;
import org.velnevio.dcts.promot.vizedit.graph.ModuleNode;
import org.velnevio.dcts.promot.vizedit.graph.Node;
import org.velnevio.dcts.promot.vizedit.graph.SlotNode;
import org.velnevio.dcts.promot.vizedit.graph.TerminalEdge;
import org.velnevio.dcts.promot.vizedit.graph.TerminalPort;
import org.velnevio.dcts.promot.vizedit.presentation.FigLinkEdge;
import org.velnevio.dcts.promot.vizedit.presentation.FigLinkNode;
import org.velnevio.dcts.promot.vizedit.presentation.FigModuleNode;
import org.velnevio.dcts.promot.vizedit.presentation.FigSlotNode;
import org.velnevio.dcts.promot.vizedit.presentation.FigTerminal;
import org.velnevio.dcts.promot.vizedit.presentation.FigTerminalEdge;
import org.omg.CORBA.UserException;
import org.tigris.gef.base.SelectionManager;
import org.tigris.gef.graph.presentation.NetEdge;
import org.tigris.gef.graph.presentation.NetPort;
import org.tigris.gef.presentation.Fig;

public class Modularizer
{

    private PaletteWindow pwOut; //module where modularisation happens
    private PaletteWindow pwNewModule; //new module
    private String newModuleName = ""; //name of new module
    /**
     * Selected slot figures of the outer module, filled by collectFigsInArrays; their owners are
     * the keys used by propagateOpenPorts and reconnectBorderLinks.
     */
    private ArrayList<FigSlotNode> slotNodeFigs = new ArrayList<FigSlotNode>();
    /**
     * The next three lists hold the other selected figure kinds, which deleteSelection disposes
     * before the slot figures.
     */
    private ArrayList<FigLinkNode> linkNodeFigs = new ArrayList<FigLinkNode>();
    private ArrayList<FigLinkEdge> linkEdgeFigs = new ArrayList<FigLinkEdge>();
    private ArrayList<FigTerminalEdge> terminalEdgeFigs = new ArrayList<FigTerminalEdge>();
    private HashMap<String, String> propagated = new HashMap<String, String>(); //"slot terminal" -> terminal of new module
    /**
     * Progress window found in the constructor; it can stay null, so each use checks it first.
     */
    private RunnerMessage rmsg;
    
    
    /**
     * Binds to the last active palette window and takes the RunnerMessage whose runner is named
     * "Modularizer"; if several match, the last one in getWindows order wins.
     */
    public Modularizer()
    {
        
        pwOut = PaletteWindow.lastActiveInstance();
        Window[] ws =  PromotDialog.getWindows();
        for(Window w : ws)
            if(w instanceof RunnerMessage)
                if(((RunnerMessage)w).runner.getName().compareTo("Modularizer") == 0)
                    rmsg = (RunnerMessage) w;
    }
    
    
    
    public void buildModule()
    {
        // The outer window stays disabled for the whole run, and each return below goes through
        // stopModularizer to enable it again.
        pwOut.setEnabled(false);
        ModuleGraphModel gm = (ModuleGraphModel)pwOut.getEditor().getGraphModel();
        // A missing selection manager counts as an empty selection here.
        if(testSelectionEmpty())
        {
            stopModularizer("no slots selected");
            return;
        }

        ModuleClassProxy module = gm.getModel();

        if(module == null)
        {
            stopModularizer("Couldn't get ClassProxy for the module");
            return;
        }
        
        ModuleClassProxy classProxy = null;
        try
        {
            PromotClassProxy superClass = null;
            // Struct models get "struct-model" as superclass of the new class, all other models
            // get "module".
            if(Promot.structLib.isStructModel(pwOut.getModule()))
                superClass = Promot.getPromotClass("struct-model");
            else
                superClass = Promot.getPromotClass("module");
            if(superClass == null)
            {
                stopModularizer("Couldn't get superclass for class to create");
                return;
            }
            // The outer module only supplies the suggested name; a null result means a lookup
            // error, while the "CanceledDialog" marker means the user cancelled and the run stops
            // without an error dialog.
            this.newModuleName = this.getNewModuleName(module, null);
            if(this.newModuleName == null)
            {
                stopModularizer("Could not get a name for the new class");
                return;
            }
            if(this.newModuleName.equals("CanceledDialog"))
            {
                stopModularizer(null);
                return;
            }
            if(this.rmsg!=null)
                this.rmsg.setVisible(true);
            // addSubclass returns a generic proxy, so it is narrowed to a module proxy only after
            // _is_a confirms that interface.
            PromotClassProxy pp = superClass.addSubclass(this.newModuleName);
            if(pp._is_a(ModuleClassProxyHelper.id()))
            {
                PromotUI.getUI().getTree().selectClass(this.newModuleName);
                classProxy = ModuleClassProxyHelper.narrow(pp);
            }
            else
            {
                stopModularizer("Could not create new class.");
                return;
            }
            if(classProxy == null)
            {
                stopModularizer("Could not create new class.");
                return;
            }

            PromotTreeNode ptn = Promot.getPromotTreeNode(classProxy);
            // The lock on the new class's tree node is handed to the new palette window that edits
            // the class.
            Lock lh = ptn.getLock(LockerThread.TIMEOUT, null);

            this.pwNewModule = new PaletteWindow(classProxy, lh, false);
            pwNewModule.setEnabled(false);
            
            // The new construction area takes the outer model's size before anything is pasted
            // into it.
            pwNewModule.getConstructionArea().setModelSize(gm.getSize());

        }
        catch(ExLisp e) {stopModularizer(e.getMessage()); return;}
        catch(ExLocked e) {stopModularizer(e.getMessage()); return;}
        catch(ExMissingClass e) {stopModularizer(e.getMessage()); return;}
        catch(ExCompound e) {stopModularizer(e.getMessage()); return;}

        // Collected while the outer selection is still intact, since deleteSelection later works
        // from these lists.
        collectFigsInArrays();
        
        // The selection's center is kept as the place where dropNewModule puts the instance of the
        // new module.
        int x = (int)pwOut.getEditor().getSelectionManager().getBounds().getCenterX();
        int y = (int)pwOut.getEditor().getSelectionManager().getBounds().getCenterY();
        Point newPoint = new Point(x,y);
        
        // Copy reads the outer editor's selection into the clipboard; paste then writes it into
        // the new module's editor.
        CmdCopySlotsIntoClipboard cmdCopy = new CmdCopySlotsIntoClipboard();
        cmdCopy.putValue("Editor", pwOut.getEditor());
        cmdCopy.fillValues();
        cmdCopy.doIt();
        
        CmdPasteFromClipboard cmdPaste = new CmdPasteFromClipboard();
        cmdPaste.putValue("Editor", pwNewModule.getEditor());
        cmdPaste.fillValues();
        cmdPaste.doIt();

        // wait for every slot to be drawn in the new module
        try
        {
            // A fixed half-second pause before the window is shown; nothing here checks that
            // drawing has finished.
            Thread.sleep(500);
        }
        catch(InterruptedException e){ e.printStackTrace();}
        
        this.pwNewModule.setVisible(true);
        
        // SIZE_FIT resizes the new model to its pasted content.
        CmdSetModelSize cmdSize = new CmdSetModelSize(CmdSetModelSize.SIZE_FIT);
        cmdSize.putValue("pw",pwNewModule);
        cmdSize.fillValues();
        cmdSize.doIt();
        
        if(this.rmsg != null)
            this.rmsg.setVisible(true);
        
        // Open ports are propagated first so the map is filled before deleteSelection reconnects
        // border links from it.
        this.propagateOpenPorts();
        
        this.deleteSelection(newPoint);

        this.stopModularizer(null);
    }
    
    
    /**
     * Shared exit for success, cancel and error: a null message only restores the windows, a
     * non-null one also raises the error dialog.
     */
    private void stopModularizer(String s)
    {
        if(this.pwOut != null)
            this.pwOut.setEnabled(true);
        if(this.pwNewModule != null)
            this.pwNewModule.setEnabled(true);
        if(this.rmsg != null)
            this.rmsg.setVisible(false);
        
        if(s != null)
        {
            // The dialog is only shown when there is an outer window to attach it to.
            if(this.pwOut != null)
                JOptionPane.showMessageDialog(this.pwOut, "An error occured while creating a new module from the selection: " +
                        "\n \n" + s + "\n \n You can undo the action to restore the previous state." , "Error", JOptionPane.ERROR_MESSAGE, null);
        }
    }
    
    private boolean testSelectionEmpty()
    {
        Vector<Fig> tempSelection = getSelection();
        if(tempSelection == null) return true;
        return tempSelection.isEmpty();
    }
    
    

    
    private Vector<Fig> getSelection()
    {
        SelectionManager sm = pwOut.getEditor().getSelectionManager();
        if(sm == null)
            return null;
        return sm.getFigs();
    }

    
    /**
     * Shows the name dialog with "new_submodule_of_" plus the outer module's name; if the chosen
     * name equals any tree node's name, it calls itself again with a hint comment and returns that
     * call's answer. Example: typing an existing name reopens the dialog, and cancelling there
     * returns "CanceledDialog".
     */
    private String getNewModuleName(ModuleClassProxy superClass, String comment)
    {
        String ModuleName = null;
        try 
        {
            //SET NEW MODULE NAME
            if(comment != null)
                ModuleName = ClassNameDialog.showDialog(PaletteWindow.lastActiveInstance(), "new_submodule_of_" + superClass.getName(), comment);
            else
                ModuleName = ClassNameDialog.showDialog(PaletteWindow.lastActiveInstance(), "new_submodule_of_" + superClass.getName());
            // A null dialog result is the cancel case and becomes the marker string buildModule
            // tests.
            if(ModuleName == null)
                return new String("CanceledDialog");

            //CHECK IF MODULENAME ALREADY EXISTS
            Enumeration<PromotTreeNode> e = Promot.getAllPromotTreeNodes().elements();
            while(e.hasMoreElements())
            {
                if((e.nextElement()).getName().equals(ModuleName))
                {
                    ModuleName = this.getNewModuleName(superClass, "Class already exists, choose another Name");
                    return ModuleName;
                }
            }
            return ModuleName;
        }
        catch (UserException e) 
        { 
            // Any CORBA user exception yields null, which buildModule reports as no name.
            return null; 
        }
    }

    
    
    /**
     * After the new module's checker finishes, each module node carrying an error-colored check
     * result has every port without edges propagated to a terminal of the new module. Each success
     * is stored as "slot port" mapped to the terminal's owner name, e.g. slot "A" with port "in"
     * propagated to terminal node "T1" gives "A in" → "T1".
     */
    private void propagateOpenPorts()
    {
        // Polls every 200 ms while the status bar reports CHECKING; there is no time limit.
        while(this.pwNewModule.getEditor().getStatusBar().getStateChecker().compareTo("CHECKING") == 0)
            try
            {
                Thread.sleep(200);
            }
            catch(InterruptedException e)
            {
                e.printStackTrace();
            }
        ModuleGraphCheckController mcc = this.pwNewModule.getCheckController();
        Vector<Node> nodes = ((ModuleGraphModel)this.pwNewModule.getEditor().getGraphModel()).getNodes();
        
        for(Node node : nodes)
        {
            if(!(node instanceof ModuleNode))
                continue;
            // Nodes without a mark have no causes to look up.
            if(!mcc.getMarkReminder().containsKey(node))
                continue;
            HashMap<Object, Set<CheckResult>> cr = mcc.getCauseReminderFromNodeMarker(node);

            Iterator<Object> keyIt = cr.keySet().iterator();
            
            while(keyIt.hasNext())
            {
                Iterator<CheckResult> resIt = cr.get(keyIt.next()).iterator();
                
                while(resIt.hasNext())
                {
                    CheckResult result = resIt.next();
                    
                    // Only results with the COLOR_ERROR_1 color lead to propagation.
                    if(result.getColor().equals(CheckResult.COLOR_ERROR_1))
                    {
                        Vector<NetPort> ports = node.getPorts();
                        FigModuleNode fmn = (FigModuleNode)this.pwNewModule.getEditor().getLayerManager().getActiveLayer().presentationFor(node);
                        for(NetPort port : ports)
                        {
                            // Only ports with no edges are propagated.
                            if(port.getEdges().isEmpty())
                            {
                                CmdPropagateTerminal cmdProp = new CmdPropagateTerminal((FigTerminal)fmn.getPortFig(port), null);
                                // the new module's editor, whichever window is active
                                cmdProp.setCurrentEditor(this.pwNewModule.getEditor());
                                cmdProp.doIt();  
                                // A null terminal figure means nothing was propagated, so no map
                                // entry is written.
                                if (cmdProp.getTerminalFig() != null)
                                    propagated.put(((SlotNode) node).getName() + " " + ((TerminalPort) port).getName(),
                                            ((SlotNode) cmdProp.getTerminalFig().getOwner()).getName());
                            }
                        }
                    }
                }
            }
        }
        
    }
    
    /**
     * Returns false without deleting anything if CmdDispose rejects the selection. In that case
     * only the new module remains as the result. Otherwise an instance of the new module is
     * dropped first and takes over the links that cross the selection's border.
     */
    private boolean deleteSelection(Point selectionCenter)
    {
        // A true result means CmdDispose rejects deleting the selection; the method then leaves
        // the outer module untouched.
        if(CmdDispose.testForRejection(getSelection(), pwOut.getEditor(), 
                "Selection can't be deleted in outer module because some slots are inherited from superclasses, only the new module has been created."))
            return false;
        // The instance is dropped first so border links can be moved onto its ports before the old
        // slots go.
        if (!this.dropNewModule(selectionCenter))
        {
            stopModularizer("Couldn't place an instance of the new module in the outer module, the selection has not been deleted, only the new module has been created.");
            return false;
        }
        // The first figure in the selection after the drop is taken as the dropped instance.
        this.reconnectBorderLinks((ModuleNode) getSelection().firstElement().getOwner());
        // Edges and link nodes are disposed before the slot nodes

        int trans = -1;
        // All the disposals below are grouped into one transaction of the outer graph model.
        trans = ((ModuleGraphModel)pwOut.getEditor().getGraphModel()).startTransaction();

        // Null figures and figures that already lost their owner are skipped.
        for (FigLinkEdge f : linkEdgeFigs) {
            if (f != null)
                if (f.getOwner() != null) {
                	f.dispose();
                }
        }
        for (FigLinkNode f : linkNodeFigs) {
            if (f != null)
                if (f.getOwner() != null) {
                	f.dispose();
                }
        }
        for (FigTerminalEdge f : terminalEdgeFigs) {
            if (f != null)
                if (f.getOwner() != null) {
                	f.dispose();
                }
        }
        
        ((ModuleGraphModel)pwOut.getEditor().getGraphModel()).reLoad();
        // The model is reloaded before this loop, and slot figures whose node no longer has a
        // model are skipped.
        for (FigSlotNode f : slotNodeFigs) {
            if (f != null)
                if (f.getOwner() != null && ((SlotNode) f.getOwner()).getModel() != null) {
                	f.dispose();
                }
        }
        ((ModuleGraphModel)pwOut.getEditor().getGraphModel()).endTransaction(trans);
        
        ((ModuleGraphModel)pwOut.getEditor().getGraphModel()).sync();
        ((ModuleGraphModel)pwOut.getEditor().getGraphModel()).reLoad();

        // busy-wait until every collected slot node is disposed (a deleted fig has no owner)
        boolean notready = true;
        // Busy-waits without sleeping until each collected slot figure is ownerless or its node
        // reports disposed.
        while (notready)
        {
            boolean ok = true;
            for (FigSlotNode f : slotNodeFigs)
                if (f.getOwner() != null && !((SlotNode) f.getOwner()).isDisposed())
                    ok = false;
            if(ok)
                notready = false;
        }
        // Clears the selection that the drop and the deleted figures left in the outer editor.
        pwOut.getEditor().getSelectionManager().deselectAll();
        return true;
    }
    
    
    /**
     * Each link between a selected module and a module outside the selection is moved from the
     * selected module's port to the terminal propagated for that port on the new instance, and so
     * is an outer terminal on such a port: it is propagated anew from the instance, under its name
     * and at its place.
     */
    private void reconnectBorderLinks(ModuleNode instance)
    {
        ModuleGraphModel gm = (ModuleGraphModel) pwOut.getEditor().getGraphModel();
        // Owners of the selected slots; a link whose modules all lie in this set stays inside the
        // selection and is deleted along with it.
        Vector<Object> inner = new Vector<Object>();
        for (FigSlotNode f : slotNodeFigs)
            inner.add(f.getOwner());
        for (FigSlotNode f : slotNodeFigs)
            for (NetPort port : ((SlotNode) f.getOwner()).getPorts())
            {
                // Same "slot port" key format that propagateOpenPorts writes; ports without an
                // entry are left alone.
                String terminal = propagated.get(((SlotNode) f.getOwner()).getName() + " " + ((TerminalPort) port).getName());
                if (terminal == null)
                    continue;
                // Iterates over a copy because repropagating or reconnecting changes the port's
                // edge list.
                for (NetEdge e : new Vector<NetEdge>(port.getEdges()))
                    if (e instanceof TerminalEdge)
                        gm.repropagateTerminal((TerminalEdge) e, instance.getModel(), instance.getPort(terminal).getModel());
                    else if (e instanceof LinkEdge && !((LinkEdge) e).getModel().isDisposed()
                            && !inner.containsAll(Collections.list(((LinkEdge) e).getModel().getModules())))
                    {
                        // Example: a link joining selected A with outside C is moved to the
                        // instance's port, while a link joining selected A and B is skipped.
                        gm.reconnectLink(((LinkEdge) e).getModel(), port, instance.getPort(terminal));
                        // the new link takes the old one's place before the next port's edges are read
                        gm.reLoad();
                    }
            }
    }

    /**
     * Returns false when the class lookup throws, the class is not found, or the outer
     * construction area refuses it; otherwise drops it at the selection's center through CmdDrop.
     */
    private boolean dropNewModule(Point selectionCenter)
    {
        ModuleClassProxy pc = null;
        try
        {
            pc = (ModuleClassProxy) Promot.getPromotClass(newModuleName);
        }
        catch(UserException ue) { return false; }
        if(pc!=null)
        {
            if(pwOut.getConstructionArea().accept(pc))
            {
                CmdDrop cmd = new CmdDrop();
                cmd.putValue("PromotClassProxy", pc);
                cmd.putValue("Point", selectionCenter);
                cmd.putValue("ModuleConstructionArea",pwOut.getConstructionArea());
                cmd.doIt();
                return true;
            }
        }
        return false;
    }


    /**
     * Sorts the selected figures into the four lists by type; figures of any other kind are not
     * collected.
     */
    private void collectFigsInArrays()
    {
        for(Fig f : getSelection())
        {
            if(f instanceof FigSlotNode)
                this.slotNodeFigs.add((FigSlotNode)f);
            else
                if(f instanceof FigLinkNode)
                    this.linkNodeFigs.add((FigLinkNode)f);
                else
                    if(f instanceof FigLinkEdge)
                        this.linkEdgeFigs.add((FigLinkEdge)f);
                    else
                        if(f instanceof FigTerminalEdge)
                            this.terminalEdgeFigs.add((FigTerminalEdge)f);                
        }
    }
    
}
