package org.velnevio.dcts.promot.vizedit;

import CyneTor.ExLisp;
import CyneTor.ModuleClassProxy;
import CyneTor.PromotClassProxy;
import CyneTor.TerminalClassProxy;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.event.ChangeEvent;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.browser.PromotTreeNode;
import org.velnevio.dcts.promot.dragdrop.DropTarget;
import org.velnevio.dcts.promot.dragdrop.MyTransferHandler;
import org.velnevio.dcts.promot.util.Terminatable;
import org.velnevio.dcts.promot.vizedit.cmds.CmdDispose;
import org.velnevio.dcts.promot.vizedit.cmds.CmdDrop;
import org.velnevio.dcts.promot.vizedit.cmds.CmdNudge;
import org.velnevio.dcts.promot.vizedit.graph.LinkEdge;
import org.velnevio.dcts.promot.vizedit.graph.LinkNode;
import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;
import org.velnevio.dcts.promot.vizedit.graph.ModuleNode;
import org.velnevio.dcts.promot.vizedit.graph.TerminalEdge;
import org.velnevio.dcts.promot.vizedit.graph.TerminalNode;
import org.velnevio.dcts.promot.vizedit.layout.LayoutManager;
import org.velnevio.dcts.promot.vizedit.presentation.FigTerminalEdge;
import org.velnevio.dcts.promot.vizedit.presentation.FigTerminalLabel;
import org.velnevio.dcts.promot.vizedit.presentation.FigTerminalNode;
import org.velnevio.dcts.promot.vizedit.presentation.LayedOut;
import org.tigris.gef.base.CmdSelectAll;
import org.tigris.gef.base.CmdSelectInvert;
import org.tigris.gef.base.CmdSelectNext;
import org.tigris.gef.base.LayerDiagram;
import org.tigris.gef.base.LayerPerspective;
import org.tigris.gef.graph.presentation.JGraph;
import org.tigris.gef.presentation.Fig;
import org.tigris.gef.presentation.FigGroup;

/**
 * Graph editor view for one module class: shows its nodes, terminals and links, and accepts module
 * and terminal classes dropped from the browser.
 */
