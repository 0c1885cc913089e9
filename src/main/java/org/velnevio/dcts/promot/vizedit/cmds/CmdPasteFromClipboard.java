package org.velnevio.dcts.promot.vizedit.cmds;

import CyneTor.ExInvalidModel;
import CyneTor.LinkSlotProxy;
import CyneTor.ModuleClassProxy;
import CyneTor.ModuleClassProxyHelper;
import CyneTor.ModuleSlotProxy;
import CyneTor.ModuleSlotProxyHelper;
import CyneTor.PromotClassProxy;
import CyneTor.PromotSlotProxy;
import CyneTor.TerminalSlotProxy;
import CyneTor.TerminalSlotProxyHelper;
import CyneTor.edge;
import CyneTor.linkGeomInfo;
import CyneTor.net;
import CyneTor.node;
import CyneTor.point;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.util.CmdPromotEditor;
import org.velnevio.dcts.promot.util.D;
import org.velnevio.dcts.promot.util.data.LinkDefinition;
import org.velnevio.dcts.promot.util.data.SlotDefinition;
import org.velnevio.dcts.promot.vizedit.Editor;
import org.velnevio.dcts.promot.vizedit.ModuleConstructionArea;
import org.velnevio.dcts.promot.vizedit.PaletteWindow;
import org.velnevio.dcts.promot.vizedit.graph.InternalTerminalPort;
import org.velnevio.dcts.promot.vizedit.graph.LinkEdge;
import org.velnevio.dcts.promot.vizedit.graph.LinkNode;
import org.velnevio.dcts.promot.vizedit.graph.LinkProxy;
import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;
import org.velnevio.dcts.promot.vizedit.graph.ModuleNode;
import org.velnevio.dcts.promot.vizedit.graph.TerminalNode;
import org.velnevio.dcts.promot.vizedit.graph.TerminalPort;
import org.velnevio.dcts.promot.vizedit.presentation.FigLinkNode;
import org.velnevio.dcts.promot.vizedit.presentation.FigModuleNode;
import org.velnevio.dcts.promot.vizedit.presentation.FigTerminalNode;
import org.omg.CORBA.UserException;
import org.tigris.gef.base.Globals;
import org.tigris.gef.base.Layer;
import org.tigris.gef.graph.presentation.NetPort;
import org.tigris.gef.presentation.Fig;

public class CmdPasteFromClipboard extends CmdPromotEditor {
	private boolean merge=true;
	private int offsetx = 100;
	private int offsety = 100;
	/**
	 * Start at Integer.MAX_VALUE so the first slot examined sets the box corner.
	 */
	private int boxx = Integer.MAX_VALUE;
	private int boxy = Integer.MAX_VALUE;
	private int maxx = 0;
	private int maxy = 0;
	private ModuleClassProxy cp;
	private ModuleGraphModel mgm;
	private float rescaleX = 1f;
	private float rescaleY = 1f;
	private float dposx = 0f;
	private float dposy = 0f;
	
	private static final long serialVersionUID = -3687284118633086611L;

	public CmdPasteFromClipboard(String s) {
		super(s);		
	}
	

	public CmdPasteFromClipboard() {
		super("Paste from clipboard");
	}

	/**
	 * If the given argument is true, the name "Merge Slots" is given,
	 * otherwise the name is "Paste Slots"
	 */
	public CmdPasteFromClipboard(boolean toMerge) {
		super("Paste from clipboard");
		if (toMerge)
			this.setName("Merge Slots");
		else
			this.setName("Paste Slots");
		this.merge = toMerge;	
	}

	public boolean performable() {
		// Only performable while the clipboard holds something.
		return !PromotUI.clipboard.isEmpty();
	}

	public void fillValues() {
		if (hasValue("Editor")){
			ce = (Editor) getValue("Editor");
		}
		if (ce == null)
			ce = (Editor)Globals.curEditor();
	}
		
