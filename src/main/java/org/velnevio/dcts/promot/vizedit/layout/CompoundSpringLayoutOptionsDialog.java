/*
 * Lets the user edit the static settings of CompoundSpringLayout and the post-processing flag of
 * CompoundLayoutManager in a modal dialog, and writes the edited values back only when the Layout
 * button is pressed. Field initializers snapshot the current boolean settings, then the
 * constructor calls createDialog, which builds sliders and check boxes from those snapshots and
 * the layout's getters and places them in a two-column grid. The static showDialog builds the
 * dialog, shows it and reports through isCancelled whether applySettings ran. Every value is read
 * from and written to static state, so the settings are shared by all dialog instances.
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
 * Dialog with the parameter settings for the compound spring layout.
 */
public class CompoundSpringLayoutOptionsDialog extends PromotDialog {

	private static final long serialVersionUID = -6083829601876693345L;

	protected PromotDialog settingsDialog;

	/**
	 * Like the other scaling sliders, it runs from 1 to 9 and shows only "-" and "+" labels at its
	 * ends, not the numeric value passed to the layout.
	 */
	protected JSlider layoutScalingSlider;

	protected JSlider springForceSlider;

	protected JSlider repulsionForceSlider;

	protected JSlider gravityForceSlider;

	protected JSlider innerGravityForceSlider;

	protected JSlider repulsionRangeSlider;

	protected JSlider maxIterationsSlider;

	/**
	 * Uses an inverted scale: 8 stands for treshold 0 and 0 for treshold 2, so moving right asks
	 * for a lower treshold.
	 */
	protected JSlider tresholdSlider;

	protected JSlider magneticForcesSlider;

	protected JSlider magneticAlphaSlider;

	protected JSlider magneticBetaSlider;

	/**
	 * Each check box is created in createDialog and read back in applySettings; only some of them
	 * are placed on the panel.
	 */
	protected JCheckBox layoutTerminalsCheckBox;

	protected JCheckBox workOnSelectionOnlyCheckBox;

	protected JCheckBox considerNodeSizesCheckBox;

	protected JCheckBox useLabelsCheckBox;

	protected JCheckBox usePortPositionsCheckBox;

	protected JCheckBox initRandomCheckBox;

	protected JCheckBox useGridOptimizationCheckBox;

	protected JCheckBox useSkeletonOptimizationCheckBox;

	protected JCheckBox placeLinkNodesOnCompoundsCheckBox;

	protected JCheckBox usePostProcessingCheckBox;

	// stores the current settings
	private boolean layoutTerminals = CompoundSpringLayout.getLayoutTerminals();

	/**
	 * These snapshots come from field initializers, which run before the constructor body, so they
	 * hold the layout's settings as they were when the dialog was created; createDialog relies on
	 * them already being set.
	 */
	private boolean workOnSelectionOnly = CompoundSpringLayout.getWorkOnSelectionOnly();

	private boolean useNodeSizes = CompoundSpringLayout.getUseNodeSizes();

	private boolean useIconBounds = CompoundSpringLayout.getUseIconBounds();

	private boolean useTerminalPositions = CompoundSpringLayout.getUsePortPositions();
	
	private boolean initRandom = CompoundSpringLayout.getInitRandom();
	
	private boolean useSkeletonOptimization = CompoundSpringLayout.getUseSkeletonOptimization();

	private boolean placeLinkNodesOnCompounds = CompoundSpringLayout.getPlaceLinkNodesOnCompounds();

	/**
	 * Read from CompoundLayoutManager rather than CompoundSpringLayout, and written back to the
	 * same class in applySettings.
	 */
	private boolean usePostProcessing = CompoundLayoutManager.getPostProcessingOn();

	// buttons
	protected JButton layoutButton;

	protected JButton cancelButton;

	/**
	 * boolean to keep track of whether user canceled dialog
	 */
	private boolean isCancelled = true;

	/**
	 * The constructor sets up the main dialog and calls the proper methods in order to load the
	 * possible settings for a compound spring layout. This dialog is built using
	 * GridBagConstraints.
	 */
	protected CompoundSpringLayoutOptionsDialog(Frame parent, String title) {
		// call super's constructor setting modal to true
		super(parent, title, true);
		// The size comes from pack in createDialog; with resizing disabled, the grid keeps its
		// preferred layout.
		setResizable(false);
		// Called only after the field initializers have run, so the check boxes can be preselected
		// from the snapshot fields.
		createDialog();
	}

