/*
 * Dissolves the one module node selected in the palette window's editor into the model that
 * contains it. doIt reads the module class's inner graph through a separate ModuleGraphModel and
 * copies each module slot into the outer model, scaled into the area around the old node; struct
 * and dynamic adapters are not copied. It then fits the model size and rebuilds each inner link
 * between the copies. Next it joins the copied terminals to the ports the old module's terminals
 * led to, using connectOuter. Finally it reloads the graph and disposes the old figure. undoIt
 * restores the model source captured at the start.
 */
package org.velnevio.dcts.promot.vizedit.modularization;

import CyneTor.ExLisp;
import CyneTor.ExMissingPart;
import CyneTor.ModuleClassProxy;
import CyneTor.ModuleSlotProxy;
import CyneTor.ModuleSlotProxyHelper;
import CyneTor.PromotSlotProxy;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.util.CmdPromotEditor;
import org.velnevio.dcts.promot.vizedit.PaletteWindow;
import org.velnevio.dcts.promot.vizedit.cmds.CmdInsertLinkNodeInLinkEdge;
import org.velnevio.dcts.promot.vizedit.cmds.CmdSetModelSize;
import org.velnevio.dcts.promot.vizedit.graph.ExternalTerminalPort;
import org.velnevio.dcts.promot.vizedit.graph.InternalTerminalPort;
import org.velnevio.dcts.promot.vizedit.graph.LinkEdge;
import org.velnevio.dcts.promot.vizedit.graph.LinkNode;
import org.velnevio.dcts.promot.vizedit.graph.LinkProxy;
import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;
import org.velnevio.dcts.promot.vizedit.graph.ModuleNode;
import org.velnevio.dcts.promot.vizedit.graph.Node;
import org.velnevio.dcts.promot.vizedit.graph.SlotNode;
import org.velnevio.dcts.promot.vizedit.graph.TerminalEdge;
import org.velnevio.dcts.promot.vizedit.graph.TerminalNode;
import org.velnevio.dcts.promot.vizedit.graph.TerminalPort;
import org.velnevio.dcts.promot.vizedit.presentation.FigLinkEdge;
import org.velnevio.dcts.promot.vizedit.presentation.FigModuleNode;
import org.tigris.gef.graph.presentation.NetEdge;
import org.tigris.gef.graph.presentation.NetNode;
import org.tigris.gef.graph.presentation.NetPort;
import org.tigris.gef.presentation.Fig;

/**
 * Command to ungroup a module selected in the viz editor.
 */
public class CmdElevateModuleContent extends CmdPromotEditor {

	private static final long serialVersionUID = 5959501824269795570L;
	
	/**
	 * Supplies the editor, graph model, selection and layers that doIt uses. It is set by the
	 * constructor and must be non-null before doIt runs.
	 */
	PaletteWindow pw = null;

	public CmdElevateModuleContent(PaletteWindow pw) {
		this("Elevate Module Content", pw);
	}

	public CmdElevateModuleContent(String name, PaletteWindow pw) {
		super(name);
		this.pw = pw;
		putValue("show_message", Boolean.valueOf(false));
	}

	@Override
	public void fillValues() {
	}

