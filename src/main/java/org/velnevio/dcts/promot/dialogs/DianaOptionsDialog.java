/*
 * Shows the current Diana and optimizer options as check boxes, sliders and a list of Jacobian
 * orders, and turns the widget state back into new option objects on request. The OK button
 * carries a CmdSetDianaOptions command, which reads getDianaOptions and getOptimizerOptions,
 * pushes them to the Promot singleton and keeps the old values for undo. Both OK and Cancel then
 * close the dialog. The list's Add button runs CmdAddJacoOrder, which opens a JacoOrdersDialog on
 * a clone of itself, seeded from the selected list entry, and appends the edited orders to the
 * list model. JacoOrdersRenderer draws each entry as an HTML fraction.
 */
package org.velnevio.dcts.promot.dialogs;

import CyneTor.DianaOptions;
import CyneTor.JacoOrders;
import CyneTor.OptimizerOptions;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultBoundedRangeModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.util.PromotDialog;
import org.omg.CORBA.UserException;

/**
 * The widgets are filled once in the constructor and read back by the two getters; the dialog
 * itself listens only to its OK and Cancel buttons.
 */
public class DianaOptionsDialog extends PromotDialog implements ActionListener {
    private static final long serialVersionUID = 3539917553559091979L;

    /**
     * solveExplicit, eliminateHelps and checkConstants feed OptimizerOptions; runDianaC feeds
     * DianaOptions.
     */
    protected JCheckBox solveExplicit, eliminateHelps, checkConstants, generateJacobian, runDianaC;

    /**
     * assignmentPasses spans 0 to 2 and feeds OptimizerOptions; verboseLevel spans 0 to 1 and
     * feeds DianaOptions.
     */
    protected JSlider assignmentPasses, verboseLevel;

    /**
     * Its model is the DefaultListModel built in the constructor; the Delete button casts
     * getModel() to that type, so the model must stay a DefaultListModel.
     */
    protected JList jacoOrders;

    /**
     * Edits one JacoOrders through three rows, each a check box and an order field, for x, xdot
     * and p. It hands the result back through cmd's "JacoOrders" value: Cancel sets it to null,
     * and OK writes the orders into the object already stored there.
     */
    protected class JacoOrdersDialog extends PromotDialog implements ActionListener {
        private static final long serialVersionUID = 2386477478687070165L;

        JCheckBox cX, cXdot, cP;

        JTextField oX, oXdot, oP;

        JButton ok, cancel;

        /**
         * The command this dialog reads its seed from and stores its result in; when opened from
         * fillValues it is a clone.
         */
        CmdAddJacoOrder cmd;

        /**
         * The same object that is stored in cmd under "JacoOrders", so assigning its fields
         * changes what the command will add.
         */
        JacoOrders jo;

