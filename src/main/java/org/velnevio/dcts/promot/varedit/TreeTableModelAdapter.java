/*
 * Adapts a TreeTableModel to a TableModel by reading rows off a JTree. The row count is the tree's
 * visible row count, and each row's node is the last component of the tree path at that row.
 * Expansions refresh the table at once, while model changes refresh it through the event queue.
 * openAllPaths and closeAllPaths change the expansion of the whole tree.
 */
package org.velnevio.dcts.promot.varedit;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.table.AbstractTableModel;

/**
 * Presents the visible rows of a tree as table rows; the columns come from the TreeTableModel.
 */
public class TreeTableModelAdapter extends AbstractTableModel
{

    private static final long serialVersionUID = 8398326358930733487L;

    protected JTree tree;
    protected TreeTableModel model;

    public TreeTableModelAdapter(TreeTableModel model, JTree tree)
    {
        this.tree = tree;
        this.model = model;
        // Expanding or collapsing changes the row count and which node sits at each row, so the
        // whole table is refreshed.
        tree.addTreeExpansionListener(new TreeExpansionListener()
        {
            public void treeExpanded(TreeExpansionEvent e)
            {
                fireTableDataChanged();
            }

            public void treeCollapsed(TreeExpansionEvent e)
            {
                fireTableDataChanged();
            }
        });
        model.addTreeModelListener(new TreeModelListener()
        {
            public void treeNodesChanged(TreeModelEvent e)
            {
                changed();
            }

            public void treeNodesInserted(TreeModelEvent e)
            {
                changed();
            }

            public void treeNodesRemoved(TreeModelEvent e)
            {
                changed();
            }

            public void treeStructureChanged(TreeModelEvent e)
            {
                changed();
            }
        });
    }

    /** The tree updates its rows first, so the table follows later. */
    private void changed()
    {
        // invokeLater runs the refresh after the events already queued, so getRowCount and
        // nodeForRow read the tree after it has handled the same model event.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                fireTableDataChanged();
            }
        });
    }

    public int getColumnCount()
    {
        return model.getColumnCount();
    }

    public String getColumnName(int column)
    {
        return model.getColumnName(column);
    }

    public Class getColumnClass(int column)
    {
        return model.getColumnClass(column);
    }

    public int getRowCount()
    {
        // Only rows whose ancestors are all expanded count; collapsed subtrees add none.
        return tree.getRowCount();
    }

    protected Object nodeForRow(int row)
    {
        // The row must be visible: getPathForRow returns null for an index outside 0 to
        // getRowCount() - 1.
        return tree.getPathForRow(row).getLastPathComponent();
    }

    public Object getValueAt(int row, int column)
    {
        return model.getValueAt(nodeForRow(row), column);
    }

    public boolean isCellEditable(int row, int column)
    {
        return model.isCellEditable(nodeForRow(row), column);
    }

    public void setValueAt(Object value, int row, int column)
    {
        model.setValueAt(value, nodeForRow(row), column);
    }

    /** Expands every row; the row count grows while the loop runs. */
    public void openAllPaths()
    {
        // Rows shown by expandRow(i) lie below i, so the loop reaches and expands them too, and
        // every node ends up expanded.
        for (int i = 0; i < tree.getRowCount(); i++)
        {
            tree.expandRow(i);
        }
        fireTableDataChanged();
    }

    /** Collapses every row below the root, from the bottom up. */
    public void closeAllPaths()
    {
        // Going bottom-up means collapsing row i removes only rows already visited. The loop stops
        // above row 0 when the root is visible, so the root stays open.
        for (int i = tree.getRowCount() - 1; i >= (tree.isRootVisible() ? 1 : 0); i--)
        {
            tree.collapseRow(i);
        }
        fireTableDataChanged();
    }
}
