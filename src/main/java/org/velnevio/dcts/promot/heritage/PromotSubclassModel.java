package org.velnevio.dcts.promot.heritage;

import org.velnevio.dcts.promot.browser.PromotTreeModel;
import org.velnevio.dcts.promot.browser.PromotTreeNode;
import org.velnevio.dcts.promot.browser.PromotTreeNodeEvent;

import javax.swing.SwingUtilities;

/**
 * Class representing the model for the subclass hierarchy view of a promot node
 */

@SuppressWarnings("serial")
public class PromotSubclassModel extends PromotTreeModel {
	
	/**
	 * Allows the updating of the window containing the subclass hierarchy view
	 */
	protected PromotSubclassViewer View;
	
	/**
	 * Constructor instantiating a SubclassModel for a promot node
	 * @param n the promot node
	 */
	public PromotSubclassModel(PromotTreeNode n) {
		super(n);
	}

	/**
	 * Sets the view of this model
	 * @param Frame the frame containing the subclass view panel
	 */
	protected void setView(PromotSubclassViewer Frame) {
		View = Frame;
	}

	/**
	 * Updates the view due to a structural change of the node
	 */
	protected void updateView() {
		// setView must have been called first; View is used without a null check.
		if(! ((PromotTreeNode)getRoot()).isDeleted())
			View.updateView();
		else
			View.dispose();
	}

	/**
	 * Reacts on an invalidation event of the node
	 */
	public void invalidateClass(PromotTreeNode n) {
		// Every invalidation starts its own waiter thread; the waiters together collapse bursts
		// into one update.
		UpdateWaiter Up = new UpdateWaiter();
		Up.start(this);
	}
	
	public void classChanged(PromotTreeNodeEvent e) {}
	
	private long LastUpdate;
	
	private class UpdateWaiter extends Thread {
		private PromotSubclassModel caller;
		
		/* (non-Javadoc)
		 * @see java.lang.Thread#start()
		 */
		public void start(PromotSubclassModel PSM) {
			caller = PSM;
			super.start();
		}

		/* (non-Javadoc)
		 * @see java.lang.Runnable#run()
		 */
		public void run() {
			// Each waiter stamps LastUpdate with its start time. After 500 ms it updates only if
			// no later waiter has stamped since, so a burst yields one update about 500 ms after
			// its last invalidation.
			long ThisTime = System.currentTimeMillis();
			
			synchronized(caller) {
				caller.LastUpdate = ThisTime;
			}
			try {
				// An interruption is ignored and the update check still runs.
				this.sleep(500);
			}
			catch (InterruptedException IE) {};
			
			long Latest;
			synchronized(caller) {
				Latest = caller.LastUpdate;
			}
			if(ThisTime >= Latest)
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						caller.updateView();
					}
				});
		}
	}
}
