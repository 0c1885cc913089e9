/*
 * Hides or shows tree-table columns by name. A map from column name to a visible flag is filled
 * through a constructor or setColumnFilter, and filter applies it by changing each named column's
 * width limits.
 */
package org.velnevio.dcts.promot.varedit;

import java.util.HashMap;
import java.util.Map;

import javax.swing.table.TableColumn;

/**
 * Shows or hides the columns of a tree table by column name.
 */
public class ColumnFilter 
{
	private Map<String, Boolean> columns;
	
	public ColumnFilter()
	{
		columns = new HashMap<String, Boolean>();
	}

	
	
	public ColumnFilter(Map<String, Boolean> columns)
	{
		// The given map itself is kept, so later setColumnFilter calls also change the caller's
		// map.
		this.columns = columns;
	}
	
	
	
	public void setColumnFilter(String name, boolean activated)
	{
		columns.put(name, activated);
	}
	
	
	
	public void filter(JTreeTable treeModel)
	{
		// activate visible columns, deactivate others
		for (String columnname : columns.keySet())
		{
			boolean activated = columns.get(columnname).booleanValue();
			TableColumn col = treeModel.getColumn(columnname);
			
			if (activated)
			{
				col.setMinWidth(15);
				col.setMaxWidth(Integer.MAX_VALUE);
				col.setPreferredWidth(150);
				col.setResizable(true);
			}
			else // not visible
			{
				// Hiding clamps both minimum and maximum width to zero instead of removing the
				// column from the table.
				col.setMinWidth(0);
				col.setMaxWidth(0);
				col.setResizable(false);
			}
		}
	}
}
