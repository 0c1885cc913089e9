package org.velnevio.dcts.promot.viznav.data.logical;

import cern.colt.list.IntArrayList;

import edu.umd.cs.piccolo.nodes.PPath;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import org.velnevio.dcts.promot.viznav.NavEdgeView;
import org.velnevio.dcts.promot.viznav.NavGraphView;
import org.velnevio.dcts.promot.viznav.NavNodeView;
import org.velnevio.dcts.promot.viznav.util.Misc;

/**
 * computes for a given NavGraphView all paths between path end nodes (root nodes,
 * gates (And, Or, Somehow, SomehowAnd), compounds and Input/Output boundaries)
 */

public class PathFinder {

	protected NavGraphView view;
	protected ArrayList<ArrayList<PPath>> paths = new ArrayList<ArrayList<PPath>>();
	protected ArrayList<ArrayList<PPath>> pathsToRoot = new ArrayList<ArrayList<PPath>>();
	protected ArrayList<String> compoundClasses = new ArrayList<String>();
	protected ArrayList<String> gateClasses = new ArrayList<String>();
	protected ArrayList<String> boundaryClasses = new ArrayList<String>();

	/**
	 * The order matters. The class lists must be filled before isPathEnd is used, and the filters
	 * can only run once every traversal has finished.
	 */
	public PathFinder(NavGraphView view) {
		this.view = view;
		initialize();
		preFindPaths();
		findPaths();
		postFindPaths();

	}

	/**
	 * fills the lists of compound classes, gate classes and in/out put boundary classes
	 */
	protected void initialize() {
		// compound classes
		this.compoundClasses.add("Compound");
		this.compoundClasses.add("Adapter");
		this.compoundClasses.add("Drug");
		this.compoundClasses.add("Dummy");
		this.compoundClasses.add("ExternalStimulus");
		this.compoundClasses.add("Gap");
		this.compoundClasses.add("Gef");
		this.compoundClasses.add("GProtein");
		this.compoundClasses.add("GTPase");
		this.compoundClasses.add("Kinase");
		this.compoundClasses.add("Ligand");
		this.compoundClasses.add("Phenotype");
		this.compoundClasses.add("Phosphatase");
		this.compoundClasses.add("Receptor");
		this.compoundClasses.add("Reservoir");
		this.compoundClasses.add("Transfactor");
		this.compoundClasses.add("UbiquitinLigase");

		// gate classes
		this.gateClasses.add("And");
		this.gateClasses.add("Or");
		this.gateClasses.add("Somehow");
		this.gateClasses.add("SomehowAnd");

		// Boundary classes
		this.boundaryClasses.add("Input");
		this.boundaryClasses.add("Output");
	}

	/**
	 * starts a traversal from every pathEnd node over each of its adjacent edges
	 */
	protected void findPaths() {

		Iterator nvIt = this.view.getNodeViewsIterator();

		while (nvIt.hasNext()) {
			NavNodeView sn = (NavNodeView) nvIt.next();

			// iff node can be a pathEnd -> traverse all adjacent edges
			if (isPathEnd(sn)) {
				// Every path starts with its end node. Traversal then starts separately over each
				// adjacent edge.
				ArrayList<PPath> path = new ArrayList<PPath>();
				((ArrayList) path).add(sn);
				IntArrayList edges = sn.getAdjacentEdgeIndicesDirect(true,
						true, true);

				for (int i = 0; i < edges.size(); i++) {
					ArrayList<PPath> newPath = new ArrayList<PPath>();
					if (edges.size() == 1) {
						newPath = path;
					} else {
						newPath = (ArrayList<PPath>) path.clone();
					}
					NavEdgeView edge = (NavEdgeView) this.view.getEdgeView(edges
							.get(i));
					((ArrayList) newPath).add(edge);

					recursiveTraverse(newPath);

				}
			}
		}
	}
	  

	/**
	 * reports an empty graph perspective or graph view
	 */
	protected void preFindPaths() {

		Iterator nIt = this.view.getGraphPerspective().nodesIterator();
		Iterator nvIt = this.view.getNodeViewsIterator();

		// Empty input is only reported. Traversal still runs and simply finds no paths.
		if (nIt == null || !nIt.hasNext())
			System.out.println("GraphPerspective is empty!");
		if (nvIt == null || !nvIt.hasNext())
			System.out.println("GraphView is empty!");
	}

