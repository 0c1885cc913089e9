/*
 * Builds a preferences tab from three titled grid panels: render quality checkboxes, node
 * level-of-detail controls and edge level-of-detail controls, each started from the current static
 * settings of NavGraphView, NavNodeView and NavEdgeView. The constructor runs initGUI once.
 * initGUI uses createPanel for each titled grid, createSlider for ticked sliders whose start value
 * is clamped into range, and addRow to put a label and its widget side by side. ok() writes every
 * widget value back through the static setters, and cancel() writes nothing, so unconfirmed edits
 * are simply dropped.
 */
package org.velnevio.dcts.promot.viznav.dialogs;

import edu.umd.cs.piccolo.util.PPaintContext;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

import org.velnevio.dcts.promot.viznav.NavEdgeView;
import org.velnevio.dcts.promot.viznav.NavGraphView;
import org.velnevio.dcts.promot.viznav.NavNodeView;

/**
 * Edits the render quality and the level of detail of nodes and edges. The widgets keep the
 * values; they reach the views only through ok().
 */
public class RenderingPrefPanel extends JPanel implements NavPreferences {

	private static final long serialVersionUID = 4620233155734786025L;

	/**
	 * Checked stands for PPaintContext.HIGH_QUALITY_RENDERING and unchecked for low quality;
	 * quality() turns the two boxes back into those constants when ok() runs.
	 */
	protected JCheckBox staticQualityBox;
	protected JCheckBox dynamicQualityBox;
	protected JCheckBox nodeLODBox;
	/**
	 * Slider values are sizes in pixels; link and terminal sliders range over 0 to 50, module
	 * sliders over 0 to 100.
	 */
	protected JSlider nodeLODLinkSlider;
	protected JSlider nodeLODTerminalSlider;
	protected JSlider nodeLODModuleSlider;
	protected JCheckBox edgeLODBox;
	protected JSlider edgeLODLinkSlider;
	protected JSlider edgeLODModuleSlider;

	public RenderingPrefPanel() {
		initGUI();
	}

	protected void initGUI() {
		// render quality ----------------------------------
		JPanel panelQuality = createPanel("Render Quality", "Quality of painting (high quality is slower)");
		// The box starts checked only when the current quality equals the high-quality constant,
		// so any other stored value shows as unchecked and is written back as low quality by ok().
		staticQualityBox = new JCheckBox("", NavGraphView.getStaticRenderingQuality() == PPaintContext.HIGH_QUALITY_RENDERING);
		addRow(panelQuality, 0, "High quality when idle:", staticQualityBox);
		dynamicQualityBox = new JCheckBox("", NavGraphView.getDynamicRenderingQuality() == PPaintContext.HIGH_QUALITY_RENDERING);
		addRow(panelQuality, 1, "High quality while zooming:", dynamicQualityBox);

		// node level of detail ----------------------------
		JPanel panelNodeLOD = createPanel("Node Level of Detail", "Nodes smaller on screen than these sizes (in pixels) are not painted");
		nodeLODBox = new JCheckBox("", NavNodeView.getIsNodeLOD());
		addRow(panelNodeLOD, 0, "Level of detail:", nodeLODBox);
		// A stored size outside the slider range is clamped by createSlider, so a stored 70 shows
		// as 50 here and is saved as 50 on ok().
		nodeLODLinkSlider = createSlider(0, 50, NavNodeView.getNodeLODLinkNode());
		addRow(panelNodeLOD, 1, "Link nodes:", nodeLODLinkSlider);
		nodeLODTerminalSlider = createSlider(0, 50, NavNodeView.getNodeLODTerminalNode());
		addRow(panelNodeLOD, 2, "Terminal nodes:", nodeLODTerminalSlider);
		nodeLODModuleSlider = createSlider(0, 100, NavNodeView.getNodeLODModuleNode());
		addRow(panelNodeLOD, 3, "Module nodes:", nodeLODModuleSlider);

		// edge level of detail ----------------------------
		JPanel panelEdgeLOD = createPanel("Edge Level of Detail", "Edges whose end nodes are smaller on screen than these sizes (in pixels) are not painted");
		edgeLODBox = new JCheckBox("", NavEdgeView.getIsEdgeLOD());
		addRow(panelEdgeLOD, 0, "Level of detail:", edgeLODBox);
		edgeLODLinkSlider = createSlider(0, 50, NavEdgeView.getEdgeLODLinkNode());
		addRow(panelEdgeLOD, 1, "At link nodes:", edgeLODLinkSlider);
		edgeLODModuleSlider = createSlider(0, 100, NavEdgeView.getEdgeLODModuleNode());
		addRow(panelEdgeLOD, 2, "At module nodes:", edgeLODModuleSlider);

		// layout panel ------------------------------------
		this.setLayout(new BorderLayout());
		this.add(panelQuality, BorderLayout.NORTH);
		// node and edge level of detail side by side, so that the tab fits the dialog
		JPanel panelLOD = new JPanel(new GridLayout(1, 2));
		panelLOD.add(panelNodeLOD);
		panelLOD.add(panelEdgeLOD);
		this.add(panelLOD, BorderLayout.CENTER);
	}

