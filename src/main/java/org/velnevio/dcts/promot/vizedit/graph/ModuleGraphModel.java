/*
 * Mirrors a module class held by the Promot back end as a GEF graph: submodules, terminals and
 * links become ModuleNode, TerminalNode and LinkProxy objects keyed by their back-end integer
 * identity. setModel registers a class listener and runs load, which reads size, modules,
 * terminals and links from geometry info and then drops every previously known node that no loader
 * saw again. A change notification arrives through invalidateClass and queues a DeferredUpdate;
 * the updater then calls doDeferredWork and reLoad, which reloads only when the model's definition
 * time is newer and waits while a transaction is open. Editing methods open a transaction, change
 * the back-end model, mirror the change locally and fire graph events, and those events also clear
 * the cached node and edge vectors.
 */
package org.velnevio.dcts.promot.vizedit.graph;

import CyneTor.ClassListenerHelper;
import CyneTor.ClassListenerOperations;
import CyneTor.ExCompound;
import CyneTor.ExLisp;
import CyneTor.ExMissingClass;
import CyneTor.ExMissingPart;
import CyneTor.Ident;
import CyneTor.LinkSlotProxy;
import CyneTor.LinkSlotProxyHelper;
import CyneTor.ModuleClassProxy;
import CyneTor.ModuleSlotProxy;
import CyneTor.ModuleSlotProxyHelper;
import CyneTor.PromotClassProxy;
import CyneTor.PromotSlotProxy;
import CyneTor.TerminalClassProxy;
import CyneTor.TerminalClassProxyHelper;
import CyneTor.TerminalSlotProxy;
import CyneTor.TerminalSlotProxyHelper;
import CyneTor.edge;
import CyneTor.linkGeomInfo;
import CyneTor.moduleGeomInfo;
import CyneTor.node;
import CyneTor.terminalGeomInfo;
import CyneTor.variableInfo;

import java.awt.Dimension;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.event.ChangeEvent;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.browser.PromotTreeNode;
import org.velnevio.dcts.promot.corba.ClassListenerAdapter;
import org.velnevio.dcts.promot.util.AsyncUpdater;
import org.velnevio.dcts.promot.util.D;
import org.velnevio.dcts.promot.util.DeferredUpdate;
import org.velnevio.dcts.promot.util.DeferredWorker;
import org.velnevio.dcts.promot.util.PromotVector;
import org.velnevio.dcts.promot.util.Terminatable;
import org.velnevio.dcts.promot.util.WorkerThread;
import org.velnevio.dcts.promot.vizedit.Editor;
import org.velnevio.dcts.promot.vizedit.EditorStatusBar;
import org.velnevio.dcts.promot.vizedit.ModuleSizeListener;
import org.velnevio.dcts.promot.vizedit.cmds.CmdInsertLinkNodeInLinkEdge;
import org.velnevio.dcts.promot.vizedit.presentation.FigLinkEdge;
import org.omg.CORBA.UserException;
import org.tigris.gef.base.Globals;
import org.tigris.gef.base.Layer;
import org.tigris.gef.graph.GraphEvent;
import org.tigris.gef.graph.GraphListener;
import org.tigris.gef.graph.presentation.DefaultGraphModel;
import org.tigris.gef.graph.presentation.NetEdge;
import org.tigris.gef.graph.presentation.NetNode;
import org.tigris.gef.graph.presentation.NetPort;

/**
 * Graph model for a module class
 */
