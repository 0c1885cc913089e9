/*
 * Reads the current fish-eye and hierarchy-zoom settings from the static NavFishEyeView and
 * NavHierarchyZoom accessors, shows them as sliders and a checkbox in two titled sections, and
 * writes them back when ok() is called. Each stored value outside its slider's range is replaced
 * by the class default before the slider is built. Listeners copy each finished slider drag or
 * checkbox toggle into the public fields. The two scales are kept as whole percents from loading
 * until applySettings divides them back, so nothing reaches the static settings before ok.
 */
package org.velnevio.dcts.promot.viznav.dialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.velnevio.dcts.promot.viznav.event.NavFishEyeView;
import org.velnevio.dcts.promot.viznav.event.NavHierarchyZoom;

/**
 * Implementing NavPreferences lets NavPreferencesDialog cast this panel and call ok or cancel from
 * its buttons.
 */
public class NavigationPrefPanel extends JPanel implements NavPreferences {

	private static final long serialVersionUID = -3181715140265352270L;
	
	// GUI
	protected JSlider magnifySlider;
	protected JSlider shrinkSlider;
	protected JSlider zoomSlider;
	
	/**
	 * Pending values waiting for ok. magnifyScale and shrinkScale are percents despite their
	 * double type, e.g. 125.0 for a factor of 1.25.
	 */
	public double magnifyScale;
	public double shrinkScale;
	public int zoomSpeed;
	public boolean hierarchyMode;
	
	// magnify value in percent that the slider started with
	private int initialMagnify;

	public NavigationPrefPanel() {
		initGUI();
	}

