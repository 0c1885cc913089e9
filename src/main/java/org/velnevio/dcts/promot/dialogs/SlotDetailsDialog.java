/*
 * Builds and runs a modal editor for one slot node of a module graph: its name, its class, its
 * documentation text and a tree-table of its variables. The constructor lays out the property
 * rows, the variable table and the menus, then shows the dialog. The old* fields hold the values
 * at open (or at the last save), and every edited check compares the widgets against them. Save
 * and Close both write changes back through the node and its model, record the model source before
 * writing so undo can restore it, refresh the drawn node and report it to the graph check
 * controller. Menu check boxes switch table columns and are stored as user defaults when the
 * dialog saves or closes.
 */
package org.velnevio.dcts.promot.dialogs;

import CyneTor.ExCompound;
import CyneTor.ExInvalidModel;
import CyneTor.ExLisp;
import CyneTor.ExMissingClass;
import CyneTor.ModuleClassProxy;
import CyneTor.ModuleClassProxyHelper;
import CyneTor.PromotClassProxy;
import CyneTor.PromotSlotProxy;
import CyneTor.TerminalSlotProxy;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.browser.CmdSelectClasses;
import org.velnevio.dcts.promot.browser.PromotTreeNode;
import org.velnevio.dcts.promot.util.CmdPromotEditor;
import org.velnevio.dcts.promot.util.PromotDialog;
import org.velnevio.dcts.promot.varedit.ColumnFilter;
import org.velnevio.dcts.promot.varedit.JTreeTable;
import org.velnevio.dcts.promot.varedit.TableEditorStopper;
import org.velnevio.dcts.promot.varedit.TreeTableModelAdapter;
import org.velnevio.dcts.promot.varedit.VariableTreeNode;
import org.velnevio.dcts.promot.varedit.VariableTreeTableModel;
import org.velnevio.dcts.promot.vizedit.Editor;
import org.velnevio.dcts.promot.vizedit.PaletteWindow;
import org.velnevio.dcts.promot.vizedit.checker.ModuleGraphCheckController;
import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;
import org.velnevio.dcts.promot.vizedit.graph.ModuleNode;
import org.velnevio.dcts.promot.vizedit.graph.SlotNode;
import org.velnevio.dcts.promot.vizedit.graph.TerminalNode;
import org.velnevio.dcts.promot.vizedit.graph.TerminalPort;
import org.omg.CORBA.UserException;
import org.tigris.gef.base.Globals;
import org.tigris.gef.graph.GraphEvent;
import org.tigris.gef.graph.presentation.NetEdge;
import org.tigris.gef.graph.presentation.NetPort;

public class SlotDetailsDialog extends PromotDialog {

	private static final long serialVersionUID = -5109217561149932387L;

	protected JScrollPane sPane;

	/**
	 * Variable model for the slot; it keeps the initial and current variable info whose difference
	 * decides whether the table was edited.
	 */
	protected VariableTreeTableModel treeModel;

	protected JTreeTable treeTable;

	protected boolean isShowParameter = true;

	protected boolean isShowStartValues = true;

	protected boolean isShowHelpVariables = true;

	/**
	 * Wraps the tree table; its edited flag is one of the two conditions in tableEdited.
	 */
	private TableEditorStopper editorStopper;

	/**
	 * Class selector; its items are the sorted class names, and it is disabled for weak slots that
	 * have a non-empty class list.
	 */
	private JComboBox promotClass;

	/**
	 * The slot being edited; reassigned on save when a rename returns a new node, so later steps
	 * act on the returned node.
	 */
	private SlotNode node;

	/**
	 * Owner window; for terminal slots it is cast to PaletteWindow to read the terminal class
	 * list.
	 */
	private Frame frame;

	private JPanel variablePanel;

	protected ColumnFilter colFilter;

	protected JTextArea docText;

	/**
	 * Name at open or at the last save; nameEdited compares the text field against it.
	 */
	private String oldName;

	/**
	 * Class name at open or at the last save; while null, classEdited always answers false.
	 */
	private String oldClassName = null;


	/**
	 * Documentation at open or at the last save; empty when reading it failed.
	 */
	private String oldDocu;

	private JTextField newName;

	private JButton highlightButton;

	private JCheckBoxMenuItem chkExpand;

	private JCheckBoxMenuItem chkSysTheoretic;

	private JCheckBoxMenuItem chkValue;

	private JCheckBoxMenuItem chkIsa;

	private JCheckBoxMenuItem chkDocumentation;

	private JCheckBoxMenuItem chkUnit;

	private JCheckBoxMenuItem chkPositiveVectorDirection;

	private JCheckBoxMenuItem chkDontOptimize;

	/**
	 * Reference to this dialog, used as the parent of option panes shown from inner classes.
	 */
	private SlotDetailsDialog dialog;

