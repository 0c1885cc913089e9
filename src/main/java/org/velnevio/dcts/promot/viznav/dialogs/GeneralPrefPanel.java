/*
 * Builds the general preferences page with two titled sections, one for the grid layer (spacing
 * and colour) and one for the squiggle layer (stroke width and colour). Each control starts from
 * the current static settings of NavGridLayer or NavSquiggleLayer. Edits are only held inside the
 * panel: the sliders write to the public fields, and each colour button keeps its chosen colour as
 * its own background. Nothing reaches the layers until ok() calls applySettings(). cancel() does
 * nothing, so closing without ok() leaves the layers unchanged.
 */
package org.velnevio.dcts.promot.viznav.dialogs;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.metal.MetalButtonUI;

import org.velnevio.dcts.promot.viznav.NavGridLayer;
import org.velnevio.dcts.promot.viznav.NavSquiggleLayer;

/**
 * Preference panel for general settings
 * 
 */
public class GeneralPrefPanel extends JPanel implements NavPreferences {
	private static final long serialVersionUID = -3181715140265352270L;

	private JPanel panelGridLayer;
	private JPanel panelSquiggleLayer;
	
	private JSlider gridSpacingSlider;
	private JSlider squiggleWidthSlider;
	
	private AbstractButton gridColorButton;
	private AbstractButton squiggleColorButton;
	
	/**
	 * Pending grid spacing. It starts as the exact value read from NavGridLayer and changes only
	 * when the slider is released. If the slider is never touched, a stored 25.7 is written back
	 * as 25.7, not as the slider's truncated 25.
	 */
	public double gridSpacing;
	/**
	 * Pending squiggle stroke width. It follows the same rules as gridSpacing: it is seeded from
	 * NavSquiggleLayer and overwritten only by the slider.
	 */
	public float squiggleWidth;

	
	public GeneralPrefPanel() {
		initGUI();
	}
	
