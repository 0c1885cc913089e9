/*
 * Wraps one remote class proxy as a node of the class browser tree, caching its class info and
 * resolving its children and fathers to nodes through Promot. Most accessors call validate(),
 * which reruns update() once the node is marked invalid. update() fetches fresh info under the
 * update lock, rebuilds the subclass and superclass arrays, and tells registered
 * PromotClassListener objects which children were removed or added. The node registers itself with
 * the remote class through a listener adapter so the class can call back into it, and a class
 * found deleted invalidates its former fathers and terminates its node.
 */
package org.velnevio.dcts.promot.browser;

import CyneTor.ClassListenerHelper;
import CyneTor.ClassListenerOperations;
import CyneTor.ExBadArg;
import CyneTor.ExCompound;
import CyneTor.ExFile;
import CyneTor.ExInvalidArg;
import CyneTor.ExLisp;
import CyneTor.ExLocked;
import CyneTor.ExMissingArg;
import CyneTor.ExMissingClass;
import CyneTor.ExSyntax;
import CyneTor.Ident;
import CyneTor.Lock;
import CyneTor.ModuleClassProxy;
import CyneTor.PromotClassProxy;
import CyneTor.TerminalClassProxy;
import CyneTor.classInfo;

import java.io.PrintWriter;

import javax.swing.event.EventListenerList;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.corba.ClassListenerAdapter;
import org.velnevio.dcts.promot.util.D;
import org.velnevio.dcts.promot.util.DeferredUpdate;
import org.velnevio.dcts.promot.util.DeferredWorker;
import org.velnevio.dcts.promot.util.Mutex;
import org.velnevio.dcts.promot.util.PromotClassListener;
import org.velnevio.dcts.promot.util.PromotVector;
import org.velnevio.dcts.promot.util.Terminatable;
import org.omg.CORBA.SystemException;

public class PromotTreeNode implements ClassListenerOperations,Terminatable,DeferredWorker 
{	
	/**
	 * Info from the last update(); null until the first update runs. getIcon() and forceUpdate()
	 * read it without validating, so they rely on an earlier call having filled it.
	 */
	private  classInfo ClassInfo;
	private  PromotClassProxy pclass;
	/**
	 * Held while update() refreshes the node; isUpdating() reports it, and update() returns at
	 * once when lockOrWait() fails.
	 */
	private  Mutex updateLock;
	/**
	 * False until an update completes and again after reallyInvalidateClass(); validate() tests
	 * it.
	 */
	private  boolean valid;
	private  EventListenerList Listeners;
	/**
	 * Rebuilt by each update of a live class, with one entry per element of ClassInfo.children.
	 */
	private  PromotTreeNode subclasses[];
	/**
	 * Rebuilt alongside subclasses from ClassInfo.fathers; a deleted class keeps the array from
	 * its last live update.
	 */
	private  PromotTreeNode superclasses[];
	 /**
	  * True until the first update finishes, so that update sends no change event; reset() sets it
	  * again.
	  */
	 private boolean initial; 
	protected Integer id;	
	 int refCount;
	protected ClassListenerAdapter cla;

public PromotTreeNode(String ClassName) {
		this(getClassProxyByName(ClassName));
	}
	
	/**
	 * On a lookup error it shows an error box and returns null, which yields a node without a
	 * class, for which getChildCount() reports 0.
	 */
	private static PromotClassProxy getClassProxyByName(String ClassName) {
		PromotClassProxy ret = null;
		try {
			ret = Promot.getPromotClass(ClassName);
		} catch (ExLisp el) {
			PromotUI.openErrorBox(el);
		} catch (ExMissingClass el) {
			PromotUI.openErrorBox(el);
		}
		return ret;
	}
	
	/**
	 * Only stores the proxy and registers the listener; class info is fetched lazily on the first
	 * validate().
	 */
	public PromotTreeNode(PromotClassProxy aPromotClass) {
		try {
			pclass = aPromotClass;
			valid=false;
			initial=true;
			updateLock=new Mutex();
			Listeners = new EventListenerList();
			cla = new ClassListenerAdapter(this);
			// terminate() and reset() remove this registration again.
			if (pclass != null) pclass.addClassListener(cla._this());
		} catch (ExLisp el) {
			PromotUI.openErrorBox(el);
		}

	}
	
	public String getName() {
		validate();
		return ClassInfo.name;
	}
	
	public String getDocumentation() {
		validate();
		return ClassInfo.documentation;
	}
	
	public String toString() {
		return getName();
	}
	
	public String getMdlCommand() throws ExLisp {
		return pclass.getMdlCommand();
	}
	
	public String getIcon() {
		return(ClassInfo.icon);
	}
	