	 /** 
	  * Paste the slots from the clipboard.   
	  * If some of the slots exist already (same name and type), only links will be added.
	  * The link name is not taken from the clipboard, instead a new link name is generated     
	  */ 
	public void doIt() {
		if (redoFromSource())
			return;

		     // paste continues on the construction area
		     if (!(ce.findFrame() instanceof PaletteWindow))
			return;

		// for later selection of the pasted slots  
		List<String> resultList = new ArrayList<String>();

		try {
			// get model of current selected class
			mgm = (ModuleGraphModel) ((PaletteWindow) ce.findFrame())
					.getConstructionArea().getGraphModel();
			cp = mgm.getModel();
			// The model command is taken before anything changes, so undoIt can restore it and a
			// redo can replay from it.
			undoSrc = cp.getMdlCommand();
			FigModuleNode fmn = (FigModuleNode)getValue("FigModuleNode");
			// A click on a module node pastes 100 pixels right of and below that node.
			if (fmn != null){
				point p = fmn.getGeometryPosition();
				offsetx += p.x;
				offsety += p.y;
			}
			else{
				// Clicked outside of a module node:
				// the current model width is used as horizontal offset
				offsetx = cp.getGeometryWidth();
				if (cp.getGeometryHeight() > 0)
					offsety = 100;	
			}
			// Must run after the offsets are set and before merge overrides the box corner. Only
			// slots that will be newly created widen the box.
			getBoundingBox();
			
			// Setting the corner to the offsets makes translateCoordinates an identity for merged
			// pastes.
			if (merge){
				// if the node position is inside of the bounding box, we will use the offsets as corner values
				// Otherwise the paste coordinates get lost
				boxx = offsetx;
				boxy = offsety;
			}

			// Copies may be renamed, so later steps look up clipboard names here.
			Map<String, String> renameMap = new HashMap<String, String>(); 			// Name of slot -> new name
			Map<Integer, ModuleSlotProxy> moduleIdMap = new HashMap<Integer, ModuleSlotProxy>(); 			// old Id -> new ModuleSlotProxy
			Map<Integer, TerminalSlotProxy> terminalIdMap = new HashMap<Integer, TerminalSlotProxy>();	// old Id -> new TerminalSlotProxy
			// Mapping Id of copied slot of the clipboard to new slot
			Map<Integer, TerminalSlotProxy> terminalSlotIdMap = new HashMap<Integer, TerminalSlotProxy>();	
			// Mapping internal terminal port to terminal proxy (LinkSlotProxy) of the parent model
			Map<NetPort, LinkSlotProxy> terminalLinkMap = new HashMap<NetPort, LinkSlotProxy>();	
	
			// Mapping externalModuleIdentity to localModuleIdentity
			Map<Integer, Integer> moduleIdBackMap = new HashMap<Integer, Integer>(); 

			// maps the Id of the slot to the graphical node
			Map<Integer, ModuleNode> moduleNodeMap = new HashMap<Integer, ModuleNode>(); 
			
//			Offset dx, dy in pixel to the previous position
			int dx = 50;
			int dy = 50;
			
			// The module slots are mapped first
			for (SlotDefinition slot : PromotUI.clipboard.getModules()) {
				List<ModuleClassProxy> isAClasses = new ArrayList<ModuleClassProxy>();
				ModuleSlotProxy newSlot=null;
				boolean found = false;
				ModuleNode originalNode=null;
				// condition for adding a slot to list
				if (merge) {
					String testName = slot.slot.getName();
					if (mgm.getNodeLabels().contains(testName)) {
						// found a node with the same name
						originalNode = mgm.getModule(testName);
						moduleNodeMap.put(slot.slot.getIdentity(), originalNode);
						newSlot = originalNode.getModel();
						if (newSlot != null) {
							moduleIdBackMap.put(slot.getId(), newSlot.getIdentity());
							PromotClassProxy testIsAClass = newSlot.getIsAClass();
							// isA class has same name
							if (testIsAClass.getName().compareToIgnoreCase(
									slot.isAClass.getName()) == 0)
								found = true;
						}
					}
				}
				// A copy is made in paste mode, when no node has the name, or when the isA class
				// names differ ignoring case. copySlot may give the copy a new name, which
				// renameMap records.
				if (!found) {
					newSlot = ModuleSlotProxyHelper
							.narrow(cp.copySlot(slot.slot));
					if (newSlot != null) {
						moduleIdBackMap.put(slot.getId(), newSlot.getIdentity());
						resultList.add(newSlot.getName());
					}
				} else {
					// Find all connections with the existing node
					if (originalNode != null) {
						// Records the link on each connected port of the merged node. Only a
						// port's first edge is used; more than one edge is only logged.
						Vector ports = originalNode.getPorts();
						List<NetPort> connectedPorts = new ArrayList<NetPort>();
						for (int i = 0; i < ports.size(); i++) {
							NetPort port = (NetPort) ports.get(i);
							if (port.getEdges().size() > 0) {
								if (port.getEdges().size() > 1)
									D.ebug("Warning " + port.getEdges().size()
											+ " edges connected with port: "
											+ port);
								connectedPorts.add(port);
								LinkEdge portEdge = (LinkEdge) port.getEdges()
										.get(0);
								if (!terminalLinkMap.containsKey(port))
									terminalLinkMap.put(port, portEdge
											.getModel().getModel());
							}
						}
					}
				}
				
				
				point cur = new point(slot.geometryX, slot.geometryY);
				if (!merge)
					cur = translateCoordinates(cur);
				
				if (newSlot != null) {
					// change location of module slot if it is newly created
					if (!found){
						newSlot.setGeometryPosition(cur.x,cur.y);
					}
					// get new name
					String mName = newSlot.getName();
					// build connection between new and old name
					renameMap.put(slot.slot.getName(), mName);
					moduleIdMap.put(slot.getId(), newSlot);
					ModuleClassProxy isAClass = ModuleClassProxyHelper
							.narrow(newSlot.getIsAClass());
					if (!isAClasses.contains(isAClass)) {
						// put terminals in mapping
						TerminalSlotProxy[] terminalSlots = isAClass
								.getTerminals();
						for (int i = 0; i < terminalSlots.length; i++) {
							// The clipboard's terminal id, looked up by terminal name, is mapped
							// to the terminal slot of the new slot's isA class. Terminal ids in
							// links and terminal edges resolve through this map.
							terminalSlotIdMap.put(slot.getTerminalIdNameMap().get(
									terminalSlots[i].getName()), terminalSlots[i]);
						}
					}
				}
			}
			// The model size is read after module slots are placed but before terminals are
			// copied.
			int actY = cp.getGeometryHeight();
			int actX = cp.getGeometryWidth();
			int oldX = actX;
			int oldY = actY;
			// get coordinate of maximum slot position
			point max = translateCoordinates(new point(maxx + dx, maxy + dy));
			
			// take the maximum of "max slot position" and current model position
			if (actY < max.y)
				actY = max.y;
			if (actX < max.x)
				actX = max.x;

			cp.setGeometrySize(actX, actY);
			
			if (oldX > 0)
				rescaleX = (float)actX/oldX;
			if (actX > 0)
				dposx = (float)(offsetx-boxx)/actX;
			if (oldY > 0)
				rescaleY = (float)actY/oldY;
			if (actY > 0)
				dposy = (float)(offsety-boxy)/actY;
			
			ModuleConstructionArea mca = ((PaletteWindow)(ce.findFrame())).getConstructionArea();
			
			mca.setDrawingSize(actX, actY);
			
//			renew the mapping
			List<SlotDefinition> terminals = PromotUI.clipboard.getTerminals();
			// Model terminals are always copied, even when merging, and keep their side and
			// position unchanged.
			for (SlotDefinition slot : terminals) {
				TerminalSlotProxy newSlot = TerminalSlotProxyHelper
						.narrow(cp.copySlot(slot.slot));
				resultList.add(newSlot.getName());
				newSlot.setGeometryParameters(slot.geometrySide,
						slot.geometryPosition);
				// get new name
				String mName = newSlot.getName();
				// build connection between new and old name
				renameMap.put(slot.slot.getName(), mName);
				// system link terminals to slot ids
				terminalIdMap.put(slot.getId(), newSlot);
			}

			// equations
			for (SlotDefinition slot : PromotUI.clipboard.getEquations()) {
 				PromotSlotProxy newSlot = cp.copySlot(slot.slot);
				// get new name
				String mName = newSlot.getName();
				// build connection between new and old name
				renameMap.put(slot.slot.getName(), mName);
			}
			// variables
			for (SlotDefinition slot : PromotUI.clipboard.getVariables()) {
				PromotSlotProxy newSlot = cp.copySlot(slot.slot);
				// get new name
				String mName = newSlot.getName();
				// build connection between new and old name
				renameMap.put(slot.slot.getName(), mName);
			}
			// places
			for (SlotDefinition slot : PromotUI.clipboard.getPlaces()) {
				PromotSlotProxy newSlot = cp.copySlot(slot.slot);
				// get new name
				String mName = newSlot.getName();
				// build connection between new and old name
				renameMap.put(slot.slot.getName(), mName);
			}
			// transition
			for (SlotDefinition slot : PromotUI.clipboard.getTransitions()) {
				PromotSlotProxy newSlot = cp.copySlot(slot.slot);
				// get new name
				String mName = newSlot.getName();
				// build connection between new and old name
				renameMap.put(slot.slot.getName(), mName);
			}

//			Indices of the link ports whose module has been pasted.
			List<Integer> usedIndices = new ArrayList<Integer>();
				for (LinkDefinition edges : PromotUI.clipboard.getLinkList()) {
					linkGeomInfo lgi = edges.link.getModel().getGeomInfo();
					net oldNet = lgi.thenet;
					// modMap maps a port index of the link to its clipboard module id, only for
					// modules that were pasted or merged. usedIndices collects the same indices
					// and is cleared after each link.
					Map<Integer, Integer> modMap = new HashMap<Integer, Integer>();
					for (int i = 0; i < lgi.modules.length; i++) {
						Integer testId = lgi.modules[i];
						if (moduleIdMap.containsKey(testId)) {
							modMap.put(i, testId);
							usedIndices.add(i);
						}
					}
					int[] terminalRefs = lgi.terminals;

					// create new link
					// The first two ports define the start and end point
					if (usedIndices.size() > 1) {
						Integer key, mId, tId;
						ModuleSlotProxy startModule, endModule;
						TerminalSlotProxy startTerminal, endTerminal;
						LinkSlotProxy newLink;
						linkGeomInfo gi = null;
						
						// search for existing link with same ports
						List<LinkSlotProxy> linkList = new ArrayList<LinkSlotProxy>();
						// Only merged modules are in moduleNodeMap, so in paste mode no existing
						// link is found and linkList stays empty.
						for (Integer index: usedIndices){
							TerminalPort testPort = getPortFromIds(lgi.modules[index], lgi.terminals[index], moduleNodeMap);

							// searches for connections which end in the current module/terminal combination
							LinkSlotProxy testLink = null;
							if (testPort != null)
								testLink = terminalLinkMap.get(testPort);
							if (testLink != null && !linkList.contains(testLink))
								linkList.add(testLink);
						}

						// Exactly one existing link already touches the merged ports, so it is
						// extended instead of a new link being made. With none or several, a new
						// link is built between the first two used ports.
						if (linkList.size() == 1){
							newLink = linkList.get(0);
							// find edge index for terminal ports
							// (1) get geometry info of link
							List<edge> savedEdges = new ArrayList<edge>();
							gi = newLink.getGeomInfo();
							// (2) Save old edges
							net newNet2 = gi.thenet;
							// A single branch node from the clipboard is copied only when the
							// existing net has no nodes of its own.
							if (oldNet.nodes.length == 1){
								if (gi.thenet.nodes.length == 0)
									newNet2 = copyNodes(oldNet, newNet2);
							}
							if (newNet2.edges.length > 0){
								for (edge e2: newNet2.edges){
									savedEdges.add(copyEdge(e2));									
								}
							}
							// (3) find new connections
							int index = newNet2.edges.length;
						for (int i=0; i<lgi.terminals.length; i++){
									tId = lgi.terminals[i];
									mId = moduleIdBackMap.get(lgi.modules[i]);
									if (mId != null)
										if (!isPortPresent(tId, mId, gi)){
										// (4) add conn terminal count
										startModule = moduleIdMap.get(lgi.modules[i]);
										startTerminal = terminalSlotIdMap.get(tId);
										// add connection to link
										if (startModule != null && startTerminal != null)
											newLink.addConn(startModule, startTerminal);
										// (5) add net edge
										edge srcEdge = new edge();
										srcEdge.line = new point[0];
										if (i < lgi.thenet.edges.length)
											srcEdge = lgi.thenet.edges[i];
										savedEdges.add(copyEdgeUpdateIndex(srcEdge, index+1, index));
										index++;
										}
											}
							// IDL arrays have fixed length, so the edge array is rebuilt from the
							// list.
							newNet2.edges = new edge[savedEdges.size()];
							for (int i=0; i<savedEdges.size(); i++)
								newNet2.edges[i] = savedEdges.get(i);
							newLink.setNet(newNet2);
							gi = newLink.getGeomInfo();
							gi.thenet = newNet2;
							gi.defTime += 1;
							// The graph model may not have a proxy for this link yet; it is
							// created or updated accordingly.
							LinkProxy lp = mgm.getLink(newLink);
							if (lp == null)
								lp = mgm.addLink(gi);
							else
								lp.update(gi);	
						}
						else{
						
							key = usedIndices.get(0);
							startModule = moduleIdMap.get(modMap.get(key));
							startTerminal = terminalSlotIdMap.get(terminalRefs[key
									.intValue()]);
							key = usedIndices.get(1);
							endModule = moduleIdMap.get(modMap.get(key));
							endTerminal = terminalSlotIdMap.get(terminalRefs[key
									.intValue()]);
							newLink = cp.addLink(startModule, startTerminal, endModule, endTerminal);
	
							gi = newLink.getGeomInfo();
							resultList.add(gi.name);
	
							if (usedIndices.size() > 1) {
								for (int i = 2; i < usedIndices.size(); i++) {
									key = usedIndices.get(i);
									mId = modMap.get(key);
									tId = lgi.terminals[key.intValue()];
		
									// Source
									startModule = moduleIdMap.get(mId);
									startTerminal = terminalSlotIdMap.get(tId);
									// add connection to link
									if (startModule != null && startTerminal != null)
										newLink.addConn(startModule, startTerminal);
								}
							}
						}
						
						net newNet = gi.thenet;

//		Reallocate the edges for the link				
						if (linkList.size() != 1)
							newNet.edges = new edge[usedIndices.size()];

						if (linkList.size() != 1 && usedIndices.size() > 0) {
							// With exactly two pasted ports the link becomes one edge from 0 to 1.
							// Its bends are old edge 0's points, then the old node locations, then
							// old edge 1's points, all translated. For example, 3 bends, 1 node
							// and 2 bends give 6 points.
							if (usedIndices.size() == 2) {
								// Reduce link to a single direct line
								newNet.nodes = new node[0];
								newNet.edges = new edge[1];
								newNet.edges[0] = new edge();
								newNet.edges[0].start = 0;
								newNet.edges[0].end = 1;
								
								if (oldNet.edges.length > 0){
									// Add all old edges and nodes locations to the points
									int noPoints = oldNet.nodes.length + oldNet.edges[0].line.length;
									if (oldNet.edges.length > 1)
										noPoints += oldNet.edges[1].line.length;
									newNet.edges[0].line = new point[noPoints];
									// Transform old points
									int line1Length = oldNet.edges[0].line.length;
									for (int i=0; i<line1Length; i++)
										newNet.edges[0].line[i] = translateCoordinates(oldNet.edges[0].line[i]);
									int nodesLength = oldNet.nodes.length;
									for (int i=0; i<nodesLength; i++)
										newNet.edges[0].line[line1Length + i] = translateCoordinates(oldNet.nodes[i].location);
									if (oldNet.edges.length > 1){
										int line2Length = oldNet.edges[1].line.length;
										for (int i=0; i<line2Length; i++)
											newNet.edges[0].line[line1Length + nodesLength + i] = translateCoordinates(oldNet.edges[1].line[i]);
									}
								}
								else
									newNet.edges[0].line = new point[0];
							} else {
								// With more than two ports the old nodes are copied and each used
								// index's old edge is copied. Its start and end are renumbered to
								// their position in usedIndices, and indexOf yields -1 for an
								// endpoint whose module was not pasted.
								newNet = copyNodes(oldNet, newNet);
								
								for (int i = 0; i < usedIndices.size(); i++) {
									// Copy oldEdges
									// Copy edge[i].line
									// Copy edge[i].start, end;
									if (oldNet.edges.length > 0) {
										newNet.edges[i] = new edge();
										if (usedIndices.get(i).intValue() < oldNet.edges.length) {
											newNet.edges[i].line = new point[oldNet.edges[usedIndices
													.get(i).intValue()].line.length];
											if (oldNet.edges[usedIndices.get(i)
													.intValue()].start == -1) {
												if (usedIndices.size() == 2)
													newNet.edges[i].start = 1 - oldNet.edges[usedIndices
															.get(1 - i).intValue()].end;
												else
													// Start or end of a net
													// with more than two
													// modules connected are
													// not defined
													newNet.edges[i].start = -1;
											} else
												newNet.edges[i].start = usedIndices
														.indexOf(oldNet.edges[usedIndices
																.get(i).intValue()].start);
											if (oldNet.edges[usedIndices.get(i)
													.intValue()].end == -1) {
												if (usedIndices.size() == 2)
													newNet.edges[i].end = 1 - oldNet.edges[usedIndices
															.get(1 - i).intValue()].start;
												else
													// Start or end of a net
													// with more than two
													// modules connected are
													// not defined
													newNet.edges[i].end = -1;
											} else
												newNet.edges[i].end = usedIndices
														.indexOf(oldNet.edges[usedIndices
																.get(i)
																.intValue()].end);
		
											if (oldNet.edges[usedIndices.get(i).intValue()].line.length > 0) {
												newNet.edges[i].line = new point[oldNet.edges[usedIndices
														.get(i).intValue()].line.length];
												for (int j = 0; j < oldNet.edges[usedIndices
														.get(i).intValue()].line.length; j++)
													newNet.edges[i].line[j] = translateCoordinates(
															oldNet.edges[usedIndices
																	.get(i)
																	.intValue()].line[j]);
											}
										} else
											newNet.edges[i].line = new point[0];
									} else
										newNet.edges = new edge[0];
								}
							}
						}
						newLink.setNet(newNet);
		gi.thenet = newNet;
		LinkProxy lp = mgm.getLink(newLink);
		if (lp == null)
			lp = mgm.addLink(gi);
		else
			lp.update(gi);
	}
		// clean old idMapping
		usedIndices.clear();
	}

		// add the terminals of all clipboard terminal edges whose module has been pasted
   	for (LinkDefinition terminalEdge : PromotUI.clipboard.getTerminalEdgesList()) {
		// get mapping original module name -> new module name
		String key = renameMap.get(terminalEdge.module);
		if (key != null){

			// get network node for module node
			ModuleNode mn = mgm.getModule(renameMap.get(terminalEdge.module));

			mn.getLocation();

			// Relies on terminalSlotIdMap holding this terminal id, which holds only for terminals
			// of module classes handled above.
			InternalTerminalPort iPort = mn.getPort(new Integer(terminalSlotIdMap
					.get(terminalEdge.terminalId).getIdentity()));

			// Add terminal node with new factory
			TerminalNode tn;
			// Merged terminals keep their position; pasted ones are shifted along their side.
			if (merge)
				tn = mgm.addWeakTerminal(mn, iPort, terminalEdge.side,
					terminalEdge.pos);
			else{
				float newPos = translateTerminalCoordinates(terminalEdge.pos, terminalEdge.side);
				tn = mgm.addWeakTerminal(mn, iPort, terminalEdge.side,
						newPos);
			}
			
			try {
				tn.getModel().setName(terminalEdge.name);
			} catch (ExInvalidModel e) {
				// the generated name is kept
			}
		}
	}

	} catch (UserException e) {
		PromotUI.openErrorBox(e);
	}
	ce.getSelectionManager().deselectAll(); 

    Layer actLayer = ce.getLayerManager().getActiveLayer(); 

    // Each result name is looked up first as a module, then a terminal, then a link. The view
    // scrolls to the last one found.
    for (String s : resultList){
   	  try{
		// iterate all nodes from result list to set graph elements selected
   		ModuleNode mn = mgm.getModule(s);
   		if (mn != null){
			FigModuleNode fmn = (FigModuleNode)actLayer.presentationFor(mn);
		    Vector<Fig> figs = ce.getSelectionManager().getFigs();
			figs.add(fmn);
			ce.getSelectionManager().select(figs);
			
			((PaletteWindow)ce.findFrame()).getConstructionArea().setViewPosition(fmn.center());
		}
   		else{
   			TerminalNode tn = mgm.getTerminal(s);
  			if (tn != null){
				FigTerminalNode fmn = (FigTerminalNode)actLayer.presentationFor(tn);
			    Vector<Fig> figs = ce.getSelectionManager().getFigs();
				figs.add(fmn);
				ce.getSelectionManager().select(figs);
				((PaletteWindow)ce.findFrame()).getConstructionArea().setViewPosition(fmn.center());
  			}
  			else{
				LinkProxy lp = mgm.getLink(s);
				if (lp != null){
					// A link is selected through its first link node, and only if it has one.
					if( lp.getNodes().hasMoreElements()){
	   					LinkNode ln = lp.getNode(0);
						FigLinkNode fmn = (FigLinkNode) actLayer.presentationFor(ln);
						if (fmn != null) {
							Vector<Fig> figs = ce.getSelectionManager().getFigs();
							figs.add(fmn);
							ce.getSelectionManager().select(figs);
							}
						if (fmn != null) {						
							((PaletteWindow)ce.findFrame()).getConstructionArea().setViewPosition(fmn.center());
							}
					}
				}
			}
		}
	}
	catch (UserException e) {
		PromotUI.openErrorBox(e);
	}
    		
   }
	}
	
