/*
 * Runs consistency checks on a module graph on a background thread and shows their results as
 * outline rectangles over the affected nodes. Graph listener callbacks and checkModule turn model
 * changes into Checker objects on toCheckQueue, and a thread named "Checker" drains that queue.
 * For each Checker the thread first waits while the model is loading or in a transaction, then
 * removes the earlier marks with the same cause, runs the check, and hands each result to
 * markNode. markNode keeps one NodeMarker per node in markReminder. A marker collects results by
 * cause, builds the node's tooltip from them, and disposes itself once its last cause is gone.
 * markNode, unmark and NodeMarker.dispose synchronize on the controller, so the checker thread and
 * the editor thread never change markReminder at the same time.
 */
package org.velnevio.dcts.promot.vizedit.checker;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.semantics.StructLibrary;
import org.velnevio.dcts.promot.util.PromotVector;
import org.velnevio.dcts.promot.util.Queue;
import org.velnevio.dcts.promot.vizedit.EditorStatusBar;
import org.velnevio.dcts.promot.vizedit.ModuleConstructionArea;
import org.velnevio.dcts.promot.vizedit.graph.LinkEdge;
import org.velnevio.dcts.promot.vizedit.graph.LinkProxy;
import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;
import org.velnevio.dcts.promot.vizedit.graph.ModuleNode;
import org.velnevio.dcts.promot.vizedit.graph.SlotNode;
import org.velnevio.dcts.promot.vizedit.presentation.FigSlotNode;
import org.tigris.gef.base.Layer;
import org.tigris.gef.base.LayerPerspective;
import org.tigris.gef.graph.GraphEvent;
import org.tigris.gef.graph.GraphListener;
import org.tigris.gef.graph.presentation.NetEdge;
import org.tigris.gef.graph.presentation.NetNode;
import org.tigris.gef.graph.presentation.NetPort;
import org.tigris.gef.presentation.Fig;
import org.tigris.gef.presentation.FigRect;

/**
 * the class that handles when to check what and the connection to and the marking of the checkers
 * */
public class ModuleGraphCheckController implements GraphListener {

    /**
     * is true if the module graph will be checked
     * */
    protected boolean                      _checkGraph = false;

    /**
     * the associated ModuleConstrcutionArea
     * */
    protected ModuleConstructionArea       mca;

    /**
     * the StructLibrary on which the checks are performed upon
     * */
    protected StructLibrary                structLib;
    /**
     * The checker thread
     * */
    protected Thread                       checker     = null;

    /**
     * A map of the node checker figures
     * */
    protected HashMap<NetNode, FigRect>    markReminder;
    /**
     * Thequeue of the checkers, filled by model changes, to be processed by the checker thread
     * */
    protected Queue                        toCheckQueue;

    /**statistics for debugging**/
    protected double                       seconds     = 0.0;
    /**
     * Running totals filled by the checker thread: seconds adds up the time spent in
     * check-and-mark steps, and calls counts those steps.
     */
    protected long                         calls       = 0;
    protected long                         lastOut     = 0;


    /**
     * For debug purposes
     * */
    protected void maybeOutputStats(boolean force) {
        // Unless forced, returns when the last stamp is at most 1000 ms old; otherwise it only
        // records the current time in lastOut.
        if (!force && System.currentTimeMillis() - lastOut <= 1000)
            return;
        lastOut = System.currentTimeMillis();
    }

    /**
     * waiting time in ms of the checker thread while the module graph is busy
     * */
    protected static final int DELAY = 1200;

