package org.velnevio.dcts.promot.browser;

import CyneTor.ExLisp;
import CyneTor.ExMissingClass;

import java.util.Hashtable;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.util.PromotClassListener;
import org.velnevio.dcts.promot.util.PromotVector;
import org.velnevio.dcts.promot.util.Terminatable;

/**
 * 
 * This class implements the TreeModel interface and stores all the logic for the updating of the Tree in response to 
 * model events
 *
 */
public class PromotTreeModel extends PromotClassModel 
	implements TreeModel,
	           PromotClassListener,
	           Terminatable {

    /** Root of the tree */
    private PromotTreeNode root;
    
    /** Listener list
     * @see TreeModelListener
     */
    private EventListenerList listenerList = new EventListenerList();


    /**
     * Construct the model using the promot root class as the root of the tree 
     */
    public PromotTreeModel()
      throws ExLisp, ExMissingClass {
        this(Promot.getRootNode());
    }


    /**
     * Construct the model using a class name from the KB as the root of the tree
     */
    public PromotTreeModel(String classname)
      throws ExLisp, ExMissingClass {
        this(Promot.getPromotTreeNode(classname));
    }


    /**
     * Construct the tree given the root tree node
     */
    public PromotTreeModel(PromotTreeNode n) {
        setRoot(n);
    }


    /**
     * Nothing to release
     */
    public void terminate()
      throws ExLisp {
    }


    /**
     * Reset the tree
     */
    public void reset() {
    	try {
			setRoot(Promot.getRootNode());
		    // getListenerList alternates class keys and listeners. The isInstance test skips the
		    // Class entries, so each listener is told once that the whole structure changed under
		    // the new root.
		    Object[] listeners = listenerList.getListenerList();
		    for (int i=0; i<(listeners.length); i++)
				if (TreeModelListener.class.isInstance(listeners[i])) {
				    TreeModelListener l = (TreeModelListener) listeners[i];
				    TreeModelEvent e = new TreeModelEvent(this, new TreePath(root));
				    l.treeStructureChanged(e);	
				}
		} catch (ExLisp el) {
			PromotUI.openErrorBox(el);
		} catch (ExMissingClass el) {
			PromotUI.openErrorBox(el);
		}

    }
   

    /**
     * Terminate the model when it is destroyed
     */
    public void finalize() {
    	try {
			terminate();
		} catch (ExLisp el) {
			PromotUI.openErrorBox(el);
		}
    }


    /**
     * Return the root
     * @see javax.swing.tree.TreeModel#getRoot()
     */
    public Object getRoot() {
		return root;
    }


    /**
     * Set the root and add a listener
     * @param n node to be set as root
     */
    public void setRoot(PromotTreeNode n) {
		// The model listens to the root permanently, and to its children, which are shown from the
		// start without an expansion event. Other nodes are added as they are expanded in PromotTree.
		root = n;
		root.addPromotClassListener(this);
		for (int i = 0; i < root.getChildCount(); i++)
			root.getChildAt(i).addPromotClassListener(this);
    }


    /**
     * Get a child of the parent object
     * @param parent parent
     * @param index index of the child
     * @see javax.swing.tree.TreeModel#getChild(java.lang.Object, int)
     */
    public Object getChild(Object parent, int index) {
		return ((PromotTreeNode)parent).getChildAt(index);
    }


    /**
     * Return the number of children of the node
     *  @param node starting node 
     * @see javax.swing.tree.TreeModel#getChildCount(java.lang.Object)
     */
    public int getChildCount(Object node) {
		return ((PromotTreeNode)node).getChildCount();
    }


    /**
     * @see PromotTreeNode#getFatherAt(int)
     */
    public Object getFather(Object child, int index) {
		return ((PromotTreeNode)child).getFatherAt(index);
    }


    /**
     * @see PromotTreeNode#getFatherCount()
     */
    public int getFatherCount(Object node) {
		return ((PromotTreeNode)node).getFatherCount();
    }


    /**
     * A node is considered leaf if it has no children
     * @param node node to be examine
     * @see javax.swing.tree.TreeModel#isLeaf(java.lang.Object)
     */
    public boolean isLeaf(Object node) {
		return ((PromotTreeNode)node).getChildCount()==0;
    }


    /**
     * @see javax.swing.tree.TreeModel#valueForPathChanged(TreePath, Object)
     */
    public void valueForPathChanged(TreePath path, Object newValue) {
    	// nodes can not be edited
    }


    /**
     * Return the number associated to the index of the child
     * @param parent parent
     * @param child child
     * @see javax.swing.tree.TreeModel#getIndexOfChild(java.lang.Object, java.lang.Object)
     */
    public int getIndexOfChild(Object parent, Object child) {
		return ((PromotTreeNode)parent).getIndexOfChild((PromotTreeNode)child);
    }


    /**
     * Validate the node again if any tree listener is registered
     * @param node node to be validated
     * @see org.velnevio.dcts.promot.util.PromotClassListener#invalidateClass(org.velnevio.dcts.promot.browser.PromotTreeNode)
     */
    public void invalidateClass(PromotTreeNode node) {
    	// A node is validated only when some tree displays this model. Otherwise it stays invalid.
    	if (listenerList.getListenerCount(TreeModelListener.class) > 0) {
    		node.validate();
    	}
    }


    /**
     * Method called then an event occurs
     * @param e event
     * @see org.velnevio.dcts.promot.util.PromotClassListener#classChanged(org.velnevio.dcts.promot.browser.PromotTreeNodeEvent)
     */
    public void classChanged(PromotTreeNodeEvent e) {
        PromotTreeNode node = (PromotTreeNode) e.getSource();
        // A deleted node is dropped as a listener source and no tree events are fired for it.
        if (node.isDeleted()) {
        	node.removePromotClassListener(this);
            return;
        }

        // The node may occur under several parents, so each of its paths from the root gets its
        // own events.
        Object[] treepaths = ancestors(node).toArray();
        Object[] toDelete = e.getDeletedChilds();
        Object[] toAdd = e.getAddedChilds();
        TreeModelEvent[] Events = new TreeModelEvent[2];

        Object[] listeners = listenerList.getListenerList();
 	    for (int k = 0; k < treepaths.length; k++) {
			// Cleared for every path so that an event built for an earlier path is not fired
			// again.
			Events[0] = null;
			Events[1] = null;
			
			// generate the events
			if (toDelete.length > 0) {
			    Events[0] = new TreeModelEvent(this, (TreePath)treepaths[k],
							   e.getDeletedIndices(), toDelete);
			}
			if (toAdd.length > 0) {
			    Events[1] = new TreeModelEvent(this, (TreePath)treepaths[k],
							   e.getAddedIndices(), toAdd);
			}
			    // fire the events
			    for (int i = 0; i < listeners.length-1; i += 2) {
				if (listeners[i] == TreeModelListener.class) {
				    if (Events[0] != null) {
					((TreeModelListener) listeners[i+1]).
					    treeNodesRemoved(Events[0]);
				    }
				    if (Events[1] != null) {
					((TreeModelListener) listeners[i+1]).
					    treeNodesInserted(Events[1]);
				    }
				}
			    }
		    }
    }


    /**
     * @return all the possible paths from the root of the tree to each of the nodes
     */
    protected PromotVector ancestorPaths(PromotTreeNode[] nodes) {
		return ancestorPaths(nodes, null);	    
    }


    /**
     * Find all paths from the root of the tree to each of the nodes, caching the paths already computed
     */
    private PromotVector ancestorPaths(PromotTreeNode[] nodes, Hashtable<PromotTreeNode, PromotVector> donePaths) {
        // The cache is shared through the recursion, so a common ancestor reached by several
        // routes is resolved once.
        if (donePaths == null) donePaths = new Hashtable<PromotTreeNode, PromotVector>();
        PromotVector retVal = new PromotVector(nodes.length);
        TreePath path = null;
        for (int i = 0; i < nodes.length; i++) {
            PromotTreeNode node = nodes[i];
            PromotVector nodePaths = donePaths.get(node);
            // A node repeated in the input adds its cached paths again, so the result can hold
            // duplicates.
            if (nodePaths != null) {
                retVal.addAll(nodePaths);
                continue;
            }
            // A node without fathers is its own root path.
            if (node.getFatherCount() == 0) {
                path = new TreePath(node);
                nodePaths = new PromotVector(1);
                nodePaths.add(path);
                retVal.add(path);
            } else {
                PromotTreeNode[] fathers = new PromotTreeNode[node.getFatherCount()];
                for (int j=0; j<fathers.length; j++)
                    fathers[j] = node.getFatherAt(j);
                // Father links must not form a cycle. A node enters the cache only after its
                // fathers return, so a cycle would recurse without end.
                PromotVector fatherPaths = ancestorPaths(fathers, donePaths);
                nodePaths = new PromotVector(fatherPaths.size());
                // A node gets one path per path of each father. Example: D has fathers B and C,
                // both children of A, so D gets [A,B,D] and [A,C,D].
                for (int j = 0; j < fatherPaths.size(); j++) {
                    path = (TreePath)fatherPaths.elementAt(j);
                    path = path.pathByAddingChild(node);
                    nodePaths.add(path);
                }
                retVal.addAll(nodePaths);
            }
            donePaths.put(node, nodePaths);
        }
    	return retVal;
    }


    /**
     * Return all paths from the root of the tree to the node
     * @param node first node to start the recursion
     * @return all paths to the node
     */
    protected PromotVector ancestors(PromotTreeNode node) {
    	PromotTreeNode[] nodes = {node};
    	return ancestorPaths(nodes);
    }


    /**
     * Add a listener to the Jtree
     */
    public void addTreeModelListener(TreeModelListener l) {
		// Listeners are stored under the TreeModelListener.class key, which classChanged matches
		// against.
		listenerList.add(TreeModelListener.class, l);
    }


    /**
     * Remove a tree listener
     */
    public void removeTreeModelListener(TreeModelListener l) {
		listenerList.remove(TreeModelListener.class, l);
    }

}
