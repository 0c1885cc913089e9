/*
 * Builds the Layout Settings dialog for SpringLayout and writes the user's choices back into
 * SpringLayout's static settings. The boolean fields and the initial slider values are read from
 * SpringLayout's static getters when a dialog instance is created. createDialog then builds the
 * grid of labelled sliders and check boxes, along with the Layout and Cancel buttons. Layout calls
 * applySettings, which pushes every slider and check box value through the matching static setter.
 * Cancel changes nothing. showDialog opens a fresh dialog and reports through its return value
 * whether the settings were applied.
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.SwingConstants;

import org.velnevio.dcts.promot.util.PromotDialog;

/**
 * Each instance holds one snapshot of the SpringLayout settings. The state is written back only
 * through applySettings, so the settings change only when the Layout button is pressed.
 */
public class SpringLayoutOptionsDialog extends PromotDialog{
    private static final long serialVersionUID = 3406746060224397862L;
    protected PromotDialog settingsDialog;
    /**
     * Each slider is created in createDialog from a SpringLayout getter and read again in
     * applySettings. Only the scaling, gravity, magnetic and treshold sliders are added to the
     * visible grid. Any slider that is not added still has its value passed back to SpringLayout
     * in applySettings.
     */
    protected JSlider layoutScalingSlider, springForceSlider, repulsionForceSlider, gravityForceSlider;
    protected JSlider repulsionRangeSlider, maxIterationsSlider, tresholdSlider;
    protected JSlider magneticForcesSlider, magneticAlphaSlider, magneticBetaSlider;
    /**
     * Each check box is likewise seeded from the matching boolean field below and read back in
     * applySettings. Only the labels, link-node, selection, random-init and animate boxes appear
     * in the grid.
     */
    protected JCheckBox layoutTerminalsCheckBox, workOnSelectionOnlyCheckBox;
    protected JCheckBox considerNodeSizesCheckBox, useIconBoundsCheckBox, useLabelsCheckBox, usePortPositionsCheckBox;
    protected JCheckBox initRandomCheckBox, useSkeletonOptimizationCheckBox, placeLinkNodesOnCompoundsCheckBox;
    protected JCheckBox animateCheckBox;
    /**
     * Field initializers run after the superclass constructor returns but before the constructor
     * body. So these snapshots are filled before createDialog reads them to seed the check boxes.
     */
    private boolean layoutTerminals = SpringLayout.getLayoutTerminals();
    private boolean workOnSelectionOnly = SpringLayout.getWorkOnSelectionOnly();
    private boolean useNodeSizes = SpringLayout.getUseNodeSizes();
    private boolean useIconBounds = SpringLayout.getUseIconBounds();
    private boolean useLabels = SpringLayout.getUseLabels();
    private boolean usePortPositions = SpringLayout.getUsePortPositions();
    private boolean initRandom = SpringLayout.getInitRandom();
    private boolean useSkeletonOptimization = SpringLayout.getUseSkeletonOptimization();
    private boolean placeLinkNodesOnCompounds = SpringLayout.getPlaceLinkNodesOnCompounds();
    private boolean animate = SpringLayout.getAnimate();
    protected JButton layoutButton, cancelButton;
    /**
     * Starts true, so any way the dialog closes other than the Layout button counts as cancelled.
     * Only the Layout listener sets it to false.
     */
    private boolean isCancelled = true;

    /**
     * The constructor fixes the dialog size by making it non-resizable and builds the whole
     * content. showDialog is the public way to create and show it.
     */
    protected SpringLayoutOptionsDialog(Frame parent, String title) {
        super(parent, title, true);
        setResizable(false);
        createDialog();
    }

