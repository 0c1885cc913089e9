package org.velnevio.dcts.promot.vizedit.layout;

import CyneTor.ModuleClassProxy;
import CyneTor.PromotClassProxy;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.browser.PromotTreeNode;
import org.velnevio.dcts.promot.util.LockerThread;
import org.velnevio.dcts.promot.util.WorkerThread;
import org.velnevio.dcts.promot.vizedit.ModuleConstructionArea;
import org.velnevio.dcts.promot.vizedit.PaletteWindow;
import org.velnevio.dcts.promot.vizedit.cmds.CmdRemoveAllHandles;
import org.velnevio.dcts.promot.vizedit.graph.Edge;
import org.velnevio.dcts.promot.vizedit.graph.LinkEdge;
import org.velnevio.dcts.promot.vizedit.graph.LinkNode;
import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;
import org.velnevio.dcts.promot.vizedit.graph.ModuleNode;
import org.velnevio.dcts.promot.vizedit.graph.Node;
import org.velnevio.dcts.promot.vizedit.graph.TerminalEdge;
import org.velnevio.dcts.promot.vizedit.graph.TerminalNode;
import org.velnevio.dcts.promot.vizedit.graph.TerminalPort;
import org.velnevio.dcts.promot.vizedit.layout.data.LayoutEdge;
import org.velnevio.dcts.promot.vizedit.layout.data.LayoutModuleNode;
import org.velnevio.dcts.promot.vizedit.layout.data.LayoutNode;
import org.velnevio.dcts.promot.vizedit.layout.data.LayoutPort;
import org.tigris.gef.graph.presentation.NetPort;
import org.tigris.gef.presentation.FigEdgePoly;
import org.tigris.gef.presentation.FigNode;

/**
 * The CompoundSpringLayout layout arranges nodes according to a spring force based layout algorithm.<br>
 * In contrast to the SpringLayout this algorithm takes the fractal nature of modules into account.<br>
 * Main points of this implementation are:<br>
 * <ul><li>separate layout of inner modules</li>
 *     <li>layout of outer modules with their inner dependencies as single nodes</li>
 *     <li>the several layout parameters can be individually changed for the inner- and outer modules</li>
 * </ul>
 */
public class CompoundSpringLayout extends AbstractLayout{

  /**
   * Scaling Factors for some parameters.
   */
    private static int layoutScaling                = 5;
    /**
     * All static settings are shared by every instance, so a setter changes every
     * CompoundSpringLayout. This value must equal 0.15 + 0.05 * layoutScaling, and only
     * setLayoutScaling keeps the two in step.
     */
    private static double realLayoutScalingFactor   = 0.40;
    /**
     * Divided by 5 where used, so 5 leaves springStiffness unchanged and 10 doubles it to 60.
     */
    private static int springStiffnessScaling       = 5;
    /**
     * Divided by 5 where used, so 5 leaves electricalRepulsion at 6.
     */
    private static int electricalRepulsionScaling   = 5;
    /**
     * When this and innerGravitationScaling are both 0, no gravitational forces are computed.
     */
    private static int gravitationScaling           = 1;
    private static int innerGravitationScaling      = 2;
    /**
     * 0 turns the magnetic forces off entirely.
     */
    private static int magneticScaling              = 0;
    /**
     * The exponents are 0.125 times these values: 6 gives 0.75 for the distance, 4 gives 0.5 for
     * the angle.
     */
    private static int alphaScaling                 = 6;
    private static int betaScaling                  = 4;
    
    /**
     * Treshold value, which is compared with the mean value of the current 
     * position change of all nodes. If that value goes under this treshold 
     * no further calculation is done.
     */
    private static double  treshold                 = 0.25  ; 

    /**
     * Maximum iterations to do.
     */
    private static int     maxIterations            = 100   ;
    
    /**
     * Range in which the electrical repulsion is active.
     */
    private static int     repulsionRange           = 450   ;
    
    /**
     * The ideal spring length. If this value is choosed too low
     * the nodes overlap while choosing to high values results in 
     * 'rubber band'-effects. Suggestion: choose a percentage of 
     * the space the graph usually occupies.
     */
    private static double springLength              = 100.0;

    /**
     * Stiffness of the spring forces. A high stiffness leads to 
     * a placing of nodes engineered by the springs - but the effect of
     * the gravitation becomes smaller. A low stiffness leads to stronger 
     * gravitation and less spring effects but results in 'pulsating'-effects.
     */
    private static double springStiffness           = 30.0  ;

    /**
     * Force of electrical repulsion.
     */
    private static double electricalRepulsion       = 6.0   ;

    /**
     * Strength of gravitation. 
     */
    private static double gravitationalStrength     = 0.025 ;

    /**
     * Strength of some random disturbance. In the one-cyclic version 
     * (when some nodes are highly charged at last) the noise doesn't help
     * much, in a multi-cyclic version (where always a few lowly charged 
     * nodes must have a chance) you should use a value depending one the 
     * spring stiffness.
     */
    private static int randomDisturbance            = 8     ;
    
    /**
     * Inner nodes are drawn at this fraction of their size inside their module's icon. It also
     * shrinks inner spring lengths (40 to 8) and the inner repulsion range (450 to 90), and with
     * scaleForces the inner forces.
     */
    private double moduleScalingFactor              = 0.20  ;         
    
    /**
     * Margin in pixels around the union of the children's bounds.
     */
    int moduleBoundsToBorderSpace = 5;
    
    /**
     * To update the module content we have to initialize a new layout manager for the module.
     * To do this we have to update the parent layout manager too and this is only 
     * possible if we know the parent construction area. So we save it here:
     */
    private ModuleConstructionArea parentArea = area;
    
    /**
     * Set this flag if you want to arrange the terminals (meaning the
     * nodes with the type "org.promot.terminal-node") also.<br>
     * Terminals are included in the layout at last (just before updating the screen),
     * but the forces and spring lengths between terminals and other nodes are reduced.
     */
    private static boolean layoutTerminals          = true  ;

    /**
     * Set to true if you want that the bounds and the spring length are
     * approximately respected, which may improve the visibility of the graph. 
     * Set to false if you think it doesent matter if the nodes overlap. 
     */
    private static boolean useNodeSizes             = true  ;

    /**
     * Set if you want to use the icon-bounds (whereby labels will be included 
     * but portnames gets ignored).<br>
     * Set if you want to use some minimal bounds (whereby labels gets ignored but
     * portnames will be included).
     */
    private static boolean useIconBounds            = true  ;

    /**
     *  use spring from the exact port position to the same 
     *  regarding other port of the node pair<br>.
     *  PortPositions are stored in every LayoutNode.
     */
    private static boolean usePortPositions         = true  ;

    /**
     * If an algorithm is used which needs initial random positions you can set
     * this flag.
     */
    private static boolean initRandom               = false ;

    /**
     * Set if you want to apply white noise to the nodes in order to get some random movement.
     */
    private static boolean useWhiteNoise            = false ;
    
    /**
     * Prepare the nodes for a quicker layout of the graph. In the first pass
     * a skeleton layout is computed by layouting link nodes only, in the second
     * pass the detail nodes are added. So the layout can be computed in a
     * multi cyclic way first and then it can be improved in one cycle.
     */
    private static boolean useSkeletonOptimization  = true  ;
    
    /**
     * Set this flag if you want to layout only selected nodes.
     */
    private static boolean workOnSelectionOnly      = false ;

    /**
     * This is an experimental flag. It sorts all edges out which have different
     * parent node id's. This will layout module-internal graphs for the content
     * of a module only, when the high level graph is updated.
     */
    private boolean globalDependenciesOff = false;
    
    /**
     * Set true if the influence of the spring- and repulsion-forces should be
     * scaled down for the inner nodes by the moduleScalingFactor.<br>
     * The gravitation is not influenced because all forces of the submodule
     * are treated by the ancestor module and should be dependent on the
     * moduleScalingFactor too.<br><br>
     * This flag makes only sence if the setting 
     * globalDependenciesOff = false is chosen.  
     */
    private boolean scaleForces = true;
    
    /**
     * Set true if you want to switch to specific the GEM-optimizations.
     */
    private boolean useGEMOptimization = true;

    /**
     * Set true if you want to add a 'cooling factor'. This will decrease
     * the TGlobal factor constantly. 
     */
    private boolean coolingOn = false;
    
    /**
     * Set this flag if you want to apply the degree of a node in the 
     * layout-computation (only possible when a layout-algorithm which calculates 
     * this factor is running before). 
     */
    private boolean useDegreeOfNode = false;
    
    /**
     * When the content of a given module is already simulated 
     * it will be simulated only once for every module. 
     * This saves a lot of CPU time. 
     */
    private boolean layoutTheContentOfAClassOnlyOnce = true;
    
    /**
     * Sets if the nodes on the screen should be updated. Used for testing.
     */
    private boolean updateNodesOnScreen = true;
    
    /**
     * Sets if the link nodes placed on their compound when they are
     * detail nodes, but the compound is not.
     */
    private static boolean placeLinkNodesOnCompounds = false;
    
    /**
     * False in the first skeleton pass, where detail nodes and edges are left out of every force
     * pass.
     */
    private boolean skeletIsReady = false;
    
    /**
     * Set by calculateMagneticForces after its first run; afterwards edge directions are read from
     * the LayoutEdges.
     */
    private  boolean directionsAreCalculated = false;
    
    /**
     * While false, updateNodes visits every node; calculate stops once it is true.
     */
    private  boolean translation = false;

    private  int translationCount;

    /**
     * We need an initial value for the local temperatures of every node
     */
    private  double TInit = 1.0;

    
    /**
     * This is the minimal value of the global temperature. If the global temperature
     * goes under this value the layouting is stopped.
     */
    private double TMin = 0.20;

    /**
     * This is the maximal value of the local temperatures. Only for security reasons.
     */
    private double TMax = 2.00;

    /**
     * This value has to be calculated in every step. It's a mean value for all local temperatures. 
     */
    private double TGlobal= TInit;

    /**
     * Subtracted from each local temperature per move, toward zero.
     */
    private double         cooling = 0.0;      //Gleichförmige Temperaturreduktion
    
    /**
     * Count of nodes of a given window to layout.
     */
    protected int nodeCount;

    /**
     * Count of edges of a given window to layout.
     */
    protected int edgeCount;

    /**
     * Fixed value for the count of nodes. It corresponds 
     * to the node count of the original main module.
     */
    protected int parentWindowNodeCountFix;
    
    /**
     * This is the parent's window node count.
     * The variable gets decreased by every detail node while running the
     * initialization of a skeleton pass. So it get's smaller and smaller 
     * while the first pass of a skeleton optimization run took place.
     * In the second pass, when the detail nodes are initialized it 
     * grows again back to the parent windows node count. 
     */
    protected int parentWindowNodeCount;

    /**
     * The algorithm needs always the values from the last impulses.
     * These valiables save them.
     */
    private Point2D.Double lastMainDirection = new Point2D.Double();
    /**
     * Sum of the impulses of the current step, divided by nodeCount in advancePositions.
     */
    private Point2D.Double newMainDirection = new Point2D.Double();
    
    /**
     * Filled in the order module, then its children, and assigned to nodes and edges at the end of
     * the fill. This class only appends to them.
     */
    private Vector<Node> allNodes = new Vector<Node>();
    private Vector<Edge> allEdges = new Vector<Edge>();
    
    /**
     * Constants fixing the directions in an edge context.
     * The direction always point to that 
     * port, which is nearer to the top resp.
     * to the left resp. corresponds with the master in a 
     * master slave edge. The default case has no direction (NULL).
     */
    public static final int    NORTH                = 1;

    /**
     * Constants fixing the directions in an edge context.
     * The direction always point to that 
     * port, which is nearer to the bottom resp.
     * to the right resp. corresponds with the slave in a 
     * master slave edge. The default case has no direction (NULL).
     */
    public static final int    SOUTH                = 2;

    /**
     * Constants fixing the directions in an edge context.
     * The direction always point to that 
     * port, which is nearer to the top resp.
     * to the left resp. corresponds with the master in a 
     * master slave edge. The default case has no direction (NULL).
     */
    public static final int    WEST                = 3;
    
    /**
     * Constants fixing the directions in an edge context.
     * The direction always point to that 
     * port, which is nearer to the bottom resp.
     * to the right resp. corresponds with the slave in a 
     * master slave edge. The default case has no direction (NULL).
     */
    public static final int    EAST                = 4;
    
    /**
     * Updated at every check in calculate with the number of finished steps and the last returned
     * deviation.
     */
    private int iterationsNeeded;
    private double deviationFromTreshold;
    
    /**
     * Set when the fill meets a module node.
     */
    private boolean submodulesExist = false;
    
    
    //--------------------------------------------------------------------------
    
    public CompoundSpringLayout(ModuleConstructionArea theArea){
        // parentArea is initialized from area only after this call returns, so it holds the area
        // left by the superclass constructor. The fill and updateScreen switch back to it after
        // each module window.
        super(theArea);
    }

    /**
     * Parameter for scaling the whole computation.
     * If it's set to low the node may overlap.
     * So is it set to high they're clamped
     * togheter loosely.
     */
    public static int getLayoutScaling() {
        return layoutScaling;
    }

    /**
     * Parameter for scaling the whole computation.
     * If it's set to low the node may overlap.
     * So is it set to high they're clamped
     * togheter loosely.
     */
    public static void setLayoutScaling(int layoutScaling) {
        CompoundSpringLayout.layoutScaling = layoutScaling;
        // Keeps realLayoutScalingFactor in step: 1 gives 0.20, 5 gives 0.40 (the default), 10
        // gives 0.65.
        CompoundSpringLayout.realLayoutScalingFactor = 0.15 + CompoundSpringLayout.layoutScaling * 0.05;
    }

    /**
     * Scale the spring stiffness. Value between 1 and 10.
     */
    public static int getSpringStiffnessScaling() {
        return springStiffnessScaling;
    }
    
    /**
     * Scale the electrical repulsion constant
     */
    public static int getElectricalRepulsionScaling() {
        return electricalRepulsionScaling;
    }

    /**
     * Scale the spring stiffness. Value between 1 and 10.
     */
    public static void setSpringStiffnessScaling(
            int springStiffnessScaling) {
        CompoundSpringLayout.springStiffnessScaling = springStiffnessScaling;
    }

    /**
     * Scale the electrical repulsion constant
     */
    public static void setElectricalRepulsionScaling(
            int electricalRepulsionScaling) {
        CompoundSpringLayout.electricalRepulsionScaling = electricalRepulsionScaling;
    }

    /**
     * Scale the outer gravitation
     */
    public static int getGravitationScaling() {
        return gravitationScaling;
    }

