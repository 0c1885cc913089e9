/*
 * Shows a non-modal dialog with a scrollable legend of the mouse and keyboard operations for each
 * interaction mode. generateLegendPanel stacks one entry per mode in a fixed order, with a header
 * entry first. getLegend builds each entry as a white panel holding a label with an HTML table
 * chosen by an exact string key. The first two columns are 150 and 270 pixels wide in most rows,
 * so the header's column titles line up with the operations and shortcuts below. The Close button
 * unticks the legend check box in the parent's menu when the parent is a NavExplorer, then
 * disposes the dialog.
 */
package org.velnevio.dcts.promot.viznav.dialogs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.velnevio.dcts.promot.viznav.NavExplorer;

/**
 * Legend panel for interaction modes
 * 
 */
public class LegendModeDialog extends JDialog {
	private static final long serialVersionUID = 4713377231675569835L;

	/**
	 * TITLE_FONT styles each entry label. TITLE_COLOR is used for label text and for the outer
	 * border line and title.
	 */
	private static final Font TITLE_FONT = new Font("SansSerif", Font.PLAIN, 12);
	private static final Color TITLE_COLOR = Color.DARK_GRAY;
	
	
	private JPanel panel;
	private JButton closeButton;
	private JScrollPane pane;
	/**
	 * Kept only so the close handler can reach the parent's menu. It stays null when the
	 * no-argument constructor is used.
	 */
	private Component parent;


	/**
	 * Builds no components and leaves parent null. Only the public builders generateLegendPanel
	 * and getLegend are useful on such an instance.
	 */
	public LegendModeDialog() {
	}

	/** Creates new form LegendModeDialog */
	public LegendModeDialog(Dialog parent) {
		// The false argument makes the dialog non-modal, so the owner window stays usable while
		// the legend is open.
		super(parent, false);
		this.parent = parent;
		initComponents();
	}

	/** Creates new form LegendModeDialog */
	public LegendModeDialog(JFrame parent) {
		super(parent, false);
		this.parent = parent;
		initComponents();
	}
	