	/**
	 * True only when gi pairs this terminal with this module at the same index. A null module id
	 * gives false.
	 */
	public boolean isPortPresent(Integer tId, Integer mId, linkGeomInfo gi){
		if (mId == null)
			return false;
		for (int i = 0; i < gi.terminals.length; i++) {
			if (gi.terminals[i] == tId.intValue()
					&& gi.modules[i] == mId.intValue())
				return true;
		}
		return false;
	}

	/**
	 * Returns the port of the merged node whose identity equals terminalId. Returns null when the
	 * module was not merged or no port matches. Every port is cast to TerminalPort.
	 */
	public TerminalPort getPortFromIds(Integer moduleId, Integer terminalId, Map<Integer, ModuleNode> moduleNodeMap){
		ModuleNode mn = moduleNodeMap.get(moduleId);
		if (mn == null)	{
			return null;
		}
		Vector<NetPort> ports = mn.getPorts();
		for (NetPort p : ports){
			if (((TerminalPort)p).getIdentity().intValue() == terminalId.intValue())
				return (TerminalPort)p;
		}
		return null;
	}
	
	/**
	 * With totalEdges 1 the edge runs directly from 0 to 1. Otherwise it starts at index with end
	 * -1. Bend points are translated.
	 */
	public edge copyEdgeUpdateIndex(edge src, int totalEdges, int index){
		edge result = new edge();
		if (totalEdges == 1){
			result.start = 0;
			result.end = 1;
		}
		else{
			result.start = index;
			result.end = -1;
		}
		result.line = new point[src.line.length];
		for (int i=0; i<src.line.length; i++){
			result.line[i] = translateCoordinates(src.line[i]);
		}
		return result;
	}
	