    /**
     * Creates this dialog.
     */
    public void createDialog() {
        // The outer panel puts the settings grid in the centre and the button row at the bottom.
        // Its 4-pixel empty border keeps both off the dialog edge.
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        JPanel settingsPanel = new JPanel(new GridBagLayout());
        settingsPanel.setBorder(BorderFactory.createTitledBorder("Layout Settings"));
        // A single constraints object is reused for every add. GridBagLayout copies the
        // constraints when a component is added, so later changes do not affect earlier
        // components. However, each block must reset every field it depends on.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(2, 2, 2, 2);
        int yPos = 0;
//	    	layout scaling slider

          layoutScalingSlider = new JSlider(JSlider.HORIZONTAL, 1, 9,
                                            SpringLayout.getLayoutScaling());
          layoutScalingSlider.setMinorTickSpacing(1);
          layoutScalingSlider.setMajorTickSpacing(4);
          layoutScalingSlider.setPaintTicks(true);
          layoutScalingSlider.setPaintLabels(true);
          // With a custom label table, only the listed keys get labels. So 1 and 9 show "-" and
          // "+" instead of numbers, and the major ticks at 1, 5 and 9 stay unlabelled apart from
          // the ends.
          Hashtable<Integer, JLabel> labelTable = new Hashtable<Integer, JLabel>();
          labelTable.put( new Integer( 1 ), new JLabel("   -   ") );
          labelTable.put( new Integer( 9 ), new JLabel("   +   ") );
          layoutScalingSlider.setLabelTable( labelTable );
          layoutScalingSlider.setToolTipText("Sets the size of the layout.");

//	    	spring force slider

          springForceSlider = new JSlider(JSlider.HORIZONTAL, 1, 9,
                                          SpringLayout.getSpringStiffnessScaling());
          springForceSlider.setMinorTickSpacing(1);
          springForceSlider.setMajorTickSpacing(4);
          springForceSlider.setPaintTicks(true);
          springForceSlider.setPaintLabels(true);
          // A fresh table is needed for each slider. Reusing the previous one would share one map,
          // and the same JLabel objects, between two sliders.
          labelTable = new Hashtable<Integer, JLabel>();
          labelTable.put( new Integer( 1 ), new JLabel("   -   ") );
          labelTable.put( new Integer( 9 ), new JLabel("   +   ") );
          springForceSlider.setLabelTable( labelTable );
          springForceSlider.setToolTipText("Sets the spring stiffness. Values from 6 to 54 (default: 30).");

//	    	repulsion force slider

          repulsionForceSlider = new JSlider(JSlider.HORIZONTAL, 1, 9,
                                             SpringLayout.getElectricalRepulsionScaling());
          repulsionForceSlider.setMinorTickSpacing(1);
          repulsionForceSlider.setMajorTickSpacing(4);
          repulsionForceSlider.setPaintTicks(true);
          repulsionForceSlider.setPaintLabels(true);
          labelTable = new Hashtable<Integer, JLabel>();
          labelTable.put( new Integer( 1 ), new JLabel("   -   ") );
          labelTable.put( new Integer( 9 ), new JLabel("   +   ") );
          repulsionForceSlider.setLabelTable( labelTable );
          repulsionForceSlider.setToolTipText("Sets repulsion factor. Values from 1.2 to 10.8 (default: 6).");

//         gravitation force slider (Compactness of the Layout)

          gravityForceSlider = new JSlider(JSlider.HORIZONTAL, 0, 8,
                                          SpringLayout.getGravitationScaling());
          gravityForceSlider.setMinorTickSpacing(1);
          gravityForceSlider.setMajorTickSpacing(4);
          gravityForceSlider.setPaintTicks(true);
          gravityForceSlider.setPaintLabels(true);
          labelTable = new Hashtable<Integer, JLabel>();
          labelTable.put( new Integer( 0 ), new JLabel("   -   ") );
          labelTable.put( new Integer( 8 ), new JLabel("   +   ") );
          gravityForceSlider.setLabelTable( labelTable );
          gravityForceSlider.setToolTipText("Sets the compactness of the layout.");


//	    	repulsion range slider

          repulsionRangeSlider = new JSlider(JSlider.HORIZONTAL, 0, 4500,
                                             SpringLayout.getRepulsionRange());
          repulsionRangeSlider.setMinorTickSpacing(450);
          repulsionRangeSlider.setMajorTickSpacing(2250);
          repulsionRangeSlider.setPaintTicks(true);
          repulsionRangeSlider.setPaintLabels(true);
          labelTable = new Hashtable<Integer, JLabel>();
          labelTable.put( new Integer( 0 ), new JLabel("   -   ") );
          labelTable.put( new Integer( 4500 ), new JLabel("   +   ") );
          repulsionRangeSlider.setLabelTable( labelTable );
          repulsionRangeSlider.setToolTipText("Sets repulsion range. Values from 0 to 4500 (default: 450).");

//         magnetic forces slider

          magneticForcesSlider = new JSlider(JSlider.HORIZONTAL, 0, 8,
                                             SpringLayout.getMagneticScaling());
          magneticForcesSlider.setMinorTickSpacing(1);
          magneticForcesSlider.setMajorTickSpacing(4);
          magneticForcesSlider.setPaintTicks(true);
          magneticForcesSlider.setPaintLabels(true);
          labelTable = new Hashtable<Integer, JLabel>();
          labelTable.put( new Integer( 0 ), new JLabel("   -   ") );
          labelTable.put( new Integer( 8 ), new JLabel("   +   ") );
          magneticForcesSlider.setLabelTable( labelTable );
          magneticForcesSlider.setToolTipText("Sets the strength of the alignment of directed edges from north to south. Works only for logical models!");
          
          // The alpha and beta sliders use the same 0-to-8 range as the magnetic slider, and their
          // initial values come from the alpha and beta scaling getters.
          magneticAlphaSlider = new JSlider(JSlider.HORIZONTAL, 0, 8,
									 SpringLayout.getAlphaScaling());
	      magneticAlphaSlider.setMinorTickSpacing(1);
	      magneticAlphaSlider.setMajorTickSpacing(4);
	      magneticAlphaSlider.setPaintTicks(true);
	      magneticAlphaSlider.setPaintLabels(true);
	      labelTable = new Hashtable<Integer, JLabel>();
	      labelTable.put( new Integer( 0 ), new JLabel(" - ") );
	      labelTable.put( new Integer( 20 ), new JLabel(" + ") );
	      magneticAlphaSlider.setLabelTable( labelTable );
	      magneticAlphaSlider.setToolTipText("Sets exponent for the importance of the edge length on the magnetic forces.");
	      
	      magneticBetaSlider = new JSlider(JSlider.HORIZONTAL, 0, 8,
									 SpringLayout.getBetaScaling());
	      magneticBetaSlider.setMinorTickSpacing(1);
	      magneticBetaSlider.setMajorTickSpacing(4);
	      magneticBetaSlider.setPaintTicks(true);
	      magneticBetaSlider.setPaintLabels(true);
	      labelTable = new Hashtable<Integer, JLabel>();
	      labelTable.put( new Integer( 0 ), new JLabel(" - ") );
	      labelTable.put( new Integer( 20 ), new JLabel(" + ") );
	      magneticBetaSlider.setLabelTable( labelTable );
	      magneticBetaSlider.setToolTipText("Sets exponent for the importance of the angular error on the magnetic forces.");
	      

//         max iterations slider

          maxIterationsSlider = new JSlider(JSlider.HORIZONTAL, 0, 1000,
                                          SpringLayout.getMaxIterations());
          maxIterationsSlider.setMinorTickSpacing(100);
          maxIterationsSlider.setMajorTickSpacing(500);
          maxIterationsSlider.setPaintTicks(true);
          maxIterationsSlider.setPaintLabels(true);
          maxIterationsSlider.setToolTipText("Sets maximum iterations. Values from 0 to 1000 (default: 100).");

//         treshold slider

           tresholdSlider = new JSlider(JSlider.HORIZONTAL, 0, 8,
        		              (int)(8- SpringLayout.getTreshold()*4 ));
           tresholdSlider.setMinorTickSpacing(1);
           tresholdSlider.setMajorTickSpacing(2);
           tresholdSlider.setPaintTicks(true);
           tresholdSlider.setPaintLabels(true);
           labelTable = new Hashtable<Integer, JLabel>();
           labelTable.put( new Integer( 0 ), new JLabel("   -   ") );
           labelTable.put( new Integer( 8 ), new JLabel("   +   ") );
           tresholdSlider.setLabelTable( labelTable );
           tresholdSlider.setToolTipText("Sets the quality of the layout. A lower quality results in a faster layout.");

//         layout terminals check box
          layoutTerminalsCheckBox = new JCheckBox();
          layoutTerminalsCheckBox.setSelected(layoutTerminals);

//         work on selection only check box
          workOnSelectionOnlyCheckBox = new JCheckBox();
          workOnSelectionOnlyCheckBox.setSelected(workOnSelectionOnly);

          //         consider icon bounds check box
                    useIconBoundsCheckBox = new JCheckBox();
                    useIconBoundsCheckBox.setSelected(useIconBounds);

                    //         consider labels check box
                    useLabelsCheckBox = new JCheckBox();
                    useLabelsCheckBox.setSelected(useLabels);

          //consider node sizes check box
          considerNodeSizesCheckBox = new JCheckBox();
          considerNodeSizesCheckBox.setSelected(useNodeSizes);

          //consider port positions check box
          usePortPositionsCheckBox = new JCheckBox();
          usePortPositionsCheckBox.setSelected(usePortPositions);

          //         init random check box
                    initRandomCheckBox = new JCheckBox();
                    initRandomCheckBox.setSelected(initRandom);

                    //skeleton optimization check box
                    useSkeletonOptimizationCheckBox = new JCheckBox();
                    useSkeletonOptimizationCheckBox.setSelected(useSkeletonOptimization);

                    //         place link nodes on compounds check box
                    placeLinkNodesOnCompoundsCheckBox = new JCheckBox();
                    placeLinkNodesOnCompoundsCheckBox.setSelected(placeLinkNodesOnCompounds);

                    // layout animation check box
                    animateCheckBox = new JCheckBox();
          animateCheckBox.setSelected(animate);

                    // Rows are built top to bottom using yPos. Column 0 holds the label and column
                    // 1 holds the control, both anchored west with no fill. Rows 0 to 3 hold the
                    // four visible sliders.
                    gbc.anchor = GridBagConstraints.WEST;
                    gbc.fill = GridBagConstraints.NONE;
                    gbc.gridx = 0;
                    gbc.gridy = yPos;
                    gbc.gridwidth = 1;
                    gbc.gridheight = 1;
                    settingsPanel.add(new JLabel("Size of the Layout:"), gbc);

                    gbc.anchor = GridBagConstraints.WEST;
                    gbc.fill = GridBagConstraints.NONE;
                    gbc.gridx = 1;
                    gbc.gridy = yPos;
                    gbc.gridwidth = 1;
                    gbc.gridheight = 1;
                    settingsPanel.add(layoutScalingSlider, gbc);
                    // yPos moves to the next grid row only after both the label and its control
                    // have been placed in the current row.
                    yPos++;


                    gbc.anchor = GridBagConstraints.WEST;
                    gbc.fill = GridBagConstraints.NONE;
                    gbc.gridx = 0;
                    gbc.gridy = yPos;
                    gbc.gridwidth = 1;
                    gbc.gridheight = 1;
                    settingsPanel.add(new JLabel("Compactness of the Layout:"), gbc);

                    gbc.anchor = GridBagConstraints.WEST;
                    gbc.fill = GridBagConstraints.NONE;
                    gbc.gridx = 1;
                    gbc.gridy = yPos;
                    gbc.gridwidth = 1;
                    gbc.gridheight = 1;
                    settingsPanel.add(gravityForceSlider, gbc);
                    yPos++;


                    gbc.anchor = GridBagConstraints.WEST;
                    gbc.fill = GridBagConstraints.NONE;
                    gbc.gridx = 0;
                    gbc.gridy = yPos;
                    gbc.gridwidth = 1;
                    gbc.gridheight = 1;
                    settingsPanel.add(new JLabel("Direction of the Layout:"), gbc);

                    gbc.anchor = GridBagConstraints.WEST;
                    gbc.fill = GridBagConstraints.NONE;
                    gbc.gridx = 1;
                    gbc.gridy = yPos;
                    gbc.gridwidth = 1;
                    gbc.gridheight = 1;
                    settingsPanel.add(magneticForcesSlider, gbc);
                    yPos++;

                    gbc.anchor = GridBagConstraints.WEST;
                    gbc.fill = GridBagConstraints.NONE;
                    gbc.gridx = 0;
                    gbc.gridy = yPos;
                    gbc.gridwidth = 1;
                    gbc.gridheight = 1;
                    settingsPanel.add(new JLabel("Quality of the Layout:"), gbc);

                    gbc.anchor = GridBagConstraints.WEST;
                    gbc.fill = GridBagConstraints.NONE;
                    gbc.gridx = 1;
                    gbc.gridy = yPos;
                    gbc.gridwidth = 1;
                    gbc.gridheight = 1;
                    settingsPanel.add(tresholdSlider, gbc);
                    yPos++;

                    // The separator sits on row 4 and spans both columns with a gridwidth of 2.
                    // The later anchor and fill settings override the WEST/NONE set just above, so
                    // it is centred and stretched across the full width.
                    gbc.anchor = GridBagConstraints.WEST;
                    gbc.fill = GridBagConstraints.NONE;
                    gbc.gridx = 0;
                    gbc.gridy = yPos;
                    gbc.gridwidth = 2;
                    gbc.gridheight = 1;
                    gbc.anchor = GridBagConstraints.CENTER;
                    gbc.fill = GridBagConstraints.HORIZONTAL;
                    settingsPanel.add(new JSeparator(SwingConstants.HORIZONTAL), gbc);
                    yPos++;



                    // The check-box rows start after the separator, on rows 5 to 9. Every field is
                    // reset because the separator block left gridwidth at 2 and fill at
                    // HORIZONTAL.
                    gbc.anchor = GridBagConstraints.WEST;
                    gbc.fill = GridBagConstraints.NONE;
                    gbc.gridx = 0;
                    gbc.gridy = yPos;
                    gbc.gridwidth = 1;
                    gbc.gridheight = 1;
                    settingsPanel.add(new JLabel("Consider Labels:"), gbc);

                    gbc.anchor = GridBagConstraints.WEST;
                    gbc.fill = GridBagConstraints.NONE;
                    gbc.gridx = 1;
                    gbc.gridy = yPos;
                    gbc.gridwidth = 1;
                    gbc.gridheight = 1;
                    settingsPanel.add(useLabelsCheckBox, gbc);
                    yPos++;

                    gbc.anchor = GridBagConstraints.WEST;
                    gbc.fill = GridBagConstraints.NONE;
                    gbc.gridx = 0;
                    gbc.gridy = yPos;
                    gbc.gridwidth = 1;
                    gbc.gridheight = 1;
                    settingsPanel.add(new JLabel("Place Link Nodes on Compounds:"), gbc);

                    gbc.anchor = GridBagConstraints.WEST;
                    gbc.fill = GridBagConstraints.NONE;
                    gbc.gridx = 1;
                    gbc.gridy = yPos;
                    gbc.gridwidth = 1;
                    gbc.gridheight = 1;
                    settingsPanel.add(placeLinkNodesOnCompoundsCheckBox, gbc);
                    yPos++;

                    gbc.anchor = GridBagConstraints.WEST;
                    gbc.fill = GridBagConstraints.NONE;
                    gbc.gridx = 0;
                    gbc.gridy = yPos;
                    gbc.gridwidth = 1;
                    gbc.gridheight = 1;
                    settingsPanel.add(new JLabel("Layout selected Nodes only:"), gbc);

                    gbc.anchor = GridBagConstraints.WEST;
                    gbc.fill = GridBagConstraints.NONE;
                    gbc.gridx = 1;
                    gbc.gridy = yPos;
                    gbc.gridwidth = 1;
                    gbc.gridheight = 1;
                    settingsPanel.add(workOnSelectionOnlyCheckBox, gbc);
                    yPos++;

                    gbc.anchor = GridBagConstraints.WEST;
                    gbc.fill = GridBagConstraints.NONE;
                    gbc.gridx = 0;
                    gbc.gridy = yPos;
                    gbc.gridwidth = 1;
                    gbc.gridheight = 1;
                    settingsPanel.add(new JLabel("Initial Random Layout:"), gbc);

                    gbc.anchor = GridBagConstraints.WEST;
                    gbc.fill = GridBagConstraints.NONE;
                    gbc.gridx = 1;
                    gbc.gridy = yPos;
                    gbc.gridwidth = 1;
                    gbc.gridheight = 1;
                    settingsPanel.add(initRandomCheckBox, gbc);
                    yPos++;

                    gbc.anchor = GridBagConstraints.WEST;
                    gbc.fill = GridBagConstraints.NONE;
                    gbc.gridx = 0;
                    gbc.gridy = yPos;
                    gbc.gridwidth = 1;
                    gbc.gridheight = 1;
                    settingsPanel.add(new JLabel("Animate Layout Process:"), gbc);

                    gbc.anchor = GridBagConstraints.WEST;
                    gbc.fill = GridBagConstraints.NONE;
                    gbc.gridx = 1;
                    gbc.gridy = yPos;
                    gbc.gridwidth = 1;
                    gbc.gridheight = 1;
                    settingsPanel.add(animateCheckBox, gbc);
                    yPos++;


        // The buttons are right-aligned in a flow layout. Their mnemonics make Alt+L and Alt+C
        // trigger Layout and Cancel.
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

        layoutButton = new JButton("Layout");
        layoutButton.setMnemonic(KeyEvent.VK_L);
        // The settings are written before the flag and before disposing. So by the time showDialog
        // sees isCancelled as false, SpringLayout already holds the new values.
        layoutButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                applySettings();
                isCancelled = false;
                dispose();
            }
        });

        buttonPanel.add(layoutButton);
        cancelButton = new JButton("Cancel");
        cancelButton.setMnemonic(KeyEvent.VK_C);
        // Cancel leaves SpringLayout untouched. The check boxes and sliders are simply dropped
        // with the disposed dialog.
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                isCancelled = true;
                dispose();
            }
        });
        buttonPanel.add(cancelButton);
        panel.add(settingsPanel, BorderLayout.CENTER);
        panel.add(buttonPanel, BorderLayout.SOUTH);
        getContentPane().add(panel, BorderLayout.CENTER);
        // pack sizes the dialog to the preferred sizes of the grid and button row. That size then
        // sets where the dialog is centred.
        pack();

        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // The dialog is centred on the screen by halving the spare space. For example, a
        // 1920-pixel-wide screen and a 400-pixel dialog give x = (1920 - 400) / 2 = 760. If the
        // dialog is larger than the screen, the offset becomes negative.
        int x = (int) (screen.getWidth() - getWidth()) / 2;
        int y = (int) (screen.getHeight() - getHeight()) / 2;
        //Set its location.  Pack must be called before this in order
        //to get correct values for getWidth() and getHeight().
        setLocation(x,y);
    }

    /**
     * Shows the settings dialog.
     * @return "apply" if the layout was confirmed, or null if the dialog
     * was cancelled.
     */
    public static String showDialog(Frame parent, String title) {
        // A new dialog is built on every call, so it always opens with the SpringLayout settings
        // as they are at that moment.
        SpringLayoutOptionsDialog dialog = new SpringLayoutOptionsDialog(parent, title);
        dialog.setVisible(true);
        // isCancelled is read right after setVisible returns. This reflects the user's choice only
        // if setVisible blocks until dispose, as a modal dialog's does.
        if (dialog.isCancelled)
            return null;
        return "apply";
    }

    /**
     * Copies every control's value into SpringLayout in turn, including controls not shown in the
     * grid, whose values are still those read at construction.
     */
    private void applySettings(){
        SpringLayout.setLayoutScaling(layoutScalingSlider.getValue());
        SpringLayout.setSpringStiffnessScaling(springForceSlider.getValue());
        SpringLayout.setElectricalRepulsionScaling(repulsionForceSlider.getValue());
        SpringLayout.setGravitationScaling(gravityForceSlider.getValue());
        SpringLayout.setRepulsionRange(repulsionRangeSlider.getValue());
        SpringLayout.setMaxIterations(maxIterationsSlider.getValue());
        // This reverses the slider mapping: |v/4 - 2| equals 2 - v/4 for v from 0 to 8. For
        // example, slider 6 gives |1.5 - 2| = 0.5, slider 8 gives 0, and slider 0 gives 2. Moving
        // the slider towards "+" therefore lowers the treshold.
        SpringLayout.setTreshold(Math.abs(tresholdSlider.getValue()/4.0-2));
        SpringLayout.setMagneticScaling(magneticForcesSlider.getValue());
        SpringLayout.setAlphaScaling(magneticAlphaSlider.getValue());
        SpringLayout.setBetaScaling(magneticBetaSlider.getValue());
        // Each boolean setting takes the check box state at the moment Layout is pressed.
        SpringLayout.setLayoutTerminals(layoutTerminalsCheckBox.isSelected());
        SpringLayout.setWorkOnSelectionOnly(workOnSelectionOnlyCheckBox.isSelected());
        SpringLayout.setUseNodeSizes(considerNodeSizesCheckBox.isSelected());
        SpringLayout.setUseIconBounds(useIconBoundsCheckBox.isSelected());
        SpringLayout.setUseLabels(useLabelsCheckBox.isSelected());
        SpringLayout.setUsePortPositions(usePortPositionsCheckBox.isSelected());
        SpringLayout.setInitRandom(initRandomCheckBox.isSelected());
        SpringLayout.setUseSkeletonOptimization(useSkeletonOptimizationCheckBox.isSelected());
        SpringLayout.setPlaceLinkNodesOnCompounds(placeLinkNodesOnCompoundsCheckBox.isSelected());
        SpringLayout.setAnimate(animateCheckBox.isSelected());
    }
}
