package org.velnevio.dcts.promot.vizedit;

import org.tigris.gef.base.LayerDiagram;

/**
 * An off-screen layer without editors or graph model: it hosts a module figure that the palette
 * renderer paints (override damaged to repaint the painting component).
 */
public class DummyLayer extends LayerDiagram {

	public DummyLayer() {
		super("DummyLayer");
	}
}
