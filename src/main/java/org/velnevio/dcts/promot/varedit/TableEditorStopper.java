/*
 * Commits an in-progress cell edit when keyboard focus moves outside a JTable, and records whether
 * a text-field editor has been opened. The constructor registers for the table's tableCellEditor
 * property, and each editor change moves this focus listener onto the new editor component. On
 * focus loss the listener follows focus while it stays inside the table, and otherwise calls
 * stopCellEditing. The edited flag is only ever set to true here; setTableEdited lets callers
 * reset it.
 */
package org.velnevio.dcts.promot.varedit;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

/**
 * A class that stops cell editing when the focus leaves the table
 * and tracks whether a text editor has been used.
 */
public class TableEditorStopper 
extends FocusAdapter
implements PropertyChangeListener 
{
	/**
	 * The component that currently carries this focus listener, or null when none does.
	 */
	private Component focused;
	private JTable table;
	private boolean edited = false;

     public TableEditorStopper(JTable table) 
     {
          this.table = table;
          table.addPropertyChangeListener("tableCellEditor", this);
     }

     @Override
     public void propertyChange(PropertyChangeEvent e) 
     {
          // Detaching from the previous editor first keeps the listener on at most one component
          // at a time.
          if (focused != null) 
          {
               focused.removeFocusListener( this );
          }

          focused = table.getEditorComponent();

          if (focused != null) 
          {
               focused.addFocusListener( this );
               // Merely opening a text-field editor marks the table as edited, even if no text is
               // changed.
               if (focused instanceof JTextField)
               {
            	   if (!edited)
            	   {
            		   edited = true;
            	   }
               }
          }
     }

     @Override
     public void focusLost(FocusEvent e) 
     {
          if (focused != null) 
          {
               focused.removeFocusListener( this );
               focused = e.getOppositeComponent();

               // When focus moves to the table or one of its descendants, editing stays open and
               // the listener moves along with it.
               if (table == focused || table.isAncestorOf(focused)) 
               {
                    focused.addFocusListener( this );
               } 
               else 
               {
                    focused = null;
                    TableCellEditor editor = table.getCellEditor();

                    if (editor != null) 
                    {
                         editor.stopCellEditing();
                    }
               }
          }
     }
     
     public void setTableEdited(boolean edited)
     {
    	 this.edited = edited;
     }
     
     public boolean isTableEdited()
     {
    	 return this.edited;
     }
}
