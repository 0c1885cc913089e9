/*
 * Keeps the editor's view of one link in step with its model: the link's terminal ports on module
 * nodes, the intermediate link nodes, and the edges joining them. The model sends a geometry
 * record (a net of numbered nodes and edges), and update() turns it into LinkNode and LinkEdge
 * objects, reusing the ones already shown and firing add/remove events on the graph model. Edits
 * made in the editor (adding or removing edges, nodes and ports) change the local lists and myNet,
 * then writeNet() rebuilds a net from the lists and stores it in the model. Port ids tie the two
 * views together: ports and idMap map them both ways, and most changes must update both maps plus
 * myNet. Model changes run inside graph-model transactions and, where events are fired, while
 * holding the graph model's lock.
 */
package org.velnevio.dcts.promot.vizedit.graph;

import CyneTor.ExLisp;
import CyneTor.ExMissingClass;
import CyneTor.Ident;
import CyneTor.LinkSlotProxy;
import CyneTor.LinkSlotProxyHelper;
import CyneTor.ModuleSlotProxy;
import CyneTor.TerminalSlotProxy;
import CyneTor.TerminalSlotProxyHelper;
import CyneTor.edge;
import CyneTor.linkGeomInfo;
import CyneTor.net;
import CyneTor.node;
import CyneTor.point;

import java.awt.Color;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.semantics.StructLibrary;
import org.velnevio.dcts.promot.util.D;
import org.velnevio.dcts.promot.util.DeferredUpdate;
import org.velnevio.dcts.promot.util.DeferredWorker;
import org.velnevio.dcts.promot.util.PromotVector;
import org.velnevio.dcts.promot.util.Terminatable;
import org.tigris.gef.graph.presentation.NetEdge;
import org.tigris.gef.graph.presentation.NetNode;
import org.tigris.gef.graph.presentation.NetPort;

public class LinkProxy implements Terminatable, DeferredWorker {
    /**
     * Set once the link is deleted; writeNet and doDeferredWork do nothing while it is true, so
     * nothing is written back to a deleted model.
     */
    protected boolean disposed = false;
    protected linkGeomInfo geomInfo = null;
    protected LinkSlotProxy model = null;
    /**
     * When true, disposeEdge deletes the whole link instead of one edge if the link has fewer than
     * three modules.
     */
    public boolean
        testPortCount = true;
    /**
     * Edge and node objects in the same order as myNet.edges and myNet.nodes; updateEdgePorts and
     * removeNetEdge use an index in edges as the index into myNet.edges.
     */
    protected PromotVector
        edges = new PromotVector()
        , nodes = new PromotVector();
    /**
     * Terminal ports use keys 0..n-1, which are their positions in geomInfo.modules. Link-node
     * ports use negative keys, counted down from -1.
     */
    protected Hashtable<Integer,NetPort>
        ports = new Hashtable<Integer,NetPort>(); // nodes + modules long

    // class assumes edges are unique betn two nodes;
    // also assessible by port id
    protected Hashtable<NetPort,Integer>
        idMap = null; // inverse mapping
    /**
     * Terminal id of the first terminal in the last geometry; null until update has seen at least
     * one terminal, and in that case canConnectTo accepts any port.
     */
    protected Integer leadTermId = null;

    protected ModuleGraphModel gm;
    protected net myNet;
    /**
     * Next id handed to a new link node, then decremented. update and makeDefaultNet reset it to
     * -1, or to one below the lowest node id found.
     */
    protected int freeNodeId = 65535; // counting down... collisions...?
    protected Integer identity = null;
    
    /**
     * geomInfo is still null here, so the first update call always applies aGeom.
     */
    public LinkProxy(ModuleGraphModel aGm, linkGeomInfo aGeom, Integer id)
            throws ExLisp
    {
        this.model = (LinkSlotProxy) Promot.getLocalIdent(id);
        this.gm = aGm;
        this.identity = id;
        update(aGeom);
    }

    public Integer getIdentity() { return identity; }

    protected NetPort getPort(Integer id) { return ports.get(id); }

    /**
     * Returns -1 both for a null port and for a port that is not in idMap.
     */
    protected int getPortId(NetPort port) {
        if (port == null)
            return -1;
        Integer id = idMap.get(port);
        if (id == null)
            return -1;
        return id.intValue();
    }

    /**
     * Hashtable.contains looks at the values, so this is true when the port is one of the mapped
     * ports, whatever its id.
     */
    public boolean connectsPort(NetPort port) {
        return ports.contains(port);
    }

    public ModuleGraphModel getGraphModel() { return gm; }
    
    public Color getColor() {
        return Promot.translateColor(geomInfo.color);
    }

