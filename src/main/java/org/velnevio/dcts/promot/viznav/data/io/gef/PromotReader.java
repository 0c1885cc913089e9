/*
 * Converts an editor module graph, with every nested module model, into a NavRootGraph, then lays
 * out, labels and summarizes its views. Callers go in order: initialize registers the root model
 * under key -1 and creates the id lists; read makes one graph node per editor node depth first,
 * then an extra root node, then one edge per editor edge; layout walks the hierarchy from that
 * root, sizing and classifying each view and attaching edge views with bends; finish sets link
 * node types and builds the statistics text. Editor ids and graph ids are linked through the root
 * graph's maps, and the counters gathered along the way feed the final report.
 */
package org.velnevio.dcts.promot.viznav.data.io.gef;

import CyneTor.ExLisp;
import CyneTor.ExMissingClass;
import CyneTor.ModuleClassProxy;
import CyneTor.PromotClassProxy;
import CyneTor.variableInfo;

import cern.colt.list.IntArrayList;
import cern.colt.map.OpenIntObjectHashMap;

import edu.umd.cs.piccolo.PCanvas;

import java.awt.Color;
import java.awt.Point;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.velnevio.dcts.promot.ModelType;
import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.semantics.DynamicLibrary;
import org.velnevio.dcts.promot.semantics.StructLibrary;
import org.velnevio.dcts.promot.util.PromotVector;
import org.velnevio.dcts.promot.vizedit.graph.Edge;
import org.velnevio.dcts.promot.vizedit.graph.LinkEdge;
import org.velnevio.dcts.promot.vizedit.graph.LinkNode;
import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;
import org.velnevio.dcts.promot.vizedit.graph.ModuleNode;
import org.velnevio.dcts.promot.vizedit.graph.Node;
import org.velnevio.dcts.promot.vizedit.graph.TerminalEdge;
import org.velnevio.dcts.promot.vizedit.graph.TerminalNode;
import org.velnevio.dcts.promot.vizedit.graph.TerminalPort;
import org.velnevio.dcts.promot.viznav.NavEdgeView;
import org.velnevio.dcts.promot.viznav.NavGraphView;
import org.velnevio.dcts.promot.viznav.NavNodeView;
import org.velnevio.dcts.promot.viznav.NavRootGraph;
import org.velnevio.dcts.promot.viznav.data.Statistics;
import org.velnevio.dcts.promot.viznav.data.io.AbstractGraphReader;
import org.tigris.gef.graph.presentation.NetNode;
import org.tigris.gef.graph.presentation.NetPort;

import phoebe.util.Bend;

/**
 * The purpose of the PromotReader class is to read EDITOR Model objects
 * (such as ModuleGraphModel, TerminalNode, Node, Edge, LinkNode, ...)
 * and convert them into the giny RootGraph objects via NavRootGraph.
 */
public class PromotReader extends AbstractGraphReader {
    // Stores a reference to the GraphView.
    protected NavGraphView view;

    /**
     * Key of the model being read in the root graph; initialize sets it to -1 for the root model,
     * and readNodes uses that value to tell top-level nodes from nested ones.
     */
    protected int modelId;

    /**
     * Next free editor node id. readNodes passes it to getPromotNodeIds as the first id of each
     * model's block and then advances it by that model's node count; readRoot adds one more for
     * the root node.
     */
    protected int nodeIdCount = 0;

    /**
     * Running total of editor edge ids over all models; readEdges treats 0 up to this value minus
     * one as the full edge id range.
     */
    protected int edgeIdCount = 0;

    protected DynamicLibrary dynamicLibrary;

    protected StructLibrary structLibrary;

    /**
     * Incremented on every layoutNodes call, the root node included.
     */
    protected int nodeCount = 0;

    /**
     * Per-kind tallies are only ever incremented, in layoutNodes and layoutEdges, and
     * setStatistics prints them; laying out twice on one instance adds to the earlier values.
     */
    protected int moduleNodeCount = 0;

    protected int terminalNodeCount = 0;

    protected int linkNodeCount = 0;

    protected int linkEdgeCount = 0;

    protected int terminalEdgeCount = 0;

    protected int terminalCompoundCount = 0;

    protected int terminalInputCount = 0;

    protected int terminalOutputCount = 0;

    protected int terminalConcInCount = 0;

    protected int terminalConcOutCount = 0;

    protected int terminalReactionFluxCount = 0;

    protected int terminalStorageFluxCount = 0;

    /**
     * Shared by the dynamic adapter, converter, sum and help classes.
     */
    protected int helpClassCount = 0;

    protected int reactionClassCount = 0;

    protected int storageClassCount = 0;

    /**
     * Counted for most structural compound kinds, such as adapters, drugs and kinases;
     * setStatistics adds the reservoir and dummy counts to it for the compound total.
     */
    protected int compoundClassCount = 0;

    protected int dummyClassCount = 0;

    protected int reservoirClassCount = 0;

    protected int activatorClassCount = 0;

    protected int andClassCount = 0;

    protected int orClassCount = 0;

    protected int notClassCount = 0;

    protected int inputClassCount = 0;

    protected int outputClassCount = 0;

    protected int somehowClassCount = 0;

    protected int adapterClassCount = 0;

    /**
     * Editor edge id to start node, filled by readEdges; for an edge leaving a module port it
     * holds the terminal node of that name inside the module's submodel.
     */
    protected OpenIntObjectHashMap edgeSources;

    /**
     * Editor edge id to end node, resolved the same way as edgeSources.
     */
    protected OpenIntObjectHashMap edgeTargets;

