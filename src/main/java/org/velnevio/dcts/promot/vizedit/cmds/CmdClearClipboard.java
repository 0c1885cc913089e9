package org.velnevio.dcts.promot.vizedit.cmds;

import org.velnevio.dcts.promot.util.CmdPromotEditor;
import org.velnevio.dcts.promot.util.data.SlotClipboard;

/**
 * Action to clear the Slot Cut/Paste clipboard. Implemented as an action so
 * that it's easy for a menu item and a toolbar button to Clear.
 * 
 * <br><br>Usage:<pre>  CmdClearClipboard console = new CmdClearClipboard();
 *      ActionButton b = new ActionButton(console, false);
 *      b.setRequestFocusEnabled(false);
 *      console.setArg("component", b);
 *      tb.add(console);</pre>
 * @see SlotClipboard
 * @see CmdClearParameters
 * 
 */
public class CmdClearClipboard extends CmdPromotEditor {
  
  private static final long serialVersionUID = -178098763735165678L;

  public CmdClearClipboard(String name) {
    super(name);
  }
  
  public CmdClearClipboard() {
    super("Clear Clipboard contents");
  }
  
  /**
   * Enabled only while the slot clipboard holds something.
   */
  public boolean performable() {
    return !SlotClipboard.isEmpty();
  }

  /**
   * Takes no undo snapshot and defines no undoIt.
   */
  public void doIt() {
    SlotClipboard.clearClipboard();
  }
}
