package org.velnevio.dcts.promot.heritage;

import java.awt.Graphics;

import org.velnevio.dcts.promot.browser.PromotTreeNode;
import org.velnevio.dcts.promot.dag.DAGVisual;
import org.velnevio.dcts.promot.dag.PromotClassPopupPanel;

/**
 * Panel with a superclass view of a PromotTreeNode
 */

@SuppressWarnings("serial")
public class PromotSuperclassPanel extends PromotClassPopupPanel {
	private static final long serialVersionUID = 827118271812135332L;

	/**
	 * Constructor for the superclass hierarchy view
	 * @param Model the model of the panel.
	 */
	public PromotSuperclassPanel(PromotSuperclassModel Model) {
		super(Model, false);
		setDoubleBuffered(false);
		setOpaque(true);
	}

	public void paint(Graphics g) {
		// Children are painted before links, so links lie on top of the nodes, the reverse of the
		// subclass panel.
		paintChildren(g);
		paintLinks(g);
	}

	public DAGVisual createVisual(Object o) {
		return new PromotClassVisual((PromotTreeNode) o);
	}

	/**
	 * Each node placed by the inverse population registers the model as class listener, so its
	 * invalidations reach the model's delayed update.
	 */
	@Override
	protected DAGVisual populate_invers(Object n, int _row, int _col) {
		((PromotTreeNode) n)
				.addPromotClassListener(((PromotSuperclassModel) Model));
		return super.populate_invers(n, _row, _col);
	}

}