	public void writeTo(PrintWriter output) throws ExLisp {	
		output.write(getMdlCommand());
	}
	
	public void setMdlCommand(String Command,Lock lock) throws ExLisp,ExSyntax,ExBadArg,ExInvalidArg,ExMissingArg,ExCompound,ExLocked,ExFile {
		pclass.setMdlCommand(Command,lock);
	}
	
	public int getChildCount() {
		// A node without a class reports no children and skips validate().
		if (pclass==null) return 0;
		validate();
		return ClassInfo.children.length;
	}
	
	public PromotTreeNode getChildAt(int index) {
		validate();
		// index must be below getChildCount().
		return subclasses[index];
	}
	
	public int getIndexOfChild(PromotTreeNode child) {
		validate();
		// Compares references, not equality, and returns -1 when the node is not a direct child.
		for (int i=0;i <getChildCount();i++) {
			if (child==subclasses[i]) {
				return i;
			}
		}
		return -1;
	}
	
	public boolean isInternal() {
		validate();
		return ClassInfo.internal;
	}
	
	public boolean isAbstract() {
		validate();
		return ClassInfo.abstracted;
	}
	
	public boolean isDeleted() {
		validate();
		return ClassInfo.invisible;
	}
	
	public int getFatherCount() {
		validate();
		return ClassInfo.fathers.length;
	}
	
	public PromotTreeNode getFatherAt(int index) {
		validate();
		return superclasses[index];
	}
	
	public boolean isAncestorOf(PromotClassProxy descendant) {
		// Resolves the proxy to its node and asks the descendant side.
		return isAncestorOf(Promot.getPromotTreeNode(descendant));
	}
	
	public boolean isAncestorOf(PromotTreeNode descendant) {
		validate();
		return descendant.isDescendantOf(this);
	}
	
	public boolean isDescendantOf(PromotClassProxy ancestor) {
		return isDescendantOf(Promot.getPromotTreeNode(ancestor));
	}
	
	/**
	 * Walks the fathers depth first: with C under B under A, C.isDescendantOf(A) asks B, which
	 * asks A and matches the identity test. Each node on the way validates itself first.
	 */
	public boolean isDescendantOf(PromotTreeNode ancestor) {
		validate();
		if (ancestor == this) return true; // same node
		else for (int i = 0; i<superclasses.length; i++)
			if (superclasses[i].isDescendantOf(ancestor))
				return true;
		return false;
	}

	// updates the node if it has been invalidated
	public void validate() {
		if (!valid) {
			update();
		}
	}
	
	/**
	 * Required by DeferredWorker; does nothing here.
	 */
	public void doDeferredWork() {
	}
	
	/**
	 * The invalidation itself runs later on Promot's async update queue, through the
	 * DeferredUpdate below.
	 */
	public void invalidateClass() {
		Promot.scheduleAsyncUpdate(new DeferredUpdate(this) {
			public void perform() {
				((PromotTreeNode)getSource()).reallyInvalidateClass();
			}
		});
	}
	
