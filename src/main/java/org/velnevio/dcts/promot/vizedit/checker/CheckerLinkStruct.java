/*
 * Sorts the modules on one link by the terminal they are linked through, then turns each broken
 * rule into one CheckResult per offending module. check() resets the results and all four sets, so
 * the onlyInputs and onlyOutputs queries describe the sets left by the last check() call. check()
 * returns an empty set when the struct library is missing, the link is disposed, or the model is
 * neither a struct model nor part of the struct library. Equality and hash code go by link
 * identity, so two checkers for the same link count as one entry in a set.
 */
package org.velnevio.dcts.promot.vizedit.checker;

import CyneTor.ModuleClassProxy;
import CyneTor.PromotClassProxy;

import java.awt.Color;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.semantics.StructLibrary;
import org.velnevio.dcts.promot.vizedit.graph.LinkProxy;
import org.velnevio.dcts.promot.vizedit.graph.ModuleNode;
import org.velnevio.dcts.promot.vizedit.graph.TerminalPort;
import org.tigris.gef.graph.presentation.NetPort;

/**
 * Checker for the structure of one link of a logical (struct) model: which gate inputs, gate
 * outputs and compounds it joins, and whether it has the link nodes compounds need.
 */
public class CheckerLinkStruct implements Checker {

	/**
	 * Read when the checker is created. check() gives no results while it is null.
	 */
	protected StructLibrary structLib = Promot.structLib;

	private LinkProxy link;
	private Set<CheckResult> resultSet = new HashSet<CheckResult>();

	/** the modules on the link by the kind of their linked terminal */
	private Set<ModuleNode> inputs = new LinkedHashSet<ModuleNode>();
	private Set<ModuleNode> outputs = new LinkedHashSet<ModuleNode>();
	private Set<ModuleNode> compounds = new LinkedHashSet<ModuleNode>();
	private Set<ModuleNode> adapters = new LinkedHashSet<ModuleNode>();

	public CheckerLinkStruct(LinkProxy lp) {
		link = lp;
	}

	@Override
	public Set<CheckResult> check() {
		// A new set rather than clear(), so a set returned by an earlier check() keeps its
		// contents.
		resultSet = new HashSet<CheckResult>();
		inputs.clear();
		outputs.clear();
		compounds.clear();
		adapters.clear();
		if (structLib == null || !structLib.isPresent() || link.isDisposed())
			return resultSet;
		ModuleClassProxy model = link.getGraphModel().getModel();
		if (!structLib.isStructModel(model) && !structLib.isPartOfStructLibrary(model))
			return resultSet;

		for (Enumeration<NetPort> pe = link.getPorts(); pe.hasMoreElements();) {
			NetPort p = pe.nextElement();
			if (!(p instanceof TerminalPort) || !(p.getParentNode() instanceof ModuleNode))
				continue;
			ModuleNode mod = (ModuleNode) p.getParentNode();
			PromotClassProxy term = ((TerminalPort) p).getModelClass();
			// The order of these tests decides the class. An adapter module counts as an adapter
			// whatever its terminal. A compound module or compound terminal wins over input and
			// output. A terminal that is none of these is not counted.
			if (structLib.isStructAdapter(mod.getModelClass()))
				adapters.add(mod);
			else if (structLib.isCompound(mod.getModelClass()) || structLib.isTerminalCompound(term))
				compounds.add(mod);
			else if (structLib.isTerminalInput(term))
				inputs.add(mod);
			else if (structLib.isTerminalOutput(term))
				outputs.add(mod);
		}
		// Only the number of link nodes on the link is used, so the loop just steps through the
		// enumeration.
		int linkNodes = 0;
		for (Enumeration<?> ne = link.getNodes(); ne.hasMoreElements(); ne.nextElement())
			linkNodes++;

		if (compounds.size() > 1)
			add(compounds, "Compounds must not be linked directly, connect them through a gate",
					CheckResult.COLOR_ERROR_3);
		// Gate rules apply only when no compound or adapter is on the link. Example: two outputs
		// and one input give "More than one gate output" on both output modules. Inputs alone give
		// "No gate output" on each input. With no gates at all the input set is empty, so nothing
		// is added.
		if (compounds.isEmpty() && adapters.isEmpty()) {
			if (outputs.isEmpty())
				add(inputs, "No gate output feeds this link", CheckResult.COLOR_ERROR_3);
			else if (inputs.isEmpty())
				add(outputs, "This link joins only gate outputs", CheckResult.COLOR_ERROR_3);
			else if (outputs.size() > 1)
				add(outputs, "More than one gate output feeds this link", CheckResult.COLOR_ERROR_3);
		}
		if (!adapters.isEmpty() && !inputs.isEmpty() && !outputs.isEmpty())
			add(adapters, "The direction of this link at the module boundary is not clear: "
					+ "it joins gate inputs and outputs", CheckResult.COLOR_WARNING_1);
		// With exactly one compound and at least one gate, exactly one link node is expected. Zero
		// nodes, or two or more, give a warning on the compound.
		if (compounds.size() == 1 && !(inputs.isEmpty() && outputs.isEmpty())) {
			if (linkNodes == 0)
				add(compounds, "A link node is missing between the compound and its gates",
						CheckResult.COLOR_WARNING_3);
			else if (linkNodes > 1)
				add(compounds, "Only one link node is needed between the compound and its gates",
						CheckResult.COLOR_WARNING_3);
		}
		return resultSet;
	}

	/**
	 * Adds one result per module. An empty set adds nothing.
	 */
	private void add(Set<ModuleNode> nodes, String label, Color color) {
		for (ModuleNode node : nodes) {
			CheckResult res = new CheckResult();
			res.setCheckResult(link, node, label, color);
			resultSet.add(res);
		}
	}

	@Override
	public Object getCause() {
		return link;
	}

	public boolean isResultSetEmpty() {
		return resultSet.isEmpty();
	}

	/** true if the gate terminals on the link (after check()) are all inputs */
	public boolean onlyInputsOnLinkProxy() {
		return !inputs.isEmpty() && outputs.isEmpty();
	}

	/** true if the gate terminals on the link (after check()) are all outputs */
	public boolean onlyOutputsOnLinkProxy() {
		return inputs.isEmpty() && !outputs.isEmpty();
	}

	@Override
	public boolean equals(Object o) {
		// Same link object means an equal checker, matching the identity hash below.
		return o instanceof CheckerLinkStruct && ((CheckerLinkStruct) o).link == link;
	}

	@Override
	public int hashCode() {
		return System.identityHashCode(link);
	}
}