    /**
     * Rebuilds idMap as the exact inverse of ports. Because ports are keyed by id, a port stored
     * under two ids keeps only the last one enumerated.
     */
    protected void buildIdMap() {
        Enumeration<Integer> mapIds = ports.keys();

        if (idMap == null)
            idMap = new Hashtable<NetPort, Integer>(ports.size() * 3 / 2);
        else
            idMap.clear();

        while (mapIds.hasMoreElements()) {
            Integer id = mapIds.nextElement();
            idMap.put(ports.get(id), id);
        }
    }

    protected boolean netEmpty(net aNet) {
        return (aNet.nodes.length == 0 && aNet.edges.length == 0);
    }

    /**
     * Applies newer model geometry. It rebuilds the terminal-port entries from the module/terminal
     * lists, then takes or repairs the net and checks it with netValid (falling back to a default
     * net). Otherwise it matches the net's nodes and edges against the existing objects, firing
     * events only for objects that are new or gone. Returns false only when the geometry is not
     * newer, judged by defTime.
     */
    public synchronized boolean update(linkGeomInfo aGeom)
        throws ExLisp
    {
        // Geometry with the same or an older defTime is ignored, so a repeated notification does
        // no work.
        if (geomInfo != null && geomInfo.defTime >= aGeom.defTime)
            return false; // no change
        geomInfo = aGeom;

        if (idMap == null)
            idMap = new Hashtable<NetPort, Integer>(geomInfo.modules.length);

        // terminals is sized from its own list but filled with the modules index, so the terminal
        // list must be at least as long as the module list.
        Integer[] modules = new Integer[geomInfo.modules.length]
            , terminals = new Integer[geomInfo.terminals.length];
        int j;
        for (j = 0; j < modules.length; j++) {

            modules[j] = new Integer(geomInfo.modules[j]);
            terminals[j] = new Integer(geomInfo.terminals[j]);

            ModuleNode node = gm.getModule(modules[j]);
            TerminalPort port = null;

            // A module missing from the graph model is re-fetched by its ident and added. If that
            // fails with ExMissingClass, an error box is shown and this terminal gets no port
            // entry.
            if (node == null || node.isInvalid()) {
                System.err.println("Invalid node encountered " + node + " "
                        + modules[j]);

                // POSSIBLE ERROR: module compiled since start of editing
                if (node == null) {
                    try {
                        node = gm
                                .addModule(
                                        (ModuleSlotProxy) Promot
                                                .reIdentify((Promot
                                                        .getIdent(geomInfo.modules[j]))),
                                        modules[j]);
                    } catch (ExMissingClass e) {
                        PromotUI.openErrorBox(e);
                    }
                }
                // XXX: probably should invalidate this link...?
            }

            if (node != null) {
                port = node.getPort(terminals[j]);
                // An invalid but non-null port is still stored under id j so that the positions
                // stay aligned. Only a null port leaves a gap.
                if (port == null || port.isInvalid()) {
                    System.err.println("Invalid port encountered " + port
                            + " " + terminals[j]);

                    // POSSIBLE ERROR: module compiled since start of editing
                    if (port != null) {
                        ports.put(new Integer(j), port);
                    }
                    // XXX: probably should invalidate this link...?

                } else {
                    ports.put(new Integer(j), port);
                }
            }
        }
        // A link with no terminals is deleted from the model and reported as changed.
        if (terminals.length == 0) {
            // link no longer attached.
            dispose();
            return true;
        }
        leadTermId = terminals[0];
        Integer key;
        // j now equals the module count. Terminal keys left over from a longer previous link are
        // removed from j upward until a key is missing. For example, going from 4 modules to 3
        // removes key 3 and stops at 4.
        while (ports.containsKey(key = new Integer(j))) {
            ports.remove(key);
            j++;
        }
        // hopefully clear them in increasing order

        // figure out if something went wrong.
        if (myNet != null && (netEmpty(geomInfo.thenet))) {
            if (myNet.nodes.length > 0 && (netEmpty(geomInfo.thenet))) {
                // valid - some unknown number of ports are in the way
                edge[] oldEdges = myNet.edges;
                myNet.edges = new edge[1];
                myNet.edges[0] = oldEdges[0];
                myNet.edges[0].start = 0;
                myNet.edges[0].end = 1;
                myNet.nodes = new node[0];
            }
        } else {
            myNet = geomInfo.thenet;
        }
        // protection against bad info....
        Hashtable<NetPort, Integer> oldIdMap = idMap;
        // A fresh idMap is filled later by buildIdMap. The previous map is kept in oldIdMap,
        // because the ids of removed nodes can only be found through it.
        idMap = new Hashtable<NetPort, Integer>(
            (int) ((ports.size() - 0 + myNet.nodes.length) * 1.5));
        // A net that does not fit the current module count (see netValid) is replaced by a default
        // net built from scratch.
        if (!netValid(myNet, geomInfo.modules.length)) {
            makeDefaultNet();
            buildIdMap();
            return true;
        }

        // install the net
        Vector<LinkNode> delNodes = nodes;
        nodes = new PromotVector(nodes.size());
        freeNodeId = -1;
        if (myNet.nodes != null) {
            for (int i = 0; i < myNet.nodes.length; i++) {
                LinkNode node;

                Integer ident = new Integer(myNet.nodes[i].id);
                // Keeps freeNodeId one below the lowest node id seen. For example, node ids -1 and
                // -2 leave it at -3, so the next added node cannot clash.
                if (freeNodeId >= myNet.nodes[i].id)
                    freeNodeId = myNet.nodes[i].id - 1;

                // An id already in ports belongs to a node shown before. Its LinkNode is reached
                // through the port's parent, so it is kept rather than recreated.
                if (ports.containsKey(ident)) {
                    // we're already managing this lnode
                    // XXX: have to search through the nodes to find which one
                    // it is
                    node = (LinkNode) ((ports.get(ident)).getParentNode());
                    delNodes.remove(node); // need to remove the proxy remove
                                            // the actual node
                } else { // insert a new node.
                    node = new LinkNode(this, Promot
                            .toPoint(myNet.nodes[i].location));
                    ports.put(ident, node.getPort());
                    gm.fireNodeAdded(node);
                }
                nodes.addElement(node);
            }

            // Copy of the current edges. Each slot whose edge is reused is set to null, so what
            // stays non-null afterwards is disposed.
            PromotVector delEdges = new PromotVector(edges);
            if (myNet.edges != null) {
                // Pairs each net edge with the existing edge at the same index. An edge is reused
                // only when both of its endpoint ports are the same objects; otherwise a new
                // LinkEdge is put in that slot.
                for (int i = myNet.edges.length - 1; i >= 0; i--) {
                    edge e = myNet.edges[i];
                    NetPort src = getPort(e.start);
                    NetPort dst = getPort(e.end);
                    LinkEdge oldEdge = null, edge;
                    if (edges.size() > i)
                        oldEdge = (LinkEdge) edges.elementAt(i);

                    if (oldEdge != null && oldEdge.getSourcePort() == src
                            && oldEdge.getDestPort() == dst) {
                        edge = oldEdge;
                        // update line, and flag this edge as pre-addressed
                        edge.setLine(Promot.toPoints(e.line));
                        delEdges.replace(oldEdge, null);
                    } else {
                        // XXX: Replace this edge: because it's either new or
                        // it's
                        // XXX: changed (src / dest ports changed)...
                        // XXX: WARNING: this whole net may change if compiling
                        // other links!
                        edge = new LinkEdge(gm, this, src, dst, Promot
                                .toPoints(e.line));
                        // Grows the backing storage before set(i, …), because the new net may have
                        // more edges than the old list.
                        edges.ensureCapacity(i + 2);
                        edges.set(i, edge);
                        gm.fireEdgeAdded(edge);
                    }
                }
            }

            // Disposes every old edge that no net edge reused. setDisposed comes first so that the
            // removal runs through the deferred path.
            for (int i = delEdges.size() - 1; i >= 0; i--) {
                LinkEdge edge = (LinkEdge) delEdges.elementAt(i);

                if (edge != null) { // because could have removed!
                    edge.setDisposed(true);
                    edge.dispose();
                    gm.fireEdgeRemoved(edge);
                }
            }

            for (int i = 0; i < delNodes.size(); i++) {
                LinkNode node = delNodes.elementAt(i);
                NetPort port = node.getPort();
                // The node's id is looked up in the old map, because idMap was replaced above and
                // does not know the removed nodes.
                Integer ident = oldIdMap.get(port);
                if (ident != null)
                    ports.remove(ident);
                if (port != null)
                    idMap.remove(node.getPort());
                gm.fireNodeRemoved(node);
            }
        }
        buildIdMap();
        return true;
    }

