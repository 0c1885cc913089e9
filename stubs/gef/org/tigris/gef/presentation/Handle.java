// Stand-in for the GEF class Handle: names a point of a figure by its index.
package org.tigris.gef.presentation;

public class Handle {
	public int index;

	public Handle(int index) {
		this.index = index;
	}
}