	/**
	 * Each section uses a two-column GridBagLayout, with labels in column 0 and controls in column
	 * 1, on rows 0 and 1. One constraints object is reused and changed before each setConstraints
	 * call; this works because GridBagLayout stores a copy of the constraints.
	 */
	protected void initGUI() {
		// **************************************************
		// Grid Layer
		// **************************************************
		/*
		 * Panel Grid Layer
		 */
		panelGridLayer = new JPanel();
		panelGridLayer.setBorder(BorderFactory.createTitledBorder("Grid Layer"));
		panelGridLayer.setToolTipText("Options for Grid Layer");
		GridBagLayout gblGridLayer = new GridBagLayout();
		GridBagConstraints gbcGridLayer = new GridBagConstraints();
		gbcGridLayer.fill = GridBagConstraints.BOTH;
		gbcGridLayer.anchor = GridBagConstraints.CENTER;
		gbcGridLayer.insets = new Insets(4,2,4,2);
		panelGridLayer.setLayout(gblGridLayer);
		
		gridSpacing = NavGridLayer.getGridSpacing();
		// The range is 0 to 80 and the start value is the spacing cast to int, so 25.7 shows as
		// 25. JSlider throws IllegalArgumentException if the current spacing lies outside 0 to 80.
		gridSpacingSlider = new JSlider(JSlider.HORIZONTAL, 0, 80, (int) gridSpacing);
		gridSpacingSlider.setToolTipText("Magnify Factor");
		gridSpacingSlider.setMajorTickSpacing(10);
		gridSpacingSlider.setMinorTickSpacing(5);
		gridSpacingSlider.setPaintTrack(true);
		gridSpacingSlider.setPaintLabels(true);
		gridSpacingSlider.setPaintTicks(true);
		gridSpacingSlider.setSnapToTicks(true);
		gridSpacingSlider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				JSlider source = (JSlider)e.getSource();
		        // The field updates only once the value stops adjusting, so intermediate drag
		        // positions are ignored. With snap-to-ticks on and minor ticks every 5, a released
		        // drag lands on a multiple of 5.
		        if (!source.getValueIsAdjusting()) {
		            gridSpacing = (double) source.getValue(); 
		        }
			}
		});
		JLabel gridSpacingTitle = new JLabel("Grid Spacing:    ");
		gbcGridLayer.gridx = 0;
		gbcGridLayer.gridy = 0;
		gbcGridLayer.gridheight = 1;
		gblGridLayer.setConstraints(gridSpacingTitle, gbcGridLayer);
		panelGridLayer.add(gridSpacingTitle);
		
		gbcGridLayer.gridx = 1;
		gbcGridLayer.gridy = 0;
		gbcGridLayer.gridheight = 1;
		gblGridLayer.setConstraints(gridSpacingSlider, gbcGridLayer);
		panelGridLayer.add(gridSpacingSlider);

		
		gridColorButton  = new JButton();
		// The Metal UI, made opaque with no border or focus painting, lets the background fill the
		// whole button. The button itself then serves as the colour swatch.
		gridColorButton.setUI(new MetalButtonUI());
		gridColorButton.setOpaque(true);
		// The cast requires the layer's paint to be a Color; any other Paint would throw
		// ClassCastException here.
		gridColorButton.setBackground((Color) NavGridLayer.getGridPaint());
		gridColorButton.setBorderPainted(false);
		gridColorButton.setFocusPainted(false);
		gridColorButton.addActionListener(new ActionListener() {			
			public void actionPerformed(ActionEvent e) {
				// Both colour buttons share selectColor, which finds the clicked button from the
				// event source.
				selectColor(e);
			}
		});
		JLabel gridColorTitle = new JLabel("Grid Color:    ");
		gbcGridLayer.gridx = 0;
		gbcGridLayer.gridy = 1;
		gbcGridLayer.gridheight = 1;
		gblGridLayer.setConstraints(gridColorTitle, gbcGridLayer);
		panelGridLayer.add(gridColorTitle);
		
		gbcGridLayer.gridx = 1;
		gbcGridLayer.gridy = 1;
		gbcGridLayer.gridheight = 1;
		gblGridLayer.setConstraints(gridColorButton, gbcGridLayer);
		panelGridLayer.add(gridColorButton);
		
		/*
		 * Panel Squiggle Layer
		 */
		panelSquiggleLayer = new JPanel();
		panelSquiggleLayer.setBorder(BorderFactory.createTitledBorder("Squiggle Layer"));
		panelSquiggleLayer.setToolTipText("Options for Squiggle Layer");
		GridBagLayout gblSquiggleLayer= new GridBagLayout();
		GridBagConstraints gbcSquiggleLayer = new GridBagConstraints();
		gbcSquiggleLayer.fill = GridBagConstraints.BOTH;
		gbcSquiggleLayer.anchor = GridBagConstraints.CENTER;
		gbcSquiggleLayer.insets = new Insets(4,2,4,2);
		panelSquiggleLayer.setLayout(gblSquiggleLayer);
		
		squiggleWidth = NavSquiggleLayer.getSquiggleWidth();
		// The range is 0 to 10 and the start value is the width truncated to int, so 2.5 shows as
		// 2. Minor ticks every 1 make released values whole numbers.
		squiggleWidthSlider = new JSlider(JSlider.HORIZONTAL, 0, 10, (int) squiggleWidth);
		squiggleWidthSlider.setToolTipText("Magnify Factor");
		squiggleWidthSlider.setMajorTickSpacing(5);
		squiggleWidthSlider.setMinorTickSpacing(1);
		squiggleWidthSlider.setPaintTrack(true);
		squiggleWidthSlider.setPaintLabels(true);
		squiggleWidthSlider.setPaintTicks(true);
		squiggleWidthSlider.setSnapToTicks(true);
		squiggleWidthSlider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				JSlider source = (JSlider)e.getSource();
		        if (!source.getValueIsAdjusting()) {
		            squiggleWidth = (float) source.getValue(); 
		        }
			}
		});
		JLabel squiggleWidthTitle = new JLabel("Squiggle Stroke Width:    ");
		gbcSquiggleLayer.gridx = 0;
		gbcSquiggleLayer.gridy = 0;
		gbcSquiggleLayer.gridheight = 1;
		gblSquiggleLayer.setConstraints(squiggleWidthTitle, gbcSquiggleLayer);
		panelSquiggleLayer.add(squiggleWidthTitle);
		
		gbcSquiggleLayer.gridx = 1;
		gbcSquiggleLayer.gridy = 0;
		gbcSquiggleLayer.gridheight = 1;
		gblSquiggleLayer.setConstraints(squiggleWidthSlider, gbcSquiggleLayer);
		panelSquiggleLayer.add(squiggleWidthSlider);

		
		squiggleColorButton = new JButton();
		squiggleColorButton.setUI(new MetalButtonUI());
		squiggleColorButton.setOpaque(true);
		squiggleColorButton.setBackground((Color) NavSquiggleLayer.getSquigglePaint());
		squiggleColorButton.setBorderPainted(false);
		squiggleColorButton.setFocusPainted(false);
		squiggleColorButton.addActionListener(new ActionListener() {			
			public void actionPerformed(ActionEvent e) {
				selectColor(e);
			}
		});
		JLabel squiggleColorTitle = new JLabel("Squiggle Stroke Color:    ");
		gbcSquiggleLayer.gridx = 0;
		gbcSquiggleLayer.gridy = 1;
		gbcSquiggleLayer.gridheight = 1;
		gblSquiggleLayer.setConstraints(squiggleColorTitle, gbcSquiggleLayer);
		panelSquiggleLayer.add(squiggleColorTitle);
		
		gbcSquiggleLayer.gridx = 1;
		gbcSquiggleLayer.gridy = 1;
		gbcSquiggleLayer.gridheight = 1;
		gblSquiggleLayer.setConstraints(squiggleColorButton, gbcSquiggleLayer);
		panelSquiggleLayer.add(squiggleColorButton);
		
		
		SmartPanel misc1 = new SmartPanel(this,"Empty", false);
		misc1.add(new JLabel("<HTML><i><font color=#666666>- no data -</font></i></HTML>"));
		misc1.add(Box.createHorizontalGlue());
		misc1.doExpanded();
		
		SmartPanel misc2 = new SmartPanel(this,"Empty", false);
		misc2.add(new JLabel("<HTML><i><font color=#666666>- no data -</font></i></HTML>"));
		misc2.add(Box.createHorizontalGlue());
		misc2.doExpanded();
		
	
		/*
		 * Assemble panels
		 */
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));	
		this.add(panelGridLayer);
		this.add(panelSquiggleLayer);

	}
	
	/**
	 * The chooser opens on the button's current background. It returns null when the user cancels,
	 * and in that case the previous colour is kept. The button background is the only place the
	 * pending colour is stored.
	 */
	private void selectColor(ActionEvent e){
		AbstractButton colorButton = (AbstractButton)e.getSource();
		Color newColor = JColorChooser.showDialog(
                 this,
                 "Choose Color",
                 colorButton.getBackground());
		if (newColor != null) colorButton.setBackground(newColor); 
	}
	
	/**
	 * All four settings are written every time, including unchanged ones. Colours are read back
	 * from the button backgrounds, and numbers come from the fields set by the sliders.
	 */
	private void applySettings(){
		NavGridLayer.setGridSpacing(gridSpacing);
		NavGridLayer.setGridPaint(gridColorButton.getBackground());
		NavSquiggleLayer.setSquiggleWidth(squiggleWidth);
		NavSquiggleLayer.setSquigglePaint(squiggleColorButton.getBackground());
	}
	
	public void ok() {
		applySettings();
	}

	/**
	 * Nothing was pushed to the layers before ok(), so there is nothing to undo. The pending
	 * values remain in this panel instance.
	 */
	public void cancel() {
	}

}