    /**
     * Joins every port that no edge touches to the first link node with a straight edge, then
     * renumbers the net and writes it to the model. At least one link node must exist.
     */
    protected void addDefaultEdges() {
        Hashtable<NetPort, Integer> freePorts = (Hashtable<NetPort, Integer>) (idMap
                .clone());
        Enumeration<LinkEdge> edgeEnum = getEdges();
        while (edgeEnum.hasMoreElements()) {
            LinkEdge e = edgeEnum.nextElement();
            NetPort src = e.getSourcePort();
            NetPort dst = e.getDestPort();
            if (src != null)
                freePorts.remove(src);
            if (dst != null)
                freePorts.remove(dst);
        }
        // The first node's own port is excluded, so no edge is created from that port to itself.
        NetPort endPort = ((LinkNode) nodes.elementAt(0)).getPort();
        freePorts.remove(endPort);

        Enumeration<Integer> toConnect = freePorts.elements();
        while (toConnect.hasMoreElements()) {
            NetPort port = ports.get(toConnect.nextElement());
            LinkEdge edge = new LinkEdge(gm, this, port, endPort,
                new Point[0]);
            edges.addElement(edge);
            gm.fireEdgeAdded(edge);
        }
        recomputeNet();
        writeNet();
    }

    /**
     * Resolves the lead terminal id through Promot into a terminal proxy; leadTermId must be set.
     */
    public TerminalSlotProxy getLeadTerm() {
        return (TerminalSlotProxy)
            Promot.reIdentify(TerminalSlotProxyHelper.narrow(Promot
                    .getIdent(leadTermId)));
    }