    /**
     * Scale the outer gravitation
     */
    public static void setGravitationScaling(int gravitationScaling) {
        CompoundSpringLayout.gravitationScaling = gravitationScaling;
    }
    
    /**
     * Scale the gravitation inside modules
     */
    public static int getInnerGravitationScaling() {
        return innerGravitationScaling;
    }

    /**
     * Scale the gravitation inside modules
     */
    public static void setInnerGravitationScaling(int innerGravitationScaling) {
        CompoundSpringLayout.innerGravitationScaling = innerGravitationScaling;
    }

    public static int getMagneticScaling() {
        return magneticScaling;
    }

    public static void setMagneticScaling(int magneticScaling) {
        CompoundSpringLayout.magneticScaling = magneticScaling;
    }
    
    public static int getAlphaScaling() {
        return alphaScaling;
    }

    public static void setAlphaScaling(int alphaScaling) {
        CompoundSpringLayout.alphaScaling = alphaScaling;
    }

    public static int getBetaScaling() {
        return betaScaling;
    }

    public static void setBetaScaling(int betaScaling) {
        CompoundSpringLayout.betaScaling = betaScaling;
    }
 
    /**
     * Define, how long the layout algorithm has to work on the
     * positions before it gives up.
     */
    public static int getMaxIterations() {
        return maxIterations;
    }

    /**
     * Define, how long the layout algorithm has to work on the
     * positions before it gives up.
     */
    public static void setMaxIterations(int maxIterations) {
        CompoundSpringLayout.maxIterations = maxIterations;
    }

    /**
     * The treshold value. Lower values mean more accuracy 
     * and so more movement of single nodes 
     * but even higher CPU-time. 
     */
    public static double getTreshold() {
        return treshold;
    }

    /**
     * The treshold value. Lower values mean more accuracy 
     * and so more movement of single nodes 
     * but even higher CPU-time. 
     */
    public static  void setTreshold(double treshold) {
        CompoundSpringLayout.treshold = treshold;
    }

    /**
     * Repulsion range. Electrical repulsion works only between
     * nodes with a lesser distance than this value.
     */
    public static int getRepulsionRange() {
        return repulsionRange;
    }

    /**
     * Repulsion range. Electrical repulsion works only between
     * nodes with a lesser distance than this value.
     */
    public static void setRepulsionRange(int repulsionRange) {
        CompoundSpringLayout.repulsionRange = repulsionRange;
    }

    /**
     * Set this flag if you want to arrange the terminals (meaning the
     * nodes with the type "org.promot.terminal-node") also.<br>
     * Terminals are included in the layout at last (just before updating the screen),
     * but the forces and spring lengths between terminals and other nodes are reduced.
     */
    public static boolean getLayoutTerminals() {
        return layoutTerminals;
    }

    /**
     * Include terminal nodes (ancestor module ports) in the layout.
     */
    public static void setLayoutTerminals(boolean layoutTerminals) {
        CompoundSpringLayout.layoutTerminals = layoutTerminals;
    }

    public static boolean getWorkOnSelectionOnly() {
        return workOnSelectionOnly;
    }

    public static void setWorkOnSelectionOnly(boolean workOnSelectionOnly) {
        CompoundSpringLayout.workOnSelectionOnly = workOnSelectionOnly;
    }

    public static boolean getUseNodeSizes() {
        return useNodeSizes;
    }

    public static void setUseNodeSizes(boolean useNodeSizes) {
        CompoundSpringLayout.useNodeSizes = useNodeSizes;
    }

    public static boolean getUseIconBounds() {
        return useIconBounds;
    }

    public static void setUseIconBounds(boolean useIconBounds) {
        CompoundSpringLayout.useIconBounds = useIconBounds;
    }

    /**
     * Labels are used exactly when icon bounds are not; both accessors share useIconBounds.
     */
    protected static boolean getUseLabels() {
        return useIconBounds == false;
    }

    protected static void setUseLabels(boolean useLabels) {
        CompoundSpringLayout.useIconBounds = useLabels == false;
    }

    public static boolean getUsePortPositions() {
        return usePortPositions;
    }

    public static void setUsePortPositions(boolean usePortPositions) {
        CompoundSpringLayout.usePortPositions = usePortPositions;
    }

    public static boolean getInitRandom() {
        return initRandom;
    }

    public static void setInitRandom(boolean initRandom) {
        CompoundSpringLayout.initRandom = initRandom;
    }

    public static boolean getUseSkeletonOptimization() {
        return useSkeletonOptimization;
    }

    public static void setUseSkeletonOptimization(boolean useSkeletonOptimization) {
        CompoundSpringLayout.useSkeletonOptimization = useSkeletonOptimization;
    }

    public static boolean getPlaceLinkNodesOnCompounds() {
        return placeLinkNodesOnCompounds;
    }

    public static void setPlaceLinkNodesOnCompounds(boolean placeLinkNodesOnCompounds) {
        CompoundSpringLayout.placeLinkNodesOnCompounds = placeLinkNodesOnCompounds;
    }
    
    
    //-----------------------------------------------------------------------------------------------
  
    /**
     * Call the doLayout method to do layout
     */
    @Override
    public void doLayout (){
        // In selection-only mode the unselected nodes are locked so they act as fixed anchors;
        // unLockAllNodes releases them after the screen update.
        if (workOnSelectionOnly == true){
            lock(getUnSelectedNodes(), true);
        }
        System.currentTimeMillis();
        if (useSkeletonOptimization == true){
            skeletIsReady = false; //The first pass will layout the link nodes only
            // Reset so the magnetic pass determines edge directions anew in each pass.
            directionsAreCalculated = false;
            initialize();
            calculate();
            skeletIsReady = true; //Now we will layout everything with the located link nodes
            directionsAreCalculated = false;
            // With skeletIsReady true, initialize keeps the maps and the positions reached in the
            // first pass.
            initialize();
            calculate();
        }else{
            initialize();
            calculate();
        }
        // So far the positions exist only in the layout nodes; updateScreen writes them to the
        // figures, opening a window per expanded module.
        updateScreen();
        unLockAllNodes();
        // Overlaps are removed on the final figures, after the screen update.
        if (useNodeSizes){
            area.getEditor().getLayerManager().getActiveLayer().refreshEditors();
            removeNodeOverlapping( getNodes (layoutTerminals), useIconBounds, placeLinkNodesOnCompounds, false);
        }
        this.fitModelToWindow();
    }
    
    /**
     * Initialize all parameters and, if requested, set a random position to every node.
     */
    protected void initialize(){
        
        //In the initialization the translation flag has to be false.
        //Otherwise the method's localisation of the graph (and other 
        //counters) would not work.
        this.translation = false;
        this.translationCount = 0; 

        if (skeletIsReady == false){
            if (CompoundLayoutManager.showDebuggingInformation == true) {
                System.out.println();
                System.out.println("Initialization");
                System.out.println("* * * * * * * ");
            }
            // Inside this branch skeletIsReady is false, so the condition reduces to initRandom.
            if ((initRandom == true) && (useSkeletonOptimization == false) ||
                (initRandom == true) && (skeletIsReady == false)) {
                RandomLayout randomLayout = new RandomLayout(this.area);
                randomLayout.doLayout();
            }
            // The top-level order is shuffled on every layout. The fill below then places each
            // module's children right after it.
            nodes = permuteRandom((Vector) getNodes (layoutTerminals).clone ()); 
            edges  = getEdges (layoutTerminals);
            // Taken before the fill replaces nodes with the nodes of all modules, so this is the
            // top-level count.
            parentWindowNodeCountFix = nodes.size(); 
            //With this state, it's the fixed node count of the parent's window 
            //it remains unvaried what's happen on the nodeCount variable, which is
            //the actual node count.
    
            if (layoutNodesHashMap != null)
                layoutNodesHashMap.clear();
    
            if (layoutEdgesHashMap != null)
                layoutEdgesHashMap.clear();
    
            if (layoutPortsHashMap != null)
                layoutPortsHashMap.clear();
    
            // Runs only in the first pass. The second skeleton pass reuses nodes, edges and the
            // three maps and only resets forces and counts.
            fillLayoutNodesAndEdgesHashMapsForCompoundLayout();
            // With maxIterations 100 this gives 1.0 / 1000 = 0.001 per move.
            if (coolingOn == true) cooling = TInit / (10 * maxIterations);
        }

        nodeCount = nodes.size();
        edgeCount = edges.size();
        parentWindowNodeCount = parentWindowNodeCountFix;

        Iterator nodesIt = nodes.iterator();
        while (nodesIt.hasNext()) {
            if (CompoundLayoutManager.showDebuggingInformation == true) {
                System.out.print(".");
            }
            Node node = (Node)nodesIt.next();
            // Layout objects are keyed by the node's hashCode().
            int id = node.hashCode();
    
            // Einlesen der Knotenwerte in Speichervariablen
            LayoutNode layoutNode = layoutNodesHashMap.get(id);

            // Hier werden alle diskreten Kräfte auf null gesetzt
            // -> die letzte Impulsverteilung ist uninteressant
            // - s.a. GEM-Algorithmus (Eades & Frick)
            layoutNode.setLastImpulsX(0.0);
            layoutNode.setLastImpulsY(0.0);
            layoutNode.setLocalTemperature(TInit);
            layoutNode.setSkewGauge(0.0);
    
    
            layoutNode.setSpringForcesX(0.0);
            layoutNode.setSpringForcesY(0.0);
            layoutNode.setSpringForcesX(0.0);
            layoutNode.setSpringForcesY(0.0);
            layoutNode.setRepulsiveForcesX(0.0);
            layoutNode.setRepulsiveForcesY(0.0);
            layoutNode.setMagneticForcesX(0.0);
            layoutNode.setMagneticForcesY(0.0);
            layoutNode.setGravitationalForcesX(0.0);
            layoutNode.setGravitationalForcesY(0.0);
            layoutNode.setRandomForcesX(0.0);
            layoutNode.setRandomForcesY(0.0);
    
            // nodeCount ends as the number of nodes that move in this pass: detail nodes drop out
            // in the skeleton pass, compound nodes when placeLinkNodesOnCompounds is set, modules
            // always. parentWindowNodeCount drops only for top-level ones. Example: 10 top-level
            // nodes, one of them a module with 4 children, 2 top-level and 1 inner detail node.
            // The first pass gives nodeCount 14 - 3 - 1 = 10 and parentWindowNodeCount 8; the
            // second gives 13 and 10.
            if ((useSkeletonOptimization == true) && (skeletIsReady == false) && (
                 layoutNodesHashMap.get(id).isDetail() == true)) {
                  nodeCount--;
                    if (layoutNodesHashMap.get(Integer.valueOf(id)).getParentID() == LayoutNode.NO_PARENT) {
                        parentWindowNodeCount--;
                    }
            }
            if (((skeletIsReady == true) &&
                 (useSkeletonOptimization == true) &&
                 (placeLinkNodesOnCompounds == true) &&
                 (layoutNodesHashMap.get(id).isCompoundNode() == true ))
            ||   ((useSkeletonOptimization == false) &&
                  (placeLinkNodesOnCompounds == true) &&
                  (layoutNodesHashMap.get(id).isCompoundNode() == true )))
            {
                nodeCount--;
                if (layoutNodesHashMap.get(Integer.valueOf(id)).getParentID() == LayoutNode.NO_PARENT) {
                    parentWindowNodeCount--;
                }
          }
            
            // Module nodes never move themselves. Their outer forces are handed to their children
            // in updateNodes.
            if (LayoutModuleNode.class.isInstance(layoutNodesHashMap.get(id))) {
                nodeCount--;
            }

          // Festgehaltene Knoten als solche kennzeichnen
            if (isLocked(node) == true) {
                ((layoutNodesHashMap.get(id))).setIsLocked(true);
            }
    
        }
    }

    /**
     * Calculates the next step in the layout.
     */
    protected void calculate(){
      
        // Starts at MAX_VALUE so the threshold test cannot end the loop before the first step.
        double lastSumOfForces    = Double.MAX_VALUE;  
        double currentSumOfForces = 0.0;
        double forceChange     = 0.0;
        int iteration = 0;
        
        TGlobal= TInit;

        if (CompoundLayoutManager.showDebuggingInformation == true) {
            System.out.println();
            System.out.println("Calculation!");
            System.out.println("* * * * * * ");
        }

        // - - - - eigentliche Rechenschleife - - - -
        while (true) {
            if (CompoundLayoutManager.showDebuggingInformation == true) {
                System.out.print(".");  //Eine lesbare Statusmeldung
            }
            // Recorded at every check, so after a return they hold the last measured deviation and
            // the number of finished steps.
            this.deviationFromTreshold = lastSumOfForces;
            this.iterationsNeeded = iteration;
            if (iteration >= maxIterations) {
                if (CompoundLayoutManager.showDebuggingInformation == true) {
                    System.out.println();
                    System.out.println("Breaking because of max iterations reached! Current forces: " + lastSumOfForces);
                }
                return;
            }

            // treshold is compared with the root-mean-square deviation from advancePositions, not
            // with a raw force.
            if (lastSumOfForces <= treshold) {
                if (CompoundLayoutManager.showDebuggingInformation == true) {
                    System.out.println();
                    System.out.println("Breaking because of forces are under the treshold! " + lastSumOfForces);
                }
                return;
            }
            
            if ((TGlobal <= TMin) && (useGEMOptimization == true)) {
                if (CompoundLayoutManager.showDebuggingInformation == true) {
                    System.out.println();
                    System.out.println("Breaking because of TGlobal is under the TMin!");
                }
                return;
            }
            
            if (this.translation == true) {
                if (CompoundLayoutManager.showDebuggingInformation == true) {
                    System.out.println();
                    System.out.println("Breaking because of translations!");
                }
                return;
            }
            
            currentSumOfForces  = advancePositions();
            forceChange      = Math.abs(forceChange - currentSumOfForces);
            // An exactly equal deviation in two steps counts as a fixed point.
            if (lastSumOfForces == currentSumOfForces ) {
                break;
            } else {
                lastSumOfForces = currentSumOfForces;
                iteration++;
            }
        }
        if (CompoundLayoutManager.showDebuggingInformation == true) {
            System.out.println();
            System.out.println("Breaking because no force change anymore!");
        }
     }

