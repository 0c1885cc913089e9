/*
 * Extends TreeModel with column-based access, so each tree node can report and update one value
 * per named, typed column.
 */
package org.velnevio.dcts.promot.varedit;

import javax.swing.tree.TreeModel;

public interface TreeTableModel
    extends TreeModel
{
	int getColumnCount(); 
    String getColumnName(int column); 
	Class getColumnClass(int column); 
	Object getValueAt(Object node, int column); 
    boolean isCellEditable(Object node, int column);
    void setValueAt(Object aValue, Object node, int column);
}