    /**
     * Passed as parentId to the first readNodes call, where it has no effect because top-level
     * nodes under model key -1 get no meta parent.
     */
    protected int parentId = 0;

    /**
     * Number of nodes directly in the root model; layoutNodes relies on those nodes holding editor
     * ids 0 up to this value minus one.
     */
    protected int rootModelChildrenCount = 0;

    /**
     * Milliseconds since the epoch at initialize and at finish; their difference is the build time
     * in the statistics.
     */
    protected long startTime;

    protected long endTime;

    /**
     * Creates a new instance of PromotReader.
     */
    public PromotReader() {
        // Leaves rootModel unset; initialize dereferences rootModel, so it must hold a model
        // before that call.
        super();
    }

    /**
     * Creates a new instance of PromotReader with a given model in EDITOR.
     * 
     * @param model (EDITOR) ModuleGraphModel
     */
    public PromotReader(final ModuleGraphModel model) {
        super();
        // The model is stored before the check, so a null argument ends in a NullPointerException
        // and the instance cannot be used.
        rootModel = model;

        if (model == null) {
            throw (new NullPointerException("Reader: ModuleGraphModel is null!"));
        }
    }

    /** 
     * Reads the EDITOR objects of nodes and edges and converts them into giny RootGraph.
     */
    @Override
    public NavRootGraph read() {
        // Requires initialize to have run, since the id lists, endpoint maps and root graph are
        // created there.
        System.out.println("Reading network.");

        // Starts at root model key -1 and walks nested models depth first; afterwards nodeIdCount
        // and edgeIdCount hold the totals over all models.
        readNodes(modelId, parentId);
        // The root node is created after every model node, so it takes no editor id and leaves the
        // editor-to-graph mapping from readNodes untouched.
        readRoot();

        // Edges come last because their endpoints, including terminals inside submodels, must
        // already have graph nodes and registered submodels.
        readEdges();
        // Ends the row of progress dots printed while reading.
        System.out.println("");

        return getRootGraph();
    }

    /**
     * Prepares the id lists, the root graph and the libraries for reading.
     */
    @Override
    public void initialize() {
        // The id lists and both endpoint maps are replaced here, so a second initialize discards
        // the previous run's ids.
        nodeIdsArray = new IntArrayList();
        edgeIdsArray = new IntArrayList();
        edgeSources = new OpenIntObjectHashMap();
        edgeTargets = new OpenIntObjectHashMap();
        // -1 is the key of the root model; each nested model is later keyed by its module node's
        // editor id.
        modelId = -1;

        setRootGraph(new NavRootGraph());
        getRootGraph().setPromotModel(modelId, rootModel);

        // Only the direct nodes of the root model are counted; nested nodes are not included.
        rootModelChildrenCount = rootModel.getNodes().size();

        // The libraries are taken from the static Promot fields at this point; whether each is
        // present later decides which classification and statistics branches run.
        dynamicLibrary = Promot.dynLib;
        structLibrary = Promot.structLib;

        // Starts the build-time measurement that finish ends.
        startTime = new Date().getTime();
    }

    /**
     * ModuleNodes and their children that are part of the EDITOR RootModel, are converted into the
     * giny RootGraph. Referred Models from ModuleNodes are also converted into the giny RootGraph.
     * 
     * @param modelId EDITOR ID of the ModuleGraphModel
     * @param parentId RootGraphIndex of the Root-ModuleNode that refer to current ModuleGraphModel
     */
    protected void readNodes(final int modelId, final int parentId) {
        // For key -1 this is the root model, otherwise the submodel registered one recursion level
        // up.
        ModuleGraphModel mModel = getRootGraph().getPromotModel(modelId);
        // Copies are taken so that index i here matches entry i of the id vector returned for this
        // same node order.
        Vector<Node> mNodes = new Vector<Node>(mModel.getNodes());
        Vector mEdges = new Vector<Edge>(mModel.getEdges());
        // Node ids for this model are assigned as one block starting at nodeIdCount, e.g. a root
        // model with three nodes gets 0, 1 and 2; edge ids are assigned the same way and the
        // returned list is not kept.
        PromotVector mNodeIds = new PromotVector(getRootGraph().getPromotNodeIds(mNodes, nodeIdCount));
        getRootGraph().getPromotEdgeIds(mEdges, edgeIdCount);

        // Both counters advance before the loop can recurse, so a submodel reached from node 0
        // gets the next block, e.g. 3 and 4, rather than ids already given to its siblings.
        nodeIdCount += mNodes.size();
        edgeIdCount += mEdges.size();

        for (int i = 0; i < mNodes.size(); i++) {
            int promotNodeId = ((Integer) mNodeIds.get(i)).intValue();
            Node node = mNodes.get(i);

            // Each editor node, whether module, terminal or link node, gets exactly one graph
            // node.
            int nodeId = getRootGraph().createNode();
            nodeIdsArray.add(nodeId);

            // Top-level nodes get no meta parent; layoutNodes finds them through their editor ids
            // instead.
            if (modelId != -1) {
                getRootGraph().addNodeMetaChild(parentId, nodeId);
            }

            // Records the editor-to-graph id mapping that readEdges and layoutNodes use to resolve
            // nodes.
            getRootGraph().setRootGraphId(promotNodeId, nodeId);

            if (node instanceof ModuleNode) {
                ModuleNode moduleNode = (ModuleNode) node;
                // Create a new child graph for every ModuleNode...
                ModuleGraphModel submodel = new ModuleGraphModel((ModuleClassProxy) moduleNode.getModelClass());

                // The module's own editor id becomes its submodel's key, and its graph node
                // becomes the meta parent of the submodel's nodes in the recursive call.
                int promotId = getRootGraph().getPromotNodeId(moduleNode);
                int rootGraphId = getRootGraph().getRootGraphNodeId(promotId);
                // This exact submodel instance must be registered, because readEdges later asks it
                // for terminal nodes by port name and those must be the objects that received ids
                // in the recursion.
                getRootGraph().setPromotModel(promotId, submodel);

                printProgress();
                readNodes(promotId, rootGraphId);
            }
        }
    }