	/**
	 * Maps each offered class name to its tree node; keys become the combo box items, so a
	 * repeated name keeps only its last node.
	 */
	private HashMap<String,PromotTreeNode> StringToPromotTreeNodeMap;

	public SlotDetailsDialog(SlotNode node, Frame frame) {
		this(node, frame, true);
	}

	/**
	 * Builds the whole dialog, then shows it; the fixed size of 850 by 700 replaces whatever pack
	 * computed.
	 */
	public SlotDetailsDialog(SlotNode node, Frame frame, boolean modal) {
		super(frame, "Details Editor for " + node.getName(), modal);

		this.node = node;
		this.frame = frame;
		dialog = this;

		init();
		pack();
		setSize(850, 700);
		setVisible(true);

	}

	/**
	 * Records the starting name, replaces the title given to the superclass, and adds the property
	 * panel, the button row and the menu bar.
	 */
	private void init() {
		oldName = node.getName();
		setTitle("Details for '" + oldName + "'");
		getContentPane().add(createInputPanel(), BorderLayout.CENTER);
		getContentPane().add(createButtonsPanel(), BorderLayout.SOUTH);
		initMenu();
	}

	/**
	 * Creates the tree table first, because the enabled state and the column filter below act on
	 * the table it produces. Each property row is a label in a fixed-width cell followed by a
	 * field spanning the rest of the row. Weak slots with a non-empty class list get the class
	 * box, documentation and table disabled. Otherwise all three stay editable, and an empty list
	 * still allows typing a class name.
	 */
	private JPanel createInputPanel() {

		JScrollPane scrollPane = createTreeTable(this.node);

		JPanel panel = new JPanel(new BorderLayout());

		JPanel propsPanel = new JPanel();
		propsPanel.setBorder(BorderFactory.createTitledBorder("Slot Properties"));
		propsPanel.setToolTipText("Properties for Slot");
		GridBagLayout gblProps = new GridBagLayout();
		GridBagConstraints gbcProps = new GridBagConstraints();
		gbcProps.insets = new Insets(4, 2, 4, 2);
		propsPanel.setLayout(gblProps);
		// slot name row
	    oldName = this.node.getName();
		JLabel slotNameLabel = new JLabel("Slot Name");
		newName = new JTextField(oldName);
		// Only direct slots can be renamed; for any other slot the field stays read-only and
		// nameEdited no longer counts.
		newName.setEnabled(this.node.isDirect());
		gbcProps.gridwidth = 1;
		gbcProps.weightx = 0;
		gbcProps.anchor = GridBagConstraints.NORTHWEST;
		gbcProps.fill = GridBagConstraints.NONE;
		gblProps.setConstraints(slotNameLabel, gbcProps);
		propsPanel.add(slotNameLabel);
		gbcProps.gridwidth = GridBagConstraints.REMAINDER;
		gbcProps.weightx = 1;
		gbcProps.fill = GridBagConstraints.HORIZONTAL;
		gblProps.setConstraints(newName, gbcProps);
		propsPanel.add(newName);

		 // Promot class row
		JLabel slotClassLabel = new JLabel("Slot Class");
		oldClassName =this.node.getIsAName();
		StringToPromotTreeNodeMap = new HashMap<String,PromotTreeNode>();

		Vector<PromotTreeNode> classListNodes = null;
		// Module slots get only the classes that fit their connections, terminal slots the owner
		// window's terminal classes, and every other slot an empty list.
		if(ModuleNode.class.isInstance(this.node))
			classListNodes = getAllowedClasses();
	    else if(TerminalNode.class.isInstance(this.node)){
	    	classListNodes = (Vector<PromotTreeNode>)((PaletteWindow)frame).getTerminalClasses().clone();
	    }else
	    	classListNodes = new Vector<PromotTreeNode>();
		for (int i = 0; i<classListNodes.size();i++){
			StringToPromotTreeNodeMap.put(classListNodes.elementAt(i).getName(),
					classListNodes.elementAt(i));
		}
		final Vector<String> classListNames = new Vector<String>(StringToPromotTreeNodeMap.keySet());
		// Sorting gives a stable alphabetical order, because the key set of the hash map has none.
		if (classListNames.size()>1)
		Collections.sort(classListNames);
		promotClass = new JComboBox(classListNames);

		if (this.node.isWeak() && classListNames.size() != 0)
			promotClass.setEnabled(false);
		else {
			promotClass.setEnabled(true);
			promotClass.setEditable(true);
			// Preselects the current class; for an editable box a name missing from the list still
			// shows as the selection.
			promotClass.setSelectedItem(oldClassName);
		}
		// Added after setSelectedItem, so the preselection does not fire the listener.
		promotClass.addActionListener(new SlotVariablesUpdateListener());
		gbcProps.gridwidth = 1;
		gbcProps.weightx = 0;
		gbcProps.anchor = GridBagConstraints.NORTHWEST;
		gbcProps.fill = GridBagConstraints.NONE;
		gblProps.setConstraints(slotClassLabel, gbcProps);
		propsPanel.add(slotClassLabel);
		gbcProps.gridwidth = GridBagConstraints.REMAINDER;
		gbcProps.weightx = 1;
		gbcProps.fill = GridBagConstraints.HORIZONTAL;
		gblProps.setConstraints(promotClass, gbcProps);
		propsPanel.add(promotClass);

		JLabel slotDocuLabel = new JLabel("Documentation");

		JScrollPane textScroll = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		PromotSlotProxy slotProxy = (PromotSlotProxy)this.node.getModel();
		// A failed read shows an error and falls back to empty text, so docuEdited then reports a
		// change as soon as any text is typed.
		try {
			 oldDocu = slotProxy.getDocumentationString();
		} catch (ExLisp e) {
			PromotUI.openErrorBox(e);
			oldDocu = "";
		}
		docText = new JTextArea(oldDocu);
		docText.setFont(new Font("Monospaced",Font.PLAIN, docText.getFont().getSize()));
		docText.setLineWrap(false);
		docText.validate();
		// Gives the area a minimum of 30 columns and 4 rows so short or empty documentation still
		// gets a usable box.
		if (docText.getColumns() < 1) {
			docText.setColumns(30);
		}
		if (docText.getRows() < 4) {
			docText.setRows(4);
		}
		textScroll.setViewportView(docText);

		if (this.node.isWeak() && classListNames.size() != 0)
			docText.setEnabled(false);
		else {
			docText.setEnabled(true);
			docText.setEditable(true);
		}
		gbcProps.gridwidth = 1;
		gbcProps.weightx = 0;
		gbcProps.anchor = GridBagConstraints.NORTHWEST;
		gbcProps.fill = GridBagConstraints.NONE;
		gblProps.setConstraints(slotDocuLabel, gbcProps);
		propsPanel.add(slotDocuLabel);
		gbcProps.gridwidth = GridBagConstraints.REMAINDER;
		gbcProps.weightx = 1;
		gbcProps.fill = GridBagConstraints.HORIZONTAL;
		gblProps.setConstraints(textScroll, gbcProps);
		propsPanel.add(textScroll);

		panel.add(propsPanel,BorderLayout.NORTH);

		variablePanel = new JPanel();
		variablePanel.setBorder(BorderFactory.createTitledBorder("Slot Variables"));
		variablePanel.setToolTipText("Properties of the Slot");
		GridBagLayout gblVariables = new GridBagLayout();
		GridBagConstraints gbcVariables = new GridBagConstraints();
		variablePanel.setLayout(gblVariables);
		// variable table
		if (this.node.isWeak() && classListNames.size() != 0)
			treeTable.setEnabled(false);
		else
			treeTable.setEnabled(true);

		// Each column starts from the stored default for that column, the same values the View
		// menu check boxes read, so menu and table agree when the dialog opens.
		colFilter = new ColumnFilter();
		setColumnFilter("SystemTheoretic", getViewOption("ShowSystemTheoretic"));
	    setColumnFilter("isA", getViewOption("ShowIsA"));
	    setColumnFilter("Documentation", getViewOption("ShowDocumentation"));
	    setColumnFilter("Value", getViewOption("ShowValue"));
	    setColumnFilter("Unit", getViewOption("ShowUnit"));
	    setColumnFilter("PositiveVectorDirection", getViewOption("ShowPositiveVectorDirection"));
	    setColumnFilter("DontOptimize", getViewOption("ShowDontOptimize"));

	    updateTreeTableFilter();
		gbcVariables.weightx = 1.0;
		gbcVariables.weighty = 1.0;
		gbcVariables.fill = GridBagConstraints.HORIZONTAL;
		gbcVariables.gridwidth = GridBagConstraints.REMAINDER;
		gbcVariables.fill = GridBagConstraints.BOTH;
		gbcVariables.insets = new Insets(4, 2, 4, 2);
		gblVariables.setConstraints(scrollPane, gbcVariables);
		variablePanel.add(scrollPane);
		variablePanel.validate();

		panel.add(variablePanel,BorderLayout.CENTER);

		return panel;
	}

