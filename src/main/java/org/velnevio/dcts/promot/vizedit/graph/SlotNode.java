/*
 * Base graph node for a model slot, keyed by an integer identity and tied to one ModuleGraphModel.
 * Model writes from setIsAClass and figure disposal run inside graph-model transactions that are
 * ended in finally blocks, so an exception still closes them. Disposal runs in two steps: dispose
 * drops the slot's variable info and hands the node to the graph model, and disposeNode tears down
 * edges and ports and releases the local ident through terminate. Renames go through
 * parameterUpdate, which edits variable names for the caller to store back.
 */
package org.velnevio.dcts.promot.vizedit.graph;

import CyneTor.ExCompound;
import CyneTor.ExInvalidModel;
import CyneTor.ExLisp;
import CyneTor.Ident;
import CyneTor.ModuleClassProxy;
import CyneTor.PromotClassProxy;
import CyneTor.PromotSlotProxy;
import CyneTor.variableInfo;

import java.beans.PropertyChangeListener;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.util.D;
import org.velnevio.dcts.promot.util.DeferredUpdate;
import org.velnevio.dcts.promot.util.DeferredWorker;
import org.velnevio.dcts.promot.util.Terminatable;
import org.velnevio.dcts.promot.vizedit.presentation.FigSlotNode;
import org.tigris.gef.base.Globals;
import org.tigris.gef.graph.presentation.NetEdge;
import org.tigris.gef.graph.presentation.NetPort;

////////////////////////////////////////////////////////////////
///             abstract base class for variables             ///
////////////////////////////////////////////////////////////////
public abstract class SlotNode extends Node implements Terminatable, DeferredWorker {
	private static final long serialVersionUID = 5978915413665195042L;
	protected boolean      disposed = false;
	public Integer         identity;             
	protected ModuleGraphModel gm;

	public SlotNode(ModuleGraphModel aGm, Integer aId) {
		this(aGm, aId, 0L);
	}

	public SlotNode(ModuleGraphModel aGm, Integer aIdentity, long aDefTime) {
		identity = aIdentity;	 		 
		gm = aGm;
	}

	public void initialize(Hashtable args) { D.ebug("initialize not implemented"); }
	public abstract String getIsAName();
	public void setIsAClass(PromotClassProxy aClass)
		throws ExLisp, ExCompound, ExInvalidModel {

			int trans = gm.startTransaction();
			try {
				// The model is changed while holding this node's lock, so the synchronized dispose
				// cannot run at the same time.
				synchronized(this) {
					this.getModel().setIsAClass(aClass);
				}
			} finally {
				gm.endTransaction(trans);
			}
	}

	public String getDocumentation() { return ""; }
	public int getIdentity() { return identity; }
	
	public abstract String getName();
	public abstract boolean isDirect();
	public abstract boolean isWeak();

	public boolean getIsIgnoredInExport(){
		// Once disposed, this answers false without asking the variable info, because dispose()
		// removes this node's entry there. A node without a graph (a palette picture) has none.
		if (!this.isDisposed() && gm != null) {
			return this.gm.getVariableInfo().getIsIgnored(getName());
		} else {
			return false;
		}
	}
	
	/**
	 * Renews the variable info for this node.
	 */
	public void renewSlotVariableInfo(){
		gm.getVariableInfo().renewSlotVariableInfo(this);
	}
	
	public abstract PromotSlotProxy getModel();
	public abstract PromotClassProxy getModelClass();
	public String getId() { return getName(); }
	public abstract SlotNode setName(String newName);

	/**
	 * Releases the locally cached ident for this slot's identity, if there is one; TerminalNode
	 * overrides this to release its port's ident instead.
	 */
	public void terminate() {
		Ident model = Promot.getLocalIdent(this.getIdentity());
		if (model != null)
			model._release();
	}

	public String toString() {
		return super.toString()+" "+getName();
	}

	public void disposeFig(FigSlotNode f) {
		int trans = -1;
		try {
			trans = gm.startTransaction();
			synchronized (gm) {
				f.doDispose();
			}
		} finally {
			gm.endTransaction(trans);
		}
	}

	public void disposeNode() {
		// Set first, so isDisposed and getIsIgnoredInExport already treat the node as gone while
		// its edges are being disposed.
		disposed = true;
		for (Iterator ports = getPorts().iterator(); ports.hasNext();) {
			TerminalPort port = (TerminalPort)ports.next();
			// Edges are walked over a copy, because disposing an edge can change the port's own
			// edge list during the loop; only edges that still name this port as source or
			// destination are disposed.
			for (Iterator eit = (new Vector(port.getEdges())).iterator(); eit.hasNext();) {
				NetEdge e = (NetEdge)eit.next();
				if (e != null && (e.getSourcePort() == port || e.getDestPort() == port)){
					e.dispose();
				}
			}
			// Any edge still listed on the port gets the end that points at this port set to null.
			port.disconnectAll();
		}
		super.dispose();
		terminate();
	}
	
	/**
	 * Only the first call on a live node acts; the variable info entry is removed by name before
	 * the node is handed to the graph model.
	 */
	public synchronized void dispose() {
		if (!disposed) {
			gm.getVariableInfo().removeVariableInfo(getName());
			gm.disposeNode(this);
		}
	}

	public boolean isDisposed() { return disposed; }

	public void addPropertyChangeListener(PropertyChangeListener p) {
		Globals.addPropertyChangeListener(this, p);
	}

	public void removePropertyChangeListener(PropertyChangeListener p) {
		Globals.removePropertyChangeListener(this, p);		
	}

	/**
	 * The overloads box primitive values and pass them to the shared Globals property-change
	 * support, keyed by this node.
	 */
	protected void firePropChange(String propName, int oldV, int newV) {
		firePropChange(propName, new Integer(oldV), new Integer(newV));
	}

	protected void firePropChange(String propName, boolean oldV, boolean newV) {
		firePropChange(propName, 
			new Boolean(oldV),
			new Boolean(newV));
	}

	protected void firePropChange(String propName, Object oldV, Object newV) {
		Globals.firePropChange(this, propName, oldV, newV);
	}

	public abstract void doDeferredWork();
	/**
	 * Queues a DeferredUpdate wrapping this node on the graph model rather than writing geometry
	 * at once.
	 */
	public void asyncWriteGeometry() {
		gm.scheduleUpdate(new DeferredUpdate(this));
	}

	public abstract String getIcon();

	/**
	 * Fetches the variables for the slot, renames those whose first name element equals oldName
	 * ignoring case, then clears the slot's parameters and returns the edited array for the caller
	 * to store. Example: oldName "in", newName "out" turns [IN, conc] into [out, conc], while
	 * [inflow, conc] stays unchanged because only whole first elements are compared.
	 */
	public variableInfo[] parameterUpdate(ModuleClassProxy mcp, PromotSlotProxy model, String oldName, String newName) throws ExLisp {
		D.ebug("parameter update: oldName: "+oldName+" newName: "+newName+" name from model: "+model.getName());
		variableInfo[] variables = mcp.getVariablesFor(-1, model);				
		for (variableInfo info : variables) {
			String[] elements = info.name.elements;
			if (elements[0].equalsIgnoreCase(oldName)) {
				// rename variables whose first name element is the old slot name
				elements[0] = newName;
			} 
		}
		model.clearParameters();

		return variables;
	}
}
