/*
 * Shows the MDL source of a tree node in its own window. fillValues picks the node: on first use
 * it takes the last selected tree node and caches it under the "PromotTreeNode" value, so later
 * runs reuse that node. performable checks that value, and doIt() hands the cached node to
 * doIt(PromotTreeNode), which builds the frame.
 */
package org.velnevio.dcts.promot.browser;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.mdlsource.PromotTextViewer;
import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.util.PromotFrame;

public class CmdViewSource extends CmdPromot {
    private static final long serialVersionUID = 6334307011854969959L;
    
    /**
     * Set only by fillValues; doIt() passes it on unchecked, so fillValues must run first.
     */
    PromotTreeNode node = null;
    
    /** Creates a new instance of CmdViewSource */
    public CmdViewSource() {
        super("View Class Source");
    }
    public CmdViewSource(String name) {
	super(name);
    }
    
    /** Shows the MDL source of the given node in a new frame. */
    public void doIt (PromotTreeNode node) {
        // Internal nodes get no window; the call simply returns.
        if (!node.isInternal()) {
            String name = node.getName();
            final JFrame  MdlView=new PromotFrame("MDL Source for: " + name);
            final PromotTextViewer     Code = new PromotTextViewer(node);
            MdlView.getContentPane().add(Code);
            MdlView.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            // Closing the frame terminates the text viewer as well as disposing of the frame.
            MdlView.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    Code.terminate();
                }
            });
            MdlView.pack();
            MdlView.setVisible(true);
            
        }
        
    }
    
    public void fillValues() {
	super.fillValues();
    	if (getValue("PromotTreeNode")==null) {
    	    node=PromotUI.getUI().treeview.getLastSelectedNode();
    	    putValue("PromotTreeNode", node);
    	} else 
    	    node=(PromotTreeNode)getValue("PromotTreeNode");
    }

    /**
     * View-Action is performable if a treenode is selected.
     */
    public boolean performable() {
	return hasValue("PromotTreeNode");
    }
    public void doIt() {
	doIt(node);
    }
}