	private JPanel createPanel(String title, String toolTip) {
		JPanel panel = new JPanel(new GridBagLayout());
		panel.setBorder(BorderFactory.createTitledBorder(title));
		panel.setToolTipText(toolTip);
		return panel;
	}

	private JSlider createSlider(int min, int max, int value) {
		// Clamps the start value into [min, max], since JSlider rejects a value outside its range:
		// with min 0, max 50, a value of 70 gives min(50, 70) = 50, and -3 gives max(0, -3) = 0.
		JSlider slider = new JSlider(JSlider.HORIZONTAL, min, max, Math.max(min, Math.min(max, value)));
		// Major ticks for 0..50 are every 10 (max / 5) and for 0..100 every 25 (max / 4); minor
		// ticks are every 5 and 10, and with snapping on a dragged slider settles on a tick mark.
		slider.setMajorTickSpacing(max > 50 ? max / 4 : max / 5);
		slider.setMinorTickSpacing(max / 10);
		slider.setPaintTicks(true);
		slider.setPaintLabels(true);
		slider.setSnapToTicks(true);
		// Fixes the width at 130 while keeping the look-and-feel height, and the equal minimum
		// keeps GridBagLayout from shrinking the slider when the dialog is narrow.
		slider.setPreferredSize(new Dimension(130, slider.getPreferredSize().height));
		slider.setMinimumSize(slider.getPreferredSize());
		return slider;
	}

	/**
	 * Places the label in column 0 and the widget in column 1 of the given row; every row of a
	 * panel needs its own row number, or the components would overlap.
	 */
	private void addRow(JPanel panel, int row, String title, JComponent component) {
		GridBagConstraints gbc = new GridBagConstraints();
		// No weights are set, so the cells keep their preferred sizes, and the grid sits centred
		// in its titled panel.
		gbc.fill = GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.insets = new Insets(4, 2, 4, 2);
		gbc.gridy = row;
		gbc.gridx = 0;
		panel.add(new JLabel(title), gbc);
		gbc.gridx = 1;
		panel.add(component, gbc);
	}

	private static int quality(JCheckBox box) {
		return box.isSelected() ? PPaintContext.HIGH_QUALITY_RENDERING : PPaintContext.LOW_QUALITY_RENDERING;
	}

	/**
	 * Copies every widget into the static view settings; the dynamic quality goes before the
	 * static one because the static setter repaints.
	 */
	public void ok() {
		NavNodeView.setIsNodeLOD(nodeLODBox.isSelected());
		NavNodeView.setNodeLODLinkNode(nodeLODLinkSlider.getValue());
		NavNodeView.setNodeLODTerminalNode(nodeLODTerminalSlider.getValue());
		NavNodeView.setNodeLODModuleNode(nodeLODModuleSlider.getValue());
		NavEdgeView.setIsEdgeLOD(edgeLODBox.isSelected());
		NavEdgeView.setEdgeLODLinkNode(edgeLODLinkSlider.getValue());
		NavEdgeView.setEdgeLODModuleNode(edgeLODModuleSlider.getValue());
		NavGraphView.setDynamicRenderingQuality(quality(dynamicQualityBox));
		// the static quality is set last, it repaints the canvas
		NavGraphView.setStaticRenderingQuality(quality(staticQualityBox));
	}

	/**
	 * Cancel leaves the views untouched.
	 */
	public void cancel() {/* nothing happens here */}
}
