// Stand-in for the GEF class LayerManager: the layers of an editor and the active one.
package org.tigris.gef.base;

import java.awt.Graphics;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

public class LayerManager {
	protected Editor _editor;
	private final CopyOnWriteArrayList<Layer> _layers = new CopyOnWriteArrayList<Layer>();
	private volatile Layer _activeLayer;

	public LayerManager(Editor ed) {
		_editor = ed;
	}

	/** adds the layer and makes it the active one */
	public void addLayer(Layer l) {
		if (l == null)
			return;
		if (_layers.addIfAbsent(l) && _editor != null)
			l.addEditor(_editor);
		_activeLayer = l;
		l.refreshEditors();
	}

	public void removeLayer(Layer l) {
		if (_layers.remove(l) && _editor != null)
			l.removeEditor(_editor);
		if (_activeLayer == l)
			_activeLayer = _layers.isEmpty() ? null : _layers.get(_layers.size() - 1);
	}

	public java.util.List<Layer> getLayers() {
		return _layers;
	}

	public Layer getActiveLayer() {
		return _activeLayer;
	}

	public void setActiveLayer(Layer l) {
		if (l != null && !_layers.contains(l))
			addLayer(l);
		_activeLayer = l;
	}

	public Layer findLayerNamed(String name) {
		for (Layer l : _layers)
			if (l.getName() != null && l.getName().equals(name))
				return l;
		return null;
	}

	/** the figs of all layers, bottom layer first */
	public Vector getContents() {
		Vector res = new Vector();
		for (Layer l : _layers)
			res.addAll(l.getContents());
		return res;
	}

	public void paint(Graphics g) {
		for (Layer l : _layers)
			l.paint(g);
	}
}
