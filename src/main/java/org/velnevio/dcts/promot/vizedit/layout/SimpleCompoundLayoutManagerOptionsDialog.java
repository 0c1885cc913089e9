package org.velnevio.dcts.promot.vizedit.layout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.velnevio.dcts.promot.util.PromotDialog;

public class SimpleCompoundLayoutManagerOptionsDialog extends PromotDialog {
	
	private static final long serialVersionUID = 8543065080321000080L;

	protected PromotDialog settingsDialog;
	/**
	 * The index chosen here is stored as the layout mode, so this order must match layout ids 0 to
	 * 3 (grid, radial, random, spring).
	 */
	String[] availableLayouts = {"Grid Layout", "Radial Layout", "Random Layout", "Spring Layout"};
	  
	JComboBox layoutList;
	protected  int mode;
	         
	protected JButton layoutButton;
	protected JButton cancelButton;

	/**
	 * Starts as true, so closing the window without pressing a button counts as cancel.
	 */
	private boolean isCancelled = true;  
	
	
	/**
	 * Creates a new <code>SimpleCompoundLayoutManagerOptionsDialog</code> with given
	 * <code>Frame</code> as parent.
	 * 
	 * @param parent
	 *                  Frame which is the parent frame
	 * @param title
	 *                  String which is the title for this dialog
	 */
	protected SimpleCompoundLayoutManagerOptionsDialog(Frame parent, String title) {
		super(parent, title, true);
	  	// Starts from the shared mode. A stored mode outside 0 to 3 would make setSelectedIndex
	  	// throw.
	  	mode = SimpleCompoundLayoutManager.getLayoutMode();
		createDialog();
	}
	/**
	 * Creates the Dialog and all swing-elements.
	 */
	public void createDialog() {

		// Create content Pane and set layout-properties
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		
		// JPanel for layout settings
		JPanel settingsPanel = new JPanel(new GridBagLayout());
		settingsPanel.setBorder(BorderFactory.createTitledBorder("Layout Settings"));
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(2, 2, 2, 2);
		int yPos = 0;

		layoutList = new JComboBox(availableLayouts);	  
	  	layoutList.setSelectedIndex(mode);

		layoutList.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent e) {              
		    JComboBox cb = (JComboBox)e.getSource();
		    // Kept only in this dialog; it reaches the shared mode only when Layout is pressed.
		    mode = cb.getSelectedIndex();
		  }
		});
		
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridx = 0;
		gbc.gridy = yPos;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		settingsPanel.add(new JLabel("Layout:"), gbc);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridx = 1;
		gbc.gridy = yPos;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		settingsPanel.add(layoutList, gbc);				   	  	
		yPos++;
			
		  
		// Create the Button-Panel
    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    
    layoutButton = new JButton("Layout");
    layoutButton.setMnemonic('L');
    layoutButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
          // The mode is stored before the dialog closes, so it is in place when showDialog
          // returns.
          applySettings();
          isCancelled = false;
          dispose();
      }
    });
    buttonPanel.add(layoutButton);
    
    cancelButton = new JButton("Cancel");
    cancelButton.setMnemonic('C');
    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {    		
    	isCancelled = true;
        dispose();
      }
    });
    buttonPanel.add(cancelButton);
  
   // Add all components to content-panel
    panel.add(settingsPanel, BorderLayout.CENTER);
    panel.add(buttonPanel, BorderLayout.SOUTH);
    getContentPane().add(panel, BorderLayout.CENTER);
    
    // Place the options dialog at the center of the screen
    pack();
    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    int x = (int)(screen.getWidth()  - getWidth()) / 2;
    int y = (int)(screen.getHeight() - getHeight()) / 2;
    setLocation(x, y);	  
	}
	
	/**
	 * Creates and shows a modal dialog with the given parameters.
	 * 
	 * @param parent
	 *            Frame which is the parent frame
	 * @param title
	 *            String which is the title for this dialog
	 * @return "apply" when "Layout" was pressed and
	 *         null for "Cancel".
	 */
	public static String showDialog(Frame parent, String title ) {
		SimpleCompoundLayoutManagerOptionsDialog dialog = new SimpleCompoundLayoutManagerOptionsDialog(parent, title);	    		
		// The dialog is modal, so this blocks until dispose; isCancelled is read afterwards.
		dialog.setVisible(true);	  
		if(dialog.isCancelled) {
			return null;
		}
		return "apply"; 
	}

	/**
	 * Stores the selected layout mode.
	 */
	private void applySettings() {		  		
	   SimpleCompoundLayoutManager.setLayoutMode(mode);
	}
	    
}
