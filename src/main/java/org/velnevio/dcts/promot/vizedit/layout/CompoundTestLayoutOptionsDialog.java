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
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.velnevio.dcts.promot.util.PromotDialog;

/**
 * Modal dialog for the compound test layout settings. It writes to CompoundTestLayout only when
 * Layout is pressed.
 */
public class CompoundTestLayoutOptionsDialog extends PromotDialog {

	  private static final long serialVersionUID = 5174101946911507732L;
	  protected PromotDialog settingsDialog;
	  protected JButton layoutButton;
	  protected JButton cancelButton;
	  protected JCheckBox useIconBoundsCheckBox;

	  /**
	   * Starts as true, so closing the window any way other than the Layout button counts as a
	   * cancel.
	   */
	  private boolean isCancelled = true;

	  /**
	   * Read once from the static setting when the dialog is created, and shown as the initial
	   * checkbox state.
	   */
	  private boolean useIconBounds = CompoundTestLayout.getUseIconBounds();

	  /**
	   * Construct a dialog that allows to set settings of the test layout.
	   * 
	   * @param parent
	   *          the parent of this dialog
	   * @param title
	   *          the title of the dialog.
	   */
	  protected CompoundTestLayoutOptionsDialog(Frame parent, String title) {
	    // The true flag makes the dialog modal, so setVisible in showDialog blocks until one of
	    // the buttons disposes it.
	    super(parent, title, true);
	    createDialog();
	  }

	  /** Create the dialog. */
	  public void createDialog() {
	    useIconBoundsCheckBox = new JCheckBox();
	    useIconBoundsCheckBox.setSelected(useIconBounds);

	    JPanel panel = new JPanel(new BorderLayout());
	    panel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));

	    // -- SETTINGS ---------------------------------------------------
	    JPanel settingsPanel = new JPanel(new GridBagLayout());
	    settingsPanel.setBorder(BorderFactory.createTitledBorder("Layout Settings"));
	    GridBagConstraints gbc = new GridBagConstraints();
	    gbc.insets = new Insets(2, 2, 2, 2);
	    int yPos = 0;

	    gbc.anchor = GridBagConstraints.WEST;
	    gbc.fill = GridBagConstraints.NONE;
	    gbc.gridx = 0;
	    gbc.gridy = yPos;
	    gbc.gridwidth = 1;
	    gbc.gridheight = 1;
	    settingsPanel.add(new JLabel("Consider Icon Bounds:"), gbc);

	    gbc.anchor = GridBagConstraints.WEST;
	    gbc.fill = GridBagConstraints.NONE;
	    gbc.gridx = 1;
	    gbc.gridy = yPos;
	    gbc.gridwidth = 1;
	    gbc.gridheight = 1;
	    settingsPanel.add(useIconBoundsCheckBox, gbc);
	    yPos++;
	    
	    // -- Buttons ----------------------------------------------------
	    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

	    // Layout button
	    layoutButton = new JButton("Layout");
	    layoutButton.setMnemonic('L');
	    layoutButton.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	        // Settings are written before the dialog closes, so they are in place when showDialog
	        // returns "apply".
	        applySettings();
	        isCancelled = false;
	        dispose();
	      }
	    });
	    buttonPanel.add(layoutButton);
	    // Cancel Button
	    cancelButton = new JButton("Cancel");
	    cancelButton.setMnemonic('C');
	    cancelButton.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	        isCancelled = true;
	        dispose();
	      }
	    });
	    buttonPanel.add(cancelButton);

	    // Layout the components
	    panel.add(settingsPanel, BorderLayout.CENTER);
	    panel.add(buttonPanel, BorderLayout.SOUTH);
	    getContentPane().add(panel, BorderLayout.CENTER);

	    // Set the dialog to the correct size and position

	    pack();
	    // Centering comes after pack so getWidth and getHeight are the final sizes. A
	    // 1920-pixel-wide screen and a 300-pixel dialog give x = 810.
	    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
	    int x = (int) (screen.getWidth() - getWidth()) / 2;
	    int y = (int) (screen.getHeight() - getHeight()) / 2;
	    setLocation(x, y);
	  }

	  /**
	   * Shows the dialog. If the user chooses to apply the settings, "apply" is returned otherwise
	   * null.
	   * 
	   * @param parent the parent frame of the component
	   * @param title the title of the dialog
	   */
	  public static String showDialog(Frame parent, String title) {
	    CompoundTestLayoutOptionsDialog dialog = new CompoundTestLayoutOptionsDialog(parent, title);
	    dialog.setVisible(true);
	    // This is read only after the modal setVisible has returned, so isCancelled holds the
	    // button choice.
	    if (dialog.isCancelled) {
	      return null;
	    } else {
	      return "apply";
	    }
	  }

	  /** Write settings to CompoundTestLayout. */
	  private void applySettings() {
		
	    CompoundTestLayout.setUseIconBounds(useIconBoundsCheckBox.isSelected());
	  }
	 
	}
