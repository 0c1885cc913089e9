/*
 * Renders each palette entry as a cached label that shows the node's name beside a drawing of its
 * figure. getListCellRendererComponent looks the value up in a cache and builds its label through
 * addNode the first time. On every call it then applies the list's selection colours, enabled
 * state and font. FigBox draws a module's presentation, or a small rectangle for terminals, and
 * repaints itself when the figure's layer reports damage.
 */
package org.velnevio.dcts.promot.vizedit;

import CyneTor.ExLisp;
import CyneTor.ModuleClassProxy;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.browser.PromotTreeNode;
import org.velnevio.dcts.promot.util.PromotEmptyIcon;
import org.velnevio.dcts.promot.util.Terminatable;
import org.velnevio.dcts.promot.vizedit.graph.ModuleNode;
import org.tigris.gef.base.Layer;
import org.tigris.gef.presentation.Fig;
import org.tigris.gef.presentation.FigRect;

public class PromotClassRenderer extends JLabel implements Terminatable, ListCellRenderer {

	private static final long serialVersionUID = 6391298971160484063L;
	
	/**
	 * One label per list value, keyed by the value itself. Nothing here removes entries, so each
	 * label is built once and reused on every later render.
	 */
	private Hashtable<Object, JLabel> Labels = new Hashtable<Object, JLabel>(5);

	public void terminate() {}

	// Creates the label for a node and caches it
	private JLabel addNode(PromotTreeNode aValue) {
		FigBox box = null;
		JLabel label =  new JLabel();
		box = new FigBox(aValue);

		Dimension dim = box.getSize();
		// The empty icon reserves room the size of the figure, so the text sits beside the figure
		// box added as a child.
		label.setIcon(new PromotEmptyIcon(dim.width, dim.height));
		label.add(box, 0);
		label.setText(aValue.getName());
		// Opaque so that the background colours set on each render call are actually painted.
		label.setOpaque(true);
		Labels.put(aValue, label);
		return label;
	}

	public Component getListCellRendererComponent(JList list, Object aValue, int index, boolean isSelected, boolean cellHasFocus) {
		// Colours and font are reapplied even on a cache hit, because the same label object serves
		// both selected and unselected states.
		JLabel label = Labels.get(aValue);
		if (label == null)
			label = addNode((PromotTreeNode)aValue);
		if (isSelected) {
			label.setBackground(list.getSelectionBackground());
			label.setForeground(list.getSelectionForeground());
		}
		else {
			label.setBackground(list.getBackground());
			label.setForeground(list.getForeground());
		}		
		label.setEnabled(list.isEnabled());
		label.setFont(list.getFont());
		return label;
	}
	
	private class FigBox extends JComponent {

		private static final long serialVersionUID = 7748535787313345184L;
		
		private Fig fig;

		public FigBox(PromotTreeNode node) {

			final FigBox box = this;
			
			Layer layer = new DummyLayer() {
					private static final long serialVersionUID = 8269792052695027705L;

					public void damaged(Fig f) {
						box.repaint();
					}
				};
			
			try {
				if (node.isModule()) {
					fig = (new ModuleNode((ModuleClassProxy)node.getPromotClass())).makePresentation(layer);
				}		
				else if (node.isTerminal()) {
					fig = new FigRect(0, 0, 10, 10, Color.black, Color.white);
				}
			} catch (ExLisp ex) {
				PromotUI.openErrorBox(ex);
				fig = new FigRect(0, 0, 10, 10, Color.black, Color.white);
			}

			// Placing the figure at the origin and sizing the box to match keeps the whole figure
			// inside the box's painted area.
			fig.setLocation(new Point(0, 0));
			fig.setLayer(layer);
			super.setSize(fig.getSize());
		}

		public Dimension getMinimumSize() {
			return new Dimension(fig.getWidth(), fig.getHeight());
		}
		
		public Dimension getPreferredSize() {
			return new Dimension(fig.getWidth(), fig.getHeight());
		}
		
		public void paint(Graphics g) {
			super.paint(g);
			fig.paint(g);
		}
	}
}