    /**
     * Creates the root node of the RootGraph.
     */
    protected void readRoot() {
        // The root node has no editor node and no editor id; it is reached only through rootId.
        rootId = getRootGraph().createNode();
        nodeIdsArray.add(rootId);
        // Counted so that nodeIdCount covers every graph node, the root included.
        nodeIdCount++;

        printProgress();
    }

    /**
     * Converts all edges in the EDITOR RootModel into giny RootGraph.
     * Therefor the source and target nodes are detected from the EDITOR Model objects.
     */
    protected void readEdges() {
        // Edge ids run from 0 to edgeIdCount minus one over all models, in the order readNodes
        // assigned them.
        for (int i = 0; i < edgeIdCount; i++) {
            Edge sourceEdge = getRootGraph().getPromotEdgeObj(i);
            NetPort sourcePort = sourceEdge.getSourcePort();
            NetNode sourceParentNode = sourcePort.getParentNode();

            if (sourceParentNode instanceof TerminalNode) {
                edgeSources.put(i, sourceParentNode);
            } else if (sourceParentNode instanceof LinkNode) {
                edgeSources.put(i, sourceParentNode);
            } else if (sourceParentNode instanceof ModuleNode) {
                // An edge leaving a module port is redirected to the terminal node with that
                // port's name inside the module's registered submodel, so graph edges connect
                // terminal or link nodes instead of the module.
                String sourcePortName = ((TerminalPort) sourcePort).getName();
                int promotId = getRootGraph().getPromotNodeId((ModuleNode) sourceParentNode);
                ModuleGraphModel submodel = getRootGraph().getPromotModel(promotId);
                TerminalNode sourceNode = submodel.getTerminal(sourcePortName);
                edgeSources.put(i, sourceNode);
            } else {
                // No source entry is stored for this edge.
                System.out.println("sourceNode of edge (id=-" + i + ") is not a TerminalNode, LinkNode or ModuleNode!");
            }
        }

        for (int i = 0; i < edgeIdCount; i++) {
            Edge targetEdge = getRootGraph().getPromotEdgeObj(i);
            NetPort targetPort = targetEdge.getDestPort();
            NetNode targetParentNode = targetPort.getParentNode();

            if (targetParentNode instanceof ModuleNode) {
                // Same redirection as for sources: a module's target port is resolved to the
                // matching terminal node inside its registered submodel.
                String targetPortName = ((TerminalPort) targetPort).getName();
                int promotId = getRootGraph().getPromotNodeId((ModuleNode) targetParentNode);
                ModuleGraphModel submodel = getRootGraph().getPromotModel(promotId);
                TerminalNode targetNode = submodel.getTerminal(targetPortName);
                edgeTargets.put(i, targetNode);
            } else if ((targetParentNode instanceof TerminalNode) || (targetParentNode instanceof LinkNode)) {
                edgeTargets.put(i, targetParentNode);
            } else {
                System.out.println("targetNode of edge (id=-" + i + ") is not a TerminalNode, LinkNode or ModuleNode!");
            }
        }

        // Third pass: both endpoints are mapped from editor ids to graph ids and the graph edge is
        // created between them.
        for (int i = 0; i < edgeIdCount; i++) {
            int sourcePromotNodeId = getRootGraph().getPromotNodeId((Node) edgeSources.get(i));
            int sourceRootGraphNodeId = getRootGraph().getRootGraphNodeId(sourcePromotNodeId);
            int targetPromotNodeId = getRootGraph().getPromotNodeId((Node) edgeTargets.get(i));
            int targetRootGraphNodeId = getRootGraph().getRootGraphNodeId(targetPromotNodeId);
            int edgeId = getRootGraph().createEdge(sourceRootGraphNodeId, targetRootGraphNodeId);
            // Edges are added in editor edge id order, so position i in edgeIdsArray belongs to
            // editor edge i, which layoutEdges relies on.
            edgeIdsArray.add(edgeId);

            printProgress();
        }
    }

    /**
     * Layout the nodes and edges of the nav.RootGraph 
     * 
     * @param view nav.GraphView
     */
    @Override
    public void layout(final NavGraphView view) {
        // Kept for layoutNodes, layoutEdges, finish and the getters below.
        this.view = view;

        // A view with no nodes is handled like a missing view, and nothing is laid out.
        if ((view == null) || (view.nodeCount() == 0)) {
            System.out.println("PromotReader: GraphView is null!");
        } else {
            System.out.println("Layouting network.");
            // Starts at the root node and recurses through the meta hierarchy; edge views are
            // handled once every node view has been placed.
            layoutNodes(rootId);
            layoutEdges();
            // Ends the row of progress dots printed during layout.
            System.out.println("");
        }
    }