	/**
	 * Offers the non-abstract module subclasses that can replace this slot's class. Connected
	 * ports are those with at least one edge. A class is skipped if it has fewer terminals than
	 * there are connected ports; for example, with 3 connected ports a class with 2 terminals is
	 * dropped. Otherwise it is kept once any connected terminal port matches one of its terminals
	 * by name and class name. With no connected terminal port, no match is found, so the class is
	 * not added. Any model error shows an error box and returns an empty list.
	 */
	private Vector<PromotTreeNode> getAllowedClasses(){

		TerminalSlotProxy[] tsps;
		Set<NetPort> connectedPorts = new HashSet<NetPort>();
		Vector<NetPort> ports = this.node.getPorts();
		for(NetPort p : ports){
			if(!p.getEdges().isEmpty()){
				connectedPorts.add(p);
			}
		}

		Vector<PromotTreeNode> allowedClassList = new Vector<PromotTreeNode>();

		try {
			Set<PromotTreeNode> classes = new HashSet<PromotTreeNode>();
			PromotTreeNode modulePtn = Promot.getPromotTreeNode("module");
			// Collects subclasses of each direct child of the module root into one set, so a class
			// reached twice appears once.
			for(int i = 0; i< modulePtn.getChildCount(); i++){
				classes = CmdSelectClasses.subClasses(modulePtn.getChildAt(i), classes);
			}
			for(PromotTreeNode ptn: classes){
				tsps = ((ModuleClassProxy) ptn.getPromotClass()).getTerminals();

				if((tsps.length < connectedPorts.size()) || ptn.isAbstract())
					continue;
				else{
					boolean allowed = false;
					for(NetPort p : connectedPorts){
						// Ports that are not TerminalPort instances still count toward the size
						// check above but cannot produce a match.
						if (!(p instanceof TerminalPort)){
							continue;
						}
						String name = ((TerminalPort)p).getName();
						String isAName = ((TerminalPort)p).getIsAName();
						for (TerminalSlotProxy tsp : tsps){
							if(tsp.getName().equals(name) && tsp.getIsAClass().getName().equals(isAName)){
								allowed = true;
								break;
							}
						}
					}
					if(allowed)
						allowedClassList.add(ptn);
				}
			}
		} catch (UserException e) {
			PromotUI.openErrorBox(e);
			allowedClassList.clear();
		}
		return allowedClassList;
	}