	/**
	 * remove all obviously invalid paths that did not fit to all rules
	 * further: remove all duplicate paths
	 */
	protected void postFindPaths() {

		// Duplicates are removed first. removeAll compares paths element by element, so equal
		// copies would otherwise all be affected together.
		this.paths = Misc.removeDuplicates(this.paths);
		 
		this.paths = removeInvalidPathsGates(this.paths);

		this.paths = removeInvalidPathsCompounds(this.paths);

		this.paths = removeInvalidPathsTerminalNot(this.paths);

		this.paths = removeInvalidPathsTerminalGate(this.paths);

		// This runs last, so pathsToRoot only receives root paths that already passed every
		// earlier filter.
		this.paths = removeInvalidPathsToRoot(this.paths);

	}

	/**
	 * recursively traverse the graph from any source to any target as long as it ends with a pathEnd
	 *    
	 * @param path current path, ending with an edge
	 */
	protected void recursiveTraverse(ArrayList<PPath> path) {

		boolean addingCN = false;
		boolean wrongPath = true;

		// Precondition: the path alternates node, edge, node… and ends with an edge, so its last
		// two entries are that edge and the node it was reached from.
		NavEdgeView ev = (NavEdgeView) path.get(path.size() - 1);
		NavNodeView en = (NavNodeView) path.get(path.size() - 2);
		// Case 1 relies on isDirectLinkNode and getDirectCompound searching neighbours in the same
		// order. When the first is true, the second finds a compound, so comp is not null here.
		NavNodeView cn = ev.getComplementNode(en, true);

		// Case 1: ComplementNode is linknode; add complex, alter first/last edge
		if (isDirectLinkNode(cn) && !isCompound(en)) {

			if (!path.contains(cn)) {
				((ArrayList) path).add(cn);
				NavNodeView comp = getDirectCompound(cn);
				// The compound's first adjacent edge is used as the edge into the compound.
				if (!en.equals(comp)) {
					IntArrayList edges = comp.getAdjacentEdgeIndicesDirect(
							true, true, true);
					NavEdgeView adjEdge = (NavEdgeView) this.view
							.getEdgeView(edges.get(0));
					((ArrayList) path).add(adjEdge);
					((ArrayList) path).add(comp);
					wrongPath = false;
				} else {
					// Reaching the same compound we started from marks the path as wrong, and it
					// is not stored.
					wrongPath = true;
					System.out
							.println("RecursiveTraverse: getDirectLinkNode gets the same compound");
				}
			}
			if (isReverse(path)) {
				Misc.reverse(path);
			}
			if (!wrongPath) {
				this.paths.add(path);
			}
		} else {
			// Case 2: ComplementNode is no module, link, terminal or root node
			// and not yet in path; follow the terminal chain and add its
			// nodes and edges
			
			if (!cn.isModuleNodeBasic() && !cn.isLinkNode() && !cn.isTerminalNode()
					&& !cn.isRootNode()
					&& !path.contains(cn)) {

				// The chain comes back as terminal, edge, …, end node. Its last entry is the new
				// cn and its second-to-last entry is the edge that leads into cn.
				ArrayList<PPath> tPath = findTerminalChain(en, cn, ev);
				path.addAll(tPath);
				cn = (NavNodeView) tPath.get(tPath.size() - 1);
				// alter ev
				ev = (NavEdgeView) tPath.get(tPath.size() - 2);
				// The chain's end node is taken off again so that later steps can decide whether
				// cn has to be added, and where.
				path.remove(path.size() - 1);
				// cn has been removed from path and is added later
				addingCN = true;

				// Special Case: chain ends at a linknode of a compound
				if (isDirectLinkNode(cn)) {
					NavNodeView comp = getDirectCompound(cn);
					IntArrayList edges = comp.getAdjacentEdgeIndicesDirect(
							true, true, true);
					NavEdgeView adjEdge = (NavEdgeView) this.view
							.getEdgeView(edges.get(0));
					((ArrayList) path).add(cn);
					((ArrayList) path).add(adjEdge);
					cn = comp;
				}
			} else {
				addingCN = true;
			}
			// Case 3: ComplementNode pathEnd
			if (!isPathEnd(cn)) {
				// A non-end node that is already on the path closes a cycle. The branch is then
				// dropped without being stored.
				if (!path.contains(cn)) {
					((ArrayList) path).add(cn);
					// From here cn is part of the path, so it must not be appended a second time
					// in the path-end branch.
					addingCN = false; // already added

					// traverse all adjacent edges to cn
					IntArrayList edges = getAllOtherEdges(cn, ev);
					for (int i = 0; i < edges.size(); i++) {
						ArrayList<PPath> newPath = new ArrayList<PPath>();
						// With a single outgoing edge the current list is extended in place. With
						// several edges, each branch gets a shallow clone so that branches do not
						// share later appends.
						if (edges.size() == 1) {
							newPath = path;
						} else {
							newPath = (ArrayList<PPath>) path.clone();
						}
						NavEdgeView adjEdge = (NavEdgeView) this.view
								.getEdgeView(edges.get(i));
						((ArrayList) newPath).add(adjEdge);
						recursiveTraverse(newPath);
					}
				}
			} else {
				if (addingCN) {
					((ArrayList) path).add(cn);
				}
				if (isReverse(path)) {
					Misc.reverse(path);
				}
				// Paths are reversed before storing, so later filters see a consistent direction.
				this.paths.add(path);
			}
		}
	}