	@Override
	public void doIt() {
		// A redo is replayed from the stored source and skips the whole rebuild below.
		if (redoFromSource())
			return;

		ModuleGraphModel gm = (ModuleGraphModel) pw.getEditor().getGraphModel();

		try {
			// Captured before the selection check, so undoSrc is set even when doIt returns
			// without changing anything.
			undoSrc = gm.getModel().getMdlCommand();

		} catch (ExLisp e1) {
			e1.printStackTrace();
			return;
		}

		Vector<Fig> fig = pw.getEditor().getSelectionManager().getFigs();
		// The command acts only when exactly one figure is selected and that figure is a
		// FigModuleNode; otherwise it returns.
		if (fig.size() != 1)
			return;

		if (!(fig.firstElement() instanceof FigModuleNode))
			return;

		ModuleClassProxy mcp = null;
		Vector<Node> nodes = null;
		Vector links = null;
		int subModuleWidth = 0;
		int subModuleHeight = 0;
		Hashtable<String, ModuleNode> mnNew = new Hashtable<String, ModuleNode>();
		Hashtable<String, Vector<NetPort>> outTerms = new Hashtable<String, Vector<NetPort>>();

		try {
			mcp = ((ModuleNode) ((FigModuleNode) fig.firstElement())
					.getOwner()).getIsAClass();
			// This model is built from the class only to read its inner nodes and edges. All
			// changes go to gm, the model that contains the selected node.
			ModuleGraphModel Modgm = new ModuleGraphModel(mcp);
			nodes = Modgm.getNodes();
			links = Modgm.getEdges();
			subModuleWidth = mcp.getGeometryWidth();
			subModuleHeight = mcp.getGeometryHeight();
			// A class with no stored geometry is treated as 300 by 300. This also keeps the
			// scaling divisions below from dividing by zero.
			if (subModuleWidth == 0)
				subModuleWidth = 300;
			if (subModuleHeight == 0)
				subModuleHeight = 300;

		} catch (ExLisp exl) {
			exl.printStackTrace();
			return;
		}

		if (mcp != null && nodes != null) {
			ModuleNode old = (ModuleNode) fig.firstElement().getOwner();
			// The copies spread over 1.8 times the old node's size, so a node 100 wide gives oldW
			// 180.
			int oldW = (int) (old.getWidth() * (1.1 + 0.7));
			int oldH = (int) (old.getHeight() * (1.1 + 0.7));
			int oldX = old.getX();
			int oldY = old.getY();

			Vector<NetPort> oldports = old.getPorts();
			// Records, by terminal name, the outer ports that each linked terminal of the old module
			// leads to.
			for (NetPort p : oldports) {
				// A terminal with no edges gets no entry, so outTerms.get returns null for it and
				// connectOuter then joins nothing.
				if (p.getEdges().isEmpty())
					continue;
				Vector<NetPort> others = new Vector<NetPort>();
				for (Object edge : p.getEdges())
					others.add(((NetEdge) edge).otherEnd(p));
				// Every port of the old module is cast to TerminalPort. If two terminals share a
				// name, the later one replaces the earlier.
				outTerms.put(((TerminalPort) p).getName(), others);
			}

			for (Node node : nodes) {
				try {
					if (!(node instanceof ModuleNode))
						continue;

					String slotName = ((ModuleNode) node).getName();
					// The inner node's name is used as the slot name in the class.
					PromotSlotProxy currentSlot = mcp.getSlot(slotName);

					// Only module slots are copied to the outer module,
					// struct and dynamic adapters are skipped
					if (Promot.structLib.isStructAdapter(currentSlot
							.getIsAClass()) || Promot.dynLib.isDynAdapter(currentSlot.getIsAClass()))
						continue;

					if (currentSlot._is_a(ModuleSlotProxyHelper.id())) {
						// copySlot adds a copy of the inner slot to the outer model, and newSlot
						// is that copy.
						ModuleSlotProxy newSlot = ModuleSlotProxyHelper
								.narrow(gm.getModel().copySlot(currentSlot));
						// The inner x is scaled from the class width onto oldW plus a fifteenth,
						// using integer maths with the multiplication first. Example: x 150, oldW
						// 180, width 300 gives 150*(180+12)/300 = 96, so the copy sits at oldX -
						// 90 + 96.
						int translX = ((ModuleNode) (node)).getX()
								* (oldW + oldW / 15) / subModuleWidth;
						int translY = ((ModuleNode) (node)).getY()
								* (oldH + oldH / 15) / subModuleHeight;
						newSlot.setGeometryPosition(oldX - oldW / 2 + translX,
								oldY - oldH / 2 + translY);
						String oldName = ((ModuleNode) node).getName();
						if (gm.hasModule(oldName)) {
							String newName = new String(old.getName() + "_");
							oldName = newName.concat(oldName);
						}

						// mnNew maps each inner node name to the outer node of its copy. Both
						// linking passes below use it to find copies.
						ModuleNode mn = gm.getModule(newSlot);
						mnNew.put(((ModuleNode) node).getName(), mn);
					}
				} catch (ExLisp exl) {
					// The first failure on any node shows an error box and ends doIt; later nodes
					// are not copied, and the model is neither resized nor relinked.
					PromotUI.openErrorBox(exl);
					return;
				} catch (ExMissingPart emp) {
					PromotUI.openErrorBox(emp);
					return;
				} catch (Throwable e) {
					PromotUI.openErrorBox(e);
					return;
				}
			}
			
			
			

			// resize model
			CmdSetModelSize cmdSize = new CmdSetModelSize(CmdSetModelSize.SIZE_FIT);
			// The model is fitted to the added copies before any links are drawn.
			cmdSize.putValue("pw", pw);
			cmdSize.fillValues();
			cmdSize.doIt();

			// Edges come in as LinkEdge objects, and each is reduced to its LinkProxy. The set
			// keeps each proxy once, so each link is rebuilt once.
			HashSet<LinkProxy> lps = new HashSet<LinkProxy>();

			for (int i = 0; i < links.size(); i++)
				if (links.get(i) instanceof LinkEdge) {
					LinkEdge le = (LinkEdge) (links.get(i));
					lps.add(le.getModel());
				}

			// The old module's outside edges stay until it is disposed at the end, so that a link
			// through a link node keeps that node for the copies to join.
			// Rebuilds each inner link between the new copies. Ports on nodes that were not copied
			// are ignored.
			for (LinkProxy lp : lps) {
				Enumeration<NetPort> ports = lp.getPorts();
				NetPort port;
				Vector<TerminalPort> terminalsToConnect = new Vector<TerminalPort>();
				while (ports.hasMoreElements()) {
					port = ports.nextElement();
					NetNode node = (port).getParentNode();
					if (!(node instanceof ModuleNode))
						continue;
					
					ModuleNode newMN = mnNew.get(((ModuleNode) node).getName());
					
					if (newMN == null)
						continue;

					TerminalPort p = newMN.getPort(((TerminalPort) port).getName());
					if(p != null)
						terminalsToConnect.add(p);
				}
				// A link that reaches fewer than two copied terminals is not rebuilt. With four
				// terminals, the first two are joined by an edge, a link node is inserted into
				// that edge, and terminals three and four are joined to the node's port.
				if (terminalsToConnect.size() > 1) {
					LinkEdge le = (LinkEdge) gm.connect(
							terminalsToConnect.get(0),
							terminalsToConnect.get(1));
					if (terminalsToConnect.size() > 2) {
						// add linkNode
						FigLinkEdge fle = (FigLinkEdge) this.pw.getEditor()
								.getLayerManager().getActiveLayer()
								.presentationFor(le);
						CmdInsertLinkNodeInLinkEdge cmd = new CmdInsertLinkNodeInLinkEdge(
								fle);
						cmd.doIt();
						// The inserted link node is reached through the edge's link proxy, and its
						// port becomes the hub for the remaining terminals.
						NetPort p = le.getModel().getNodes().nextElement()
								.getPort();
						for (int i = 2; i < terminalsToConnect.size(); i++) {
							gm.connect(p, (TerminalPort) terminalsToConnect
									.get(i));
						}
					}
				}
			}

			// In the second pass, each inner terminal node whose port has a TerminalEdge is traced
			// to the copied port it leads to. That port is then joined to the outer ports recorded
			// under the terminal's name.
			for (Node node : nodes) {
				// connect terminal nodes to outside
				if (node instanceof TerminalNode) {
					Vector<NetEdge> ne = ((TerminalNode) node).getPort()
							.getEdges();
					if (!ne.isEmpty()
							&& ne.firstElement() instanceof TerminalEdge) {
						InternalTerminalPort iPort = ((TerminalEdge) ne
								.firstElement()).getInternalPort();
						// The cast assumes the internal port belongs to a SlotNode.
						SlotNode innerNode = (SlotNode) iPort.getParentNode();

						// with struct adapter
						if (Promot.structLib.isStructAdapter(innerNode
								.getModelClass())
								|| Promot.dynLib.isDynAdapter(innerNode
										.getModelClass())) {
							Vector<NetPort> saPorts = innerNode.getPorts();
							// Each adapter port other than the terminal's port is followed to the
							// link it sits on.
							for (NetPort saPort : saPorts) {
								// search for link edge
								if (!saPort.equals(iPort)) {
									// Each such adapter port is expected to have an edge;
									// Vector.firstElement throws NoSuchElementException on an
									// empty vector.
									NetEdge SAedge = saPort.getEdges()
											.firstElement();
									// get to element of link edge
									NetPort iTerm = ((LinkEdge) SAedge)
											.otherEnd(saPort);
									if (iTerm.getParentNode() instanceof LinkNode) {
										// The link node's proxy gives all ports on that link,
										// including ports of slots beyond further link nodes.
										Enumeration linkNodeConnectedPorts = ((LinkNode) iTerm
												.getParentNode()).getModel()
												.getPorts();

										// first port not connected to saPort is
										// outside connection from submodule
										while (linkNodeConnectedPorts
												.hasMoreElements()) {
											NetPort np = (NetPort) linkNodeConnectedPorts
													.nextElement();
											if (!np.equals(saPort)
													&& !(np.getParentNode() instanceof LinkNode)) {
												NetEdge e = np
														.getEdges()
														.firstElement();
												// When the edge leads to a second link node, that
												// node's ports are scanned for slot ports other than
												// the adapter's, and each one found is joined
												// outward.
												NetPort other = e.otherEnd(np);

												if (other.getParentNode() instanceof LinkNode) {
													Enumeration<NetPort> poS = ((LinkNode) other
															.getParentNode())
															.getModel()
															.getPorts();
													NetPort curP;
													while (poS
															.hasMoreElements()) {
														curP = poS
																.nextElement();
														if (!curP
																.getParentNode()
																.equals(
																		innerNode)
																&& (curP.getParentNode() instanceof SlotNode)) {
															// The copy is looked up by slot name, and its port
															// by the inner terminal's name.
															ModuleNode n = mnNew
																	.get(((SlotNode) curP
																			.getParentNode())
																			.getName());
															TerminalPort connPort = n
																	.getPort(((TerminalPort) curP)
																			.getName());
															Vector<NetEdge> connEdges = connPort
																	.getEdges();

															// A copy port with no edges is joined directly.
															// Otherwise the new joins go to a link node on its
															// existing link, so the port does not gain a second
															// edge.
															if (connEdges
																	.size() == 0) {
																Vector<NetPort> outer = outTerms
																		.get(((TerminalNode) node)
																				.getName());
																connectOuter(gm, connPort, connPort, outer);
															} else {

																Enumeration<LinkNode> lns = ((LinkEdge) connEdges
																		.firstElement())
																		.getModel()
																		.getNodes();
																// If the existing link has no link node yet, one is
																// inserted into the port's first edge, and the port
																// of that new node becomes the join point.
																if (!lns
																		.hasMoreElements()) {
																	FigLinkEdge fle = (FigLinkEdge) this.pw
																			.getEditor()
																			.getLayerManager()
																			.getActiveLayer()
																			.presentationFor(
																					(LinkEdge) connPort
																							.getEdges()
																							.firstElement());
																	CmdInsertLinkNodeInLinkEdge cmd = new CmdInsertLinkNodeInLinkEdge(
																			fle);
																	cmd
																			.doIt();
																	NetPort inner = ((LinkEdge) connPort
																			.getEdges()
																			.firstElement())
																			.getModel()
																			.getNodes()
																			.nextElement()
																			.getPort();
																	connectOuter(gm, connPort, inner, outTerms.get(((TerminalNode) node).getName()));
																} else {
																	Vector<NetPort> outer = outTerms
																			.get(((TerminalNode) node)
																					.getName());
																	LinkNode conNode = lns
																			.nextElement();
																	connectOuter(gm, connPort, conNode.getPort(), outer);
																}
															}
														}
													}
												}
												// Only the first qualifying port on the link node is
												// followed for each adapter port.
												break;
											}
										}
									} else {
										// adapter is connected directly
										// to a submodule
										ModuleNode newNode = mnNew
												.get(((SlotNode) iTerm
														.getParentNode())
														.getName());
										TerminalPort np = newNode.getPort(((TerminalPort) iTerm)
												.getName());
										Vector<NetPort> inner = outTerms.get(((TerminalNode) node)
												.getName());
										// Connects only when the copied terminal exists; connectOuter
										// skips a terminal that led nowhere.
										if (np != null)
											connectOuter(gm, np, np, inner);
									}
								}
							}
						} else {
							// only one submodule connected to terminalNode
							String nodeName = (innerNode).getName();
							// Without an adapter, the terminal leads to one slot, and only that
							// slot's copy is joined outward.
							ModuleNode newNode = mnNew.get(nodeName);
							TerminalPort np = newNode.getPort(iPort.getName());
							Vector<NetPort> inner = outTerms.get(((TerminalNode) node)
									.getName());
							if (np != null)
								connectOuter(gm, np, np, inner);
						}
					}
				}
			}
			// The link proxies take the new joins in before the old module's edges go, so that a
			// link keeps the terminals it has gained.
			gm.reLoad();
			((FigModuleNode) fig.firstElement()).dispose();
		}
	}

	/**
	 * Joins a copied slot's port, through join (the port itself or its link node), to each outer
	 * port that the old module's terminal led to. An outer terminal is instead propagated anew from
	 * the copied port, under its name and at its place.
	 */
	private void connectOuter(ModuleGraphModel gm, TerminalPort copyPort, NetPort join, Vector<NetPort> outers) {
		// A terminal that led nowhere joins nothing, as a connect to no port did.
		if (outers == null)
			return;
		// Each recorded outer port is handled on its own. An external terminal port is
		// re-propagated from the copied port through its first TerminalEdge, and any other port is
		// connected to join.
		for (NetPort outer : outers)
			if (outer instanceof ExternalTerminalPort)
				gm.repropagateTerminal((TerminalEdge) outer.getEdges().firstElement(), ((ModuleNode) copyPort.getParentNode()).getModel(), copyPort.getModel());
			else
				gm.connect(join, outer);
	}

	@Override
	public void undoIt() {
		// Restores the model from the source captured at the start of doIt.
		undoFromSource();
	}

}