	private void setColumnFilter(String name, boolean activated) {
		colFilter.setColumnFilter(name, activated);
	}

	/**
	 * Reads a boolean user default; an unset default counts as shown, so every column is visible
	 * until the user hides it.
	 */
	private boolean getViewOption(String name) {
		Boolean val = (Boolean) PromotUI.getDefault(name);
		if (val == null)
			val = true;
		return val.booleanValue();
	}

	/**
	 * The highlight button starts disabled; HighlightChanges enables it after marking rows, and
	 * HighlightAction disables it again.
	 */
	private JPanel createButtonsPanel() {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

		Action highlightAction =new HighlightAction();
		highlightButton = new JButton(highlightAction);
		highlightButton.setEnabled(false);
		panel.add(highlightButton);

		Action saveAction = new SaveAction();
		panel.add(new JButton(saveAction));

		Action closeAction = new CloseAction();
		panel.add(new JButton(closeAction));

		return panel;
	}

	private void updateTreeTableFilter() {
		colFilter.filter(treeTable);
	}

	/**
	 * Builds the variable table under a root named after the slot's parent module class; if that
	 * name cannot be read, the root gets an empty name after the error box.
	 */
	private JScrollPane createTreeTable(SlotNode root) {
		String parentName = "";
		try {
			parentName = ModuleClassProxyHelper.narrow(root.getModel().getParentClass()).getName();
		} catch (ExLisp e) {
			PromotUI.openErrorBox(e);
		}
		VariableTreeNode parentNode = new VariableTreeNode(parentName);

		treeModel = new VariableTreeTableModel(parentNode, root);
		treeTable = new JTreeTable(treeModel);
		this.editorStopper = new TableEditorStopper(this.treeTable);

		final TreeTableModelAdapter adapter = (TreeTableModelAdapter) treeTable.getModel();

		// Expands every path so all variables are visible from the start, matching the initially
		// selected expand check box.
		adapter.openAllPaths();

		// don't wait till close button, create specialized action with undo

		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		// The window close button is disabled above and routed here to the Close action, so
		// closing with the title bar also asks about unsaved changes.
		addWindowListener(new WindowAdapter() {

			public void windowClosing(WindowEvent e) {
				new CloseAction().doIt();
			}
		});

		sPane = new JScrollPane(treeTable);
		sPane.getViewport().setBackground(Color.white);

		return sPane;
	}