    /**
     * constructor that sets the ModuleConstructionArea and creates the queue and marker maps
     * */
    public ModuleGraphCheckController(ModuleConstructionArea constructionArea) {
        // The library is taken once here and again each time checking is switched on, so checks
        // use the library that was current at that moment.
        mca = constructionArea;
        this.structLib = Promot.structLib;
        markReminder = new HashMap<NetNode, FigRect>();
        toCheckQueue = new Queue();
        ModuleGraphModel mgm = (ModuleGraphModel) (mca.getGraphModel());
        // Without a graph model the controller never hears of graph changes, and only checkModule
        // fills the queue.
        if (mgm != null)
            mgm.addGraphEventListener(this);

        // The checker thread loops until an InterruptedException ends it, which dispose triggers,
        // or until fetch returns null.
        checker = new Thread("Checker") {
            @Override
            public void run() {
                try {
                    while (true) {

                        // The status bar is looked up on every pass because the construction area
                        // may have no editor yet, in which case no state is shown.
                        EditorStatusBar sb = null;
                        if (mca.getEditor() != null)
                            sb = mca.getEditor().getStatusBar();
                        if (!toCheckQueue.elementsAvailable()) {
                            // READY is shown only when the queue is empty before fetching and the
                            // "ModuleGraphChecker.enable" setting, which defaults to true, is on.
                            if (sb != null && (Boolean) PromotUI.getDefault("ModuleGraphChecker.enable", new Boolean(true)))
                                sb.setStateChecker("READY");
                            maybeOutputStats(true);
                        }
                        Object cur = toCheckQueue.fetch();
                        if (cur != null && sb != null)
                            sb.setStateChecker("CHECKING");
                        // Delay check when system is busy
                        ModuleGraphModel model = (ModuleGraphModel) (mca.getGraphModel());
                        // Checks are put off in DELAY steps while the model is loading,
                        // propagating a load or inside a transaction, so they never see a
                        // half-built graph; an interrupt during the sleep ends the thread.
                        while (model != null && (model.isLoading() || model.loadingPropagate || model.inTransaction())) {
                            Thread.sleep(DELAY);// ms
                        }
                        long start = System.nanoTime();
                        // A null entry ends the thread; this test comes after the wait, so the
                        // thread may still sleep before it returns.
                        if (cur == null)
                            return;
                        // Marks from the previous run of the same cause are removed first, so
                        // re-checking a node drops its stale results before the new ones are
                        // added. Markers left with no cause dispose themselves during this step.
                        unmark(((Checker) cur).getCause());
                        Set<CheckResult> results = ((Checker) cur).check();
                        // Each result is marked through markNode, which drops them if checking was
                        // switched off while the check ran.
                        if (!results.isEmpty()) {
                            Iterator<CheckResult> resIt = results.iterator();
                            while (resIt.hasNext())
                                // mark results
                                markNode(resIt.next());
                        }
                        long runtime = (System.nanoTime() - start);
                        // runtime is in nanoseconds; for example 2,500,000 ns adds 0.0025 to
                        // seconds.
                        seconds += runtime / 1000000000.0;
                        calls += 1;
                        maybeOutputStats(false);
                    }
                }
                catch (InterruptedException e) {
                }
            }
        };
        // The thread starts as soon as the controller exists; it only does work once something has
        // been queued.
        checker.start();
    }


    /**
     * method to stop the thread of the checker
     * */
    public void dispose() {
        // The interrupt reaches the thread in Thread.sleep or at its next sleep, where the
        // InterruptedException leaves the loop.
        if (checker != null && checker.isAlive())
            checker.interrupt();
    }


    /**
     * does nothing besides testing whether the checker thread is running
     * */
    protected synchronized void scheduleCheck() {
        if (checker != null && checker.isAlive())
            return;
    }


    /**
     * clears the layer containing all Figs placed on the ModuleConstructionArea
     * */
    protected synchronized void clearCritique() {
        // Iterates over a clone because disposing a NodeMarker removes it from the layer's
        // contents, which would upset an iterator over the live Vector.
        Iterator<Fig> figs = ((Vector<Fig>) mca.getCritiqueLay().getContents().clone()).iterator();
        while (figs.hasNext()) {
            Fig fig = figs.next();
            fig.dispose();
        }
        mca.getCritiqueLay().refreshEditors();
    }


    /**
     * does the checks on the complete module graph, clears the critique graph and schedules checks on all ModuleNode's and
     * LinkEdge's
     * */
    public void checkModule() {

        // The critique layer is cleared even when checking is off, so calling this while disabled
        // still removes all marks.
        clearCritique();

        if (!_checkGraph)
            return;

        // Nodes and edges come from the active layer's graph model, which needs an editor to be
        // present.
        LayerPerspective lp = (LayerPerspective) (mca.getEditor().getLayerManager().getActiveLayer());
        Enumeration<Object> ne = lp.getGraphModel().getNodes().elements();
        while (ne.hasMoreElements()) {
            Object curNode = ne.nextElement();
            if (!(curNode instanceof ModuleNode))
                continue;
            // Only ModuleNodes are checked, and those flagged as ignored in export are skipped,
            // matching markNode, which never marks them.
            if (((ModuleNode) curNode).getIsIgnoredInExport())
                continue;
            CheckerNode check = new CheckerNode((NetNode) curNode);
            // A checker is skipped if the queue already reports containing one, so repeated calls
            // do not pile up duplicate checks.
            if (!toCheckQueue.contains(check))
                toCheckQueue.enQueue(check);
        }
        // Node checks need no structure library, but link structure checks are only queued when
        // one is present.
        if (!structLib.isPresent())
            return;

        Enumeration<NetEdge> edges = lp.getGraphModel().getEdges().elements();
        while (edges.hasMoreElements()) {
            NetEdge curEdge = edges.nextElement();
            // Only LinkEdges carry a LinkProxy, and the link check works on that proxy, not on the
            // edge.
            if (LinkEdge.class.isInstance(curEdge)) {
                LinkProxy curProxy = ((LinkEdge) curEdge).getModel();
                CheckerLinkStruct check = new CheckerLinkStruct(curProxy);
                if (!toCheckQueue.contains(check))
                    toCheckQueue.enQueue(check);
            }
        }
    }


