// Stand-in for the GEF class NetPrimitive: common base of nodes, ports and edges.
package org.tigris.gef.graph.presentation;

import java.beans.PropertyChangeListener;

import org.tigris.gef.base.Editor;
import org.tigris.gef.base.Globals;
import org.tigris.gef.base.Layer;

public abstract class NetPrimitive {

	public String getId() {
		return "";
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		Globals.addPropertyChangeListener(this, l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		Globals.removePropertyChangeListener(this, l);
	}

	/** a null layer means the active layer of the current editor */
	static Object lookUp(Layer lay, Object owner) {
		if (lay == null) {
			Editor ce = Globals.curEditor();
			if (ce == null)
				return null;
			lay = ce.getLayerManager().getActiveLayer();
		}
		return lay == null ? null : lay.presentationFor(owner);
	}
}
