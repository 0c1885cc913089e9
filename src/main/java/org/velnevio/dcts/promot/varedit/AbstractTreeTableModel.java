/*
 * Implements the tree and column parts of TreeTableModel on top of a single abstract getChildren:
 * child lookup, counts, leaf tests and index search all call it. Column names and classes come
 * from the arrays given to the constructor. Subclasses supply getChildren and the path lookups,
 * while listeners register here and fireTreeNodesChanged notifies each of them.
 */
package org.velnevio.dcts.promot.varedit;

import java.io.Serializable;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/**
 * Base of a tree table model: the tree part is built on getChildren, the columns on the names and
 * types given to the constructor.
 */
public abstract class AbstractTreeTableModel implements TreeTableModel, Serializable
{

    private static final long serialVersionUID = -5212565512347436374L;

    protected Object root;
    /**
     * getColumnCount uses the length of the names array, so the types array must be at least as
     * long.
     */
    protected String[] columnNames;
    protected Class[] columnTypes;
    protected EventListenerList listenerList = new EventListenerList();

    public AbstractTreeTableModel(Object root, String[] names, Class[] types)
    {
        this.root = root;
        columnNames = names;
        columnTypes = types;
    }

    /**
     * May return null for a node without children; getChildCount and getIndexOfChild treat that as
     * empty.
     */
    protected abstract Object[] getChildren(Object node);

    public abstract VariableTreeNode[] getPathToRoot(VariableTreeNode node);

    public abstract VariableTreeNode[] getPathToRoot(VariableTreeNode node, int depth);

    public Object getRoot()
    {
        return root;
    }

    public Object getChild(Object parent, int index)
    {
        // Calls getChildren on each call, and the index must be below getChildCount(parent).
        return getChildren(parent)[index];
    }

    public int getChildCount(Object parent)
    {
        Object[] children = getChildren(parent);
        // A null array counts as zero children, the same as an empty one.
        return children == null ? 0 : children.length;
    }

    public boolean isLeaf(Object node)
    {
        // A node is a leaf exactly when getChildren gives null or an empty array.
        return getChildCount(node) == 0;
    }

    public int getIndexOfChild(Object parent, Object child)
    {
        if (parent == null)
        {
            return -1;
        }
        Object[] children = getChildren(parent);
        for (int i = 0; children != null && i < children.length; i++)
        {
            // Compares identity, not equals, so only the very same object is found. A missing
            // child or a null parent gives -1.
            if (children[i] == child)
            {
                return i;
            }
        }
        return -1;
    }

    public void valueForPathChanged(TreePath path, Object newValue)
    {
    }

    public int getColumnCount()
    {
        return columnNames.length;
    }

    public String getColumnName(int column)
    {
        return columnNames[column];
    }

    public Class getColumnClass(int column)
    {
        return columnTypes[column];
    }

    /** The tree column takes the clicks, so that they reach the tree. */
    public boolean isCellEditable(Object node, int column)
    {
        // Only the tree column counts as editable, so the table routes clicks there to its cell
        // editor, which expands and collapses rows.
        return getColumnClass(column) == TreeTableModel.class;
    }

    public boolean isCellEditable(int row, int column)
    {
        // The row-based variant always answers false; the adapter asks the node-based one instead.
        return false;
    }

    public void setValueAt(Object aValue, Object node, int column)
    {
    }

    public void addTreeModelListener(TreeModelListener l)
    {
        listenerList.add(TreeModelListener.class, l);
    }

    public void removeTreeModelListener(TreeModelListener l)
    {
        listenerList.remove(TreeModelListener.class, l);
    }

    protected void fireTreeNodesChanged(Object source, Object[] path, int[] idx, Object[] children)
    {
        // One event is built and handed to every registered listener in the order getListeners
        // returns them.
        TreeModelEvent e = new TreeModelEvent(source, path, idx, children);
        for (TreeModelListener l : listenerList.getListeners(TreeModelListener.class))
        {
            l.treeNodesChanged(e);
        }
    }
}