    /**
     * The Fig class to mark nodes on the ConstructionFrame
     * */
    protected class NodeMarker extends FigRect {

        private static final long                  serialVersionUID = -8560587613956223497L;

        /**
         * map between causes and the CheckerResult's created by the causes
         * */
        protected HashMap<Object, Set<CheckResult>> causeReminder;
        /**
         * The node figure this marker covers and follows; it also receives the tooltip the marker
         * builds.
         */
        FigSlotNode                                node             = null;


        /**
         * Contructor that creates the figure and registers to the corresponding FigSlotNode
         * */
        public NodeMarker(FigSlotNode node) {
            // The marker starts with the node figure's exact bounds and keeps them in step through
            // propertyChange.
            super(node.getX(), node.getY(), node.getWidth(), node.getHeight());
            causeReminder = new HashMap<Object, Set<CheckResult>>();
            this.node = node;
            // Listening to the node figure lets the marker track moves and resizes, and remove
            // itself when the figure leaves its layer.
            node.addPropertyChangeListener(this);
            // Unfilled, so only the outline is drawn in the color of the most urgent result and
            // the node stays visible.
            setFilled(false);
            updateToolTipAndColor();
        }


        /**
         * removes the alarm Figure from the CritiqueLay
         * */
        @Override
        public void dispose() {
            // The listener is removed first; after that, a marker that is not on any layer returns
            // without changing the tooltip or markReminder.
            node.removePropertyChangeListener(this);
            Layer lay = getLayer();
            if (lay == null)
                return;
            lay.remove(this);
            endTrans();
            setLayer(null);
            // After the marker is removed, an ignored node keeps its export warning as its
            // tooltip. A node fig being deleted has no owner any more.
            if (node.getOwner() != null && ((SlotNode) node.getOwner()).getIsIgnoredInExport()) {
                // Once the marker is gone, an ignored node keeps a red export warning instead of
                // the check results.
                node.setToolTipString(
                        "<p style=background-color:red> this node will be ignored in the export to CellNetAnalyzer </p>");
            }
            else {
                node.setToolTipString(null);
            }
            synchronized (ModuleGraphCheckController.this) {
                // Removes by value because markReminder is keyed by node; locking the controller
                // keeps this in step with markNode and unmark on the other thread.
                markReminder.values().remove(this);
            }
        }


        /**
         * used to react if the node changes
         * */
        @Override
        public void propertyChange(PropertyChangeEvent e) {
            // A "bounds" change moves and resizes the marker inside a transaction, so editors
            // repaint it in its new place.
            if (e.getPropertyName().equals("bounds")) {
                startTrans();
                setBounds(((Fig) e.getSource()).getBounds());
                endTrans();
            }
            else if (e.getPropertyName().equals("layer") && e.getNewValue() == null) {
                // A null new "layer" means the node figure was taken off its layer, so the marker
                // goes with it.
                dispose();
            }
        }


        /**
         * adds a cause which produces a new CheckResult
         * */
        protected void addCause(Object cause, CheckResult res) {
            // Results are grouped by cause, so several results from one checker share an entry and
            // can be removed together later.
            if (!causeReminder.containsKey(cause)) {

                Set<CheckResult> resSet = new HashSet<CheckResult>();
                resSet.add(res);
                causeReminder.put(cause, resSet);
            }
            else {
                // Removing the set and putting it back has the same effect as adding to the stored
                // set in place.
                Set<CheckResult> resSet = causeReminder.remove(cause);
                resSet.add(res);
                causeReminder.put(cause, resSet);
            }
            updateToolTipAndColor();

        }