	/**
	 * Keeps start and end and translates the bend points.
	 */
	public edge copyEdge(edge src){
		edge result = new edge();
		result.start = src.start;
		result.end = src.end;
		result.line = new point[src.line.length];
		for (int i=0; i<src.line.length; i++){
			result.line[i] = translateCoordinates(src.line[i]);
		}
		return result;
	}
	
	/**
	 * Replaces newNet's nodes with translated copies whose id is -1 and returns the same net.
	 */
	public net copyNodes (net oldNet, net newNet){		
// 			Add existing nodes
		int noNodes = oldNet.nodes.length;
		newNet.nodes = new node[noNodes];
		for (int i=0; i<noNodes; i++){
			newNet.nodes[i] = new node();
//  				Translate node positions
			newNet.nodes[i].location = new point();
			newNet.nodes[i].location = translateCoordinates(oldNet.nodes[i].location);
			newNet.nodes[i].id = -1;
		}
		return newNet;
	}
	
	public void getBoundingBox(){
		for (SlotDefinition slot : PromotUI.clipboard.getModules()){
			ModuleSlotProxy newSlot=null;
			boolean found = false;
			ModuleNode originalNode=null;
			// condition for adding a slot to list
			if (merge) {
				try {
					String testName = slot.slot.getName();
					if (mgm.getNodeLabels().contains(testName)) {
						// found a node with the same name
						originalNode = mgm.getModule(testName);
						newSlot = originalNode.getModel();
						if (newSlot != null){
							PromotClassProxy testIsAClass = newSlot.getIsAClass();
							// isA class has same name
							if (testIsAClass.getName().compareToIgnoreCase(
									slot.isAClass.getName()) == 0)
								found = true;
						}
					}
				} catch (UserException e) {
					e.printStackTrace();
				}
			}
			if (!found){
				int x, y;
				x = slot.geometryX;
				y = slot.geometryY;
				if (x > maxx) maxx = x;
				if (y > maxy) maxy = y;
				if (x < boxx) boxx = x;
				if (y < boxy) boxy = y;
			}
				
		}
	}
	