    /**
     * Let the nodes change their positions.
     * changes the position of every node
     * with the actual impulse data.
     */
    public double advancePositions (){

        double maxForce           = 0;
        double maxDeviation       = 0;
        double currentDeviation   = 0;
        double standardDeviation  = 0;

        // Aktuelle Impulsrichtung sichern
        lastMainDirection.x = newMainDirection.x;
        lastMainDirection.y = newMainDirection.y;

        //	Kr\u00e4fte berechnen und Knoten bewegen
        //Looping thru all nodes
        WorkerThread.stopIfTerminated();
        // All forces of a step are computed from the same positions before updateNodes moves any
        // node. Gravity is skipped when both gravitation scalings are 0, magnetism when
        // magneticScaling is 0, and noise unless useWhiteNoise is set.
        calculateSpringForces();
        calculateRepulsiveForces();
        if ((gravitationScaling > 0) || (innerGravitationScaling > 0)){ 
            calculateGravitationalForces();                                                    
        }
        if (magneticScaling > 0){ 
            calculateMagneticForces();                                                    
        }
        if (useWhiteNoise){
            calculateRandomForces();                
        }
        // updateNodes returns the sum of squared deviations of the moved nodes. Below it becomes
        // sqrt(sum / (2 * nodeCount - 1)), because every node adds an x and a y term; 10 nodes
        // with a sum of 19 give 1.0. calculate compares that value with treshold.
        standardDeviation = updateNodes();

        //wegen der Kraftaddition liegt die Standardabweichung jetzt am modul mit den meisten Unterknoten
        standardDeviation = Math.sqrt (standardDeviation / (nodeCount * 2 - 1));
        // Mean impulse per counted node; lastMainDirection above keeps the previous step's value.
        newMainDirection.x = newMainDirection.x / nodeCount;
        newMainDirection.y = newMainDirection.y / nodeCount;

        updateGlobalTemperature();
        return standardDeviation; 
    }

    /**
     * Calculates the spring forces between linked nodes. <br>
     * It works simple to the closest neighbor so 
     * this is not the correct physical model but
     * it works good! <br><br>
     * If the flag useNodeSizes is TRUE, then the calculation is done between 
     * the port positions or the borders of the two nodes. <br>
     * If the flag useIconBounds is FALSE, then the calculation is done between 
     * the centers of the viewport, which are bigger than the icon.<br>
     * If the flag useIconBounds is TRUE, then the calculation is made 
     * between the centers of the icons. <br>
     * The spring forces are divided by the Phi of each node.  
     */
    protected void calculateSpringForces() {
        
        Point2D.Double spring = new Point2D.Double();
        double x1 = 0.0;
        double y1 = 0.0;
        double x2 = 0.0;
        double y2 = 0.0;
        final double epsilon = 0.1;
        double d = 0.0;
        double ideal = 0.0;
        double currentSpringStiffness = (double)CompoundSpringLayout.springStiffnessScaling * 
                                        (CompoundSpringLayout.springStiffness / (double)5); 
//                                      ACHTUNG: diese Nebenrechnung wegen der double Division!
//                                      Wir skalieren bewusst von 1 bis 10!
        double currentSpringLength = CompoundSpringLayout.springLength;
        int node1Id = 0;
        int node2Id = 0;
        Vector cnEdges = new Vector();
        boolean node1Locked = false;
        boolean node2Locked = false;
        double scale1 = 1.0;
        double scale2 = 1.0;
        LayoutNode layoutNode1 = null;
        LayoutNode layoutNode2 = null;
        LayoutPort layoutPort1 = null;
        LayoutPort layoutPort2 = null;

        Iterator iter = edges.iterator();
        while (iter.hasNext()) {
            Edge edge = (Edge)iter.next();
            LayoutEdge layoutEdge = layoutEdgesHashMap.get(edge.hashCode());
            if (((useSkeletonOptimization == true) && (skeletIsReady == false) &&
                (layoutEdge.isDetail() == true)) ||
                ((placeLinkNodesOnCompounds == true) && (layoutEdge.isLinkNodeCompoundNodeCouple() == true)))
            {
                continue;
            }
            layoutNode1 = layoutNodesHashMap.get(layoutEdge.getStartNodeID());
            layoutNode2 = layoutNodesHashMap.get(layoutEdge.getEndNodeID());
            layoutPort1 = layoutPortsHashMap.get(layoutEdge.getStartPortID());
            layoutPort2 = layoutPortsHashMap.get(layoutEdge.getEndPortID());
            if ((globalDependenciesOff == true) && (layoutNode1.getParentID() != layoutNode2.getParentID())) {
                continue;
            }
            node1Locked = layoutNode1.isLocked();
            node2Locked = layoutNode2.isLocked();

            if (useNodeSizes) {
                if (usePortPositions){
                    x1 = layoutNode1.getIconCenter().x + layoutPort1.getRelativePositionToNode().x;
                    y1 = layoutNode1.getIconCenter().y + layoutPort1.getRelativePositionToNode().y;
                    x2 = layoutNode2.getIconCenter().x + layoutPort2.getRelativePositionToNode().x;
                    y2 = layoutNode2.getIconCenter().y + layoutPort2.getRelativePositionToNode().y;
                }else{
                    removeNodeOverlapping(layoutNode1.getNodeID(), layoutNode2.getNodeID(), useIconBounds);
                    Point2D.Double intersection = 
                       getBoundsIntersectionPoint(layoutNode1.getNodeID(), layoutNode2.getNodeID(), useIconBounds);
                    x1 = intersection.x;
                    y1 = intersection.y;
                    intersection =
                       getBoundsIntersectionPoint(layoutNode2.getNodeID(), layoutNode1.getNodeID(), useIconBounds);
                    x2 = intersection.x;
                    y2 = intersection.y;
                    
                }
            } else {
                if (useIconBounds) {
                    x1 = layoutNode1.getIconCenter().x;
                    y1 = layoutNode1.getIconCenter().y;
                    x2 = layoutNode2.getIconCenter().x;
                    y2 = layoutNode2.getIconCenter().y;
                } else {
                    x1 = layoutNode1.getBoundsCenter().x;
                    y1 = layoutNode1.getBoundsCenter().y;
                    x2 = layoutNode2.getBoundsCenter().x;
                    y2 = layoutNode2.getBoundsCenter().y;
                }
            }

            //Wir berechnen den Abstand zwischen beiden Knoten 
            d = Point2D.distance(x2, y2, x1, y1);
            d = Math.max (d, epsilon);

            //Die einfache Federkraft
            if ((layoutNode1.getScalingFactor() == 1.0) && (layoutNode2.getScalingFactor() == 1.0)) {
                ideal = currentSpringLength * realLayoutScalingFactor;         // Ebene Federn
            } else
                if (((layoutNode1.getScalingFactor() == 1.0) && (layoutNode2.getScalingFactor() != 1.0)) ||
                    ((layoutNode2.getScalingFactor() == 1.0) && (layoutNode1.getScalingFactor() != 1.0))){
                    
                    ideal = currentSpringLength * realLayoutScalingFactor;
                    if ((layoutNode1.isTerminalNode() == true) || (layoutNode2.isTerminalNode() == true)) {
                        ideal = ideal * 2;
                        
                    }
                    
                }
                else {
                    ideal = (currentSpringLength * realLayoutScalingFactor * moduleScalingFactor);
                    if ((layoutNode1.isTerminalNode() == true) || (layoutNode2.isTerminalNode() == true)) {
                        ideal = ideal / 2;
                        
                    }
                }   //Reduzierte Federn in den Innenmodulen (-räumen)

            // Logarithmic spring: zero at d == ideal, pulling beyond it and pushing inside it.
            // With the defaults (stiffness 30, ideal 40), two top-level nodes 80 apart give 30 *
            // ln 2 ≈ 20.8 along the unit vector from node 2 to node 1.
            spring.x =   currentSpringStiffness * Math.log(d / ideal ) * ((x1 - x2) / d);
            spring.y =   currentSpringStiffness * Math.log(d / ideal ) * ((y1 - y2) / d);

            scale1 = 1.0;              //Solange wie das Modell im Rootfenster liegt wird die Skalierung auf 1 gesetzt
            scale2 = 1.0;
            if (scaleForces == true) {
                if (layoutNode1.getParentID() != LayoutNode.NO_PARENT)  scale1 = moduleScalingFactor;
                if (layoutNode2.getParentID() != LayoutNode.NO_PARENT)  scale2 = moduleScalingFactor;
            }

            // Node 1 receives the force with + and node 2 with -, each divided by its Phi and
            // scaled for inner nodes. Because updateNode subtracts the stored value, the pair is
            // drawn together when d > ideal.
            if (workOnSelectionOnly == false) {
                (layoutNode2).setSpringForcesX((layoutNode2).getSpringForcesX() - spring.x * scale2 / layoutNode2.getPhi());
                (layoutNode2).setSpringForcesY((layoutNode2).getSpringForcesY() - spring.y * scale2 / layoutNode2.getPhi());
                (layoutNode1).setSpringForcesX((layoutNode1).getSpringForcesX() + spring.x * scale1 / layoutNode1.getPhi());
                (layoutNode1).setSpringForcesY((layoutNode1).getSpringForcesY() + spring.y * scale1 / layoutNode1.getPhi());
            } else {
                // In selection-only mode a locked partner does not move, so the free node takes
                // twice its share. If both ends are locked, nothing is added.
                if ((node1Locked == false) && (node2Locked == false)) {
                    (layoutNode2).setSpringForcesX((layoutNode2).getSpringForcesX() - spring.x * scale2 / layoutNode2.getPhi());
                    (layoutNode2).setSpringForcesY((layoutNode2).getSpringForcesY() - spring.y * scale2 / layoutNode2.getPhi());
                    (layoutNode1).setSpringForcesX((layoutNode1).getSpringForcesX() + spring.x * scale1 / layoutNode1.getPhi());
                    (layoutNode1).setSpringForcesY((layoutNode1).getSpringForcesY() + spring.y * scale1 / layoutNode1.getPhi());
                } else {
                    if ((node1Locked == true) && (node2Locked == false)) {
                        (layoutNode2).setSpringForcesX((layoutNode2).getSpringForcesX() - 2 * spring.x * scale2 / layoutNode2.getPhi());
                        (layoutNode2).setSpringForcesY((layoutNode2).getSpringForcesY() - 2 * spring.y * scale2 / layoutNode2.getPhi());
                    } else {
                        if ((node1Locked == false) && (node2Locked == true)) {
                            (layoutNode1).setSpringForcesX((layoutNode1).getSpringForcesX() + 2 * spring.x * scale1 / layoutNode1.getPhi());
                            (layoutNode1).setSpringForcesY((layoutNode1).getSpringForcesY() + 2 * spring.y * scale1 / layoutNode1.getPhi());
                        }
                    }
                }
            }
        } //while loop ends (iteration to the next edge)
    }

