package org.velnevio.dcts.promot.vizedit.cmds;

import CyneTor.ExLisp;
import CyneTor.PromotSlotProxy;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.util.CmdPromotEditor;
import org.velnevio.dcts.promot.vizedit.Editor;
import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;
import org.tigris.gef.base.Globals;

/**
 * Action to clear the parameters on the specified slotnode.
 * 
 * <br><br>Usage:<pre>  CmdClearParameters console = new CmdClearParameters();
 *      ActionButton b = new ActionButton(console, false);
 *      b.setRequestFocusEnabled(false);
 *      console.setArg("component", b);
 *      tb.add(console);</pre>
 * @see CmdClearClipboard
 * 
 */
public class CmdClearParameters extends CmdPromotEditor {
  
  private static final long serialVersionUID = 7742692979567326626L;

  /**
   * Single constructor for Menu or Button. Simply provide the SlotProxy on
   * which to Clear parameters.
   */
  public CmdClearParameters() {
    this("Clear Parameters");
  }

  /**
   * For subclasses needing a simple SlotProxy. Inhibit user message.
   * 
   * @param name Menu caption
   */
  public CmdClearParameters(String name) {
    super(name);
    // Set here rather than in the no-argument constructor, which delegates to this one, so every
    // instance and subclass has the message off.
    putValue("show_message", false);
  }

  /**
   * Requires the initial value of "SlotProxy".
   */
  public boolean performable() {
    return hasValue("SlotProxy");
  }

  /**
   * Nothing is filled in, so the caller must have put "SlotProxy" before doIt runs.
   */
  public void fillValues() {
  }

  public void doIt() {
    if (redoFromSource())
      return;
    if (null == ce)
      ce = (Editor) Globals.curEditor();
    PromotSlotProxy owner = (PromotSlotProxy) getValue("SlotProxy");
    ModuleGraphModel mgm = (ModuleGraphModel) ce.getGraphModel();
    try {
      // If the snapshot throws, clearParameters is skipped and only the error box appears.
      this.undoSrc = mgm.getModel().getMdlCommand();
      owner.clearParameters();
    } catch (ExLisp e) {
      PromotUI.openErrorBox(e);
    }
  }

  public void undoIt() {
    this.undoFromSource();
  }
}