    public boolean canConnectTo(Object port) {
        try {
            if (leadTermId == null)
                return true;

            // An invalid internal terminal port is accepted without a check. A valid one is
            // accepted only if the lead terminal reports it as linkable. Any other kind of port is
            // refused with a beep.
            if (InternalTerminalPort.class.isInstance(port)
                && (((InternalTerminalPort) port).isInvalid()
                || getLeadTerm().isLinkableTo(
                     ((InternalTerminalPort) port).getModel())))
                return true;

            // can't connect to this port: not compatible
            System.err.println("cannot connect " + this + " to " + port);
            Toolkit.getDefaultToolkit().beep();
            return false;

        } catch (ExLisp e) {
            PromotUI.openErrorBoxAsync(e);
        }
        return false;
    }

    /**
     * Discards all current edges and nodes, firing remove events after they leave the lists, and
     * empties myNet. It then builds a direct edge for two modules, or a star around one new link
     * node for any other count.
     */
    protected void makeDefaultNet() {
        int i;
        // delete old edges and nodes, once they have left the lists
        PromotVector delEdges = edges, delNodes = nodes;
        edges = new PromotVector();
        nodes = new PromotVector();
        for (i = 0; i < delEdges.size(); i++)
            gm.fireEdgeRemoved(delEdges.elementAt(i));
        for (i = 0; i < delNodes.size(); i++)
            gm.fireNodeRemoved(delNodes.elementAt(i));
        myNet.edges = new edge[0];
        myNet.nodes = new node[0];
        freeNodeId = -1;

        if (geomInfo.modules.length == 2)
            make2PortNet();
        else
            makeSingleNodeNet();
    }

    /**
     * Joins terminal 0 to terminal 1 with no bends, in both the LinkEdge list and myNet; ports 0
     * and 1 must be present.
     */
    protected void make2PortNet() {
        LinkEdge e = new LinkEdge(gm, this, getPort(new Integer(0)),
                getPort(new Integer(1)), new Point[0]);
        myNet.edges = new edge[1];
        myNet.edges[0] = new edge();
        myNet.edges[0].start = 0;
        myNet.edges[0].end = 1;
        myNet.edges[0].line = new point[0];
        edges.add(e);
        gm.fireEdgeAdded(e);
    }

    /**
     * Chooses where a new link node goes. If any module is compound, the point is 5 pixels above
     * that module. Otherwise it is the integer average of the module positions: modules at
     * (10,20), (30,40) and (50,0) give (30,20). Every module must be in the graph model, and the
     * array must not be empty.
     */
    private Point calculateLNPosition(int[] modules) {        
      int x = 0;
      int y = 0;
      StructLibrary structLib = Promot.structLib;

      for(int i = 0; i < modules.length; i++) {          
      }

      for(int i = 0; i < modules.length; i++) {
        ModuleNode mn = gm.getModule(new Integer(modules[i]));

        if    (structLib.isCompound(mn.getModelClass())) {
          return new Point(mn.getX(), mn.getY() - 5);
        }

        x += mn.getX();
        y += mn.getY();
      }

      // Integer division truncates toward zero, so averages are rounded down for non-negative
      // coordinates.
      x /= modules.length;
      y /= modules.length;

      return new Point(x, y);
    }


    /**
     * Called from makeDefaultNet after freeNodeId is reset to -1, so the single node gets id -1.
     * With three modules the net edges are 0→-1, 1→-1 and 2→-1.
     */
    public void makeSingleNodeNet() {       
        LinkNode node = null;
        int[] modules = geomInfo.modules;

        node = new LinkNode(this, calculateLNPosition(modules));
        nodes.add(node);

        //add it to the model
        Integer portId = new Integer(freeNodeId--);
        ports.put(portId, node.getPort());
        idMap.put(node.getPort(), portId);

        node[] newNodes = new node[1];
        node aNode = new node();
        aNode.id = portId.intValue();
        aNode.location = Promot.topoint(node.getLocation());
        newNodes[0] = aNode;
        myNet.nodes = newNodes; // don't bother to synch to gm....

        gm.fireNodeAdded(node);

        NetPort nodePort = node.getPort();
        int numEdges = geomInfo.modules.length;

        myNet.edges = new edge[numEdges];

        for (int i = 0; i < numEdges; i++) {
            LinkEdge e = new LinkEdge(gm, this, getPort(new Integer(i)),
                    nodePort, new Point[0]);
            myNet.edges[i] = new edge();
            myNet.edges[i].start = i;
            myNet.edges[i].end = getPortId(nodePort);
            myNet.edges[i].line = new point[0];
            edges.add(e);
            gm.fireEdgeAdded(e);
        }

    }