    /**
     * This method traverses through hierarchy of RootNodeViews and lays out its child nodes recursively.
     * 
     * @param nodeId
     */
    protected NavNodeView layoutNodes(final int nodeId) {
        // Each call handles one node view, then its children, and returns the view so the caller
        // can scale and attach it.
        nodeCount++;

        // These stay 0 for a node of unknown kind, leaving its view at the origin with no size.
        double nodeX = 0;
        double nodeY = 0;
        double nodeHeight = 0;
        double nodeWidth = 0;

        // Scaling factor applied to child node views.
        double scale = 0.2;

        Node node = null;

        // The root node has no editor object, so node stays null for it.
        if (nodeId != rootId) {
            node = this.getRootGraph().getPromotNodeObj(getRootGraph().getPromotNodeId(nodeId));
        }

        NavNodeView nv = (NavNodeView) (view.getNodeView(nodeId));

        if (nodeId == rootId) {
            moduleNodeCount++;
            nodeX = 0.0;
            nodeY = 0.0;
            // The root view takes the root model's full size at the origin and is never scaled,
            // since no parent call scales it.
            nodeHeight = rootModel.getSize().height;
            nodeWidth = rootModel.getSize().width;
            nv.setAttributeValue("PromotName", rootModel.getClassName());
            nv.setAttributeValue("PromotType", "ModuleNode");
            nv.setAttributeValue("PromotClass", "Root");
            nv.setAttributeValue("IconPath", "None");
            nv.setPickable(true);
        } else if (node instanceof ModuleNode) {
            moduleNodeCount++;

            ModuleNode moduleNode = (ModuleNode) node;
            PromotClassProxy promotClass = moduleNode.getModelClass();

            // A new ModuleGraphModel is built from the module's class only to read its size and
            // geometry; it is not the submodel instance registered in readNodes.
            ModuleGraphModel mgm = new ModuleGraphModel((ModuleClassProxy) promotClass);
            // Position is the module's editor point minus half its scaled size, with scale 0.2; a
            // 500 by 300 model shifts x by 50 and y by 30. Width and height stay unscaled because
            // the parent scales the whole view afterwards.
            nodeX = moduleNode.getX() - ((mgm.getSize().getWidth() * scale) / 2);
            nodeY = moduleNode.getY() - ((mgm.getSize().getHeight() * scale) / 2);
            nodeWidth = mgm.getSize().getWidth();
            nodeHeight = mgm.getSize().getHeight();

            nv.setAttributeValue("PromotType", "ModuleNode");
            nv.setAttributeValue("PromotName", moduleNode.getName());
            nv.setAttributeValue("IconPath", moduleNode.getIcon());
            nv.setPickable(true);

            // If the geometry cannot be read, the error is printed and content visibility is left
            // as it was.
            try {
                nv.setContentVisible(mgm.getModel().getGeomInfo().contentVisible);
            } catch (ExLisp e) {
                e.printStackTrace();
            }

            // Within each library the first matching test decides the class. With both libraries
            // present, the structural result overwrites the dynamic one, though counters from both
            // branches are incremented.
            if (dynamicLibrary.isPresent()) {
                if (dynamicLibrary.isReaction(promotClass)) {
                    nv.setAttributeValue("PromotClass", "Reaction");
                    reactionClassCount++;
                } else if (dynamicLibrary.isStorage(promotClass)) {
                    nv.setAttributeValue("PromotClass", "Storage");
                    storageClassCount++;
                } else if (dynamicLibrary.isDynAdapter(promotClass)) {
                    // Adapter, converter, sum and help classes all add to the same help counter.
                    nv.setAttributeValue("PromotClass", "Adapter");
                    helpClassCount++;
                } else if (dynamicLibrary.isTermConverter(promotClass)) {
                    nv.setAttributeValue("PromotClass", "Converter");
                    helpClassCount++;
                } else if (dynamicLibrary.isSum(promotClass)) {
                    nv.setAttributeValue("PromotClass", "Sum");
                    helpClassCount++;
                } else if (dynamicLibrary.isHelp(promotClass)) {
                    nv.setAttributeValue("PromotClass", "Help");
                    helpClassCount++;
                } else {
                    nv.setAttributeValue("PromotClass", "None");
                }
            }

            if (structLibrary.isPresent()) {
                if (structLibrary.isAdapter(promotClass)) {
                    nv.setAttributeValue("PromotClass", "Adapter");
                    compoundClassCount++;
                } else if (structLibrary.isDrug(promotClass)) {
                    nv.setAttributeValue("PromotClass", "Drug");
                    compoundClassCount++;
                } else if (structLibrary.isDummy(promotClass)) {
                    nv.setAttributeValue("PromotClass", "Dummy");
                    dummyClassCount++;
                } else if (structLibrary.isExternalStimulus(promotClass)) {
                    nv.setAttributeValue("PromotClass", "ExternalStimulus");
                    compoundClassCount++;
                } else if (structLibrary.isGap(promotClass)) {
                    nv.setAttributeValue("PromotClass", "Gap");
                    compoundClassCount++;
                } else if (structLibrary.isGef(promotClass)) {
                    nv.setAttributeValue("PromotClass", "Gef");
                    compoundClassCount++;
                } else if (structLibrary.isGProtein(promotClass)) {
                    nv.setAttributeValue("PromotClass", "GProtein");
                    compoundClassCount++;
                } else if (structLibrary.isGTPase(promotClass)) {
                    nv.setAttributeValue("PromotClass", "GTPase");
                    compoundClassCount++;
                } else if (structLibrary.isKinase(promotClass)) {
                    nv.setAttributeValue("PromotClass", "Kinase");
                    compoundClassCount++;
                } else if (structLibrary.isLigand(promotClass)) {
                    nv.setAttributeValue("PromotClass", "Ligand");
                    compoundClassCount++;
                } else if (structLibrary.isPhenotype(promotClass)) {
                    nv.setAttributeValue("PromotClass", "Phenotype");
                    compoundClassCount++;
                } else if (structLibrary.isPhosphatase(promotClass)) {
                    nv.setAttributeValue("PromotClass", "Phosphatase");
                    compoundClassCount++;
                } else if (structLibrary.isReceptor(promotClass)) {
                    nv.setAttributeValue("PromotClass", "Receptor");
                    compoundClassCount++;
                } else if (structLibrary.isReservoir(promotClass)) {
                    nv.setAttributeValue("PromotClass", "Reservoir");
                    reservoirClassCount++;
                } else if (structLibrary.isTransfactor(promotClass)) {
                    nv.setAttributeValue("PromotClass", "Transfactor");
                    compoundClassCount++;
                } else if (structLibrary.isUbiquitinLigase(promotClass)) {
                    nv.setAttributeValue("PromotClass", "UbiquitinLigase");
                    compoundClassCount++;
                } else if (structLibrary.isCompound(promotClass)) {
                    nv.setAttributeValue("PromotClass", "Compound");
                    compoundClassCount++;
                } else if (structLibrary.isActiv(promotClass)) {
                    nv.setAttributeValue("PromotClass", "Activator");
                    activatorClassCount++;
                } else if (structLibrary.isSource(promotClass)) {
                    nv.setAttributeValue("PromotClass", "Input");
                    inputClassCount++;
                } else if (structLibrary.isDrain(promotClass)) {
                    nv.setAttributeValue("PromotClass", "Output");
                    outputClassCount++;
                } else if (structLibrary.isStructAdapter(promotClass)) {
                    nv.setAttributeValue("PromotClass", "StructAdapter");
                    adapterClassCount++;
                } else if (structLibrary.isSomehow(promotClass)) {
                    nv.setAttributeValue("PromotClass", "Somehow");
                    somehowClassCount++;
                } else if (structLibrary.isAnd(promotClass)) {
                    nv.setAttributeValue("PromotClass", "And");
                    andClassCount++;
                } else if (structLibrary.isNot(promotClass)) {
                    nv.setAttributeValue("PromotClass", "Not");
                    notClassCount++;
                } else if (structLibrary.isOr(promotClass)) {
                    nv.setAttributeValue("PromotClass", "Or");
                    orClassCount++;
                } else {
                    nv.setAttributeValue("PromotClass", "None");
                }
            }
            
            // Covers the case where neither library is present, so every module view carries some
            // class value.
            if (nv.getAttributeValue("PromotClass") == null) {
                nv.setAttributeValue("PromotClass", "None");
            }
        } else if (node instanceof TerminalNode) {
            TerminalNode terminalNode = (TerminalNode) node;
            PromotClassProxy promotClass = terminalNode.getModelClass();

            terminalNodeCount++;
            // Terminal and link nodes are placed at their centre minus half their editor size,
            // while their stored size is multiplied by 1 / scale = 5; a 20 pixel terminal gets
            // 100, and the parent's scale by 0.2 brings that back to 20.
            nodeX = terminalNode.getLocation().getX() - (terminalNode.getSize().getWidth() / 2);
            nodeY = terminalNode.getLocation().getY() - (terminalNode.getSize().getHeight() / 2);
            nodeHeight = terminalNode.getSize().getHeight() * (1 / scale);
            nodeWidth = terminalNode.getSize().getWidth() * (1 / scale);
            nv.setAttributeValue("PromotName", terminalNode.getName());
            nv.setAttributeValue("PromotType", "TerminalNode");
            nv.setAttributeValue("IconPath", terminalNode.getIcon());
            // Terminal views cannot be picked, unlike module and link views.
            nv.setPickable(false);

            if (dynamicLibrary.isPresent()) {
                if (dynamicLibrary.isTermConcIn(promotClass)) {
                    nv.setAttributeValue("PromotClass", "TermConcIn");
                    terminalConcInCount++;
                } else if (dynamicLibrary.isTermConcOut(promotClass)) {
                    nv.setAttributeValue("PromotClass", "TermConcOut");
                    terminalConcOutCount++;
                } else if (dynamicLibrary.isTermReactionFlux(promotClass)) {
                    nv.setAttributeValue("PromotClass", "TermReactionFlux");
                    terminalReactionFluxCount++;
                } else if (dynamicLibrary.isTermStorageFlux(promotClass)) {
                    nv.setAttributeValue("PromotClass", "TermStorageFlux");
                    terminalStorageFluxCount++;
                } else {
                    nv.setAttributeValue("PromotClass", "None");
                }
            }

            // Same rule as for modules: when both libraries are present, the structural result
            // replaces the dynamic one.
            if (structLibrary.isPresent()) {
                if (structLibrary.isTerminalCompound(promotClass)) {
                    nv.setAttributeValue("PromotClass", "TerminalCompound");
                    terminalCompoundCount++;
                } else if (structLibrary.isTerminalInput(promotClass)) {
                    nv.setAttributeValue("PromotClass", "TerminalInput");
                    terminalInputCount++;
                } else if (structLibrary.isTerminalOutput(promotClass)) {
                    nv.setAttributeValue("PromotClass", "TerminalOutput");
                    terminalOutputCount++;
                } else {
                    nv.setAttributeValue("PromotClass", "None");
                }
            }
            
        } else if (node instanceof LinkNode) {
            LinkNode linkNode = (LinkNode) node;

            linkNodeCount++;
            nodeX = linkNode.getLocation().getX() - (linkNode.getSize().getWidth() / 2);
            nodeY = linkNode.getLocation().getY() - (linkNode.getSize().getHeight() / 2);
            nodeHeight = linkNode.getSize().getHeight() * (1 / scale);
            nodeWidth = linkNode.getSize().getWidth() * (1 / scale);
            // The name is taken from the link node's model, not from the node itself.
            nv.setAttributeValue("PromotName", linkNode.getModel().getName());
            nv.setAttributeValue("PromotType", "LinkNode");
            nv.setAttributeValue("PromotClass", "LinkNode");
            nv.setAttributeValue("IconPath", linkNode.getIcon());
            nv.setPickable(true);
        } else {
            // Nodes of any other kind are reported here and keep zero position and size.
            System.out.println("Reader: Node (" + nv.getRootGraphIndex()
                    + ") is not an instance of ModuleNode, TerminalNode or LinkNode!");
        }

        nv.setXPosition(nodeX);
        nv.setYPosition(nodeY);
        nv.setHeight(nodeHeight);
        nv.setWidth(nodeWidth);

        int[] childIds = null;

        // Top-level nodes have no meta parent, so the root collects them by editor ids 0 up to
        // rootModelChildrenCount minus one, which readNodes gave to the root model's nodes first.
        if (nodeId == rootId) {
            childIds = new int[rootModelChildrenCount];

            for (int i = 0; i < rootModelChildrenCount; i++) {
                childIds[i] = getRootGraph().getRootGraphNodeId(i);
            }
        } else {
            // Other nodes use the meta children recorded in readNodes; only module nodes were
            // given any, so terminal and link nodes end the recursion.
            childIds = getRootGraph().getNodeMetaChildIndicesArray(nodeId);
        }

        for (int j = 0; j < childIds.length; j++) {
            NavNodeView child = layoutNodes(childIds[j]);
            // Each child view is scaled by 0.2 before it is added to its parent.
            child.scale(scale);
            nv.addChild(child);
        }

        printProgress();

        return nv;
    }

