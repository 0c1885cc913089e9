package org.velnevio.dcts.promot.heritage;

import java.awt.Graphics;

import org.velnevio.dcts.promot.browser.PromotTreeNode;
import org.velnevio.dcts.promot.browser.PromotTreeNodeEvent;
import org.velnevio.dcts.promot.dag.DAGVisual;
import org.velnevio.dcts.promot.dag.PromotClassPopupPanel;

/**
 * Panel with a subclass view of a PromotTreeNode
 */
@SuppressWarnings("serial")
public class PromotSubclassPanel extends PromotClassPopupPanel {
	private static final long serialVersionUID = -4173836289354437405L;
	
	/**
	 * Constructor initialising the paintarea with the subclass model
	 * of a promot node
	 * @param Model the model to be used
	 */
	public PromotSubclassPanel(PromotSubclassModel Model) {
		super(Model, true);
    }
	
	/**
	 * Paints edges and nodes of the subclass hierarchy panel
	 */
	public void paint(Graphics g) {
		// Links are drawn first, so the node visuals cover them.
		paintLinks(g);
		super.paint(g);
	}
 
	public DAGVisual createVisual(Object o) {
		return new PromotClassVisual((PromotTreeNode)o);
	}
	
	/**
	 * Each node placed in the panel registers the model as class listener, so its invalidations
	 * reach the model's delayed update.
	 */
	@Override
	protected DAGVisual populate(Object node, int row, int col) {
		((PromotTreeNode)node).addPromotClassListener(
				(PromotSubclassModel)this.Model);
		return super.populate(node, row, col);
	}
	
	public void NodeChanged(PromotTreeNode n) {
		// The layout's visual for n is swapped for a freshly built one.
		LM.replaceLayoutComponent(createVisual(n));
	}
	
	public void classChanged(PromotTreeNodeEvent e) {}
}
