/*
 * A dialog that shows the static settings of SpringLayoutKK as sliders and check boxes and writes
 * them back only when Layout is pressed. showDialog builds the dialog, shows it, and reads
 * isCancelled once setVisible returns, turning it into "apply" or null. The quality slider is the
 * inverse of the force threshold: slider value v gives the threshold 2 - v/4. Cancel, or closing
 * the window, leaves every SpringLayoutKK setting unchanged.
 */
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
import java.awt.event.KeyEvent;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

import org.velnevio.dcts.promot.util.PromotDialog;

/**
 * Settings of the Kamada-Kawai spring layout (SpringLayoutKK).
 */
public class SpringLayoutKKOptionsDialog extends PromotDialog {
    private static final long serialVersionUID = -2286911950830431642L;
    /**
     * Each control starts at the currently stored setting, so opening the dialog again shows the
     * values applied last.
     */
    protected JSlider layoutScalingSlider, maxIterationsSlider, tresholdSlider;
    protected JCheckBox layoutTerminalsCheckBox, workOnSelectionOnlyCheckBox;
    protected JButton layoutButton, cancelButton;
    /** closing the window any other way than with Layout counts as cancel */
    private boolean isCancelled = true;

    protected SpringLayoutKKOptionsDialog(Frame parent, String title) {
        // The whole UI is built here, so the dialog is complete before showDialog makes it
        // visible; it is not resizable because pack fixes its size.
        super(parent, title, true);
        setResizable(false);
        createDialog();
    }

    public void createDialog() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        JPanel settingsPanel = new JPanel(new GridBagLayout());
        settingsPanel.setBorder(BorderFactory.createTitledBorder("Layout Settings"));

        // Range 1..9 matches the 20-pixel steps of the scaling: the default 4 gives an edge length
        // of 80.
        layoutScalingSlider = slider(1, 9, SpringLayoutKK.getLayoutScaling(), 1, 4);
        layoutScalingSlider.setToolTipText("Sets the size of the layout (edge length 20 to 180).");
        // quality 0..8 stands for the force threshold 2.0..0.0
        tresholdSlider = slider(0, 8, (int) Math.round(8 - SpringLayoutKK.getTreshold() * 4), 1, 2);
        tresholdSlider.setToolTipText("Sets the quality of the layout. A lower quality results in a faster layout.");
        // Unlike the other sliders this one keeps numeric labels. A value of 0 makes the layout
        // loop run 0 × n times, so nodes only get the initial spread of coinciding positions.
        maxIterationsSlider = new JSlider(JSlider.HORIZONTAL, 0, 1000, SpringLayoutKK.getMaxIterations());
        maxIterationsSlider.setMinorTickSpacing(100);
        maxIterationsSlider.setMajorTickSpacing(500);
        maxIterationsSlider.setPaintTicks(true);
        maxIterationsSlider.setPaintLabels(true);
        maxIterationsSlider.setToolTipText("Sets the maximum number of moves per node (default: 100).");
        layoutTerminalsCheckBox = new JCheckBox();
        layoutTerminalsCheckBox.setSelected(SpringLayoutKK.getLayoutTerminals());
        workOnSelectionOnlyCheckBox = new JCheckBox();
        workOnSelectionOnlyCheckBox.setSelected(SpringLayoutKK.getWorkOnSelectionOnly());

        // Each row takes the next grid row, starting at 0.
        int yPos = 0;
        addRow(settingsPanel, yPos++, "Size of the Layout:", layoutScalingSlider);
        addRow(settingsPanel, yPos++, "Quality of the Layout:", tresholdSlider);
        addRow(settingsPanel, yPos++, "Maximum Iterations:", maxIterationsSlider);
        addRow(settingsPanel, yPos++, "Layout Terminals:", layoutTerminalsCheckBox);
        addRow(settingsPanel, yPos++, "Layout selected Nodes only:", workOnSelectionOnlyCheckBox);

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        layoutButton = new JButton("Layout");
        layoutButton.setMnemonic(KeyEvent.VK_L);
        layoutButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The settings are applied before dispose, so they are in place by the time
                // showDialog looks at isCancelled.
                applySettings();
                isCancelled = false;
                dispose();
            }
        });
        buttonPanel.add(layoutButton);
        cancelButton = new JButton("Cancel");
        cancelButton.setMnemonic(KeyEvent.VK_C);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Set explicitly so that Cancel gives null even if Layout's flag handling changes.
                isCancelled = true;
                dispose();
            }
        });
        buttonPanel.add(cancelButton);
        panel.add(settingsPanel, BorderLayout.CENTER);
        panel.add(buttonPanel, BorderLayout.SOUTH);
        getContentPane().add(panel, BorderLayout.CENTER);
        pack();

        // Runs after pack so that getWidth and getHeight are known: a 1920-pixel-wide screen and a
        // 400-pixel dialog give x = 760.
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation((int) (screen.getWidth() - getWidth()) / 2, (int) (screen.getHeight() - getHeight()) / 2);
    }

    private static JSlider slider(int min, int max, int value, int minor, int major) {
        JSlider s = new JSlider(JSlider.HORIZONTAL, min, max, value);
        s.setMinorTickSpacing(minor);
        s.setMajorTickSpacing(major);
        s.setPaintTicks(true);
        s.setPaintLabels(true);
        // setLabelTable replaces the numeric labels, so only "-" at min and "+" at max appear.
        Hashtable<Integer, JLabel> labelTable = new Hashtable<Integer, JLabel>();
        labelTable.put(min, new JLabel("   -   "));
        labelTable.put(max, new JLabel("   +   "));
        s.setLabelTable(labelTable);
        return s;
    }

    private static void addRow(JPanel p, int y, String label, JComponent c) {
        // A two-column row: the label goes in column 0 and the control in column 1, both
        // left-aligned with 2-pixel insets.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(2, 2, 2, 2);
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridy = y;
        gbc.gridx = 0;
        p.add(new JLabel(label), gbc);
        gbc.gridx = 1;
        p.add(c, gbc);
    }

    /**
     * Shows the settings dialog.
     * @return "apply" if the layout was confirmed, or null if the dialog was cancelled.
     */
    public static String showDialog(Frame parent, String title) {
        SpringLayoutKKOptionsDialog dialog = new SpringLayoutKKOptionsDialog(parent, title);
        dialog.setVisible(true);
        // isCancelled starts as true, so closing the window with its frame control also returns
        // null.
        if (dialog.isCancelled)
            return null;
        return "apply";
    }

    private void applySettings() {
        SpringLayoutKK.setLayoutScaling(layoutScalingSlider.getValue());
        // The inverse of the mapping used when the slider is built: 8 gives a threshold of 0.0, 0
        // gives 2.0, and the default 4 gives 1.0. A threshold of 0.3 shows as round(6.8) = 7 and
        // comes back as 0.25, so any stored value is snapped to a quarter after a round trip.
        SpringLayoutKK.setTreshold(2 - tresholdSlider.getValue() / 4.0);
        SpringLayoutKK.setMaxIterations(maxIterationsSlider.getValue());
        SpringLayoutKK.setLayoutTerminals(layoutTerminalsCheckBox.isSelected());
        SpringLayoutKK.setWorkOnSelectionOnly(workOnSelectionOnlyCheckBox.isSelected());
    }
}