    /**
     * Attaches every edge view to its parent node view, sets its bend handles and its attributes.
     */
    protected void layoutEdges() {
        // Index i is both the position in edgeIdsArray and the editor edge id, as arranged in
        // readEdges.
        for (int i = 0; i < edgeIdsArray.size(); i++) {
            NavEdgeView ev;
            org.velnevio.dcts.promot.vizedit.graph.Edge edge;
            giny.model.Edge navEdge;
            NavNodeView evParent;
            Point[] line = null;

            edge = getRootGraph().getPromotEdgeObj(i);
            navEdge = getRootGraph().getEdge(edgeIdsArray.get(i));

            ev = (NavEdgeView) (view.getEdgeView(navEdge));

            if (edge instanceof LinkEdge) {
                // Only link and terminal edges supply a point list; any other edge ends up with no
                // handles.
                line = ((LinkEdge) edge).getLine();
            }

            if (edge instanceof TerminalEdge) {
                line = ((TerminalEdge) edge).getLine();
            }

            // The edge view is added as a child of the node view returned as its edge parent.
            evParent = ev.getEdgeParent();
            evParent.addChild(ev);

            Bend evBend = (Bend) ev.getBend();
            // Old handles are cleared so the editor's line replaces them; its points are then
            // added from last to first.
            evBend.removeAllHandles();
            if (line != null) {
                for (int j = line.length - 1; j >= 0; j--) {
                    evBend.addHandle(line[j]);
                }
            }

            ev.addUpdateListener();
            ev.setPickable(true);

            if (edge instanceof LinkEdge) {
                linkEdgeCount++;
                ev.setAttributeValue("PromotType", "LinkEdge");
                // Direction stores the edge's direction value as text.
                ev.setAttributeValue("Direction", String.valueOf(((LinkEdge) edge).getDirectionAuthentication()));
                
                // The color picks the interaction type: the java.awt.Color constants blue, green,
                // red and yellow give Mass, Signal, MassSignal and Volume, and any other color
                // gives None. setLinkNodeType reads these values later.
                Color c = ((LinkEdge) edge).getColor();
                if (c == Color.blue) {
                    ev.setAttributeValue("InteractionType", "Mass");
                } else if (c == Color.green) {
                    ev.setAttributeValue("InteractionType", "Signal");
                } else if (c == Color.red) {
                    ev.setAttributeValue("InteractionType", "MassSignal");
                } else if (c == Color.yellow) {
                    ev.setAttributeValue("InteractionType", "Volume");
                } else {
                    ev.setAttributeValue("InteractionType", "None");
                }
            } else if (edge instanceof TerminalEdge) {
                terminalEdgeCount++;
                ev.setAttributeValue("PromotType", "TerminalEdge");
                ev.setAttributeValue("Direction", String.valueOf(((TerminalEdge) edge).getDirectionAuthentication()));
                
                Color c = ((TerminalEdge) edge).getColor();
                if (c == Color.blue) {
                    ev.setAttributeValue("InteractionType", "Mass");
                } else if (c == Color.green) {
                    ev.setAttributeValue("InteractionType", "Signal");
                } else if (c == Color.red) {
                    ev.setAttributeValue("InteractionType", "MassSignal");
                } else if (c == Color.yellow) {
                    ev.setAttributeValue("InteractionType", "Volume");
                } else {
                    ev.setAttributeValue("InteractionType", "None");
                }
            } else {
                // Edges of another kind still get all three attributes, so later string
                // comparisons find a value.
                ev.setAttributeValue("PromotType", "None");
                ev.setAttributeValue("Direction", String.valueOf(0));
                ev.setAttributeValue("InteractionType", "None");
            }

            printProgress();
        }
    }