        /**
         * removes a cause or a node checker produces a delete request forwarded to the marking node
         * */
        protected void removeCause(Object cause) {

            // Unknown causes are ignored; unmark calls this on every marker, and most markers do
            // not hold the cause.
            if (causeReminder.containsKey(cause)) {
                causeReminder.remove(cause);
                updateToolTipAndColor();
                // A marker with no causes left disposes itself, which also takes it out of
                // markReminder and resets the node's tooltip.
                if (causeReminder.isEmpty())
                    dispose();
            }

            else
                return;

        }


        /**
         * to update the tool tip which explains the highlighted state and the color
         * */
        protected void updateToolTipAndColor() {
            if (!causeReminder.isEmpty()) {
                ArrayList<CheckResult> resultList = new ArrayList<CheckResult>();
                // Results are collected into prioritySort in ascending priority from 1 to 8; for
                // example priorities 3, 1, 3 give the order 1, 3, 3. Results with other priorities
                // do not appear in the tooltip.
                ArrayList<CheckResult> prioritySort = new ArrayList<CheckResult>();
                Iterator<Object> keys = causeReminder.keySet().iterator();
                while (keys.hasNext()) {
                    Object cause = keys.next();
                    Iterator<CheckResult> resSet = causeReminder.get(cause).iterator();
                    while (resSet.hasNext())
                        resultList.add(resSet.next());

                }
                // get the highest Priority
                for (int i = 1; i < 9; i++) {
                    for (CheckResult res : resultList) {
                        if (res.getPriority() == i)
                            prioritySort.add(res);

                    }
                }
                StringBuffer checkRes = new StringBuffer();
                for (CheckResult curRes : prioritySort) {
                    String category = null;
                    Color col = curRes.getColor();
                    // Colors are compared by identity against the CheckResult constants, and the
                    // matching constant picks the category label shown before each result.
                    if (col == CheckResult.COLOR_ERROR_1)
                        category = "Error (open Port):";
                    else if (col == CheckResult.COLOR_ERROR_2)
                        category = "Error (missing value):";
                    else if (col == CheckResult.COLOR_ERROR_3)
                        category = "Error (link fault):";
                    else if (col == CheckResult.COLOR_ERROR_4)
                        category = "Error (terminalLink fault):";
                    else if (col == CheckResult.COLOR_WARNING_1)
                        category = "Warning (boundary):";
                    else if (col == CheckResult.COLOR_WARNING_2)
                        category = "Warning (outdated class):";
                    else if (col == CheckResult.COLOR_WARNING_3)
                        category = "Warning (LinkNodes):";

                    // Each result becomes one paragraph whose background is the result's color, so
                    // the tooltip lists results in the same order as prioritySort.
                    checkRes.append(
                            "<p style= 'background-color:rgb(" + curRes.getColor().getRed() + "," + curRes.getColor().getGreen() + ","
                                    + curRes.getColor().getBlue() + "); color:black'>" + category + "->" + curRes.getLabel().toString() + " </p> ");
                }

                // The first entry has the lowest priority number, so its color becomes the outline
                // color; for priorities 1, 3, 3 the priority-1 result's color is used.
                this.setLineColor(prioritySort.get(0).getColor());
                node.setToolTipString(checkRes.toString());
            }
            else {
                node.setToolTipString(null);
            }
            // Repaints the critique layer in every case, so a cleared tooltip or a new color shows
            // at once.
            mca.getCritiqueLay().refreshEditors();
        }


        /**
         * @return causeReminder map cause/set of checker results
         * */
        public HashMap<Object, Set<CheckResult>> getCauseReminder() {
            return causeReminder;
        }

    }