	/**
	 * Depends on no dialog state, so the panel can be built and embedded without showing the
	 * dialog. The entry order here is the display order from top to bottom.
	 */
	public JPanel generateLegendPanel(){
		JPanel p = new JPanel();
		
		p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));	
        p.setBackground(Color.WHITE);
        // A one-pixel line border with a bold 14-point title in TITLE_COLOR frames the whole
        // legend.
        p.setBorder(new TitledBorder(new LineBorder(TITLE_COLOR,1), "Legend for Modes",TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.TOP, new Font("SansSerif", Font.BOLD, 14), TITLE_COLOR));
		
		p.add(getLegend("Header"));
		p.add(getLegend("Interactive Zoom"));
		p.add(getLegend("Hierarchy Zoom"));
		p.add(getLegend("FishEye Zoom"));
		p.add(getLegend("Focus Zoom"));
		p.add(getLegend("Overview+Detail"));
		p.add(getLegend("Editing"));
		p.add(getLegend("Interaction Distance"));
		
		return p;
	}

	private void initComponents() {
		setTitle("Legend for Modes");
        setBackground(Color.WHITE);
        
        // The legend panel becomes the scroll pane's viewport view. Content taller than the window
        // then scrolls instead of being cut off.
        panel = generateLegendPanel();

        pane = new JScrollPane();
		pane.setViewportView(panel);
		
		
		
		closeButton = new JButton();
		closeButton.setText("Close");
		closeButton.addActionListener(new ActionListener() {
			// This keeps the menu check box in step with the dialog's visibility. For a Dialog
			// parent, or a frame that is not a NavExplorer, the handler only disposes.
			public void actionPerformed(ActionEvent evt) {
				// Disable View Menu Checkbox
				if (parent instanceof NavExplorer) {
					((NavExplorer)parent).getMenu().getLegendModeCheckBox().setSelected(false);
				}
				dispose();
			}
		});
		
		
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.setBackground(Color.WHITE);
		
		buttonPanel.add(closeButton);
		
		
		JPanel containerPanel = new JPanel();
		containerPanel.setLayout(new BoxLayout(containerPanel, BoxLayout.Y_AXIS));
        containerPanel.add(pane);
        containerPanel.add(buttonPanel);

		setContentPane(containerPanel);
		// pack() sizes the window to this 650 by 800 preferred size rather than to the full height
		// of the legend, which the scroll pane absorbs.
		setPreferredSize(new Dimension(650, 800));
		pack();
		repaint();
	}
	
	
	/**
	 * Keys are matched with case-sensitive equals. An unknown key, such as "Fisheye Zoom" instead
	 * of "FishEye Zoom", gives a white panel with an empty, borderless label. A null key throws
	 * NullPointerException at the first comparison. The border title can differ from the key:
	 * "FishEye Zoom" produces "Mode: Fisheye Zoom".
	 */
	public JPanel getLegend(String mode) {
		JPanel p = new JPanel();
		p.setBorder(new EmptyBorder(5, 10, 5, 10));
		p.setLayout(new BorderLayout());
		p.setBackground(Color.WHITE);
		

		// The label starts empty, and the branches below set its text and titled border. When no
		// branch matches, it stays empty.
		JLabel info = new JLabel("");
			info.setFont(TITLE_FONT);
		info.setForeground(TITLE_COLOR);
		info.setHorizontalAlignment(SwingConstants.LEFT);
		info.setVerticalAlignment(SwingConstants.CENTER);
		info.setHorizontalTextPosition(SwingConstants.CENTER);
		info.setVerticalTextPosition(SwingConstants.CENTER);
		
		
		
		// The header uses the same 150 and 270 column widths as the mode tables so its column
		// titles sit above their entries. Its titled border has an empty title, which draws only
		// the frame.
		if (mode.equals("Header")) {
			info.setBorder(BorderFactory.createTitledBorder(""));
			info.setText("<html><table border='0'><tr align='left'><td width='150'><b>Operation</b></td><td width='270'><b>Shortcut</b></td><td><b>Description</b></td></tr></table></html>");
		} else if (mode.equals("Interactive Zoom")) {
			info.setBorder(BorderFactory.createTitledBorder("Mode: Interactive Zoom"));
			// Each mode table ends with a line break, which adds space before the next entry.
			info.setText(
				"<html>" +
				"<table border='0'>" +
				"<tr align='left'><td width='150'>Zoom in</td><td width='270'>Hold down left button + Drag right</td><td>Zoom in the network</td></tr>" +
				"<tr align='left'><td width='150'>Zoom out</td><td width='270'>Hold down left button + Drag left</td><td>Zoom out the network</td></tr>" +
				"<tr align='left'><td width='150'>" +
				"Pan</td><td width='270'>Hold down left button + Ctrl + Drag</td><td>" +
				"Move (pan) the entire canvas</td></tr></table><br /></html>");
		} else if (mode.equals("Hierarchy Zoom")) {
			info.setBorder(BorderFactory.createTitledBorder("Mode: Hierarchy Zoom"));
				info.setText(
					"<html><table border='0'>" +
					"<tr align='left'><td width='150'>Zoom in</td><td width='270'>Click left button on entity</td><td>" +
					"Zoom in to focused entity in hierarchical steps</td></tr>" +
					"<tr align='left'><td width='150'>Zoom out" +
					"</td><td>Click left button on entity</td><td>" +
					"Zoom out to focused entity in hierarchical steps</td></tr>" +
					"<tr align='left'><td width='150'>" +
					"Fit network on screen" +
					"</td><td width='270'>Click left button + Shift</td><td>" +
					"Zoom out the entire network to fit on screen</td></tr>" +
					"<tr align='left'>" +
					"<td width='150'>Pan</td><td width='270'>" +
					"Hold down left button + Ctrl + Drag</td><td>" +
					"Move (pan) the entire canvas</td></tr></table><br /></html>");
		} else if (mode.equals("FishEye Zoom")) {
			info.setBorder(BorderFactory.createTitledBorder("Mode: Fisheye Zoom"));
			
			info.setText(
					"<html>" +
					"<table border='0'>" +
					"<tr align='left'><td width='150'>" +
					"Zoom in" +
					"</td><td width='270'>Click left button on entity</td><td>" +
					"Enlarge focused entity, shrink all other entities" +
					"</td></tr>" +
					"<tr align='left'><td width='150'>" +
					"Zoom out" +
					"</td><td width='270'>Click left button on entity + Shift</td><td>" +
					"Shrink focused entity, enlarge all other entities</td></tr>" +
					"<tr align='left'>" +
					"<td width='150'>Pan</td><td width='270'>" +
					"Hold down left button + Ctrl + Drag</td><td>" +
					"Move (pan) the entire canvas</td></tr></table><br /></html>");
		} else if (mode.equals("Focus Zoom")) {
			info.setBorder(BorderFactory.createTitledBorder("Mode: Focus Zoom"));
			info.setText(
					"<html><table border='0'>" +
					"<tr align='left'><td width='150'>Zoom to</td><td width='270'>Click left button on entity</td>" +
					"<td>Minimal zoom to focused entity" +
					"</td></tr>" +
					"<tr align='left'>" +
					"<td width='150'>Pan</td><td width='270'>" +
					"Hold down left button + Ctrl + Drag</td><td>" +
					"Move (pan) the entire canvas" +
					"</td></tr>" +
					"</table><br /></html>");
		} else if (mode.equals("Overview+Detail")) {
			info.setBorder(BorderFactory.createTitledBorder("Mode: Overview+Detail"));
			info.setText(
					"<html><table border='0'>" +
					"<tr align='left'><td width='150'>Pan</td><td width='270'>Click left button on gray box + Drag</td>" +
					"<td>Move (pan) the entire canvas" +
					"</td></tr>" +
					"</table><br /></html>");			
		} else if (mode.equals("Editing")) {
			info.setBorder(BorderFactory.createTitledBorder("Mode: Editing"));
			info.setText(
					"<html>" +
					"<table border='0'>" +
					"<tr align='left'><td width='150'>Move node</td><td width='270'>Click left button on entity + Drag</td>" +
					"<td>Move entity inside bounds of parent</td></tr>" +
					"<tr align='left'><td width='150'>Resize node (all)</td><td width='270'>Click left button on handle + Drag</td>" +
					"<td>Scale entity including children and label</td></tr>" +
					"<tr align='left'><td width='150'>Resize node (bounds)</td><td width='270'>Click left button on handle + Shift + Drag</td>" +
					"<td>Resize only bounds of entity, keep size of children and label</td></tr>" +
					"<tr align='left'><td width='150'>Move edge handle</td><td width='270'>Click left button on handle + Drag</td>" +
					"<td>Move edge handle</td></tr>" +
					"<tr align='left'><td width='150'>Add edge handle</td><td width='270'>Click right button on edge for context menu</td>" +
					"<td>Add edge handle</td></tr>" +
					"<tr align='left'><td width='150'>Delete edge handle</td><td width='270'>Click right button on edge for context menu</td>" +
					"<td>Remove edge handle</td></tr>" +
					"<tr align='left'><td width='150'>Delete all edge handles</td><td width='270'>Click right button on edge for context menu</td>" +
					"<td>Remove all edge handles</td></tr>" +
					"<tr align='left'>" +
					"<td width='150'>Pan</td><td width='270'>" +
					"Hold down left button + Ctrl + Drag</td><td>" +
					"Move (pan) the entire canvas" +
					"</td></tr></table><br /></html>");		
		} else if (mode.equals("Interaction Distance")) {
			info.setBorder(BorderFactory.createTitledBorder("Mode: Scenario 'Interaction Distance'"));
			info.setText(
					"<html>" +
					"<table border='0'>" +
					"<tr align='left'><td width='150'>Show Int Dist</td><td width='270'>Click left button on entity</td><td>" +
					"Show Interaction Distance for focused entity</td></tr>" +
					"<tr align='left'><td width='150'>Show Int Dist (multi)</td><td width='270'>Click left button on entity + Shift</td><td>" +
					"Show Interaction Distance for previous and focused entity</td></tr>" +
					"<tr align='left'>" +
					"<td width='150'>Show Int Dist (path)</td><td width='270'>" +
					"Click left button on two entities + Ctrl</td><td>" +
					"Show Interaction Distance for all entities on the shortest path" +
					"</td></tr></table><br /></html>");
		}
		
		// With a BorderLayout, adding at an index passes no constraint, which BorderLayout places
		// in the centre. The label therefore fills the panel inside its empty border.
		p.add(info, 0);
		
		return p;
	}
	
	
}