	/**
	 * check if a path has to be reverse (for Module/Output, Module/Input, Gate inputs/outputs)
	 * 
	 * @param path
	 * @return true if the path has to be reversed
	 */
	protected boolean isReverse(ArrayList<PPath> path) {
		// The first matching rule wins. Output at the start or Input at the end. A gate entered at
		// the start or left at the end over its own TerminalInput or TerminalOutput. An inner Not,
		// Activator or StructAdapter reached over its terminal named "output". A 3-element path
		// going from a compound to a link node. Only module nodes are checked.
		for (int i = 0; i < path.size(); i++) {
			if (path.get(i) instanceof NavNodeView) {
				NavNodeView nv = (NavNodeView) path.get(i);
				if (nv.isModuleNode()) {
					if (i == 0
							&& nv.getAttributeValue("PromotClass").equals(
									"Output")) {
						return true;
					}
					if (i == (path.size() - 1)
							&& nv.getAttributeValue("PromotClass").equals(
									"Input")) {
						return true;
					}
					if (i == 0 && isGate(nv)) {
						NavEdgeView edge = (NavEdgeView) path.get(i + 1);
						NavNodeView source = edge.getSourceNode();
						NavNodeView target = edge.getTargetNode();

						Vector termNodes = nv.getTerminals();
						for (int t = 0; t < termNodes.size(); t++) {
							NavNodeView terminal = (NavNodeView) termNodes
									.get(t);

							if (terminal.getAttributeValue("PromotClass")
									.equals("TerminalInput")) {
								if (terminal == source || terminal == target) {
									return true;
								}
							}

						}
					}
					if (i == path.size() - 1 && isGate(nv)) {
						NavEdgeView edge = (NavEdgeView) path.get(i - 1);
						NavNodeView source = edge.getSourceNode();
						NavNodeView target = edge.getTargetNode();
						Vector termNodes = nv.getTerminals();
						for (int t = 0; t < termNodes.size(); t++) {
							NavNodeView terminal = (NavNodeView) termNodes
									.get(t);
							if (terminal.getAttributeValue("PromotClass")
									.equals("TerminalOutput")) {
								if (terminal == source || terminal == target) {
									return true;
								}
							}
						}
					}
					if (i != 0
							&& i != (path.size() - 1)
							&& (nv.getAttributeValue("PromotClass").equals(
									"Not")
									|| nv.getAttributeValue("PromotClass")
											.equals("Activator") || nv
									.getAttributeValue("PromotClass").equals(
											"StructAdapter"))) {
						NavEdgeView edge = (NavEdgeView) path.get(i - 1);
						NavNodeView source = edge.getSourceNode();
						NavNodeView target = edge.getTargetNode();

						Vector termNodes = nv.getTerminals();
						for (int t = 0; t < termNodes.size(); t++) {
							NavNodeView terminal = (NavNodeView) termNodes
									.get(t);
							// This inner-node rule matches the terminal by PromotName, while the
							// gate rules match by PromotClass.
							if (terminal.getAttributeValue("PromotName")
									.equals("output")) {
								if (terminal == source || terminal == target) {
									return true;
								}
							}
						}
					}
					if (i == 0
							&& path.size() == 3
							&& isCompound(nv)
							&& ((NavNodeView) path.get(path.size() - 1))
									.isLinkNode()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * if a path runs over a terminal node from and to a non-terminal node, both nodes and the edges have to be added
	 * 
	 * @param nv node the incoming edge comes from
	 * @param complNode complement node of nv on the incoming edge
	 * @param edge incoming edge
	 * @return increased path
	 */
	protected ArrayList<PPath> findTerminalChain(NavNodeView nv,
			NavNodeView complNode, NavEdgeView edge) {

		ArrayList<PPath> path = new ArrayList<PPath>();
		NavNodeView terminal = null;

		// The incoming edge is tested from both sides, once with the plain accessor and once with
		// the true-flagged accessor. Whichever end is not nv becomes the terminal.
		if (edge.getSourceNode().equals(nv)
				|| edge.getSourceNode(true).equals(nv)) {
			terminal = edge.getTargetNode();
		} else if (edge.getTargetNode().equals(nv)
				|| edge.getTargetNode(true).equals(nv)) {
			terminal = edge.getSourceNode();
		} else {
			System.out.println("No complement node in terminal chain!!!");
		}
		// all adjacent edges of the terminal except the incoming one
		if (terminal.isTerminalNode()) {
			IntArrayList adjEdges = terminal.getAdjacentEdgeIndicesDirect(true,
					true, true);
			// The incoming edge is dropped so that the walk cannot go back the way it came. This
			// requires the edge to be adjacent to the terminal.
			adjEdges.remove(adjEdges.indexOf(edge.getRootGraphIndex()));
			// there should be one edge
			NavEdgeView newEdge = null;
			boolean foundEdge = false;
			// A single remaining edge is expected. With several, the terminal is appended once per
			// edge, and the last edge and complement node win.
			for (int i = 0; i < adjEdges.size(); i++) {
				NavEdgeView adjEdge = (NavEdgeView) this.view
						.getEdgeView(adjEdges.get(i));
				newEdge = adjEdge;
				((ArrayList) path).add(terminal);
				((ArrayList) path).add(adjEdge);
				foundEdge = true;
				if (adjEdge.getSourceNode().equals(terminal)
						|| adjEdge.getSourceNode(true).equals(terminal)) {
					complNode = adjEdge.getTargetNode(true);
				} else if (adjEdge.getTargetNode().equals(terminal)
						|| adjEdge.getTargetNode(true).equals(terminal)) {
					complNode = adjEdge.getSourceNode(true);
				}
			}
			if (foundEdge && newEdge != null) {
				edge = newEdge;
			}
		} else if (terminal.isLinkNode()) {
			System.out
					.println("Complement node is linknode of complex node!!!");
		} else {
			System.out
					.println("Complement node is no terminal or linknode of complex node!!!");
		}

		// Recursion stops at the first module, link or terminal node. Example: nv -e1-> T1 -e2->
		// X, with X a module, returns [T1, e2, X].
		if (complNode.isModuleNodeBasic() || complNode.isLinkNode()
				|| complNode.isTerminalNode()) {
			((ArrayList) path).add(complNode);
		} else {
			path.addAll(findTerminalChain(terminal, complNode, edge));
		}
		return path;
	}

	/**
	 * check if a node could be a end of a path (end = source or target)
	 * 
	 * @param n
	 * @return true if n is a root node or a gate, compound or boundary module node
	 */
	protected boolean isPathEnd(NavNodeView n) {
		if (n.isRootNode()) {
			return true;
		}
		if (n.isModuleNodeBasic() && (isGate(n) || isCompound(n) || isBoundary(n))) {
			return true;
		}
		return false;
	}

	/**
	 * check if a node is a linknode, connected to a compound (possibly over further linknodes)
	 * @param ln
	 * @return
	 */
	protected boolean isDirectLinkNode(NavNodeView ln) {
		return isDirectLinkNode(ln, null);
	}

	// Link nodes are followed recursively, never back to the link node they were reached from.
	private boolean isDirectLinkNode(NavNodeView ln, NavNodeView from) {
		if (!ln.isLinkNode()) {
			return false;
		} else {
			IntArrayList edges = ln.getAdjacentEdgeIndicesDirect(true, true,
					true);
			for (int i = 0; i < edges.size(); i++) {
				NavEdgeView adjEdge = (NavEdgeView) this.view
						.getEdgeView(edges.get(i));
				NavNodeView comp = adjEdge.getComplementNode(ln,
						true);
				if (isCompound(comp)) {
					return true;
				}
				if (comp.isLinkNode() && comp != from && isDirectLinkNode(comp, ln)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * gets directly connected compound of ln
	 * @param ln
	 * @return the compound, or null if none was found
	 */
	protected NavNodeView getDirectCompound(NavNodeView ln) {
		return getDirectCompound(ln, null);
	}

	private NavNodeView getDirectCompound(NavNodeView ln, NavNodeView from) {
		IntArrayList edges = ln.getAdjacentEdgeIndicesDirect(true, true, true);
		for (int i = 0; i < edges.size(); i++) {
			NavEdgeView adjEdge = (NavEdgeView) this.view.getEdgeView(edges
					.get(i));
			NavNodeView cNode = adjEdge.getComplementNode(ln,
					true);
			if (isCompound(cNode)) {
				return cNode;
			}
			NavNodeView comp = cNode.isLinkNode() && cNode != from ? getDirectCompound(cNode, ln) : null;
			if (comp != null) {
				return comp;
			}
		}
		return null;
	}

	/**
	 * gets directly connected gate of ln
	 * @param ln
	 * @return the gate, or null if none was found
	 */
	protected NavNodeView getDirectGate(NavNodeView ln) {
		IntArrayList edges = ln.getAdjacentEdgeIndicesDirect(true, true, true);
		for (int i = 0; i < edges.size(); i++) {
			NavEdgeView adjEdge = (NavEdgeView) this.view.getEdgeView(edges
					.get(i));
			NavNodeView cNode = adjEdge.getComplementNode(ln,
					true);
			if (isGate(cNode)) {
				return cNode;
			}
		}

		return null;
	}

	/**
	 * gets all other adjacent edges of n
	 * 
	 * @param n current Node
	 * @param e incoming edge
	 * @return indices of unvisited edges
	 */
	protected IntArrayList getAllOtherEdges(NavNodeView n, NavEdgeView e) {
		IntArrayList edges = n.getAdjacentEdgeIndicesDirect(true, true, true);
		// The result excludes the incoming edge. The caller branches over the rest.
		edges.remove(edges.indexOf(e.getRootGraphIndex()));

		return edges;
	}

	/**
	 * remove all paths between And/Somehow nodes and between two Output nodes
	 * 
	 * @param paths
	 * @return
	 */
	protected ArrayList<ArrayList<PPath>> removeInvalidPathsGates(
			ArrayList<ArrayList<PPath>> paths) {

		Vector<ArrayList<PPath>> pathsToRemove = new Vector<ArrayList<PPath>>();
		for (int i = 0; i < paths.size(); i++) {
			ArrayList<PPath> path = paths.get(i);
			NavNodeView source = (NavNodeView) path.get(0);
			NavNodeView target = (NavNodeView) path.get(path.size() - 1);
			// source and target are And or Somehow nodes
			if ((source.getAttributeValue("PromotClass").equals("And") || source
					.getAttributeValue("PromotClass").equals("Somehow"))
					&& (target.getAttributeValue("PromotClass").equals("And") || target
							.getAttributeValue("PromotClass").equals("Somehow"))) {
				pathsToRemove.add(path);
			}
			// Source and Target is output
			if (source.getAttributeValue("PromotClass").equals("Output")
					&& target.getAttributeValue("PromotClass").equals("Output")) {
				pathsToRemove.add(path);
			}
		}
		// A path matching both rules is listed twice. removeAll copes with that.
		paths.removeAll(pathsToRemove);
		return paths;

	}

	/**
	 * remove all invalid paths between compounds with a linknode between (without gate) 
	 * @param paths
	 * @return
	 */
	protected ArrayList<ArrayList<PPath>> removeInvalidPathsCompounds(
			ArrayList<ArrayList<PPath>> paths) {
		Vector<ArrayList<PPath>> pathsToRemove = new Vector<ArrayList<PPath>>();
		for (int i = 0; i < paths.size(); i++) {
			ArrayList<PPath> path = paths.get(i);

			NavNodeView source = (NavNodeView) path.get(0);
			NavNodeView target = (NavNodeView) path.get(path.size() - 1);
			// source and target is Compound
			// node in-between is a linknode directly at a compound
			if (path.size() == 5 && isCompound(source) && isCompound(target)
					&& isDirectLinkNode((NavNodeView) path.get(2))) {
				pathsToRemove.add(path);
			}
		}
		paths.removeAll(pathsToRemove);
		return paths;
	}

	/** 
	 * remove all paths that run through a Not, Activator or StructAdapter node
	 * entering it at its TerminalOutput
	 * 
	 * @param paths
	 * @return
	 */
	protected ArrayList<ArrayList<PPath>> removeInvalidPathsTerminalNot(
			ArrayList<ArrayList<PPath>> paths) {

		Vector<ArrayList<PPath>> pathsToRemove = new Vector<ArrayList<PPath>>();

		boolean wrongPath = false;

		for (int i = 0; i < paths.size(); i++) {

			wrongPath = false;
			ArrayList<PPath> path = paths.get(i);

			for (int j = 0; j < path.size(); j++) {
				if (path.get(j) instanceof NavNodeView) {
					NavNodeView node = (NavNodeView) path.get(j);
					if (j != 0
							&& j != path.size() - 1
							&& (node.getAttributeValue("PromotClass").equals(
									"Not")
									|| node.getAttributeValue("PromotClass")
											.equals("Activator") || node
									.getAttributeValue("PromotClass").equals(
											"StructAdapter"))) {
						// The edge before an inner node is the one the path enters through.
						NavEdgeView ev = (NavEdgeView) path.get(j - 1);
						NavNodeView source = ev.getSourceNode();
						NavNodeView target = ev.getTargetNode();

						Vector termNodes = node.getTerminals();
						for (int t = 0; t < termNodes.size(); t++) {
							NavNodeView terminal = (NavNodeView) termNodes
									.get(t);
							if (terminal.getAttributeValue("PromotClass")
									.equals("TerminalOutput")) {
								if (terminal == source || terminal == target) {
									wrongPath = true;
								}
							}
						}
					}

				}
				// Once set, the path is listed again for each later element. The duplicates are
				// harmless for removeAll.
				if (wrongPath) {
					pathsToRemove.add(path);
				}
			}
		}

		if (pathsToRemove.size() != 0) {
			paths.removeAll(pathsToRemove);
		}

		return paths;
	}

	/**
	 * remove all paths that start at a gate over its TerminalInput or end at a
	 * gate over its TerminalOutput
	 * @param paths
	 * @return
	 */
	protected ArrayList<ArrayList<PPath>> removeInvalidPathsTerminalGate(
			ArrayList<ArrayList<PPath>> paths) {
		Vector<ArrayList<PPath>> pathsToRemove = new Vector<ArrayList<PPath>>();
		for (int i = 0; i < paths.size(); i++) {

			ArrayList<PPath> path = paths.get(i);
			NavNodeView source = (NavNodeView) path.get(0);
			NavNodeView target = (NavNodeView) path.get(path.size() - 1);

			if (isGate(source)) {
				// Index 1 is the edge leaving the source. getParent ties a terminal to this
				// particular gate.
				NavEdgeView ev = (NavEdgeView) path.get(1);
				NavNodeView sourceTerminal = ev.getSourceNode();
				NavNodeView targetTerminal = ev.getTargetNode();
				if ((sourceTerminal.getParent() == source && sourceTerminal
						.getAttributeValue("PromotClass")
						.equals("TerminalInput"))
						|| (targetTerminal.getParent() == source && targetTerminal
								.getAttributeValue("PromotClass").equals(
										"TerminalInput"))) {
					pathsToRemove.add(path);
				}
			}
			if (isGate(target)) {
				// The second-to-last entry is the edge entering the target.
				NavEdgeView ev = (NavEdgeView) path.get(path.size() - 2);
				NavNodeView sourceTerminal = ev.getSourceNode();
				NavNodeView targetTerminal = ev.getTargetNode();
				if ((sourceTerminal.getParent() == target && sourceTerminal
						.getAttributeValue("PromotClass").equals(
								"TerminalOutput"))
						|| (targetTerminal.getParent() == target && targetTerminal
								.getAttributeValue("PromotClass").equals(
										"TerminalOutput"))) {
					pathsToRemove.add(path);
				}
			}
		}
		paths.removeAll(pathsToRemove);
		return paths;
	}

	/**
	 * remove all paths that starts or ends with a root node and keep them in pathsToRoot
	 * @param paths
	 * @return
	 */
	protected ArrayList<ArrayList<PPath>> removeInvalidPathsToRoot(
			ArrayList<ArrayList<PPath>> paths) {

		Vector<ArrayList<PPath>> pathsToRemove = new Vector<ArrayList<PPath>>();
		for (int i = 0; i < paths.size(); i++) {
			ArrayList<PPath> path = paths.get(i);
			NavNodeView source = (NavNodeView) path.get(0);
			NavNodeView target = (NavNodeView) path.get(path.size() - 1);

			if (source.isRootNode() || target.isRootNode()) {
				// Root paths are moved into pathsToRoot, not discarded.
				pathsToRemove.add(path);
				this.pathsToRoot.add(path);
			}
		}
		paths.removeAll(pathsToRemove);
		return paths;

	}

	/**
	 * The internal list itself is returned, so changes to it alter isGate, isCompound and
	 * isBoundary.
	 */
	public ArrayList<String> getCompoundClasses() {
		return compoundClasses;
	}

	public ArrayList<String> getGateClasses() {
		return gateClasses;
	}

	public ArrayList<String> getBoundaryClasses() {
		return boundaryClasses;
	}

	public boolean isGate(NavNodeView nv) {
		return this.gateClasses.contains(nv.getAttributeValue("PromotClass"));
	}

	public boolean isCompound(NavNodeView nv) {
		return this.compoundClasses.contains(nv.getAttributeValue("PromotClass"));
	}

	public boolean isBoundary(NavNodeView nv) {
		return this.boundaryClasses
				.contains(nv.getAttributeValue("PromotClass"));
	}

	public ArrayList<ArrayList<PPath>> getPaths() {
		return this.paths;
	}

	public ArrayList<ArrayList<PPath>> getPathsToRoot() {
		return this.pathsToRoot;
	}

	public void printPaths() {
		System.out.println("");
		System.out.println("----------------------------------------------------------------");
		System.out.println("Print all paths: " + this.paths.size());
		System.out.println("----------------------------------------------------------------");
		for (int i = 0; i < this.paths.size(); i++) {
			ArrayList<PPath> path = this.paths.get(i);
			printPath(path);
		}
		System.out.println("");
		System.out.println("----------------------------------------------------------------");

	}

	public void printPath(ArrayList<PPath> path) {
		NavNodeView source = (NavNodeView) path.get(0);
		System.out.print(source.getAttributeValue("PromotName") + "("
				+ source.getAttributeValue("PromotClass") + ")");
		// Only nodes are printed. Edges in between are skipped.
		for (int j = 1; j < path.size(); j++) {
			if (path.get(j) instanceof NavNodeView) {
				NavNodeView nv = (NavNodeView) path.get(j);
				System.out.print(" --> " + nv.getAttributeValue("PromotName")
						+ " (" + nv.getAttributeValue("PromotClass") + ")");
			}
		}
		System.out.println("");
	}

}