    /**
     * Gets the converted GraphView after read() and layout() method is called.
     * 
     * @return Converted GraphView.
     */
    public NavGraphView getGraphView() {
        // Only layout sets the view, so calling this before layout throws.
        if (view == null) {
            throw (new NullPointerException("Reader: GraphView is null!!!"));
        }

        return view;
    }

    /**
     * Gets the PCanvas.
     * 
     * @return Piccolo Canvas.
     */
    public PCanvas getCanvas() {
        // Works only after layout has set the view.
        return getGraphView().getCanvas();
    }

    /**
     * Gets the RootNodeView (NavNodeView).
     * 
     * @return RootNodeView
     */
    @Override
    public NavNodeView getRootNode() {
        // Works only after layout has set the view.
        return (NavNodeView) getGraphView().getNodeView(rootId);
    }

    /**
     * Sets the link node types and the statistics of the view.
     */
    @Override
    public void finish() {
        // Must follow layoutEdges, since link node types are derived from the edges'
        // InteractionType values.
        setLinkNodeType(view);

        // endTime is set before setStatistics, which reports endTime minus startTime.
        endTime = new Date().getTime();

        setStatistics();
    }

    /**
     * Sets the link node type according to the adjacent edges.
     * 
     * @param view
     */
    public void setLinkNodeType(final NavGraphView view) {
        List nodeList = view.getNodeViewsList();

        for (int i = 0; i < nodeList.size(); i++) {
            NavNodeView nv = (NavNodeView) nodeList.get(i);

            // Only views whose PromotType is LinkNode are changed.
            if (nv.getAttributeValue("PromotType").equals("LinkNode")) {
                int mass = 0;
                int signal = 0;
                int massSignal = 0;
                int volume = 0;

                IntArrayList edges = nv.getAdjacentEdgeIndices(true, true, true);
                int edgeCount = edges.size();

                for (int j = 0; j < edgeCount; j++) {
                    NavEdgeView adjEdge = (NavEdgeView) view.getEdgeView(edges.get(j));

                    if (adjEdge.getAttributeValue("InteractionType").equals("Mass")) {
                        mass++;
                    } else if (adjEdge.getAttributeValue("InteractionType").equals("Signal")) {
                        signal++;
                    } else if (adjEdge.getAttributeValue("InteractionType").equals("MassSignal")) {
                        massSignal++;
                    } else if (adjEdge.getAttributeValue("InteractionType").equals("Volume")) {
                        volume++;
                    }
                }

                // A type is set only when every adjacent edge has it; two Mass edges and one
                // Signal edge give None. With no adjacent edges, edgeCount and mass are both 0, so
                // such a node becomes Mass.
                if (mass == edgeCount) {
                    nv.setAttributeValue("LinkNodeType", "Mass");
                } else if (signal == edgeCount) {
                    nv.setAttributeValue("LinkNodeType", "Signal");
                } else if (massSignal == edgeCount) {
                    nv.setAttributeValue("LinkNodeType", "MassSignal");
                } else if (volume == edgeCount) {
                    nv.setAttributeValue("LinkNodeType", "Volume");
                } else {
                    nv.setAttributeValue("LinkNodeType", "None");
                }
            }
        }
    }

