/*
 * Text label for a node view, built from the node and its text and painted entirely by NavLabel.
 */
package org.velnevio.dcts.promot.viznav;

import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.util.PPaintContext;

/**
 * <p>The Label for a NavNodeView</p>
 */
public class NavNodeLabel extends NavLabel{
	private static final long serialVersionUID = -4635376294370108707L;
	/**
	 * NavNodeView.getLabel creates this label with the node's root graph index as its text.
	 */
	public NavNodeLabel(PNode node, String text) {
		super(node, text);
	}

	public void paint(PPaintContext paintContext) {
		super.paint(paintContext);
	}
}
