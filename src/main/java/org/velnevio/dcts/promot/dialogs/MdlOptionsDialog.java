/*
 * Shows one checkbox per MDL option, each with a label and a shared HTML tooltip, starting from
 * the MdlOptions passed in. The OK button carries a CmdSetMdlOptions command that records the
 * current options and applies getOptions(), so the change can be undone. Both buttons also dispose
 * the dialog through actionPerformed, and Cancel does nothing else, leaving the options unchanged.
 */
package org.velnevio.dcts.promot.dialogs;

import CyneTor.MdlOptions;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.util.PromotDialog;
import org.omg.CORBA.UserException;

/**
 * Dialog for the options concerning reading and writing MDL-files.
 *
 */
public class MdlOptionsDialog extends PromotDialog
implements ActionListener  {
   private static final long serialVersionUID = -5607406091336708469L;
   protected JCheckBox absoluteIconPaths;
   protected JCheckBox checkIcons;
   protected JCheckBox mergeParameters;
   protected JCheckBox checkFileNames;
   protected JCheckBox checkEdges;
   protected JCheckBox makeBackups;
      
   /**
    * Undoable command that swaps Promot's MDL options for the dialog's checkbox state.
    */
   protected class CmdSetMdlOptions extends CmdPromot {
      private static final long serialVersionUID = -1208863430792651723L;
      /**
       * Captured by doIt so undoIt can restore it; it is replaced only when getMdlOptions returns,
       * so if that call fails it keeps whatever it held before, null at first.
       */
      MdlOptions oldOptions;
      
      public CmdSetMdlOptions(String name) {
         super(name);
      }
      public boolean performable() {return true;}
      public void doIt() {
         try {
            oldOptions = Promot.getInstance().getMdlOptions();
            // Reads the checkboxes of the enclosing dialog at the moment the command runs, not
            // when the dialog was built.
            Promot.getInstance().setMdlOptions(MdlOptionsDialog.this.getOptions());
         } catch(UserException el) {
            PromotUI.openErrorBox(el);
         }
      }
      public void undoIt() {
         try {
            // Re-applies the options captured by the last doIt; errors go to an error box instead
            // of being thrown.
            Promot.getInstance().setMdlOptions(oldOptions);
         } catch(UserException el) {
            PromotUI.openErrorBox(el);
         }
      }
   };
   /**
    * Packs the dialog but neither shows nor positions it; the caller makes it visible.
    */
   public MdlOptionsDialog(Frame owner, MdlOptions options) {
      super(owner, "Set MDL Options");
      
      Container content = getContentPane();
      
      // options-pane declarations
      JPanel inputs = new JPanel();
      inputs.setBorder(BorderFactory.createTitledBorder("MDL Options"));
      
      // layout of the options panel
      GridBagConstraints gc = new GridBagConstraints();
      GridBagLayout gridbag = new GridBagLayout();
      inputs.setLayout(gridbag);
      JLabel label = null;
      
      // One gc serves every row; this works because GridBagLayout.setConstraints stores a copy, so
      // later changes to gc leave components already set untouched.
      gc.insets = new Insets(3, 10, 3, 10);
      gc.anchor = GridBagConstraints.WEST;
      
      gc.weightx = 0.0;
      gc.gridwidth = 1;
      gc.fill = GridBagConstraints.NONE;
      String toolTip =
         "<html><body>When saving models, generate full pathnames to icons.<br>" +
         "If not checked, Promot tries to locate the icon with<br>" +
         "the abbreviated name and if it finds an icon, it stores the<br>" +
         "abbreviated name.</body></html>";
      label = new JLabel("Generate absolute icon paths");
      label.setToolTipText(toolTip);
      gridbag.setConstraints(label, gc);
      inputs.add(label);
      // Each row is a label at gridwidth 1 anchored west, then a centered checkbox at REMAINDER
      // that ends the row; both fields must be reset before the next label.
      gc.gridwidth = GridBagConstraints.REMAINDER;
      gc.anchor = GridBagConstraints.CENTER;
      JCheckBox check = absoluteIconPaths = new JCheckBox();
      check.setSelected(options.absoluteiconpaths);
      check.setToolTipText(toolTip);
      gridbag.setConstraints(check, gc);
      inputs.add(check);
      
      toolTip =
         "<html><body>Check pathnames to icons when reading MDL.<br>" +
         "If unchecked, Promot go over nonexistent icons without errors.<br>" +
         "But it will maybe display the modules in a wrong way.</body></html>";
      label = new JLabel("Check icons on load");
      label.setToolTipText(toolTip);
      gc.gridwidth = 1;
      gc.anchor = GridBagConstraints.WEST;
      gridbag.setConstraints(label, gc);
      inputs.add(label);
      check = checkIcons = new JCheckBox();
      check.setSelected(options.checkicons);
      check.setToolTipText(toolTip);
      gc.gridwidth = GridBagConstraints.REMAINDER;
      gc.anchor = GridBagConstraints.CENTER;
      gridbag.setConstraints(check, gc);
      inputs.add(check);
      
      toolTip =
         "<html><body>Check given filenames in MDL, and produce errors, when they are incorrect.<br>" +
         "</body></html>";
      label  =new JLabel("Check file- and directory-names on load");
      label.setToolTipText(toolTip);
      gc.anchor = GridBagConstraints.WEST;
      gc.gridwidth = 1;
      gridbag.setConstraints(label, gc);
      inputs.add(label);
      check = checkFileNames = new JCheckBox();
      check.setSelected(options.checkfilenames);
      check.setToolTipText(toolTip);
      gc.anchor = GridBagConstraints.CENTER;
      gc.gridwidth = GridBagConstraints.REMAINDER;
      gridbag.setConstraints(check, gc);
      inputs.add(check);
      
      toolTip =
         "<html><body>Generate parameters for parts as part of the part-definition in :variables,<br>" +
         ":modules or :terminals list and not plainly under :parameters.</body></html>";
      label = new JLabel("Merge parameters into the part-definition");
      label.setToolTipText(toolTip);
      gc.anchor = GridBagConstraints.WEST;
      gc.gridwidth = 1;
      gridbag.setConstraints(label, gc);
      inputs.add(label);
      check = mergeParameters = new JCheckBox();
      check.setSelected(options.mergeparameters);
      check.setToolTipText(toolTip);
      gc.anchor = GridBagConstraints.CENTER;
      gc.gridwidth = GridBagConstraints.REMAINDER;
      gridbag.setConstraints(check, gc);
      inputs.add(check);
      
      toolTip =
         "<html><body>Check consistency of :edges elements. This is useful for library checking after manual edits</body></html>";
      label = new JLabel("Check :edges consistency");
      label.setToolTipText(toolTip);
      gc.anchor = GridBagConstraints.WEST;
      gc.gridwidth = 1;
      gridbag.setConstraints(label, gc);
      inputs.add(label);
      check = checkEdges = new JCheckBox();
      check.setSelected(options.checkedges);
      check.setToolTipText(toolTip);
      gc.anchor = GridBagConstraints.CENTER;
      gc.gridwidth = GridBagConstraints.REMAINDER;
      gridbag.setConstraints(check, gc);
      inputs.add(check);
      
      toolTip =
         "<html><body>Make backups (suffix ~) of .mdl-files, when saving</body></html>";
      label = new JLabel("Make backups");
      label.setToolTipText(toolTip);
      gc.anchor = GridBagConstraints.WEST;
      gc.gridwidth = 1;
      gridbag.setConstraints(label, gc);
      inputs.add(label);
      check = makeBackups = new JCheckBox();
      check.setSelected(options.makeBackups);
      check.setToolTipText(toolTip);
      gc.anchor = GridBagConstraints.CENTER;
      gc.gridwidth = GridBagConstraints.REMAINDER;
      gridbag.setConstraints(check, gc);
      inputs.add(check);
      
      // PANEL: buttons
      JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      
      // button 1: "OK"
      JButton ok = new JButton(new CmdSetMdlOptions("OK"));
      // The command is the button's Action, which also supplies the "OK" text; the listener added
      // here then disposes the dialog.
      ok.setMnemonic('o');
      ok.addActionListener(this);
      
      // button 2: "Cancel"
      JButton cancel = new JButton("Cancel");
      cancel.setMnemonic('c');
      cancel.addActionListener(this);
      
		// add buttons to panel
      buttons.add(ok);
      buttons.add(cancel);
      
      // add panels to content
      content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
      content.add(inputs);
      content.add(buttons);
      
      // adjust size
      pack();
   }
   
   /**
    * Builds a new MdlOptions from the current checkbox states. The argument order differs from the
    * row order, with mergeParameters before checkFileNames, and must match the MdlOptions
    * constructor's parameters.
    */
   public MdlOptions getOptions() {
      return new MdlOptions(absoluteIconPaths.isSelected(),
                            checkIcons.isSelected(), mergeParameters.isSelected(),
                            checkFileNames.isSelected(), checkEdges.isSelected(),
                            makeBackups.isSelected());
   }
   
   public void actionPerformed(ActionEvent e) {
      // Every button, OK or Cancel, ends in dispose; applying the options is left to the OK
      // button's command.
      dispose();
   }
}