public class ModuleConstructionArea extends JGraph implements ModuleSizeListener,
        EventListener, DropTarget, Terminatable {

	private static final long serialVersionUID = -2398929443781476263L;
	
	/**
     * zero argument constructor
     * Use this with setModel or to simply reserve space
     */
    public ModuleConstructionArea() {
        // The cast picks the ModuleClassProxy constructor over the ModuleGraphModel one for the
        // null argument.
        this((ModuleClassProxy) null);
    }

    /**
     * constructor for Module
     * 
     * @param aModel the Module for this ConstructionArea to display
     */
    public ModuleConstructionArea(ModuleClassProxy aModel) {
        this(new ModuleGraphModel());
        setModel(aModel);
    }

    /**
     * constructor for Module
     * 
     * @param aModel the ModuleGraphModel for this ConstructionArea to display
     */
    public ModuleConstructionArea(ModuleGraphModel aModel) {
        // The editor is built around the model first and then handed back to it, so the model and
        // editor refer to each other.
        super(new Editor(aModel));
        Editor editor = getEditor();
        aModel.setEditor(editor);
        setTransferHandler(new MyTransferHandler());

        ModuleClassProxy m = null;
        // Starts at zero; the real size arrives through setModel and sizeChanged.
        setDrawingSize(0, 0);
        /* allow only nodes for Modules and additional ones for Links/Terminals */
        lay = (LayerPerspective) editor.getLayerManager().getActiveLayer();
        // Only these net classes may be placed on the module layer.
        lay.allowNetClass(ModuleNode.class);
        lay.allowNetClass(LinkNode.class);
        lay.allowNetClass(TerminalNode.class);
        lay.allowNetClass(TerminalEdge.class);
        lay.allowNetClass(LinkEdge.class);
        String pType = (String) PromotUI.getDefault(
                "ModuleConstructionArea.perspectiveType");
        // Without a stored preference, the perspective type falls back to the one encoded from 3.
        if (pType == null)
            pType = PerspectiveType.encode(3);
        lay.setPerspectiveType(pType);
        //recreate any Figs that were there already in the Model
        if ((m = aModel.getModel()) != null) {
            setModel(m);
        }
        graphLayoutManager = new LayoutManager(
                this);
        // The critique layer is added after the module layer, and the module layer is made active
        // again so edits keep going to it.
        critique_lay = new LayerDiagram("Critique Layer");
        editor.getLayerManager().addLayer(critique_lay);
        editor.getLayerManager().setActiveLayer(lay);
    }

    /**
     * set the Module for this ConstructionArea to display
     * 
     * @param aModel the Module for this ConstructionArea to display
     */
    public void setModel(ModuleClassProxy aModel) {
        ModuleGraphModel mgm = (ModuleGraphModel) getGraphModel();
        // The listener is registered before the model is set, so a size change caused by setModel
        // already reaches sizeChanged.
        mgm.addModuleSizeListener(this);
        mgm.setModel(aModel);
        setPreferredSize(mgm.getSize());
    }

    /**
     * Reduces a drop payload to a class: a non-empty Vector gives its first element, and a tree
     * node gives its class. Anything that is not a PromotClassProxy gives null.
     */
    protected PromotClassProxy getDroppedClass(Object o) {
        if (Vector.class.isInstance(o) && ((Vector) o).size() > 0)
            o = ((Vector) o).elementAt(0);
        if (PromotTreeNode.class.isInstance(o)) {
            o = ((PromotTreeNode) o).getPromotClass();
        }
        if (! PromotClassProxy.class.isInstance(o))
            o = null;
        return (PromotClassProxy) o;
    }

    /**
     * @see org.velnevio.dcts.promot.dragdrop.DropTarget#accept(java.lang.Object)
     */
    @Override
    public boolean accept(Object o) {
        o = getDroppedClass(o);
        if (ModuleClassProxy.class.isInstance(o)
                || TerminalClassProxy.class.isInstance(o))
            return true;
        return false;
    }

    /**
     * Here we're talking about a dropped instance, dragged into an Module Class Construction Area
     * 
     * @param o
     *            The concerning [presumably] instance
     */
    @Override
    public void drop(java.lang.Object o, Point aPoint) {
        if (! accept(o)) {
            return;
        }
        //translate by the scrolling position:
        Rectangle viewRect = _scroll.getViewport().getViewRect();
        Point insertPos = new Point(aPoint);
        insertPos.translate(viewRect.x, viewRect.y);
        CmdDrop cmd = new CmdDrop();
        cmd.putValue("PromotClassProxy", o);
        cmd.putValue("Point", insertPos);
        cmd.putValue("ModuleConstructionArea", this);
        cmd.actionPerformed(new ActionEvent(this, 0,
                null));
    }

    public static final int defaultModuleWidth = 300;
    public static final int defaultModuleHeight = 300;
    public static final int defaultTerminalSize = 45;
    public static final int defaultScale = 5;
    
    private org.tigris.gef.base.LayerPerspective lay;
    private org.tigris.gef.base.LayerDiagram critique_lay;
    private Dimension minSize;
    private LayoutManager graphLayoutManager;

    public Dimension getDrawingMinimumSize() {
        calcMinSize();
        return minSize;
    }

    /**
     * @return the size of this components prefered dimensions = drawing + scroll ui
     */
    @Override
    public Dimension getPreferredSize() {
        // Drawing size plus any showing scroll bar, rounded up to even numbers, so 301x300 becomes
        // 302x300.
        Dimension dim = new Dimension(getDrawingSize());
        if (_scroll.getHorizontalScrollBar().isShowing())
            dim.height += (double) _scroll.getHorizontalScrollBar().getHeight();
        if (_scroll.getVerticalScrollBar().isShowing())
            dim.width += (double) _scroll.getVerticalScrollBar().getWidth();
        if (dim.width % 2 > 0)
            dim.width++;
        if (dim.height % 2 > 0)
            dim.height++;
        return dim;
    }

    @Override
    public void setBounds(int x, int y, int w, int h) {
        super.setBounds(x, y, w, h);
    }

    @Override
    public Dimension getMaximumSize() {
        // Reporting the preferred size as maximum keeps layouts from stretching the area.
        return getPreferredSize();
    }

    @Override
    public Dimension getMinimumSize() {
        Dimension dim = new Dimension(super.getMinimumSize());
        if (dim.width % 2 > 0)
            dim.width++;
        if (dim.height % 2 > 0)
            dim.height++;
        return dim;
    }

    /**
     * Computes the minimum as room for the inner figs plus terminals on both sides, with a floor
     * of 80x80. With inner bounds at x=10, y=30, size 100x50 and terminals up to 45x45: width =
     * max(10,45)+20+100+45 = 210, and height = max(30,45)+20+50+45 = 160. The same Dimension
     * object is reused and returned on every call.
     */
    protected Dimension calcMinSize() {
        if (minSize == null)
            minSize = new Dimension(0, 0);
        /* compute a bounding box around the inner figs and add room for
         * the terminals around it.
         */
        /* first separate terminals from inner figs, and find maximum terminal
         * size in whatever direction, so that in an attempt to a
         * minimum we'll give all of them enough space
         */
        Vector<Fig> figs = lay.getContents();
        Vector<Fig> inner = new Vector<Fig>(figs.size());
        Vector<Fig> terms = new Vector<Fig>(figs.size());
        for (int i = 0; i < figs.size(); i++) {
            Fig fig = figs.elementAt(i);
            // Terminal edges and labels are counted neither as terminals nor as inner figs.
            if (FigTerminalNode.class.isInstance(fig)) {
                terms.add(fig);
            } else if (! FigTerminalEdge.class.isInstance(fig)
                    && ! FigTerminalLabel.class.isInstance(fig))
                inner.addElement(figs.elementAt(i));
        }
        Iterator<Fig> termIt = terms.iterator();
        // With no terminals, room for terminals of defaultTerminalSize is still reserved.
        Dimension maxTermSize = termIt.hasNext() ? new Dimension(0, 0)
                : new Dimension(defaultTerminalSize, defaultTerminalSize);
        while (termIt.hasNext()) {
            FigTerminalNode fig = (FigTerminalNode) termIt.next();
            maxTermSize.width = Math.max(maxTermSize.width, fig.getWidth());
            maxTermSize.height = Math.max(maxTermSize.height, fig.getHeight());
        }
        //check inner figs bounding boxes, account for an inset of at most
        // 20x20 and the max term size
        FigGroup g = new FigGroup(inner);
        g.calcBounds();
        synchronized (minSize) {
            // The inset is the largest terminal size, capped at 20 in each direction.
            Dimension inset = new Dimension(
                    Math.min(maxTermSize.width, 20),
                    Math.min(maxTermSize.height,
                            20));
            minSize.width = Math.max(g.getX(), maxTermSize.width) + inset.width
                    + g.getWidth() + maxTermSize.width;
            minSize.height = Math.max(g.getY(), maxTermSize.height)
            + inset.height + g.getHeight() + maxTermSize.height;
        }
        // The temporary group is emptied once its bounds have been read.
        g.removeAll();
        minSize.width = Math.max(80, minSize.width);
        minSize.height = Math.max(80, minSize.height);
        return minSize;
    }

    /**
     * @return the current drawing area size
     */
    public Dimension getDrawingSize() {
        
        return _drawingPane.getPreferredSize();
        
    }

    /**
     * set the new size for the drawing
     */
    public void setModelSize(int width, int height) {
        setModelSize(new Dimension(width, height));
    }

    public void setModelSize(Dimension newSize) {
        Dimension s = newSize;
        // Each dimension is raised to the minimum independently; a larger request is kept as is.
        Dimension minSize = getDrawingMinimumSize();
        if (newSize.width < minSize.width) {
            s = new Dimension(minSize.width, s.height);
        }
        if (newSize.height < minSize.height) {
            s = new Dimension(s.width, minSize.height);
        }
        ((ModuleGraphModel) this.getGraphModel()).setSize(s);
        ((ModuleGraphModel) this.getGraphModel()).sync();
        revalidate();
    }

    /**
     * call this method to tell the components to release their resources
     */
    @Override
    public void terminate() throws ExLisp {
        //clean up the views
        ModuleGraphModel gm = (ModuleGraphModel) this.getGraphModel();
        if (gm != null)
            gm.terminate();
        if (lay != null)
            lay.removeAll();
    }

    /**
     * if size of original model has changed, our size is invalidated, that is we should better readjust to it
     */
    @Override
    public void sizeChanged(ChangeEvent e) {
        //if the drawing size is smaller than the minimum size, adjust, else take event as is
        Dimension s = ((ModuleGraphModel) e.getSource()).getSize();
        // A model size below the minimum is pushed back to the model enlarged. The resulting event
        // then passes this check and sets the preferred size.
        Dimension ss = (Dimension) s.clone();
        Dimension minSize = calcMinSize();
        if (s.width < minSize.width)
          ss.width = minSize.width;
        if (s.height < minSize.height)
          ss.height = minSize.height;
        if (!ss.equals(s)) {
            this.setModelSize(ss);           
            return;
        }
        setPreferredSize(s);
    }

    @Override
    public void setPreferredSize(Dimension s) {
        super.setPreferredSize(s);
        if (s == null)
            return;
        // The drawing pane follows the preferred size, and the parent is revalidated so an
        // enclosing scroll pane picks up the change.
        setDrawingSize(s.width, s.height);
        invalidate();
        Container p = this.getParent();
        if (p != null)
        	p.validate();
    }

    /**
     * assign keyboard shortcuts to editing commands: tab = select next, DELETE and ctrl-d = dispose
     * selected, ctrl-a = select all, ctrl-i = invert selection, arrow keys = nudge selected objects
     * left, right, up, down, shift+arrow keys and ctrl+arrow keys = nudge with other step sizes
     */
    @Override
    public void initKeys() {
        // Tab and shift-tab cycle the selection, and key code 127 (Delete) and ctrl-d dispose it.
        // Arrows nudge with CmdNudge's default step, shift with 8 and ctrl with 16.
        int shift = KeyEvent.SHIFT_MASK;
        int ctrl = KeyEvent.CTRL_MASK;
        bindKey(new CmdSelectNext(true), KeyEvent.VK_TAB, 0);
        bindKey(new CmdSelectNext(false), KeyEvent.VK_TAB, shift);
        bindKey(new org.velnevio.dcts.promot.vizedit.cmds.CmdDispose(), 127, 0);
        bindKey(new org.velnevio.dcts.promot.vizedit.cmds.CmdDispose(), KeyEvent.VK_D, ctrl);
        bindKey(new CmdSelectAll(), KeyEvent.VK_A, ctrl);
        bindKey(new CmdSelectInvert(), KeyEvent.VK_I, ctrl);
        bindKey(new org.velnevio.dcts.promot.vizedit.cmds.CmdNudge(1), KeyEvent.VK_LEFT,
                0);
        bindKey(new org.velnevio.dcts.promot.vizedit.cmds.CmdNudge(2), KeyEvent.VK_RIGHT,
                0);
        bindKey(
                new org.velnevio.dcts.promot.vizedit.cmds.CmdNudge(3), KeyEvent.VK_UP, 0);
        bindKey(new org.velnevio.dcts.promot.vizedit.cmds.CmdNudge(4), KeyEvent.VK_DOWN, 0);
        bindKey(new org.velnevio.dcts.promot.vizedit.cmds.CmdNudge(1,
                8), KeyEvent.VK_LEFT, shift);
        bindKey(new org.velnevio.dcts.promot.vizedit.cmds.CmdNudge(2,
                8),
                KeyEvent.VK_RIGHT, shift);
        bindKey(new org.velnevio.dcts.promot.vizedit.cmds.CmdNudge(3,
                8),
                KeyEvent.VK_UP, shift);
        bindKey(new org.velnevio.dcts.promot.vizedit.cmds.CmdNudge(4,
                8),
                KeyEvent.VK_DOWN, shift);
        bindKey(new org.velnevio.dcts.promot.vizedit.cmds.CmdNudge(1,
                16), KeyEvent.VK_LEFT, ctrl);
        bindKey(new org.velnevio.dcts.promot.vizedit.cmds.CmdNudge(2,
                16),
                KeyEvent.VK_RIGHT, ctrl);
        bindKey(new org.velnevio.dcts.promot.vizedit.cmds.CmdNudge(3,
                16),
                KeyEvent.VK_UP, ctrl);
        bindKey(new org.velnevio.dcts.promot.vizedit.cmds.CmdNudge(4,
                16),
                KeyEvent.VK_DOWN, ctrl);
    }

    public boolean getShowTerminalLabels() {
        // Flag 1 of the perspective type controls terminal label display.
        return PerspectiveType.isFlagSet(lay.getPerspectiveType(),
                1);
    }

    public void setShowTerminalLabels(boolean aValue) {
				if (getShowTerminalLabels() != aValue) {
		          String type = PerspectiveType.setFlag(lay.getPerspectiveType(),
		                                                1,
		                                                aValue);
		          // The setting is stored as a default, which the constructor reads, so new areas
		          // start with it.
		          PromotUI.setDefault("ModuleConstructionArea.perspectiveType", type);
		          lay.setPerspectiveType(type);
							validate();
				}
    }

    /**
     * issue a layout on all LayedOut figs
     */
    @Override
    public void validate() {
        super.validate();
        // lay is still null if this runs before the constructor has assigned it.
        if (lay != null) {
            Enumeration<Fig> figs = lay.elements();
            Fig f;
            while (figs.hasMoreElements()) {
                if (LayedOut.class.isInstance(f = figs.nextElement()))
                    ((LayedOut) f).layout();
            }
        }
    }

    /**
     * to be called to print this graph
     */
    @Override
    public void print(java.awt.Graphics g) {
        lay.print(g);
    }

    @Override
    public org.velnevio.dcts.promot.vizedit.Editor getEditor() {
        return (org.velnevio.dcts.promot.vizedit.Editor) super.getEditor();
    }

    public org.velnevio.dcts.promot.vizedit.layout.LayoutManager getGraphLayoutManager() {
        return graphLayoutManager;
    }

		/**
		 * @return the critique layer for this drawing graph
		 */
		public LayerDiagram getCritiqueLay() {
			return critique_lay;
		}

    public void setViewPosition(Point point) {
        /* if the whole view is visible, nothing is done. Otherwise the view
           port is scrolled so that the point is centered where possible. */
        java.awt.Rectangle visibleRect = _scroll.getViewport().getVisibleRect();
        java.awt.Component view = _scroll.getViewport().getView();
        if (visibleRect.width != view.getWidth()
                || visibleRect.height != view.getHeight()) {
            // Centres the point in the visible area, clamped at 0. Point (500,400) with a 300x200
            // view scrolls to (350,300).
            Point translated = new Point(Math.max(0, point.x - visibleRect.width / 2),
                    Math.max(0, point.y - visibleRect.height / 2));
            _scroll.getViewport().setViewPosition(translated);
        }
    }
}