    /**
     * Calculates the repulsion forces between the nodes with the same parent.<br>
     * Only node pairs within the repulsion range are taken into consideration
     * (the range is reduced by the moduleScalingFactor for inner nodes).<br><br>
     * If the flag useNodeSizes is TRUE, then the radii of both nodes are 
     * subtracted from their distance and added to the ideal distance.<br>
     * If the flag useNodeSizes is FALSE a simple distance controlled repulsion
     * is applied.<br>
     * If the flag useIconBounds is TRUE then the calculation is made 
     * between the icon centers of the nodes, otherwise between the centers
     * of their bounds.
     */
    protected void calculateRepulsiveForces() {

        double x1 = 0.0;
        double y1 = 0.0;
        double r1 = 0.0;
        double x2 = 0.0;
        double y2 = 0.0;
        double r2 = 0.0;
        Point2D.Double repulsion = new Point2D.Double();
        Point2D.Double tmpRepulsion = new Point2D.Double();
        double d = 0.0;
        final double epsilon = 0.1;
        double kd = 0.0;
        double tmpForce = 0.0;
        double currentSpringLength = CompoundSpringLayout.springLength;
        double currentElectricalRepulsion = CompoundSpringLayout.electricalRepulsion;
        Vector <Node>isFinished = new Vector <Node>();
        boolean node1Locked = false;
        boolean node2Locked = false;
        double scale1 = 1.0;
        double scale2 = 1.0;
        LayoutNode layoutNode1 = null;
        LayoutNode layoutNode2 = null;
        boolean nodesAreInnerNodes = false;
        int currentParentID = 0;

        Iterator iter = nodes.iterator();
        while (iter.hasNext()) {
            Node node1 = (Node)iter.next();
            layoutNode1 = layoutNodesHashMap.get(node1.hashCode());
            if (((useSkeletonOptimization == true) && (skeletIsReady == false) &&
                 (layoutNode1.isDetail() == true)) ||
                ((placeLinkNodesOnCompounds == true) && (layoutNode1.isCompoundNode() == true ))){
                continue;
            }

            node1Locked = isLocked(node1);
            repulsion.x = 0;
            repulsion.y = 0;

            currentParentID = layoutNode1.getParentID();
            // Adding node1 before the inner loop skips the self pair and all pairs already
            // handled, so each unordered pair is computed once and applied to both nodes.
            isFinished.add(node1);

            if (useIconBounds) {
                x1 = layoutNode1.getIconCenter().x;
                y1 = layoutNode1.getIconCenter().y;
                r1 = layoutNode1.getIconRadius();
            } else {
                x1 = layoutNode1.getBoundsCenter().x;
                y1 = layoutNode1.getBoundsCenter().y;
                r1 = layoutNode1.getBoundsRadius();
            }

            Iterator iter2 = nodes.iterator();
            while (iter2.hasNext()) {
                Node node2 = (Node)iter2.next();
                layoutNode2 = layoutNodesHashMap.get(node2.hashCode());
                // Repulsion acts only between nodes with the same parent. Inner nodes of different
                // modules are kept apart through their modules' repulsion, which updateNodes hands
                // down.
                if   ((currentParentID != layoutNode2.getParentID()) ||
                      ((useSkeletonOptimization == true) && (skeletIsReady == false) &&
                        (layoutNode2.isDetail() == true)) ||
                      ((placeLinkNodesOnCompounds == true) && (layoutNode2.isCompoundNode() == true )) ||
                      (isFinished.contains(node2)))
                {
                        continue;
                }
                
                node2Locked = isLocked(node2);

                if ((layoutNode1.getParentID() != LayoutNode.NO_PARENT) && (layoutNode2.getParentID() != LayoutNode.NO_PARENT)) {
                    nodesAreInnerNodes = true;
                } else {
                    nodesAreInnerNodes= false;
                }

                if (useIconBounds) {
                    x2 = layoutNode2.getIconCenter().x;
                    y2 = layoutNode2.getIconCenter().y;
                    r2 = layoutNode2.getIconRadius();
                } else {
                    x2 = layoutNode2.getBoundsCenter().x;
                    y2 = layoutNode2.getBoundsCenter().y;
                    r2 = layoutNode2.getBoundsRadius();
                }


                if (useNodeSizes) {
                    d = Point2D.distance(x2, y2, x1, y1);
                    // The gap between the node rims must lie within repulsionRange. With radii 20
                    // and 30 and range 450, a top-level pair stops interacting beyond 500 between
                    // centers, an inner pair beyond 50 + 90 = 140.
                    if (nodesAreInnerNodes ==  true)
                        tmpForce = d - r1 - r2 - CompoundSpringLayout.repulsionRange * moduleScalingFactor;
                    else
                        tmpForce = d - r1 - r2 - CompoundSpringLayout.repulsionRange;
                    if  (tmpForce > 0) continue;              //Wir berechnen nur die Kraft der nächsten
                    //      Nachbarknoten

                    d = Math.max (d, epsilon);

                    // Coincident nodes (d clamped to epsilon) get ten times the constant so they
                    // separate quickly: the default 5 * (6 / 5) = 6 becomes 60.
                    if (d == epsilon) {
                        currentElectricalRepulsion = 10.0 * CompoundSpringLayout.electricalRepulsionScaling *
                                                               (CompoundSpringLayout.electricalRepulsion / 5.00);
                    } else {
                        currentElectricalRepulsion = (electricalRepulsionScaling * (electricalRepulsion / 5.00));
                    }

                    // Top-level pair: kd = (springLength + r1 + r2) * 0.40, e.g. (100 + 20 + 20) *
                    // 0.40 = 56, doubled to 112 if either side is a module node.
                    if  ((layoutNode1.getScalingFactor() == 1.0) && (layoutNode2.getScalingFactor() == 1.0)){
                        kd = (currentSpringLength + r1 + r2) * realLayoutScalingFactor; //Ebene Federn
                        if (LayoutModuleNode.class.isInstance(layoutNode1) || LayoutModuleNode.class.isInstance(layoutNode2)) kd = kd * 2;
                    }
                    else {
                        // Otherwise the same sum is also scaled by moduleScalingFactor: (100 + 40)
                        // * 0.40 * 0.20 = 11.2.
                        kd = (currentSpringLength * realLayoutScalingFactor *
                              moduleScalingFactor) +
                             ((r1 + r2) * realLayoutScalingFactor * moduleScalingFactor);
                    }

                    // Magnitude is c * kd / d along the unit vector from node 2 to node 1; at d =
                    // kd it equals c, which is 6 with the defaults.
                    tmpRepulsion.x = (currentElectricalRepulsion * (  kd / d  ) * ((x1 - x2) / d));
                    tmpRepulsion.y = (currentElectricalRepulsion * (  kd / d  ) * ((y1 - y2) / d));

                } //Union of use Node Size
                else {
                    // neue Lösung mit einfacher abstandsgesteuerter Repulsion
                    currentElectricalRepulsion = 2000 * electricalRepulsionScaling / 5;
                    // Without node sizes the constant is 2000 * scaling / 5, i.e. 2000 at the
                    // default. kd is 2000 * 0.40 = 800 when at least one side has scaling factor
                    // 1.0, and the force falls off as kd / d.
                    d = Point2D.distance(x2, y2, x1, y1);
                    if (nodesAreInnerNodes == true) {
                        tmpForce = d - CompoundSpringLayout.repulsionRange * moduleScalingFactor;
                    } else {
                        tmpForce = d - CompoundSpringLayout.repulsionRange;
                    }
                    if  (tmpForce > 0) continue;              //Wir berechnen nur die Kraft der nächsten
                    //      Nachbarknoten
                    d =  Math.max (d, epsilon);
                    if ((layoutNode1.getScalingFactor() == 1.0) || (layoutNode2.getScalingFactor() == 1.0)){
                        kd = currentElectricalRepulsion * realLayoutScalingFactor;
                    }
                    else {
                        kd = currentElectricalRepulsion * realLayoutScalingFactor * moduleScalingFactor;
                    }

                    tmpRepulsion.x = kd / d  * ((x1 - x2) / d);
                    tmpRepulsion.y = kd / d  * ((y1 - y2) / d);
                }
                
                // Inner pairs are scaled once more, so with the defaults they feel 0.20 of the
                // already reduced force.
                if ((scaleForces == true) && (nodesAreInnerNodes ==  true) ) {
                    tmpRepulsion.x = tmpRepulsion.x * moduleScalingFactor;
                    tmpRepulsion.y = tmpRepulsion.y * moduleScalingFactor;
                }            
                
                // node1's share is collected in repulsion and applied after the inner loop;
                // node2's share is applied at once with the opposite sign.
                if (workOnSelectionOnly == false)
                {
                    repulsion.x = repulsion.x + tmpRepulsion.x;
                    repulsion.y = repulsion.y + tmpRepulsion.y;
                    (layoutNode2).setRepulsiveForcesX((layoutNode2).getRepulsiveForcesX() - tmpRepulsion.x);
                    (layoutNode2).setRepulsiveForcesY((layoutNode2).getRepulsiveForcesY() - tmpRepulsion.y);
                }
                else
                {
                    if ((node1Locked == false) && (node2Locked == false))
                        {
                            repulsion.x = repulsion.x + tmpRepulsion.x;
                            repulsion.y = repulsion.y + tmpRepulsion.y;
                            (layoutNode2).setRepulsiveForcesX((layoutNode2).getRepulsiveForcesX() - tmpRepulsion.x);
                            (layoutNode2).setRepulsiveForcesY((layoutNode2).getRepulsiveForcesY() - tmpRepulsion.y);
                        }
                    else
                        {
                            if ((node1Locked == true) && (node2Locked == false))
                                {
                                    (layoutNode2).setRepulsiveForcesX((layoutNode2).getRepulsiveForcesX() - (2 * tmpRepulsion.x));
                                    (layoutNode2).setRepulsiveForcesY((layoutNode2).getRepulsiveForcesY() - (2 * tmpRepulsion.y));
                                }
                            else
                                {
                                    if ((node1Locked == false) && (node2Locked == true))
                                        {
                                            repulsion.x = repulsion.x +  2 * tmpRepulsion.x;
                                            repulsion.y = repulsion.y +  2 * tmpRepulsion.y;
                                        }
                                }
                        }

                }
            }

            (layoutNode1).setRepulsiveForcesX((layoutNode1).getRepulsiveForcesX() + repulsion.x);
            (layoutNode1).setRepulsiveForcesY((layoutNode1).getRepulsiveForcesY() + repulsion.y);
        }  //while loop ends (iteration to the next first node)
    }     

    
    /**
     * Calculates the magnetic forces along directed edges. <br>
     * The force grows with a power of the edge length and a power of the 
     * angle between the edge and the magnetic field. It acts along the
     * normal of the edge. <br>
     * The edge directions are taken from the edges themselves or, 
     * if they have none, from their ports; they are determined only once per pass.
     */
    protected void calculateMagneticForces() {
        
        Point2D.Double magnetic = new Point2D.Double();
        Point2D.Double tmpMagnetic = new Point2D.Double();
        Point2D.Double normal = new Point2D.Double();
        double x1 = 0.0;
        double y1 = 0.0;
        double x2 = 0.0;
        double y2 = 0.0;
        final double epsilon = 0.1;  //A div0 is avoided by this parameter
        double d = 0.0;
        double phi = 0.0;
        double magForce = 0.0;
        boolean node1Locked = false;
        boolean node2Locked = false;
        int node1Id = 0;
        int node2Id = 0;
        double scale1 = 1.0;
        double scale2 = 1.0;

        // alphaScaling 6 gives a distance exponent of 0.75; betaScaling 4 gives an angle exponent
        // of 0.5.
        double currentDistanceExponent = 0.125 * alphaScaling;

        double currentAngleExponent = 0.125 * betaScaling;

        // magneticScaling 4 gives strength 1.0. The default 0 keeps advancePositions from calling
        // this method at all.
        double currentMagneticStrength = magneticScaling / (double)4; 
 
        // 1 = rückwärts   -> Norden
        // 2 = vorwärts    -> Süden
        // 3 = nach rechts -> Westen
        // 4 = nach links  -> Osten
        int magneticField = 1;
        Point2D.Double magneticFieldDirection;  
        // magneticField is fixed at 1, so the field points to (0, -1), toward smaller y, which is
        // upward in AWT screen coordinates.
        switch (magneticField) {
        case  1: {
            magneticFieldDirection = new Point2D.Double(0.0, -1.0);
            break;
        }
        case  2: {
            magneticFieldDirection = new Point2D.Double(0.0, 1.0);
            break;
        }
        case  3: {
            magneticFieldDirection = new Point2D.Double(-1.0, 0.0);
            break;
        }
        case  4: {
            magneticFieldDirection = new Point2D.Double(1.0, 0.0);
            break;
        }
        default:
            magneticFieldDirection = new Point2D.Double(0.0, -1.0);
        }


        Vector cnEdges = new Vector();
        LayoutNode layoutNode1 = null;
        LayoutNode layoutNode2 = null;
        LayoutPort layoutPort1 = null;
        LayoutPort layoutPort2 = null;

        Iterator iter = edges.iterator();
        while (iter.hasNext()) {
            Edge edge = (Edge)iter.next();
            LayoutEdge layoutEdge = layoutEdgesHashMap.get(edge.hashCode());
            if (((useSkeletonOptimization == true) && (skeletIsReady == false) &&
                (layoutEdge.isDetail() == true)) ||
                ((placeLinkNodesOnCompounds == true) && (layoutEdge.isLinkNodeCompoundNodeCouple() == true)))
            {
                continue;
            }

            layoutNode1 = layoutNodesHashMap.get(layoutEdge.getStartNodeID());
            layoutNode2 = layoutNodesHashMap.get(layoutEdge.getEndNodeID());
  
            layoutPort1 = layoutPortsHashMap.get(layoutEdge.getStartPortID());
            layoutPort2 = layoutPortsHashMap.get(layoutEdge.getEndPortID());
            
            node1Locked = layoutNode1.isLocked();
            node2Locked = layoutNode2.isLocked();

            int fromV1ToV2 = 0;

            // Directions are determined on the first call of a pass and cached on the LayoutEdge.
            // doLayout resets directionsAreCalculated before each pass, so edges skipped in the
            // skeleton pass also get one.
            if (directionsAreCalculated == true) {
                fromV1ToV2 = layoutEdge.getDirection();
            } else {
                if (edge instanceof LinkEdge) {             
                    fromV1ToV2 = ((LinkEdge)edge).getDirectionAuthentication();        
                    
                    // Link edges without a direction of their own fall back to the port types.
                    // Link-node/compound pairs keep 0.
                    if ((fromV1ToV2 == 0) && (layoutEdge.isLinkNodeCompoundNodeCouple() == false)) {
                        fromV1ToV2 = findEdgeDirectionThrougPorts((Node) edge.getSourcePort().getParentNode(), 
                                                                  (Node) edge.getDestPort().getParentNode());
                    }
                    
                } else if (edge instanceof TerminalEdge) {  
                    fromV1ToV2 = ((TerminalEdge)edge).getDirectionAuthentication();                
                }
                layoutEdge.setDirection(fromV1ToV2);
            }

            // Edges with direction 0 exert no magnetic force.
            if (fromV1ToV2 == 0) {
                continue;
            }
            
            if (useNodeSizes) {
                if (usePortPositions){
                    x1 = layoutNode1.getIconCenter().x + layoutPort1.getRelativePositionToNode().x;
                    y1 = layoutNode1.getIconCenter().y + layoutPort1.getRelativePositionToNode().y;
                    x2 = layoutNode2.getIconCenter().x + layoutPort2.getRelativePositionToNode().x;
                    y2 = layoutNode2.getIconCenter().y + layoutPort2.getRelativePositionToNode().y;
                }else{
                    removeNodeOverlapping(layoutNode1.getNodeID(), layoutNode2.getNodeID(), useIconBounds);
                    Point2D.Double intersection = 
                       getBoundsIntersectionPoint(layoutNode1.getNodeID(), layoutNode2.getNodeID(), useIconBounds);
                    x1 = intersection.x;
                    y1 = intersection.y;
                    intersection =
                       getBoundsIntersectionPoint(layoutNode2.getNodeID(), layoutNode1.getNodeID(), useIconBounds);
                    x2 = intersection.x;
                    y2 = intersection.y;
                    
                }
            } else {
                if (useIconBounds) {
                    x1 = layoutNode1.getIconCenter().x;
                    y1 = layoutNode1.getIconCenter().y;
                    x2 = layoutNode2.getIconCenter().x;
                    y2 = layoutNode2.getIconCenter().y;

                    // Coincident centers would give a zero edge vector, so one node is moved up by
                    // one pixel to define a direction.
                    if ((x1 == x2) && (y1 == y2)) {
                        if (fromV1ToV2 == CompoundSpringLayout.NORTH) {
                            layoutNode1.setIconCenter(new Point((int) x1, (int) y1 - 1));
                            x1 = layoutNode1.getIconCenter().x;
                            y1 = layoutNode1.getIconCenter().y;
                        } else {
                            layoutNode2.setIconCenter(new Point((int) x2, (int) y2 - 1));
                            x2 = layoutNode2.getIconCenter().x;
                            y2 = layoutNode2.getIconCenter().y;
                        }
                    }

                } else {
                    x1 = layoutNode1.getBoundsCenter().x;
                    y1 = layoutNode1.getBoundsCenter().y;
                    x2 = layoutNode2.getBoundsCenter().x;
                    y2 = layoutNode2.getBoundsCenter().y;

                    if ((x1 == x2) && (y1 == y2)) {
                        if (fromV1ToV2 == CompoundSpringLayout.NORTH) {
                            layoutNode1.setBoundsCenter(new Point((int) x1, (int) y1 - 1));
                            x1 = layoutNode1.getBoundsCenter().x;
                            y1 = layoutNode1.getBoundsCenter().y;
                        } else {
                            layoutNode2.setBoundsCenter(new Point((int) x2, (int) y2 - 1));
                            x2 = layoutNode2.getBoundsCenter().x;
                            y2 = layoutNode2.getBoundsCenter().y;
                        }
                    }
                }
            }

            Point2D.Double edgeDirection;
            // A direction equal to NORTH (1) points the edge vector from node 2 to node 1. Every
            // other nonzero value, including -1 from findEdgeDirectionThrougPorts, points it from
            // node 1 to node 2.
            if (fromV1ToV2 == CompoundSpringLayout.NORTH) {
                edgeDirection = new Point2D.Double(x1 - x2,
                                                   y1 - y2);
            }
            else {
                edgeDirection = new Point2D.Double(x2 - x1,
                                                   y2 - y1);
            }
            
            
            normal = getNormal(edgeDirection);

            // Keeps the vector passed to getAngle away from zero.
            if ((edgeDirection.x == 0.0) && (edgeDirection.y == 0.0)) {
                edgeDirection.x += 0.1;
            }

            phi = getAngle(edgeDirection, magneticFieldDirection);
            //Now we have to check on which side of our node we want to 
            // place the southpole of our magnetic field
            // there are 4 possibilities: north, south, west, east
            switch (magneticField) {
            // Flips the normal so it points to one fixed side, chosen by the order of the two
            // nodes across the field axis.
            case  1: {
                if (x1 <= x2) {
                } else {
                    normal.x =normal.x * (-1);
                    normal.y =normal.y * (-1);
                }
                break;
            }
            case  2: {
                if (x1 >= x2) {
                } else {
                    normal.x =normal.x * (-1);
                    normal.y =normal.y * (-1);
                }
                break;
            }
            case  3: {
                if (y1 >= y2) {
                } else {
                    normal.x =normal.x * (-1);
                    normal.y =normal.y * (-1);
                }
                break;
            }
            case  4: {
                if (y1 <= y2) {
                } else {
                    normal.x =normal.x * (-1);
                    normal.y =normal.y * (-1);
                }
                break;
            }
            default:
                if (x1 <= x2) {
                } else {
                    normal.x =normal.x * (-1);
                    normal.y =normal.y * (-1);
                }
            }

            double distance = Point2D.distance(x1, y1, x2, y2);
            
            //A div0 is avoided by this
            distance = Math.max (distance, epsilon);

            //The nonlinear law
            magForce =  currentMagneticStrength * Math.pow (distance, currentDistanceExponent) * (Math.pow(phi, currentAngleExponent));
            // With strength 1.0 and exponents 0.75 and 0.5, an edge of length 16 at phi 1 gives
            // 16^0.75 * 1^0.5 = 8, applied along the normal.
            tmpMagnetic.x =   magForce * normal.x;
            tmpMagnetic.y =   magForce * normal.y;

            scale1 = 1.0;              //Solange wie das Modell im Rootfenster liegt wird die Skalierung auf 1 gesetzt
            scale2 = 1.0;
            if (scaleForces == true) {
                if (layoutNode1.getParentID() != LayoutNode.NO_PARENT) {
                    scale1 = moduleScalingFactor;
                }
                if (layoutNode2.getParentID() != LayoutNode.NO_PARENT) {
                    scale2 = moduleScalingFactor;
                }
            }

            // Same sharing as for the springs: + for node 1, - for node 2, doubled for a free node
            // whose partner is locked.
            if (workOnSelectionOnly == false) {
                (layoutNode2).setMagneticForcesX((layoutNode2).getMagneticForcesX() - tmpMagnetic.x * scale2 / layoutNode2.getPhi());
                (layoutNode2).setMagneticForcesY((layoutNode2).getMagneticForcesY() - tmpMagnetic.y * scale2 / layoutNode2.getPhi());
                (layoutNode1).setMagneticForcesX((layoutNode1).getMagneticForcesX() + tmpMagnetic.x * scale1 / layoutNode1.getPhi());
                (layoutNode1).setMagneticForcesY((layoutNode1).getMagneticForcesY() + tmpMagnetic.y * scale1 / layoutNode1.getPhi());
            } else {
                if ((node1Locked == false) && (node2Locked == false)) {
                    (layoutNode2).setMagneticForcesX((layoutNode2).getMagneticForcesX() - tmpMagnetic.x * scale2 / layoutNode2.getPhi());
                    (layoutNode2).setMagneticForcesY((layoutNode2).getMagneticForcesY() - tmpMagnetic.y * scale2 / layoutNode2.getPhi());
                    (layoutNode1).setMagneticForcesX((layoutNode1).getMagneticForcesX() + tmpMagnetic.x * scale1 / layoutNode1.getPhi());
                    (layoutNode1).setMagneticForcesY((layoutNode1).getMagneticForcesY() + tmpMagnetic.y * scale1 / layoutNode1.getPhi());
                } else if ((node1Locked == true) && (node2Locked == false)) {
                        (layoutNode2).setMagneticForcesX((layoutNode2).getMagneticForcesX() - 2 * tmpMagnetic.x * scale2 / layoutNode2.getPhi());
                        (layoutNode2).setMagneticForcesY((layoutNode2).getMagneticForcesY() - 2 * tmpMagnetic.y * scale2 / layoutNode2.getPhi());
                    } else if ((node1Locked == false) && (node2Locked == true)) {
                            (layoutNode1).setMagneticForcesX((layoutNode1).getMagneticForcesX() + 2 * tmpMagnetic.x * scale1 / layoutNode1.getPhi());
                            (layoutNode1).setMagneticForcesY((layoutNode1).getMagneticForcesY() + 2 * tmpMagnetic.y * scale1 / layoutNode1.getPhi());
                    }
            }
        } //while loop ends (iteration to the next edge)
    // From here on this pass reads the cached directions.
    directionsAreCalculated = true;
    }

    
    
