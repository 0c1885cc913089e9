// Stand-in for the GEF class LayerDiagram: a layer whose figures can be reordered.
package org.tigris.gef.base;

import org.tigris.gef.presentation.Fig;

public class LayerDiagram extends Layer {

	public LayerDiagram() {
		super();
	}

	public LayerDiagram(String name) {
		super(name);
	}

	public void bringToFront(Fig f) {
		synchronized (_contents) {
			if (_contents.removeElement(f))
				_contents.addElement(f);
		}
		damaged(f);
	}

	public void sendToBack(Fig f) {
		synchronized (_contents) {
			if (_contents.removeElement(f))
				_contents.insertElementAt(f, 0);
		}
		damaged(f);
	}

	/** puts f directly above other; nothing happens unless both are top-level figs here */
	public void bringInFrontOf(Fig f, Fig other) {
		synchronized (_contents) {
			if (!_contents.contains(f) || !_contents.contains(other))
				return;
			_contents.removeElement(f);
			_contents.insertElementAt(f, _contents.indexOf(other) + 1);
		}
		damaged(f);
	}
}