        public JacoOrdersDialog(Frame parent, CmdAddJacoOrder cmd) {
            super(parent, "Set Diana Code Options");

            this.cmd = cmd;
            // An existing result is edited again; otherwise the dialog starts from a copy of the
            // seed, falling back to orders (1, 0, 0).
            if (cmd.hasValue("JacoOrders")) {
                jo = (JacoOrders) cmd.getValue("JacoOrders");
            } else {
                // work on a copy so the selected list entry stays untouched
                jo = (JacoOrders) cmd.getValue("InitialJacoOrders", new JacoOrders(1, 0, 0));
                jo = new JacoOrders(jo.dx, jo.dxdot, jo.dp);
            }

            // Stored before the widgets are built, so the command holds a result as soon as the
            // dialog exists, and later field updates reach it through jo.
            cmd.putValue("JacoOrders", jo);

            Container content = getContentPane();

            JPanel inputs = new JPanel();

            inputs.setBorder(BorderFactory.createTitledBorder("Diana Options"));
            GridBagConstraints gc = new GridBagConstraints();
            GridBagLayout gridbag = new GridBagLayout();

            inputs.setLayout(gridbag);

            JLabel label = null;
            // The first row spans the whole width; each later row is a box of width 1, a label of
            // width 2 and a field with REMAINDER, which ends the row.
            gc.insets = new Insets(3, 10, 3, 10);
            gc.anchor = GridBagConstraints.WEST;
            gc.weightx = 1;
            gc.gridwidth = GridBagConstraints.REMAINDER;
            gc.fill = GridBagConstraints.HORIZONTAL;
            label = new JLabel("Differentiate the Model function F(x,xdot,p) with respect to ...");
            gridbag.setConstraints(label, gc);
            inputs.add(label);

            gc.fill = GridBagConstraints.NONE;
            gc.gridwidth = 1;
            gc.anchor = GridBagConstraints.CENTER;
            JCheckBox check = cX = new JCheckBox();
            // A box is ticked when its order is above zero; for example, orders (1, 0, 0) tick
            // only the x box.
            check.setSelected(jo.dx > 0);
            gridbag.setConstraints(check, gc);
            check.addActionListener(this);
            inputs.add(check);
            gc.gridwidth = 2;
            gc.anchor = GridBagConstraints.WEST;
            label = new JLabel("... x with order");
            gridbag.setConstraints(label, gc);
            inputs.add(label);

            JTextField input = null;

            gc.gridwidth = GridBagConstraints.REMAINDER;
            // The field is two columns wide, and pressing Enter in it fires actionPerformed below.
            input = oX = new JTextField(Integer.toString(jo.dx), 2);
            input.addActionListener(this);
            gridbag.setConstraints(input, gc);
            inputs.add(input);

            gc.gridwidth = 1;
            gc.anchor = GridBagConstraints.CENTER;
            check = cXdot = new JCheckBox();
            check.setSelected(jo.dxdot > 0);
            gridbag.setConstraints(check, gc);
            check.addActionListener(this);
            inputs.add(check);
            gc.gridwidth = 2;
            gc.anchor = GridBagConstraints.WEST;
            label = new JLabel("... xdot with order");
            gridbag.setConstraints(label, gc);
            inputs.add(label);
            gc.gridwidth = GridBagConstraints.REMAINDER;
            input = oXdot = new JTextField(Integer.toString(jo.dxdot), 2);
            input.addActionListener(this);
            gridbag.setConstraints(input, gc);
            inputs.add(input);

            gc.gridwidth = 1;
            gc.anchor = GridBagConstraints.CENTER;
            check = cP = new JCheckBox();
            check.setSelected(jo.dp > 0);
            gridbag.setConstraints(check, gc);
            check.addActionListener(this);
            inputs.add(check);
            gc.gridwidth = 2;
            gc.anchor = GridBagConstraints.WEST;
            label = new JLabel("... p with order");
            gridbag.setConstraints(label, gc);
            inputs.add(label);
            gc.gridwidth = GridBagConstraints.REMAINDER;
            input = oP = new JTextField(Integer.toString(jo.dp), 2);
            input.addActionListener(this);
            gridbag.setConstraints(input, gc);
            inputs.add(input);

            JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));

            // The button runs cmd as its action and also calls this dialog's actionPerformed,
            // which writes the orders into jo and closes the dialog.
            ok = new JButton(cmd);
            ok.setMnemonic('a');
            ok.addActionListener(this);

            cancel = new JButton("Cancel");
            cancel.setMnemonic('c');
            cancel.addActionListener(this);

            buttons.add(ok);
            buttons.add(cancel);