	/**
	 * Initialize the dialog's menu.
	 */
	private void initMenu() {
		// Create all the menu components
		JMenu detailMenu = new JMenu("Details");
		JMenuItem item = new JMenuItem(new SaveAction());
		detailMenu.add(item);
		detailMenu.addSeparator();
		item = new JMenuItem(new CloseAction());
		detailMenu.add(item);

		JCheckBoxMenuItem   citem;

		// 1st item checkbox for All Slot Variables
		JMenu viewMenu = new JMenu("View");
		chkExpand = new JCheckBoxMenuItem("All Slot Variables");
		chkExpand.setEnabled(true);
		chkExpand.setSelected(true);
		// Collapses or expands all table paths; the table rows change, the stored view defaults do
		// not.
		chkExpand.addItemListener(new ItemListener() {

			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.DESELECTED) {
					TreeTableModelAdapter adapter = (TreeTableModelAdapter) treeTable.getModel();
					adapter.closeAllPaths();
				} else if (e.getStateChange() == ItemEvent.SELECTED) {
					TreeTableModelAdapter adapter = (TreeTableModelAdapter) treeTable.getModel();
					adapter.openAllPaths();
				}
			}
		});
		// 2nd item checkbox for Value
		chkValue = new JCheckBoxMenuItem("Value");
		chkValue.setEnabled(true);
		chkValue.setSelected(getViewOption("ShowValue"));
		// This and the following column check boxes each flip one named filter in colFilter and
		// then reapply the whole filter to the table.
		chkValue.addItemListener(new ItemListener() {

			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.DESELECTED) {
					setColumnFilter("Value", false);
		        } else if (e.getStateChange() == ItemEvent.SELECTED) {
		        	setColumnFilter("Value", true);
		        }
				updateTreeTableFilter();
			}
		});
		// 3rd item checkbox for isA
		chkIsa = new JCheckBoxMenuItem("Is a");
		chkIsa.setEnabled(true);
		chkIsa.setSelected(getViewOption("ShowIsA"));
		chkIsa.addItemListener(new ItemListener() {

			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.DESELECTED) {
					setColumnFilter("isA", false);
		        } else if (e.getStateChange() == ItemEvent.SELECTED) {
		        	setColumnFilter("isA", true);
		        }
				updateTreeTableFilter();
			}
		});
		// 4th item checkbox for SysTheoretic 'chkSysTheoretic'
		chkSysTheoretic = new JCheckBoxMenuItem("System Theoretic");
		chkSysTheoretic.setEnabled(true);
		chkSysTheoretic.setSelected(getViewOption("ShowSystemTheoretic"));
		chkSysTheoretic.addItemListener(new ItemListener() {

			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.DESELECTED) {
					setColumnFilter("SystemTheoretic", false);
		        } else if (e.getStateChange() == ItemEvent.SELECTED) {
		        	setColumnFilter("SystemTheoretic", true);
		        }
				updateTreeTableFilter();
			}
		});


	    // 5th item checkbox for Unit
		chkUnit = new JCheckBoxMenuItem("Unit");
		chkUnit.setEnabled(true);
		chkUnit.setSelected(getViewOption("ShowUnit"));
		chkUnit.addItemListener(new ItemListener() {

			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.DESELECTED) {
					setColumnFilter("Unit", false);
		        } else if (e.getStateChange() == ItemEvent.SELECTED) {
		        	setColumnFilter("Unit", true);
		        }
				updateTreeTableFilter();
			}
		});

		// 6th item checkbox for PositiveVectorDirection
		chkPositiveVectorDirection = new JCheckBoxMenuItem("PositiveVectorDirection");
		chkPositiveVectorDirection.setEnabled(true);
		chkPositiveVectorDirection.setSelected(getViewOption("ShowPositiveVectorDirection"));
		chkPositiveVectorDirection.addItemListener(new ItemListener() {

			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.DESELECTED) {
					setColumnFilter("PositiveVectorDirection", false);
		        } else if (e.getStateChange() == ItemEvent.SELECTED) {
		        	setColumnFilter("PositiveVectorDirection", true);
		        }
			    updateTreeTableFilter();
			}
		});

		// 7th item checkbox for DontOptimize
		chkDontOptimize = new JCheckBoxMenuItem("DontOptimize");
		chkDontOptimize.setEnabled(true);
		chkDontOptimize.setSelected(getViewOption("ShowDontOptimize"));
		chkDontOptimize.addItemListener(new ItemListener() {

			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.DESELECTED) {
					setColumnFilter("DontOptimize", false);
		        } else if (e.getStateChange() == ItemEvent.SELECTED) {
		        	setColumnFilter("DontOptimize", true);
		        }
				updateTreeTableFilter();
			}
		});

		// 8th item activate checkbox for show  Documentation
		chkDocumentation = new JCheckBoxMenuItem("Documentation");
		chkDocumentation.setEnabled(true);
		chkDocumentation.setSelected(getViewOption("ShowDocumentation"));
		chkDocumentation.addItemListener(new ItemListener() {

			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.DESELECTED) {
					setColumnFilter("Documentation", false);
		        } else if (e.getStateChange() == ItemEvent.SELECTED) {
		        	setColumnFilter("Documentation", true);
		        }
				updateTreeTableFilter();
			}
		});

		viewMenu.add(chkExpand);
		viewMenu.addSeparator();
		viewMenu.add(chkValue);
		viewMenu.add(chkSysTheoretic);
		viewMenu.add(chkIsa);
		viewMenu.add(chkDocumentation);
		viewMenu.add(chkUnit);
		viewMenu.add(chkPositiveVectorDirection);
		viewMenu.add(chkDontOptimize);

		// 1st item checkbox for Parameter

		citem = new JCheckBoxMenuItem("Show Parameter");
		// These three check boxes are created disabled and act only on the show flags through
		// their setters.
		citem.setEnabled(false);
		citem.setSelected(getShowParameter());
		citem.addItemListener(new ItemListener() {

			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.DESELECTED) {
					setShowParameter(false);
				} else {
                    setShowParameter(true);
				}
			}
		});

		// 2nd item checkbox for showing the start values
		citem = new JCheckBoxMenuItem("Show Start Values");
		citem.setEnabled(false);
		citem.setSelected(getShowStartValues());
		citem.addItemListener(new ItemListener() {

			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.DESELECTED) {
					setShowStartValues(false);
				} else {
					setShowStartValues(true);
				}
			}
		});
		// 3rd item checkbox for showing the help variables
		citem = new JCheckBoxMenuItem("Show Help Variables");
		citem.setEnabled(false);
		citem.setSelected(getShowHelpVariables());
		citem.addItemListener(new ItemListener() {

			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.DESELECTED) {
					setShowHelpVariables(false);
				} else {
					setShowHelpVariables(true);
				}
			}
		});

		// Add all the components to the menu bar
		JMenuBar menu = new JMenuBar();
		menu.add(detailMenu);
		menu.add(viewMenu);
		setJMenuBar(menu);
	}

	protected boolean getShowParameter() {
		return this.isShowParameter;
	}

	/**
	 * Acts only on a real change; switching on also tells the table its data changed so it
	 * redraws.
	 */
	protected void setShowParameter(boolean value) {
		if (this.isShowParameter != value) {
			if (value) {// show Parameter
				TreeTableModelAdapter adapter = (TreeTableModelAdapter) treeTable.getModel();
				adapter.fireTableDataChanged();
				this.isShowParameter = true;
			} else {
				this.isShowParameter = false;
			}
		}
	}

	protected boolean getShowStartValues() {
		return this.isShowStartValues;
	}

	protected void setShowStartValues(boolean isShown) {
		if (this.isShowStartValues != isShown) {

		}
	}

	protected boolean getShowHelpVariables() {
		return this.isShowHelpVariables;
	}

	protected void setShowHelpVariables(boolean isShown) {
		if (this.isShowHelpVariables != isShown) {

		}
	}

	private boolean nameEdited() {
		return !this.newName.getText().equals(oldName);
	}

	/**
	 * Compares the selected item with the class name at open; selecting the same name again counts
	 * as unchanged.
	 */
	private boolean classEdited() {
		if(oldClassName != null)
			return !this.promotClass.getSelectedItem().equals(oldClassName);
		else
			return false;
	}

	private boolean docuEdited() {
		return !this.docText.getText().equals(this.oldDocu);
	}

	/**
	 * Counts as edited only when the editor stopper saw an edit and the model still finds at least
	 * one variable that differs from its initial info, so an edit changed back to the old value is
	 * not reported.
	 */
	private boolean tableEdited(){
		Vector<String> tableEdits = this.treeModel.getVarInfoDelta(
				this.treeModel.getVarInfoInitial(),
				this.treeModel.getVarInfoCurrent());
		return this.editorStopper.isTableEdited() && tableEdits.size() > 0;
	}


	/**
	 * Runs whenever the class box fires an action. If the variables differ from their initial
	 * state, it queues the row highlighting and tells the user the edits will move to the chosen
	 * class; with no difference it does nothing.
	 */
	public class SlotVariablesUpdateListener implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			Vector<String> delta = treeModel.getVarInfoDelta(
					treeModel.getVarInfoInitial(),
					treeModel.getVarInfoCurrent());
			if (delta.size()>0) {
			      // invokeLater only queues the run method on the event thread, so highlighting
			      // happens after the message box is closed.
			      SwingUtilities.invokeLater(new HighlightChanges(delta));
                  JOptionPane.showMessageDialog(dialog, "<html> Parameter and Documentation will be assigned to new class '"
                		  + (String)((JComboBox)e.getSource()).getSelectedItem() + "'. <br />"
                		  + "Changed parameters are highlighted in the table.</html>");
			  }
		}
	}

	private class HighlightAction extends AbstractAction {

		private static final long serialVersionUID = 7891257191486005915L;

		public HighlightAction() {
			this("Clear Highlight");
		}

		public HighlightAction(String name) {
			super(name);
		}

		/**
		 * Empties the table's delta row list in place, hands it back and redraws, which removes
		 * all highlighting.
		 */
		public void actionPerformed(ActionEvent e) {
			Vector<Integer> delta = treeTable.getDelta();
			delta.clear();
			treeTable.setDelta(delta);
			treeTable.updateUI();
			highlightButton.setEnabled(false);
		}
	}


	private class SaveAction extends  CmdPromotEditor{

		private static final long serialVersionUID = -7928154154807330767L;

		public SaveAction() {
			this("Save ");
		}

		public SaveAction(String name) {
			super(name);
			putValue("show_message", Boolean.FALSE);
		}

		@Override
		public void doIt() {

			boolean dialogEdited = false;
			// When redoFromSource answers true the method returns at once and the dialog is left
			// untouched.
			if(redoFromSource())
				return;

			// Falls back to the current editor only when none was set before.
			if(ce == null)
			ce = (Editor) Globals.curEditor();

			try {

				PromotClassProxy moduleClass =  ((ModuleGraphModel)ce.getGraphModel()).getModel();
				String tmpSrc = moduleClass.getMdlCommand();
				if ((newName.isEnabled() && nameEdited())||
					(promotClass.isEnabled() && classEdited())||
				    (docText.isEnabled() && docuEdited()) ||
				    (variablePanel.isEnabled() && tableEdited()))
					dialogEdited = true;

				if (dialogEdited) {
					// saveVariables may change the documentation string, so it is read first and
					// written back afterwards; the edited text is applied only in the next step.
					String oldDocu2 = node.getModel().getDocumentationString();
					treeModel.saveVariables();
					node.getModel().setDocumentationString(oldDocu2);
					undoSrc = tmpSrc;
					if(docText.isEnabled() && docuEdited()){
						node.getModel().setDocumentationString(docText.getText());
					}

					if(newName.isEnabled() && nameEdited())
						node = node.setName(newName.getText());
					else
						node.renewSlotVariableInfo();

			        if(promotClass.isEnabled() && classEdited()){
			        	node.setIsAClass(Promot.getPromotClass((String)promotClass.getSelectedItem()));
			        }

					try{
					// A missing presentation raises NullPointerException here; it is reported on
					// standard error and saving continues.
					ce.getLayerManager().getActiveLayer().presentationFor(node).propertyChange(
							new PropertyChangeEvent(node, "model", null, null));
					} catch (NullPointerException npe) {
						System.err.println("Updating of node failed, try to refresh via menu");
					}
					if (node instanceof ModuleNode) {
						((ModuleNode)node).update();
					}
					ModuleGraphModel mgm = (ModuleGraphModel) PaletteWindow.lastActiveInstance().getConstructionArea().getGraphModel();
					ModuleGraphCheckController mgcc = PaletteWindow.lastActiveInstance().getCheckController();
					// The slot is reported as a newly added node, then the first edge of each
					// connected port as a newly added edge, so the checker looks at the slot and
					// its connections again.
					mgcc.nodeAdded(new GraphEvent(mgm, node));
					Object[] nps = node.getPorts().toArray();
					for(Object np : nps){
						if(np instanceof NetPort){
							if(!((NetPort)np).getEdges().isEmpty()){
								NetEdge ne = (NetEdge)((NetPort)np).getEdges().firstElement();
								mgcc.edgeAdded(new GraphEvent(mgm,ne));
							}
						}
					}
					oldName = newName.getText();
					oldClassName = promotClass.getSelectedItem().toString();
					oldDocu = docText.getText();
				}

				// View options are stored on every Save, whether or not the slot was edited.
				saveViewOptions();

			} catch (ExLisp el) {
			    PromotUI.openErrorBoxAsync(el);
			} catch (ExCompound ec) {
			    PromotUI.openErrorBoxAsync(ec);
			} catch (ExMissingClass emc) {
			    PromotUI.openErrorBoxAsync(emc);
			} catch (ExInvalidModel eim){
				PromotUI.openErrorBoxAsync(eim);
			}
		}

		@Override
		public void undoIt() {
			undoFromSource();

		}

	}

	private class CloseAction extends CmdPromotEditor {

		private static final long serialVersionUID = -5522912442580330054L;

		public CloseAction() {
			this("Close");
		}

		public CloseAction(String name) {
			super(name);
			putValue("show_message", Boolean.FALSE);
		}

		@Override
		public void doIt() {
			if(redoFromSource())
				return;

			String name = newName.getText();
			boolean dialogEdited = false;

			ModuleGraphModel mgm = (ModuleGraphModel) PaletteWindow.lastActiveInstance().getConstructionArea().getGraphModel();
			PromotClassProxy moduleClass =  mgm.getModel();
			try {
				String tmpSrc  = moduleClass.getMdlCommand();
				if ((newName.isEnabled() && nameEdited())||
				    (promotClass.isEnabled() && classEdited())||
					(docText.isEnabled() && docuEdited()) ||
					(variablePanel.isEnabled() && tableEdited()))
						dialogEdited = true;

				if (dialogEdited) {
					String[] options = {"Save", "Discard", "Cancel"};
					String message = "<html>The slot has been changed!</html>";
					int answer = JOptionPane.showOptionDialog(dialog, message, "Message", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[0]);
					if (answer == JOptionPane.NO_OPTION) { // discard
						node.renewSlotVariableInfo();
						dispose();
					} else if (answer == JOptionPane.YES_OPTION) { // save


							String oldDocu2 = node.getModel().getDocumentationString();
							treeModel.saveVariables();
							node.getModel().setDocumentationString(oldDocu2);
							undoSrc = tmpSrc;
							if(promotClass.isEnabled() && classEdited()){
					        	node.setIsAClass(Promot.getPromotClass((String)promotClass.getSelectedItem()));
							}
							// Compares against the baseline directly, which is the same test as
							// docuEdited.
							if(docText.isEnabled() && !docText.getText().equals(oldDocu)){
								node.getModel().setDocumentationString(docText.getText());
							}
							if (newName.isEnabled() && nameEdited())
								node = node.setName(name);
							else
								node.renewSlotVariableInfo();

							try{
							ce.getLayerManager().getActiveLayer().presentationFor(node).propertyChange(
									new PropertyChangeEvent(node, "model", null, null));
							} catch (NullPointerException npe) {
								System.err.println("Updating of node failed, try to refresh via menu");
							}

							if (PaletteWindow.lastActiveInstance().getCheckController().getChecking()) {
								PaletteWindow.lastActiveInstance().getCheckController().nodeAdded(new GraphEvent(mgm, node));
							}

							dispose();
					} // else answer ==JOptionPane.CANCEL_OPTION then do nothing
				}else {
					dispose();
				}

				saveViewOptions();

			} catch (UserException el) {
			    PromotUI.openErrorBox(el);
			}
		}

		@Override
		public void undoIt() {
			undoFromSource();

		}
	}

	/**
	 * Writes a default only when the check box differs from its stored value, so unchanged options
	 * are never rewritten.
	 */
	private void saveViewOptions(){
		if (getViewOption("ShowSystemTheoretic") != chkSysTheoretic.isSelected())
			PromotUI.setDefault("ShowSystemTheoretic", chkSysTheoretic.isSelected());
		if (getViewOption("ShowValue") != chkValue.isSelected())
			PromotUI.setDefault("ShowValue", chkValue.isSelected());
		if (getViewOption("ShowIsA") != chkIsa.isSelected())
			PromotUI.setDefault("ShowIsA", chkIsa.isSelected());
		if (getViewOption("ShowDocumentation") != chkDocumentation.isSelected())
			PromotUI.setDefault("ShowDocumentation", chkDocumentation.isSelected());
		if (getViewOption("ShowUnit") != chkUnit.isSelected())
			PromotUI.setDefault("ShowUnit", chkUnit.isSelected());
		if (getViewOption("ShowPositiveVectorDirection") != chkPositiveVectorDirection.isSelected())
			PromotUI.setDefault("ShowPositiveVectorDirection", chkPositiveVectorDirection.isSelected());
		if (getViewOption("ShowDontOptimize") != chkDontOptimize.isSelected())
			PromotUI.setDefault("ShowDontOptimize", chkDontOptimize.isSelected());
	}

	/**
	 * Helper thread to highlight changes:
	 * marks the rows of the changed variables in the table
	 */


	class HighlightChanges extends Thread {
		Vector<String> delta;
		Vector<Integer> rows = new Vector<Integer>();

		public HighlightChanges( Vector<String> delta) {
			this.delta = delta;
		}

		/**
		 * Runs on the event thread, because it is queued with invokeLater and never started as a
		 * thread. It expands every path first so nested variables have rows. It uses the last
		 * column named Variable, or column 0 if none is named that way. Rows whose variable full
		 * name is in the delta are marked; for example, with a delta holding one name found at row
		 * 4, only row 4 is highlighted.
		 */
		public void run() {
			VariableTreeNode tn;
			// first show all editor, so we get the variable names
			TreeTableModelAdapter adapter = (TreeTableModelAdapter) treeTable.getModel();
			adapter.openAllPaths();
			// find column containing editors with variable names
			int posCol = 0;
			for (int col = 0; col < treeTable.getColumnCount(); col++) {
				if (treeTable.getColumnName(col).equals("Variable")) {
					posCol = col;
				}
			}
			for (int i = 0; i < treeTable.getRowCount(); i++) {
				Object o = treeTable.getValueAt(i, posCol);
				if (o != null && o instanceof VariableTreeNode) {
					tn = (VariableTreeNode) o;
					if (delta.contains(tn.getFullName())) {
						rows.add(i);
					}
				}
			}
			// mark rows in table
			treeTable.setDelta(rows);
			// update table
			treeTable.updateUI();
			// finally enable highlight button
			highlightButton.setEnabled(true);
		}
	}



}
