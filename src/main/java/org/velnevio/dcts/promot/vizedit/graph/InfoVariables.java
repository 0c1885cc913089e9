/*
 * Keeps the variableInfo records of each slot, read from the server through the model of a
 * ModuleGraphModel, and offers static helpers to deep-copy and compare arrays of them.
 * setVariableInfo binds the graph model and reloads everything. Until it has run, getVariableInfo
 * can answer only from the map, which is empty, so it returns null. Every method that reads or
 * changes the map directly is synchronized on the instance, so a bulk reload and a lazy fetch of
 * one slot cannot interleave. Server errors are shown in an error box instead of being thrown.
 */
package org.velnevio.dcts.promot.vizedit.graph;

import CyneTor.ExLisp;
import CyneTor.ExMissingPart;
import CyneTor.PromotSlotProxy;
import CyneTor.indexSpec;
import CyneTor.slotPath;
import CyneTor.variableInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.velnevio.dcts.promot.PromotUI;

/**
 * Cache of the variables of the slots of the edited class, by slot name (the first element of a
 * variable's path).
 */
public class InfoVariables {

	private ModuleGraphModel mgm;
	/**
	 * The arrays are handed out as they are stored, so a caller that changes one changes the
	 * cache; use copyVariableInfo for a detached copy.
	 */
	private final Map<String, variableInfo[]> infos = new HashMap<String, variableInfo[]>();

	public InfoVariables() {
	}

	/** reads the variables of all slots of the model of mgm from the server */
	public synchronized void setVariableInfo(ModuleGraphModel aMgm) {
		mgm = aMgm;
		// Cleared before the server call, so a failed read leaves the cache empty rather than
		// holding the previous model's slots.
		infos.clear();
		try {
			Map<String, List<variableInfo>> bySlot = new HashMap<String, List<variableInfo>>();
			for (variableInfo vi : mgm.getModel().getVariables(-1)) {
				// Grouped by the first path element: a variable with path [s1, k] goes under "s1".
				String slot = vi.name.elements[0];
				List<variableInfo> l = bySlot.get(slot);
				if (l == null)
					bySlot.put(slot, l = new ArrayList<variableInfo>());
				l.add(vi);
			}
			// Arrays are built only after all variables are grouped, so each slot's entry is
			// complete.
			for (Map.Entry<String, List<variableInfo>> e : bySlot.entrySet())
				infos.put(e.getKey(), e.getValue().toArray(new variableInfo[0]));
		} catch (ExLisp e) {
			PromotUI.openErrorBox(e);
		}
	}

	/** the variables of a slot, fetched when not cached yet; null if there is no such slot */
	public synchronized variableInfo[] getVariableInfo(String slotName) {
		variableInfo[] vis = infos.get(slotName);
		// The server is asked only when a model is bound, and the fetched array is stored so the
		// next call answers from the map.
		if (vis == null && mgm != null && mgm.getModel() != null) {
			try {
				PromotSlotProxy slot = mgm.getModel().getSlot(slotName);
				vis = mgm.getModel().getVariablesFor(-1, slot);
				infos.put(slotName, vis);
			} catch (ExMissingPart e) {
				// A missing slot yields null without an error box; neither kind of failure is
				// cached, so the next call asks the server again.
				return null;
			} catch (ExLisp e) {
				PromotUI.openErrorBox(e);
				return null;
			}
		}
		return vis;
	}

	public synchronized void renewSlotVariableInfo(SlotNode slot) {
		// The entry is dropped first; otherwise getVariableInfo would return the stale array
		// instead of fetching it.
		infos.remove(slot.getName());
		getVariableInfo(slot.getName());
	}

	public synchronized variableInfo[] removeVariableInfo(String slotName) {
		return infos.remove(slotName);
	}

	/** true if the slot's "ignore_in_export" variable holds a non-zero integer */
	public boolean getIsIgnored(String slotName) {
		variableInfo[] vis = getVariableInfo(slotName);
		if (vis == null)
			return false;
		for (variableInfo vi : vis) {
			String[] el = vi.name.elements;
			// The last path element decides, and the first match wins: " 1 " trims to "1" and
			// gives true, "0" gives false, and "yes" fails to parse and gives false.
			if (el[el.length - 1].equals("ignore_in_export")) {
				try {
					return Integer.parseInt(vi.value.trim()) != 0;
				} catch (NumberFormatException e) {
					return false;
				}
			}
		}
		return false;
	}

	public static variableInfo[] copyVariableInfo(variableInfo[] vis) {
		if (vis == null)
			return null;
		// A deep copy: the path elements and index bounds get new objects, so changing them on the
		// copy leaves the original alone. The other fields are passed on as they are.
		variableInfo[] c = new variableInfo[vis.length];
		for (int i = 0; i < vis.length; i++) {
			variableInfo v = vis[i];
			indexSpec[] ind = null;
			if (v.indices != null) {
				ind = new indexSpec[v.indices.length];
				for (int j = 0; j < ind.length; j++)
					ind[j] = new indexSpec(v.indices[j].runVar, v.indices[j].lower, v.indices[j].upper);
			}
			c[i] = new variableInfo(new slotPath(v.name.elements.clone()), v.isA, v.value, v.unit,
					v.systemTheoretic, v.positiveVectorDirection, v.report, v.modelName,
					v.dontOptimize, v.documentation, ind, v.derivative);
		}
		return c;
	}

	public static boolean compareVariableInfos(variableInfo[] a, variableInfo[] b) {
		// Two nulls are equal, but a single null is not. Elements are compared pairwise, so their
		// order counts.
		if (a == null || b == null)
			return a == b;
		if (a.length != b.length)
			return false;
		for (int i = 0; i < a.length; i++)
			if (!compareVariableInfos(a[i], b[i]))
				return false;
		return true;
	}

	public static boolean compareVariableInfos(variableInfo a, variableInfo b) {
		if (a == null || b == null)
			return a == b;
		return Arrays.equals(a.name.elements, b.name.elements) && Objects.equals(a.isA, b.isA)
				&& Objects.equals(a.value, b.value) && Objects.equals(a.unit, b.unit)
				&& a.systemTheoretic == b.systemTheoretic
				&& a.positiveVectorDirection == b.positiveVectorDirection && a.report == b.report
				&& Objects.equals(a.modelName, b.modelName) && a.dontOptimize == b.dontOptimize
				&& Objects.equals(a.documentation, b.documentation)
				&& sameIndices(a.indices, b.indices) && a.derivative == b.derivative;
	}

	private static boolean sameIndices(indexSpec[] a, indexSpec[] b) {
		// A null index array counts as empty, so null and a zero-length array compare equal.
		int la = a == null ? 0 : a.length, lb = b == null ? 0 : b.length;
		if (la != lb)
			return false;
		for (int i = 0; i < la; i++)
			if (!Objects.equals(a[i].runVar, b[i].runVar) || !Objects.equals(a[i].lower, b[i].lower)
					|| !Objects.equals(a[i].upper, b[i].upper))
				return false;
		return true;
	}
}
