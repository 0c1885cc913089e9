/*
 * Shows a TreeTableModel as a table whose tree column is painted by a JTree acting as cell
 * renderer. The adapter maps table rows to the tree's visible rows, and the renderer shifts its
 * painting so each cell shows one row. The same tree is returned as the editor component, whose
 * only effect is to expand or collapse rows on clicks. Rows whose indexes are in delta are painted
 * yellow unless selected.
 */
package org.velnevio.dcts.promot.varedit;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * A table whose first column (of class TreeTableModel) is drawn by a tree; the rows are the
 * visible rows of that tree. Rows listed in the delta are highlighted.
 */
public class JTreeTable extends JTable
{

    private static final long serialVersionUID = -2103973037855335952L;

    /**
     * Shared by the renderer, the adapter and the editor, so its row height must stay equal to the
     * table's.
     */
    protected TreeTableCellRenderer tree;
    /**
     * Holds row indexes, not nodes, so they refer to rows as currently expanded.
     */
    protected Vector<Integer> delta = new Vector<Integer>();

    public JTreeTable(TreeTableModel model)
    {
        tree = new TreeTableCellRenderer(model);
        // The adapter listens to this tree's expansions, so it must get this same tree instance.
        setModel(new TreeTableModelAdapter(model, tree));
        setDefaultRenderer(TreeTableModel.class, tree);
        setDefaultEditor(TreeTableModel.class, new TreeTableCellEditor());
        // the tree column takes the indented names, wider than the value columns
        getColumnModel().getColumn(0).setPreferredWidth(300);
        setShowGrid(false);
        setIntercellSpacing(new Dimension(0, 0));
        // If the heights differed, the translated tree painting would drift away from the table
        // rows.
        tree.setRowHeight(getRowHeight());
    }

    public void updateUI()
    {
        super.updateUI();
        // JTable's constructor calls updateUI before tree is assigned, hence the null check.
        if (tree != null)
        {
            tree.updateUI();
            // A new look and feel may change the tree's row height, so it is set back to the
            // table's.
            tree.setRowHeight(getRowHeight());
        }
    }

    public Vector<Integer> getDelta()
    {
        return delta;
    }

    public void setDelta(Vector<Integer> delta)
    {
        this.delta = delta;
    }

    public Component prepareRenderer(TableCellRenderer renderer, int row, int column)
    {
        Component c = super.prepareRenderer(renderer, row, column);
        // Selected rows keep the selection colour. Other rows get yellow if listed in delta and
        // the table background otherwise, which also clears a yellow left on a reused component.
        if (!isRowSelected(row))
        {
            c.setBackground(delta.contains(row) ? Color.yellow : getBackground());
        }
        return c;
    }

    /** The tree, painted one row at a time. */
    public class TreeTableCellRenderer extends JTree implements TableCellRenderer
    {

        private static final long serialVersionUID = 5325148848926622931L;
        /**
         * The row being rendered; paint uses it to shift the drawing.
         */
        protected int visibleRow;

        public TreeTableCellRenderer(TreeTableModel model)
        {
            super(model);
        }

        public void setBounds(int x, int y, int w, int h)
        {
            // The tree always spans the full table height from y 0, so every row can be painted,
            // and paint then shifts the wanted one into the cell.
            super.setBounds(x, 0, w, JTreeTable.this.getHeight());
        }

        public void paint(Graphics g)
        {
            // Shifting up by row times row height brings that row into the cell: row 3 with
            // 16-pixel rows is drawn from y -48.
            g.translate(0, -visibleRow * getRowHeight());
            super.paint(g);
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            // Same colouring rule as prepareRenderer, applied here because the tree paints its own
            // background.
            setBackground(isSelected ? table.getSelectionBackground() : delta.contains(row) ? Color.yellow : table.getBackground());
            visibleRow = row;
            return this;
        }
    }

    /**
     * Edits nothing: a click left of a row's label (on the handle) or a double-click expands or
     * collapses that row.
     */
    public class TreeTableCellEditor extends AbstractCellEditor implements TableCellEditor
    {

        private static final long serialVersionUID = -6104024738497596787L;

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
        {
            return tree;
        }

        public Object getCellEditorValue()
        {
            return null;
        }

        public boolean isCellEditable(EventObject e)
        {
            if (e instanceof MouseEvent)
            {
                MouseEvent me = (MouseEvent) e;
                int row = rowAtPoint(me.getPoint());
                Rectangle label = tree.getRowBounds(row);
                // A double-click anywhere in the row, or a click whose x within the cell lies left
                // of the row's label, where the handle is drawn, toggles the row. getRowBounds
                // gives null for a point below the last row.
                if (label != null && (me.getClickCount() == 2 || me.getX() - getCellRect(row, columnAtPoint(me.getPoint()), true).x < label.x))
                {
                    if (tree.isExpanded(row))
                        tree.collapseRow(row);
                    else
                        tree.expandRow(row);
                }
            }
            // Never starts editing, so the table stays in display mode and the toggle is the only
            // effect.
            return false;
        }
    }
}
