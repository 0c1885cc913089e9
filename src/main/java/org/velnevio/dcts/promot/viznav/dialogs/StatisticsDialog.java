package org.velnevio.dcts.promot.viznav.dialogs;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.velnevio.dcts.promot.viznav.NavGraphView;

/**
 * The statistics dialog.
 * Prints the statistics of the model provided by the {@link NavGraphView}.
 *
 */
public class StatisticsDialog extends JDialog implements ActionListener {
	
	private static final long serialVersionUID = 283624600813476375L;
 
  protected NavGraphView view = null;
	
  /**
   * Creates a {@link StatisticsDialog} with reference to {@link NavGraphView} so it can get the statistics
   * directly.
   * @param parent The parent component for this {@link JDialog}.
   * @param view The reference to NavGraphView.
   * @param modal If this is false, this dialog is not modal and can have other windows activated.
   */
  public StatisticsDialog(Frame parent, NavGraphView view, boolean modal) {
    super(parent, "Statistics", modal);
    this.view = view;
    getContentPane( ).add (createTextPanel(), "Center");
    getContentPane( ).add (createButtonsPanel(), "South");
    pack();
    // Must follow pack(), because before it the width and height are 0. Example: a 500x600 dialog
    // on a 1920x1080 screen is placed at (710, 240).
    setCentered();
    // For a modal dialog this call blocks, so the constructor returns only after the dialog is
    // closed.
    setVisible(true);
  }
 
  /**
   * Builds the panel showing the statistics text.
   * @return The JPanel with the statistics text.
   */
  protected JPanel createTextPanel() {
    JPanel panel = new JPanel ( );
    GridBagLayout gbl = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    panel.setLayout(gbl);
    panel.setBorder(BorderFactory.createTitledBorder("Statistics of the Model"));
    panel.setToolTipText("Model Statistics");

    JScrollPane scrollText = new JScrollPane (JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
        JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    JTextArea textArea = new JTextArea();
    // view must not be null. The text is read once and is not refreshed while the dialog is open.
    textArea.setText(view.getStatistics().getData());
    textArea.setFont(new Font("Monospaced", Font.PLAIN, textArea.getFont().getSize()));
    textArea.setLineWrap(true);
    textArea.validate();
    // The preferred size of 55 columns by 32 rows, measured in the monospaced font, sets the size
    // that pack() gives the dialog.
    textArea.setColumns(55);
    textArea.setRows(32);
    textArea.setEditable(false);
    
    scrollText.setViewportView(textArea);

    // The weights and the BOTH fill let the scroll pane take all extra space when the dialog is
    // resized.
    gbc.weightx = 1; 
    gbc.weighty = 1;
    gbc.fill=GridBagConstraints.BOTH;
    gbl.setConstraints(scrollText, gbc);

    panel.add (scrollText);
    return panel;
  }
  
  /**
   * Creates the panel with the Close button.
   * @return The buttons panel.
   */
  protected JPanel createButtonsPanel ( ) {
    JPanel panel = new JPanel ( new FlowLayout(FlowLayout.RIGHT));
    JButton ok = new JButton ("Close");
    ok.setActionCommand("Close");
    ok.addActionListener (this);
    ok.setMnemonic ('c');
    panel.add (ok);
    return panel;
}

  /**
   * Centers the dialog on the screen.
   */
  public void setCentered() {
    Dimension screen = Toolkit.getDefaultToolkit ( ).getScreenSize ( );
    int x = (int)(screen.getWidth() - this.getWidth()) / 2;
    int y = (int)(screen.getHeight() - this.getHeight()) / 2;
    this.setLocation(x, y);
  }
  
  /**
   * Action event performed when the "Close" button is clicked.
   * Disposes this dialog.
   */
  public void actionPerformed(ActionEvent e) {
    dispose();
  }

}
