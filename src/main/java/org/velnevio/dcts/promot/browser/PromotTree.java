package org.velnevio.dcts.promot.browser;

import CyneTor.ExLisp;
import CyneTor.ExMissingClass;

import java.awt.GridLayout;
import java.awt.event.MouseListener;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.TreePath;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.util.PromotVector;
import org.velnevio.dcts.promot.util.Terminatable;
import org.omg.CORBA.UNKNOWN;

/**
 * 
 * This class is the implementation of the GUI Tree
 *
 */
public class PromotTree extends JPanel
	implements Terminatable, TreeExpansionListener {

	private static final long serialVersionUID = -21999102120946217L;
    
    /**
     * Model connected to this tree
     */
    protected PromotTreeModel PromotModel;

    /**
     * JTree instance
     */
    public Protree tree;

    
    /**
     * Complete the tree generating an initial model
     */
    public PromotTree() throws ExLisp, ExMissingClass {
    	super();
    	
    	PromotModel = new PromotTreeModel();
    	tree = new Protree(PromotModel);
    	
    	tree.setEditable(false);
    	
    	// Registration with the shared tooltip manager is what makes the per-cell tooltips set by
    	// the renderer show at all.
    	ToolTipManager.sharedInstance().registerComponent(tree);
	    tree.setCellRenderer(new PromotTreeCellRenderer());

	    tree.putClientProperty("JTree.lineStyle", "Angled");
	    // Listening to expansion lets the model listen only to children that are currently shown.
	    tree.addTreeExpansionListener(this);
		
        // add to buffer
        JScrollPane scrollPane = new JScrollPane(tree);
        // A one-row grid lets the scroll pane fill the whole panel.
        setLayout(new GridLayout(1,0));
        add(scrollPane);

        // add popup menu listener
		MouseListener popupListener = new PromotTreePopupListener();
		tree.addMouseListener(popupListener);
    }	


    /**
     * Return the selected node
     */
    public PromotTreeNode getLastSelectedNode() {
		// The lead path is null when nothing is selected, so callers get null too.
		TreePath p = tree.getLeadSelectionPath();
		if (p != null)
		    return (PromotTreeNode) p.getLastPathComponent();
		return null;
    }

    /**
     * Return an array of selected nodes
     */
    public PromotTreeNode[] getSelectedNodes() {
	TreePath[] paths = tree.getSelectionPaths();
	// Returns null, not an empty array, when nothing is selected.
	PromotTreeNode[] nodes = null;
	if (paths != null) {
	    nodes = new PromotTreeNode[paths.length];
	    for (int i=0; i<paths.length; i++)
		nodes[i] = (PromotTreeNode) paths[i].getLastPathComponent();
	}
	return nodes;
    }

    /**
	 * Free resources 
     */
    public void finalize() {
    	PromotModel.finalize();  
    }

        
    /**
     * Reset the tree
     */
    public void reset() {
    	PromotModel.reset();
    }

    
    /**
     * Add model listeners behaviour if the node is open
     */
    public void treeExpanded(TreeExpansionEvent event) {		
		// Children of an expanded node become visible, so the model starts listening to them and
		// can report their changes to the tree.
		PromotTreeNode father = (PromotTreeNode) event.getPath().getLastPathComponent();
		for(int i=0;i<father.getChildCount();i++)
		    (father.getChildAt(i)).addPromotClassListener(PromotModel);
    }

    
    /**
     * Remove model listeners behaviour if the node is close
     */
    public void treeCollapsed(TreeExpansionEvent event) {
		// Undoes treeExpanded, so collapsed children stop sending changes to the model.
		PromotTreeNode father = (PromotTreeNode) event.getPath().getLastPathComponent();
		for(int i=0;i<father.getChildCount();i++)
		    (father.getChildAt(i)).removePromotClassListener(PromotModel);
    }

    
    /**
     * Terminate the model
     */
    public void terminate()
	throws ExLisp {
    	PromotModel.terminate();
    }

    
    /**
     * Select the node and all his children
     */
    public void selectSubtree (TreePath top) {
        // Children are selected before the node itself. Paths already selected are not added
        // again.
        PromotTreeNode node = (PromotTreeNode) top.getLastPathComponent();
        for (int i=0; i< PromotModel.getChildCount(node); i++)
        	selectSubtree(top.pathByAddingChild(PromotModel.getChild(node,i)));
        if (!(tree.isPathSelected(top)))
            tree.addSelectionPath(top);
    }
    

    /**
     * Selects the node and all its ancestors
     */
    public void selectSupertree(TreePath leaf) {
		// Each father is selected through the path from makeTreePath, which follows only first
		// fathers. Other routes to that father are not selected.
		PromotTreeNode leafnode = (PromotTreeNode)leaf.getLastPathComponent();
		if (!(tree.isPathSelected(leaf)))
		    tree.addSelectionPath(leaf);
		for (int i=0; i< PromotModel.getFatherCount(leafnode); i++)
		    selectSupertree(makeTreePath((PromotTreeNode) PromotModel.getFather(leafnode,i)));
    }

    
    /**
     * Select the class given his name.
     * @param Name name of the class
     */
    public void selectClass(String Name) {
    	// Lookup errors show an error box and a missing class shows a message. A CORBA UNKNOWN
    	// leaves the selection unchanged with no message.
    	try {
    		selectClass(Promot.getPromotTreeNode(Name));
		} catch (ExLisp e1) {
			PromotUI.openErrorBox(e1);
		} catch (ExMissingClass e1) {
			JOptionPane.showMessageDialog(PromotUI.getUI(),
								     "Class " + Name + " not found!",
								     "Input Error",
								     JOptionPane.ERROR_MESSAGE);				
		} catch (UNKNOWN e) {
		}
    }


	/**
     * Select the class and all the ancestors nodes given the node to be selected.
     * @param node node to select
     */
    public void selectClass(PromotTreeNode node) {
		PromotTreeNode[] nodes = {node};
		selectClasses(nodes);
	}
    
   
    /**
     * Select this array of nodes and make them visible
     * @param nodes array of nodes to be selected
     */
    public void selectClasses(PromotTreeNode[] nodes) {
		// A node with several fathers appears at several places in the tree, so every path to
		// every node is selected. JTree by default expands the parents of selected paths, which
		// makes them visible.
		PromotVector ancestPaths = PromotModel.ancestorPaths(nodes);
		tree.addSelectionPaths((TreePath[]) ancestPaths.toArray(
		        new TreePath[ancestPaths.size()]));
	
		// Guards elementAt(0), because an empty input yields no paths. Element 0 is the first path
		// of the first node.
		if (nodes.length>0)
		    // scroll to first selected as visible
		    tree.scrollPathToVisible((TreePath)ancestPaths.elementAt(0));
    }

    
    /**
     * Deselect the array of nodes from the tree
     * @param nodes nodes to be deselected
     * @see JTree#removeSelectionPaths(TreePath[])
     */
    public void deSelectClasses(PromotTreeNode[] nodes) {
		// Every occurrence of each node is deselected, not only one path.
		PromotVector ancestPaths = PromotModel.ancestorPaths(nodes);
		tree.removeSelectionPaths((TreePath[]) ancestPaths.toArray(
				new TreePath[ancestPaths.size()]));
    }

    
    /**
     * Deselect a node from the tree
     */
    public void deSelectClass(PromotTreeNode node) {
        PromotTreeNode[] nodes = {node};
        deSelectClasses(nodes);
    }

    
    /**
     * Build the path from a root to this node, following the first father of each node
     * @param bottom node used to start the recursion
     * @return path from the root to the node
     */
    public TreePath makeTreePath(PromotTreeNode bottom) {
        TreePath root;
        // A node with no fathers starts the path. Example: C has fathers [B, X] and B has father
        // A, so the result is [A, B, C].
        if (PromotModel.getFatherCount(bottom) == 0)
            root = new TreePath(bottom);
        else
            root = (makeTreePath((PromotTreeNode)PromotModel.getFather(bottom,0))).pathByAddingChild(bottom);
        return root;
    }
   
}