	/**
	 * Initialize mechanics
	 */
	protected void initGUI() {
		// fish eye zoom -----------------------------------
		JPanel panelFishEyeZoom = new JPanel();
		panelFishEyeZoom.setBorder(BorderFactory.createTitledBorder("FishEye Zoom"));
		panelFishEyeZoom.setToolTipText("Options for FishEyeZoom");
		
		GridBagLayout gblFEV = new GridBagLayout();
		GridBagConstraints gbcFEV = new GridBagConstraints();
		gbcFEV.fill = GridBagConstraints.BOTH;
		gbcFEV.anchor = GridBagConstraints.CENTER;
		gbcFEV.insets = new Insets(4, 2, 4, 2);

		panelFishEyeZoom.setLayout(gblFEV);
		
		magnifyScale = NavFishEyeView.getMagnifyScale();
    	// The fallback keeps the slider's start value inside 110–140; a JSlider given a value
    	// outside its bounds throws IllegalArgumentException.
    	if (magnifyScale < 1.1 || magnifyScale > 1.4) {
    		magnifyScale = NavFishEyeView.DEFAULT_MAGNIFY_SCALE;
    	}
    	// The cast drops any fraction of the product, so a factor of 1.25 becomes 125.
    	int mScale = (int) (magnifyScale*100);
    	// keep the value in percent, as the slider listener and applySettings expect
    	magnifyScale = mScale;
    	// Kept so applySettings can tell whether the magnify slider ended on a different value.
    	initialMagnify = mScale;
    	magnifySlider = new JSlider(JSlider.HORIZONTAL, 110, 140, mScale);
		magnifySlider.setToolTipText("Magnify Factor");		
		magnifySlider.setMajorTickSpacing(10);
		magnifySlider.setMinorTickSpacing(5);
		magnifySlider.setPaintTrack(true);
		magnifySlider.setPaintLabels(true);
		magnifySlider.setPaintTicks(true);
		// With minor spacing 5, snapping limits the choices to 110, 115, … 140.
		magnifySlider.setSnapToTicks(true);
		
		magnifySlider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				JSlider source = (JSlider) e.getSource();
				// While the user is still dragging, values are skipped, so only the value where
				// the slider is released is stored.
				if (!source.getValueIsAdjusting()) {
					magnifyScale = source.getValue();
				}
			}
		});
		
		JLabel magnifyTitle = new JLabel("Magnify Factor (in percent):    ");
		gbcFEV.gridx = 0;
		gbcFEV.gridy = 0;
		gbcFEV.gridheight = 1;
		gblFEV.setConstraints(magnifyTitle, gbcFEV);
		panelFishEyeZoom.add(magnifyTitle);
		
		gbcFEV.gridx = 1;
		gbcFEV.gridy = 0;
		gbcFEV.gridheight = 1;
		gblFEV.setConstraints(magnifySlider, gbcFEV);
		panelFishEyeZoom.add(magnifySlider);

		/////////////////////////////////

		shrinkScale = NavFishEyeView.getShrinkScale();
    	// Same fallback as for magnify, here keeping the slider's start value within 60–90.
    	if (shrinkScale < 0.6 || shrinkScale > 0.9) {
    		shrinkScale = NavFishEyeView.DEFAULT_SHRINK_SCALE;
    	}
    	int sScale = (int) (shrinkScale*100);
    	// keep the value in percent, as the slider listener and applySettings expect
    	shrinkScale = sScale;
    	shrinkSlider = new JSlider(JSlider.HORIZONTAL, 60, 90, sScale);
    	shrinkSlider.setToolTipText("Shrink Factor");		
    	shrinkSlider.setMajorTickSpacing(10);
    	shrinkSlider.setMinorTickSpacing(5);
    	shrinkSlider.setPaintTrack(true);
    	shrinkSlider.setPaintLabels(true);
    	shrinkSlider.setPaintTicks(true);
    	shrinkSlider.setSnapToTicks(true);
    	
    	shrinkSlider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				JSlider source = (JSlider) e.getSource();
				if (!source.getValueIsAdjusting()) {
					shrinkScale = source.getValue();
				}
			}
		});
		
		JLabel shrinkTitle = new JLabel("Shrink Factor (in percent):     ");
		gbcFEV.gridx = 0;
		gbcFEV.gridy = 1;
		gbcFEV.gridheight = 1;
		gblFEV.setConstraints(shrinkTitle, gbcFEV);
		panelFishEyeZoom.add(shrinkTitle);
		
		gbcFEV.gridx = 1;
		gbcFEV.gridy = 1;
		gbcFEV.gridheight = 1;
		gblFEV.setConstraints(shrinkSlider, gbcFEV);
		panelFishEyeZoom.add(shrinkSlider);

		// Hierarchy zoom ----------------------------------
		JPanel panelHierarchyZoom = new JPanel();
		panelHierarchyZoom.setBorder(BorderFactory.createTitledBorder("Hierarchy Zoom"));
		panelHierarchyZoom.setToolTipText("Options for HierarchyZoom");
		
		GridBagLayout gblHierarchyZoom = new GridBagLayout();
		GridBagConstraints gbcHierarchyZoom = new GridBagConstraints();
		gbcHierarchyZoom.fill = GridBagConstraints.BOTH;
		gbcHierarchyZoom.anchor = GridBagConstraints.CENTER;
		gbcHierarchyZoom.insets = new Insets(4, 2, 4, 2);

		panelHierarchyZoom.setLayout(gblHierarchyZoom);
		
		zoomSpeed = NavHierarchyZoom.getAnimationTime();
    	// The animation time, in milliseconds, must lie in 0–4000 to be a valid start value for
    	// the slider built below.
    	if (zoomSpeed < 0 || zoomSpeed > 4000) {
    		zoomSpeed = NavHierarchyZoom.DEFAULT_ANIMATION_TIME;
    	}
    	zoomSlider = new JSlider(JSlider.HORIZONTAL, 0, 4000, zoomSpeed);
    	zoomSlider.setToolTipText("Animation Time");
    	zoomSlider.setMajorTickSpacing(1000);
    	zoomSlider.setMinorTickSpacing(500);
    	zoomSlider.setPaintTrack(true);
    	zoomSlider.setPaintLabels(true);
    	zoomSlider.setPaintTicks(true);
    	// Snapping to the 500 ms minor ticks allows nine values, 0, 500, … 4000.
    	zoomSlider.setSnapToTicks(true);
    	
    	zoomSlider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				JSlider source = (JSlider) e.getSource();
				if (!source.getValueIsAdjusting()) {
					zoomSpeed = source.getValue();
				}
			}
		});
		
		JLabel zoomTitle = new JLabel("Animation Time (in ms):      ");
		gbcHierarchyZoom.gridx = 0;
		gbcHierarchyZoom.gridy = 0;
		gbcHierarchyZoom.gridheight = 1;
		gblHierarchyZoom.setConstraints(zoomTitle, gbcHierarchyZoom);
		panelHierarchyZoom.add(zoomTitle);
		
		gbcHierarchyZoom.gridx = 1;
		gbcHierarchyZoom.gridy = 0;
		gbcHierarchyZoom.gridheight = 1;
		gblHierarchyZoom.setConstraints(zoomSlider, gbcHierarchyZoom);
		panelHierarchyZoom.add(zoomSlider);

		//////////////////////////////////////
		
		hierarchyMode = NavHierarchyZoom.getHierarchyMode();
    	JCheckBox checkBoxHierarchyMode = new JCheckBox("", hierarchyMode);

    	// A checkbox reports only SELECTED or DESELECTED, and each sets hierarchyMode to match the
    	// box.
    	checkBoxHierarchyMode.addItemListener(new ItemListener() {
    		public void itemStateChanged(ItemEvent e) {
				int change = e.getStateChange();
				if (change == ItemEvent.SELECTED) {
					hierarchyMode = true;
				} else if (change == ItemEvent.DESELECTED) {
					hierarchyMode = false;
				}
    		}
    	});
		
		JLabel hierarchyModeTitle = new JLabel("Hierarchy Mode:                 ");
		gbcHierarchyZoom.gridx = 0;
		gbcHierarchyZoom.gridy = 1;
		gbcHierarchyZoom.gridheight = 1;
		gblHierarchyZoom.setConstraints(hierarchyModeTitle, gbcHierarchyZoom);
		panelHierarchyZoom.add(hierarchyModeTitle);
		
		gbcHierarchyZoom.gridx = 1;
		gbcHierarchyZoom.gridy = 1;
		gbcHierarchyZoom.gridheight = 1;
		gblHierarchyZoom.setConstraints(checkBoxHierarchyMode, gbcHierarchyZoom);
		panelHierarchyZoom.add(checkBoxHierarchyMode);
		
		SmartPanel misc1 = new SmartPanel(this, "Empty",false);
		misc1.add(new JLabel("<HTML><i><font color=#666666>- no data -</font></i></HTML>"));
    	misc1.add(Box.createHorizontalGlue());
    	misc1.doExpanded();
    	
    	SmartPanel misc2 = new SmartPanel(this, "Empty",false);
		misc2.add(new JLabel("<HTML><i><font color=#666666>- no data -</font></i></HTML>"));
    	misc2.add(Box.createHorizontalGlue());
    	misc2.doExpanded();
    	
		// layout panel ------------------------------------
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		this.add(panelHierarchyZoom);
		this.add(panelFishEyeZoom);
	}

	private void applySettings() {
		// The fields hold percent values, and dividing by 100 as a double restores the factor: 125
		// gives 1.25.
		// Each setter also sets the other scale as its reciprocal, so only the changed one is applied.
		if (initialMagnify != (int) magnifyScale) {
			NavFishEyeView.setMagnifyScale(magnifyScale/100);
		} else {
			NavFishEyeView.setShrinkScale(shrinkScale/100);
		}
		// Animation time and hierarchy mode are written on every ok, changed or not.
		NavHierarchyZoom.setAnimationTime(zoomSpeed);
		NavHierarchyZoom.setHierarchyMode(hierarchyMode);
	}
	
	public void ok() {
		applySettings();
	}
	
	/**
	 * Since settings are written only by ok, leaving this empty keeps the previous static values.
	 */
	public void cancel() {/* nothing happens here */}
}