	/**
	 *  Methods translates coordinate of original module into the new coordinate system
	 * @param cur the original coordinate vector
	 * @return the translated coordinate
	 */
	public point translateCoordinates(point cur){
		// Shifts a clipboard point so the bounding-box corner (boxx, boxy) lands on (offsetx,
		// offsety). For example, boxx=40, offsetx=300 and cur.x=60 give 320. In merge mode the
		// corner equals the offsets, so points stay where they were.
		return new point(cur.x - boxx + offsetx, cur.y - boxy + offsety);
	}
	
	/**
	 * TOP and BOTTOM terminals move by the horizontal shift, LEFT and RIGHT by the vertical one,
	 * compared case-insensitively. Any other side keeps its position and is logged.
	 */
	public float translateTerminalCoordinates(float oldPosition, String side){
		float result;
		if (side.compareToIgnoreCase("TOP") == 0 || side.compareToIgnoreCase("BOTTOM") == 0){
			result = dposx + oldPosition;
		}
		else
		if (side.compareToIgnoreCase("LEFT") == 0 || side.compareToIgnoreCase("RIGHT") == 0){
			result = dposy + oldPosition;
		}
		else{
			System.err.println("got unknown geometrySide: " + side);
			result = oldPosition;
		}
		return result;
	}

	public void undoIt() {
		undoFromSource();
	}
}