    /**
     * a method that is called by Checker instances to mark a checked node
     * */
    public synchronized void markNode(CheckResult result) {
        // Checker results arriving after checking was switched off are not marked; other callers
        // (such as marking singularities) mark whether checking is on or not.
        if (!_checkGraph && Thread.currentThread() == checker)
            return;
        // Only nodes that have a presentation in the active layer can be marked; if there is none,
        // the result is dropped.
        FigSlotNode fig = (FigSlotNode) (mca.getEditor().getLayerManager().getActiveLayer().presentationFor(result.getNode()));
        if (fig == null)
            return;
        // Sanity check
        if (result.getNode() instanceof ModuleNode && !((ModuleNode) result.getNode()).isDisposed()) {
            // Ignored module nodes are never marked, unless they are already disposed.
            if (((ModuleNode) result.getNode()).getIsIgnoredInExport())
                return;
        }
        // There is at most one marker per node; a later result for the same node only adds a cause
        // to it and repaints.
        if (markReminder.containsKey(result.getNode())) {
            ((NodeMarker) markReminder.get(result.getNode())).addCause(result.getCause(), result);
            mca.getCritiqueLay().refreshEditors();
        }
        else {
            // A new marker is placed on the layer named "Critique Layer", which is the layer
            // clearCritique empties and that markers refresh.
            FigRect mark = new NodeMarker(fig);
            ((NodeMarker) mark).addCause(result.getCause(), result);
            ((mca.getEditor().getLayerManager().findLayerNamed("Critique Layer"))).add(mark);
            // Recording the marker lets later results reuse it and lets unmark find it.
            markReminder.put(result.getNode(), mark);
        }
    }


    /**
     * inits the unmarking process on each NodeMarker
     * */
    protected synchronized void unmark(Object cause) {
        // Iterates over a copy of the markers because removeCause can dispose a marker, which
        // removes it from markReminder during the loop.
        Iterator<FigRect> markerIt = new Vector<FigRect>(markReminder.values()).iterator();
        while (markerIt.hasNext()) {
            ((NodeMarker) markerIt.next()).removeCause(cause);
        }
    }


    /**
     * activates or deaktivates the checker, dependent on the boolean param
     * */
    public void setChecking(boolean checking) {
        // The flag is set before checkModule runs, because checkModule returns early while it is
        // false.
        _checkGraph = checking;
        if (checking) {
            // Picks up the current global structure library before queueing, since checkModule and
            // the listeners test it for link checks.
            this.structLib = Promot.structLib;
            checkModule();
        }
        else {
            EditorStatusBar sb = null;
            if (mca.getEditor() != null)
                sb = mca.getEditor().getStatusBar();
            if (sb != null)
                sb.setStateChecker("OFF");
            // Clearing the marks and the queue means nothing already scheduled runs after checking
            // is switched off.
            clearCritique();
            toCheckQueue.clear();
        }
    }


    /**
     * @return true if the checker will be invoked
     * */
    public boolean getChecking() {
        return _checkGraph;
    }


    /**
     * @return NodeMarker map
     * */
    public HashMap<NetNode, FigRect> getMarkReminder() {
        return markReminder;
    }


    /**
     * @return the CauseMap of a NodeMarker
     * */
    public HashMap<Object, Set<CheckResult>> getCauseReminderFromNodeMarker(NetNode node) {
        // Expects the node to have a marker in markReminder; markers appear only after a result
        // for that node has been marked.
        return ((NodeMarker) markReminder.get(node)).getCauseReminder();
    }


    /**
     * enqueues the CheckerLink and CheckerNode when an edge is added to the ModuleConstruction area
     * */
    @Override
    public void edgeAdded(GraphEvent e) {
        if (!_checkGraph)
            return;
        Object edge = e.getArg();
        if (!NetEdge.class.isInstance(edge))
            return;
        // Collects the module at each end of the new edge, so both ends are checked again.
        NetPort p = ((NetEdge) edge).getSourcePort();
        Vector<NetNode> nodes = new Vector<NetNode>(2);
        NetNode n = null;
        if (p != null)
            n = p.getParentNode();
        if (n != null)
            nodes.add(n);
        p = ((NetEdge) edge).getDestPort();
        if (p != null)
            n = p.getParentNode();
        if (n != null)
            nodes.add(n);
        Enumeration<NetNode> linkedModules = nodes.elements();
        while (linkedModules.hasMoreElements()) {
            NetNode curNode = linkedModules.nextElement();
            // Only ModuleNodes that are not ignored in export get a node check.
            if (!(curNode instanceof ModuleNode))
                continue;
            if (((ModuleNode) curNode).getIsIgnoredInExport())
                continue;
            CheckerNode check = new CheckerNode(curNode);
            if (!toCheckQueue.contains(check))
                toCheckQueue.enQueue(check);
        }
        // The link structure check for the edge itself needs a structure library, like the
        // node-to-link checks in checkModule.
        if (!structLib.isPresent())
            return;
        if (LinkEdge.class.isInstance(edge)) {
            LinkProxy linkProxy = ((LinkEdge) edge).getModel();
            CheckerLinkStruct check = new CheckerLinkStruct(linkProxy);
            if (!toCheckQueue.contains(check))
                toCheckQueue.enQueue(check);
        }
    }