    //XXX get the ordering right
    public void recomputeNet() {
        // Builds a new myNet from the lists. Node ids count down from 65535 starting at the last
        // node, and null slots are dropped from edges as they are found.
        myNet = new net();
        myNet.nodes = new node[nodes.size()];
        myNet.edges = new edge[edges.nonNullObjectCount()];
        
        int id = 65535;
        // Iterates backwards so that the last node gets 65535, the one before it 65534, and so on.
        for (int i = nodes.size()-1; i >= 0; i--) {
            node aNode = new node();
            aNode.id = id;
            LinkNode lNode = (LinkNode) nodes.elementAt(i);
            aNode.location = Promot.topoint(lNode.getLocation());
            myNet.nodes[i] = aNode;
            id--;
        }
        
        for (int i = 0; i < edges.size(); i++) {
            LinkEdge lEdge = (LinkEdge) edges.elementAt(i);
            
            // Removing the null entry shifts later edges down; i-- rechecks the same index. The
            // array was sized by the non-null count, so the indexes still fit.
            if (lEdge == null) {
                edges.remove(i--);
                continue;
            }
            
            edge aEdge = new edge();
            aEdge.start = getPortId(lEdge.getSourcePort());
            aEdge.end = getPortId(lEdge.getDestPort());
            aEdge.line = Promot.topoints(lEdge.getLine());
            myNet.edges[i] = aEdge;            
        }
    }
    
    /**
     * Places the node with calculateLNPosition and registers it through addNode, which also writes
     * the net to the model.
     */
    protected LinkNode createDefaultNode(int[] modules) {
        LinkNode node = new LinkNode(this,
                            calculateLNPosition(modules)); // location
        addNode(node);
        return node;
    }

    public Enumeration<LinkNode> getNodes() {
        return nodes.elements();
    }

    public Enumeration<LinkEdge> getEdges() {
        return edges.elements();
    }

    public int getEdgeIndex(Object edge) {
        return edges.indexOf(edge);
    }

    public LinkEdge getEdge(int index) {
        if (index >= edges.size() || index < 0) return null;
        return (LinkEdge)edges.elementAt(index);
    }

    public int getNodeIndex(Object node) {
        return nodes.indexOf(node);
    }

    public LinkNode getNode(int index) {
        if (index >= nodes.size() || index < 0) return null;
        return (LinkNode)nodes.elementAt(index);
    }

    /**
     * Collects the parent node of each internal terminal port, one per port, so a module with two
     * linked terminals appears twice.
     */
    public Enumeration<NetNode> getModules() {
        Vector<NetNode> moduleNodes = new Vector<NetNode>();
        Iterator<NetPort> portIt = ports.values().iterator();

        while (portIt.hasNext()) {
            NetPort p = portIt.next();
            if (InternalTerminalPort.class.isInstance(p)) {
                moduleNodes.add((NetNode) p.getParent());
            }
        }
        return moduleNodes.elements();
    }

    /**
     * Returns a snapshot, so later changes to ports do not affect an enumeration already handed
     * out.
     */
    public Enumeration<NetPort> getPorts() {
        return (new Vector<NetPort>(ports.values())).elements();
    }

    public String getDocumentation() {
        return geomInfo.documentation;
    }

    public String getName() {
        return geomInfo.name;
    }

    //This function is meant to be used as a helper function in addEdge
    protected synchronized void addPort(NetPort port)
        throws ExLisp
    {
        // Connects the port's module and terminal in the model inside a transaction, then
        // registers the port locally. The port must be an InternalTerminalPort on a ModuleNode.
        int trans = -1;
        try {
            trans = gm.startTransaction();
            TerminalSlotProxy term = ((InternalTerminalPort) port).getModel();
            ModuleSlotProxy mod = ((ModuleNode) port.getParentNode())
                    .getModel();
            getModel().addConn(mod, term);
            // ports.size() minus nodes.size() is the number of terminal ports, which is the next
            // free terminal id. For example, 3 terminals and 1 link node give id 3.
            Integer portId = new Integer(ports.size() - nodes.size());
            ports.put(portId, port);
            idMap.put(port, portId);
        } finally {
            gm.endTransaction(trans);
        }
    }

    /**
     * Adds a connection drawn in the editor. At most one endpoint is registered as a new port: the
     * source if it is unknown, otherwise the destination. The edge is then appended to the list
     * and to myNet, and the whole net is written.
     */
    public synchronized void addEdge(LinkEdge lEdge) throws ExLisp {
        if (!connectsPort(lEdge.getSourcePort())) {
            addPort(lEdge.getSourcePort());
        } else if (!connectsPort(lEdge.getDestPort())) {
            addPort(lEdge.getDestPort());
        }

        edges.addElement(lEdge);
        edge aEdge = new edge();
        aEdge.start = getPortId(lEdge.getSourcePort());
        aEdge.end = getPortId(lEdge.getDestPort());
        aEdge.line = Promot.topoints(lEdge.getLine());

        // Sized from the edge list, which already holds lEdge, so myNet.edges must have exactly
        // one entry fewer than edges.
        edge[] newEdges = new edge[edges.size()];
        System.arraycopy(myNet.edges, 0, newEdges, 0, myNet.edges.length);
        newEdges[myNet.edges.length] = aEdge;

        // don't change local view until we've successfully changed gm
        synchronized (gm) {
            // myNet is changed only while holding gm, the same lock under which events are fired
            // and the net is written.
            myNet.edges = newEdges;
            // change some views
            gm.fireEdgeAdded(lEdge);

            writeNet();
        }
    }