public class ModuleGraphModel extends DefaultGraphModel implements
		ClassListenerOperations, DeferredWorker {

	private static final long serialVersionUID = -8110473336188262765L;
	/**
	 * Mode for load and loadModules in which every already-known submodule node is refreshed from
	 * the newly fetched geometry.
	 */
	private static int ALL_MODULES = 0;

	/**
	 * Mode in which loadModules still adds new submodules but refreshes only those known
	 * submodules that are queued in modules_to_update, removing each one from that queue as it is
	 * refreshed.
	 */
	private static int PART_OF_MODULES = 1;

	/**
	 * True while load or reLoad is running; isLoading reports it to other classes.
	 */
	private boolean loading = false;
	/**
	 * Set to true only while addWeakTerminal creates the node for a newly propagated terminal, and
	 * reset in its finally block.
	 */
	public boolean loadingPropagate = false;
	/**
	 * Created on the first scheduleUpdate call; sync flushes it and terminate halts it.
	 */
	private AsyncUpdater updater = null;

	/**
	 * Registered with the back-end class through cla._this() in setModel, and removed again before
	 * a model switch and in terminate.
	 */
	private ClassListenerAdapter cla = new ClassListenerAdapter(this);

	/**
	 * Filled again by getSubmoduleGeoms on each load, in the same order as the geometry array it
	 * returns.
	 */
	private ModuleSlotProxy moduleProxies[] = new ModuleSlotProxy[0];

	/**
	 * The maps below are all keyed by back-end identity integers; setupStorage replaces each of
	 * them with an empty table.
	 */
	private Hashtable<Integer ,ModuleNode> modules;
	private Hashtable<Integer, ModuleNode> modules_to_update;
	/**
	 * terminalEdges holds propagation edges under the identity of their outer terminal, not the
	 * identity of the edge.
	 */
	private Hashtable<Integer, TerminalNode> terminals;
	private Hashtable<Integer, LinkProxy> linkProxies;
	private Hashtable<Integer, TerminalEdge> terminalEdges;
	/**
	 * moduleClasses gets an entry for every added module, falling back to the generic "module"
	 * class; terminalClasses may lack an entry when the class lookup fails.
	 */
	private Hashtable<Integer, ModuleClassProxy> moduleClasses;
	private Hashtable<Integer, TerminalClassProxy> terminalClasses;
	private ModuleClassProxy model;

	/**
	 * Snapshot of the class geometry. reLoad compares its defTime with the model's, and setSize
	 * writes width and height into it.
	 */
	public moduleGeomInfo geomInfo;

	/**
	 * Holds both GraphListener and ModuleSizeListener objects in one list; each fire method picks
	 * out only the type it serves.
	 */
	private Vector<Object> listeners;

	/**
	 * Stays null until loadSize first runs; it then holds the geometry size or the 300 by 300
	 * default.
	 */
	private Dimension size;

	/**
	 * Identities of nodes that existed before the current load. Loaders remove each identity they
	 * see again, and disposeNodes removes whatever is left.
	 */
	private PromotVector disposedNodes = new PromotVector();
	
	/**
	 * Transaction depth: 0 means no transaction is open, and any value above 0 makes reLoad
	 * postpone itself.
	 */
	protected int transaction = 0;
	private Editor editor = null;
	
	private InfoVariables infoV = null;
	
	/**
	 * Starts with empty storage and no model; a later setModel call loads the graph.
	 */
	public ModuleGraphModel() {
		setupStorage();
	}

	public ModuleGraphModel(ModuleClassProxy aModel) {
		// Runs setupStorage first so that setModel finds empty maps to fill.
		this();
		setModel(aModel);
	}

	/**
	 * Clears every cache and map while keeping the model reference and the listeners.
	 * terminateParts calls this too, so the object can be loaded again after being terminated.
	 */
	private void setupStorage() {
		geomInfo = null;
		size = null;
		disposedNodes.removeAllElements();
		moduleProxies = new ModuleSlotProxy[0];
		modules = new Hashtable<Integer, ModuleNode>();
		modules_to_update = new Hashtable<Integer,ModuleNode>();
		moduleClasses = new Hashtable<Integer, ModuleClassProxy>();
		terminals = new Hashtable<Integer, TerminalNode>();
		terminalClasses = new Hashtable<Integer, TerminalClassProxy>();
		terminalEdges = new Hashtable<Integer, TerminalEdge>();
		linkProxies = new Hashtable<Integer, LinkProxy>();
		infoV = new InfoVariables();
	}

	/**
	 * Sets the model of this ModuleGraphModule
	 * 
	 * @param aModel
	 */
	public void setModel(ModuleClassProxy aModel) {
		// The model is assigned first, so the overload takes its removal branch and unregisters
		// the listener before registering it again.
		model = aModel;
		if (model != null) {
			try {
				setModel(model.getGeomInfo());
			} catch (ExLisp e) {
				PromotUI.openErrorBox(e);
			}
		}
	}

	/**
	 * Sets the moduleGeomInfo of this ModuleGraphModel
	 * 
	 * @param aGeomInfo
	 */
	public void setModel(moduleGeomInfo aGeomInfo) {
		try {
			// With a model already set, only its listener registration is renewed; otherwise the
			// class is looked up by the name stored in the geometry.
			if (model != null) {
				model.removeClassListener(cla._this());
			} else {
				model = (ModuleClassProxy) Promot
						.getPromotClass(aGeomInfo.className);
			}
			// No class could be resolved, so nothing is registered or loaded and geomInfo keeps
			// its old value.
			if (model == null)
				return;
			infoV.setVariableInfo(this);
			model.addClassListener(cla._this());
			geomInfo = aGeomInfo;
			// load clears the node and edge caches; the two getters that follow rebuild them at
			// once from the new maps.
			load(ALL_MODULES);
			this.getNodes();
			this.getEdges();
		} catch (ExLisp el) {
			PromotUI.openErrorBox(el);
		} catch (ExMissingClass e) {
			PromotUI.openErrorBox(e);
		}
	}

	public ModuleClassProxy getModel() {
		return model;
	}

	/**
	 * Set when reLoad is called during an open transaction; endTransaction with token 1 then
	 * queues a DeferredUpdate so the reload runs later.
	 */
	boolean reloadAtEndTransaction = false;

	public void reLoad() {
		if (Promot.isTerminating())
			return;
		if (geomInfo == null || model == null)
			return;
		// A reload in the middle of an edit would rebuild nodes while the edit is still changing
		// them, so it is postponed to the end of the transaction.
		if (inTransaction()) {
			reloadAtEndTransaction = true;
			return;
		}
		loading = true;
		reloadAtEndTransaction = false;
		EditorStatusBar sb = null;
		if (editor != null)
			sb = editor.getStatusBar();
		try {
			// Reloads only when the back end has a newer definition. For example, a stored defTime
			// of 5 against a model defTime of 7 fetches fresh geometry; equal times only set the
			// status bar back to IDLE.
			if (geomInfo.defTime < model.defTime()) {
				// Holds the same lock as load and the synchronized editing methods, so the
				// geometry fetch and the load run as one step.
				synchronized (this) {
					if (sb != null)
						sb.setStateEditor("RELOAD");
					geomInfo = model.getGeomInfo();
					load(ALL_MODULES);
				}
				D.ebug("load finished " + geomInfo.name + " defTime: "
						+ geomInfo.defTime);
			}
		} catch (ExLisp el) {
			PromotUI.openErrorBox(el);
		} finally {
			if (sb != null) {
				sb.setStateEditor("IDLE");
			}
			loading = false;
		}
	}

	public String getClassName() {
		// Returns the empty string while no geometry is loaded.
		if (geomInfo != null) {
			return geomInfo.className;
		}
		return "";
	}

	/**
	 * Cache of modules, terminals and link nodes; set to null whenever a load may change them, and
	 * on each node added or removed event, so the next getNodes call rebuilds it.
	 */
	protected PromotVector allNodes = null;

	@Override
	@SuppressWarnings("unchecked")
	public Vector<Node> getNodes() {
		// Builds modules first, then terminals, then the nodes of each link. The returned vector
		// is the cache itself, so after an invalidation callers must call this method again to see
		// changes.
		if (allNodes == null) {
			allNodes = new PromotVector(modules.elements());
			allNodes.addContent(terminals.elements());
			Enumeration<LinkProxy> links = linkProxies.elements();
			while (links.hasMoreElements()) {
				LinkProxy link = links.nextElement();
				allNodes.addContent(link.getNodes());
			}
		}
		return allNodes;
	}

	protected ArrayList<String> allNodeLabels = null;

	public ArrayList<String> getNodeLabels() {
		// Calls getNodes on each pass, which returns the cache without rebuilding it. Nodes that
		// are neither SlotNode nor LinkNode add no label, so the list can be shorter than the node
		// vector.
		allNodeLabels = new ArrayList<String>(getNodes().size());
		for (int i = 0; i < getNodes().size(); i++) {
			Node node = getNodes().elementAt(
					i);
			if (node instanceof SlotNode) {
				allNodeLabels.add(((SlotNode) node).getName());
			} else if (node instanceof LinkNode) {
				allNodeLabels.add(((LinkNode) node).getModel().getName());
			}
		}
		return allNodeLabels;
	}

	public ModuleNode getModule(String mName) throws ExLisp, ExMissingPart {
		// Returns null for a missing slot or for a slot of another kind; lookup errors reach the
		// caller, whereas getTerminal(String) shows them in an error box.
		PromotSlotProxy s = model.getSlot(mName);
		if (s != null && s._is_a(ModuleSlotProxyHelper.id())) {
			s = ModuleSlotProxyHelper.narrow(s);
			return getModule((ModuleSlotProxy) s);
		}
		return null;
	}

	/**
	 * Calls the getSlot method of the model and compares the returned PromotSlotProxy to null. <br><br>
	 * 
	 * Returns true if <code>mName</code> is a slot name of the model.
	 * 
	 * @param mName		the module to be checked for
	 * @return			true or false depending on whether or not the supplied module name exists
	 */
	public boolean hasModule(String mName) {
		PromotSlotProxy psp = null;
		try {
			psp = model.getSlot(mName);
		} catch (UserException e) {
			
		}
		// A lookup that throws leaves psp null, so a failing name counts as absent. Any kind of
		// slot counts as present, not only modules.
		if (psp == null) 
			return false;
		return true;
	}
	
	public ModuleNode getModule(ModuleSlotProxy aModule) {
		// Goes through the identity lookup, which creates the node on demand.
		return getModule(new Integer(aModule.getIdentity()));
	}

	public TerminalNode getTerminal(String tName) {
		PromotSlotProxy s = null;
		try {
			// Lookup errors are shown to the user and then give a null result.
			s = model.getSlot(tName);
		} catch (ExLisp e) {
			PromotUI.openErrorBox(e);
		} catch (ExMissingPart e) {
			PromotUI.openErrorBox(e);
		}
		if (s != null && s._is_a(TerminalSlotProxyHelper.id())) {
			s = TerminalSlotProxyHelper.narrow(s);
			return getTerminal((TerminalSlotProxy) s);
		}
		return null;
	}

	public TerminalNode getTerminal(TerminalSlotProxy aTerminal) {
		return getTerminal(new Integer(aTerminal
				.getIdentity()));
	}

	public TerminalEdge getTerminalEdge(String tName) {
		TerminalNode node = getTerminal(tName);
		// Looks the edge up by the terminal's identity, which is the key addPropagation uses; a
		// terminal without a propagation edge gives null.
		return terminalEdges.get(node.getIdentity());
	}

	public ModuleNode getModule(Integer modId) {
		// On a miss the node is created on demand when the identity resolves to a module slot;
		// that fires nodeAdded. Creation errors are shown asynchronously and the result stays
		// null.
		ModuleNode ret = modules.get(modId);
		if (ret == null) {
			Ident ret2 = Promot.getIdent(modId);
			if (ret2._is_a(ModuleSlotProxyHelper.id())) {
				try {
					ret = addModule((ModuleSlotProxy) Promot
							.reIdentify(ModuleSlotProxyHelper.narrow(ret2)),
							modId);
				} catch (ExMissingClass emc) {
					PromotUI.openErrorBoxAsync(emc);
				} catch (ExLisp el) {
					PromotUI.openErrorBoxAsync(el);
				}
			}
		}
		return ret;
	}

	public TerminalNode getTerminal(Integer termId) {
		// Same on-demand creation as getModule(Integer), for terminal slots.
		TerminalNode ret = terminals.get(termId);
		if (ret == null) {
			Ident ret2 = Promot.getIdent(termId);
			if (ret2._is_a(TerminalSlotProxyHelper.id())) {
				try {
					ret = addTerminal(
							(TerminalSlotProxy) Promot
									.reIdentify(TerminalSlotProxyHelper
											.narrow(ret2)), termId);
				} catch (ExLisp el) {
					PromotUI.openErrorBoxAsync(el);
				}
			}
		}
		return ret;
	}

	public LinkProxy getLink(String lName) {
		PromotSlotProxy s = null;
		try {
			s = model.getSlot(lName);
		} catch (ExLisp e) {
			PromotUI.openErrorBox(e);
		} catch (ExMissingPart e) {
			PromotUI.openErrorBox(e);
		}
		// Unlike modules and terminals, links are never created here; a link missing from
		// linkProxies gives null.
		if (s != null && s._is_a(LinkSlotProxyHelper.id())) {
			s = LinkSlotProxyHelper.narrow(s);
			return getLink((LinkSlotProxy) s);
		}
		return null;
	}

	public LinkProxy getLink(LinkSlotProxy l) {
		return getLink(new Integer(l.getIdentity()));
	}

	public LinkProxy getLink(Integer id) {
		// Only reads the map; links enter it only through addLink.
		return linkProxies.get(id);
	}

	/**
	 * Edge cache for terminal edges and link edges; null forces a rebuild. Each edge added or
	 * removed event clears it too.
	 */
	protected PromotVector allEdges = null;

	@Override
	@SuppressWarnings("unchecked")
	public Vector getEdges() {
		if (allEdges == null) {
			// Propagation edges of the terminals come first, then the edges of each link.
			allEdges = new PromotVector(terminalEdges.elements());
			Enumeration<LinkProxy> links = linkProxies.elements();
			while (links.hasMoreElements()) {
				allEdges.addContent(links.nextElement().getEdges());
			}
		}
		return allEdges;
	}

	public synchronized void setSize(Dimension newSize) {
		// An unchanged size causes no back-end call and no event.
		if (size != null && newSize.equals(size))
			return;
		// Starts at -1 so that endTransaction gets a token even if startTransaction never returns.
		int trans = -1;
		try {
			trans = startTransaction();
			model.setGeometrySize(newSize.width, newSize.height);
			geomInfo.width = newSize.width;
			geomInfo.height = newSize.height;
		} catch (ExLisp el) {
			PromotUI.openErrorBox(el);
		} finally {
			endTransaction(trans);
			// Runs even after an error. In that case geomInfo still holds the old values, so size
			// stays as it was and no event is fired.
			loadSize();
		}
	}

	public Dimension getSize() {
		return size;
	}

	private void loadSize() {
		if (geomInfo == null)
			return;
		Dimension oldSize = size;
		size = new Dimension(geomInfo.width, geomInfo.height);
		// A zero sum is taken to mean an unset size, so a 0 by 0 geometry becomes 300 by 300.
		if (size.width + size.height == 0) {
			size = new Dimension(300, 300);
		}
		// On the first load the old size counts as equal to the new one, so no size event is
		// fired.
		if (oldSize == null) {
			oldSize = size;
		}
		if (!size.equals(oldSize)) {
			fireSizeChanged();
		}
	}

	protected moduleGeomInfo[] getSubmoduleGeoms(int what) throws ExLisp {
		// Fetches every submodule slot of the model, stores the re-identified array in
		// moduleProxies and returns one geometry per slot in the same order. Without a model the
		// result is empty.
		if (model != null) {
			ModuleSlotProxy msps[] = null;
			msps = model.getModules();
			moduleProxies = (ModuleSlotProxy[]) Promot.reIdentify(msps);
			moduleGeomInfo[] geoms = new moduleGeomInfo[moduleProxies.length];
			for (int i = 0; i < moduleProxies.length; i++) {
				geoms[i] = moduleProxies[i].getGeomInfo();
			}
			return geoms;
		}
		return new moduleGeomInfo[0];
	}

	@SuppressWarnings("unchecked")
	private void loadModules(int what) throws ExLisp, ExMissingClass {
		// Every known module identity starts out as a candidate for disposal; identities found
		// again below are taken back off the list.
		disposedNodes.addContent(modules.keys());
		allNodes = null;
		moduleGeomInfo[] subModuleGeoms = getSubmoduleGeoms(what);
		for (int i = 0; i < subModuleGeoms.length; i++) {
			Integer id = new Integer(subModuleGeoms[i].id);
			// Checked once per submodule. On termination, terminate resets the storage and
			// ThreadDeath unwinds back to load.
			if (WorkerThread.currentIsTerminated()) {
				terminate();
				throw new ThreadDeath();
			}
			// removeElement returns false for an identity that was not known before, so a new node
			// is added; true means the node exists and stays.
			if (!disposedNodes.removeElement(id)) {
				addModule(subModuleGeoms[i], id);
			} else {
				if (what == ALL_MODULES) {
					ModuleNode n = modules.get(id);
					n.update(subModuleGeoms[i]);
				} else if ( what == PART_OF_MODULES){
					ModuleNode submod = modules_to_update.remove(id);
					if (submod != null) {
						submod.update(subModuleGeoms[i]);
					}
				}
			}
		}
	}

	protected void disposeNodes() throws ExLisp {
		// Runs after all loaders, so only identities that no loader saw again are still in the
		// list. Each one is removed through whichever map holds it.
		if (!disposedNodes.isEmpty()) {
			Enumeration<Integer> toDel = disposedNodes.elements();
			while (toDel.hasMoreElements()) {
				if (WorkerThread.currentIsTerminated()) {
					terminate();
					throw new ThreadDeath();
				}
				Integer id = toDel.nextElement();
				if (modules.containsKey(id)) {
					removeModule(id);
				} else if (terminals.containsKey(id)) {
					removeTerminal(id);
				} else if (linkProxies.containsKey(id)) {
					removeLink(id);
				}
			}
			// Emptied so the next load starts with a fresh candidate list.
			disposedNodes.removeAllElements();
		}
	}

	public ModuleNode addModule(ModuleSlotProxy aModule, Integer id)
			throws ExLisp, ExMissingClass {
		return addModule(aModule.getGeomInfo(), id);
	}

	public ModuleNode addModule(moduleGeomInfo aGeom, Integer id)
			throws ExLisp, ExMissingClass {
		// An existing node under the same identity is replaced in the map without a removal event.
		ModuleNode node = new ModuleNode(this, id, aGeom);
		modules.put(id, node);
		/* fall back to the generic "module" class if the node has no is-a class */
		ModuleClassProxy pcp = node
				.getIsAClass();
		// Both branches store a class, so getTreeNodeFor can find one for every module node.
		if (pcp == null) {
			pcp = (ModuleClassProxy) Promot.getPromotClass("module");
			moduleClasses.put(id, pcp);
		} else {
			moduleClasses.put(id, pcp);
		}
		fireNodeAdded(node);
		return node;
	}

	public synchronized ModuleNode addModule(ModuleClassProxy aModule)
			throws ExLisp, ExMissingClass {
		// Creates the submodule in the back end first and then mirrors it locally under the new
		// slot's identity.
		ModuleSlotProxy subMod = (ModuleSlotProxy) Promot.reIdentify(getModel().addModule(
				aModule));
		return addModule(subMod, new Integer(subMod.getIdentity()));
	}

	public synchronized void disposeNode(SlotNode aNode) {
		// The transaction keeps class-change notifications from reloading in the middle. The local
		// node is disposed before the back-end slot is deleted; the local variable model hides the
		// field.
		int trans = -1;
		try {
			trans = startTransaction();
			PromotSlotProxy model = aNode.getModel();
			aNode.disposeNode();
			model.delete();
		} catch (ExLisp el) {
			PromotUI.openErrorBox(el);
		} finally {
			endTransaction(trans);
		}
	}

	public void removeModule(ModuleNode aModule) {
		removeModule(aModule.getIdentity());
	}

	public void removeModule(int id) {
		removeModule(new Integer(id));
	}

	private void removeModule(Integer aId) {
		// The removal event fires before the node is disposed and dropped from the map, so
		// listeners still see it registered.
		SlotNode n = modules.get(aId);
		fireNodeRemoved(n);
		moduleClasses.remove(aId);
		n.disposeNode();
		modules.remove(aId);
	}

	private void loadTerminals() {
		// Uses the same candidate scheme as loadModules, but every known terminal is refreshed and
		// so is its propagation edge, if it has one.
		allNodes = null;
		allEdges = null;
		disposedNodes.addContent(terminals.keys());
		terminalGeomInfo subTerminalGeom[] = geomInfo.terminalGeom;

		for (int i = 0; i < subTerminalGeom.length; i++) {
			Integer id = new Integer(subTerminalGeom[i].id);
			if (!disposedNodes.removeElement(id)) {
				allNodes = null;
				addTerminal(subTerminalGeom[i], id);
			} else {
				TerminalNode n = terminals.get(id);
				n.update(subTerminalGeom[i]);
				if (terminalEdges.containsKey(id)) {
					((Edge) terminalEdges.get(id)).update();
				}
			}
		}
	}

	private TerminalEdge addPropagation(terminalGeomInfo tgi, Integer id) {
		// Draws an edge from the owner module's inner port, found through isEqToOwner and isEqTo,
		// to the terminal's own port. The terminal node must already be in terminals, which is why
		// addTerminal stores it first.
		if (id == null)
			id = new Integer(tgi.id);
		TerminalNode node = terminals.get(id);
		ModuleNode ownerModule = modules.get(new Integer(
				tgi.isEqToOwner));
		TerminalEdge te = null;
		// A missing owner module or inner port leads to the error box below and a null result.
		if (ownerModule != null) {
			InternalTerminalPort innerPort = ownerModule
					.getPort(new Integer(tgi.isEqTo));
			if (innerPort != null) {
				te = new TerminalEdge(this, innerPort, node.getPort());
				terminalEdges.put(id, te);
				fireEdgeAdded(te);
				return te;
			}
		}
		/* the internal terminal may not be present any more */
		PromotUI
				.openErrorBox("Propagation of Terminal `" + tgi.name + "' can not be displayed.\n"
								+ "The internal Terminal was not found.");
		return null;
	}

	private TerminalNode addTerminal(terminalGeomInfo tgi, Integer id) {
		if (id == null)
			id = new Integer(tgi.id);
		// The node goes into the map before addPropagation runs, because that method reads it
		// back.
		TerminalNode node = new TerminalNode(this, id, tgi);
		terminals.put(id, node);
		try {
			// A failed class lookup is only printed; the node is still added, and getTreeNodeFor
			// then returns null for it.
			terminalClasses.put(id, TerminalClassProxyHelper.narrow(Promot
					.getPromotClass(tgi.className)));
		} catch (ExMissingClass e) {
			System.err.println(e);
		} catch (ExLisp e) {
			System.err.println(e);
		}
		fireNodeAdded(node);
		// Only terminals whose geometry is marked weak get a propagation edge.
		if (tgi.weak) {
			addPropagation(tgi, id);
		}
		return node;
	}

	private TerminalNode addTerminal(TerminalSlotProxy aTerm, Integer id)
			throws ExLisp {
		terminalGeomInfo tgi = aTerm.getGeomInfo();
		if (id == null)
			id = new Integer(tgi.id);
		return addTerminal(tgi, id);
	}

	public synchronized TerminalNode addTerminal(TerminalClassProxy aTerm)
			throws ExLisp {
		int trans = -1;
		TerminalNode node = null;
		try {
			// A null identity makes the next overload take it from the new terminal's geometry.
			trans = startTransaction();
			node = addTerminal((TerminalSlotProxy) Promot
					.reIdentify(getModel().addTerminal(aTerm)), null);
		} finally {
			endTransaction(trans);
		}
		return node;
	}

	public synchronized TerminalNode addWeakTerminal(ModuleNode mod,
			TerminalPort port, String side, float pos) throws ExLisp, ExCompound {
		TerminalNode node = addWeakTerminal(mod, port);
		// Side and position are applied after the propagated terminal and its node exist.
		node.setGeometryParameters(side, pos);
		return node;
	}

	public synchronized TerminalNode addWeakTerminal(ModuleNode mod,
			TerminalPort port) throws ExLisp {
		int trans = -1;
		TerminalNode node = null;
		try {
			// Creates the propagation in the back end and mirrors it with addTerminal; the
			// geometry is weak only if the back end marks it so.
			trans = startTransaction();
			TerminalSlotProxy tsp = (TerminalSlotProxy) Promot
					.reIdentify(getModel().propagateTerminal(mod.getModel(),
							port.getModel()));
			terminalGeomInfo tgi = tsp.getGeomInfo();
			Integer id = new Integer(tgi.id);
			loadingPropagate = true;
			node = addTerminal(tgi, id);
		} finally {
			loadingPropagate = false;
			endTransaction(trans);
		}
		return node;
	}

	public void removeTerminal(TerminalNode aTerm) {
		removeTerminal(aTerm.getIdentity());
	}

	private void removeTerminal(int id) {
		removeTerminal(new Integer(id));
	}

	private void removeTerminal(Integer id) {
		TerminalNode n = terminals.get(id);
		Edge e = (Edge) terminalEdges.get(id);
		// The propagation edge is removed before its terminal node. Here the node event fires
		// after disposeNode, whereas removeModule fires it before.
		if (e != null) { // Delete possible propagation edge ...
			e.dispose();
			fireEdgeRemoved(e);
			terminalEdges.remove(id);
		}
		n.disposeNode();
		fireNodeRemoved(n);
		terminalClasses.remove(id);
		terminals.remove(id);
	}

	@SuppressWarnings("unchecked")
	private void loadLinks(int what) throws ExLisp {
		// Uses its own candidate list instead of disposedNodes: new links are added, known ones
		// updated and leftovers removed at the end.
		PromotVector delLinks = new PromotVector(linkProxies.keys());
		linkGeomInfo subLinkGeoms[] = geomInfo.linkGeom;
		// Only the edge cache is cleared here; loadModules and loadTerminals have already cleared
		// the node cache.
		allEdges = null;
		for (int i = 0; i < subLinkGeoms.length; i++) {
			Integer id = new Integer(subLinkGeoms[i].id);
			if (!delLinks.removeElement(id)) {
				addLink(subLinkGeoms[i]);
			} else {
				LinkProxy lp = linkProxies.get(id);
				if (lp != null) {
					lp.update(subLinkGeoms[i]);
				}
			}
		}
		if (!delLinks.isEmpty()) {
			Enumeration<Integer> toDel = delLinks.elements();
			while (toDel.hasMoreElements()) {
				Integer tmp = toDel.nextElement();
				removeLink(tmp);
			}
		}
	}

	public synchronized LinkProxy addLink(linkGeomInfo linkGeom) throws ExLisp {
		// A link without modules whose identity resolves is deleted in the back end and not
		// mirrored, and the caller gets null. If the identity doesn't resolve, a LinkProxy is
		// created anyway.
		if (linkGeom.modules.length == 0) {
			Ident il = Promot.getIdent(linkGeom.id);
			if (il != null) {
				System.err.println("Consistency-removing empty link "
						+ linkGeom.name);
				LinkSlotProxy link = LinkSlotProxyHelper.narrow(il);
				link.delete();
				return null;
			}
		}
		LinkProxy link = new LinkProxy(this, linkGeom, linkGeom.id);
		linkProxies.put(linkGeom.id, link);
		return link;
	}

	private void removeLink(Integer id) {
		LinkProxy lp = linkProxies.get(id);
		// An unknown identity is ignored.
		if (lp == null) {
			return;
		}
		// Locks the proxy and marks it disposed before tearing it down. Both enumerations are
		// taken before the loops, edges are removed before nodes, and the map entry goes last.
		synchronized (lp) {
			lp.setDisposed(true);
			Enumeration<LinkEdge> edges = lp.getEdges();
			Enumeration<LinkNode> nodes = lp.getNodes();
			while (edges.hasMoreElements()) {
				LinkEdge edge = edges.nextElement();
				edge.dispose();
				fireEdgeRemoved(edge);
			}
			while (nodes.hasMoreElements()) {
				LinkNode node = nodes.nextElement();

				node.dispose();
				fireNodeRemoved(node);
			}
			linkProxies.remove(id);
		}
	}

	@Override
	public void removeNode(Object node) {
		// Modules and terminals go through the removal methods of this class; any other object is
		// taken to be a LinkNode and handed to its owning link.
		if (ModuleNode.class.isInstance(node)) {
			removeModule((ModuleNode) node);
		} else if (TerminalNode.class.isInstance(node)) {
			removeTerminal((TerminalNode) node);
		} else {
			((LinkNode) node).getModel().disposeNode(
					(LinkNode) node);
		}
	}

	@Override
	public void removeEdge(Object edge) {
		// A terminal edge is removed by disposing its terminal node; a link edge disposes itself.
		if (TerminalEdge.class.isInstance(edge)) {
			removeTerminalEdge((TerminalEdge) edge);
		} else if (LinkEdge.class.isInstance(edge)) {
			((LinkEdge) edge).dispose();
		} else {
			System.err.print("Don't know how to remove ");
			System.err.println(edge);
		}
	}

	protected void removeTerminalEdge(TerminalEdge edge) {
		// Terminal edges carry their terminal's identity, which is the key used in terminals.
		TerminalNode node = terminals.get(edge.getIdentity());
		node.disposeNode();
	}

	public boolean isLoading() {
		return loading;
	}

	private synchronized void load(int what) {
		// Modules are loaded before terminals because addPropagation needs owner modules, and
		// disposal comes last so any identity seen by a loader survives. Any error, including the
		// ThreadDeath thrown here, ends in an asynchronous error box, and loading is reset.
		try {
			loading = true;

			loadSize();
			if (WorkerThread.currentIsTerminated()) {
				terminate();
				throw new ThreadDeath();
			}
			loadModules(what);
			if (WorkerThread.currentIsTerminated()) {
				terminate();
				throw new ThreadDeath();
			}
			loadTerminals();
			if (WorkerThread.currentIsTerminated()) {
				terminate();
				throw new ThreadDeath();
			}
			loadLinks(what);
			if (WorkerThread.currentIsTerminated()) {
				terminate();
				throw new ThreadDeath();
			}
			disposeNodes();
		} catch (Throwable e) {
			PromotUI.openErrorBoxAsync(e);
		} finally {
			loading = false;
		}
	}

	@Override
	public void doDeferredWork() {
		reLoad();
	}

	@Override
	public void invalidateClass() {
		scheduleUpdate(new DeferredUpdate(this));
	}

	public PromotTreeNode getTreeNodeFor(Object node) {
		// Only module and terminal nodes map to a class; link nodes and other objects give null.
		PromotTreeNode ret = null;
		PromotClassProxy pcp = null;
		if (ModuleNode.class.isInstance(node)) {
			pcp = (PromotClassProxy) moduleClasses
					.get(((SlotNode) node).identity);
		} else if (TerminalNode.class.isInstance(node)) {
			pcp = (PromotClassProxy) terminalClasses
					.get(((SlotNode) node).identity);
		}
		if (pcp != null) {
			ret = Promot.getPromotTreeNode(pcp);
		}
		return ret;
	}

	@Override
	public Object connect(Object srcPort, Object dstPort) {
		// An ExternalTerminalPort at either end means the user is propagating a terminal, so a
		// TerminalEdge is requested; otherwise a LinkEdge is. The work runs inside a transaction.
		int trans = -1;
		Object edge = null;
		try {
			trans = startTransaction();
			if (ExternalTerminalPort.class.isInstance(srcPort)
					|| ExternalTerminalPort.class.isInstance(dstPort)) {
				edge = connect(srcPort, dstPort, TerminalEdge.class);
			} else
				edge = connect(srcPort, dstPort, LinkEdge.class);
		} finally {
			endTransaction(trans);
		}
		return edge;
	}

	@Override
	public synchronized Object connect(Object srcPort, Object dstPort,
			Class edgeClass) {
		D.ebug("Connect called " + edgeClass);
		Edge edge = null;
		// Both ports must accept the connection, checked in each direction.
		if (!((NetPort) srcPort).canConnectTo(this, dstPort))
			return null;
		if (!((NetPort) dstPort).canConnectTo(this, srcPort))
			return null;
		try {
			if (edgeClass == LinkEdge.class) {
				// Two terminal ports create a new back-end link between their modules; the parents
				// are cast to ModuleNode, and the result is the first edge of the mirrored link.
				if (TerminalPort.class.isInstance(srcPort)
						&& TerminalPort.class.isInstance(dstPort)) {
					TerminalSlotProxy srcTerm = ((TerminalPort) srcPort)
							.getModel();
					TerminalSlotProxy dstTerm = ((TerminalPort) dstPort)
							.getModel();
					ModuleSlotProxy srcMod = ((ModuleNode) ((TerminalPort) srcPort)
							.getParentNode()).getModel();
					ModuleSlotProxy dstMod = ((ModuleNode) ((TerminalPort) dstPort)
							.getParentNode()).getModel();
					LinkSlotProxy linkSlot = getModel().addLink(srcMod, srcTerm,
							dstMod, dstTerm);
					linkGeomInfo lg = linkSlot.getGeomInfo();
					LinkProxy link = addLink(lg);
					edge = (Edge) link.getEdges().nextElement();
				} else {
					// Otherwise one end belongs to a link node. The ports are swapped where needed
					// so linkPort is the link-node end, and the new edge joins that link.
					NetPort linkPort = (NetPort) srcPort, terminalPort = (NetPort) dstPort;
					if (TerminalPort.class.isInstance(linkPort)) {
						linkPort = (NetPort) dstPort;
						terminalPort = (NetPort) srcPort;
					}
					LinkProxy link = ((LinkNode) linkPort.getParentNode())
							.getModel();
					link.addEdge(new LinkEdge(this, link, terminalPort,
							linkPort, new Point[0]));
				}
			} else {
				InternalTerminalPort inner;
				ExternalTerminalPort outer;
				// Finds the inner and outer ends whichever way the user dragged.
				if (InternalTerminalPort.class.isInstance(srcPort)) {
					inner = (InternalTerminalPort) srcPort;
					outer = (ExternalTerminalPort) dstPort;
				} else {
					inner = (InternalTerminalPort) dstPort;
					outer = (ExternalTerminalPort) srcPort;
				}
				String outerName = outer.getModel().getName();
				// Top side and middle position are used when the outer terminal isn't direct.
				String side = "top";
				double pos = .5;
				boolean direct = outer.getModel().isDirect();
				// A direct outer terminal passes its side and position on and is removed both in
				// the back end and locally.
				if (direct) {
					side = outer.getModel().getGeometrySide();
					pos = (double) outer.getModel().getGeometryPosition();
					/* direct Terminals can be removed without consequences! */
					TerminalNode node = terminals.get(outer
							.getIdentity());
					getModel().removeTerminal(outer.getModel());
					if (node != null) {
						removeTerminal(node);
					}
				}
				// The new propagated terminal takes over the old name and geometry; addTerminal
				// mirrors it and adds its propagation edge when the geometry is weak.
				TerminalSlotProxy newOuter = getModel()
						.propagateTerminal(
								(ModuleSlotProxy) ((SlotNode) inner.getParent())
										.getModel(), inner.getModel());
				newOuter.setGeometryParameters(side, (float) pos);
				newOuter.setName(outerName);
				addTerminal(newOuter, null);
			}
		} catch (UserException e) {
			PromotUI.openErrorBox(e);
		}
		return edge;
	}

	/**
	 * Replaces the outer terminal of a terminal edge by one propagated from the module's inner
	 * terminal, under the old terminal's name, class, side and position.
	 */
	public void repropagateTerminal(TerminalEdge edge, ModuleSlotProxy module, TerminalSlotProxy inner) {
		try {
			// The old terminal's properties are read before the edge is disposed. No local node is
			// added here.
			TerminalSlotProxy outer = edge.getModel();
			String name = outer.getName(), side = outer.getGeometrySide();
			float pos = outer.getGeometryPosition();
			PromotClassProxy isA = outer.getIsAClass();
			edge.dispose();
			TerminalSlotProxy newOuter = getModel().propagateTerminal(module, inner);
			newOuter.setGeometryParameters(side, pos);
			newOuter.setName(name);
			newOuter.setIsAClass(isA);
		} catch (UserException e) {
			PromotUI.openErrorBox(e);
		}
	}

	private void initListenersMaybe() {
		// Created on first registration.
		if (listeners == null) {
			listeners = new Vector<Object>();
		}
	}

	private void addListener(Object listener) {
		initListenersMaybe();
		// Duplicates are ignored, so an object that implements both listener types is stored once
		// and still gets both kinds of event.
		if (!listeners.contains(listener)) {
			listeners.addElement(listener);
		}
	}

	private void removeListener(Object listener) {
		// One removal drops an object from both event kinds.
		if (listeners != null && listeners.contains(listener)) {
			listeners.removeElement(listener);
		}
	}

	@Override
	public void addGraphEventListener(GraphListener listener) {
		addListener(listener);
	}

	@Override
	public void removeGraphEventListener(GraphListener listener) {
		removeListener(listener);
	}

	public void addModuleSizeListener(ModuleSizeListener listener) {
		addListener(listener);
	}

	public void removeModuleSizeListener(ModuleSizeListener listener) {
		removeListener(listener);
	}

	@Override
	public void fireNodeAdded(Object node) {
		// Each node event clears the node cache, so the next getNodes call rebuilds it.
		allNodes = null; // the cache must show the added or removed element
		if (node instanceof ModuleNode) {
		}
		if (listeners != null) {
			Enumeration<Object> le = listeners.elements();
			while (le.hasMoreElements()) {
				Object l = le.nextElement();
				if (GraphListener.class.isInstance(l)) {
					((GraphListener) l).nodeAdded(new GraphEvent(this, node));
				}
			}
		}
	}

	@Override
	public void fireNodeRemoved(Object node) {
		allNodes = null; // the cache must show the added or removed element
		if (node instanceof ModuleNode) {
		}
		if (listeners != null) {
			Enumeration<Object> le = listeners.elements();
			while (le.hasMoreElements()) {
				Object l = le.nextElement();
				if (GraphListener.class.isInstance(l)) {
					((GraphListener) l).nodeRemoved(
							new GraphEvent(this, node));
				}
			}
		}
	}

	@Override
	public void fireEdgeAdded(Object edge) {
		allEdges = null; // the cache must show the added or removed element
		if (listeners != null) {
			Enumeration<Object> le = listeners.elements();
			while (le.hasMoreElements()) {
				Object l = le.nextElement();
				if (GraphListener.class.isInstance(l)) {
					((GraphListener) l).edgeAdded(new GraphEvent(this, edge));
				}
			}
		}
	}

	@Override
	public void fireEdgeRemoved(Object edge) {
		allEdges = null; // the cache must show the added or removed element
		if (listeners != null) {
			Enumeration<Object> le = listeners.elements();
			while (le.hasMoreElements()) {
				Object l = le.nextElement();
				if (GraphListener.class.isInstance(l)) {
					((GraphListener) l).edgeRemoved(new GraphEvent(this, edge));
				}
			}
		}
	}

	@Override
	public void fireGraphChanged() {
		// Leaves the node and edge caches as they are.
		if (listeners != null) {
			Enumeration<Object> le = listeners.elements();
			while (le.hasMoreElements()) {
				Object l = le.nextElement();
				if (GraphListener.class.isInstance(l)) {
					((GraphListener) l).graphChanged(new GraphEvent(this));
				}
			}
		}
	}

	private void fireSizeChanged() {
		// Only ModuleSizeListener objects are notified; loadSize is the only caller.
		if (listeners != null) {
			Enumeration<Object> le = listeners.elements();
			while (le.hasMoreElements()) {
				Object l = le.nextElement();
				if (ModuleSizeListener.class.isInstance(l)) {
					((ModuleSizeListener) l).sizeChanged(new ChangeEvent(this));
				}
			}
		}
	}

	public void terminate() throws ExLisp {
		// Unregisters from the back end, stops queued updates and then tears down all parts. load
		// also calls this when its worker thread is terminated.
		if (model != null) {
			model.removeClassListener(cla._this());
		}
		if (updater != null) {
			updater.halt();
		}
		terminateParts();
	}

	@SuppressWarnings("unchecked")
	private synchronized void terminateParts() throws ExLisp {
		// Takes one snapshot of modules, terminals and link proxies, terminates those that
		// implement Terminatable, and then resets storage.
		PromotVector parts = new PromotVector(modules.elements());
		parts.addContent(terminals.elements());
		parts.addContent(linkProxies.elements());
		if (parts.size() != 0) {
			Enumeration<Object> objs = parts.elements();
			while (objs.hasMoreElements()) {
				Object o = objs.nextElement();
				if (Terminatable.class.isInstance(o)) {
					((Terminatable) o).terminate();
				}
			}
		}
		setupStorage();
	}

	public void sync() {
		// Flushes the updater's queue; startTransaction calls this so pending work is handled
		// before the depth rises.
		if (updater != null) {
			D.ebug("Start sync ... " + transaction);
			updater.flush();
			D.ebug("End sync! " + transaction);
		}
	}

	public boolean inTransaction() {
		return transaction > 0;
	}

	public synchronized int startTransaction() {
		// Returns the new depth, which is the token for endTransaction: the first call turns 0
		// into 1 and returns 1, a nested call returns 2. A negative counter gives -1.
		if (transaction >= 0) {
			D.ebug("Real start transaction " + transaction);
			sync();
			transaction++;
			return transaction;
		}
		return -1;
	}

	public synchronized void endTransaction(int t) {
		if (t == -1) {
			D.ebug("called end transaction for invalid transaction (ignored) ."
					+ ", in transaction: " + transaction);
		}
		// Only token 1 resets the counter. For example, start gives 1 and start again gives 2;
		// end(2) leaves the counter at 2, and end(1) sets it to 0 and queues any reload that was
		// postponed.
		if (transaction > 0) {
			if (t == 1) {
				transaction = 0;
				if (reloadAtEndTransaction) {
					reloadAtEndTransaction = false;
					scheduleUpdate(new DeferredUpdate(this));
				}
			}
		}
	}

	public void scheduleUpdate(DeferredUpdate e) {
		// The updater is created on first use and then reused.
		if (updater == null) {
			updater = new AsyncUpdater();
		}
		updater.enQueue(e);
	}

	@Override
	public int getIdentity() {
		// The geometry identity, or 0 before any geometry is loaded.
		if (geomInfo != null) {
			return geomInfo.id;
		}
		return 0;
	}

	@Override
	public void free() {
	}

	@Override
	public void hold() {
	}

	/**
	 * Nonzero only while isEquivalent is running.
	 */
	private int challenge = 0;

	@Override
	public synchronized boolean isEquivalent(Ident other) {
		challenge = Promot.getChallenge();
		boolean ret = false;
		if (other.getChallenge() == challenge) {
			ret = true;
		}
		challenge = 0;
		return ret;
	}

	@Override
	public String classId() {
		return ClassListenerHelper.id();
	}

	@Override
	public int getChallenge() {
		return challenge;
	}

	/**
	 * Utility Class to store the necessary information for one link.
	 *
	 */
	private class LinkInfo {
		public LinkInfo(NetPort sPort, NetPort ePort, Point[] l) {
			this.startPort = sPort;
			this.endPort = ePort;
			this.line = l;
		}
		public NetPort startPort;
		public NetPort endPort;
		public Point[] line;
	}

	public Editor getEditor() {
		// With no editor set, falls back to the current GEF editor and keeps it.
		if (editor == null) {
			editor = (Editor) Globals.curEditor();
		}
		return editor;
	}

	public void setEditor(Editor editor) {
		this.editor = editor;
	}

	public synchronized LinkProxy reconnectLink(LinkProxy oldLink, NetPort oldPort, NetPort newPort) {
		/*
		 * Disposes oldLink and creates a new link in the model from its edges,
		 * with oldPort replaced by newPort. The edge information is collected
		 * in a list of LinkInfo objects (see above).
		 */
		LinkProxy newLink = null;
		// The same port means there is nothing to rebuild, so the old link is returned unchanged.
		if (oldPort == newPort) { // nothing to reconnect
			return oldLink;
		}
		if (oldLink != null) {
			Layer lay = getEditor().getLayerManager().getActiveLayer();
			List<LinkInfo> infos = new ArrayList<LinkInfo>();
			// When the old port is an inner terminal with link edges, only its first edge is
			// looked at. If the far end of that edge isn't a link node, one is inserted through
			// the command.
			if (oldPort instanceof InternalTerminalPort
					&& ((InternalTerminalPort) oldPort).edgeClassCount(LinkEdge.class) > 0) {
				if (((InternalTerminalPort) oldPort).edgeClassCount(LinkEdge.class) > 1) {
					D.ebug("Warning " + ((InternalTerminalPort) oldPort).edgeClassCount(LinkEdge.class) 
						   + " LinkEdges connected to link: " + oldLink.getName() + " only using first connected edge.");
				}
				// use the first edge at the terminal port; insert a LinkNode if its other end has none
				NetEdge edge1 = oldPort.getEdges().get(0);
				NetPort oppositePort;
				if (edge1.getDestPort() == oldPort) {
					oppositePort = edge1.getSourcePort();
				} else {
					oppositePort = edge1.getDestPort();
				}
				if (!(oppositePort.getParentNode() instanceof LinkNode)) {
					// insert LinkNode in LinkEdge.....
					D.ebug("No LinkNode in link: " + oldLink.getName() + " with port: " + oldPort);
					D.ebug("trying to insert LinkNode in Edge: " + edge1);
					CmdInsertLinkNodeInLinkEdge cmd = new CmdInsertLinkNodeInLinkEdge((FigLinkEdge)lay.presentationFor(edge1));
					cmd.doIt();

					LinkNode ln = (LinkNode) cmd.getNewLinkNodeFig().getOwner();
					oppositePort = ln.getPort();
				}

			} else {
				// check if oldNode is the linkNode which is moved.
				if (!(oldPort.getParentNode() instanceof LinkNode) ) {
					D.ebug("got unexpected port type: " + oldPort + " in reconnectLink for Link: " + oldLink.getName());
				}
			}

			// collect link Information
			for (int i = 0; i < oldLink.edges.size(); i++) {
				LinkEdge edge1 = (LinkEdge) oldLink.edges.get(i);
				NetPort dstPort = edge1.getDestPort();
				NetPort srcPort = edge1.getSourcePort();
				if (dstPort == oldPort)
					dstPort = newPort;
				if (srcPort == oldPort)
					srcPort = newPort;
				Point[] line = edge1.getLine().clone();
				// the terminal end first, as the new net below is written
				if (!(srcPort instanceof TerminalPort)) {
					srcPort = dstPort;
					dstPort = edge1.getSourcePort();
					Collections.reverse(Arrays.asList(line));
				}
				LinkInfo info = new LinkInfo(srcPort, dstPort, line);
				infos.add(info);
			}
			try {
				// The old link is disposed before the new back-end link is built from the
				// collected information.
				oldLink.dispose();

				//  now build a List of the new Slots, which to be Part of the new Link.
				LinkInfo first;
				NetPort testPort;
				int actIndexInfo = 0;
				first = infos.get(actIndexInfo++);
				List<NetPort> addedPorts = new ArrayList<NetPort>();
				List<Point> nodes = new ArrayList<Point>();
				testPort = first.startPort;
				/* the start port of the first LinkInfo gives the start terminal and module */
				TerminalSlotProxy startTerminal = getTerminalFromPort(testPort);
				if (startTerminal == null)
					return null;
				ModuleSlotProxy startModule = getModuleFromPort(testPort);
				if (startModule == null)
					return null;
				addedPorts.add(testPort);
				// now store the endPort and where we record the linkNodes.
				testPort = first.endPort;
				TerminalSlotProxy endTerminal;
				// A terminal end gives a link between two terminals. A link-node end records the
				// node location and takes the next edge, whose start gives the second terminal.
				if (testPort instanceof TerminalPort) {
					endTerminal = getTerminalFromPort(testPort);
					if (endTerminal == null)
						return null;
				} else if (testPort.getParentNode() instanceof LinkNode) {
					LinkNode linkNode = (LinkNode) testPort.getParentNode();
					nodes.add(linkNode.getLocation());
					first = infos.get(actIndexInfo++);
					addedPorts.add(testPort);
					testPort = first.startPort;
					endTerminal = getTerminalFromPort(testPort);
					if (endTerminal == null)
						return null;
				} else {
					System.out.println("got unexpected type for port: " + testPort);
					return null;
				}

				addedPorts.add(testPort);
				ModuleSlotProxy endModule = getModuleFromPort(testPort);
				if (endModule == null)
					return null;

				// Creates the back-end link between the two terminals; the recorded link-node
				// locations become net nodes with id -1.
				LinkSlotProxy linkSlot = getModel().addLink(startModule, startTerminal, endModule, endTerminal);
				linkGeomInfo geomInfo = linkSlot.getGeomInfo();
				geomInfo.thenet.nodes = new node[nodes.size()];

				for (int i = 0; i < nodes.size(); i++) {
					Point p = nodes.get(i);
					geomInfo.thenet.nodes[i] = new node();
					geomInfo.thenet.nodes[i].location = Promot.topoint(p);
					geomInfo.thenet.nodes[i].id = -1;
				}
				// Every remaining edge whose start port isn't used yet adds one more module and
				// terminal connection to the link.
				for (int i = actIndexInfo; i < infos.size(); i++) {
					LinkInfo info = infos.get(i);
					testPort = info.startPort;
					if (!addedPorts.contains(testPort)) {
						startModule = getModuleFromPort(testPort);
						if (startModule == null)
							return null;
						startTerminal = getTerminalFromPort(testPort);
						if (startTerminal == null)
							return null;
						linkSlot.addConn(startModule, startTerminal);
					}
				}

				// One net edge per collected edge, starting at its own index and keeping its
				// points.
				geomInfo.thenet.edges = new edge[infos.size()];
				for (int i = 0; i < infos.size(); i++) {
					LinkInfo info = infos.get(i);
					geomInfo.thenet.edges[i] = new edge();
					geomInfo.thenet.edges[i].start = i;
					if (infos.size() == 1) {
						geomInfo.thenet.edges[i].end = 1;
					} else {
						geomInfo.thenet.edges[i].end = -1;
					}

					geomInfo.thenet.edges[i].line = Promot.topoints(info.line);
				}

				// Writes the assembled net to the back-end link.
				linkSlot.setNet(geomInfo.thenet);
			} catch (ExLisp e) {
				PromotUI.openErrorBox(e);
			}
		}
		return newLink;
	}
	
	public TerminalSlotProxy getTerminalFromPort(NetPort testPort) {
		TerminalSlotProxy startTerminal;
		// A non-terminal port gives null, which makes reconnectLink give up.
		if (testPort instanceof TerminalPort) {
			startTerminal = ((TerminalPort) testPort).getModel(); 
		} else {
			D.ebug("got unexpected type for port: " + testPort);
			return null;
		}
		return startTerminal;
	}

	public ModuleSlotProxy getModuleFromPort(NetPort testPort) {
		ModuleSlotProxy startModule;
		NetNode testNode = testPort.getParentNode();
		// Only a port whose parent is a ModuleNode gives a module; any other parent gives null.
		if (testNode instanceof ModuleNode) {
			ModuleNode mn = (ModuleNode)testNode	;
			startModule = mn.getModel();
		} else {
			D.ebug("got unexpected type for node: " + testNode);
			return null;
		}
		return startModule;
	}

	public InfoVariables getVariableInfo() {
		return infoV;
	}

	public variableInfo[] removeVariableInfo(String slotName) {
		// Delegates to the InfoVariables object created by setupStorage.
		return infoV.removeVariableInfo(slotName);
	}

}
