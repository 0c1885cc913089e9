package org.velnevio.dcts.promot.dialogs;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.velnevio.dcts.promot.util.PromotDialog;

/**
 * Modal prompt for a class name. showDialog returns the entered text, or null.
 */
public class ClassNameDialog extends PromotDialog implements ActionListener
{

  private static final long serialVersionUID = 2003013495712078366L;

  // ---------------------------------------------------------------------------------
  // The dialog’s components
  // ---------------------------------------------------------------------------------
  private JTextField Name;

  // ---------------------------------------------------------------------------------
  // Whether or not the dialog was canceled.
  // ---------------------------------------------------------------------------------
  private boolean cancelled = true;

  // ---------------------------------------------------------------------------------
  // Our constructor, which sets up the dialog.
  // ---------------------------------------------------------------------------------
  protected ClassNameDialog(JFrame owner, String aName, String title)
  {
    super(owner, title, true);

    // Standard initialization boilerplate
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    Dimension screen = getToolkit().getScreenSize();

    JPanel content = (JPanel) getContentPane();

    // Create the options panel components.
    JPanel inputs = new JPanel();
    inputs.setBorder(BorderFactory.createTitledBorder("Options"));
    Name = new JTextField(aName, 18);
    inputs.add(new JLabel("Class Name: "));
    inputs.add(Name);

    // Create the buttons
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JButton ok = new JButton("OK");
    // Pressing Enter in the field clicks OK, so it confirms exactly like the button.
    Name.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e)
        {
          ok.doClick();
        }
      });
    // K is used because C is taken by Cancel's mnemonic.
    ok.setMnemonic('K');
    ok.addActionListener(this);
    JButton cancel = new JButton("Cancel");
    cancel.setMnemonic('C');
    cancel.addActionListener(this);
    buttons.add(ok);
    buttons.add(cancel);

    // Arrange the dialog's components.
    content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
    content.add(inputs);
    content.add(buttons);
    pack(); // make them just the right size
    if (screen != null)
    {
      // Center the window only if we know the screen size,
      setLocation((screen.width - getSize().width) / 2, (screen.height - getSize().height) / 2);
    }
  }

  // ---------------------------------------------------------------------------------
  // This method will be invoked when one of the buttons is clicked.
  // ---------------------------------------------------------------------------------
  public void actionPerformed(ActionEvent e)
  {
    // A JButton's action command defaults to its label, so every action except the Cancel button
    // confirms, including Enter through doClick.
    if (!e.getActionCommand().equals("Cancel"))
    {
      // If they click the Ok button, set the
      // status.

      cancelled = false;
    }

    dispose(); // Close the dialog
  }

  // ---------------------------------------------------------------------------------
  // This static method displays the dialog and blocks until
  // the user selects one of the buttons.
  // ---------------------------------------------------------------------------------
  public static String showDialog(JFrame p, String aName)
  {
    return showDialog(p, aName, "Enter Class Name");
  }

  public static String showDialog(JFrame p, String aName, String title)
  {
    ClassNameDialog d = new ClassNameDialog(p, aName, title);

    d.setVisible(true);
    // cancelled starts true and only a confirming action clears it, so closing the window also
    // returns null.
    if (d.cancelled)
      return null;
    // Returned as typed, which may be empty but is never null here.
    return d.Name.getText();
  }
}
