/*
 * Builds a preferences panel for two scenarios, interaction distance and logical network. Its
 * widgets start from values read with PromotUI.getDefault and fall back to fixed choices when a
 * key has no stored value. The slider listener keeps intDist in step with the slider, while the
 * check boxes and radio buttons hold their own state. Nothing is saved while the user edits: ok()
 * copies every widget value back through PromotUI.setDefault and pushes the four
 * interaction-distance options into InteractionDistance, and cancel() writes nothing.
 */
package org.velnevio.dcts.promot.viznav.dialogs;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.viznav.NavConstants;
import org.velnevio.dcts.promot.viznav.analysis.InteractionDistance;

/**
 * In this class the preferences panel for scenarios is controlled.
 * Implements the {@link NavPreferences}.
 *
 */
public class ScenariosPrefPanel extends JPanel implements NavPreferences {
	
	private static final long serialVersionUID = 247179301385483660L;
	/**
	 * Slider with a range of 0 to 10 that snaps to ticks; its value is read only through intDist.
	 */
	protected JSlider intDistSlider;
	/**
	 * Last committed slider value, which applySettings stores; it keeps the loaded default until
	 * the user releases the slider on a new value.
	 */
	protected Integer intDist;
	/**
	 * These three boxes are package-private and hold the interaction-distance options that
	 * applySettings also hands to InteractionDistance.
	 */
	JCheckBox checkBoxDown = new JCheckBox("Down in hierarchy");
	JCheckBox checkBoxUp = new JCheckBox("Up in hierarchy");
	JCheckBox checkBoxDirected = new JCheckBox("Consider direction of interactions");
	/**
	 * The three reservoir buttons share one ButtonGroup, so at most one of them is selected.
	 */
	protected JRadioButton buttonReservoirsNo = new JRadioButton("Do not simplify Reservoirs");
	protected JRadioButton buttonReservoirsBasic = new JRadioButton("Simplify Reservoirs (Basic)");
	protected JRadioButton buttonReservoirsAdvanced = new JRadioButton("Simplify Reservoirs (Advanced)");
	protected JCheckBox checkBoxDummy = new JCheckBox("Remove Dummies");
	protected JCheckBox checkBoxGates = new JCheckBox("Simplify Complex Gates");
	protected JCheckBox checkBoxOrtho = new JCheckBox("Apply Orthogonal Layout");
	
	/**
	 * Constructor.
	 */
	public ScenariosPrefPanel()
	{
		super();
		// Builds every widget and fills it from the stored defaults, so the panel shows the saved
		// values as soon as it is constructed.
		initGUI();
	}
	