    public synchronized void updateEdgePorts(LinkEdge e) {
        // The position in edges is also the position in myNet; edges not in the list are ignored.
        int eIndex = edges.indexOf(e);
        if (eIndex == -1) return;
        
        myNet.edges[eIndex].start = getPortId(e.getSourcePort());        
        myNet.edges[eIndex].end = getPortId(e.getDestPort());
        writeNet();
    }

    public synchronized void addNode(LinkNode lNode) {

        nodes.addElement(lNode);

        //add it to the model
        Integer portId = new Integer(freeNodeId--);
        ports.put(portId, lNode.getPort());
        idMap.put(lNode.getPort(), portId);

        // myNet.nodes must already match nodes, minus the node just appended.
        node[] newNodes = new node[nodes.size()];
        System.arraycopy(this.myNet.nodes, 0, newNodes, 0,
            this.myNet.nodes.length);

        node aNode = new node();
        aNode.id = portId.intValue();
        aNode.location = Promot.topoint(lNode.getLocation());
        newNodes[nodes.size() - 1] = aNode;

        // don't change local view until we've successfully changed gm
        synchronized (gm) {
            myNet.nodes = newNodes;
            // change views.
            gm.fireNodeAdded(lNode);

            writeNet();
        }
    }

    /**
     * Deletes the link's model once, inside a graph-model transaction. The transaction is ended
     * even if the deletion fails.
     */
    public synchronized void dispose() throws ExLisp {
        if (!disposed) {
            int trans = -1;
            try {
                trans = gm.startTransaction();
                synchronized (gm) {
                    // Set before the model is deleted, so that writeNet calls made during or after
                    // the deletion return at once.
                    disposed = true;
                    getModel().delete();
                }
            } finally {
                gm.endTransaction(trans);
            }
        }
    }

    public boolean isDisposed() {
        return disposed;
    }

    /**
     * Removes the edge at the same index from both the edge list and myNet.edges, keeping them
     * aligned. The arrays must have equal length before the call.
     */
    protected void removeNetEdge(int edgeIndex) {
        edge[] newEdges = new edge[edges.size() - 1];

        edges.remove(edgeIndex);

        System.arraycopy(myNet.edges, 0, newEdges, 0, edgeIndex);
        System.arraycopy(myNet.edges, edgeIndex + 1, newEdges, edgeIndex,
            newEdges.length - edgeIndex);

        myNet.edges = newEdges;
    }

