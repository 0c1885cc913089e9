/*
 * Tree model for a JTree, rooted at the instance given to the constructor. Children are fetched
 * lazily from the server through getComponents. They are passed through Promot.reIdentify so each
 * server object maps to its canonical proxy, then cached per parent. getChild, getChildCount,
 * isLeaf and getIndexOfChild all read that cache, so they agree with each other. Listeners are
 * ignored and no events are fired, since the tree is treated as fixed.
 */
package org.velnevio.dcts.promot.aggregation;

import CyneTor.ExLisp;
import CyneTor.InstanceProxy;

import java.util.IdentityHashMap;
import java.util.Map;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.browser.PromotClassModel;

/**
 * The part-of tree of a model instance: each instance has its components as children, narrowed
 * to their most derived proxy types. The children are fetched once per instance.
 */
public class PromotAggregationModel extends PromotClassModel implements TreeModel {

	private InstanceProxy root;
	private Map<Object, InstanceProxy[]> children = new IdentityHashMap<Object, InstanceProxy[]>();

	public PromotAggregationModel(InstanceProxy root) {
		this.root = root;
	}

	protected synchronized InstanceProxy[] getChildren(Object parent) {
		InstanceProxy[] c = children.get(parent);
		if (c == null) {
			try {
				// reIdentify writes the canonical proxies into the same array and returns it, so
				// the cast keeps the array's type.
				c = (InstanceProxy[]) Promot.reIdentify(((InstanceProxy) parent).getComponents());
			} catch (ExLisp e) {
				System.err.println(e.Message);
				// The empty array is cached as well, so a failed parent shows as a leaf and is not
				// fetched again.
				c = new InstanceProxy[0];
			}
			children.put(parent, c);
		}
		return c;
	}

	public Object getRoot() {
		return root;
	}

	public Object getChild(Object parent, int i) {
		return getChildren(parent)[i];
	}

	public int getChildCount(Object parent) {
		return getChildren(parent).length;
	}

	public boolean isLeaf(Object node) {
		return getChildCount(node) == 0;
	}

	public int getIndexOfChild(Object parent, Object child) {
		InstanceProxy[] c = getChildren(parent);
		for (int i = 0; i < c.length; i++)
			if (c[i] == child)
				return i;
		return -1;
	}

	/** The instance tree does not change. */
	public void valueForPathChanged(TreePath path, Object newValue) {
	}

	public void addTreeModelListener(TreeModelListener l) {
	}

	public void removeTreeModelListener(TreeModelListener l) {
	}
}
