/*
 * Handles mouse events in the heritage graph viewers. It looks up the child component under the
 * pointer. A double-click on a class visual opens the visual editor for a module class that is not
 * internal. Any other press, and every release, is checked as a popup trigger, so the shared class
 * popup appears on either event, depending on which one the platform uses as the trigger.
 */
package org.velnevio.dcts.promot.dag;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.browser.PromotTreeNode;
import org.velnevio.dcts.promot.heritage.PromotClassVisual;
import org.velnevio.dcts.promot.vizedit.CmdVizEdit;

/**
 * The class popup of the heritage viewers: the tree node popup on a class, Visual Edit on a
 * double-click of a module class.
 */
public class ClassPopupListener extends MouseAdapter
{

  public void mousePressed(MouseEvent e)
  {
    // The event coordinates are relative to the source component, so getComponentAt finds the
    // class visual that was clicked.
    Component c = e.getComponent().getComponentAt(e.getX(), e.getY());
    if (e.getClickCount() == 2 && c instanceof PromotClassVisual)
    {
      // The visual's model is the tree node of its class, which the editor command takes as
      // "PromotTreeNode".
      PromotTreeNode node = (PromotTreeNode) ((PromotClassVisual) c).getModel();
      if (node.isModule() && !node.isInternal())
      {
        CmdVizEdit action = new CmdVizEdit();
        action.putValue("PromotTreeNode", node);
        action.actionPerformed(new ActionEvent(this, 0, null));
      }
    }
    else
    {
      maybeShowPopup(e);
    }
  }

  public void mouseReleased(MouseEvent e)
  {
    maybeShowPopup(e);
  }

  private void maybeShowPopup(MouseEvent e)
  {
    if (e.isPopupTrigger() && e.getComponent().getComponentAt(e.getX(), e.getY()) instanceof PromotClassVisual)
    {
      PromotUI.getPopup().show(e.getComponent(), e.getX(), e.getY());
    }
  }
}