    /**
     * Prints all node attributes.
     */
    public void printNodeAttributes() {
        Iterator nodeIt = view.getNodeViewsIterator();

        while (nodeIt.hasNext()) {
            NavNodeView nv = (NavNodeView) (nodeIt.next());

            // Every attribute name known to nodeAttr is printed for every node, looked up under
            // the node view's index as a string, whether or not that node has a value.
            String[] allAttributes = nodeAttr.getAttributeNames();

            for (int i = 0; i < allAttributes.length; i++) {
                String attributeName = allAttributes[i];
                Object value = nodeAttr.getMapAttribute(String.valueOf(nv.getIndex()), attributeName);
                System.out.println(i + ": name: " + attributeName + ", value: " + value);
            }

            System.out.println("# attr: " + nodeAttr.getAttributeNames().length);
            System.out.println();
        }
    }

    /**
     * Prints all edge attributes.
     */
    public void printEdgeAttributes() {
        Iterator edgeIt = view.getEdgeViewsIterator();

        while (edgeIt.hasNext()) {
            NavEdgeView edge = (NavEdgeView) (edgeIt.next());

            String[] allAttributes = edgeAttr.getAttributeNames();

            for (int i = 0; i < allAttributes.length; i++) {
                String attributeName = allAttributes[i];
                // Edge values are looked up under the edge's root graph index as a string.
                Object value = edgeAttr.getMapAttribute(String.valueOf(edge.getRootGraphIndex()), attributeName);
                System.out.println(i + ": name: " + attributeName + ", value: " + value);
            }

            System.out.println("# attr: " + edgeAttr.getAttributeNames().length);
            System.out.println();
        }
    }

    /**
     * Prints all variables of the root model.
     */
    public void printModelVariables() {
        // Starts empty so that, if the Lisp call fails, the header reports 0 variables and the
        // loop prints nothing.
        variableInfo[] variables = new variableInfo[0];

        try {
            variables = rootModel.getModel().getVariables(-1);
        } catch (ExLisp e) {
            e.printStackTrace();
        }

        System.out.println("");
        System.out.println("****************************************************************");
        System.out.println("Output for ModuleGraphModel: " + rootModel.getClassName());
        System.out.println("(" + variables.length + " variables)");
        System.out.println("****************************************************************");

        for (int i = 0; i < variables.length; i++) {
            int nmbElements = variables[i].name.elements.length;
            String[] names = variables[i].name.elements;
            String value = variables[i].value;

            System.out.println("variable #" + i);
            System.out.print("(" + nmbElements + ") name: ");

            // Name parts are joined with dots, so parts a, b and c print as a.b.c.
            for (int j = 0; j < names.length; j++) {
                if (j < names.length - 1) {
                    System.out.print(names[j] + ".");
                } else {
                    System.out.print(names[j]);
                }
            }

            System.out.print(" == ");
            System.out.println(value);
            System.out.println("----------------------------------------------------");
        }
    }

