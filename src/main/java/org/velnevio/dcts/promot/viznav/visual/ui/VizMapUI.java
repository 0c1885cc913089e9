/*
 * Builds a scenario window. Its top half lists the valid styles of the manager's catalog with
 * buttons to apply, create, copy, rename and delete them. Its lower half is a property table for
 * the selected style. Selecting a list entry loads that style into the table model, and editing a
 * cell writes text straight into the style, redrawing the view when it is the current style. Cell
 * editors are made per row and column when editing starts, so shape, arrow, line-type, mapper and
 * attribute cells get fitting choices, and only styles with scope local accept changes.
 */
package org.velnevio.dcts.promot.viznav.visual.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;

import org.velnevio.dcts.promot.viznav.NavExplorer;
import org.velnevio.dcts.promot.viznav.data.io.GraphReader;
import org.velnevio.dcts.promot.viznav.visual.ArrowShape;
import org.velnevio.dcts.promot.viznav.visual.CalculatorCatalog;
import org.velnevio.dcts.promot.viznav.visual.NodeShape;
import org.velnevio.dcts.promot.viznav.visual.VisualMappingManager;
import org.velnevio.dcts.promot.viznav.visual.VisualStyle;
import org.velnevio.dcts.promot.viznav.visual.mappings.ObjectMapping;

/**
 * Builds the style selector: a window listing the valid visual styles, to apply one and to
 * create, duplicate, rename, delete and edit the user-defined (local) styles. Each visual
 * property has a default and an optional mapping (mapper, controlling attribute, table written
 * as "key=value; key=value"). Global styles are read-only.
 */
public class VizMapUI
{
	/**
	 * Shown as the mapper of unmapped properties and offered first among the mapper choices.
	 */
	private static final String NO_MAPPER = "None";

	private VisualMappingManager vmm;
	private NavExplorer owner;
	private StyleSelector styleSelector;

	public VizMapUI(VisualMappingManager vmm, NavExplorer owner)
	{
		this.vmm = vmm;
		this.owner = owner;
		// Created last, because the inner window reads vmm and owner while it is built.
		styleSelector = new StyleSelector();
	}

	public StyleSelector getStyleSelector()
	{
		return styleSelector;
	}

	/** Rebuilds the style list from the catalog. */
	public void refreshUI()
	{
		styleSelector.refresh();
	}

	private CalculatorCatalog getCatalog()
	{
		return vmm.getCalculatorCatalog();
	}

	/**
	 * The style selector window; it follows the current style of the manager.
	 */
	public class StyleSelector extends JDialog implements ChangeListener
	{
		private static final long serialVersionUID = 2945632853442315113L;

		private DefaultListModel listModel = new DefaultListModel();
		private JList styleList = new JList(listModel);
		private PropertyTableModel tableModel = new PropertyTableModel();
		private JTable propertyTable;

