/*
 * Modal dialog that asks for a parameter name, a keyword and a value for a set of graph elements,
 * then keeps them for the getters. The constructor builds both panels and ends with
 * setVisible(true), so the caller reads getParameter, getKeyword, getValue and isCanncelled after
 * construction returns. Parameter choices come from the variable info the model holds for the
 * listed elements; the keyword list offers only "value", and both lists accept typed entries.
 * Proceed copies the three inputs into the fields and Cancel sets cancelled; closing the window
 * does neither, so the fields keep the values passed in.
 */
package org.velnevio.dcts.promot.dialogs;

import CyneTor.variableInfo;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.velnevio.dcts.promot.util.PromotDialog;
import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;

public class SetParameterValueDialog extends PromotDialog  implements ActionListener{
	
	private static final long serialVersionUID = -875219086537484141L;
	protected JFrame parent = null;
	protected String title = null;
	protected ModuleGraphModel mgm = null;
	/**
	 * Names of the graph elements whose variables supply the parameter choices.
	 */
	protected List<String> elements = null;
	/**
	 * Start as the caller's values and are replaced only by Proceed.
	 */
	protected String parameter = null;
	protected String keyword = null;
	protected String value = null;
	protected JTextField valueField;
	protected JComboBox parameterList;
	protected JComboBox keywordList;
	private JButton proceed, cancel;
	private boolean cancelled = false;
	
	public SetParameterValueDialog(JFrame parent, String title, ModuleGraphModel mgm,
										  List<String> arrayList, String parameter, String keyword, String value){
		super(parent, title, true);
		this.parent = parent;
		this.title = title;
		this.mgm = mgm;
		elements = arrayList;
		this.parameter = parameter;
		this.keyword = keyword;
		this.value = value;
		setTitle("Define Parameter And Value");
		Dimension screen = this.getToolkit().getScreenSize();
		if(screen != null)
			setLocation((screen.width-this.getSize().width)/2, (screen.height-this.getSize().height)/2);
		Container content = getContentPane();
		content.add(createInputPanel(), BorderLayout.CENTER);
		content.add(createButtonPanel(), BorderLayout.SOUTH);
		pack();
		setVisible(true);
	}
	
	protected JPanel createInputPanel(){
		String[] keywords = new String[] {"value"};
		variableInfo[] vis = null;
		List<String> parameters = new ArrayList<>();
		for(int i=0;i<elements.size();i++){
			// Elements with no variable info are skipped.
			vis = mgm.getVariableInfo().getVariableInfo(elements.get(i));
			if(vis != null){
				for(variableInfo vi : vis){
					String[] names = vi.name.elements;
					for(int j=0;j<names.length;j++){
						// Only the last part of each variable name is offered, once, in the order
						// first seen. For example, names {"a","b","k"} contribute "k", and a later
						// variable that also ends in "k" adds nothing.
						if(j != names.length-1) continue;
						String para = names[j];
						if(!parameters.contains(para)) parameters.add(para);
					}
				}
			}
		}
		JPanel panel = new JPanel();
		panel.setBorder(BorderFactory.createTitledBorder("Options"));
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		panel.setLayout(gbl);
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.insets = new Insets(5,8,5,8);
		
		//parameters
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridx=0;
		gbc.gridy=0;
		gbc.gridwidth=1;
		gbc.gridheight=1;
		panel.add(new JLabel("Parameter: "), gbc);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridx=1;
		gbc.gridy=0;
		gbc.gridwidth=1;
		gbc.gridheight=1;
		// Editable so the user can type a parameter that is not in the list.
		parameterList = new JComboBox(parameters.toArray());
		parameterList.setEditable(true);
		// The combo boxes fire the command "comboBoxChanged", which actionPerformed ignores.
		parameterList.addActionListener(this);
		panel.add(parameterList, gbc);
		
		//keywords
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridx=0;
		gbc.gridy=1;
		gbc.gridwidth=1;
		gbc.gridheight=1;
		panel.add(new JLabel("Keyword: "), gbc);
		keywordList = new JComboBox(keywords);
		keywordList.setEditable(true);
		keywordList.addActionListener(this);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridx=1;
		gbc.gridy=1;
		gbc.gridwidth=1;
		gbc.gridheight=1;
		panel.add(keywordList, gbc);
		
		//value
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridx=0;
		gbc.gridy=2;
		gbc.gridwidth=1;
		gbc.gridheight=1;
		panel.add(new JLabel("Value: "), gbc);
		// Prefilled with the caller's value; pressing Enter moves focus on instead of confirming.
		valueField = new JTextField(value, 6);
		valueField.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				valueField.transferFocus();
			}
		});
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridx=1;
		gbc.gridy=2;
		gbc.gridwidth=1;
		gbc.gridheight=1;
		panel.add(valueField, gbc);
		
		return panel;
	}
	
	protected JPanel createButtonPanel(){
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		proceed = new JButton("Proceed");
		proceed.setActionCommand("proceed");
		proceed.addActionListener(this);
		proceed.setMnemonic('P');
		
		cancel = new JButton("Cancel");
		cancel.setActionCommand("cancel");
		cancel.addActionListener(this);
		cancel.setMnemonic('C');
		
		panel.add(proceed);
		panel.add(cancel);
		// Closing through the window frame disposes the dialog without touching cancelled, so
		// isCanncelled stays false.
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		return panel;
	}
	
	/**
	 * Responds to user confirmation.
	 *
	 * @param e action event
	 */
	public void actionPerformed(ActionEvent e) {
		String action = e.getActionCommand();
		if (action.equals("proceed")) {
			// The casts assume string items; the result is null when the parameter list is empty
			// and nothing was typed.
			parameter = (String)parameterList.getSelectedItem();
			keyword = (String)keywordList.getSelectedItem();
			value = valueField.getText();
			this.dispose();
		}else if(action.equals("cancel")){
			cancelled = true;
			this.dispose();
		}
	}
	
	public String getParameter(){
		return parameter;
	}
	
	public String getKeyword(){
		return keyword;
	}
	
	public String getValue(){
		return value;
	}
	
	/**
	 * True only after the Cancel button.
	 */
	public boolean isCanncelled(){
		return cancelled;
	}
	
}
