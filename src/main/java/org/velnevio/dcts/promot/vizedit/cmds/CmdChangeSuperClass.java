/*
 * Adds or removes a superclass on the model behind the current editor's graph, depending on the
 * kind fixed at construction. Unless doIt can replay from stored source, it opens a graph-model
 * transaction and records the model's command as the undo source. It then passes the "SuperClass"
 * value to addSuperclass or removeSuperclass. undoIt restores from that recorded source.
 */
package org.velnevio.dcts.promot.vizedit.cmds;

import CyneTor.ModuleClassProxy;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.util.CmdPromotEditor;
import org.velnevio.dcts.promot.vizedit.Editor;
import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;
import org.omg.CORBA.UserException;
import org.tigris.gef.base.Globals;

/**
 * Action to add or remove a superclass, given a class reference and a ghost
 * diagram.
 * 
 * 
 */
public class CmdChangeSuperClass extends CmdPromotEditor {

  private static final long serialVersionUID = 5530493945489457137L;
  public static final int ADD = 0;
  public static final int REMOVE = 1;
  ModuleGraphModel mgm = null;
  protected int kind = ADD;

  /**
   * For children.
   */
  public CmdChangeSuperClass(int kind, String name) {
    super(name);
    this.kind = kind;
  }

  /**
   * Explicitly set the action type.
   * 
   * @param kind ADD or REMOVE
   */
  public CmdChangeSuperClass(int kind) {
    // Any kind other than ADD, such as REMOVE or 7, gets the "Remove Superclass" caption.
    this(kind, (kind == ADD? "Add Superclass": "Remove Superclass"));
  }

  public CmdChangeSuperClass() {
    this(ADD);
  }

  public boolean performable() {
    return hasValue("SuperClass");
  }

  public void doIt() {
    if (redoFromSource())
      return;
    if (null == ce)
      ce = (Editor) Globals.curEditor();
    mgm = (ModuleGraphModel) ce.getGraphModel();

    int trans = -1;
    try {
      trans = mgm.startTransaction();
      // Captured before the change so undoIt can restore the earlier model.
      this.undoSrc = mgm.getModel().getMdlCommand();
      ModuleClassProxy superClass = (ModuleClassProxy) getValue("SuperClass");
      // Any kind other than ADD takes the remove branch.
      if (kind == ADD)
        mgm.getModel().addSuperclass(superClass);
      else
        mgm.getModel().removeSuperclass(superClass);
    } catch (UserException e) {
      PromotUI.openErrorBox(e);
      // The finally block still runs after this return, so the transaction is ended on error too.
      return;

    } finally {
      mgm.endTransaction(trans);
    }
  }

  public void undoIt() {
    this.undoFromSource();
  }
}
