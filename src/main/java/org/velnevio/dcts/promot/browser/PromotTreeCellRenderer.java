/*
 * Renders each cell as a label with the node's name, its documentation as an HTML tooltip, and an
 * icon picked by node kind.
 */
package org.velnevio.dcts.promot.browser;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.velnevio.dcts.promot.PromotUI;

/**
 * 
 * This class gives to each cell an icon depending on the kind of the node
 * 
 */
public class PromotTreeCellRenderer extends DefaultTreeCellRenderer {

  private static final long serialVersionUID = -7597738358376718923L;

  public Component getTreeCellRendererComponent
    (JTree tree, Object value, boolean selected,
     boolean expanded, boolean leaf, int row, boolean hasFocus) {
	 PromotTreeNode node = (PromotTreeNode)value;
	 // Passing the name rather than the node makes the label show the name instead of the node's
	 // toString.
	 super.getTreeCellRendererComponent
	     (tree, node.getName(), selected, expanded, leaf, row, hasFocus);
	 setBackgroundNonSelectionColor(tree.getBackground());
	 // Wrapping in html lets Swing render markup inside the documentation.
	 setToolTipText("<html><body>"+node.getDocumentation()+"</body></html>");
	 
	 // A module's icon is chosen model first, then abstract, then plain. Terminal is checked only
	 // for non-modules. Other nodes keep the superclass's default icon.
	 if (node.isModule()) {
	     if (node.isModel()) {
	         setIcon(PromotUI.ModelIcon);
	     } else if (node.isAbstract()) {
	         setIcon(PromotUI.AModuleIcon);
	     } else {
	         setIcon(PromotUI.ModuleIcon);
        }
	 } else if (node.isTerminal()) {
	     setIcon(PromotUI.TerminalIcon);
     } 
    return this;
  }


}