    /**
     * nothing to do here
     * */
    @Override
    public void graphChanged(GraphEvent e) {
    }


    /**
     * enqueues the CheckerNode and CheckerLink to check if an edge is removed from the ModuleConstruction area
     * */
    @Override
    public void edgeRemoved(GraphEvent e) {
        if (!_checkGraph)
            return;
        Object edge = e.getArg();
        if (!NetEdge.class.isInstance(edge))
            return;
        NetPort p = ((NetEdge) edge).getSourcePort();
        PromotVector nodes = new PromotVector();
        NetNode n = null;
        if (p != null)
            n = p.getParentNode();
        if (n != null)
            nodes.add(n);
        p = ((NetEdge) edge).getDestPort();
        if (p != null)
            n = p.getParentNode();
        if (n != null)
            nodes.add(n);
        Enumeration<NetNode> linkedModules = nodes.elements();
        while (linkedModules.hasMoreElements()) {
            NetNode curNode = linkedModules.nextElement();
            if (!(curNode instanceof ModuleNode))
                continue;
            // After a removal an end node may already be disposed, and such nodes get no check.
            if (((ModuleNode) curNode).isDisposed())
                continue;
            if (((ModuleNode) curNode).getIsIgnoredInExport())
                continue;
            CheckerNode check = new CheckerNode(curNode);
            if (!toCheckQueue.contains(check))
                toCheckQueue.enQueue(check);
        }
        if (!structLib.isPresent())
            return;
        if (LinkEdge.class.isInstance(edge)) {
            LinkProxy linkProxy = ((LinkEdge) edge).getModel();
            CheckerLinkStruct check = new CheckerLinkStruct(linkProxy);
            if (!toCheckQueue.contains(check))
                toCheckQueue.enQueue(check);
        }
    }


    /**
     * enqueues the CheckerNode if a node is added to the ModuleConstruction area
     * */
    @Override
    public void nodeAdded(GraphEvent e) {
        if (!_checkGraph)
            return;
        Object node = e.getArg();
        if (!(node instanceof ModuleNode))
            return;

        // The new node is queued before the library test, so node checks run even without a
        // structure library.
        CheckerNode check = new CheckerNode((NetNode) node);
        if (!toCheckQueue.contains(check))
            toCheckQueue.enQueue(check);
        if (!structLib.isPresent())
            return;
        // For each port, only the first attached edge is looked at, and only when it is a LinkEdge
        // is its link checked.
        Enumeration<NetPort> pe = ((NetNode) node).getPorts().elements();
        while (pe.hasMoreElements()) {
            NetPort curPort = pe.nextElement();
            if (curPort.getEdges().isEmpty())
                continue;
            NetEdge edge = curPort.getEdges().firstElement();
            if (LinkEdge.class.isInstance(edge)) {
                LinkProxy curProxy = ((LinkEdge) edge).getModel();
                CheckerLinkStruct check2 = new CheckerLinkStruct(curProxy);
                if (!toCheckQueue.contains(check2))
                    toCheckQueue.enQueue(check2);
            }
        }
    }


    /**
     * enqueues the CheckerLink if a node is removed
     * */
    @Override
    public void nodeRemoved(GraphEvent e) {
        if (!_checkGraph)
            return;
        // No node check is queued for a removed node; only the links on its ports are checked
        // again, and only when a structure library is present.
        if (!structLib.isPresent())
            return;
        // The event argument is cast straight to NetNode.
        NetNode node = (NetNode) e.getArg();
        Vector<NetPort> ports = node.getPorts();
        Enumeration<NetPort> pe = ports.elements();
        while (pe.hasMoreElements()) {
            NetPort curPort = pe.nextElement();
            if (curPort.getEdges().isEmpty())
                continue;
            // As in nodeAdded, only the first edge on each port is looked at, and non-link edges
            // are skipped.
            NetEdge edge = curPort.getEdges().firstElement();
            if (!LinkEdge.class.isInstance(edge))
                continue;
            LinkProxy curProxy = ((LinkEdge) edge).getModel();
            CheckerLinkStruct check = new CheckerLinkStruct(curProxy);
            if (!toCheckQueue.contains(check))
                toCheckQueue.enQueue(check);
        }
    }


}