    /**
     * Calculates the gravitational forces which 
     * always pulls each node to the center of the 
     * (inner or outer) gravitation. <br>
     * Modus of operandi:<br>
     * First the center of gravity of every ancestor module is calculated 
     * as the mean of its child centers, together with the global center
     * of all top level nodes.<br>
     * Second the top level nodes (and modules) are pulled to the global
     * center.<br>
     * Third the inner nodes are pulled to the center of gravity 
     * of their parent module.
     */
    protected void calculateGravitationalForces() {

        Point2D.Double globalGravityCenter = new Point2D.Double();
        Point localGravityCenter = new Point(0,0);
        Point2D.Double gravity = new Point2D.Double();
        int index = 0;
        int childCount = 0;
        Object layoutObject = null;

    Point position;    

        //Calculating the center of gravity of all ancestor modules    
        for (int i = 0; i< nodes.size(); i++) {
            // This loop relies on every module in nodes being directly followed by its
            // getChildCount() children, which are addressed as i + 1 .. i + childCount.
            Node thisNode = nodes.get(i);
            layoutObject = layoutNodesHashMap.get(thisNode.hashCode());
            if (((useSkeletonOptimization == true) && 
                 (skeletIsReady == false) && 
                 (((LayoutNode)layoutObject).isDetail() == true)) ||
                ((placeLinkNodesOnCompounds == true) && 
                 (((LayoutNode)layoutObject).isCompoundNode() == true ))){
                     continue;
            }
            if (LayoutModuleNode.class.isInstance(layoutObject)) {
                LayoutModuleNode module = (LayoutModuleNode) layoutObject;
                                                                
                int currentChildCount = module.getChildCount();

                //Now we calculate the mean value for the center
                for (int curIndex = 1; curIndex < (currentChildCount+1); curIndex++) {
                    layoutObject = layoutNodesHashMap.get(((Node)nodes.get(i + curIndex)).hashCode());
                    if (((useSkeletonOptimization == false) || (skeletIsReady == true) || 
                         (((LayoutNode)layoutObject).isDetail() == false)) &&
                        ((placeLinkNodesOnCompounds == false) ||
                         (useSkeletonOptimization == false) || (skeletIsReady == false)) &&
                        ((placeLinkNodesOnCompounds == false) ||
                         (useSkeletonOptimization == true)))
                    {
                        Point neighborCenter;
                        if (useIconBounds) {
                            neighborCenter = ((LayoutNode) layoutObject).getIconCenter();
                        }
                        else {
                            neighborCenter = ((LayoutNode) layoutObject).getBoundsCenter();
                        }
                        localGravityCenter.x += neighborCenter.x;
                        localGravityCenter.y += neighborCenter.y;
                    }
                }
                // Integer division by the full child count, including children left out of the
                // sum; children at x = 10, 20, 31 give 20. A module with no children would throw
                // ArithmeticException here.
                localGravityCenter.x /= currentChildCount;
                localGravityCenter.y /= currentChildCount;
                module.setCenterOfGravity(localGravityCenter);
                localGravityCenter.x = 0;
                localGravityCenter.y = 0;

                if (useIconBounds) {
                    position = module.getIconCenter();
                } else {
                    position = module.getBoundsCenter();
                }
               // Together with the loop's i++, this moves i past all currentChildCount children.
               i += 0 + currentChildCount;    //We havent to care about child nodes while calculating
               // all nodes
            } else {
                if (useIconBounds) {
                    position = ((LayoutNode) layoutObject).getIconCenter();
                } else {
                    position = ((LayoutNode) layoutObject).getBoundsCenter();
                }
            }
            globalGravityCenter.x += position.x;
            globalGravityCenter.y += position.y;
           
        }
        // Plain mean over parentWindowNodeCount, the top-level count set in initialize; in the
        // skeleton pass it leaves out top-level detail nodes.
        globalGravityCenter.x /= parentWindowNodeCount;
        globalGravityCenter.y /= parentWindowNodeCount;

        Iterator it1 = nodes.iterator();
        while (it1.hasNext()) {
            Node node = (Node)it1.next();
            index = node.hashCode();
            layoutObject = layoutNodesHashMap.get(index);
            // Locked nodes get no gravity update and keep the gravitational value they had.
            if (((useSkeletonOptimization == true) &&
                 (skeletIsReady ==  false) && 
                 (((LayoutNode)layoutObject).isDetail() == true)) ||
                ((placeLinkNodesOnCompounds == true) && 
                 (((LayoutNode)layoutObject).isCompoundNode() == true)) ||
                 (isLocked(node) == true)) 
            {
                continue;
            }

            if (LayoutModuleNode.class.isInstance(layoutObject)) {
                LayoutModuleNode layoutModuleNode = (LayoutModuleNode) layoutObject;
                localGravityCenter = layoutModuleNode.getCenterOfGravity();
                
                //Now we apply the outer gravity to the module
                if (useIconBounds) {
                    position = layoutModuleNode.getIconCenter(); 
                    // Modules are pulled to the global center like top-level nodes. 200 px away,
                    // with strength 0.025 and scaling 1, the pull is 5.
                    gravity.x =  (globalGravityCenter.x - position.x) * gravitationalStrength *
                                 gravitationScaling;
                    gravity.y =  (globalGravityCenter.y - position.y) * gravitationalStrength * 
                                 gravitationScaling;

                layoutModuleNode.setGravitationalForcesX(gravity.x);
                layoutModuleNode.setGravitationalForcesY(gravity.y);
                } else {
                    position = layoutModuleNode.getBoundsCenter();
                    gravity.x =  (globalGravityCenter.x - position.x) * gravitationalStrength * 
                                 gravitationScaling;
                    gravity.y =  (globalGravityCenter.y - position.y) * gravitationalStrength * 
                                 gravitationScaling;

                layoutModuleNode.setGravitationalForcesX(gravity.x);
                layoutModuleNode.setGravitationalForcesY(gravity.y);
                }

            } else {
                               
                LayoutNode layoutNode = (LayoutNode)layoutObject;
                
                if (useIconBounds) {
                    position = layoutNode.getIconCenter(); 
                } else {
                    position = layoutNode.getBoundsCenter();
                }
                if (layoutNode.getParentID() == LayoutNode.NO_PARENT) {

                    gravity.x =  (globalGravityCenter.x - position.x) * gravitationalStrength * 
                                 gravitationScaling;
                    gravity.y =  (globalGravityCenter.y - position.y) * gravitationalStrength * 
                                 gravitationScaling;

                    layoutNode.setGravitationalForcesX(gravity.x);
                    layoutNode.setGravitationalForcesY(gravity.y);
                } else {
                    // Inner nodes are pulled to their parent's center of gravity instead, at 0.025
                    // * 2 = 0.05 per pixel, times 0.20 with scaleForces. The parent must be a
                    // LayoutModuleNode in layoutNodesHashMap.
                    localGravityCenter = ((LayoutModuleNode)layoutNodesHashMap.get(layoutNode.getParentID())).getCenterOfGravity();
                    gravity.x =  (localGravityCenter.x - position.x) * gravitationalStrength * 
                                 innerGravitationScaling;
                    gravity.y =  (localGravityCenter.y - position.y) * gravitationalStrength * 
                                 innerGravitationScaling;
                    if (scaleForces == true)
                    {
                        gravity.x =  gravity.x * moduleScalingFactor;
                        gravity.y =  gravity.y * moduleScalingFactor;
                    }
                    layoutNode.setGravitationalForcesX(gravity.x);
                    layoutNode.setGravitationalForcesY(gravity.y);
                }
            }
        }  //while loop ends (iteration to the next node)
    }    

    /**
     * Disturbes all node with a white noise 
     * force to avoid sticking nodes.
     */
    protected void calculateRandomForces() {
        
        int index = 0;
        Point2D.Double randomForce = new Point2D.Double();
        Object layoutObject = null;
        Node node = null;

        Iterator<Node> it1 = nodes.iterator();
        while (it1.hasNext()) {
            node = it1.next();
            index = node.hashCode();
            layoutObject = layoutNodesHashMap.get(index);
            if (((useSkeletonOptimization == true) &&
                 (skeletIsReady ==  false) && 
                 (layoutNodesHashMap.get(index).isDetail() == true)) ||
                ((placeLinkNodesOnCompounds == true) && 
                 (layoutNodesHashMap.get(index).isCompoundNode() == true)) ||
                 (isLocked(node) == true))
            {
                continue;
            }

            // Components stay below randomDisturbance (8) in magnitude; only the negative x side
            // is multiplied by TGlobal.
            if (Math.random() < 0.5) {
                randomForce.x = Math.random() * randomDisturbance * (-1) * TGlobal;
            } else {
                randomForce.x = Math.random() * randomDisturbance;
            }
            if (Math.random() < 0.5) {
                randomForce.y = Math.random() * randomDisturbance * (-1);
            } else {
                randomForce.y = Math.random() * randomDisturbance;
            }
            
            layoutNodesHashMap.get(index).setRandomForcesX(randomForce.x);
            layoutNodesHashMap.get(index).setRandomForcesY(randomForce.y);
        }
    }

