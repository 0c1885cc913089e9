package org.velnevio.dcts.promot.vizedit.presentation;

import org.tigris.gef.presentation.Fig;

/**
 * Gives access to the void shape drawn inside a node fig.
 */
public interface FigShapeNode {

	/**
	 * Return this node's shape.
	 * 
	 * @return the void shape of this fig node
	 */
	public Fig getShape();
}