    /**
     * Prints a dot to the standard output to indicate the progress.
     */
    private void printProgress() {
        // Dots are printed without a line break; read and layout each end the row with an empty
        // line.
        System.out.print(".");
    }

    /**
     * Sets the statistics information to the view.
     */
    public void setStatistics() {
        Statistics stats = new Statistics();
        // Stays empty unless a note about the libraries must be added to the report.
        String libraryState = "";

        // Determine model type.
        if (structLibrary.isPresent()) {
            // With the structural library, the model is LOGICAL if the root model's class descends
            // from LOGICAL's superclass; any other result, or a Lisp or missing-class error, gives
            // UNKNOWN.
            try {
                if (rootModel.getModel().isDescendantOf(Promot.getPromotClass(ModelType.LOGICAL.getSuperClass()))) {
                    stats.setModelType(ModelType.LOGICAL);
                } else {
                    stats.setModelType(ModelType.UNKNOWN);
                }
            } catch (ExLisp e) {
                stats.setModelType(ModelType.UNKNOWN);
            } catch (ExMissingClass e) {
                stats.setModelType(ModelType.UNKNOWN);
            }
        } else if (dynamicLibrary.isPresent()) {
            // Reached only without the structural library: SBML if the root class descends from
            // SBML's superclass, DYNAMICAL otherwise and on errors.
            try {
                if (rootModel.getModel().isDescendantOf(Promot.getPromotClass(ModelType.SBML.getSuperClass()))) {
                    stats.setModelType(ModelType.SBML);
                } else {
                    stats.setModelType(ModelType.DYNAMICAL);
                }
            } catch (ExLisp e) {
                stats.setModelType(ModelType.DYNAMICAL);
            } catch (ExMissingClass e) {
                stats.setModelType(ModelType.DYNAMICAL);
            }
        } else {
            stats.setModelType(ModelType.UNKNOWN);
            libraryState = "Model type is unknown. No library is detected.";
        }

        // When both libraries are loaded the type still comes from the structural branch above,
        // and this note overwrites any earlier one.
        if ((structLibrary.isPresent()) && (dynamicLibrary.isPresent())) {
            libraryState = "Model type is not clear. \n Both, dynamic and structural library are loaded.";
        }

        // Labels are padded to a fixed width so the values line up; node and edge totals come from
        // the view, the per-kind counts from layout.
        String data = "\n"
            + " Type:                 " + stats.getModelType().getLongName() + "\n" + "" + "\n"
            + " Nodes:                " + view.nodeCount() + "\n" + " Edges:                "
            + view.edgeCount() + "\n" + "" + "\n" + " ModuleNodes:          " + moduleNodeCount
            + "\n" + " TerminalNodes:        " + terminalNodeCount + "\n" + " LinkNodes:            "
            + linkNodeCount + "\n" + "" + "\n" + " LinkEdges:            " + linkEdgeCount + "\n"
            + " TerminalEdges:        " + terminalEdgeCount + "\n" + "" + "\n";

        // Each library section appears only when that library is present.
        if (dynamicLibrary.isPresent()) {
            data = data + " Storage:              " + storageClassCount + "\n"
                + " Reaction:             " + reactionClassCount + "\n" + " Help:                 "
                + helpClassCount + "\n" + "" + "\n" + " TerminalConcIn:       "
                + terminalConcInCount + "\n" + " TerminalConcOut:      " + terminalConcOutCount
                + "\n" + " TerminalReactionFlux: " + terminalReactionFluxCount + "\n"
                + " TerminalStorageFlux:  " + terminalStorageFluxCount + "\n" + "" + "\n";
        }

        if (structLibrary.isPresent()) {
            // For example, 10 compounds, 2 reservoirs and 1 dummy give a total of 13.
            int compoundClassTotalCount = compoundClassCount + reservoirClassCount + dummyClassCount;
            data = data + " TerminalComp:         " + terminalCompoundCount + "\n"
                + " TerminalInput:        " + terminalInputCount + "\n" + " TerminalOutput:       "
                + terminalOutputCount + "\n" + "" + "\n" + " Compound (total):     " + compoundClassTotalCount
                + "\n" + "  - Reservoir:         " + reservoirClassCount
                + "\n" + "  - Dummy:             " + dummyClassCount + "\n" + "" + "\n"
                + " Activ:                " + activatorClassCount + "\n" + " And:                  "
                + andClassCount + "\n" + " Or:                   " + orClassCount + "\n"
                + " Not:                  " + notClassCount + "\n" + " Somehow:              "
                + somehowClassCount + "\n" + " Adapter:              " + adapterClassCount + "\n"
                + "" + "\n" + " Input:                " + inputClassCount + "\n"
                + " Output:               " + outputClassCount + "\n" + "" + "\n";
        }

        // Build time is converted from milliseconds, so 2350 ms prints as 2.35 sec.
        data = data + ""
            + "\n" + " Time to build:        " + ((endTime - startTime) / 1000.0) + " sec."
            + "\n" + "\n";

        // The note section is added only when a library note was set above.
        if (!libraryState.equals("")) {
            data = data + " Note:                  " + "\n" 
                + " " + libraryState + "\n" + "" + "\n";
        }

        stats.setData(data);

        // The finished report is handed to the view.
        view.setStatistics(stats);
    }
}
