// Stand-in for the GEF class ModeChangeEvent.
package org.tigris.gef.event;

import java.util.EventObject;
import java.util.Vector;

public class ModeChangeEvent extends EventObject {
	private final Vector _modes;

	/** modes: the current primary mode first */
	public ModeChangeEvent(Object src, Vector modes) {
		super(src);
		_modes = modes;
	}

	public Vector getModes() {
		return _modes;
	}
}