    /**
     * Add all forces to their nodes changing their old velocity 
     * vector. This is done separately to achieve
     * a high grade of independance between the forces which 
     * makes the algorithm easier to tune. <br>
     * The returned sum contains the square distances away
     * of the tresholds of all forces which are acting on a node. <br>
     * In addition to this the bounds of the ancestor modules are recalculated
     * from the bounds of their children.
     */ 
    protected double updateNodes() {

        double standardDeviation = 0.0;
        double maxDeviation = 0;
        double currentDeviation = 0;
        boolean isParentModule = true;
        
        Iterator iter = nodes.iterator();
        while ((iter.hasNext()) && (this.translation == false)) {           
            Node node = (Node)iter.next();
            int id = node.hashCode();
            Object layoutObject = layoutNodesHashMap.get(id);
            if ((useSkeletonOptimization == true) && 
                (skeletIsReady == false) && 
                (((LayoutNode)layoutObject).isDetail() == true)) {
                continue;
            } else
                if ((placeLinkNodesOnCompounds == true) && (((LayoutNode)layoutObject).isCompoundNode() == true)) {
                    continue;
                }

            if (layoutObject instanceof LayoutModuleNode) {
                Node moduleNode = node;
                LayoutModuleNode layoutModuleNode = (LayoutModuleNode)layoutObject;
                layoutModuleNode.setStandardDeviation(0.0);
                layoutModuleNode.setTemperature(0.0);
                int minX = Integer.MAX_VALUE;
                int minY = Integer.MAX_VALUE;
                int maxX = Integer.MIN_VALUE;
                int maxY = Integer.MIN_VALUE;
                int childrenCount = layoutModuleNode.getChildCount();

                // The childCount nodes after a module are its children. They are taken from the
                // same iterator without hasNext, so they are not visited again as top-level nodes.
                // The continue below still consumes a skipped child.
                for(int i = childrenCount; i > 0; i--) {
                node = (Node) iter.next();
                LayoutNode layoutNode = layoutNodesHashMap.get(node.hashCode());
                    Rectangle currentNodesBounds = layoutNode.getBounds();
                    if (((useSkeletonOptimization == true) && (skeletIsReady == false) &&
                        (layoutNode.isDetail() == true)) ||
                        ((placeLinkNodesOnCompounds == true) && (layoutNode.isCompoundNode() == true ))){
                        continue;
                    }
                    if (globalDependenciesOff == false){
                        double innerOuterScaling = 1.0;
                        if (scaleForces == true)
                            innerOuterScaling = moduleScalingFactor;
                        // The module's repulsion and gravity are pushed down into every child.
                        // Repulsion is scaled by moduleScalingFactor (0.20 by default), gravity is
                        // added unscaled.
                        layoutNode.setRepulsiveForcesX(layoutNode.getRepulsiveForcesX() + layoutModuleNode.getRepulsiveForcesX() * innerOuterScaling);
                        layoutNode.setRepulsiveForcesY(layoutNode.getRepulsiveForcesY() + layoutModuleNode.getRepulsiveForcesY() * innerOuterScaling);
                        layoutNode.setGravitationalForcesX(layoutNode.getGravitationalForcesX() + layoutModuleNode.getGravitationalForcesX());
                        layoutNode.setGravitationalForcesY(layoutNode.getGravitationalForcesY() + layoutModuleNode.getGravitationalForcesY());
                    }
                    double tmpStandardDeviation = combineForces(node);

                    //Diese Standardabweichung kommt von den Forces der inneren Knoten
                    layoutModuleNode.setStandardDeviation(layoutModuleNode.getStandardDeviation() + tmpStandardDeviation);
                    standardDeviation += tmpStandardDeviation;

                    //This calculates the mean value for the local temperatures
                    layoutModuleNode.setTemperature(layoutModuleNode.getTemperature() + layoutNode.getLocalTemperature());

                    currentNodesBounds = layoutNode.getBounds();
                    minX = Math.min (minX, currentNodesBounds.x);
                    minY = Math.min (minY, currentNodesBounds.y);
                    maxX = Math.max (maxX, currentNodesBounds.x + currentNodesBounds.width);
                    maxY = Math.max (maxY, currentNodesBounds.y + currentNodesBounds.height);
                }

                // Adds moduleBoundsToBorderSpace on every side; children spanning 100 x 60 give
                // module bounds of 110 x 70 with the default 5.
                minX -= moduleBoundsToBorderSpace;
                minY -= moduleBoundsToBorderSpace;
                maxX += moduleBoundsToBorderSpace;
                maxY += moduleBoundsToBorderSpace;

                // In the skeleton pass only non-detail children were summed, so the divisor uses
                // childCount - detailCount. For example, 6 children, 2 of them details, and a sum
                // of 14 give sqrt(14 / 7) ≈ 1.41.
                if ((useSkeletonOptimization == true) && (skeletIsReady == false)){
                    //hier muss eine spezifische Standardabweichung für das Modul berechnet werden
                    layoutModuleNode.setStandardDeviation(Math.sqrt(layoutModuleNode.getStandardDeviation() / 
                                         ((2 * (layoutModuleNode.getChildCount()-layoutModuleNode.getDetailCount())) - 1)));
            
                    //Mean value for the temperatures. The skeleton optimisation becomes allready included here.
                    layoutModuleNode.setTemperature(layoutModuleNode.getTemperature() / 
                           (layoutModuleNode.getChildCount()-layoutModuleNode.getDetailCount()));
                }else{
                    //hier muss eine spezifische Standardabweichung für das Modul berechnet werden
                    layoutModuleNode.setStandardDeviation(Math.sqrt(layoutModuleNode.getStandardDeviation() / ((2 * layoutModuleNode.getChildCount()) - 1)));
            
                    //Mean value for the temperatures
                    layoutModuleNode.setTemperature(layoutModuleNode.getTemperature() / layoutModuleNode.getChildCount());
                }

                //Now we must create a new rectangle which allows to set the bounds by taking the 
                //coordinates of all child nodes!
                layoutModuleNode.setModuleBounds (new Rectangle( minX, minY, maxX-minX, maxY-minY)); 


                // combineForces is never called for the module itself. Its outer forces went to
                // the children above, so they are cleared here, and its bounds are rebuilt from
                // the children instead.
                layoutModuleNode.setSpringForcesX(0.0);
                layoutModuleNode.setSpringForcesY(0.0);
                layoutModuleNode.setRepulsiveForcesX(0.0);
                layoutModuleNode.setRepulsiveForcesY(0.0);
                layoutModuleNode.setGravitationalForcesX(0.0);
                layoutModuleNode.setGravitationalForcesY(0.0);
                layoutModuleNode.setMagneticForcesX(0.0);
                layoutModuleNode.setMagneticForcesY(0.0);
            }
    
            else {
                standardDeviation += combineForces(node);
            }

        }
        return standardDeviation;
    }
    
    /**
     * Turns the stored forces of one node into a single step, moves the node and returns its
     * squared deviation from treshold. A locked node in selection-only mode gets a zero step but
     * still passes through updateNode.
     */
    private double combineForces(Node node){
        
        double xForce = 0.0;
        double yForce = 0.0;
        double maxDeviation = 0.0;
        double currentDeviation = 0.0;
        double thisX = 0.0;
        double thisY = 0.0;

        int id = node.hashCode();
        LayoutNode layoutNode = layoutNodesHashMap.get(id);
        if (useIconBounds) {
            thisX = layoutNode.getIconCenter().x;
            thisY = layoutNode.getIconCenter().y;
        } else {
            thisX = layoutNode.getBoundsCenter().x;
            thisY = layoutNode.getBoundsCenter().y;
        }

        if (workOnSelectionOnly && isLocked(node) == true) {
            xForce = 0.0;
            yForce = 0.0;
        } else {
                // Spring and magnetic terms are added, repulsion and gravity subtracted.
                // updateNode then subtracts the total from the position, so each stored term works
                // with the sign opposite to the movement.
                xForce = (layoutNode.getSpringForcesX() -
                          layoutNode.getRepulsiveForcesX()   +
                          layoutNode.getMagneticForcesX()    -
                          layoutNode.getGravitationalForcesX()   +
                          layoutNode.getRandomForcesX());
                yForce =  (layoutNode.getSpringForcesY() -
                           layoutNode.getRepulsiveForcesY()   +
                           layoutNode.getMagneticForcesY()    -
                           layoutNode.getGravitationalForcesY()  +
                           layoutNode.getRandomForcesY());
            }
        // Die Kräfte der einzelnen Felder werden auf Null gesetzt,
        // da pro Runde nur die gerade aktuellen Kräfte interessant sind

        layoutNode.setSpringForcesX(0.0);
        layoutNode.setSpringForcesY(0.0);
        layoutNode.setRepulsiveForcesX(0.0);
        layoutNode.setRepulsiveForcesY(0.0);
        layoutNode.setMagneticForcesX(0.0);
        layoutNode.setMagneticForcesY(0.0);
            
       //We start now with the node movement because we need it to know a direction!
        updateNode(node, new Point2D.Double(xForce, yForce));
        
        // Squared gap between each force component and treshold. With 0.25, forces (1.25, 0) give
        // 1.0 + 0.0625 = 1.0625.
        currentDeviation = Math.abs (CompoundSpringLayout.treshold - Math.abs(xForce)) * Math.abs (CompoundSpringLayout.treshold - Math.abs(xForce));
        currentDeviation += Math.abs (CompoundSpringLayout.treshold - Math.abs(yForce)) * Math.abs (CompoundSpringLayout.treshold - Math.abs(yForce));

        if (currentDeviation > maxDeviation )
        {
            maxDeviation = currentDeviation;                        
        }
        return currentDeviation;
        
    }
    
    /**
     * Moves the node by the given force, adapts its local temperature and
     * adds the impulse to the sum impulse of all nodes.
     */
    protected void updateNode(Node node, Point2D.Double force) {

        int id = node.hashCode();
        LayoutNode layoutNode = layoutNodesHashMap.get(id);
        Point center = null;
        double beta = 0.0;
        final double orthogonalAngle = Math.PI / 2 ; //90 degrees angle
        final double sectorAngle = Math.PI / 3; // The half of the whole sector
        double temperatureBoost = 0.2;
        double nodeRatio = 1 / nodeCount;
        double temperature = layoutNode.getLocalTemperature();

        if (CompoundSpringLayout.useIconBounds) {
            center = layoutNode.getIconCenter();
        } else {
            center = layoutNode.getBoundsCenter();
        }

        int newX = 0;    
        int newY = 0;

        double skew = layoutNode.getSkewGauge();
        
        if ((Math.abs(force.x) + Math.abs(force.y)) != 0)
        {
            // GEM scaling by the local temperature, 1.0 at start and at most TMax 2.0, so a hot
            // node moves up to twice its force.
            if (useGEMOptimization == true) {
                force.x = temperature * force.x;
                force.y = temperature * force.y;
            }

            // The cast truncates toward zero. From x = 100 a force of 0.7 gives 99, but a force of
            // -0.7 gives 100, so a sub-pixel force moves a node in one direction and not in the
            // other.
            newX = (int) (center.x - force.x );      //Minus -> Folge der kartesischen Koordinaten
            newY = (int) (center.y - force.y   );    //Minus -> Folge der kartesischen Koordinaten
        
            if (CompoundSpringLayout.useIconBounds) {
                layoutNode.setIconCenter(new Point(newX, newY));
            } else {
                layoutNode.setBoundsCenter(new Point(newX, newY));
            }

            // In the skeleton pass every unlocked detail neighbour is put on the new position, so
            // the second pass starts with the details stacked on the node they hang on.
            if ((useSkeletonOptimization == true) && (skeletIsReady == false)) {
               Iterator<Node> it = getNeighbors(node, layoutTerminals).iterator();
               while (it.hasNext()) {
                  Node detail = it.next();
                  LayoutNode detailLayoutNode = layoutNodesHashMap.get(detail.hashCode());
                  if ((isLocked(detail) == false) && (detailLayoutNode.isDetail() == true)) {
                     if (CompoundSpringLayout.useIconBounds) {
                        detailLayoutNode.setIconCenter(new Point(newX, newY));
                     } else {
                        detailLayoutNode.setBoundsCenter(new Point(newX, newY));
                     }
                  }
               }
            } else {
               // With placeLinkNodesOnCompounds the compound neighbours follow this node the same
               // way, since every force pass leaves them out.
               if (placeLinkNodesOnCompounds == true) {
                  Iterator<Node> it = getNeighbors(node, layoutTerminals).iterator();
                  while (it.hasNext()) {
                     Node detail = it.next();
                     final LayoutNode compoundLayoutNode = layoutNodesHashMap.get(detail.hashCode());
                     if ((isLocked(detail) == false) && (compoundLayoutNode.isCompoundNode() == true)) {
                        if (CompoundSpringLayout.useIconBounds) {
                           compoundLayoutNode.setIconCenter(new Point(newX, newY));
                        } else {
                           compoundLayoutNode.setBoundsCenter(new Point(newX, newY));
                        }
                     }
                  }
               } // compound nodes
            }
            
        }        
        // Temperature adapts only from the second move on, once a previous impulse exists.
        if ((Math.abs(layoutNode.getLastImpulsX()) +
             Math.abs(layoutNode.getLastImpulsY())) != 0)
        {
            // The change below is temperature * 0.2 * cos(beta). For a reversal, beta = π, so a
            // temperature of 1.0 becomes 1.0 - 0.2 = 0.8.
            beta = getAngle(force, new Point2D.Double(layoutNode.getLastImpulsX(), layoutNode.getLastImpulsY()));             //Winkel über Kosinus

//          Boosting the local temperatures:
            if (Math.abs(Math.cos(beta)) >= Math.cos(orthogonalAngle / 2))
            {
                if (beta > (orthogonalAngle / 2)) // a value between 90/2 and 270/2 degrees 
                {
                    temperature += (temperature * temperatureBoost * Math.cos(beta));
                }
                else // value grater or equal 270/2 degrees or smaller 90/2
                {   
                    //in this case, the values stays constant
                }
            }
            // cooling is 0 unless coolingOn is set. With it, 1 / (10 * 100) = 0.001 is taken per
            // move, toward zero.
            if (temperature > 0)
                temperature = temperature - cooling;                         
            else
                temperature = temperature + cooling;                         
            
            temperature = Math.min (temperature, TMax);
        }

//      Updating the local temperatures:
        layoutNode.setLocalTemperature(temperature);
        // The stored impulse is the temperature-scaled force, which the next call compares its new
        // force with.
        layoutNode.setLastImpulsX(force.x);
        layoutNode.setLastImpulsY(force.y);
        newMainDirection.x += force.x;
        newMainDirection.y += force.y;
    
    }
    
    /**
     * Update the global temperature.
     * This is a mean value from all all local temperatures.
     */
    protected void updateGlobalTemperature() {
        TGlobal= 0;
        Iterator<Node> nodesIt = nodes.iterator();
        while (nodesIt.hasNext()) {
            LayoutNode layoutNode = layoutNodesHashMap.get(nodesIt.next().hashCode());
            if (((useSkeletonOptimization == true) && (skeletIsReady == false) &&
                (layoutNode.isDetail() == true)) ||
                ((placeLinkNodesOnCompounds == true) && (layoutNode.isCompoundNode() == true ))){
                continue;
            }
            TGlobal += layoutNode.getLocalTemperature();
        }
        // Divides by nodeCount as set in initialize. calculate stops once this mean falls to TMin
        // (0.20) while GEM optimization is on.
        TGlobal= TGlobal / nodeCount;
    }