	/**
	 * Create the dialog by using Layout Managers and some Event Actions.
	 */
	public void createDialog() {

		// create the main panel
		JPanel panel = new JPanel(new BorderLayout());
		// A 4-pixel empty border on each side separates the titled settings panel and the buttons
		// from the dialog edge.
		panel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));

		// the panel holding all the layout settings
		JPanel settingsPanel = new JPanel(new GridBagLayout());
		settingsPanel.setBorder(BorderFactory.createTitledBorder("Layout Settings"));
		
		GridBagConstraints gbc = new GridBagConstraints();
		// One GridBagConstraints object is reused for every cell; each add sets every property
		// again, so no value carries over by accident from the cell before.
		gbc.insets = new Insets(2, 2, 2, 2);
		int yPos = 0;
		
		// layout scaling settings
		layoutScalingSlider = new JSlider(SwingConstants.HORIZONTAL, 1, 9, CompoundSpringLayout
				.getLayoutScaling());
		// One minor tick per step and a major tick every 4 steps give major ticks at 1, 5 and 9 on
		// the 1..9 range.
		layoutScalingSlider.setMinorTickSpacing(1);
		layoutScalingSlider.setMajorTickSpacing(4);
		layoutScalingSlider.setPaintTicks(true);
		layoutScalingSlider.setPaintLabels(true);
		// The custom table replaces numeric labels with "-" at the minimum and "+" at the maximum.
		Hashtable<Integer, JLabel> labelTable = new Hashtable<Integer, JLabel>();
		labelTable.put(new Integer(1), new JLabel("   -   "));
		labelTable.put(new Integer(9), new JLabel("   +   "));
		layoutScalingSlider.setLabelTable(labelTable);
		layoutScalingSlider.setToolTipText("Sets the size of the layout.");

		// spring stiffness scaling
		springForceSlider = new JSlider(SwingConstants.HORIZONTAL, 1, 9, CompoundSpringLayout
				.getSpringStiffnessScaling());
		springForceSlider.setMinorTickSpacing(1);
		springForceSlider.setMajorTickSpacing(4);
		springForceSlider.setPaintTicks(true);
		springForceSlider.setPaintLabels(true);
		// A fresh table is built for each slider instead of reusing the previous one, so sliders
		// never share a label table.
		labelTable = new Hashtable<Integer, JLabel>();
		labelTable.put(new Integer(1), new JLabel("   -   "));
		labelTable.put(new Integer(9), new JLabel("   +   "));
		springForceSlider.setLabelTable(labelTable);
		springForceSlider
				.setToolTipText("Sets the spring stiffness. Values from 6 to 54 (default: 30).");

		// electrical repulsion force settings
		repulsionForceSlider = new JSlider(SwingConstants.HORIZONTAL, 1, 9, CompoundSpringLayout
				.getElectricalRepulsionScaling());
		repulsionForceSlider.setMinorTickSpacing(1);
		repulsionForceSlider.setMajorTickSpacing(4);
		repulsionForceSlider.setPaintTicks(true);
		repulsionForceSlider.setPaintLabels(true);
		labelTable = new Hashtable<Integer, JLabel>();
		labelTable.put(new Integer(1), new JLabel("   -   "));
		labelTable.put(new Integer(9), new JLabel("   +   "));
		repulsionForceSlider.setLabelTable(labelTable);
		repulsionForceSlider
				.setToolTipText("Sets repulsion factor. Values from 1.2 to 10.8 (default: 6).");

		// set the gravitation force settings
		gravityForceSlider = new JSlider(SwingConstants.HORIZONTAL, 0, 8, CompoundSpringLayout
				.getGravitationScaling());
		gravityForceSlider.setMinorTickSpacing(1);
		gravityForceSlider.setMajorTickSpacing(4);
		gravityForceSlider.setPaintTicks(true);
		gravityForceSlider.setPaintLabels(true);
		labelTable = new Hashtable<Integer, JLabel>();
		labelTable.put(new Integer(0), new JLabel("   -   "));
		labelTable.put(new Integer(8), new JLabel("   +   "));
		gravityForceSlider.setLabelTable(labelTable);
		gravityForceSlider.setToolTipText("Sets the compactness of the layout.");

		// set the inner gravitation force settings
		innerGravityForceSlider = new JSlider(SwingConstants.HORIZONTAL, 0, 8, CompoundSpringLayout
				.getInnerGravitationScaling());
		innerGravityForceSlider.setMinorTickSpacing(1);
		innerGravityForceSlider.setMajorTickSpacing(4);
		innerGravityForceSlider.setPaintTicks(true);
		innerGravityForceSlider.setPaintLabels(true);
		labelTable = new Hashtable<Integer, JLabel>();
		labelTable.put(new Integer(0), new JLabel("   -   "));
		labelTable.put(new Integer(8), new JLabel("   +   "));
		innerGravityForceSlider.setLabelTable(labelTable);
		innerGravityForceSlider.setToolTipText("Sets the compactness of modules.");

		// the range in which repulsion is calculated
		repulsionRangeSlider = new JSlider(SwingConstants.HORIZONTAL, 0, 4500, CompoundSpringLayout
				.getRepulsionRange());
		// With minor ticks every 450 and major ticks every 2250, the 0..4500 range shows major
		// ticks at 0, 2250 and 4500.
		repulsionRangeSlider.setMinorTickSpacing(450);
		repulsionRangeSlider.setMajorTickSpacing(2250);
		repulsionRangeSlider.setPaintTicks(true);
		repulsionRangeSlider.setPaintLabels(true);
		labelTable = new Hashtable<Integer, JLabel>();
		labelTable.put(new Integer(0), new JLabel("   -   "));
		labelTable.put(new Integer(4500), new JLabel("   +   "));
		repulsionRangeSlider.setLabelTable(labelTable);
		repulsionRangeSlider
				.setToolTipText("Sets repulsion range. Values from 0 to 4500 (default: 450).");
		
		// magnetic direction force settings
		magneticForcesSlider = new JSlider(SwingConstants.HORIZONTAL, 0, 8, CompoundSpringLayout
				.getMagneticScaling());
		magneticForcesSlider.setMinorTickSpacing(1);
		magneticForcesSlider.setMajorTickSpacing(4);
		magneticForcesSlider.setPaintTicks(true);
		magneticForcesSlider.setPaintLabels(true);
		labelTable = new Hashtable<Integer, JLabel>();
		labelTable.put(new Integer(0), new JLabel("   -   "));
		labelTable.put(new Integer(8), new JLabel("   +   "));
		magneticForcesSlider.setLabelTable(labelTable);
		magneticForcesSlider
				.setToolTipText("Sets the strength of the alignment of directed edges from north to south. Works only for logical models!");	
		
		// magnetic alpha settings
		magneticAlphaSlider = new JSlider(SwingConstants.HORIZONTAL, 0, 8, CompoundSpringLayout
				.getAlphaScaling());
		magneticAlphaSlider.setMinorTickSpacing(1);
		magneticAlphaSlider.setMajorTickSpacing(4);
		magneticAlphaSlider.setPaintTicks(true);
		magneticAlphaSlider.setPaintLabels(true);
		labelTable = new Hashtable<Integer, JLabel>();
		labelTable.put(new Integer(0), new JLabel(" - "));
		labelTable.put(new Integer(20), new JLabel(" + "));
		magneticAlphaSlider.setLabelTable(labelTable);
		magneticAlphaSlider
				.setToolTipText("Sets exponent for the importance of the edge length on the magnetic forces.");	
				
		// magnetic beta settings
		magneticBetaSlider = new JSlider(SwingConstants.HORIZONTAL, 0, 8, CompoundSpringLayout
				.getBetaScaling());
		magneticBetaSlider.setMinorTickSpacing(1);
		magneticBetaSlider.setMajorTickSpacing(4);
		magneticBetaSlider.setPaintTicks(true);
		magneticBetaSlider.setPaintLabels(true);
		labelTable = new Hashtable<Integer, JLabel>();
		labelTable.put(new Integer(0), new JLabel(" - "));
		labelTable.put(new Integer(20), new JLabel(" + "));
		magneticBetaSlider.setLabelTable(labelTable);
		magneticBetaSlider
				.setToolTipText("Sets exponent for the importance of the angular error on the magnetic forces.");		
				
		// set the maximum amount of layout iterations
		maxIterationsSlider = new JSlider(SwingConstants.HORIZONTAL, 0, 1000, CompoundSpringLayout
				.getMaxIterations());
		// No label table is set here, so with paintLabels on, Swing draws standard numeric labels
		// at the major ticks: 0, 500 and 1000.
		maxIterationsSlider.setMinorTickSpacing(100);
		maxIterationsSlider.setMajorTickSpacing(500);
		maxIterationsSlider.setPaintTicks(true);
		maxIterationsSlider.setPaintLabels(true);
		maxIterationsSlider
				.setToolTipText("Sets maximum iterations. Values from 0 to 1000 (default: 100).");

		// set the quality of the layout; a lower treshold gives a higher slider value
		tresholdSlider = new JSlider(SwingConstants.HORIZONTAL, 0, 8, (int) (8 - CompoundSpringLayout
				.getTreshold() * 4));
		// The starting value is 8 - treshold * 4, cut to int; for example treshold 0.5 gives 8 - 2
		// = 6, and treshold 0 gives 8.
		tresholdSlider.setMinorTickSpacing(1);
		tresholdSlider.setMajorTickSpacing(2);
		tresholdSlider.setPaintTicks(true);
		tresholdSlider.setPaintLabels(true);
		labelTable = new Hashtable<Integer, JLabel>();
		labelTable.put(new Integer(0), new JLabel("   -   "));
		labelTable.put(new Integer(8), new JLabel("   +   "));
		tresholdSlider.setLabelTable(labelTable);
		tresholdSlider
				.setToolTipText("Sets the quality of the layout. A lower quality results in a faster layout.");

		// the current settings
		layoutTerminalsCheckBox = new JCheckBox();
		// The check boxes have no text of their own; their captions are the JLabels placed in
		// column 0 of the same row.
		layoutTerminalsCheckBox.setSelected(layoutTerminals);

		workOnSelectionOnlyCheckBox = new JCheckBox();
		workOnSelectionOnlyCheckBox.setSelected(workOnSelectionOnly);

		useLabelsCheckBox = new JCheckBox();
		// Shows the negation of useIconBounds, while applySettings writes the box back through
		// setUseLabels, so checked means labels are taken into account instead of icon bounds.
		useLabelsCheckBox.setSelected(!useIconBounds);

		considerNodeSizesCheckBox = new JCheckBox();
		considerNodeSizesCheckBox.setSelected(useNodeSizes);

		usePortPositionsCheckBox = new JCheckBox();
		usePortPositionsCheckBox.setSelected(useTerminalPositions);

		initRandomCheckBox = new JCheckBox();
		initRandomCheckBox.setSelected(initRandom);
		
		useSkeletonOptimizationCheckBox = new JCheckBox();
		useSkeletonOptimizationCheckBox.setSelected(useSkeletonOptimization);

		placeLinkNodesOnCompoundsCheckBox = new JCheckBox();
		placeLinkNodesOnCompoundsCheckBox.setSelected(placeLinkNodesOnCompounds);
		placeLinkNodesOnCompoundsCheckBox.setEnabled(true);

		usePostProcessingCheckBox = new JCheckBox();
		usePostProcessingCheckBox.setSelected(usePostProcessing);

		// add the labels, sliders and check boxes to the settingsPanel
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridx = 0;
		// Rows are counted by yPos: column 0 holds the caption label and column 1 the control,
		// with WEST anchoring and no fill so each control keeps its preferred size.
		gbc.gridy = yPos;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		settingsPanel.add(new JLabel("Layout Scaling:"), gbc);
		
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridx = 1;
		gbc.gridy = yPos;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		settingsPanel.add(layoutScalingSlider, gbc);
		
		// yPos must be increased before each new row, otherwise the next label and control would
		// take the same grid cells as the ones before.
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
		settingsPanel.add(new JLabel("Compactness of Modules:"), gbc);
		
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridx = 1;
		gbc.gridy = yPos;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		settingsPanel.add(innerGravityForceSlider, gbc);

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
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridx = 0;
		gbc.gridy = yPos;
		// The separator spans both columns so it divides the slider rows from the check-box rows
		// across the full width.
		gbc.gridwidth = 2;
		gbc.gridheight = 1;
		// These override the WEST anchor and NONE fill set just above, so the separator is
		// centered and stretched horizontally across its two cells.
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		settingsPanel.add(new JSeparator(SwingConstants.HORIZONTAL), gbc);
		
		yPos++;
		// The anchor, fill and width that the separator changed are reset here; without this the
		// next label would still span two columns and stretch.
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
		settingsPanel.add(new JLabel("Post Processing:"), gbc);
		
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridx = 1;
		gbc.gridy = yPos;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		settingsPanel.add(usePostProcessingCheckBox, gbc);

		// the button panel
    	JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

    	// the layout button
		layoutButton = new JButton("Layout");
		// Alt+L triggers the button from the keyboard; the cancel button uses Alt+C the same way.
		layoutButton.setMnemonic('L');
		layoutButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The settings are written before the flag is cleared and the dialog disposed, so
				// by the time showDialog sees isCancelled as false, CompoundSpringLayout already
				// holds the new values.
				applySettings();
				isCancelled = false;
				dispose();
			}
		});
	    buttonPanel.add(layoutButton);
	    
	    cancelButton = new JButton("Cancel");
	    cancelButton.setMnemonic('C');
	    cancelButton.addActionListener(new ActionListener() {
	    	public void actionPerformed(ActionEvent e) {
	    		// Because isCancelled also starts as true, closing the window any way other than
	    		// with the Layout button reports a cancel, and no setting is changed.
	    		isCancelled = true;
	    		dispose();
	    	}
	    });
	    buttonPanel.add(cancelButton);

	    // add the borders
	    panel.add(settingsPanel, BorderLayout.CENTER);
	    // The settings panel sits in the CENTER and the buttons along the SOUTH edge,
	    // right-aligned by the FlowLayout.
	    panel.add(buttonPanel, BorderLayout.SOUTH);

	    // add the panel
	    getContentPane().add(panel, BorderLayout.CENTER);
	    
	    // pack and center the dialog
	    pack();
	    // pack must run before this step so that getWidth and getHeight give the final size; for
	    // example a 1920x1080 screen and a 400x600 dialog give x = 760 and y = 240.
	    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
	    int x = (int) (screen.getWidth() - getWidth()) / 2;
	    int y = (int) (screen.getHeight() - getHeight()) / 2;
	    setLocation(x, y);
	}

	/**
	 * Displays the Dialog.
	 *
	 * @param parent the parent frame
	 * @param title the title of the dialog
	 * @return "apply" if the settings were applied, null if the dialog was cancelled
	 */
	public static String showDialog(Frame parent, String title) {
		// A new dialog, and so a new snapshot of the settings, is built on each call, so the
		// controls always start from the layout's current values.
		CompoundSpringLayoutOptionsDialog dialog = new CompoundSpringLayoutOptionsDialog(parent, title);
		// As the dialog is modal, this call returns only after one of the listeners has disposed
		// it or the window is closed, so isCancelled is final by the next line.
		dialog.setVisible(true);
		if (dialog.isCancelled)
			return null;
		// Callers can tell the result from the return value alone: any non-null string means the
		// settings were applied.
		return "apply";
	}

	/**
	 * Apply the chosen settings.
	 */
	private void applySettings() {

		// Each slider's integer value is passed to the layout unchanged, except the treshold,
		// which is converted back to its own scale.
		CompoundSpringLayout.setLayoutScaling(layoutScalingSlider.getValue());
		CompoundSpringLayout.setSpringStiffnessScaling(springForceSlider.getValue());
		CompoundSpringLayout.setElectricalRepulsionScaling(repulsionForceSlider.getValue());
		CompoundSpringLayout.setGravitationScaling(gravityForceSlider.getValue());
		CompoundSpringLayout.setInnerGravitationScaling(innerGravityForceSlider.getValue());
		CompoundSpringLayout.setRepulsionRange(repulsionRangeSlider.getValue());
		CompoundSpringLayout.setMaxIterations(maxIterationsSlider.getValue());
		// slider value 8 (best quality) maps to treshold 0
		CompoundSpringLayout.setTreshold(Math.abs((tresholdSlider.getValue() / 4.0) - 2));
		CompoundSpringLayout.setMagneticScaling(magneticForcesSlider.getValue());	
		CompoundSpringLayout.setAlphaScaling(magneticAlphaSlider.getValue());	
		CompoundSpringLayout.setBetaScaling(magneticBetaSlider.getValue());	
			
		// Boxes that are not on the panel cannot be changed by the user, so they write back the
		// same values they were loaded with.
		CompoundSpringLayout.setLayoutTerminals(layoutTerminalsCheckBox.isSelected());
		
		CompoundSpringLayout.setWorkOnSelectionOnly(workOnSelectionOnlyCheckBox.isSelected());

		CompoundSpringLayout.setUseNodeSizes(considerNodeSizesCheckBox.isSelected());
		
		// The inversion made when this box was loaded from useIconBounds is not undone here; the
		// box's state is passed straight to setUseLabels.
		CompoundSpringLayout.setUseLabels(useLabelsCheckBox.isSelected());

		CompoundSpringLayout.setUsePortPositions(usePortPositionsCheckBox.isSelected());
		
		CompoundSpringLayout.setInitRandom(initRandomCheckBox.isSelected());
		
		CompoundSpringLayout.setUseSkeletonOptimization(useSkeletonOptimizationCheckBox.isSelected());
		
		CompoundSpringLayout.setPlaceLinkNodesOnCompounds(placeLinkNodesOnCompoundsCheckBox
				.isSelected());

		// Unlike the other check boxes, this one updates CompoundLayoutManager, the same class its
		// starting value was read from.
		CompoundLayoutManager.setPostProcessingOn(usePostProcessingCheckBox.isSelected());
	}
	
}