    /**
     * Removes one edge, disconnects its terminal from the link model and renumbers the remaining
     * terminal ids. ExLisp failures are shown in an error box, and the transaction is ended in
     * finally.
     */
    public void disposeEdge(LinkEdge aEdge) {
        int trans = -1;
        try {
            if (disposed || aEdge.isDisposed())
                return;

            //chk that we can actually remove this edge
            int edgeIndex = edges.indexOf(aEdge);
            if (edgeIndex == -1) {
                System.err.println("no edge to remove");
                return;
            }

            // check that we can keep at least two links
            if (testPortCount && geomInfo.modules.length < 3) {
                D.ebug("Link no longer viable");
                dispose();
                return;
            }

            synchronized (this) {
                trans = gm.startTransaction();
                //disconnect the edge from the edge views, queueing deletions.
                aEdge.setDisposed(true);

                // remove edge from the myNet structure
                removeNetEdge(edgeIndex);

                //find the terminal to disconnect from.
                TerminalPort port = null;
                // The source port is preferred. An edge between two link nodes has no terminal, so
                // only the net is written and the port maps are left unchanged.
                if (TerminalPort.class.isInstance(aEdge.getSourcePort())) {
                    port = (TerminalPort) (aEdge.getSourcePort());
                } else if (TerminalPort.class.isInstance(aEdge.getDestPort())) {
                    port = (TerminalPort) (aEdge.getDestPort());
                } else { // neither port is a terminal port
                    //should NOT HAPPEN
                    //send the updated net over to the model
                    synchronized(gm) { writeNet(); }
                    //release synchronization
                    gm.endTransaction(trans);
                    //canceling the edge dispose because unable to dispose.
                    return; 
                }

                TerminalSlotProxy tsp = port.getModel();
                ModuleSlotProxy msp = ((ModuleNode) port.getParentNode())
                        .getModel();
                
                // A terminal or module that cannot be resolved would make remConn fail, so the
                // edge stays out of the lists and nothing is sent to the model.
                if (msp == null || tsp == null) {
                    //terminal or module can't be found
                    //port disconnect will fail, so don't attempt
                    System.err.println("Cannot remove link to " + port);
                    //release lock and return withought doing anything.
                    gm.endTransaction(trans);
                    return;
                } 
                int pid = getPortId(port);
                // remove oldId and its port before the ids above it move down onto it.
                ports.remove(new Integer(pid));
                idMap.remove(port);
                // Ids are sorted ascending, so each id moves down into a slot that is already
                // free. For example, with ids -1, 0, 1, 2 and pid 1, id 2 becomes 1, and the
                // negative node id is left unchanged.
                PromotVector ids = new PromotVector(ports.keys());
                Collections.sort(ids);
                Iterator<Integer> pit = ids.iterator();
                while (pit.hasNext()) {
                    Integer id = pit.next();
                    NetPort p = ports.get(id);
                    if (id.intValue() > pid) {
                        // shift down any ids that shift behind when this
                        // kills the pid of the removed port
                        Integer newId = new Integer(id.intValue() - 1);
                        ports.remove(id);
                        ports.put(newId, p);
                        idMap.put(p, newId);
                    }
                }

                // writeNet rebuilds the net from the lists using the renumbered ids, so the model
                // gets consistent terminal indexes.
                synchronized (gm) {
                    getModel().remConn(msp, tsp);
                    // store the local version of myNet into the model.
                    writeNet();
                    // remove edge and possibly free created ports from views
                    gm.fireEdgeRemoved(aEdge);
                }

            } // end out of synch block
        } catch (ExLisp e) {
            PromotUI.openErrorBoxAsync(e);
            return;
        } finally {
            gm.endTransaction(trans);
        }
    }

    // the canvas should handle this deletion via events;
    // gm.fireNodeRemoved only triggers GEF functions.
    public synchronized void disposeNode(LinkNode aNode) {
        // Removes a link node, its edges, and its id, then closes the gap in node ids. If only one
        // node remains and there are more than two edges, the whole link is deleted instead.
        if (disposed)
            return;
        int nodeIndex = nodes.indexOf(aNode);
        if (nodeIndex == -1) {
            System.err.println("No node to remove");
            return;
        }

        int trans = -1;
        try {
            int i;
            trans = gm.startTransaction();
            // Deleting the node would leave the edges with no common point, so the link itself is
            // deleted.
            if (nodes.size() < 2 && edges.size() > 2) {
                // if no longer valid abandon edges and then link.
                try {
                    dispose();
                } catch (ExLisp el) {
                    PromotUI.openErrorBoxAsync(el);
                }
                // release synx lock
                gm.endTransaction(trans);
                return;
            }

            // remove connected edges
            // edges marked as disposed: deletions (visual) are queued up
            // Trying to dispose of the edge will have the side-effect of
            // trying to delete the edge view. (in ModuleGraphModel.removeEdge)
            // but this will be sidelined into the deferred delete queue
            NetPort port = aNode.getPort();
            
            // Copies the port's edge list first, because disposing an edge removes it from that
            // list.
            Vector<NetEdge> portEdges = new Vector<NetEdge>(port.getEdges());
            for (i = 0; i < portEdges.size(); i++) {
            	//disconnect the edge (removes it from both its connected ports and the canvas)
                portEdges.elementAt(i).dispose();
            }
            //This is the destination port id of the edges connected to the dying node
            int nodeId = getPortId(aNode.getPort());
            // The removed node's slot is cut out of myNet.nodes; node order must match the nodes
            // list.
            node[] newNodes = new node[nodes.size() - 1];
            idMap.remove(aNode.getPort());
            nodes.remove(nodeIndex);
            ports.remove(new Integer(nodeId));
            System.arraycopy(this.myNet.nodes, 0, newNodes, 0, nodeIndex);
            System.arraycopy(this.myNet.nodes, nodeIndex + 1, newNodes,
                nodeIndex, newNodes.length - nodeIndex);

            // shift OTHER nodes if needed
            for (i = nodeIndex; i < nodes.size(); i++) {
                // Each later node takes the id just freed, and the next one takes that node's old
                // id. For example, with ids -1, -2, -3, removing -1 renumbers -2 to -1 and -3 to
                // -2, and sets freeNodeId to -3.
                LinkNode node = (LinkNode) nodes.elementAt(i);
                int oldId = getPortId(node.getPort());
                ports.remove(new Integer(oldId));
                Integer newId = new Integer(nodeId);
                ports.put(newId, node.getPort());
                idMap.put(node.getPort(), newId);

                //don't disconnect the port
                Vector<NetEdge> connEdges = node.getPort().getEdges();
                int cEdgeIndex;
                for (int j = 0; j < connEdges.size(); j++) {
                    LinkEdge cEdge = (LinkEdge) connEdges.elementAt(j);
                    cEdgeIndex = edges.indexOf(cEdge);
                    // Edge endpoints in myNet are updated to match, found through the edges on the
                    // node's port.
                    if (this.myNet.edges[cEdgeIndex].start == oldId) {
                        this.myNet.edges[cEdgeIndex].start = nodeId;
                    }
                    if (this.myNet.edges[cEdgeIndex].end == oldId) {
                        this.myNet.edges[cEdgeIndex].end = nodeId;
                    }
                }
                nodeId--;

                freeNodeId = nodeId;
            }
            myNet.nodes = newNodes;
            // Events and the model write happen under the gm lock. writeNet rebuilds from the
            // lists, so the renumbered ids are what the model receives.
            synchronized (gm) {
                // prevent fireNodeRemoved from doing the work that we're
                // doing
                gm.fireNodeRemoved(aNode);
                writeNet();
            }

        } finally {
            gm.endTransaction(trans);
        }
    }

