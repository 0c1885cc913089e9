// Stand-in for the GEF class GraphEvent.
package org.tigris.gef.graph;

import java.util.EventObject;

public class GraphEvent extends EventObject {
	private final Object _arg;

	public GraphEvent(Object src) {
		this(src, null);
	}

	public GraphEvent(Object src, Object arg) {
		super(src);
		_arg = arg;
	}

	public Object getArg() {
		return _arg;
	}
}
