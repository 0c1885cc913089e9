package org.velnevio.dcts.promot.dragdrop;

import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.tree.TreePath;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.browser.PromotTreeNode;
import org.velnevio.dcts.promot.browser.Protree;

/**
 * Handles transfers PromotTreeNodes
 *
 */
public class MyTransferHandler extends TransferHandler {
	private static final long serialVersionUID = 5810416009578652743L;
	
	/**
	 * Represents Transferable wrapper for PromotTreeNode
	 *
	 */
    class PromotTransferable implements Transferable {
    	String name = null;
    	PromotTreeNode node = null;
    	
    	public PromotTransferable(PromotTreeNode Node) {
    		name = Node.getName();
    		node = Node;
    	}
    	
    	public Object getTransferData(DataFlavor flavor)  
    		throws UnsupportedFlavorException, IOException
    		{
    			// Any other flavor yields null rather than an UnsupportedFlavorException.
    			if(flavor.match(myFlavor)) {
                	return node;
    			} else {
    				return null;
    			}
    		}

    	public DataFlavor[] getTransferDataFlavors() {
        	DataFlavor[] ret =  {myFlavor};
    		return ret;                
    	}

    	public boolean isDataFlavorSupported(DataFlavor flavor) {
    		return flavor.match(myFlavor);
    	}
    }

	/**
	 * A JVM-local object reference: the node instance itself is passed, so transfers work only
	 * inside this JVM.
	 */
	static DataFlavor myFlavor = new DataFlavor("application/x-java-jvm-local-objectref; class=org.velnevio.dcts.promot.browser.PromotTreeNode", "Name");
	
	/**
	 * Default Global Image Provider for all dragging events
	 */
	static GlobalImageProvider gip = new GlobalImageProvider();

	/**
	 * createTransferable is called to start a drag operation.
	 */
	protected Transferable createTransferable(JComponent comp) {
		Transferable ret = null;
		// For a JList only the single selected value is used, and a drag starts only when it is a
		// PromotTreeNode.
		if (JList.class.isInstance(comp)) {
			JList list = (JList)comp;
			Object sel = list.getSelectedValue();
			if (sel != null && PromotTreeNode.class.isInstance(sel)) {
				ret = new PromotTransferable((PromotTreeNode)sel);
			}
		} else if (Protree.class.isInstance(comp)) {
			JTree tree = (JTree)comp;
			// For a Protree the lead selection's last component must be a PromotTreeNode, or the
			// cast throws.
			TreePath p = tree.getLeadSelectionPath();
			if (p != null) {
				ret = new PromotTransferable((PromotTreeNode)p.getLastPathComponent());
			}
		}
		
		// The drag image is only created when there is something to transfer.
		if (ret != null)
			gip.startDragging(comp, getVisualRepresentation(ret));
		
		return ret;
	}

	/**
	 * Only copying is supported as source action.
	 */
	public int getSourceActions(JComponent c) {
		return TransferHandler.COPY;
	}

	/**
	 * We support the dataflavor if its in the list.
	 */
	public boolean canImport(JComponent comp, DataFlavor[] flavors) {
		for (int i=0;i<flavors.length;i++) {
			if (flavors[i].match(myFlavor))
				return true;
		}
		return false;
	}

	/**
	 * We pull out the node from the Transferable
	 * and drop it on the target component at the
	 * position of the drag image.
	 */
	public boolean importData(JComponent comp, Transferable t) {
		try {
			PromotTreeNode Node = (PromotTreeNode)t.getTransferData(myFlavor);
			Point compLoc = comp.getLocationOnScreen();
			// The drop point is the drag image's top-left corner relative to comp, not the
			// pointer; the image must still be set here. comp must implement DropTarget, or the
			// cast throws.
			Point imageLoc = gip.getImage().getLocation();
			
			((DropTarget)comp).drop(Node, new Point(imageLoc.x-compLoc.x, imageLoc.y-compLoc.y));
			return true;
		} catch (UnsupportedFlavorException e) {
			PromotUI.openErrorBox(e);
		} catch (IOException e) {
			PromotUI.openErrorBox(e);
		}
		return false;
	}

	/**
	 * getVisualRepresentation is called to get the
	 * visual representation of the Transferable for
	 * when it is dragging around. The node's own icon
	 * is used; if it cannot be loaded, the default
	 * module or terminal icon is returned.
	 */
	@Override
	public Icon getVisualRepresentation(Transferable t) {
		PromotTreeNode Node = null;
		try {
			// Failures are shown in an error box and no icon is returned.
			Node = (PromotTreeNode)t.getTransferData(myFlavor);
		} catch (UnsupportedFlavorException e) {
			PromotUI.openErrorBox(e);
		} catch (IOException e) {
			PromotUI.openErrorBox(e);
		}
		Icon icon = null;
		if (Node==null)
			return null;
		icon = new ImageIcon(Node.getIcon());
		// When the node's own image does not load, a module or terminal icon is used. Other nodes
		// keep the unloaded icon.
		if (((ImageIcon)icon).getImageLoadStatus() != MediaTracker.COMPLETE) {
			if (Node.isModule())
				icon = PromotUI.ModuleIcon;
			else if (Node.isTerminal())
				icon = PromotUI.TerminalIcon;
		}
		return icon;
	}
}
