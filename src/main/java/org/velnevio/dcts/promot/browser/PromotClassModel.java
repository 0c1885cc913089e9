package org.velnevio.dcts.promot.browser;

import org.velnevio.dcts.promot.dag.DAGModel;

/**
 * This IntermediateClass provides recursive but non-dynamic definitions of the
 * depth and width of the tree.
 */
public abstract class PromotClassModel implements DAGModel {
    /**
     * the root item of the tree
     */
    @Override
    public abstract Object getRoot();
    /**
     * the "i" child of "parent"
     */
    @Override
    public abstract Object getChild(Object parent, int i);
    /**
     * all children of "parent" (including its double childs)
     */
    @Override
    public abstract int getChildCount(Object parent);
    /**
     * whether the first argument knows any subnodes (maybe including its double children)
     */
    @Override
    public abstract boolean isLeaf(Object aNode);
    /**
     * the index of "child" in the list of children (from "parent")
     */
    @Override
    public abstract int getIndexOfChild(Object parent, Object child);
    /**
     * the depth of the tree beginning at the "parent" node (including its double childs)
     * leads to infinite recursion if there is a "childloop"
     */
    @Override
    public int recurseDepth(Object parent) {
        // Counts the nodes on the longest path, so a leaf has depth 1. Example: a root with one
        // child, which has one child, gives 3.
        int max = 0, number = getChildCount(parent), akt;
        for (int i = 0; i < number; i++) {
            akt = recurseDepth(getChild(parent, i));
            if (max < akt)
                max = akt;
        }
        return max + 1;
    }
    /**
     * the width of the tree beginning at the "parent" node
     * leads to infinite recursion if there is a "childloop"
     */
    @Override
    public int recurseWidth(Object parent) {
        // Counts leaves, a leaf counting 1. Example: a root with children A (two leaf children)
        // and B (a leaf) gives 2 + 1 = 3. A node reached through two parents is counted once per
        // path.
        int number = getChildCount(parent), sum;
        if (number == 0)
            sum = 1;
        else {
            sum = 0;
            for (int i = 0; i < number; i++)
                sum += recurseWidth(getChild(parent, i));
        }
        return sum;
    }
}
