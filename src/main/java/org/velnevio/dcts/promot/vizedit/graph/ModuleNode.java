/*
 * Models one module of a Promot diagram for the graph editor: it holds the module's geometry
 * record from the server and keeps a port for each terminal in step with it. A node is bound to a
 * module slot (model) and, when built from a class proxy, also to that class (mcp); update()
 * reloads the geometry from the class if one is set, else from the slot, and replaces geomInfo
 * only when the new definition time is later. Each accepted reload reruns readTerminals, which
 * reuses ports by terminal name and turns each terminal's original side and position through the
 * slot's rotation and flips. When the class name changes, the node and its edges are removed from
 * the graph model and added again so listeners rebuild them. Renaming makes a new slot and node,
 * moves links and propagated terminals onto it, and then disposes this node.
 */
package org.velnevio.dcts.promot.vizedit.graph;

import CyneTor.ClassListenerHelper;
import CyneTor.ClassListenerOperations;
import CyneTor.ExCompound;
import CyneTor.ExInvalidModel;
import CyneTor.ExLisp;
import CyneTor.ExMissingClass;
import CyneTor.Ident;
import CyneTor.ModuleClassProxy;
import CyneTor.ModuleClassProxyHelper;
import CyneTor.ModuleSlotProxy;
import CyneTor.ModuleSlotProxyHelper;
import CyneTor.PromotClassProxy;
import CyneTor.TerminalSlotProxy;
import CyneTor.linkGeomInfo;
import CyneTor.moduleGeomInfo;
import CyneTor.terminalGeomInfo;
import CyneTor.variableInfo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.ImageIcon;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.corba.ClassListenerAdapter;
import org.velnevio.dcts.promot.util.D;
import org.velnevio.dcts.promot.vizedit.Editor;
import org.velnevio.dcts.promot.vizedit.ModuleSizeListener;
import org.velnevio.dcts.promot.vizedit.presentation.FigModuleNode;
import org.omg.CORBA.UserException;
import org.tigris.gef.base.Layer;
import org.tigris.gef.base.SelectionManager;
import org.tigris.gef.graph.presentation.NetEdge;
import org.tigris.gef.graph.presentation.NetPort;
import org.tigris.gef.presentation.Fig;
import org.tigris.gef.presentation.FigNode;

/**
 * @brief <b> model class of a module. </b>
 */
