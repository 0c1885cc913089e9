// Stand-in for the GEF class Layer: an ordered list of figures shown by editors.
package org.tigris.gef.base;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import org.tigris.gef.presentation.Fig;
import org.tigris.gef.presentation.FigEdge;

public abstract class Layer {
	protected String _name;
	protected final Vector<Fig> _contents = new Vector<Fig>();
	private final CopyOnWriteArrayList<Editor> _editors = new CopyOnWriteArrayList<Editor>();
	private String _perspectiveType = "";

	public Layer() {
		this("Layer");
	}

	public Layer(String name) {
		_name = name;
	}

	public String getName() {
		return _name;
	}

	public void setName(String name) {
		_name = name;
	}

	/** a hex flag string, never null */
	public String getPerspectiveType() {
		return _perspectiveType;
	}

	public void setPerspectiveType(String type) {
		_perspectiveType = type == null ? "" : type;
	}

	/* contents */

	public void add(Fig f) {
		if (f == null)
			return;
		synchronized (_contents) {
			if (!_contents.contains(f))
				_contents.addElement(f);
		}
		f.setLayer(this);
		damaged(f);
	}

	public void remove(Fig f) {
		if (_contents.removeElement(f)) {
			for (Editor ed : _editors)
				ed.getSelectionManager().deselect(f);
			damaged(f);
		}
	}

	public void removeAll() {
		_contents.removeAllElements();
		for (Editor ed : _editors)
			ed.getSelectionManager().deselectAll();
		refreshEditors();
	}

	public Vector getContents() {
		return new Vector<Fig>(_contents);
	}

	public Enumeration<Fig> elements() {
		return new Vector<Fig>(_contents).elements();
	}

	/** the first top-level fig owned by owner */
	public Fig presentationFor(Object owner) {
		if (owner == null)
			return null;
		for (Fig f : new Vector<Fig>(_contents))
			if (f.getOwner() == owner)
				return f;
		return null;
	}

	/** the topmost fig that hits r; nodes win over edges */
	public Fig hit(Rectangle r) {
		Vector<Fig> c = new Vector<Fig>(_contents);
		for (int i = c.size() - 1; i >= 0; i--)
			if (!(c.elementAt(i) instanceof FigEdge) && c.elementAt(i).hit(r))
				return c.elementAt(i);
		for (int i = c.size() - 1; i >= 0; i--)
			if (c.elementAt(i) instanceof FigEdge && c.elementAt(i).hit(r))
				return c.elementAt(i);
		return null;
	}

	/* editors and painting */

	public void addEditor(Editor ed) {
		_editors.addIfAbsent(ed);
	}

	public void removeEditor(Editor ed) {
		_editors.remove(ed);
	}

	public java.util.List<Editor> getEditors() {
		return _editors;
	}

	public void damaged(Fig f) {
		for (Editor ed : _editors)
			ed.damaged(f);
	}

	public void refreshEditors() {
		for (Editor ed : _editors)
			ed.damageAll();
	}

	public void paint(Graphics g) {
		for (Fig f : new Vector<Fig>(_contents))
			f.paint(g);
	}

	/** paints all figs, without selection, for printing and export */
	public void print(Graphics g) {
		paint(g);
	}
}
