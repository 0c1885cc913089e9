// Stand-in for the GEF class Editor: layers, selection and modes of one diagram, shown in a JComponent.
package org.tigris.gef.base;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComponent;

import org.tigris.gef.event.ModeChangeEvent;
import org.tigris.gef.event.ModeChangeListener;
import org.tigris.gef.graph.GraphModel;
import org.tigris.gef.presentation.Fig;

public class Editor implements MouseListener, MouseMotionListener, KeyListener {
	protected LayerManager _layerManager;
	protected SelectionManager _selectionManager;
	protected ModeManager _modeManager;
	protected JComponent _jComponent;
	private final CopyOnWriteArrayList<ModeChangeListener> _modeListeners = new CopyOnWriteArrayList<ModeChangeListener>();

	public Editor() {
		this(null, null, null);
	}

	public Editor(GraphModel gm) {
		this(gm, null, null);
	}

	/** without a graph model (an editor that only runs commands) the layer is a plain diagram and getGraphModel() is null */
	public Editor(GraphModel gm, JComponent jc, Layer lay) {
		if (lay == null)
			lay = gm == null ? new LayerDiagram("Diagram") : new LayerPerspective("Diagram", gm);
		_layerManager = new LayerManager(this);
		_layerManager.addLayer(lay);
		_selectionManager = new SelectionManager(this);
		_modeManager = new ModeManager(this);
		_jComponent = jc;
	}

	public LayerManager getLayerManager() {
		return _layerManager;
	}

	public SelectionManager getSelectionManager() {
		return _selectionManager;
	}

	public ModeManager getModeManager() {
		return _modeManager;
	}

	public void setModeManager(ModeManager mm) {
		_modeManager = mm;
		fireModeChanged();
	}

	/** the graph model of the active perspective layer (or of the first one) */
	public GraphModel getGraphModel() {
		Layer a = _layerManager.getActiveLayer();
		if (a instanceof LayerPerspective)
			return ((LayerPerspective) a).getGraphModel();
		for (Layer l : _layerManager.getLayers())
			if (l instanceof LayerPerspective)
				return ((LayerPerspective) l).getGraphModel();
		return null;
	}

	public JComponent getJComponent() {
		return _jComponent;
	}

	public void setJComponent(JComponent jc) {
		_jComponent = jc;
	}

	/** walks up from the drawing component to its frame */
	public Frame findFrame() {
		for (Component c = _jComponent; c != null; c = c.getParent())
			if (c instanceof Frame)
				return (Frame) c;
		return null;
	}

	/* hit testing: the active layer only */

	public Fig hit(int x, int y) {
		return hit(x, y, 1, 1);
	}

	public Fig hit(int x, int y, int w, int h) {
		Layer a = _layerManager.getActiveLayer();
		return a == null ? null : a.hit(new Rectangle(x, y, w, h));
	}

	/* damage and painting */

	public void damaged(Fig f) {
		// The stub repaints the whole drawing component for any non-null fig, while GEF's Editor
		// passes the fig to its redraw manager, which marks only that fig's bounds as damaged.
		if (f != null)
			damageAll();
	}

	public void damageAll() {
		JComponent jc = _jComponent;
		if (jc != null)
			jc.repaint();
	}

	public void scrollToShow(int x, int y) {
		JComponent jc = _jComponent;
		if (jc != null)
			jc.scrollRectToVisible(new Rectangle(x - 10, y - 10, 20, 20));
	}

	/** layers in order, then selection handles, then mode feedback */
	public void paint(Graphics g) {
		_layerManager.paint(g);
		_selectionManager.paint(g);
		_modeManager.paint(g);
	}

	/* modes */

	public void mode(Mode m) {
		_modeManager.setMode(m);
	}

	public void finishMode(Mode m) {
		_modeManager.done(m);
	}

	public void addModeChangeListener(ModeChangeListener l) {
		_modeListeners.addIfAbsent(l);
	}

	public void fireModeChanged() {
		if (_modeListeners.isEmpty() || _modeManager == null)
			return;
		ModeChangeEvent e = new ModeChangeEvent(this, _modeManager.getModes());
		for (ModeChangeListener l : _modeListeners)
			l.modeChange(e);
	}

	/* events from the drawing component go to the current mode */

	private ModeImpl mode() {
		return _modeManager == null ? null : _modeManager.top();
	}

	public void mousePressed(MouseEvent me) {
		Globals.curEditor(this);
		if (_jComponent != null && !_jComponent.hasFocus())
			_jComponent.requestFocusInWindow();
		ModeImpl m = mode();
		if (m != null)
			m.mousePressed(me);
	}

	public void mouseReleased(MouseEvent me) {
		ModeImpl m = mode();
		if (m != null)
			m.mouseReleased(me);
	}

	public void mouseClicked(MouseEvent me) {
		ModeImpl m = mode();
		if (m != null)
			m.mouseClicked(me);
	}

	public void mouseEntered(MouseEvent me) {
		ModeImpl m = mode();
		if (m != null)
			m.mouseEntered(me);
	}

	public void mouseExited(MouseEvent me) {
		ModeImpl m = mode();
		if (m != null)
			m.mouseExited(me);
	}

	public void mouseDragged(MouseEvent me) {
		ModeImpl m = mode();
		if (m != null)
			m.mouseDragged(me);
	}

	public void mouseMoved(MouseEvent me) {
		ModeImpl m = mode();
		if (m != null)
			m.mouseMoved(me);
	}

	public void keyPressed(KeyEvent ke) {
		ModeImpl m = mode();
		if (m != null)
			m.keyPressed(ke);
	}

	public void keyReleased(KeyEvent ke) {
		ModeImpl m = mode();
		if (m != null)
			m.keyReleased(ke);
	}

	public void keyTyped(KeyEvent ke) {
		ModeImpl m = mode();
		if (m != null)
			m.keyTyped(ke);
	}
}