    /**
     * Resolves the model lazily from identity when the constructor lookup gave null.
     */
    public LinkSlotProxy getModel() {
        if (model == null) {
            model = (LinkSlotProxy) Promot.reIdentify(LinkSlotProxyHelper
                    .narrow(Promot.getIdent(identity)));
        }
        return this.model;
    }

    public boolean isDirect() {
        return geomInfo.direct;
    }

    public void setDisposed(boolean aValue) {
        disposed = aValue;
    }

    /**
     * Builds a net from the current lists, using the ids in idMap; ports missing from it come out
     * as -1.
     */
    protected synchronized net buildNet() {
        net myNet = new net();
        myNet.edges = new edge[edges.size()];
        myNet.nodes = new node[nodes.size()];
        for (int i = 0; i < nodes.size(); i++) {
            LinkNode n = (LinkNode) nodes.elementAt(i);
            myNet.nodes[i] = new node();
            myNet.nodes[i].id = getPortId(n.getPort());
            myNet.nodes[i].location = Promot.topoint(n.getLocation());
        }
        for (int i = 0; i < edges.size(); i++) {
            LinkEdge e = (LinkEdge) edges.elementAt(i);
            myNet.edges[i] = new edge();
            myNet.edges[i].start = getPortId(e.getSourcePort());
            myNet.edges[i].end = getPortId(e.getDestPort());
            myNet.edges[i].line = Promot.topoints(e.getLine());
        }
        return myNet;
    }

    // XXX: cant have the synch be outside of the net update
    // XXX: probably cant have _anything_ outside of the initial synch
    protected void writeNet() {
        // Skipped once disposed, because the model may already be deleted.
        if (disposed) {
            return;
        }
        try {
            net theNet = buildNet();
            synchronized (gm) {
                getModel().setNet(theNet);
            }
        } catch (ExLisp e) {
            PromotUI.openErrorBox(e);
        }
    }

    /**
     * Queues this link with the graph model; doDeferredWork then writes the net later.
     */
    protected void asyncWriteNet() {
        gm.scheduleUpdate(new DeferredUpdate(this));
    }

    // implement doDeferredWork for DeferredWorker
    @Override
    public void doDeferredWork() {
        // The link may have been deleted between scheduling and running, so the check is repeated
        // here.
        if (!disposed)
            writeNet();
    }

    /**
     * Implements terminate for Terminatable; releases the local ident.
     */
    @Override
    public void terminate() {
        // Releases the local ident if one is still registered for this link.
        Ident model = Promot.getLocalIdent(getIdentity());
        if (model != null)
            model._release();
    }

    /**
     * Checks that a net fits a link with modCount terminals. Two terminals need an edge and may
     * not use more than one unless there are link nodes. More than two terminals need at least one
     * edge each.
     */
    public boolean netValid(net theNet, int modCount) {
        if (modCount == 2 && theNet.nodes.length == 0 && theNet.edges.length > 1) {
            System.err.println("too many edges");
            return false;
        }
        if ((modCount == 2 && theNet.edges.length < 1)
            || (modCount > 2 && theNet.edges.length < modCount))
            return false;

        // Non-negative endpoints must be terminal ids below modCount, and negative ones must be
        // node ids whose size is at most the node count. For example, with 3 modules and 1 node,
        // only 0, 1, 2 and -1 are accepted. Self-loops are rejected.
        for (int i = 0; i < theNet.edges.length; i++) {
            edge e = theNet.edges[i];

            // might occure during a change in module numbers
            if ((e.start >= 0 && e.start >= modCount)
                || (e.start < 0 && -e.start > theNet.nodes.length)
                || (e.end >= 0 && e.end >= modCount)
                || (e.end < 0 && (-e.end) > (theNet.nodes.length))
                || (e.start == e.end)) {
                System.err.println("invalid edge in net of " + geomInfo.name
                    + " " + e.start + " " + e.end);
                return false;
            }
        }

        return true;
    }
}
