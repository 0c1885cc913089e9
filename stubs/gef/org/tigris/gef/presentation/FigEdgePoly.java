// Stand-in for the GEF class FigEdgePoly: an edge drawn as a polyline (a FigPoly in _fig).
package org.tigris.gef.presentation;

public class FigEdgePoly extends FigEdge {

	public FigEdgePoly() {
		_fig = new FigPoly(_lineColor);
	}
}
