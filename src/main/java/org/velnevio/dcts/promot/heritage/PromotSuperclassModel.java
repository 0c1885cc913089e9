package org.velnevio.dcts.promot.heritage;

import CyneTor.ExLisp;

import org.velnevio.dcts.promot.browser.PromotTreeModel;
import org.velnevio.dcts.promot.browser.PromotTreeNode;

import javax.swing.SwingUtilities;

/**
 * The data model for the superclass hierarchy view of a promot node
 */
@SuppressWarnings("serial")
public class PromotSuperclassModel extends PromotTreeModel {
	/**
	 * The window showing the superclass hierarchy of the PromotTreeNode
	 */
	protected PromotSuperclassViewer View;
	
	/**
	 * The constructor creating the new PromotSuperclassModel for a given
	 * promot node
	 * @param n the promot node
	 */
	public PromotSuperclassModel(PromotTreeNode n) {
		// This model inverts the tree: the children of a node are its fathers, so the hierarchy
		// grows upward from the root node.
		super(n);
	} 


	/**
	 * Sets the View pointer for the model
	 * @param panel the View panel
	 */
	
	public void setView(PromotSuperclassViewer panel) { View = panel; }
	
	/**
	 * Updates the view on a structural change of the superclass hierarchy
	 */
	public void updateView() { 
		// setView must have been called first; View is used without a null check.
		if(! ((PromotTreeNode)getRoot()).isDeleted())
			View.updateView();
		else
			View.dispose();
		}
	
	/**
	 * Schedules a delayed view update on an invalidation of the promot node
	 */
	public void invalidateClass(PromotTreeNode n) {
		 // Same delayed update as the subclass model: each waiter stamps LastUpdate, sleeps 500
		 // ms, and updates only if no later waiter has started.
		 UpdateWaiter Up = new UpdateWaiter();
		 Up.start(this);
	}

	/**
	 * Node and structure events are ignored; updates come only through invalidateClass.
	 */
	public void NodeChanged(PromotTreeNode Node) {}
	public void StructureChanged(PromotTreeNode Node) {}
	
	private volatile long LastUpdate;
	
	private class UpdateWaiter extends Thread {
		private PromotSuperclassModel caller;
		
		/* (non-Javadoc)
		 * @see java.lang.Thread#start()
		 */
		public void start(PromotSuperclassModel PSM) {
			caller = PSM;
			super.start();
		}

		/* (non-Javadoc)
		 * @see java.lang.Runnable#run()
		 */
		public void run() {
			long ThisTime = System.currentTimeMillis();
			
			synchronized(caller) {
				caller.LastUpdate = ThisTime;
			}
			try {
				this.sleep(500);
			}
			catch (InterruptedException IE) {};
			
			if(ThisTime >= LastUpdate)
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						caller.updateView();
					}
				});
		}
	}

	@Override
	public Object getChild(Object parent, int index) {
		return ((PromotTreeNode)parent).getFatherAt(index);
	}

	@Override
	public int getChildCount(Object parent) {
		return ((PromotTreeNode)parent).getFatherCount();
	}

	@Override
	public boolean isLeaf(Object node) {
		// A node is a leaf when it has no fathers.
		return 0 == ((PromotTreeNode)node).getFatherCount();
	}

	@Override
	public int getIndexOfChild(Object parent, Object child) {
		int max = ((PromotTreeNode)parent).getFatherCount();
		for (int i = 0; i < max; i++) {
			// Fathers match by identity, not equals; -1 means child is not a father of parent.
			if (((PromotTreeNode)parent).getFatherAt(i) == child)
				return i;
		}
		return -1;
	}
	
	@Override
	/**
	 * Override of the finalise method for the termination of the model if it is
	 * deleted 
	 */        
	public void finalize() {
		// Termination runs when the collector finalizes the model. A Lisp-side failure is ignored,
		// since nothing can handle it here.
		try {
			terminate();
		} catch(ExLisp e) {
			// Termination failure on the Lisp side is ignored
		}
	}
}
