package org.velnevio.dcts.promot.vizedit.cmds;

import CyneTor.ExCompound;
import CyneTor.ExInvalidModel;
import CyneTor.ExLisp;
import CyneTor.ExMissingClass;

import java.awt.Point;
import java.util.Vector;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.browser.PromotTreeNode;
import org.velnevio.dcts.promot.util.CmdPromotEditor;
import org.velnevio.dcts.promot.vizedit.Editor;
import org.velnevio.dcts.promot.vizedit.PaletteWindow;
import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;
import org.velnevio.dcts.promot.vizedit.graph.ModuleNode;
import org.tigris.gef.base.Globals;

/**
 * Action to change the isA() class of a given fignode.
 * 
 * 
 */
public class CmdChangeClass extends CmdPromotEditor {

  private static final long serialVersionUID = 3807618090095046128L;
  private ModuleNode mn;
  private PromotTreeNode newClass;

  public CmdChangeClass(ModuleNode fmn, PromotTreeNode newClass) {
    super(newClass.getName());
    this.mn = fmn;
    this.newClass = newClass;
  }

  public boolean performable() {
    return newClass != null && mn != null;
  }

  /**
   * Outside a PaletteWindow frame this does nothing, not even the undo snapshot.
   */
  public void doIt() {
    if (redoFromSource())
      return;
    if (null == ce)
      ce = (Editor) Globals.curEditor();
    if (!(ce.findFrame() instanceof PaletteWindow))
      return;
    try {
      // The snapshot is taken before any change so undoIt can restore it. An ExLisp is only
      // printed, and the change still goes ahead.
      this.undoSrc =
        ((ModuleGraphModel)((PaletteWindow)ce.findFrame()).getConstructionArea().getGraphModel()).getModel().getMdlCommand();
    } catch (ExLisp e1) {
      e1.printStackTrace();
    }

    if (!((PaletteWindow) ce.findFrame()).getModuleClasses().contains(newClass)) {
      Vector<PromotTreeNode> vec = new Vector<PromotTreeNode>(1);
      vec.addElement(newClass);
      // Only module classes are dropped onto the palette, at the origin.
      if (newClass.isModule()) {
        // add the new class to the module palette
        ((PaletteWindow) ce.findFrame()).dropToModulesPalette(vec,
            new Point(0, 0));
      }
    }
    // The name check compares with the current class name, so it is taken before setIsAClass.
    // The rename follows only once that call succeeds.
    try {
      // if name was same as class, change it.
      boolean renameToClass = mn.getName().equals(mn.getIsAName());
      mn.setIsAClass(Promot.getPromotClass(newClass.getName()));
      if (renameToClass) {
        mn.setName(newClass.getName());
      }
    } catch (ExLisp e) {
      e.printStackTrace();
    } catch (ExCompound e) {
      e.printStackTrace();
    } catch (ExInvalidModel e) {
      e.printStackTrace();
    } catch (ExMissingClass e) {
      e.printStackTrace();
    }


  }

  public void undoIt() {
    this.undoFromSource();
  }
}
