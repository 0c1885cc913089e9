/*
 * Implements a collapsible panel whose titled border acts as a toggle. Moving the mouse over the
 * top band of the border shows a hand cursor, recolours the title and sets a hint. A click there
 * hides or shows every child except the last and switches the title prefix between "- " and "+ ".
 * Every constructor ends in the five-argument one, which runs initialize; because that runs before
 * any children exist, callers add their children and then call doExpanded again to start
 * collapsed. After a toggle the owner, if one is given, is asked to lay out again.
 */
package org.velnevio.dcts.promot.viznav.dialogs;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import org.velnevio.dcts.promot.viznav.util.Misc;

/**
 * A panel that can be visible or invisible by a click in its title.
 *
 */
public class SmartPanel extends JPanel implements ActionListener, MouseListener, MouseMotionListener {
	
	private static final long serialVersionUID = 5180885084972490304L;
	
	/**
	 * One shared instance, so getCursor() == onTitleCursor reliably tells whether this panel has
	 * set the hand cursor.
	 */
	private static Cursor onTitleCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
	
	private JPanel owner;
	private boolean expanded;
	private TitledBorder title;
	private String titleText, titleExpanded, titleHidden;
	private Color normalTitleColor, selectedTitleColor;
	/**
	 * Height of the clickable band at the top of the panel, measured down from y 0.
	 */
	private int titleHeight;
	private boolean isDoubleBuffered;
	private LayoutManager layout;
	
	/**
	 * Creates a SmartPanel without owner, with "Empty" title, content collapsed and not double buffered.
	 * Automatically sets the layout to a single-row box (BoxLayout with X_AXIS).
	 */
	public SmartPanel() {
		this(null);
	}
	
	/**
	 * Creates a SmartPanel with "Empty" title, content collapsed and not double buffered.
	 * Automatically sets the layout to a single-row box (BoxLayout with X_AXIS).
	 * @param owner The owner of this SmartPanel
	 */
	public SmartPanel(JPanel owner) {
		this(owner, "Empty", false);
	}
	
	public SmartPanel (JPanel owner, String title, boolean expanded) {
		this(owner, null, title, expanded, false);
	}
	
	public SmartPanel (LayoutManager layout, boolean isDoubleBuffered) {
		this(null, layout, "Empty", false, isDoubleBuffered);
	}
	
	public SmartPanel(JPanel owner, LayoutManager layout, String title, boolean expanded, boolean isDoubleBuffered) {
		this.owner = owner;
		this.layout = layout;
		titleText = title;
		this.expanded = expanded;
		this.isDoubleBuffered = isDoubleBuffered;
		initialize();
	}
	
	public void actionPerformed(ActionEvent e) {
		
	}

	/**
	 * Reads the visibility of the first child rather than the expanded field, so it needs at least
	 * one child; getComponent(0) throws on an empty panel.
	 */
	public boolean isExpanded() {
		return getComponent(0).isVisible();
	}
	
	public void mouseClicked(MouseEvent e) {
		// Only clicks inside the title band toggle the panel.
		if (e.getY() <= titleHeight) {
			setExpanded(!isExpanded());
			if (getCursor() == onTitleCursor)
				setToolTipText(expanded ? "Click to hide" : "Click to expand");
			repaint();
			if (owner != null)
				owner.doLayout();
		}
	}
	
	public void mousePressed(MouseEvent e) {
	}
	
	public void mouseReleased(MouseEvent e) {
	}
	
	public void mouseDragged(MouseEvent e) {
	}
	
	public void mouseEntered(MouseEvent e) {
	}
	
	public void mouseExited(MouseEvent e) {
		if (getCursor() == onTitleCursor) {
			setCursor(null);
			title.setTitleColor(normalTitleColor);
			setToolTipText(null);
			repaint();
		}
	}
	
	public void mouseMoved(MouseEvent e) {
		if (e.getY() <= titleHeight) {
			// Acts only when the pointer enters or leaves the band, so repeated moves within one
			// region do not repaint.
			if (getCursor() != onTitleCursor) {
				setCursor(onTitleCursor);
				title.setTitleColor(selectedTitleColor);
				if (isExpanded())
					setToolTipText("Click to hide");
				else
					setToolTipText("Click to expand");
				repaint();
			}
		} else if (getCursor() == onTitleCursor) {
			setCursor(null);
			title.setTitleColor(normalTitleColor);
			setToolTipText(null);
			repaint();
		}
	}
	
	private void initialize() {
		if(layout != null)
			setLayout(layout);
		else {
			setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		}
		setDoubleBuffered(isDoubleBuffered);
		// Both title strings are built once here, and setExpanded swaps between them.
		titleExpanded = "- " + titleText;
		titleHidden = "+ " + titleText;
		title = BorderFactory.createTitledBorder(titleExpanded);
		setBorder(title);
		setToolTipText(titleText);
		// Half the border's minimum height; for example, a minimum height of 20 makes y 0 to 10
		// the clickable band.
		titleHeight = title.getMinimumSize(this).height / 2;
		normalTitleColor = title.getTitleColor();
		selectedTitleColor = Misc.invertOfRGB(normalTitleColor);
		addMouseListener(this);
		addMouseMotionListener(this);
		// Runs while the panel is still empty, so when expanded is false only the title changes to
		// the "+ " form.
		doExpanded();
	}
	
	public void doExpanded() {
		// Does nothing when the panel was constructed expanded, since children are visible by
		// default.
		if (!expanded)
			setExpanded(false);
	}
	
	private void setExpanded(boolean expanded) {
		this.expanded = expanded;
		// With a label plus glue, as ScenariosPrefPanel adds them, only the label is hidden; with
		// a single child nothing is hidden.
		Component[] controls = getComponents();
		// the last component (the glue) always stays visible
		for (int i = 0; i < controls.length - 1; i++) {
			controls[i].setVisible(expanded);
		}
		if (expanded)
			((TitledBorder) getBorder()).setTitle(titleExpanded);
		else
			((TitledBorder) getBorder()).setTitle(titleHidden);
	}

}