    /**
     * Update the screen with the calculated positions. <br><br>
     * The procedure is as follows:
     *  The top level nodes are moved directly. For every module with children
     *  a window of its class is opened, the inner nodes are moved there to their
     *  positions (transformed back into the local coordinates of the module),
     *  and the window is disposed afterwards.
     */
    protected void updateScreen() {

        if (CompoundLayoutManager.showDebuggingInformation == true) {
            System.out.println();
            System.out.println("Update Screen!");
            System.out.println("* * * * * * * ");
        }
        int childrenCount = 0;
        final int terminalSettingDelay = 2000; //This is needed to avoid misplacement of the terminal nodes
        boolean isParentModule = true;
        PaletteWindow newWindow = null;
        String currentModuleName = null;
        Point currentModuleOrigin = null;
        Point currentModuleCenter = null;
        int currentModuleWidth = 0;
        int currentModuleHeight = 0;
        Vector terminalNodes = new Vector();

        if (this.updateNodesOnScreen == true) {
            Iterator iter = nodes.iterator();
            while (iter.hasNext()) {
                if (CompoundLayoutManager.showDebuggingInformation == true) {
                    System.out.print(".");
                }
                Node node = (Node)iter.next();
                Object layoutObject = layoutNodesHashMap.get(node.hashCode());
                LayoutNode layoutNode = (LayoutNode) layoutObject;

                if (!LayoutModuleNode.class.isInstance(layoutObject)) {
                    if (useIconBounds) {
                        setIconCenter(node, layoutNode.getIconCenter());
                    } else {
                        setCenter(node, layoutNode.getBoundsCenter());                    
                    }
                } else {
                    currentModuleName = node.getId();                
                    LayoutModuleNode layoutModuleNode = (LayoutModuleNode) layoutObject;
                    Node moduleNode = node;
                    // The window is fitted to the icon size enlarged by 1 / moduleScalingFactor,
                    // so 40 x 30 becomes 200 x 150 with 0.20.
                    Dimension moduleSize = layoutModuleNode.getIconBounds().getSize();
                        moduleSize.width = (int) (moduleSize.width / moduleScalingFactor);
                        moduleSize.height = (int) (moduleSize.height / moduleScalingFactor);
                    childrenCount = layoutModuleNode.getChildCount();
                    currentModuleCenter = layoutModuleNode.getIconCenter();
                    currentModuleWidth = layoutModuleNode.getIconBounds().width;
                    currentModuleHeight = layoutModuleNode.getIconBounds().height;

                    // Modules whose class was already laid out were entered as plain LayoutNodes
                    // and handled above; only expanded modules have children.
                    if (childrenCount > 0) {
                        try {
                            ModuleClassProxy classProxy = layoutModuleNode.getModel();
                            PromotTreeNode promotTreeNode = Promot.getPromotTreeNode(classProxy); //In welchem Baumknoten ist das Modell eingefügt?
                            // A fresh window of the module class is opened and its construction
                            // area used for the moves; parentArea is restored after it is
                            // disposed.
                            newWindow = new PaletteWindow(classProxy, promotTreeNode.getLock(LockerThread.TIMEOUT, null), 
                                                                      CompoundLayoutManager.getShowAllOpenedWindows());
                            setModuleConstructionArea(newWindow.getConstructionArea());      
                            // removing all handles of the edges, or else they will stick at the parental terminals
                            removeAllHandles(area);
                            fitModelToWindow(moduleSize);
                            HashMap<String, Node> innerNodesHashMap = new HashMap<String, Node>();
                            innerNodesHashMap.clear();
                            Vector innerNodes = getNodes(true);             //Knoten einlesen
                            Iterator innerNodesIter = innerNodes.iterator();
                            while (innerNodesIter.hasNext()) {
                            Node innerNode = (Node) innerNodesIter.next();
                            String key;
                            // Inner nodes are matched to this window's nodes by key rather than by
                            // object. A link node is keyed by the port it attaches to and that
                            // port's node: a port id "In x" gives "LinkNode:x@" plus the node id.
                            // The link node needs a port with an edge and a port id containing a
                            // space, otherwise the catch below ends this module's update.
                            if (LinkNode.class.isInstance(innerNode)) {
                                NetPort port = (NetPort) ((Vector) innerNode.getPorts()).get(0);
                                Edge linkEdge = (Edge) ((Vector) port.getEdges()).get(0); //only one edge possible for a link node, we are looking for the first
                                NetPort neighborPort = linkEdge.otherEnd(port);
                                Node neighborNode = (Node) neighborPort.getParent();
                                String portIDSplit[] = neighborPort.getId().split(" "); //Remove the '[Out]' or 'In' string and only
                                key = new String("LinkNode:" + portIDSplit[1] + "@" + neighborNode.getId());        //use the port name 
                            } else {
                                key = innerNode.getId();
                            }
                            innerNodesHashMap.put(key, innerNode);
                            }       
                            
                            terminalNodes.removeAllElements();
                            Vector terminalNodesPositions = new Vector();                        
                            // iterating through the inner nodes
                            

                            while (childrenCount > 0) {
                                // Consumes the module's children from the outer iterator, since
                                // they directly follow the module in nodes.
                                node = (Node)iter.next();
                                childrenCount--;
                            
                                String key;
                                if (LinkNode.class.isInstance(node)) {
                                    NetPort port = (NetPort) ((Vector) node.getPorts()).get(0);
                                    Edge linkEdge = (Edge) ((Vector) port.getEdges()).get(0); //only one edge possible for a link node, we are looking for the first
                                    NetPort neighborPort = linkEdge.otherEnd(port);
                                    Node neighborNode = (Node) neighborPort.getParent();
                                    String portIDSplit[] = neighborPort.getId().split(" "); //Remove the '[Out]' or 'In' string and only
                                    key = new String("LinkNode:" + portIDSplit[1] + "@" + neighborNode.getId());        //use the port name 
                                } else {
                                    key = node.getId();
                                }
                                Node innerNode = innerNodesHashMap.get(key);
                                                        
                                layoutObject = layoutNodesHashMap.get(node.hashCode());
                                layoutNode = (LayoutNode) layoutObject;
                                // Maps global layout coordinates back into the module's own
                                // coordinates, the inverse of transformFromLocalToGlobal in the
                                // fill.
                                layoutNode.transformFromGlobalToLocal(moduleScalingFactor, currentModuleCenter, currentModuleWidth, currentModuleHeight);
                                if (node instanceof TerminalNode) {
                                    //The terminal nodes are set again after the window was fitted
                                    terminalNodes.add(innerNode);
                                    if (useIconBounds) {
                                        terminalNodesPositions.add(layoutNode.getIconCenter());
                                    } else {
                                        terminalNodesPositions.add(layoutNode.getBoundsCenter());                    
                                    }
                                }
                                if (useIconBounds) {
                                    setIconCenter(innerNode, layoutNode.getIconCenter());
                                } else {
                                    setCenter(innerNode, layoutNode.getBoundsCenter());                    
                                }
                            }

                            
                            // Together, the two sleeps below make every module with children take
                            // at least 4 s.
                            if (useNodeSizes) {
                                removeNodeOverlapping( getNodes (false), useIconBounds, placeLinkNodesOnCompounds, false);
                            }
                            //Now we have to wait for a threaded event. Without this a separate layout procedure
                            //must be used for the terminals too.
                            Thread.sleep(terminalSettingDelay);

                                

                            // Shifts the content to non-negative coordinates before fitting it to
                            // the enlarged module size.
                            transformNodesToPositiveCoordinates(getNodes(true));
                            fitModelToWindow(moduleSize);  
                                

                            // Now we set the terminal nodes to their calculated positions
                            for (int i = 0; i < terminalNodes.size(); i++){
                                if (useIconBounds) {
                                    setIconCenter((Node)terminalNodes.get(i), (Point)terminalNodesPositions.get(i));
                                } else {
                                    setCenter((Node)terminalNodes.get(i), (Point)terminalNodesPositions.get(i));                    
                                }
                            }
                            //Once again, because it got ignored  ...
                            Thread.sleep(terminalSettingDelay);
                            for (int i = 0; i < terminalNodes.size(); i++) {
                                if (useIconBounds) {
                                    setIconCenter((Node)terminalNodes.get(i), (Point)terminalNodesPositions.get(i));
                                } else {
                                    setCenter((Node)terminalNodes.get(i), (Point)terminalNodesPositions.get(i));                    
                                }
                            }                         
                                
                                

                            // The window is disposed and parentArea restored before the module
                            // node is moved, since that node belongs to the parent area.
                            newWindow.disposeWithoutDialog();
                            newWindow = null;
                            setModuleConstructionArea(parentArea);
                            if (useIconBounds) {
                                setIconCenter(moduleNode, layoutModuleNode.getIconCenter());
                            } else {
                                setCenter(moduleNode, layoutModuleNode.getBoundsCenter());
                            }
                        } catch (Exception e) {
                            // Errors are printed, the window is closed, the remaining children are
                            // skipped and the outer loop goes on with the next node from iter.
                            System.out.println("Exception in Compound Spring Layout!");
                            e.printStackTrace();
                            if (newWindow != null) {
                                newWindow.disposeWithoutDialog();
                                newWindow = null;
                            }
                            setModuleConstructionArea(parentArea);
                            while (childrenCount > 0) {
                                iter.next();
                                childrenCount--;
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Called by initialize.<br>
     * Fills the layoutNodesHashMap with the nodes of the current window and
     * with the inner nodes of all its modules, and the layoutEdgesHashMap
     * and layoutPortsHashMap with the according edges and ports. 
     * Afterwards the node and edge vectors contain all collected nodes and edges.
     */
    protected void fillLayoutNodesAndEdgesHashMapsForCompoundLayout(){
  
        // Saved because nodes and edges are pointed at each module's graph inside the loop, while
        // the iteration must stay on the top-level nodes.
        Vector parentNodes = nodes;
        Vector parentEdges = edges;
        parentWindowNodeCount = nodes.size();
        
        nodeIDs = new Vector();
        edgeIDs = new Vector();
        if (layoutNodesHashMap == null){
            layoutNodesHashMap = new HashMap();
        }  

        Iterator nodesIt = parentNodes.iterator();
        while (nodesIt.hasNext()) {
            Node node = (Node)nodesIt.next();
            allNodes.add(node);
            if (isModul(node)) {
                LayoutNode layoutNode = null;
                this.submodulesExist = true;
                ModuleNode moduleNode = (ModuleNode)node;
                PromotClassProxy promotClass = moduleNode.getModelClass();
                ModuleGraphModel mgm= new ModuleGraphModel((ModuleClassProxy)promotClass);
                // promotModuleClassNames is static state in CompoundLayoutManager. A module whose
                // class name is already in it is entered as a plain LayoutNode without children,
                // so the content of each class is laid out once.
                if (this.layoutTheContentOfAClassOnlyOnce == true){
                    try {
                        if (CompoundLayoutManager.promotModuleClassNames.contains(promotClass.getIsAName())){
                            layoutNode = new LayoutNode(node.hashCode(), LayoutNode.NO_PARENT,
                                                   getCenter(node), getIconCenter(node),
                                                   getBounds(node), getIconBounds(node));
                            if (node instanceof TerminalNode) {
                                layoutNode.setIsTerminalNode(true);
                            }
                            layoutNode.setIsDetail(isDetail(node));
                            layoutNode.setIsCompoundNode(isCompoundNode(node));
                            if (useDegreeOfNode){
                                layoutNode.setPhi(getPhiFromGEM(node, layoutTerminals));
                            }
                            layoutNodesHashMap.put(layoutNode.getNodeID(), layoutNode);//enter the module in the HashMap
                            nodeIDs.add(Integer.valueOf(layoutNode.getNodeID()));
                            continue;
                        }else{
                            CompoundLayoutManager.promotModuleClassNames.add(promotClass.getIsAName());
                        }
                    } catch (Exception e) {
                    }            
                }

                // If the class-name check above throws, the exception is dropped and the module is
                // expanded here as if its class were new.
                ModuleClassProxy classProxy = mgm.getModel();
                PromotTreeNode promotTreeNode = Promot.getPromotTreeNode(classProxy); //In welchem Baumknoten ist das Modell eingefügt?
     
                LayoutModuleNode layoutModuleNode  = new LayoutModuleNode(mgm, node.hashCode(), LayoutNode.NO_PARENT,
                                                                          getCenter(node), getIconCenter(node),
                                                                          getBounds(node), getIconBounds(node));
                layoutNodesHashMap.put(layoutModuleNode.getNodeID(), layoutModuleNode);//enter the module in the HashMap
                nodeIDs.add(Integer.valueOf(layoutModuleNode.getNodeID()));
                PaletteWindow newWindow = null;
                try {            
                    // The module's content is read through a temporary window. The area is
                    // switched for the fill calls and switched back afterwards.
                    newWindow = new PaletteWindow(classProxy, promotTreeNode.getLock(LockerThread.TIMEOUT, null), false);
                    setModuleConstructionArea(newWindow.getConstructionArea());
                    layoutModuleNode.setModuleConstructionArea(area);
                    CmdRemoveAllHandles cmdRemoveAllHandles = new CmdRemoveAllHandles(area);
                    cmdRemoveAllHandles.doIt();
                    nodes = mgm.getNodes();
                    edges = mgm.getEdges();
                    // Children must be entered before fillLayoutEdgesHashMap, which looks up the
                    // terminal node and port IDs saved by fillLayoutNodesHashMap.
                    fillLayoutNodesHashMap(layoutModuleNode);        
                    fillLayoutEdgesHashMap(layoutModuleNode);        
                    newWindow.doDispose();
                    newWindow = null;
                    setModuleConstructionArea(parentArea);
                    
                }catch (Exception e2) {
                        System.out.println("Exception in Compound Spring Layout!");
                        e2.printStackTrace();
                        if (newWindow != null) {
                            newWindow.doDispose();
                        }
                        setModuleConstructionArea(parentArea);
                }            
            } else{
                LayoutNode layoutNode = new LayoutNode(node.hashCode(), LayoutNode.NO_PARENT, getCenter(node), getIconCenter(node), getBounds(node), getIconBounds(node));
                if (node instanceof TerminalNode) {
                    layoutNode.setIsTerminalNode(true);
                }
                layoutNode.setIsDetail(isDetail(node));
                layoutNode.setIsCompoundNode(isCompoundNode(node));
                if (useDegreeOfNode == true){
                    layoutNode.setPhi(getPhiFromGEM(node, layoutTerminals));
                }
                layoutNodesHashMap.put(layoutNode.getNodeID(), layoutNode);
                nodeIDs.add(Integer.valueOf(layoutNode.getNodeID()));
            }
        }
        // Top-level edges are entered last, once every module's terminal node IDs are known, so
        // edges to a module can be redirected to its inner terminals.
        fillLayoutEdgesHashMap(null);
        // From here on nodes lists each expanded module directly followed by its children.
        // calculateGravitationalForces, updateNodes and updateScreen all depend on that order.
        nodes=allNodes;
        edges=allEdges;
    }
    
    /**
     * Called by fillLayoutNodesAndEdgesHashMapsForCompoundLayout() <br>
     * Adds the nodes of the current layer as inner nodes of the given module.
     */
    protected void fillLayoutNodesHashMap(LayoutModuleNode moduleNode){

        int innerNodeCount = 0;
        int detailCount = 0;
        int linkCompoundCount = 0;

        if (layoutNodesHashMap == null){
          layoutNodesHashMap = new HashMap();
        }   
        Iterator nodesIt = layer.getContentsNoEdges().iterator();
        while (nodesIt.hasNext()) {
            Object o = nodesIt.next();
            if (!(o instanceof FigNode)) {
                continue;
            }
            Object nodeObject = ((FigNode)o).getOwner();
            Node node = (Node)nodeObject;
            allNodes.add(node);
            // parentID is the module's node ID. Top-level nodes use 0, which every force pass
            // tests to tell inner from outer nodes.
            LayoutNode layoutNode = new LayoutNode(node.hashCode(), moduleNode.getNodeID(), 
                                          getCenter(node), getIconCenter(node), getBounds(node), getIconBounds(node));
            innerNodeCount++;
            if (nodeObject instanceof TerminalNode) {
                moduleNode.saveTerminalNodeID((Node)nodeObject);
                layoutNode.setIsTerminalNode(true);
            }

            if (isDetail(node) == true) {
                layoutNode.setIsDetail(true);
                detailCount++;
            }

            if (isCompoundNode(node) == true) {
                layoutNode.setIsCompoundNode(true);
                linkCompoundCount++;
            }
            if (useDegreeOfNode == true){
                layoutNode.setPhi(getPhiFromGEM(node, layoutTerminals));            
            }
            // Converts from the module's own coordinates into the parent's, scaled by
            // moduleScalingFactor around the module icon; updateScreen applies the inverse.
            layoutNode.transformFromLocalToGlobal(moduleScalingFactor, moduleNode.getIconCenter(), moduleNode.getIconBounds().width, moduleNode.getIconBounds().height);
            layoutNodesHashMap.put(layoutNode.getNodeID(), layoutNode);
            nodeIDs.add(Integer.valueOf(layoutNode.getNodeID()));
        }
        // childCount counts every inner node, including terminals, detail and compound nodes.
        moduleNode.setChildCount(innerNodeCount);
        moduleNode.setDetailCount(detailCount);
        moduleNode.setLinkCompoundCount(linkCompoundCount);
    }

    /**
     * Called by fillLayoutNodesAndEdgesHashMapsForCompoundLayout() <br>
     * Adds the edges of the current layer and their ports. Edges to a module
     * are redirected to the according terminal node inside the module.
     */
    protected void fillLayoutEdgesHashMap(LayoutModuleNode moduleNode){

        boolean terminalEdges = true;
        Point tmpPortPoint;
        Point relativeSourcePortPosition = null;
        Point relativeDestinationPortPosition = null;
      
        if (layoutEdgesHashMap == null){
            layoutEdgesHashMap = new HashMap();
        }  
        if (layoutPortsHashMap == null){
            layoutPortsHashMap = new HashMap();
        }  

        Iterator edgesIt = layer.getContentsEdgesOnly().iterator();
        int i = 0;
        int sourceNodeID = 0;
        int sourcePortID = 0;
        int destinationNodeID = 0;
        int destinationPortID = 0;
        while (edgesIt.hasNext()) {
            FigEdgePoly figEdgePoly = (FigEdgePoly)edgesIt.next();
            Edge edge = (Edge)figEdgePoly.getOwner();

            sourceNodeID = edge.getSourcePort().getParentNode().hashCode();
            sourcePortID = edge.getSourcePort().hashCode();
            destinationNodeID = edge.getDestPort().getParentNode().hashCode();
            destinationPortID = edge.getDestPort().hashCode();

                if (terminalEdges == true) {
                    // An edge ending at an expanded module is redirected to the module's inner
                    // terminal node with the port's name. Its relative port position becomes (0,
                    // 0), so the spring attaches to the terminal's icon center.
                    if (LayoutModuleNode.class.isInstance(layoutNodesHashMap.get(edge.getSourcePort().getParentNode().hashCode()))) {
                         String portName = ((TerminalPort) edge.getSourcePort()).getName();

                        PromotClassProxy promotClass = ((ModuleNode) edge.getSourcePort().getParentNode()).getModelClass();
                        ModuleGraphModel submodel = new ModuleGraphModel((ModuleClassProxy) promotClass);
                        Node submodelTerminalNode = submodel.getTerminal(portName);
                        LayoutModuleNode currentModuleNode = (LayoutModuleNode)
                                                             layoutNodesHashMap.get(edge.getSourcePort(). 
                                                                                          getParentNode().
                                                                                               hashCode());

                         sourceNodeID = currentModuleNode.getTerminalNodeID(portName);
                         sourcePortID = currentModuleNode.getTerminalPortID(portName);
                         relativeSourcePortPosition = new Point();
                         
                    }
                    if (LayoutModuleNode.class.isInstance(layoutNodesHashMap.get(edge.getDestPort().getParentNode().hashCode()))) {
                         String portName = ((TerminalPort) edge.getDestPort()).getName();

                        PromotClassProxy promotClass = ((ModuleNode) edge.getDestPort().getParentNode()).getModelClass();
                        ModuleGraphModel submodel = new ModuleGraphModel((ModuleClassProxy) promotClass);
                        Node submodelTerminalNode = submodel.getTerminal(portName);
                        LayoutModuleNode currentModuleNode = (LayoutModuleNode)
                                                             layoutNodesHashMap.get(edge.getDestPort(). 
                                                                                          getParentNode().
                                                                                               hashCode());

                         destinationNodeID = currentModuleNode.getTerminalNodeID(portName);
                         destinationPortID = currentModuleNode.getTerminalPortID(portName);
                         relativeDestinationPortPosition = new Point();                         
                    }
                }
            LayoutEdge layoutEdge = new LayoutEdge(edge.hashCode(),
                                                   sourceNodeID, sourcePortID,
                                                   destinationNodeID, destinationPortID);
            // An edge counts as a detail edge when either of its ends is a detail node.
            layoutEdge.setIsDetail(layoutNodesHashMap.get(sourceNodeID).isDetail() ||
                                   layoutNodesHashMap.get(destinationNodeID).isDetail());
            layoutEdge.setIsLinkNodeCompoundCompoundCouple(isLinkNodeCompoundNodeCouple(
                                  (Node)edge.getSourcePort().getParentNode(), 
                                  (Node)edge.getDestPort().getParentNode()));
            layoutEdgesHashMap.put(layoutEdge.getEdgeID(), layoutEdge);
            edgeIDs.add(Integer.valueOf(layoutEdge.getEdgeID()));
            allEdges.add (edge);
                                
            if (usePortPositions){
                // Each port is recorded once, from the first edge that uses it.
                if (layoutPortsHashMap.containsKey(sourcePortID) == false) {
                    if (!((terminalEdges == true) && LayoutModuleNode.class.isInstance(layoutNodesHashMap.get(((Node)edge.getSourcePort().getParentNode()).hashCode())))){
                        tmpPortPoint = getIconCenter((Node)edge.getSourcePort().getParentNode());
                        // Source offset is the first edge point minus the node's icon center; the
                        // destination below uses the last point.
                        relativeSourcePortPosition = figEdgePoly.getPoints(0);
                        relativeSourcePortPosition.x -= tmpPortPoint.x;
                        relativeSourcePortPosition.y -= tmpPortPoint.y;
                    }
                    LayoutPort layoutPort = new LayoutPort (sourcePortID, sourceNodeID, relativeSourcePortPosition);
                    // Offsets of inner ports are scaled into parent coordinates like the inner
                    // nodes themselves.
                    if (moduleNode != null){
                        layoutPort.transformFromLocalToGlobal(moduleScalingFactor);
                    }
                    layoutPortsHashMap.put (layoutPort.getPortID(), layoutPort);                
                }
                if (layoutPortsHashMap.containsKey(destinationPortID) == false) {
                    if (!((terminalEdges == true) && LayoutModuleNode.class.isInstance(layoutNodesHashMap.get(((Node)edge.getDestPort().getParentNode()).hashCode())))){
                        tmpPortPoint = getIconCenter((Node)edge.getDestPort().getParentNode());
                        relativeDestinationPortPosition = figEdgePoly.getPoints(figEdgePoly.getPoints().length -1);
                        relativeDestinationPortPosition.x -= tmpPortPoint.x;
                        relativeDestinationPortPosition.y -= tmpPortPoint.y;
                    }
                    LayoutPort layoutPort = new LayoutPort (destinationPortID, destinationNodeID, relativeDestinationPortPosition);
                        if (moduleNode != null){
                            layoutPort.transformFromLocalToGlobal(moduleScalingFactor);
                    }
                    layoutPortsHashMap.put (layoutPort.getPortID(), layoutPort);                                    
                }
            }
        }   
    }
    
    /**
     * removes all handles from every edge in a given construction area <br>
     * This is done for simulating the content of an module by using the edges-terminal 
     * nodes. Because an edge-terminal will be ignored for the unknown parent it's 
     * activity must be removed by killing all directly connected handles. It looks
     * like there is no parent-edge around the module in that case -> the effect is,
     * that they are now left alone and avoid connecting to a fix parent terminal
     * (-> the face of the layout will not be a circle but a line inside the Dialog)
     */
    private void removeAllHandles(ModuleConstructionArea constructionArea) {
        Vector areaEdges = ((ModuleGraphModel)constructionArea.getGraphModel()).getEdges();            
        Iterator it = areaEdges.iterator();
        while (it.hasNext()){
            Edge edge = (Edge)it.next();
            FigEdgePoly figEdgePoly = (FigEdgePoly)edge.presentationFor(constructionArea.getEditor().getLayerManager().getActiveLayer());
            Point[] handles = figEdgePoly.getPoints(); 
            // Removing index 1 repeatedly deletes every point between the two ends: 5 points take
            // 3 removals and leave 2.
            for (int i = 1; i < handles.length-1; i ++) {
                figEdgePoly.startTrans();
                figEdgePoly.removePoint(1);
                figEdgePoly.endTrans();
            }
        }
    }
    
    /**
     * Searches the direction of an edge between two nodes which possesses ports.
     * The direction is deducted with the isAName of the source port and the destination port.
     * Returns 0 (no direction could be found),
     * 1 (the ports of node1 deliver the resource to node2) 
     * or
     * -1 (the ports of node1 use the resource of node2). 
     */
    public int findEdgeDirectionThrougPorts(Node node1, Node node2) {
        int direction = 0;
       
        Vector ports = node1.getPorts();
        
        // Pairs of link nodes and modules, in any mix, have no port types to compare and return 0.
        if  (((node1 instanceof LinkNode) && (node2 instanceof LinkNode)) ||
             (isModul(node1)              && isModul(node2))              ||
             (node1 instanceof LinkNode)  && isModul(node2)               || 
             (node2 instanceof LinkNode)  && isModul(node1))
        {
            return 0;
        }

        // With node1 a link node or module, only node2's port type decides; "term-struct-input"
        // there gives 1.
        if ((node1 instanceof LinkNode) || (isModul(node1))){      //Source Node is linknode or 
                                                                   //module node with netports
             for (int j = 0; j < ports.size(); j++) {
                NetPort port1 = (NetPort)ports.elementAt(j);
                Vector nodeEdges = port1.getEdges();
                for (int k = 0; k < nodeEdges.size(); k++) {
                    Edge e = (Edge)nodeEdges.get(k);  
                    if ((Node)e.otherEnd(port1).getParent() == node2) {  
                        TerminalPort port2 = (TerminalPort)e.otherEnd(port1);
                        if (port2.getIsAName().equals("term-struct-input")) {
                            direction = 1;
                            return direction;
                        }
                        if (port2.getIsAName().equals("term-struct-output")) {
                            direction = -1;
                            return direction;
                        }
                    }
                }
            }
        } else{
            // With node2 a link node or module, only node1's port type decides, with output giving
            // 1.
            if ((node2 instanceof LinkNode) || (isModul(node2))){       //Destination Node is link node or 
                                                                        //module node with netports
                 for (int j = 0; j < ports.size(); j++) {
                    TerminalPort port1 = (TerminalPort)ports.elementAt(j);
                    Vector nodeEdges = port1.getEdges();
                    for (int k = 0; k < nodeEdges.size(); k++) {
                        Edge e = (Edge)nodeEdges.get(k);  
                        if ((Node)e.otherEnd(port1).getParent() == node2) {  
                            if (port1.getIsAName().equals("term-struct-output")) {
                                direction = 1;
                                return direction;
                            }
                            if (port1.getIsAName().equals("term-struct-input")) {
                                direction = -1;
                                return direction;
                            }
                        }
                    }
                }
            }else{                          //Source Node is no link node and Destination Node is no link node either
                 // Between two plain nodes both ends must match, output to input giving 1. The
                 // first edge reaching node2 decides, and a mismatch on it returns 0.
                 for (int j = 0; j < ports.size(); j++) {
                    TerminalPort port1 = (TerminalPort)ports.elementAt(j);
                    Vector nodeEdges = port1.getEdges();
                    for (int k = 0; k < nodeEdges.size(); k++) {
                        Edge e = (Edge)nodeEdges.get(k);  
                        if ((Node)e.otherEnd(port1).getParent() == node2) {  
                            TerminalPort port2 = (TerminalPort)e.otherEnd(port1);
                            if ((port1.getIsAName().equals("term-struct-output")) && 
                                (port2.getIsAName().equals("term-struct-input"))) {
                                direction = 1;
                                return direction;
                            }
                            if ((port1.getIsAName().equals("term-struct-input")) && 
                                (port2.getIsAName().equals("term-struct-output"))) {
                                direction = -1;
                                return direction;
                            }
                            return 0;
                        }
                    }
                }
                
            }
        }

        return direction;
    }   

}