            // The input panel and the button row are stacked vertically.
            content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));

            content.add(inputs);
            content.add(buttons);
            pack();
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Index 0 is x, 1 is xdot and 2 is p in all three arrays; orders starts from jo's
            // current values, so any row that is not read keeps its number.
            Object s = e.getSource();
            JCheckBox checks[] = { cX, cXdot, cP };
            JTextField inputs[] = { oX, oXdot, oP };
            int orders[] = { jo.dx, jo.dxdot, jo.dp };

            if (s == cancel) {
                // Clearing the result tells the command that nothing was chosen.
                cmd.putValue("JacoOrders", null);
                dispose();
                return;
            } else if (s == ok) {
                // read any text not yet confirmed with Enter; an unreadable field keeps its order
                for (int i = 0; i < inputs.length; i++) {
                    try {
                        // Rows whose box is unticked skip their text and keep jo's order, which
                        // unticking earlier set to 0.
                        if (checks[i].isSelected())
                            orders[i] = Integer.parseInt(inputs[i].getText());
                    } catch (NumberFormatException ex) {
                        // For example, typing "x2" in the x field and pressing OK puts the
                        // previous number, say "1", back in the field, and dx stays 1.
                        inputs[i].setText(Integer.toString(orders[i]));
                    }
                }
                // Written back only after all three rows are read, so a bad field never leaves jo
                // half updated.
                jo.dx = orders[0];
                jo.dxdot = orders[1];
                jo.dp = orders[2];
                dispose();
                return;
            } else {
                try {
                    for (int i = 0; i < checks.length; i++) {
                        JCheckBox c = checks[i];
                        JTextField o = inputs[i];
                        if (s == c) {
                            // Whether the field can be edited follows the state of its box.
                            o.setEnabled(c.isSelected());
                            if (o.isEnabled()) {
                                orders[i] = Integer.parseInt(o.getText());
                                // For example, ticking the x box while its field reads "0" sets dx
                                // to 1 and shows "1", so a ticked box never gets order 0 on this
                                // path.
                                if (orders[i] == 0) {
                                    orders[i] = 1;
                                    o.setText(Integer.toString(orders[i]));
                                }
                                break;
                            } else {
                                // Unticking sets the order to 0 but leaves the field text as it
                                // is, so ticking the box again reads that number back.
                                orders[i] = 0;
                                break;
                            }
                        } else if (s == o) {
                            // Text typed into a field is read on the field's own action event
                            // (Enter), when its box is ticked, or on OK. This path takes the number as
                            // typed, including 0, and leaves the check box as it is.
                            orders[i] = Integer.parseInt(o.getText());
                            break;
                        }
                    }
                } catch (NumberFormatException ex) {
                    // restore the last valid orders in the text fields
                    for (int i = 0; i < orders.length; i++)
                        inputs[i].setText(Integer.toString(orders[i]));
                }
                // Reached after a normal update or a failed parse. parseInt throws before anything
                // is assigned, so after a failure orders still holds the earlier values and jo is
                // rewritten unchanged.
                jo.dx = orders[0];
                jo.dxdot = orders[1];
                jo.dp = orders[2];
            }
        }
    }

    /**
     * Appends one JacoOrders to lm. Its inputs and results live in the command's value map:
     * "ListModel", "Parent", "show_message", the seed "InitialJacoOrders" and the result
     * "JacoOrders". As a list selection listener, it takes the selected entry as the seed for the
     * next add.
     */
    protected class CmdAddJacoOrder extends CmdPromot implements ListSelectionListener {
        private static final long serialVersionUID = -7698054827410113058L;

        protected DefaultListModel lm = null;

        protected Frame parent = null;

        /**
         * Uses the name "Add Jacobian" when none is given.
         */
        public CmdAddJacoOrder(Frame parent, DefaultListModel lm) {
            this(parent, lm, "Add Jacobian");
        }

        public CmdAddJacoOrder(Frame parent, DefaultListModel lm, String name) {
            super(name);
            this.lm = lm;
            this.parent = parent;
            putValue("ListModel", lm);
            putValue("Parent", parent);
            putValue("show_message", Boolean.FALSE);
        }

        @Override
        public void fillValues() {
            // Without a selection-provided seed, the next dialog starts from orders (1, 0, 0).
            if (!hasValue("InitialJacoOrders")) {
                putValue("InitialJacoOrders", new JacoOrders(1, 0, 0));
            }
            // A dialog opens only while no result is stored. It receives a clone rather than this
            // command, and it stores its result in that clone.
            if (!hasValue("JacoOrders")) {
                try {
                    PromotDialog d = new JacoOrdersDialog(parent, (CmdAddJacoOrder) clone());
                    d.setVisible(true);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        public boolean performable() {
            // The command can run only once a result value is present.
            return hasValue("JacoOrders");
        }

        @Override
        public void doIt() {
            if (hasValue("JacoOrders")) {
                // Adds the very object the dialog edited, so undoIt can find it again.
                lm.addElement(getValue("JacoOrders"));
            }
        }

        @Override
        public void undoIt() {
            if (hasValue("JacoOrders")) {
                // removeElement removes the first element equal to the stored value.
                lm.removeElement(getValue("JacoOrders"));
            }
        }

        @Override
        public void valueChanged(ListSelectionEvent e) {
            // The source is the jacoOrders list; getSelectedValue gives the first selected entry,
            // or null when nothing is selected, and that value becomes the seed.
            JList list = (JList) e.getSource();
            JacoOrders jo = (JacoOrders) list.getSelectedValue();
            putValue("InitialJacoOrders", jo);
        }
    }

    /**
     * Entries are drawn as centred HTML labels.
     */
    protected class JacoOrdersRenderer extends DefaultListCellRenderer {
        private static final long serialVersionUID = 1903502220717861049L;

        public JacoOrdersRenderer() {
            setHorizontalAlignment(JLabel.CENTER);
        }

        /**
         * For example, order 3 for x gives d<sup>3</sup><var>x</var>, order 1 gives d<var>x</var>,
         * and an order of 0 or below adds nothing.
         */
        private void addOrder(Vector<String> buf, String name, int order) {
            if (order > 1) {
                buf.add("d<sup>" + order + "</sup>" + "<var>" + name + "</var>");
            } else if (order > 0) {
                buf.add("d<var>" + name + "</var>");
            }
        }

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                boolean cellHasFocus) {
            // Differentials are collected in the fixed order x, xdot, p.
            Vector<String> buf = new Vector<String>();
            JacoOrders orders = (JacoOrders) value;
            addOrder(buf, "x", orders.dx);
            addOrder(buf, "xdot", orders.dxdot);
            addOrder(buf, "p", orders.dp);
            // renders the derivative as a fraction: dF over the differentials
            StringBuffer txt = new StringBuffer();
            txt.append("<html><body>");
            txt.append("<table border='0' cellspacing='0' cellpadding='0'>");
            txt.append("<tr style='text-decoration: underline;'>");
            txt.append("<td align='center'>");
            // For example, orders (2, 0, 1) give dF underlined over " d²x dp"; orders (0, 1, 0)
            // give dF over "dxdot".
            if (buf.size() > 0) {
                txt.append("  d<var>F</var>  ");
                txt.append("</td></tr>");
                txt.append("<tr><td>");
                // With several differentials each is preceded by a space; a single one is written
                // without it.
                if (buf.size() > 1) {
                    for (int i = 0; i < buf.size(); i++) {
                        txt.append(" ");
                        txt.append(buf.elementAt(i));
                    }
                } else {
                    txt.append(buf.elementAt(0));
                }
            } else {
                // With all orders at 0 or below, only F is shown, in a single row.
                txt.append("<var>F</var>");
            }
            txt.append("</td></tr>");
            txt.append("</table>");
            txt.append("</body></html>");
            // The StringBuffer is passed as the value; DefaultListCellRenderer shows its
            // toString(), and the leading <html> makes the label render it as HTML, with the usual
            // selection colours applied by super.
            Component ret = super.getListCellRendererComponent(list, txt, index, isSelected, cellHasFocus);
            return ret;
        }

    }

    /**
     * Applies the dialog's current widget state to the Promot singleton and can restore the
     * previous settings.
     */
    protected class CmdSetDianaOptions extends CmdPromot {
        private static final long serialVersionUID = 7805712292724781965L;

        /**
         * These hold the settings that were active before the last doIt, for undoIt.
         */
        DianaOptions oldDianaOptions;

        OptimizerOptions oldOptimizerOptions;

        public CmdSetDianaOptions() {
            super("OK");
        }

        @Override
        public boolean performable() {
            // The command needs no input, so it can always run.
            return true;
        }

        @Override
        public void doIt() {
            try {
                // The old values are read before anything is set, so undoIt restores what was
                // active before this call.
                oldDianaOptions = Promot.getInstance().getDianaOptions();
                oldOptimizerOptions = Promot.getInstance().getOptimizerOptions();
                Promot.getInstance().setDianaOptions(getDianaOptions());
                Promot.getInstance().setOptimizerOptions(getOptimizerOptions());
            } catch (UserException e) {
                PromotUI.openErrorBox(e);
            }
        }

        @Override
        public void undoIt() {
            try {
                // Both settings are restored, even if only one of them had changed.
                Promot.getInstance().setDianaOptions(oldDianaOptions);
                Promot.getInstance().setOptimizerOptions(oldOptimizerOptions);
            } catch (UserException e) {
                PromotUI.openErrorBox(e);
            }
        }
    }

    /**
     * The sliders require optimizerOptions.assignmentpasses to be in 0..2 and
     * dianaOptions.verboselevel to be in 0..1.
     */
    public DianaOptionsDialog(Frame owner, DianaOptions dianaOptions, OptimizerOptions optimizerOptions) {
        super(owner, "Set DIVA Code Options");

        Container content = getContentPane();

        GridBagConstraints gc = new GridBagConstraints();
        GridBagLayout gridbag = new GridBagLayout();

        // Each option row is a label of grid width 2 followed by its control with REMAINDER, which
        // ends the row.
        content.setLayout(gridbag);

        JLabel label = null;
        gc.insets = new Insets(3, 10, 3, 10);
        gc.anchor = GridBagConstraints.WEST;
        // weightx stays 0 until the Verbose-Level row sets it to 1, and it stays 1 for the later
        // rows until the OK button resets it.
        gc.weightx = 0;
        gc.gridwidth = 2;
        gc.fill = GridBagConstraints.NONE;
        String toolTip = "<html><body>"
                + "Transform simple explicit algebraic equations <br>"
                + "into assignments to help-variables. This reduces the <br>" + "system order. This option also checks for symbolic errors <br>"
                + "in the equationset.</body></html>";
        label = new JLabel("Solve explicit algebraic equations");
        label.setToolTipText(toolTip);
        gridbag.setConstraints(label, gc);
        content.add(label);

        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.anchor = GridBagConstraints.CENTER;
        JCheckBox check = solveExplicit = new JCheckBox();
        check.setSelected(optimizerOptions.solveexplicit);
        check.setToolTipText(toolTip);
        gridbag.setConstraints(check, gc);
        content.add(check);

        gc.gridwidth = 2;
        gc.anchor = GridBagConstraints.WEST;
        toolTip = "<html><body>"
                        + "Control the number of passes and therefore the effort<br>"
                        + "to assign equations to states. This affects mostly large, indexed models<br>" 
                        + "Higher levels will reduce the number of algebraic equations more, <br>"
                        + "but also take more processing time. Level 1 is enougth for non-indexed models.</body></html>";
        label = new JLabel("Number of passes for equation assignment");
        label.setToolTipText(toolTip);
        gridbag.setConstraints(label, gc);
        content.add(label);

        gc.gridwidth = GridBagConstraints.REMAINDER;
        // The arguments are value, extent 0, minimum 0 and maximum 2; a value outside that range
        // makes DefaultBoundedRangeModel throw IllegalArgumentException, for example
        // assignmentpasses 3.
        assignmentPasses = new JSlider(new DefaultBoundedRangeModel(optimizerOptions.assignmentpasses, 0, 0, 2));
        assignmentPasses.setMajorTickSpacing(1);
        assignmentPasses.setSnapToTicks(true);
        assignmentPasses.setPaintTicks(true);
        assignmentPasses.setPaintLabels(true);
        gridbag.setConstraints(assignmentPasses, gc);
        content.add(assignmentPasses);
        assignmentPasses.setToolTipText(toolTip);

        toolTip = "<html><body>" 
                        + "If help-variables are seldom used and not interesting for the<br>"
                        + "modeler (e.g. marked as :report or :dont-optimize, try to <br>"
                        + "eliminate the variable by substitution with its value.</body></html>";
        
        label = new JLabel("Eliminate latent help-variables");
        label.setToolTipText(toolTip);
        gc.gridwidth = 2;
        gc.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(label, gc);
        content.add(label);

        check = eliminateHelps = new JCheckBox();
        check.setSelected(optimizerOptions.eliminatehelps);
        check.setToolTipText(toolTip);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.anchor = GridBagConstraints.CENTER;
        gridbag.setConstraints(check, gc);
        content.add(check);

        toolTip = "<html><body>"
                        + "Schedule the calculation of constant help-variables only<br>" 
                        + "once at the start of the computation. This is only interesting,<br>"
                        + "if you have large amounts of constant values in (indexed) help-variables.</body></html>";
        label = new JLabel("Check for constant help variables");
        label.setToolTipText(toolTip);
        gc.anchor = GridBagConstraints.WEST;
        gc.gridwidth = 2;
        gridbag.setConstraints(label, gc);
        content.add(label);

        check = checkConstants = new JCheckBox();
        check.setSelected(optimizerOptions.checkconstants);
        check.setToolTipText(toolTip);
        gc.anchor = GridBagConstraints.CENTER;
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(check, gc);
        content.add(check);

        toolTip = "<html><body>" 
                        + "Check this, if you want to compile your sources with dianac <br>"
                        + "immediately after generation.</body></html>";
        label = new JLabel("Run Dianac");
        label.setToolTipText(toolTip);
        gc.anchor = GridBagConstraints.WEST;
        gc.gridwidth = 2;
        gridbag.setConstraints(label, gc);
        content.add(label);

        check = runDianaC = new JCheckBox();
        check.setSelected(dianaOptions.rundianac);
        check.setToolTipText(toolTip);
        gc.anchor = GridBagConstraints.CENTER;
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(check, gc);
        content.add(check);

        gc.anchor = GridBagConstraints.WEST;
        gc.gridwidth = 2;
        gc.weightx = 1;
        toolTip = "<html><body>" 
                        + "Change the amount of output, during model processing<br>"
                        + "to the log-panel.<br>" 
                        + "(Useful for debugging in case of errors).</ol></body></html>";
        label = new JLabel("Verbose-Level");
        label.setToolTipText(toolTip);
        gridbag.setConstraints(label, gc);
        content.add(label);

        gc.gridwidth = GridBagConstraints.REMAINDER;
        // The range here is 0 to 1, with the same exception for values outside it.
        verboseLevel = new JSlider(new DefaultBoundedRangeModel(dianaOptions.verboselevel, 0, 0, 1));
        verboseLevel.setMajorTickSpacing(1);
        verboseLevel.setSnapToTicks(true);
        verboseLevel.setPaintTicks(true);
        verboseLevel.setPaintLabels(true);
        gridbag.setConstraints(verboseLevel, gc);
        content.add(verboseLevel);
        verboseLevel.setToolTipText(toolTip);

        gc.anchor = GridBagConstraints.WEST;
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.weightx = 1;
        toolTip = "<html><body>" 
                        + "List of generated symbolic Jacobians<br>" 
                        + "use the add and delete buttons for change.</ol></body></html>";
        label = new JLabel("Symbolic Jacobian Generation");
        label.setToolTipText(toolTip);
        gridbag.setConstraints(label, gc);
        content.add(label);

        gc.gridwidth = 2;
        DefaultListModel lm = new DefaultListModel();
        // The model receives the JacoOrders objects themselves, while additions and removals
        // change only the model and not the passed array.
        for (int i = 0; i < dianaOptions.jacoorders.length; i++) {
            lm.addElement(dianaOptions.jacoorders[i]);
        }

        // resize the dialog whenever the Jacobian list changes
        final PromotDialog dialog = this;
        lm.addListDataListener(new ListDataListener() {

            @Override
            public void contentsChanged(ListDataEvent e) {
                // dialog is captured as a final local because this inside the anonymous class
                // would be the listener; any add, remove or change re-packs the window to fit the
                // list.
                dialog.pack();
            }

            @Override
            public void intervalAdded(ListDataEvent e) {
                dialog.pack();
            }

            @Override
            public void intervalRemoved(ListDataEvent e) {
                dialog.pack();
            }
        });

        // The list draws its entries with the fraction renderer.
        jacoOrders = new JList(lm);
        jacoOrders.setCellRenderer(new JacoOrdersRenderer());
        gridbag.setConstraints(jacoOrders, gc);
        content.add(jacoOrders);
        jacoOrders.setToolTipText(toolTip);

        // The same command is the Add button's action and the list's selection listener, so the
        // selected entry seeds the next add; the owner frame becomes the parent of the add dialog.
        CmdAddJacoOrder cmd = new CmdAddJacoOrder((Frame) getParent(), lm, "Add");

        JButton b = new JButton(cmd);
        jacoOrders.addListSelectionListener(cmd);

        gc.anchor = GridBagConstraints.CENTER;
        gc.gridwidth = 1;
        gridbag.setConstraints(b, gc);
        content.add(b);

        b = new JButton("Delete");
        b.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // getSelectedIndices returns indices in ascending order. With indices 1 and 3
                // selected, 3 is removed first and then 1; removing 1 first would shift the old
                // entry 3 to index 2.
                int sel[] = jacoOrders.getSelectedIndices();
                DefaultListModel lm = (DefaultListModel) jacoOrders.getModel();
                // remove from the end so earlier indices stay valid
                for (int i = sel.length - 1; i >= 0; i--) {
                    lm.remove(sel[i]);
                }
            }
        });

        gc.anchor = GridBagConstraints.CENTER;
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(b, gc);
        content.add(b);

        // The OK button runs CmdSetDianaOptions as its action and also this dialog's
        // actionPerformed, which closes the window.
        b = new JButton(new CmdSetDianaOptions());
        b.addActionListener(this);
        gc.anchor = GridBagConstraints.CENTER;
        gc.gridwidth = 1;
        // Fixed gridx values 1 and 2 place OK and Cancel in adjacent columns, and weightx 0 keeps
        // the buttons from stretching.
        gc.gridx = 1;
        gc.weightx = 0;
        gridbag.setConstraints(b, gc);
        content.add(b);

        // Cancel only closes the dialog; nothing is sent to Promot, and the list edits made here
        // are discarded with the model.
        b = new JButton("Cancel");
        b.addActionListener(this);
        gc.gridx = 2;
        gridbag.setConstraints(b, gc);
        content.add(b);

        pack();
    }

    /**
     * Builds a new object from the widgets' current state on each call.
     */
    public OptimizerOptions getOptimizerOptions() {
        OptimizerOptions optimizerOptions = new OptimizerOptions(solveExplicit.isSelected(),
                assignmentPasses.getValue(), eliminateHelps.isSelected(), checkConstants.isSelected());
        return optimizerOptions;
    }

    public DianaOptions getDianaOptions() {
        // The array keeps the list's display order.
        ListModel vOrders = jacoOrders.getModel();
        JacoOrders orders[] = new JacoOrders[vOrders.getSize()];
        for (int i = 0; i < orders.length; i++) {
            orders[i] = (JacoOrders) vOrders.getElementAt(i);
        }
        return new DianaOptions(runDianaC.isSelected(), verboseLevel.getValue(), orders);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Both buttons end here; the OK settings are applied by the button's command, not by this
        // method.
        dispose();
    }
}
