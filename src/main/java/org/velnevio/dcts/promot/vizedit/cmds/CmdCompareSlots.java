package org.velnevio.dcts.promot.vizedit.cmds;

import CyneTor.ModuleProxyHelper;

import java.util.Vector;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.util.CmdPromotEditor;
import org.velnevio.dcts.promot.vizedit.graph.ModuleNode;
import org.velnevio.dcts.promot.vizedit.graph.SlotNode;
import org.velnevio.dcts.promot.vizedit.presentation.FigSlotNode;
import org.omg.CORBA.UserException;
import org.tigris.gef.presentation.Fig;

/**
 * Action to compare the selected slots. Walks the selected slot figs and
 * narrows the module instance of each module slot.
 * 
 * <br><br>Usage:<pre>  CmdCompareSlots console = new CmdCompareSlots();
 *      ActionButton b = new ActionButton(console, false);
 *      b.setRequestFocusEnabled(false);
 *      console.setArg("component", b);
 *      tb.add(console);</pre>
 * 
 */
public class CmdCompareSlots extends CmdPromotEditor {
  
  private static final long serialVersionUID = 2691375937272993598L;
  private static String MenuLabel = "Compare Selected Slots";

  public CmdCompareSlots(String name) {
    super(name);
  }
  
  public CmdCompareSlots() {
    this(MenuLabel);
  }
  
  public boolean performable() {
    // Always enabled. With nothing selected, doIt does nothing.
    return true;
  }

  public void doIt() {
    Vector<Fig> selectedFigs = ce.getSelectionManager().getFigs();
    for (Fig f : selectedFigs) {
      if (f instanceof FigSlotNode) {
        FigSlotNode node = (FigSlotNode) f;
        SlotNode sn = (SlotNode)node.getOwner();
        // Only module slots are handled. Other slot nodes and non-slot figs are skipped.
        if(sn instanceof ModuleNode) {
          ModuleNode mn = (ModuleNode)sn;

          try {
            // The narrowed proxy is discarded. A UserException shows a box, and the loop goes on
            // with the next fig. No undo snapshot is taken.
            ModuleProxyHelper.narrow(mn.getMcp().getInstance());
          } catch (UserException e){
            PromotUI.openErrorBox(e);
          }
        }
      }
    }
  }
}