	/**
	 * Creates the GUI for the Preferences window.
	 */
	protected void initGUI ( ){
		JPanel panelInteractionDist = new JPanel();
		panelInteractionDist.setBorder(BorderFactory.createTitledBorder("Scenario 'Interaction Distance'"));
		panelInteractionDist.setToolTipText("Options for Scenario 'Interaction Distance'");
		// Three rows and no column count, so GridLayout derives the columns from the number of
		// children: five children (label, slider, three boxes) give two columns filled row by row,
		// that is label|slider, up|directed, down.
		panelInteractionDist.setLayout(new GridLayout(3, 1, 0, 0));
		
		// A missing key falls back to NavConstants.INTERACTION_DISTANCE_MAX; the cast means a
		// stored value of another type fails with ClassCastException.
		intDist = (Integer) PromotUI.getDefault("ExplorerOptions.intDist");
		if (intDist == null){
			intDist = NavConstants.INTERACTION_DISTANCE_MAX;
		}
		// JSlider requires the initial value to lie within 0 to 10, so a stored distance outside
		// that range makes construction fail.
		intDistSlider = new JSlider(JSlider.HORIZONTAL, 0, 10, intDist);
		intDistSlider.setToolTipText("Interaction Distance");
		intDistSlider.setMajorTickSpacing(2);
		intDistSlider.setMinorTickSpacing(1);
		intDistSlider.setPaintTrack(true);
		intDistSlider.setPaintLabels(true);
		intDistSlider.setPaintTicks(true);
		intDistSlider.setSnapToTicks(true);
		intDistSlider.addChangeListener( new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				JSlider source = (JSlider)e.getSource();
				// Ignores intermediate drag events, so intDist changes only when the knob is
				// released; with snapping and a minor spacing of 1, the committed value is a whole
				// number from 0 to 10.
				if (!source.getValueIsAdjusting()) {
					intDist = source.getValue();
				}
			}
		});
		JLabel zoomTitle = new JLabel("Interaction Distance:     ");
		panelInteractionDist.add(zoomTitle);
		panelInteractionDist.add(intDistSlider);
		
		String tooltipDown = "<html><body>The interaction distance is calculated down in the hierarchical structure.</body></html>";
		String tooltipUp = "<html><body>The interaction distance is calculated up in the hierarchical structure. </body></html>";
		String tooltipDirected = "<html><body>The interaction distance is calculated only in direction of the interaction (edge). </body></html>";
		// Each boolean option follows the same pattern: use the stored value if present, otherwise
		// a fixed fallback (down false, up true, directed false).
		Boolean down = (Boolean) PromotUI.getDefault("ExplorerOptions.down");
		if (down != null){
			checkBoxDown.setSelected(down);
		}
		else {
			checkBoxDown.setSelected(false);
		}
		checkBoxDown.setToolTipText(tooltipDown);
		
		Boolean up = (Boolean) PromotUI.getDefault("ExplorerOptions.up");
		if (up != null){
			checkBoxUp.setSelected(up);
		}
		else {
			checkBoxUp.setSelected(true);
		}
		checkBoxUp.setToolTipText(tooltipUp);
		
		Boolean directed = (Boolean) PromotUI.getDefault("ExplorerOptions.directed");
		if (directed != null){
			checkBoxDirected.setSelected(directed);
		}
		else {
			checkBoxDirected.setSelected(false);
		}
		checkBoxDirected.setToolTipText(tooltipDirected);
		
		// The order up, directed, down puts up and directed on the second grid row and down alone
		// on the third.
		panelInteractionDist.add(checkBoxUp);
		panelInteractionDist.add(checkBoxDirected);
		panelInteractionDist.add(checkBoxDown);
		
		JPanel panelLogicalNetwork = new JPanel();
		panelLogicalNetwork.setBorder(BorderFactory.createTitledBorder("Scenario 'Logical Network'"));
		panelLogicalNetwork.setToolTipText("Options for Scenario 'Logical Network'");
		// Six children in three rows give two columns, so the interleaved add order below puts the
		// reservoir buttons in the left column and the three simplification boxes in the right.
		panelLogicalNetwork.setLayout(new GridLayout(3, 1, 0, 0));
		
		String tooltipReservoirNo = "<html><body>Reservoir constructs are not simplified.<br>The Input element is not removed.</body></html>";
		String tooltipReservoirBasic = "<html><body>Reservoir constructs are simplified. The Input element is removed.<br>Interactions of the Reservoir with other network elements are represented as dashed lines. </body></html>";
		String tooltipReservoirAdvanced = "<html><body>Reservoir constructs are simplified. The Reservoir and the Input element are removed.<br>The interacting compounds of the network are linked directly by dashed lines. </body></html>";
		// The fallbacks are No false, Basic true and Advanced false, so with no stored keys Basic
		// is selected.
		Boolean reservoirNo = (Boolean) PromotUI.getDefault("ExplorerOptions.simplifyReservoirsNo");
		if (reservoirNo != null){
			buttonReservoirsNo.setSelected(reservoirNo);
		}
		else {
			buttonReservoirsNo.setSelected(false);
		}
		buttonReservoirsNo.setToolTipText(tooltipReservoirNo);

		Boolean reservoirBasic= (Boolean) PromotUI.getDefault("ExplorerOptions.simplifyReservoirsBasic");
		if (reservoirBasic != null){
			buttonReservoirsBasic.setSelected(reservoirBasic);
		}
		else {
			buttonReservoirsBasic.setSelected(true);
		}
		buttonReservoirsBasic.setToolTipText(tooltipReservoirBasic);
		
		Boolean reservoirAdvanced = (Boolean) PromotUI.getDefault("ExplorerOptions.simplifyReservoirsAdvanced");
		if (reservoirAdvanced != null){
			buttonReservoirsAdvanced.setSelected(reservoirAdvanced);
		}
		else {
			buttonReservoirsAdvanced.setSelected(false);
		}
		buttonReservoirsAdvanced.setToolTipText(tooltipReservoirAdvanced);
		
		String tooltipDummy = "<html><body>Dummy elements are removed from the network.</body></html>";
		String tooltipGates = "<html><body>Complex gates (Ands, Ors) are simplified. <br>The simplification is done by removing the complex gate" +
				"but remaining the internal elements.</body></html>";
		String tooltipOrtho = "<html><body>The edges in the network are drawn only vertically and horizontally. </body></html>";
		// The fallbacks are remove dummies true, simplify gates true and orthogonal layout false.
		Boolean dummy = (Boolean) PromotUI.getDefault("ExplorerOptions.removeDummies");
		if (dummy != null){
			checkBoxDummy.setSelected(dummy);
		}
		else {
			checkBoxDummy.setSelected(true);
		}
		checkBoxDummy.setToolTipText(tooltipDummy);
		
		Boolean gates = (Boolean) PromotUI.getDefault("ExplorerOptions.simplifyComplexGates");
		if (gates != null){
			checkBoxGates.setSelected(gates);
		}
		else {
			checkBoxGates.setSelected(true);
		}
		checkBoxGates.setToolTipText(tooltipGates);
		
		Boolean ortho = (Boolean) PromotUI.getDefault("ExplorerOptions.orthogonalLayout");
		if (ortho != null){
			checkBoxOrtho.setSelected(ortho);
		}
		else {
			checkBoxOrtho.setSelected(false);
		}
		checkBoxOrtho.setToolTipText(tooltipOrtho);
		
		// The group is formed after the selections are set. ButtonGroup keeps the first selected
		// button it is given and deselects any later selected one, so if the stored defaults mark
		// several reservoir choices, No wins over Basic and Basic wins over Advanced.
		ButtonGroup group = new ButtonGroup();
	    group.add(buttonReservoirsNo);
	    group.add(buttonReservoirsBasic);
	    group.add(buttonReservoirsAdvanced);
	    
	    panelLogicalNetwork.add(buttonReservoirsNo);
	    panelLogicalNetwork.add(checkBoxDummy);
	    panelLogicalNetwork.add(buttonReservoirsBasic);
	    panelLogicalNetwork.add(checkBoxGates);
	    panelLogicalNetwork.add(buttonReservoirsAdvanced);
	    panelLogicalNetwork.add(checkBoxOrtho);
    
		SmartPanel misc1 = new SmartPanel(this, "Empty", false);
		misc1.add(new JLabel("<HTML><i><font color=#666666>- no data -</font></i></HTML>"));
		misc1.add(Box.createHorizontalGlue());
		misc1.doExpanded();
		SmartPanel misc2 = new SmartPanel(this, "Empty", false);
		misc2.add(new JLabel("<HTML><i><font color=#666666>- no data -</font></i></HTML>"));
		misc2.add(Box.createHorizontalGlue());
		misc2.doExpanded();
		
		// Stacks the two titled panels vertically.
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    add(panelInteractionDist);
    add(panelLogicalNetwork);
	}
	
	/**
	 * Applies all the settings when clicked "ok".
	 * Stores the values as defaults and passes the interaction distance options on.
	 */
	private void applySettings() {
    // Writes all ten options back under the same keys initGUI reads, so the next panel built
    // starts from these values.
    PromotUI.setDefault("ExplorerOptions.intDist", intDist); //$NON-NLS-1$
    PromotUI.setDefault("ExplorerOptions.down", checkBoxDown.isSelected()); //$NON-NLS-1$
    PromotUI.setDefault("ExplorerOptions.up", checkBoxUp.isSelected()); //$NON-NLS-1$
    PromotUI.setDefault("ExplorerOptions.directed", checkBoxDirected.isSelected()); //$NON-NLS-1$
    PromotUI.setDefault("ExplorerOptions.simplifyReservoirsNo", buttonReservoirsNo.isSelected()); //$NON-NLS-1$
    PromotUI.setDefault("ExplorerOptions.simplifyReservoirsBasic", buttonReservoirsBasic.isSelected()); //$NON-NLS-1$
    PromotUI.setDefault("ExplorerOptions.simplifyReservoirsAdvanced", buttonReservoirsAdvanced.isSelected()); //$NON-NLS-1$
		PromotUI.setDefault("ExplorerOptions.removeDummies", checkBoxDummy.isSelected()); //$NON-NLS-1$
		PromotUI.setDefault("ExplorerOptions.simplifyComplexGates", checkBoxGates.isSelected()); //$NON-NLS-1$
		PromotUI.setDefault("ExplorerOptions.orthogonalLayout", checkBoxOrtho.isSelected()); //$NON-NLS-1$
    // Only the interaction-distance options are pushed to InteractionDistance; the logical-network
    // options are only stored as defaults.
    InteractionDistance.setInteractionDistance(intDist);
    InteractionDistance.setDownProperty(checkBoxDown.isSelected());
    InteractionDistance.setUpProperty(checkBoxUp.isSelected());
    InteractionDistance.setDirectedProperty(checkBoxDirected.isSelected());
	}

	@Override
	public void ok() {
		// All persistence happens here; until ok is called, the edits live only in the widgets and
		// in intDist.
		applySettings();
	}

	/**
	 * Nothing is written while the user edits, so there is nothing to undo.
	 */
	@Override
	public void cancel() {
		// nothing to do
	}
}