		StyleSelector()
		{
			super(owner, "Scenarios", false);
			styleList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			styleList.addListSelectionListener(new ListSelectionListener()
			{
				public void valueChanged(ListSelectionEvent e)
				{
					// A cleared selection passes null, which empties the table.
					tableModel.setStyle(getSelectedStyle());
				}
			});
			styleList.addMouseListener(new MouseAdapter()
			{
				@Override
				public void mouseClicked(MouseEvent e)
				{
					if (e.getClickCount() == 2)
						applyStyle();
				}
			});
			propertyTable = new JTable(tableModel)
			{
				private static final long serialVersionUID = 1L;

				@Override
				public TableCellEditor getCellEditor(int row, int column)
				{
					// Asked each time editing starts, so the attribute and mapper lists are read
					// fresh. A null editor falls back to the table's default text editor.
					TableCellEditor editor = createEditor(tableModel.getProperty(row), column);
					return editor != null ? editor : super.getCellEditor(row, column);
				}
			};
			propertyTable.setRowHeight(22);
			propertyTable.getTableHeader().setReorderingAllowed(false);

			JPanel buttons = new JPanel(new GridLayout(0, 1, 4, 4));
			addButton(buttons, "Apply", new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					applyStyle();
				}
			});
			addButton(buttons, "New...", new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					addStyle(null);
				}
			});
			addButton(buttons, "Duplicate...", new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					if (getSelectedStyle() != null)
						addStyle(getSelectedStyle());
				}
			});
			addButton(buttons, "Rename...", new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					renameStyle();
				}
			});
			addButton(buttons, "Delete", new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					deleteStyle();
				}
			});
			addButton(buttons, "Close", new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					setVisible(false);
				}
			});

			JPanel left = new JPanel(new BorderLayout(4, 4));
			left.setBorder(BorderFactory.createTitledBorder("Scenarios"));
			left.add(new JScrollPane(styleList), BorderLayout.CENTER);
			JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
			buttonPanel.add(buttons);
			left.add(buttonPanel, BorderLayout.EAST);
			JScrollPane tablePane = new JScrollPane(propertyTable);
			tablePane.setBorder(BorderFactory.createTitledBorder("Visual properties (only user-defined scenarios can be edited)"));
			JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, left, tablePane);
			split.setResizeWeight(0.4);
			getContentPane().add(split);
			setPreferredSize(new Dimension(760, 560));
			pack();
			setLocationRelativeTo(owner);
			// Filled only after all components exist, since refresh uses both the list and the
			// table model.
			refresh();
		}

		private void addButton(JPanel panel, String text, ActionListener listener)
		{
			JButton button = new JButton(text);
			button.addActionListener(listener);
			panel.add(button);
		}

		/** Lists the valid styles and selects the current one. */
		void refresh()
		{
			List<VisualStyle> styles = new ArrayList<VisualStyle>();
			for (VisualStyle vs : getCatalog().getVisualStyles())
			{
				// Invalid styles never appear, so they cannot be selected, applied or edited here.
				if (vs.getValid())
					styles.add(vs);
			}
			Collections.sort(styles);
			listModel.clear();
			for (VisualStyle vs : styles)
				listModel.addElement(vs);
			// The list is sorted by name through compareTo. The current style is selected if it is
			// listed; otherwise nothing stays selected after the clear.
			styleList.setSelectedValue(vmm.getVisualStyle(), true);
			// Loads the table directly instead of relying on a selection event, which need not
			// fire when the selection stays empty.
			tableModel.setStyle(getSelectedStyle());
		}

		public void stateChanged(ChangeEvent e)
		{
			// Only moves the selection; the selection listener then reloads the table.
			styleList.setSelectedValue(vmm.getVisualStyle(), true);
		}

		private VisualStyle getSelectedStyle()
		{
			return (VisualStyle) styleList.getSelectedValue();
		}

		private void applyStyle()
		{
			if (getSelectedStyle() == null)
				return;
			// Sets the style first, which notifies the manager's listeners, then asks the view to
			// update its scenario.
			vmm.setVisualStyle(getSelectedStyle());
			vmm.getNetworkView().updateScenario(true, false, false, true);
		}

		/** Asks for a new style name: not empty, without dots, not used yet. */
		private String askName(String message, String initial)
		{
			// Cancel returns null without a message. The text is trimmed, so "  My.Style " becomes
			// My.Style and is rejected for its dot. A name already in the catalog is rejected too,
			// each rejection with a message.
			String name = (String) JOptionPane.showInputDialog(this, message, getTitle(), JOptionPane.QUESTION_MESSAGE, null, null, initial);
			if (name == null)
				return null;
			name = name.trim();
			if (name.length() == 0 || name.indexOf('.') >= 0 || getCatalog().getVisualStyle(name) != null)
			{
				JOptionPane.showMessageDialog(this, "'" + name + "' is no valid new scenario name\n(it must be new and must not contain dots).");
				return null;
			}
			return name;
		}

		private void addStyle(VisualStyle original)
		{
			String name = askName("Name of the new scenario:", original == null ? "" : "Copy of " + original.getName());
			if (name == null)
				return;
			// A new style gets the built-in defaults with labels taken from PromotName; a
			// duplicate gets the original's defaults and copies of its mappings. Either way it is
			// made local, so copying a global style yields an editable one.
			VisualStyle vs = original == null ? VisualStyle.createDefault(name) : original.copy(name);
			vs.setScope("local");
			getCatalog().addVisualStyle(vs);
			refresh();
			// Reselects the new style, since refresh selected the current one.
			styleList.setSelectedValue(vs, true);
		}

		private boolean isEditable(VisualStyle vs)
		{
			// A null selection also gets the message, so callers need no null check.
			if (vs != null && vs.getScope().equals("local"))
				return true;
			JOptionPane.showMessageDialog(this, "Only user-defined scenarios can be changed.\nUse 'Duplicate' to get an editable copy.");
			return false;
		}

		private void renameStyle()
		{
			VisualStyle vs = getSelectedStyle();
			if (!isEditable(vs))
				return;
			String name = askName("New name of the scenario:", vs.getName());
			// The rename goes through the catalog. Only on success is the list rebuilt, the
			// renamed style reselected and the status text reset to the current style's name,
			// which may be the renamed one.
			if (name != null && getCatalog().renameVisualStyle(vs, name))
			{
				refresh();
				styleList.setSelectedValue(vs, true);
				vmm.getNetworkView().getStatusLayer().setStatusScenarioText(vmm.getVisualStyle().getName());
			}
		}

		private void deleteStyle()
		{
			VisualStyle vs = getSelectedStyle();
			// An uneditable selection returns before the confirmation is shown.
			if (!isEditable(vs) || JOptionPane.showConfirmDialog(this, "Delete scenario '" + vs.getName() + "'?", getTitle(),
					JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
				return;
			// Removed before the search below, so the deleted style cannot be picked as its own
			// replacement.
			getCatalog().removeVisualStyle(vs);
			if (vmm.getVisualStyle() == vs)
			{
				// the current style goes: the first valid one takes its place
				for (VisualStyle other : getCatalog().getVisualStyles())
				{
					if (other.getValid())
					{
						vmm.setVisualStyle(other);
						vmm.getNetworkView().updateScenario(true, false, false, true);
						break;
					}
				}
			}
			refresh();
		}

		private TableCellEditor createEditor(String property, int column)
		{
			if (column == PropertyTableModel.DEFAULT)
			{
				if (property.endsWith("Arrow"))
				{
					JComboBox box = new JComboBox(ArrowShape.values());
					final Map<Object, javax.swing.Icon> icons = ArrowShape.getIconSet();
					box.setRenderer(new DefaultListCellRenderer()
					{
						private static final long serialVersionUID = 1L;

						@Override
						public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focus)
						{
							JLabel label = (JLabel) super.getListCellRendererComponent(list, ((ArrowShape) value).getName(), index, selected, focus);
							label.setIcon(icons.get(value));
							return label;
						}
					});
					return new DefaultCellEditor(box)
					{
						private static final long serialVersionUID = 1L;

						@Override
						public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int column)
						{
							// Stored defaults are arrow names; turning one into the enum lets the
							// box preselect it. getCellEditorValue turns the choice back into its
							// name, so the default stays text.
							for (ArrowShape shape : ArrowShape.values())
								if (shape.getName().equals(value))
									value = shape;
							return super.getTableCellEditorComponent(table, value, selected, row, column);
						}

						@Override
						public Object getCellEditorValue()
						{
							return ((ArrowShape) super.getCellEditorValue()).getName();
						}
					};
				}
				// Offers display names, which the manager's shape parser accepts.
				if (property.equals(VisualStyle.NODE_SHAPE))
				{
					List<String> names = new ArrayList<String>();
					for (NodeShape shape : NodeShape.values())
						names.add(shape.getName());
					return new DefaultCellEditor(new JComboBox(names.toArray()));
				}
				// The three choices match the dashed and dotted checks of the manager; solid
				// covers any other text.
				if (property.equals(VisualStyle.EDGE_LINE_TYPE))
					return new DefaultCellEditor(new JComboBox(VisualStyle.LINE_TYPES));
			}
			if (column == PropertyTableModel.MAPPER)
			{
				// None comes first, then the catalog's mapper names.
				List<String> names = new ArrayList<String>(getCatalog().getMappingNames());
				names.add(0, NO_MAPPER);
				return new DefaultCellEditor(new JComboBox(names.toArray()));
			}
			if (column == PropertyTableModel.ATTRIBUTE)
			{
				GraphReader reader = owner.getNetworkPanel().getReader();
				// Node properties list node attribute names, the rest list edge attribute names.
				// The TreeSet sorts them and drops duplicates, and the box is editable so a name
				// not listed can be typed.
				String[] names = property.startsWith("node") ? reader.getNodeAttributes().getAttributeNames() : reader.getEdgeAttributes()
						.getAttributeNames();
				JComboBox box = new JComboBox(new TreeSet<String>(Arrays.asList(names)).toArray());
				box.setEditable(true);
				return new DefaultCellEditor(box);
			}
			return null;
		}
	}

	/**
	 * One row per visual property of the shown style; changes go straight into the style and are
	 * applied if it is the current one.
	 */
	private class PropertyTableModel extends AbstractTableModel
	{
		private static final long serialVersionUID = -2402339860398289151L;

		/**
		 * Column indices; they must match the order of the columns array.
		 */
		static final int PROPERTY = 0, DEFAULT = 1, MAPPER = 2, ATTRIBUTE = 3, MAPPING = 4;
		private final String[] columns = { "Property", "Default", "Mapper", "Attribute", "Mapping (key=value; ...)" };
		private final List<String> properties = new ArrayList<String>();
		private VisualStyle style;

		PropertyTableModel()
		{
			// Twelve fixed rows, node properties then edge properties, the same for every style.
			properties.addAll(Arrays.asList(VisualStyle.NODE_PROPERTIES));
			properties.addAll(Arrays.asList(VisualStyle.EDGE_PROPERTIES));
		}

		void setStyle(VisualStyle style)
		{
			this.style = style;
			fireTableDataChanged();
		}

		String getProperty(int row)
		{
			return properties.get(row);
		}

		public int getRowCount()
		{
			// No style means no rows, so the table asks for no cells while style is null.
			return style == null ? 0 : properties.size();
		}

		public int getColumnCount()
		{
			return columns.length;
		}

		@Override
		public String getColumnName(int column)
		{
			return columns[column];
		}

		@Override
		public boolean isCellEditable(int row, int column)
		{
			ObjectMapping mapping = style.getMapping(getProperty(row));
			// The Property column is never editable, and non-local styles are read-only. For local
			// styles Default and Mapper are always editable, while Attribute and Mapping are
			// editable only when a mapping exists, which lets setValueAt use the mapping there
			// without a null check.
			return column != PROPERTY && style.getScope().equals("local") && (column <= MAPPER || mapping != null);
		}

		public Object getValueAt(int row, int column)
		{
			String property = getProperty(row);
			ObjectMapping mapping = style.getMapping(property);
			switch (column)
			{
				case PROPERTY:
					return property;
				case DEFAULT:
					return style.getDefault(property);
				case MAPPER:
					return mapping == null ? NO_MAPPER : getCatalog().getMappingName(mapping.getClass());
				case ATTRIBUTE:
					return mapping == null ? "" : mapping.getControllingAttributeName();
				default:
					if (mapping == null)
						return "";
					StringBuilder text = new StringBuilder();
					// Example: entries a=1 and b=2 show as "a=1; b=2", the same form the Mapping
					// column parses back.
					for (Map.Entry<String, String> entry : mapping.getEntries().entrySet())
						text.append(text.length() == 0 ? "" : "; ").append(entry.getKey()).append('=').append(entry.getValue());
					return text.toString();
			}
		}

		@Override
		public void setValueAt(Object value, int row, int column)
		{
			String property = getProperty(row);
			// A null value becomes empty text, and every value is stored trimmed.
			String text = value == null ? "" : value.toString().trim();
			ObjectMapping mapping = style.getMapping(property);
			switch (column)
			{
				case DEFAULT:
					// Stored as typed; the manager parses it later and falls back on text it
					// cannot read.
					style.setDefault(property, text);
					break;
				case MAPPER:
					Class mappingClass = getCatalog().getMappingClass(text);
					// A name the catalog maps to no class removes the mapping.
					if (mappingClass == null)
					{
						style.setMapping(property, null);
					}
					else if (mapping == null || mapping.getClass() != mappingClass)
					{
						// Choosing the present mapper keeps the mapping. Another mapper is made
						// fresh and takes over the attribute and the table, so switching from
						// discrete to continuous keeps entries such as 0=#000000. A failed
						// creation is logged and leaves the old mapping in place.
						try
						{
							ObjectMapping newMapping = (ObjectMapping) mappingClass.newInstance();
							if (mapping != null)
							{
								newMapping.setControllingAttributeName(mapping.getControllingAttributeName());
								newMapping.getEntries().putAll(mapping.getEntries());
							}
							style.setMapping(property, newMapping);
						}
						catch (Exception e)
						{
							System.out.println("VizMapUI: cannot create mapper " + text + ": " + e);
						}
					}
					break;
				case ATTRIBUTE:
					mapping.setControllingAttributeName(text);
					break;
				case MAPPING:
					// Replaces the whole table. Each part between semicolons is split at its first
					// '=', so values may contain '='; parts without '=' or with an empty key are
					// dropped. Example: "low=#ff0000; high = #00ff00; x" gives high=#00ff00 and
					// low=#ff0000.
					mapping.getEntries().clear();
					for (String pair : text.split(";"))
					{
						int eq = pair.indexOf('=');
						if (eq > 0)
							mapping.getEntries().put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
					}
					break;
			}
			fireTableRowsUpdated(row, row);
			// Redraws only when the edited style is the one the manager shows.
			if (style == vmm.getVisualStyle())
				vmm.getNetworkView().updateScenario(true, false, false, false);
		}
	}
}