	//sets class to invalid cause its been changed
	// Not synchronized: the listeners validate, and update() takes the update lock before the
	// node's monitor, so holding the monitor here could deadlock with an update under way.
	public void reallyInvalidateClass() {
		// Once Promot is terminating, nodes are no longer invalidated or reported.
		if (Promot.isTerminating()) return;
		valid=false;
		Object[] listeners = Listeners.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length-2; i>=0; i-=2) {
			Object listener = listeners[i+1];
			if (PromotClassListener.class.isInstance(listener)) {
				((PromotClassListener)listener).invalidateClass(this);
				}
			}
	}
	
		
	/**
	 * Fires classChanged only when some slot in either vector still holds a child; vectors whose
	 * slots were all nulled out count as no change.
	 */
	private void propagateChanges(PromotVector DeletedChilds, PromotVector AddedChilds) {
		// Guaranteed to return a non-null array
		Object[] listeners = Listeners.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length-2; i>=0; i-=2) {
			if (listeners[i] == PromotClassListener.class) {
				if ((DeletedChilds.nonNullObjectCount() > 0) || (AddedChilds.nonNullObjectCount() > 0)) {
					try {
						((PromotClassListener)listeners[i+1]).classChanged(new PromotTreeNodeEvent(this,DeletedChilds,AddedChilds));
					} 
					catch (ArrayIndexOutOfBoundsException aie) {
						// An index error inside one listener is printed, and the remaining
						// listeners are still notified.
						System.err.println(aie);
					}
				}
			}
		}
	}
	
	/**
	 * Skips a listener that is already registered, compared by identity, so adding it twice still
	 * gives one event per change.
	 */
	public void addPromotClassListener(PromotClassListener Updater) {
		Object[] listeners = Listeners.getListenerList();
		// Process the listeners last to first, testing
		// whether the object is already in the list
		for (int i = listeners.length-2; i>=0; i-=2) {
			if (listeners[i]==PromotClassListener.class) 
				if (listeners[i+1]==Updater)
					return; //already in the list
		}	
		Listeners.add(PromotClassListener.class,Updater);
	}
	
	public void removePromotClassListener(PromotClassListener Updater) {
		Listeners.remove(PromotClassListener.class,Updater);
	}
	
	// terminate this class in all respects
	public void terminate() throws ExLisp {
		// Keeps the proxy so it can be handed to deletePromotClass after pclass is cleared under
		// the monitor that update() also takes.
		PromotClassProxy pc = pclass; 
		// A null or no longer existing class skips the work, so a second call does nothing.
		if (pclass!=null && !pclass._non_existent()) {
			pclass.removeClassListener(cla._this());
			synchronized (this) {
				pclass=null;
			    Promot.deletePromotClass(pc);
			}
		}
	}
	
	public PromotClassProxy getPromotClass() {
		return pclass;
	}
	
	public PromotTreeNode[] getAllDependencies() throws ExLisp {
		PromotClassProxy[] depClasses = pclass.getAllDependencies();
		PromotTreeNode[] ret = new PromotTreeNode[depClasses.length];
		for(int i=0; i<depClasses.length;i++) {
			ret[i] = Promot.getPromotTreeNode(depClasses[i]);
		}
		return ret; 
	}
	
	/**
	 * Asks the remote class to delete itself unless it is already marked deleted; a CORBA system
	 * failure is printed, then validate() refreshes only if the node was invalidated meanwhile.
	 */
	public synchronized void delete() throws ExLisp,ExLocked {
		validate();
		if (!isDeleted() && pclass != null) {
			try {
				pclass.delete();
			} catch (SystemException es) {
				System.err.println(es.getLocalizedMessage());
				validate();
			}
		}
	} 
	
	public boolean isModule() {
		// Decided by the proxy's type; a node without a class is neither module nor terminal.
		return ModuleClassProxy.class.isInstance(pclass);
	}
	
	public boolean isTerminal() {
		return TerminalClassProxy.class.isInstance(pclass);
	}
	
	public boolean isLocked() {
		if(pclass==null) return false;
		try {
			return pclass.isLocked();
		} catch (ExLisp el) {
			PromotUI.openErrorBox(el);
			return false;
		}
    }

	public void emacsEditSource(Lock lock) throws ExLisp {
		pclass.emacsEditSource(lock);
	}
	
	public boolean isUpdating() {
		return updateLock.isLocked();
	}
	
	public boolean isValid() {
		return valid;
	}
	
	public  boolean forceUpdate() throws ExLisp{				
		// Refreshes only when the class's definition time differs from the cached one.
		if (ClassInfo.defTime != pclass.defTime()){
			update();
			return(true);
		} else {
			return(false);
		}
	}
	
	public void update() {
		PromotVector DeletedChilds=null;
		PromotVector AddedChilds=null;
		try {
			boolean deleted;
			// Stays empty unless the class turns out deleted, so the father loop below does
			// nothing for live classes.
			PromotTreeNode updateFathers[] = new PromotTreeNode[0];			
			try {
				if (!updateLock.lockOrWait()) return;
				synchronized (this) {
					// A vanished class drops its proxy and marks the cached info internal and
					// invisible, which isDeleted() then reports.
					if (pclass == null || pclass._non_existent()) {
						pclass=null;
						D.ebug("No class bail out");
						ClassInfo.internal=true;
						ClassInfo.invisible=true;
						return; 
					} 		
					ClassInfo = pclass.getClassInfo();
				}
				// Every old child starts as a deletion candidate and survivors are nulled out
				// below. Example: old [A,B], new [B,C]: deleted becomes [A,null] and C is set at
				// index 1 of the added vector.
				DeletedChilds=new PromotVector(subclasses);
				AddedChilds=new PromotVector();

				//update attributes
				deleted=ClassInfo.invisible;
				// A deleted class only gets the internal flag and keeps its old child and father
				// arrays.
				if (deleted) {
					//reset disabled class
					ClassInfo.internal=true;
				} else {
					//code for existing classes
					PromotClassProxy SubclassProxies[] = ClassInfo.children;
					subclasses = new PromotTreeNode[ClassInfo.children.length];
					AddedChilds.ensureCapacity(subclasses.length);
					for (int i=0;i<subclasses.length;i++) {
						subclasses[i]=Promot.getPromotTreeNode(SubclassProxies[i]);
						if (DeletedChilds.contains(subclasses[i]))
							DeletedChilds.replace(subclasses[i],null);
						else
							AddedChilds.set(i,subclasses[i]);
					}
					PromotClassProxy SuperClassProxies[]=ClassInfo.fathers;
					superclasses = new PromotTreeNode[ClassInfo.fathers.length];
					for (int i=0;i<superclasses.length;i++) {
						superclasses[i]=Promot.getPromotTreeNode(SuperClassProxies[i]);
					}
				}
				// Set even for a deleted class, so isDeleted() below reads the freshly fetched
				// info without another update.
				valid=true;
				// Fathers are copied while the lock is still held, so the loop below uses the list
				// as it stood in this update.
				if (deleted && (superclasses != null)) {
					updateFathers = new PromotTreeNode[superclasses.length];
					System.arraycopy(superclasses,0,updateFathers,0,superclasses.length);
				}
			} finally { updateLock.release();}


			//we don't notify about changes during the first update.
			if (!initial) {
				// The first update only fills the node; later ones report child changes to
				// listeners.
				propagateChanges(DeletedChilds,AddedChilds);
			} else {
				initial=false;
			}

			if (isDeleted()) {
				// Each former father is invalidated so it refetches its info, then this node
				// terminates.
				for(int i=0;i<updateFathers.length;i++) {
					updateFathers[i].invalidateClass();
				}
				terminate();
			}
		} catch (ExLisp el) {
			// Errors are shown asynchronously and also printed.
			PromotUI.openErrorBoxAsync(el);
			
			System.err.println(el.Message);
		} catch (SystemException es) {
			PromotUI.openErrorBoxAsync(es);
		}
	}

	public Lock getLock(int timeOut, Lock oldLock) throws ExLisp, ExLocked {
		int oldId =0;
		// Without an old lock, id 0 is passed to the remote call.
		if (oldLock!=null) {
			oldId = oldLock.id;
		} 
		return pclass.getLock(timeOut,oldId);
	}

    public void unLock(Lock lock) throws ExLisp {
		pclass.unLock(lock);
    }

	public void reset() {
		reset(false);
	}

	/**
	 * Rebinds the node to whatever class now carries its name and reruns update() as a first
	 * update, so no change event is sent. A node that never loaded info, or whose name no longer
	 * resolves, is terminated instead.
	 */
	public void reset(boolean hard) {
		try {
			// Clearing the children first means the following update finds nothing to delete.
			subclasses = new PromotTreeNode[0];
			PromotClassProxy aClass = null;
			if (ClassInfo == null) {
				try {
					if (pclass != null) Promot.deletePromotClass(pclass);
					terminate();
					return;
				} catch (SystemException e) {
					System.err.println(e);
					return;
				}
			}
			try {
				aClass = Promot.getPromotClass (ClassInfo.name);
			}
			catch (ExMissingClass e) {
				terminate();
				return;
			}
			if (aClass != pclass) {
				// class was redefined
				try {
					Promot.deletePromotClass(pclass);
					// A hard reset leaves the old listener registration in place and only deletes
					// the old class from Promot.
					if (!hard) pclass.removeClassListener(cla._this());
				} catch (ExLisp e) {
					System.err.println(e);
				}
				catch (SystemException e) {
					System.err.println(e);
				}
				pclass = aClass;
				pclass.addClassListener(cla._this());
			}
			valid = false;
			initial = true;
			update();
			} catch (ExLisp e) { System.err.println(e); }
	}
	
	
	/**
	 * Logs the call and returns 0 for every node.
	 */
	public int getIdentity() {
		D.ebug("getIdentity called on PTN "+getName());
		return 0;
	}



	public void free() {
	}

	public void hold() {
	}

	/**
	 * Nonzero only while isEquivalent() runs; getChallenge() returns 0 at other times.
	 */
	private int challenge = 0;

	/**
	 * Takes a fresh challenge from Promot and treats other as equivalent only if it reports that
	 * same value while this node holds it. Synchronized so the value is set, compared and cleared
	 * as one step.
	 */
	synchronized public boolean isEquivalent(Ident other) {
		challenge = Promot.getChallenge();
		boolean ret=false;
		if (other.getChallenge() == challenge) {
			ret = true;
		}
		challenge = 0;
		return(ret);
	}

	public String classId() {
		return ClassListenerHelper.id();
	}

	public int getChallenge() {
		return challenge;
	}

	public boolean isModified() {
		try {
		    return pclass.isModified();
		} catch (ExLisp e) {
		    // A Lisp error is printed with its stack trace and reported as not modified.
		    e.getLocalizedMessage(); e.printStackTrace();
		    return false;
		}
	}

	public boolean isModel() {
		validate();
	    return ClassInfo.model;
	}

}