public class ModuleNode
        extends SlotNode
        implements ClassListenerOperations {
    private static final long serialVersionUID = -4189485529242907855L;

    /** The sides in clockwise order, as a quarter turn moves a terminal. */
    private static final List<String> CLOCKWISE_SIDES = List.of("top", "right", "bottom", "left");

    /**
     * Latest geometry record from the server; the size, position, name, icon and terminal getters
     * all read it, and update replaces it only with a record of later definition time.
     */
    protected moduleGeomInfo geomInfo;

    // Corba model interface
    protected ModuleSlotProxy model;

    /**
     * Terminal ports keyed by terminal identity; readTerminals fills it and also registers each
     * new port through addPort, so the same objects are in _ports.
     */
    private Hashtable<Integer, InternalTerminalPort> terminals;

    /**
     * Created on the first add; each listener is held at most once.
     */
    private Vector<Object> listeners;

    /**
     * Set only by the class-proxy constructor; when it is non-null, update() reads geometry from
     * the class instead of the slot, and terminate unregisters the class listener.
     */
    protected ModuleClassProxy mcp;

    public ModuleClassProxy getMcp() {
        // A slot's parent class is asked for each time and not kept in mcp, which update() reads
        // as the node's own class; after an ExLisp the error is shown and null returned.
        if (mcp == null) {
            try {
                return ModuleClassProxyHelper.narrow(getModel().getParentClass());
            } catch (ExLisp e) {
                PromotUI.openErrorBox(e);
            }
        }
        return mcp;
    }

    /**
     * Wraps this node as a class listener; its _this() reference is what the class-proxy
     * constructor registers and terminate removes, and invalidateClass is the callback that
     * arrives through it.
     */
    protected ClassListenerAdapter cla = new ClassListenerAdapter(this);

    /**
     * Create a new ModuleNode with geometry information.
     *
     * @param aGm The graph model containing this module
     * @param aIdentity A unique integer representing this module
     * @param aGeom The geometry information as obtained from the Promot
     * graphics processor.
     */
    public ModuleNode(ModuleGraphModel aGm, Integer aIdentity, moduleGeomInfo aGeom) {
        // The superclass receives the geometry's definition time; update then stores the geometry
        // and builds the terminal ports before model is assigned below, so any rotation or flip
        // lookup made during it goes through getModel's lazy lookup.
        super(aGm, aIdentity, aGeom.defTime);
        this.update(aGeom);

        Ident ident = null;

        try {
            // A local identity is preferred, then the global one; reIdentify runs only on a
            // non-null result, and if the object is not a ModuleSlotProxy the cast failure is
            // printed and model stays null, leaving getModel to fetch it later.
            ident = Promot.getLocalIdent(aIdentity);
            if (ident == null) {
                ident = Promot.getIdent(aIdentity);
            }

            if (ident != null) {
                ident = Promot.reIdentify(ident);
            }

            model = (ModuleSlotProxy) ident;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * Create a new ModuleNode with geometry information.
     *
     * @param mgi The geometry information as obtained from the Promot
     * graphics processor.
     */
    public ModuleNode(moduleGeomInfo mgi) {
        // Passes no graph model, so gm is null; getRotation and both flip getters then return
        // null, and terminals keep their original sides and positions.
        this(null, new Integer(mgi.id), mgi);
    }

    /**
     * Create a new ModuleNode with class information and
     * initialise it using class information obtained from ModuleClassProxy
     *
     * @param mcp ModuleClassProxy with class information obtained from the
     * Promot graphics processor.
     */
    public ModuleNode(ModuleClassProxy mcp)
            throws ExLisp {

        // The geometry comes from the class itself; registering cla afterwards makes later class
        // changes arrive at invalidateClass.
        this(mcp.getGeomInfo());
        this.mcp = mcp;
        mcp.addClassListener(cla._this());
    }

    public void invalidateClass() {
        // Re-reads the geometry from the server; nothing changes unless the definition time moved
        // forward.
        update();
    }

    /**
     * Does nothing if class has not changed since last update.
     *
     * @return true if the class has been updated, otherwise false
     */
    public boolean update() {
        try {
            // The class geometry wins when this node stands for a class; any ExLisp is shown to
            // the user and reported as no update.
            if (mcp != null) {
                return update(mcp.getGeomInfo());
            }

            return update(model.getGeomInfo());
        } catch (ExLisp e) {
            PromotUI.openErrorBox(e);
            return false;
        }
    }

    /**
     * Updates only if the definition time of the given geometry is newer.
     *
     * @see update
     * @see forcedUpdate
     */
    public boolean update(moduleGeomInfo mgi) {
        // Equal times count as unchanged: with a stored defTime of 7, a record with defTime 7 is
        // ignored and only 8 or more is taken.
        if ((geomInfo != null) && (geomInfo.defTime >= mgi.defTime)) {
            return false;
        }

        // In case of a real change in the class we must remove/add
        // the node
        // (and this means we must delete all the _dependent_ links for
        // real and then reinitialise them fully later on)
        Vector<NetEdge> edges =
                new Vector<NetEdge>(_ports.size());
        boolean reAdd = false;

        // Only a different class name triggers the remove and re-add; the edges of every port are
        // gathered first so the same edge objects can be announced again after read() has rebuilt
        // the terminals.
        if ((geomInfo != null) &&
                (!geomInfo.className.equals(mgi.className))) {
            Iterator<NetPort> portIt = _ports.iterator();

            while (portIt.hasNext()) {
                NetPort port = portIt.next();
                Vector<NetEdge> pEdges = port.getEdges();
                edges.addAll(pEdges);
                Iterator<NetEdge> edgeIt = pEdges.iterator();

                while (edgeIt.hasNext()) {
                    NetEdge e = edgeIt.next();
                    gm.fireEdgeRemoved(e);
                }
            }

            // The node is removed after its edges and added again before them below, so listeners
            // never see an edge whose node is absent.
            gm.fireNodeRemoved(this);
            reAdd = true;
        }

        geomInfo = mgi;
        // Dropping the cached icon makes loadIcon try the new record's icon on its next call.
        icon = null; //unload it
        read();

        if (reAdd) {
            gm.fireNodeAdded(this);
            Iterator<NetEdge> edgeIt = edges.iterator();

            while (edgeIt.hasNext()) {
                NetEdge e = edgeIt.next();
                gm.fireEdgeAdded(e);
            }
        }

        // Fired for each accepted record, whether or not the class changed, with null values as a
        // bare refresh signal.
        firePropChange("model", null, null);
        return true;
    }

    /**
     * Same steps as update(moduleGeomInfo) without the definition-time check, so a record already
     * held can be applied again; setName uses this to restore the node after a failed rename.
     */
    public void forcedUpdate(moduleGeomInfo mgi) {
        // In case of a real change in the class we must remove/add
        // the node
        // (and this means we must delete all the _dependent_ links for
        // real and then reinitialise them fully later on)
        Vector<NetEdge> edges =
                new Vector<NetEdge>(_ports.size());
        boolean reAdd = false;

        if ((geomInfo != null) &&
                (!geomInfo.className.equals(mgi.className))) {
            Iterator<NetPort> portIt = _ports.iterator();

            while (portIt.hasNext()) {
                NetPort port = portIt.next();
                Vector<NetEdge> pEdges = port.getEdges();
                edges.addAll(pEdges);
                Iterator<NetEdge> edgeIt = pEdges.iterator();

                while (edgeIt.hasNext()) {
                    NetEdge e = edgeIt.next();
                    gm.fireEdgeRemoved(e);
                }
            }

            gm.fireNodeRemoved(this);
            reAdd = true;
        }

        geomInfo = mgi;
        icon = null; //unload it
        read();

        if (reAdd) {
            gm.fireNodeAdded(this);
            Iterator<NetEdge> edgeIt = edges.iterator();

            while (edgeIt.hasNext()) {
                NetEdge e = edgeIt.next();
                gm.fireEdgeAdded(e);
            }
        }

        firePropChange("model", null, null);
    }

    private void read() {
        readTerminals();
    }


    protected void readTerminals() {
        // read through the terminal geometries and look for modifications in them
        int numTerms = geomInfo.terminalGeom.length;

        // Requires geomInfo to be set, as update does before calling read; oldTerms indexes the
        // current ports by terminal name, so matching is by name and not by id.
        if (terminals == null) {
            // Sized to one and a half times the terminal count; for example, 8 terminals give an
            // initial capacity of 12.
            terminals =
                    new Hashtable<Integer, InternalTerminalPort>((int) (numTerms * 1.5));
        }

        Hashtable<String, TerminalPort> oldTerms =
                new Hashtable<String, TerminalPort>(terminals.size());
        Iterator<Integer> tit = terminals.keySet().iterator();

        while (tit.hasNext()) {
            Integer key = tit.next();
            TerminalPort tp = terminals.get(key);
            oldTerms.put(tp.getName(), tp);
        }

        for (int i = 0; i < numTerms; i++) {
            terminalGeomInfo t = geomInfo.terminalGeom[i];

            // The derived side and position are written back into the record itself, so callers of
            // getTerminalGeomInfos see the turned and mirrored placement.
            t.geometrySide = getTerminalSideInfo(t);
            t.geometryPosition = getTerminalPositionInfo(t);

            InternalTerminalPort tp = null;
            Integer tid = new Integer(t.id);

            // An existing port is kept and given the new record; it is removed under its old key
            // and put back under the identity it reports afterwards, so the key follows the port.
            // Removing the name from oldTerms marks the terminal as still present.
            if (oldTerms.containsKey(t.name)) {
                tp = (InternalTerminalPort) oldTerms.get(t.name);
                terminals.remove(tp.getIdentity());
                tp.setGeomInfo(t);
                terminals.put(tp.getIdentity(), tp);
                oldTerms.remove(t.name);
            } else {
                // An unknown name gets a new port, keyed by the record's id and added to the
                // node's port list.
                tp = new InternalTerminalPort(t, this, tid);
                terminals.put(tid, tp);
                addPort(tp);
            }
        }

        // terminals that no longer exist in the geometry
        Iterator<TerminalPort> tpit = oldTerms.values().iterator();

        // Names left in oldTerms were absent from the new record; their ports leave both _ports
        // and the table, and their edges are not touched here.
        while (tpit.hasNext()) {
            TerminalPort tp = tpit.next();
            _ports.remove(tp);
            terminals.remove(tp.getIdentity());
        }
    }

    /** The side a terminal on the given side moves to with a quarter turn clockwise. */
    private static String turnedClockwise(String side) {
        // Index plus one, modulo four, walks the fixed list, so left becomes top; the case of the
        // input is ignored.
        return CLOCKWISE_SIDES.get((CLOCKWISE_SIDES.indexOf(side.toLowerCase()) + 1) % 4);
    }

    private String getTerminalSideInfo(terminalGeomInfo t) {
        // Rotation is applied first, then the vertical flip swaps top and bottom and the
        // horizontal flip swaps left and right; a null from any getter skips that step. Example:
        // side right with rotation 90 turns to bottom, and a vertical flip then makes it top.
        Integer rotation = getRotation();
        Integer flip_V = getflipV();
        Integer flip_H = getflipH();

        String side = t.originalGeomSide;
        // Each quarter turn clockwise moves the terminal on to the next side.
        for (int turn = 0; rotation != null && turn < rotation.intValue() / 90; turn++) {
            // Only whole quarter turns count: integer division makes 270 three turns, 45 no turn,
            // and any negative value no turn.
            side = turnedClockwise(side);
        }


        //switch only left/right terminal or top/bottom terminal
        if (flip_V != null) {
            if (flip_V.intValue() == 1) {
                if (side.equalsIgnoreCase("top")) {
                    side = "bottom";
                } else if (side.equalsIgnoreCase("bottom")) {
                    side = "top";
                }
            }
        }

        //switch only left/right terminal or top/bottom terminal
        if (flip_H != null) {
            if (flip_H.intValue() == 1) {
                if (side.equalsIgnoreCase("left")) {
                    side = "right";
                } else if (side.equalsIgnoreCase("right")) {
                    side = "left";
                }
            }
        }
        return side;
    }


    private float getTerminalPositionInfo(terminalGeomInfo t) {
        Integer rotation = getRotation();
        Integer flip_V = getflipV();
        Integer flip_H = getflipH();

        // Positions run from 0 to 1 along a side and are mirrored as one minus the value.
        float position = t.originalGeomPosition;
        // The centre position is the same after turning and mirroring, so 0.5 is returned unchanged.
        if (position == 0.5f) {
            return position;
        }
        String side = t.originalGeomSide;
        // A quarter turn clockwise takes left to top and right to bottom, where the position runs
        // the other way; top and bottom keep it on their new sides.
        for (int turn = 0; rotation != null && turn < rotation.intValue() / 90; turn++) {
            // Example: left at 0.2 with rotation 180. The first turn sees left, giving 0.8 on top;
            // the second sees top and leaves 0.8, now on right.
            if (side.equalsIgnoreCase("left") || side.equalsIgnoreCase("right")) {
                position = (float) (1.0 - position);
            }
            side = turnedClockwise(side);
        }

        //switchpos only left/right terminal
        if (flip_V != null) {
            // A vertical flip keeps left and right terminals on their side but reverses their
            // order, so 0.3 becomes 0.7; it is tested on the side after turning.
            if (flip_V.intValue() == 1) {
                if (side.equalsIgnoreCase("left") ||
                        side.equalsIgnoreCase("right")) {
                    position = (float) (1.0 - position);
                }
            }
        }

        //switchpos only top/bottom terminal
        if (flip_H != null) {
            // Likewise, a horizontal flip reverses positions only along top and bottom.
            if (flip_H.intValue() == 1) {
                if (side.equalsIgnoreCase("bottom") ||
                        side.equalsIgnoreCase("top")) {
                    position = (float) (1.0 - position);
                }
            }
        }
        return position;
    }

    public terminalGeomInfo[] getTerminalGeomInfos() {
        // Returns the record's array itself, including the sides and positions readTerminals wrote
        // into it.
        return geomInfo.terminalGeom;
    }

    public linkGeomInfo[] getLinkGeomInfos() {
        return geomInfo.linkGeom;
    }

    public ModuleClassProxy getIsAClass() {
        try {
            // The class is looked up by the record's class name; a lookup error is shown and null
            // is returned.
            return (ModuleClassProxy) Promot.getPromotClass(geomInfo.className);
        } catch (ExLisp e) {
            PromotUI.openErrorBox(e);
        } catch (ExMissingClass e) {
            PromotUI.openErrorBox(e);
        }

        return null;
    }

    public String getIsAName() {
        return geomInfo.className;
    }

    public long modelDefTime() throws ExLisp {
        if (geomInfo != null) {
            // The later of the slot's and its class's definition times; with no geometry yet the
            // result is 0.
            return Math.max(this.getModel().defTime(),
                    this.getIsAClass().defTime());
        } else {
            return 0L;
        }
    }

    private static final ImageIcon NO_ICON = new ImageIcon();
    private ImageIcon icon = null;

    public String getIcon() {
        // Returns the icon name only when the image could be loaded, otherwise an empty string.
        if (loadIcon()) {
            return geomInfo.icon;
        }

        return "";
    }

    public ImageIcon getImageIcon() {
        if (loadIcon()) {
            return icon;
        }

        return null;
    }

    private boolean loadIcon() {
        // icon has three states: null means not tried yet, NO_ICON marks a failed load so makeIcon
        // is not retried for this record, and any other value is the loaded image.
        if (icon == NO_ICON) {
            return false;
        }

        if (icon != null) {
            return true;
        }

        icon = PromotUI.makeIcon(geomInfo.icon);

        if (icon != null) {
            return true;
        }

        icon = NO_ICON;	// stop trying
        return false;
    }

    public int getWidth() {
        if (loadIcon()) {
            // A loaded icon sets the size; otherwise the record's width is divided by five, so 300
            // gives 60, and a width of 0 falls back to 60.
            return icon.getIconWidth();
        }

        if (geomInfo.width == 0) {
            return 60;
        }

        return geomInfo.width / 5;
    }

    public int getHeight() {
        // Same rule as getWidth: the icon height first, else the record's height divided by five,
        // with 60 when it is 0.
        if (loadIcon()) {
            return icon.getIconHeight();
        }

        if (geomInfo.height == 0) {
            return 60;
        }

        return geomInfo.height / 5;
    }

    public int getX() {
        return geomInfo.X;
    }

    public int getY() {
        return geomInfo.Y;
    }

    public Dimension getSize() {
        return new Dimension(getWidth(), getHeight());
    }

    public Point getLocation() {
        return new Point(geomInfo.X, geomInfo.Y);
    }

    /** @return white - a default color. */
    public Color getColor() {
        return java.awt.Color.white;
    }

    /** the position to write; a reload before the write may replace geomInfo */
    private Point written;

    /**
     * Does the actual writing of the geometry information.
     */
    public void doDeferredWork() {
        try {
            // Prevent ghost nodes from writing a position.
            if (!disposed) {
                // written, not geomInfo, supplies the coordinates, since a reload between the move
                // and this write may have replaced geomInfo; an ExLisp is reported through the
                // asynchronous error box.
                getModel().setGeometryPosition(written.x, written.y);
            }
        } catch (ExLisp el) {
            PromotUI.openErrorBoxAsync(el);
        }
    }

    /** Writes both geometry info, and the Corba call to the server. */
    public void asyncWriteGeometry(int x, int y) {
        // The local record changes at once, so getX, getY and getLocation show the move before the
        // server has it; written is set before the no-argument asyncWriteGeometry is called.
        geomInfo.X = x;
        geomInfo.Y = y;
        written = new Point(x, y);
        asyncWriteGeometry();
    }

    public String getName() {
        return geomInfo.name;
    }

    public InternalTerminalPort getPort(Integer id) {
        // Returns null, with a message on standard error, when the terminals were never read or no
        // port has that identity.
        if (terminals == null) {
            System.err.println("No terminals in " + this);
            return null;
        }

        InternalTerminalPort tp =
                terminals.get(id);

        if (tp == null) {
            System.err.println("No terminal found for " + id);
        }

        return tp;
    }

    public InternalTerminalPort getPort(String name) {
        if (terminals == null) {
            System.err.println("No terminals in " + this);
            return null;
        }

        // A linear search over the ports by name; the first match wins.
        Iterator<InternalTerminalPort> it = terminals.values().iterator();

        while (it.hasNext()) {
            InternalTerminalPort p = it.next();

            if (p.getName().equals(name)) {
                return p;
            }
        }

        System.err.println("No terminal found for " + name);
        return null;
    }

    public FigNode makePresentation(
            Layer lay) {
        return new FigModuleNode(this, lay);
    }

    private void initListenersMaybe() {
        if (null == listeners) {
            listeners = new Vector<Object>();
        }
    }

    private void addListener(Object listener) {
        initListenersMaybe();

        // contains keeps duplicates out, so adding the same listener twice stores it once and a
        // single removal drops it.
        if (!listeners.contains(listener)) {
            listeners.addElement(listener);
        }
    }

    private void removeListener(Object listener) {
        if ((null != listeners) && listeners.contains(listener)) {
            listeners.removeElement(listener);
        }
    }

    public void addModuleSizeListener(ModuleSizeListener listener) {
        addListener(listener);
    }

    public void removeModuleSizeListener(ModuleSizeListener listener) {
        removeListener(listener);
    }

    public String getDocumentation() {
        return geomInfo.documentation;
    }

    public boolean isDirect() {
        return geomInfo.direct;
    }

    public boolean isWeak() {
        return geomInfo.weak;
    }

    public boolean isInvalid() {
        return geomInfo.invalid;
    }

    public PromotClassProxy getModelClass() {
        return getIsAClass();
    }

    public void terminate() {
        // Ends each terminal port after the superclass does, then unregisters the class listener
        // if this node was built from a class; an ExLisp there is shown to the user.
        super.terminate();

        Enumeration<InternalTerminalPort> terms =
                terminals.elements();

        while (terms.hasMoreElements()) {
            InternalTerminalPort p = terms.nextElement();
            p.terminate();
        }

        if (mcp != null) {
            try {
                mcp.removeClassListener(cla._this());
            } catch (ExLisp e) {
                PromotUI.openErrorBox(e);
            }
        }
    }

    /** @return the model for this module */
    public ModuleSlotProxy getModel() {
        // Fetched lazily by identity when the constructor left it null, narrowed and re-identified
        // like the constructor's lookup.
        if (this.model == null) {
            this.model =
                    (ModuleSlotProxy) Promot.reIdentify(ModuleSlotProxyHelper.narrow(
                            Promot.getIdent(this.getIdentity())));
        }
        return this.model;
    }

    public void free() {
    }

    public void hold() {
    }

    public int getIdentity() {
        return identity;
    }

    /**
     * Changes the isAClass and reconnects the edges to terminals of the
     * same name; edges that cannot be reconnected are disposed.
     */
    public void setIsAClass(PromotClassProxy aClass) throws ExLisp, ExCompound, ExInvalidModel {
        // First pass: for each current port, remember its edges by terminal name and list each
        // edge in delEdges, with a parallel flag in portSrc telling whether this port was the
        // edge's source, so index i of both vectors describes the same edge.
        Vector<NetPort> ports = getPorts();
        Vector<Edge> delEdges = new Vector<Edge>(ports.size());
        Vector<Boolean> portSrc = new Vector<Boolean>(ports.size());
        Hashtable<String, Vector<NetEdge>> portNameEdges = new Hashtable<String, Vector<NetEdge>>(ports.size() * 2);

        for (int i = 0; i < ports.size(); i++) {
            TerminalPort port = (TerminalPort) ports.elementAt(i);
            Vector<NetEdge> portEdges = port.getEdges();

            portNameEdges.put(port.getName(), portEdges);

            for (int j = 0; j < portEdges.size(); j++) {
                Edge edge = (Edge) portEdges.elementAt(j);
                delEdges.add(edge);

                if (edge.getSourcePort() == port) {
                    portSrc.add(new Boolean(true));
                } else {
                    portSrc.add(new Boolean(false));
                }
            }
        }

        // Changing the class, reloading the geometry and rewiring happen while holding the graph
        // model's lock; model is read before the class change, and update then takes its newer
        // geometry, replacing the terminals.
        synchronized (gm) {
            ModuleSlotProxy model = getModel();
            super.setIsAClass(aClass);

            // Node has new name and new terminals, reconnect

            this.update(model.getGeomInfo());

            ports = getPorts();

            // Second pass: a new port whose name had edges takes them back at the same end as
            // before, and their entries in delEdges are set to null.
            for (int i = 0; i < ports.size(); i++) {
                TerminalPort port = (TerminalPort) ports.elementAt(i);
                Vector<NetEdge> portEdges = portNameEdges.get(port.getName());

                if (portEdges != null) {
                    for (int j = 0; j < portEdges.size(); j++) {
                        Edge edge = (Edge) portEdges.elementAt(j);
                        int idx = delEdges.indexOf(edge);

                        if (idx > -1) {
                            delEdges.set(idx, null); // don't delete this one, just reconnect 
                            if (portSrc.elementAt(idx).booleanValue()) {
                                edge.setSourcePort(port);
                            } else {
                                edge.setDestPort(port);
                            }
                        }
                    }
                }
            }

            // Edges still listed had no port of the same name in the new class and are disposed.
            for (int i = 0; i < delEdges.size(); i++) {
                if (delEdges.elementAt(i) != null) {
                    delEdges.elementAt(i).dispose();
                }
            }
        }
    }

    private int challenge = 0;

    public synchronized boolean isEquivalent(Ident other) {
        // challenge holds the current Promot challenge only during this call and is reset to 0, so
        // getChallenge returns it only while a comparison runs; synchronized keeps two comparisons
        // from overlapping on the field. The two identities count as equivalent when the other
        // side reports the same challenge.
        challenge = Promot.getChallenge();
        boolean ret = false;

        if ((other.getChallenge()) == challenge) {
            ret = true;
        }

        challenge = 0;
        return (ret);
    }

    public String classId() {
        // Reports the class-listener repository id for this listener.
        return CyneTor.ClassListenerHelper.id();
    }

    public int getChallenge() {
        return challenge;
    }

    public ModuleNode setName(String newName) {
        //don't rename weak or invalid modules, etc.
        if (!this.isDirect()) {
            return this;
        }

        newName = newName.trim();
        String oldName = this.getName();

        if (newName.equals(oldName)) {
            return this;
        }

        ModuleNode newNode = this;

        ModuleSlotProxy moduleSlot = null;

        try {
            // The class makes a copy of this slot under the new name, the copy takes this node's
            // position, the old slot's parameters are cleared, and the graph model builds the new
            // node for the copy's id.
            moduleSlot = ModuleSlotProxyHelper.narrow(getMcp().copySlotWithName(getModel(), newName));
            moduleSlot.setGeometryPosition(getX(), getY());
            getModel().clearParameters();
            newNode = gm.addModule(moduleSlot, Integer.valueOf(moduleSlot.getGeomInfo().id));
        } catch (ExInvalidModel e) {
            System.err.println("Name already in use. Choose another one.");
            forcedUpdate(geomInfo);
            return this;
        } catch (UserException e) {
            // Any other error is shown and a copy already made is deleted; if that delete also
            // fails, the method returns without the forcedUpdate.
            PromotUI.openErrorBox(e);
            if (moduleSlot != null) {
                try {
                    moduleSlot.delete();
                } catch (ExLisp e2) {
                    D.ebug("couldn't delete newly created moduleSlot.");
                    PromotUI.openErrorBox(e2);
                    return this;
                }
            }

            forcedUpdate(geomInfo);
            return this;
        }

        Vector<NetPort> ports = this.getPorts();
        Vector<NetPort> newPorts = newNode.getPorts();
        List<TerminalPort> propagatedTerminals = new ArrayList<TerminalPort>();
        Map<TerminalPort, List<LinkProxy>> portLinkMap = new HashMap<TerminalPort, List<LinkProxy>>();

        // New ports are indexed by name, so old links can be moved to the terminal of the same
        // name.
        Map<String, TerminalPort> terminalNameMap
                = new HashMap<String, TerminalPort>(ports.size());
        for (int j = 0; j < newPorts.size(); j++) {
            TerminalPort testPort = (TerminalPort) newPorts.get(j);
            terminalNameMap.put(testPort.getName(), testPort);
        }

        // Sorts the old edges: links are grouped per old port, and each terminal edge gives the
        // outer terminal that exposes this module's terminal one level up.
        for (int i = 0; i < ports.size(); i++) {
            TerminalPort port = (TerminalPort) ports.get(i);
            Vector<NetEdge> edges = port.getEdges();
            List<LinkProxy> linkList = new ArrayList<LinkProxy>();

            for (int j = 0; j < edges.size(); j++) {
                NetEdge tempEdge = edges.get(j);

                if (tempEdge instanceof LinkEdge) {
                    LinkEdge testEdge = (LinkEdge) tempEdge;
                    LinkProxy linkProxy = testEdge.getModel();

                    linkList.add(linkProxy);

                }    else if (tempEdge instanceof TerminalEdge) {
                        TerminalEdge testEdge = (TerminalEdge) tempEdge;
                        propagatedTerminals.add(testEdge.getExternalPort());

                    } else {
                        D.ebug("found unknown edge class: " + tempEdge.getClass().getSimpleName() +
                                " " + tempEdge.toString());
                    }
            }

            if (linkList.size() > 0) {
                portLinkMap.put(port, linkList);
            }
        }

        if ((propagatedTerminals.size() > 0) ||
                (!portLinkMap.keySet().isEmpty())) {
            try {
                Set<TerminalPort> portKeys = portLinkMap.keySet();

                // Each link is reconnected from its old port to the new port looked up by the same
                // name in terminalNameMap.
                for (TerminalPort key : portKeys) {
                    NetPort newPort = terminalNameMap.get(key.getName());
                    List<LinkProxy> linkList = portLinkMap.get(key);

                    for (LinkProxy lp : linkList) {
                        gm.reconnectLink(lp, key, newPort);
                    }
                }

                // newNode.model is set to the copied slot before the outer terminals are rebuilt
                // on newNode.
                newNode.model = moduleSlot;

                for (int i = 0; i < propagatedTerminals.size(); i++) {
                    TerminalPort outerPort = propagatedTerminals.get(i);
                    // The outer terminal's first edge leads back to the inner port; the outer
                    // terminal's side and position are saved before its node and slot are
                    // disposed, deleted and removed, and a weak terminal is then made on the new
                    // node's port with the inner port's id, at the saved side and position.
                    TerminalEdge edge = (TerminalEdge) outerPort.getEdges().get(0);
                    TerminalPort innerPort = (TerminalPort) edge.getSourcePort();

                    TerminalSlotProxy oldOuter = outerPort.getModel();

                    float pos = oldOuter.getGeometryPosition();
                    String side = oldOuter.getGeometrySide();

                    //delete the old terminal

                    outerPort.getParentNode().dispose();
                    oldOuter.delete();
                    gm.removeTerminal((TerminalNode) outerPort.getParentNode());

                    // remake it suspended
                    Integer portId = innerPort.identity;

                    TerminalPort newPort = newNode.getPort(portId);

                    gm.addWeakTerminal(newNode, newPort, side, pos);
                }
            } catch (UserException e) {
                PromotUI.openErrorBox(e);
            }
        }

        // select the new node: 
        Editor e = gm.getEditor();
        // The old node's figure leaves the selection and the new node's figure is added to what
        // stays selected, before the old node is disposed.
        Layer l = e.getLayerManager().getActiveLayer();
        SelectionManager sm = e.getSelectionManager();
        sm.deselect(l.presentationFor(this));
        Vector<Fig> oldSelection = sm.getFigs();
        oldSelection.add(l.presentationFor(newNode));
        sm.select(oldSelection);

        // Graph listeners learn of the swap only after links and terminals have moved; the
        // variable info is then refreshed for the new node.
        this.dispose();
        gm.fireNodeRemoved(this);
        gm.fireNodeAdded(newNode);
        gm.getVariableInfo().renewSlotVariableInfo(newNode);

        return newNode;
    }

    /**
     * Both accessors lock this node while reading or replacing the record.
     */
    public synchronized moduleGeomInfo getGeomInfo() {
        return geomInfo;
    }

    public synchronized void setGeomInfo(moduleGeomInfo geomInfo) {
        this.geomInfo = geomInfo;
    }

    public void setMapNumber(int number) {
        try {
            variableInfo[] infos =
                    gm.getVariableInfo().getVariableInfo(this.getName());

            for (variableInfo info : infos) {
                // The variable whose name path ends in map_number gets the new value; all of the
                // module's variables are then written back through the class proxy, and the slot's
                // variable info is renewed.
                if (info.name.elements[info.name.elements.length - 1].compareTo("map_number") == 0) {
                    info.value = number + "";
                }
            }

            this.getMcp().setVariables(infos);
            this.renewSlotVariableInfo();

        } catch (UserException e) {
            PromotUI.openErrorBox(e);
        }
    }

    public int getMapNumber() {
        variableInfo[] infos =
                gm.getVariableInfo().getVariableInfo(this.getName());

        for (variableInfo info : infos) {
            // Returns the first map_number value parsed as an integer, or -1 when the module has
            // none.
            if (info.name.elements[info.name.elements.length - 1].compareTo("map_number") == 0) {
                return new Integer(info.value).intValue();
            }
        }
        return -1;
    }

    public Integer getflipH() {
        // Returns null without a graph model or after disposal, so no server call is made then.
        if (gm == null) {
            return null;
        }
        if (isDisposed()) {
            return null;
        }
        try {
            // The flip string's first character carries the horizontal flip and, in getflipV, its
            // last character the vertical one; a string starting with 1 and ending with 0 gives
            // horizontal 1 and vertical 0, and any other character gives null.
            String flipping = getModel().getGraphicalFlip();
            if (flipping.startsWith("1")) {
                return new Integer("1");
            } else if (flipping.startsWith("0")) {
                return new Integer("0");
            } else {
                return null;
            }
        } catch (ExLisp e) {
            e.printStackTrace();
            return null;
        }
    }

    public Integer getflipV() {
        if (gm == null) {
            return null;
        }
        if (isDisposed()) {
            return null;
        }
        try {
            String flipping = getModel().getGraphicalFlip();
            if (flipping.endsWith("1")) {
                return new Integer("1");
            } else if (flipping.endsWith("0")) {
                return new Integer("0");
            } else {
                return null;
            }
        } catch (ExLisp e) {
            e.printStackTrace();
            return null;
        }
    }


    public Integer getRotation() {
        if (gm == null) {
            return null;
        }
        if (isDisposed()) {
            return null;
        }
        try {
            // The rotation string is parsed as an integer in degrees; an unparsable value or a
            // server error prints the trace and yields null, which the terminal placement treats
            // as no rotation.
            return new Integer(getModel().getGraphicalRotation());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        } catch (ExLisp e) {
            e.printStackTrace();
            return null;
        }
    }
}
