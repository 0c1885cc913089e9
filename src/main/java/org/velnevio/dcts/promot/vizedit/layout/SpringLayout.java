/*
 * Lays out the graph of a module construction area with a force-directed simulation. Edges act as
 * logarithmic springs, node pairs repel each other, every node is pulled toward the common
 * centroid, and magnetic and random forces can be added; each node then moves by its net force
 * scaled by its own temperature. doLayout runs initialize and then calculate, either once on the
 * complete graph or first on a skeleton without detail nodes and then on the complete graph, and
 * can finish with overlap removal. Per-node state (force accumulators, temperature, last impulse,
 * skew) lives in LayoutNode records looked up by Node.hashCode, and all tuning parameters are
 * static, so they are shared by every instance.
 */
package org.velnevio.dcts.promot.vizedit.layout;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ProgressMonitor;

import org.velnevio.dcts.promot.util.WorkerThread;
import org.velnevio.dcts.promot.vizedit.ModuleConstructionArea;
import org.velnevio.dcts.promot.vizedit.graph.Edge;
import org.velnevio.dcts.promot.vizedit.graph.LinkEdge;
import org.velnevio.dcts.promot.vizedit.graph.Node;
import org.velnevio.dcts.promot.vizedit.graph.TerminalEdge;
import org.velnevio.dcts.promot.vizedit.layout.data.LayoutEdge;
import org.velnevio.dcts.promot.vizedit.layout.data.LayoutNode;
import org.velnevio.dcts.promot.vizedit.layout.data.LayoutPort;

/**
 * Computed positions are first written into LayoutNode records and reach the area either on each
 * move (animate) or all at once in updateScreen.
 */
public class SpringLayout extends AbstractLayout
{

	// layouter parameter
	private static int layoutScaling = 5;
	/**
	 * Scaling values of 5 mean "unchanged": the stiffness and repulsion formulas divide them by 5,
	 * so 5 * (30 / 5) gives a stiffness of 30.
	 */
	private static int springStiffnessScaling = 5;
	private static int electricalRepulsionScaling = 5;
	private static int gravitationScaling = 1;
	private static int magneticScaling = 0;
	private static int alphaScaling = 6;
	private static int betaScaling = 4;
	/**
	 * Used both as a stop limit for the force measure in calculate and as the reference value from
	 * which updateNodes measures deviations.
	 */
	private static double treshold = 0.25;
	private static int maxIterations = 100;

	// default values
	private static int repulsionRange = 450;
	/**
	 * Kept in step with layoutScaling by setLayoutScaling: the default layoutScaling of 5 gives
	 * 0.15 + 5 * 0.05 = 0.4.
	 */
	private static double realLayoutScalingFactor = 0.4;
	/**
	 * Base edge length; the spring rest length is springLength * realLayoutScalingFactor, 40 with
	 * the defaults.
	 */
	private static double springLength = 100;
	private static double springStiffness = 30;
	private static double electricalRepulsion = 6;
	/**
	 * Fraction of a node's distance from the centroid that becomes its gravitational pull, before
	 * gravitationScaling is applied.
	 */
	private static double gravitationalStrength = 0.025;
	/**
	 * Upper bound of each random force component; calculateRandomForces draws values in [-8, 8)
	 * with it.
	 */
	private static int randomDisturbance = 8;

	// layout parameters
	private static boolean layoutTerminals = true;
	private static boolean useNodeSizes = true;
	private static boolean useIconBounds = true;
	private static boolean usePortPositions = true;
	private static boolean initRandom = false;
	/**
	 * calculateRandomForces runs only while this flag is set.
	 */
	private static boolean useWhiteNoise = false;
	/**
	 * When set, a first pass lays out only non-detail nodes and edges, with detail nodes dragged
	 * along to their neighbours, before the complete graph is simulated.
	 */
	private static boolean useSkeletonOptimization = true;
	private static boolean workOnSelectionOnly = false;
	/**
	 * When set, compound nodes and link/compound edges are left out of the force calculations, and
	 * compound nodes are instead moved onto the position of a moved neighbour.
	 */
	private static boolean placeLinkNodesOnCompounds = false;
	private static boolean animate = true;
	/**
	 * Only when set does initialize give each node a phi from getPhiFromGEM; spring forces are
	 * divided by that phi.
	 */
	private static boolean useDegreeOfNode = false;

	// temperature variables
	private double TInit = 1.0;
	/**
	 * Simulation stops once the average local temperature (TGlobal) falls to this value or below;
	 * TMax caps each local temperature.
	 */
	private double TMin = 0.2;
	private double TMax = 2.0;
	private double TGlobal = TInit;
	/**
	 * Subtracted from positive local temperatures (added to non-positive ones) after each move in
	 * updateNode.
	 */
	private double cooling = 0.0;

	// graph objects
	protected int nodeCount;
	protected int edgeCount;
	/**
	 * False during the skeleton pass and true during the complete pass; many skip conditions
	 * depend on it, so it must be set before the second initialize.
	 */
	private boolean skeletIsReady = false;

	// variables for removal of "laminar flow"
	private boolean translation = false;
	/**
	 * Counts consecutive iterations in which the average impulse direction changed by less than
	 * one degree; after three such iterations translation is set and the run stops.
	 */
	private int translationCount;
	/**
	 * newMainDirection accumulates the impulses of one iteration and is then averaged;
	 * lastMainDirection keeps the previous value for the angle comparison.
	 */
	private Point2D.Double lastMainDirection = new Point2D.Double();
	private Point2D.Double newMainDirection = new Point2D.Double();

	// progress monitor
	private ProgressMonitor progressMonitor;
	/**
	 * Number of stages shown in the progress messages, chosen in doLayout.
	 */
	private int progressSteps;

	// directions for magnetic layout
	public static final int NORTH = 1;
	/**
	 * Direction codes; calculateMagneticForces compares an edge's direction value with NORTH and
	 * uses these to pick the field direction.
	 */
	public static final int SOUTH = 2;
	public static final int WEST = 3;
	public static final int EAST = 4;

	public SpringLayout(ModuleConstructionArea area)
	{
		super(area);
	}

	protected static int getLayoutScaling()
	{
		return layoutScaling;
	}

	/**
	 * Also derives realLayoutScalingFactor, e.g. l = 10 gives 0.15 + 0.5 = 0.65, which lengthens
	 * springs and widens repulsion.
	 */
	protected static void setLayoutScaling(int l)
	{
		layoutScaling = l;
		realLayoutScalingFactor = 0.15 + layoutScaling * 0.05;
	}

	protected static int getSpringStiffnessScaling()
	{
		return springStiffnessScaling;
	}

	protected static void setSpringStiffnessScaling(int s)
	{
		springStiffnessScaling = s;
	}

	protected static int getElectricalRepulsionScaling()
	{
		return electricalRepulsionScaling;
	}

	protected static void setElectricalRepulsionScaling(int e)
	{
		electricalRepulsionScaling = e;
	}

	protected static int getGravitationScaling()
	{
		return gravitationScaling;
	}

	protected static void setGravitationScaling(int g)
	{
		gravitationScaling = g;
	}

	protected static int getMagneticScaling()
	{
		return magneticScaling;
	}

	protected static void setMagneticScaling(int m)
	{
		magneticScaling = m;
	}

	protected static int getAlphaScaling()
	{
		return alphaScaling;
	}

	protected static void setAlphaScaling(int m)
	{
		alphaScaling = m;
	}

	protected static int getBetaScaling()
	{
		return betaScaling;
	}

	protected static void setBetaScaling(int m)
	{
		betaScaling = m;
	}

	protected static int getMaxIterations()
	{
		return maxIterations;
	}

	protected static void setMaxIterations(int iterations)
	{
		maxIterations = iterations;
	}

	protected static double getTreshold()
	{
		return treshold;
	}

	protected static void setTreshold(double t)
	{
		treshold = t;
	}

	protected static int getRepulsionRange()
	{
		return repulsionRange;
	}

	protected static void setRepulsionRange(int r)
	{
		repulsionRange = r;
	}

	protected static boolean getLayoutTerminals()
	{
		return layoutTerminals;
	}

	protected static void setLayoutTerminals(boolean terminals)
	{
		layoutTerminals = terminals;
	}

	protected static boolean getWorkOnSelectionOnly()
	{
		return workOnSelectionOnly;
	}

	protected static void setWorkOnSelectionOnly(boolean w)
	{
		workOnSelectionOnly = w;
	}

	protected static boolean getUseNodeSizes()
	{
		return useNodeSizes;
	}

	protected static void setUseNodeSizes(boolean nodeSizes)
	{
		useNodeSizes = nodeSizes;
	}

	protected static boolean getUseIconBounds()
	{
		return useIconBounds;
	}

	protected static void setUseIconBounds(boolean bounds)
	{
		useIconBounds = bounds;
	}

	/**
	 * Labels and icon bounds are two views of one flag: using labels means not using icon bounds,
	 * and the matching setter stores the inverse.
	 */
	protected static boolean getUseLabels()
	{
		return !useIconBounds;
	}

	protected static void setUseLabels(boolean useLabels)
	{
		useIconBounds = !useLabels;
	}

	protected static boolean getUsePortPositions()
	{
		return usePortPositions;
	}

	protected static void setUsePortPositions(boolean t)
	{
		usePortPositions = t;
	}

	public static boolean getInitRandom ()
	{
		return initRandom;
	}
	
	public static void setInitRandom(boolean i)
	{
		initRandom=i;
	}
	
	protected static boolean getUseSkeletonOptimization()
	{
		return useSkeletonOptimization;
	}

	protected static void setUseSkeletonOptimization(boolean s)
	{
		useSkeletonOptimization = s;
	}

	protected static boolean getPlaceLinkNodesOnCompounds()
	{
		return placeLinkNodesOnCompounds;
	}

	protected static void setPlaceLinkNodesOnCompounds(boolean p)
	{
		placeLinkNodesOnCompounds = p;
	}

	protected static boolean getAnimate()
	{
		return animate;
	}

	protected static void setAnimate(boolean a)
	{
		animate = a;
	}

	/**
	 * Runs the whole layout: lock unselected nodes, one or two initialize/calculate passes,
	 * optional screen update, unlock, and optional overlap removal.
	 */
	@Override
	public void doLayout()
	{
		// One progress stage per initialize/calculate pair, plus one for overlap removal: skeleton
		// with node sizes gives 2 + 2 + 1 = 5, no skeleton and no sizes gives 2.
		if (useSkeletonOptimization && useNodeSizes)
		{
			progressSteps = 5;
		}
		else if (useSkeletonOptimization && !useNodeSizes)
		{
			progressSteps = 4;
		}
		else if (!useSkeletonOptimization && useNodeSizes)
		{
			progressSteps = 3;
		}
		else
		{
			progressSteps = 2;
		}

		// Locking must happen before initialize, because initialize copies each node's locked
		// state into its LayoutNode, which the force methods then read.
		if (workOnSelectionOnly)
		{
			lock(getUnSelectedNodes(),true); // lock all unselected nodes of
												// this moduleConstructionArea
		}
		long startTime = System.currentTimeMillis();
		// The skeleton pass runs with skeletIsReady false so details are skipped; setting it true
		// before the second initialize keeps the node and edge lists and hash maps built in the
		// first pass and only resets per-node state.
		if (useSkeletonOptimization)
		{
			skeletIsReady = false;
			showProgressMonitor("Step 1/" + progressSteps + ": Initialization (Skeleton Graph)");
			initialize();
			updateProgressMonitor(100);

			showProgressMonitor("Step 2/" + progressSteps + ": Calculation (Skeleton Graph)");
			calculate();
			skeletIsReady = true;
			updateProgressMonitor(100);

			showProgressMonitor("Step 3/" + progressSteps + ": Initialization (Complete Graph)");
			initialize();
			updateProgressMonitor(100);

			showProgressMonitor("Step 4/" + progressSteps + ": Calculation  (Complete Graph)");
			calculate();
			updateProgressMonitor(100);
		}
		else
		{
			showProgressMonitor("Step 1/" + progressSteps + ": Initialization  (Complete Graph)");
			initialize();
			updateProgressMonitor(100);

			showProgressMonitor("Step 2/" + progressSteps + ": Calculation  (Complete Graph)");
			calculate();
			updateProgressMonitor(100);
		}

		// Without animation the simulation only changed the LayoutNode records, so the final
		// positions have to be pushed to the area here.
		if (!animate)
		{
			updateScreen();
		}
		// Overlap removal runs after unlocking, so it may also move the nodes that were locked
		// during the simulation.
		unLockAllNodes();
		if (useNodeSizes)
		{
			showProgressMonitor("Step " + progressSteps + "/" + progressSteps + ": Node Overlap Removal");
			removeNodeOverlapping(nodes, useIconBounds, placeLinkNodesOnCompounds,true);
			updateProgressMonitor(100);
		}

		long endTime = System.currentTimeMillis();
		long duration = endTime - startTime;
	}

	/**
	 * Prepares a pass: resets drift detection, optionally scatters nodes randomly, rebuilds the
	 * node and edge data on the first pass, and clears each node's forces and temperature.
	 */
	protected void initialize()
	{

		// translation must be cleared here, otherwise a stop caused by drift in the skeleton pass
		// would keep the loop in calculate from running at all in the next pass.
		translation = false;
		translationCount = 0;

		// Random placement happens only before the first pass, so the skeleton result is not
		// discarded before the complete pass.
		if ((initRandom && !useSkeletonOptimization) || (initRandom && !skeletIsReady))
		{
			RandomLayout randomLayout = new RandomLayout(area);
			randomLayout.doLayout();
		}

		if (!skeletIsReady)
		{
			// The cloned vector is a separate list of the same Node objects, so changing this list
			// does not change the one returned by getNodes.
			nodes = (Vector<Node>) getNodes(layoutTerminals).clone();
			edges = getEdges(layoutTerminals);

			if (layoutNodesHashMap != null)
			{
				layoutNodesHashMap.clear();
			}
			if (layoutEdgesHashMap != null)
			{
				layoutEdgesHashMap.clear();
			}
			if (layoutPortsHashMap != null)
			{
				layoutPortsHashMap.clear();
			}

			fillLayoutNodesHashMap();
			fillLayoutEdgesHashMap();
			updateProgressMonitor(50);
		}
		// Starts from the full counts; the loop below subtracts nodes left out of the simulation,
		// and nodeCount then divides the centroid, the temperature average and the deviation
		// measure.
		nodeCount = nodes.size();
		edgeCount = edges.size();

		Iterator<Node> nodesIt = nodes.iterator();
		while (nodesIt.hasNext())
		{
			Node node = nodesIt.next();
			// LayoutNodes are looked up by node hash code; a node missing from the map would make
			// the following calls throw a NullPointerException.
			LayoutNode layoutNode = layoutNodesHashMap.get(node.hashCode());

			// set all LayoutNode-values to zero
			layoutNode.setLastImpulsX(0.0);
			layoutNode.setLastImpulsY(0.0);

			// set all temperatures to TInit
			layoutNode.setLocalTemperature(TInit);

			// set skew gauge of all LayoutNodes to zero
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

			// just to increase speed, all objects which should not be moved will
			// not be included in the simulation:
			// substraction of the nodeCount of the layouter
			if (!skeletIsReady && useSkeletonOptimization && layoutNode.isDetail())
			{
				// Detail nodes are not counted while the skeleton is simulated.
				nodeCount--;
			}
			// Compound nodes are not counted under placeLinkNodesOnCompounds, either in the
			// complete pass after a skeleton or in a single pass without one.
			if ((skeletIsReady && useSkeletonOptimization && placeLinkNodesOnCompounds && layoutNode.isCompoundNode())
					|| (!useSkeletonOptimization && placeLinkNodesOnCompounds && layoutNode.isCompoundNode()))
			{
				nodeCount--;
			}

			// if the selectionOnly is activated, locked nodes will be set to the
			// state "lock"
			if (isLocked(node))
			{
				layoutNode.setIsLocked(true);
			}
			if (useDegreeOfNode)
			{
				layoutNode.setPhi((getPhiFromGEM(node, layoutTerminals)));
			}
		}
		updateProgressMonitor(90);
	}

	/**
	 * The main layout method
	 */
	protected void calculate()
	{

		double lastSumOfForces = Double.MAX_VALUE;
		double forceChange = 0.0;
		int iteration = 0;

		// TGlobal is reset so a low average temperature left from the skeleton pass does not end
		// the complete pass at once.
		TGlobal = TInit;

		// the 'advancePositions()'-function returns the sum of all forces
		// acting on the vertices.
		// If this value is lower than or equal to the predefined force-treshold,
		// or if the sum of forces doesn't change within two consecutive
		// iterations,
		// or if a maximum number of iterations is reached, OR if the
		// temperature
		// parameter drops under or to TMin, then the algorithm will stop
		// (break).
		// Furthermore, if the nodes of the drawing move with a certain speed in
		// a certain direction for some iterations, the algorithm will ask for
		// an interruption.

		while (!(iteration >= maxIterations) && !(lastSumOfForces <= treshold) && !(TGlobal <= TMin) && !translation)
		{
			// lastSumOfForces starts at Double.MAX_VALUE, so the first round always runs unless
			// another stop condition already holds.
			double currentSumOfForces = advancePositions();
			forceChange = Math.abs(forceChange - currentSumOfForces);
			// An exact repeat of the force measure means the layout no longer changes, so the loop
			// ends early.
			if (lastSumOfForces == currentSumOfForces)
			{
				break;
			}
			lastSumOfForces = currentSumOfForces;
			iteration++;
			// Integer percent of the iteration budget, e.g. 25 of 100 rounds reports 25.
			updateProgressMonitor(100 * iteration / maxIterations);
		}
	}

	/**
	 * One simulation step: adds up all forces, moves every simulated node, updates drift detection
	 * and TGlobal, and returns sqrt(sum of squared deviations) / nodeCount as the force measure.
	 */
	public double advancePositions()
	{

		double maxForce = 0.0;
		double maxDeviation = 0.0;
		double currentDeviation = 0.0;
		double sumOfForces = 0.0;
		double standardDeviation = 0.0;

		// Saves the previous average impulse before updateNodes adds this step's impulses to
		// newMainDirection.
		lastMainDirection.x = newMainDirection.x;
		lastMainDirection.y = newMainDirection.y;

		// to stop thread
		WorkerThread.stopIfTerminated();

		// The calculators only add to or set fields in the LayoutNodes; updateNodes combines and
		// clears them, so calling it after all calculators is required.
		calculateSpringForces();
		calculateRepulsiveForces();
		calculateGravitationalForces();
		if (magneticScaling > 0)
		{
			calculateMagneticForces();
		}
		if (useWhiteNoise)
		{
			calculateRandomForces();
		}

		standardDeviation = updateNodes();
		// Example: two nodes whose deviations sum to 1.0 give sqrt(1.0) / 2 = 0.5.
		standardDeviation = Math.sqrt(standardDeviation) / nodeCount;
		// newMainDirection is not cleared between steps, so its new value is (previous value +
		// this step's summed impulses) / nodeCount.
		newMainDirection.x = newMainDirection.x / nodeCount;
		newMainDirection.y = newMainDirection.y / nodeCount;

		// getAngle compares the two average directions; a change under one degree (PI / 180
		// radians) counts as movement in an unchanged direction.
		if (getAngle(newMainDirection, lastMainDirection) < 1 * (Math.PI / 180))
		{
			translationCount++;
		}
		else
		{
			translationCount = 0;
		}
		// The counter must exceed 2, i.e. three steps in a row, before the drift flag stops
		// calculate and updateNodes.
		if (translationCount > 2)
		{
			translation = true;
		}
		updateGlobalTemperature();
		return (standardDeviation);

	}

	/**
	 * Adds a logarithmic spring force for every simulated edge to both of its nodes: pulling
	 * together when longer than the rest length, pushing apart when shorter.
	 */
	protected void calculateSpringForces()
	{

		Point2D.Double spring = new Point2D.Double();
		Point2D.Double tmpSpring = new Point2D.Double();
		double v1X = 0.0;
		double v1Y = 0.0;
		double epsilon = 0.1;

		double currentSpringStiffness = springStiffnessScaling * (springStiffness / 5.0);
		double currentSpringLength = springLength;

		int idNode1 = 0;
		int idNode2 = 0;
		Vector<Edge> isFinished = new Vector<Edge>();

		boolean v1IsLocked = false;
		boolean v2IsLocked = false;

		LayoutNode layoutNode1 = null;
		LayoutNode layoutNode2 = null;

		LayoutPort layoutPort1 = null;
		LayoutPort layoutPort2 = null;

		Iterator<Edge> iter = edges.iterator();
		while (iter.hasNext())
		{
			Edge edge = iter.next();
			// Edges are looked up by hash code in layoutEdgesHashMap, and their endpoints by node
			// and port IDs in the node and port maps.
			LayoutEdge layoutEdge = layoutEdgesHashMap.get(edge.hashCode());

			// During the skeleton pass detail edges are ignored, and under
			// placeLinkNodesOnCompounds link/compound edges never contribute.
			if ((useSkeletonOptimization && !skeletIsReady && layoutEdge.isDetail())
					|| (placeLinkNodesOnCompounds && layoutEdge.isLinkNodeCompoundNodeCouple()))
			{
				continue;
			}

			layoutNode1 = layoutNodesHashMap.get(layoutEdge.getStartNodeID());
			layoutNode2 = layoutNodesHashMap.get(layoutEdge.getEndNodeID());

			layoutPort1 = layoutPortsHashMap.get(layoutEdge.getStartPortID());
			layoutPort2 = layoutPortsHashMap.get(layoutEdge.getEndPortID());

			v1IsLocked = layoutNode1.isLocked();
			v2IsLocked = layoutNode2.isLocked();

			spring.x = 0.0;
			spring.y = 0.0;

			double v2X;
			double v2Y;
			// With node sizes, spring ends are either the port positions (icon center plus the
			// port's relative offset) or the points where the two node outlines meet the line
			// between them; without sizes they are the node centers.
			if (useNodeSizes)
			{
				if (usePortPositions)
				{
					v1X = layoutNode1.getIconCenter().x + layoutPort1.getRelativePositionToNode().x;
					v1Y = layoutNode1.getIconCenter().y + layoutPort1.getRelativePositionToNode().y;
					v2X = layoutNode2.getIconCenter().x + layoutPort2.getRelativePositionToNode().x;
					v2Y = layoutNode2.getIconCenter().y + layoutPort2.getRelativePositionToNode().y;
				}
				else
				{
					// The pair's overlap is removed first so getBoundsIntersectionPoint works on
					// separated nodes; this moves the nodes inside the force calculation itself.
					removeNodeOverlapping(layoutNode1.getNodeID(), layoutNode2.getNodeID(), useIconBounds);
					Point2D.Double intersection = getBoundsIntersectionPoint(layoutNode1.getNodeID(),
							layoutNode2.getNodeID(), useIconBounds);
					v1X = intersection.x;
					v1Y = intersection.y;
					intersection = getBoundsIntersectionPoint(layoutNode2.getNodeID(), layoutNode1.getNodeID(),
							useIconBounds);
					v2X = intersection.x;
					v2Y = intersection.y;
				}
			}
			else
			{
				if (useIconBounds)
				{
					v1X = layoutNode1.getIconCenter().x;
					v1Y = layoutNode1.getIconCenter().y;
					v2X = layoutNode2.getIconCenter().x;
					v2Y = layoutNode2.getIconCenter().y;
				}
				else
				{
					v1X = layoutNode1.getBoundsCenter().x;
					v1Y = layoutNode1.getBoundsCenter().y;
					v2X = layoutNode2.getBoundsCenter().x;
					v2Y = layoutNode2.getBoundsCenter().y;
				}
			}

			double distance = Point2D.distance(v2X, v2Y, v1X, v1Y);
			// Distance is kept at least 0.1 so the division and the logarithm below stay finite.
			distance = Math.max(distance, epsilon);
			// Rest length, e.g. 100 * 0.4 = 40 pixels with default parameters.
			double kd = currentSpringLength * realLayoutScalingFactor;
			// Coincident ends use a tenth of the stiffness (30 becomes 3) so the very negative
			// log(0.1 / 40) does not throw the nodes far apart.
			if (distance == epsilon)
			{
				currentSpringStiffness = springStiffnessScaling * (springStiffness / 5.0) / 10.0;
			}
			else
			{
				currentSpringStiffness = springStiffnessScaling * (springStiffness / 5.0);
			}
			// Example: ends 80 apart with stiffness 30 and rest length 40 give 30 * ln 2 ≈ 20.8
			// along the unit vector from v2 to v1; node 1 gets +tmpSpring and node 2 -tmpSpring,
			// and because updateNode moves against the force, both move toward each other.
			tmpSpring.x = currentSpringStiffness * Math.log(distance / kd) * ((v1X - v2X) / distance);
			tmpSpring.y = currentSpringStiffness * Math.log(distance / kd) * ((v1Y - v2Y) / distance);

			// Contributions are divided by each node's phi, so nodes with a larger phi react less
			// to their springs.
			if (!workOnSelectionOnly)
			{
				layoutNode2.setSpringForcesX(layoutNode2.getSpringForcesX() - (tmpSpring.x / layoutNode2.getPhi()));
				layoutNode2.setSpringForcesY(layoutNode2.getSpringForcesY() - (tmpSpring.y / layoutNode2.getPhi()));
				layoutNode1.setSpringForcesX(layoutNode1.getSpringForcesX() + (tmpSpring.x / layoutNode1.getPhi()));
				layoutNode1.setSpringForcesY(layoutNode1.getSpringForcesY() + (tmpSpring.y / layoutNode1.getPhi()));
			}
			else
			{

				// When exactly one end is locked, the free end gets twice the share so the edge
				// still corrects its full length; with both ends locked nothing is added.
				if (!v1IsLocked && !v2IsLocked) // node 1 and 2 are not locked =>
												// impuls will be equal on
												// both nodes
				{
					layoutNode2.setSpringForcesX(layoutNode2.getSpringForcesX() - (tmpSpring.x / layoutNode2.getPhi()));
					layoutNode2.setSpringForcesY(layoutNode2.getSpringForcesY() - (tmpSpring.y / layoutNode2.getPhi()));
					layoutNode1.setSpringForcesX(layoutNode1.getSpringForcesX() + (tmpSpring.x / layoutNode1.getPhi()));
					layoutNode1.setSpringForcesY(layoutNode1.getSpringForcesY() + (tmpSpring.y / layoutNode1.getPhi()));
				}
				else if (v1IsLocked && !v2IsLocked) // node 1 is locked
				{
					layoutNode2.setSpringForcesX(layoutNode2.getSpringForcesX()
							- 2 * (tmpSpring.x / layoutNode2.getPhi()));
					layoutNode2.setSpringForcesY(layoutNode2.getSpringForcesY()
							- 2 * (tmpSpring.y / layoutNode2.getPhi()));
				}
				else if (!v1IsLocked && v2IsLocked) // node 2 is locked
				{
					layoutNode1.setSpringForcesX(layoutNode1.getSpringForcesX()
							+ 2 * (tmpSpring.x / layoutNode1.getPhi()));
					layoutNode1.setSpringForcesY(layoutNode1.getSpringForcesY()
							+ 2 * (tmpSpring.y / layoutNode1.getPhi()));
				}
			}
		}
	}

	/**
	 * Adds a repulsive force for each unordered pair of simulated nodes within repulsionRange,
	 * using either node sizes or a fixed strength.
	 */
	protected void calculateRepulsiveForces()
	{

		Point2D.Double tmpRepulsion = new Point2D.Double();
		double v1X = 0.0;
		double v1Y = 0.0;
		double r1 = 0;
		double r2 = 0;
		double epsilon = 0.1;
		// Fixed base strength for the mode without node sizes: 2000 * 5 / 5 = 2000 in integer
		// arithmetic with the default scaling.
		int currentElectricalRepulsionParameter = 2000;
		double currentElectricalRepulsion = electricalRepulsionScaling * (electricalRepulsion / 5.0);
		double currentSpringLength = springLength;
		Vector<Node> isFinished = new Vector<Node>();
		boolean v1IsLocked = false;
		boolean v2IsLocked = false;

		LayoutNode layoutNode1 = null;
		LayoutNode layoutNode2 = null;

		Iterator<Node> iter = nodes.iterator();
		while (iter.hasNext())
		{
			Node v1 = iter.next();
			layoutNode1 = layoutNodesHashMap.get(v1.hashCode());
			// Nodes left out of this pass neither push nor get pushed.
			if ((useSkeletonOptimization && !skeletIsReady && layoutNode1.isDetail())
					|| (placeLinkNodesOnCompounds && layoutNode1.isCompoundNode()))
			{
				continue;
			}
			v1IsLocked = isLocked(v1);
			Point2D.Double repulsion = new Point2D.Double();
			// v1 is recorded before the inner loop, so the inner loop skips v1 itself and every
			// node already handled as v1; each pair is thus computed exactly once.
			isFinished.add(v1);

			// Icon centers and radii or full bounds centers and radii are used depending on
			// useIconBounds; the same choice is used for v2.
			if (useIconBounds)
			{
				v1X = layoutNode1.getIconCenter().x;
				v1Y = layoutNode1.getIconCenter().y;
				r1 = layoutNode1.getIconRadius();
			}
			else
			{
				v1X = layoutNode1.getBoundsCenter().x;
				v1Y = layoutNode1.getBoundsCenter().y;
				r1 = layoutNode1.getBoundsRadius();
			}

			Iterator<Node> iter2 = nodes.iterator();
			while (iter2.hasNext())
			{
				Node v2 = iter2.next();
				layoutNode2 = layoutNodesHashMap.get(v2.hashCode());
				if ((useSkeletonOptimization && !skeletIsReady && layoutNode2.isDetail())
						|| (placeLinkNodesOnCompounds && layoutNode2.isCompoundNode()) || isFinished.contains(v2))
				{
					continue;
				}
				v2IsLocked = isLocked(v2);

				double v2X;
				double v2Y;
				if (useIconBounds)
				{
					v2X = layoutNode2.getIconCenter().x;
					v2Y = layoutNode2.getIconCenter().y;
					r2 = layoutNode2.getIconRadius();
				}
				else
				{
					v2X = layoutNode2.getBoundsCenter().x;
					v2Y = layoutNode2.getBoundsCenter().y;
					r2 = layoutNode2.getBoundsRadius();
				}

				if (useNodeSizes)
				{
					double distance = Point2D.distance(v2X, v2Y, v1X, v1Y);
					// With node sizes the range test uses the gap between the two circles, e.g.
					// centers 500 apart with radii 20 and 30 leave a gap of 450 and are still
					// included.
					if ((distance - r1 - r2) > repulsionRange)
					{
						continue;
					}
					distance = Math.max(distance, epsilon);
					// Coincident nodes get ten times the repulsion (6 becomes 60) to separate them
					// quickly.
					if (distance == epsilon)
					{
						currentElectricalRepulsion = 10 * electricalRepulsionScaling * (electricalRepulsion / 5.0);
					}
					else
					{
						currentElectricalRepulsion = electricalRepulsionScaling * (electricalRepulsion / 5.0);
					}
					// Example: radii 20 and 20 give kd = 0.4 * 140 = 56; at distance 100 the
					// strength is 6 * 0.56 = 3.36 along the unit vector from v2 to v1.
					double kd = realLayoutScalingFactor * (currentSpringLength + r1 + r2);
					tmpRepulsion.x = (currentElectricalRepulsion) * (kd / distance) * ((v1X - v2X) / distance);
					tmpRepulsion.y = (currentElectricalRepulsion) * (kd / distance) * ((v1Y - v2Y) / distance);
				}
				else
				{
					// Recomputed for each pair because the node-size branch may have changed
					// currentElectricalRepulsion.
					currentElectricalRepulsion = currentElectricalRepulsionParameter * electricalRepulsionScaling / 5;
					double distance = Point2D.distance(v2X, v2Y, v1X, v1Y);
					if (distance > repulsionRange)
					{
						continue;
					}
					distance = Math.max(distance, epsilon);
					// Example: kd = 2000 * 0.4 = 800, so nodes 100 apart repel with 800 / 100 = 8.
					double kd = currentElectricalRepulsion * realLayoutScalingFactor;
					tmpRepulsion.x = (kd / distance) * ((v1X - v2X) / distance);
					tmpRepulsion.y = (kd / distance) * ((v1Y - v2Y) / distance);
				}

				// v1's share collects in the local repulsion vector and is added once after the
				// inner loop; v2 gets the opposite value directly.
				if (!workOnSelectionOnly)
				{
					repulsion.x += tmpRepulsion.x;
					repulsion.y += tmpRepulsion.y;
					layoutNode2.setRepulsiveForcesX(layoutNode2.getRepulsiveForcesX() - tmpRepulsion.x);
					layoutNode2.setRepulsiveForcesY(layoutNode2.getRepulsiveForcesY() - tmpRepulsion.y);
				}
				else
				{
					if (!v1IsLocked && !v2IsLocked) // node 1 and node 2 not locked
					{
						repulsion.x += tmpRepulsion.x;
						repulsion.y += tmpRepulsion.y;
						layoutNode2.setRepulsiveForcesX(layoutNode2.getRepulsiveForcesX() - tmpRepulsion.x);
						layoutNode2.setRepulsiveForcesY(layoutNode2.getRepulsiveForcesY() - tmpRepulsion.y);
					}
					else if (v1IsLocked && !v2IsLocked) // node one locked =>
														// impuls will be
														// delivered on node two
					{
						// Node one is locked, so only node two is pushed, with twice the force;
						// the v2-locked case below doubles v1's share instead.
						layoutNode2.setRepulsiveForcesX(layoutNode2.getRepulsiveForcesX() - 2 * tmpRepulsion.x);
						layoutNode2.setRepulsiveForcesY(layoutNode2.getRepulsiveForcesY() - 2 * tmpRepulsion.y);
					}
					else if (!v1IsLocked && v2IsLocked)
					{
						repulsion.x += 2 * tmpRepulsion.x;
						repulsion.y += 2 * tmpRepulsion.y;
					}
				}
			}
			layoutNode1.setRepulsiveForcesX(layoutNode1.getRepulsiveForcesX() + repulsion.x);
			layoutNode1.setRepulsiveForcesY(layoutNode1.getRepulsiveForcesY() + repulsion.y);
		}
	}

	/**
	 * Turns the collected forces into moves, node by node, and returns the sum of squared
	 * deviations of each node's force size from treshold.
	 */
	protected double updateNodes()
	{

		double xForce = 0.0;
		double yForce = 0.0;

		double thisX;
		double thisY;

		int index = 0;
		double standardDeviation = 0.0;
		double maxDeviation = 0.0;
		double currentDeviation = 0.0;

		LayoutNode layoutNode;

		Iterator<Node> iter = nodes.iterator();
		// Once drift is detected by advancePositions, the remaining nodes of this step are not
		// moved.
		while (iter.hasNext() && !translation)
		{
			Node node = iter.next();

			int id = node.hashCode();
			layoutNode = layoutNodesHashMap.get(id);

			if ((useSkeletonOptimization && !skeletIsReady && layoutNode.isDetail())
					|| (placeLinkNodesOnCompounds && layoutNode.isCompoundNode()))
			{
				continue;
			}

			if (useIconBounds)
			{
				thisX = layoutNode.getIconCenter().x;
				thisY = layoutNode.getIconCenter().y;
			}
			else
			{
				thisX = layoutNode.getBoundsCenter().x;
				thisY = layoutNode.getBoundsCenter().y;
			}

			// Locked nodes get zero force while working on the selection, which still passes
			// through updateNode so their temperature and impulse bookkeeping run.
			if (workOnSelectionOnly && isLocked(node))
			{
				xForce = 0.0;
				yForce = 0.0;
			}
			else
			{
				// Repulsion and gravity are subtracted because updateNode moves a node opposite to
				// the force it is given; the net effect moves nodes away from each other and
				// toward the centroid.
				xForce = layoutNode.getSpringForcesX() - layoutNode.getRepulsiveForcesX()
						+ layoutNode.getMagneticForcesX() - layoutNode.getGravitationalForcesX()
						+ layoutNode.getRandomForcesX();
				yForce = layoutNode.getSpringForcesY() - layoutNode.getRepulsiveForcesY()
						+ layoutNode.getMagneticForcesY() - layoutNode.getGravitationalForcesY()
						+ layoutNode.getRandomForcesY();
			}

			// Spring, repulsive and magnetic values are added up across calls, so they are cleared
			// here before the next step; gravitational and random values are overwritten by their
			// calculators instead.
			layoutNode.setSpringForcesX(0.0);
			layoutNode.setSpringForcesY(0.0);
			layoutNode.setRepulsiveForcesX(0.0);
			layoutNode.setRepulsiveForcesY(0.0);
			layoutNode.setMagneticForcesX(0.0);
			layoutNode.setMagneticForcesY(0.0);

			// A fresh point is passed because updateNode scales it in place.
			updateNode(node, new Point2D.Double(xForce, yForce));

			// Squared distance of |fx| + |fy| from treshold, e.g. a force sum of 1.25 gives (1.25
			// - 0.25)^2 = 1.0, and a force sum equal to treshold gives 0.
			currentDeviation = Math.abs(treshold - (Math.abs(xForce) + Math.abs(yForce)))
					* Math.abs(treshold - (Math.abs(xForce) + Math.abs(yForce)));
			standardDeviation = standardDeviation + currentDeviation;
			if (currentDeviation > maxDeviation)
			{
				maxDeviation = currentDeviation;
			}
			index++;
		}
		return (standardDeviation);
	}

	/**
	 * Moves node v by minus its force scaled by its local temperature, drags its detail or
	 * compound neighbours along, and then adapts the local temperature from the angle between this
	 * impulse and the previous one.
	 */
	protected void updateNode(Node v, Point2D.Double p)
	{

		int id = v.hashCode();
		LayoutNode layoutNode = layoutNodesHashMap.get(id);

		Point center;
		if (useIconBounds)
		{
			center = layoutNode.getIconCenter();
		}
		else
		{
			center = layoutNode.getBoundsCenter();
		}

		// introduction of local temperatures

		double beta = 0.0;
		// ao and ar are opening angles in radians (90 and 60 degrees); so is the scaling of the
		// temperature change and sr the skew step per move.
		double ao = Math.PI / 2;
		double ar = Math.PI / 3;
		double so = 0.2;
		// sr depends on nodeCount, so larger graphs change the skew more slowly, e.g. 50 nodes
		// give steps of 0.02.
		double sr = 1.0 / nodeCount;
		double t = layoutNode.getLocalTemperature();
		double d = layoutNode.getSkewGauge();

		// A zero force leaves the position untouched and stores a zero impulse, which also skips
		// the temperature update on the next step.
		if (Math.abs(p.x) + Math.abs(p.y) != 0.0)
		{
			p.x = t * p.x;
			p.y = t * p.y;
			// Coordinates are truncated to int, so moves smaller than one pixel in total can be
			// lost.
			int newX = (int) (center.x - p.x);
			int newY = (int) (center.y - p.y);

			// The LayoutNode always gets the new position; the area's node follows right away only
			// when animate is set.
			if (useIconBounds)
			{
				layoutNodesHashMap.get(id).setIconCenter(new Point(newX, newY));
				if (animate)
				{
					setIconCenter(v, new Point(newX, newY));
				}
			}
			else
			{
				layoutNodesHashMap.get(id).setBoundsCenter(new Point(newX, newY));
				if (animate)
				{
					setCenter(v, new Point(newX, newY));
				}
			}

			// In the skeleton pass unlocked detail neighbours are placed exactly on the moved
			// node, so the complete pass starts with them stacked on their skeleton node.
			if (useSkeletonOptimization && !skeletIsReady)
			{
				Iterator it = getNeighbors(v, layoutTerminals).iterator();
				while (it.hasNext())
				{
					Node detail = (Node) it.next();
					LayoutNode detailLayoutNode = layoutNodesHashMap.get(detail.hashCode());

					if (isLocked(detail) || !detailLayoutNode.isDetail())
					{
						continue;
					}
					else
					{
						if (useIconBounds)
						{
							detailLayoutNode.setIconCenter(new Point(newX, newY));
							if (animate)
							{
								setIconCenter(detail, new Point(newX, newY));
							}
						}
						else
						{
							detailLayoutNode.setBoundsCenter(new Point(newX, newY));
							if (animate)
							{
								setCenter(detail, new Point(newX, newY));
							}
						}
					}
				}
			}
			else if (placeLinkNodesOnCompounds)
			{

				Iterator it = getNeighbors(v, layoutTerminals).iterator();
				while (it.hasNext())
				{
					Node detail = (Node) it.next();

					LayoutNode compoundLayoutNode = layoutNodesHashMap.get(detail.hashCode());

					// Only compound neighbours that are not locked are moved onto the node.
					if (isLocked(detail) || !compoundLayoutNode.isCompoundNode())
					{
						continue;
					}
					else
					{
						if (useIconBounds)
						{
							compoundLayoutNode.setIconCenter(new Point(newX, newY));

							if (animate)
							{
								setIconCenter(detail, new Point(newX, newY));
							}
						}
						else
						{
							compoundLayoutNode.setBoundsCenter(new Point(newX, newY));

							if (animate)
							{
								setCenter(detail, new Point(newX, newY));
							}
						}
					}
				}
			}

		}

		// Temperature adaptation needs a previous impulse to compare with; the first move after
		// initialize keeps t unchanged.
		if ((Math.abs(layoutNode.getLastImpulsX()) + Math.abs(layoutNode.getLastImpulsY())) != 0.0)
		{

			beta = getAngle(p, new Point2D.Double(layoutNode.getLastImpulsX(), layoutNode.getLastImpulsY()));

			// The skew gauge changes only with magnetic forces on and when sin(beta) >= sin(120
			// degrees) ≈ 0.866, by sr times the sign of sin(beta).
			if ((magneticScaling > 0) && Math.sin(beta) >= Math.sin((Math.PI / 2) + (ar / 2)))
			{
				d = d + (sr * Math.signum(Math.sin(beta)));
				layoutNode.setSkewGauge(d);
			}

			// Requires |cos(beta)| >= cos(45 degrees) ≈ 0.707 and beta above 45 degrees; e.g. beta
			// = PI gives cos = -1 and t becomes 0.8 * t, cooling a node that reverses direction.
			if ((Math.abs(Math.cos(beta))) >= (Math.cos(ao / 2)) && beta > (ao / 2))
			{
				t = t + (t * so * Math.cos(beta));
			}

			// A growing skew reduces the temperature, e.g. d = 0.1 scales t by 0.9.
			t = t * (1.0 - Math.abs(d));
			if (t > 0)
			{
				t = t - cooling;
			}
			else
			{
				t = t + cooling;
			}

			// Caps local temperature at TMax = 2.0; there is no lower bound here.
			t = Math.min(t, TMax);
		}

		layoutNode.setLocalTemperature(t);
		layoutNode.setLastImpulsX(p.x);
		layoutNode.setLastImpulsY(p.y);
		// Adds the temperature-scaled impulse, which advancePositions averages for drift
		// detection.
		newMainDirection.x = newMainDirection.x + p.x;
		newMainDirection.y = newMainDirection.y + p.y;
	}

	/**
	 * Sets TGlobal to the sum of the local temperatures of simulated nodes divided by nodeCount;
	 * calculate stops once it falls to TMin.
	 */
	protected void updateGlobalTemperature()
	{

		TGlobal = 0.0;
		Iterator<Node> nodesIt = nodes.iterator();
		while (nodesIt.hasNext())
		{
			LayoutNode layoutNode = layoutNodesHashMap.get(nodesIt.next().hashCode());

			if ((useSkeletonOptimization && !skeletIsReady && layoutNode.isDetail())
					|| (placeLinkNodesOnCompounds && layoutNode.isCompoundNode()))
			{
				continue;
			}
			TGlobal = TGlobal + layoutNode.getLocalTemperature();
		}
		// nodeCount of zero would make this division yield NaN or infinity.
		TGlobal = TGlobal / nodeCount;

	}

	/**
	 * Pulls each unlocked simulated node toward the centroid of all simulated nodes with a force
	 * proportional to its distance.
	 */
	protected void calculateGravitationalForces()
	{
		Point2D.Double g = new Point2D.Double();
		Point2D.Double c = new Point2D.Double();
		Point p;

		int index = 0;

		// calculate center of gravity
		Iterator<Node> it2 = nodes.iterator();
		while (it2.hasNext())
		{
			LayoutNode layoutNode = layoutNodesHashMap.get(it2.next().hashCode());

			if ((useSkeletonOptimization && !skeletIsReady && layoutNode.isDetail())
					|| (placeLinkNodesOnCompounds && layoutNode.isCompoundNode()))
			{
				continue;
			}

			if (useIconBounds)
			{
				p = layoutNode.getIconCenter();
			}
			else
			{
				p = layoutNode.getBoundsCenter();
			}

			g.x += p.x;
			g.y += p.y;
		}
		// Example: simulated nodes at x = 0 and x = 400 give a centroid x of 200 when nodeCount is
		// 2.
		g.x = g.x / nodeCount;
		g.y = g.y / nodeCount;

		// calculate the gravitational correction for each node
		Iterator<Node> it1 = nodes.iterator();

		while (it1.hasNext())
		{
			Node node = it1.next();

			index = node.hashCode();

			LayoutNode layoutNode = layoutNodesHashMap.get(index);

			if ((useSkeletonOptimization && !skeletIsReady && layoutNode.isDetail())
					|| (placeLinkNodesOnCompounds && layoutNode.isCompoundNode()))
			{
				continue;
			}

			// Locked nodes keep their previous gravitational values, which initialize set to zero.
			if (isLocked(node))
			{
				index++;
				continue;
			}

			if (useIconBounds)
			{
				p = layoutNode.getIconCenter();
				// Example: a node at x = 0 with centroid 200 gets 200 * 0.025 * 1 = 5; updateNodes
				// subtracts it and updateNode subtracts again, so the node moves by +5 * t toward
				// the centroid.
				c.x = (g.x - p.x) * gravitationalStrength * gravitationScaling;
				c.y = (g.y - p.y) * gravitationalStrength * gravitationScaling;
				layoutNode.setGravitationalForcesX(c.x);
				layoutNode.setGravitationalForcesY(c.y);

			}
			else
			{
				p = layoutNode.getBoundsCenter();
				c.x = (g.x - p.x) * gravitationalStrength * gravitationScaling;
				c.y = (g.y - p.y) * gravitationalStrength * gravitationScaling;
				layoutNode.setGravitationalForcesX(c.x);
				layoutNode.setGravitationalForcesY(c.y);
			}
		}
	}

	/**
	 * Gives each unlocked simulated node a random force; it is only called while useWhiteNoise is
	 * set.
	 */
	protected void calculateRandomForces()
	{
		int index = 0;
		Point2D.Double r = new Point2D.Double();

		// calculate a random disturbance for each movable node
		Iterator<Node> it1 = nodes.iterator();

		while (it1.hasNext())
		{
			Node node = it1.next();

			index = node.hashCode();

			LayoutNode layoutNode = layoutNodesHashMap.get(index);

			if ((useSkeletonOptimization && !skeletIsReady && layoutNodesHashMap.get(index).isDetail())
					|| (placeLinkNodesOnCompounds && layoutNodesHashMap.get(index).isCompoundNode()) || isLocked(node))
			{
				continue;
			}

			// Each axis picks a sign with probability one half and then a magnitude below
			// randomDisturbance; only the negative x branch is also multiplied by TGlobal.
			if (Math.random() < 0.5)
			{
				r.x = (Math.random() * randomDisturbance * (-1)) * TGlobal;
			}
			else
			{
				r.x = Math.random() * randomDisturbance;
			}

			if (Math.random() < 0.5)
			{
				r.y = (Math.random() * randomDisturbance * (-1));

			}
			else
			{
				r.y = Math.random() * randomDisturbance;
			}

			layoutNode.setRandomForcesX(r.x);
			layoutNode.setRandomForcesY(r.y);
		}

	}

	/**
	 * For every directed simulated edge, adds a force along the edge's normal that grows with edge
	 * length and with the angle between edge and field, turning edges toward the field direction.
	 */
	protected void calculateMagneticForces()
	{

		Point2D.Double magneticFieldDirection = new Point2D.Double();
		Point2D.Double tmpMagnetic = new Point2D.Double();
		Point2D.Double normal = new Point2D.Double();
		Point2D.Double edgeDirection;

		double v1X = 0.0;
		double v1Y = 0.0;
		double v2X;
		double v2Y;
		double epsilon = 0.1;

		boolean v1IsLocked = false;
		boolean v2IsLocked = false;

		int idNode1 = 0;
		int idNode2 = 0;

		// With the defaults a = 0.75 and b = 0.5 are the exponents for distance and angle, and
		// magneticStrength = magneticScaling / 4.
		double a = 0.125 * alphaScaling;
		double b = 0.125 * betaScaling;

		double magneticForce;
		double magneticStrength = (magneticScaling / 4.0);
		// magneticField is fixed to NORTH here, so both switches run only their NORTH branches and
		// the field points along (0, -1).
		int magneticField = SpringLayout.NORTH;

		switch (magneticField)
		{
			case NORTH:
				magneticFieldDirection = new Point2D.Double(0, -1);
				break;
			case SOUTH:
				magneticFieldDirection = new Point2D.Double(0, 1);
				break;
			case WEST:
				magneticFieldDirection = new Point2D.Double(-1, 0);
				break;
			case EAST:
				magneticFieldDirection = new Point2D.Double(1, 0);
				break;
			default:
				magneticFieldDirection = new Point2D.Double(0, -1);
		}

		double phi;
		LayoutNode layoutNode1 = null;
		LayoutNode layoutNode2 = null;
		LayoutPort layoutPort1 = null;
		LayoutPort layoutPort2 = null;

		Iterator<Edge> iter = edges.iterator();
		while (iter.hasNext())
		{
			Edge edge = iter.next();
			LayoutEdge layoutEdge = layoutEdgesHashMap.get(edge.hashCode());

			if ((useSkeletonOptimization && !skeletIsReady && layoutEdge.isDetail())
					|| (placeLinkNodesOnCompounds && layoutEdge.isLinkNodeCompoundNodeCouple()))
			{
				continue;
			}

			layoutNode1 = layoutNodesHashMap.get(layoutEdge.getStartNodeID());
			layoutNode2 = layoutNodesHashMap.get(layoutEdge.getEndNodeID());

			layoutPort1 = layoutPortsHashMap.get(layoutEdge.getStartPortID());
			layoutPort2 = layoutPortsHashMap.get(layoutEdge.getEndPortID());

			v1IsLocked = layoutNode1.isLocked();
			v2IsLocked = layoutNode2.isLocked();

			int fromV1ToV2;

			// The edge's direction value is read once from LinkEdge or TerminalEdge and cached on
			// the LayoutEdge; other edge types get 0.
			if (!layoutEdge.getDirectionIsCalculated())
			{
				if (edge instanceof LinkEdge)
				{
					LinkEdge linkEdge = (LinkEdge) edge;
					fromV1ToV2 = linkEdge.getDirectionAuthentication();

				}
				else if (edge instanceof TerminalEdge)
				{
					TerminalEdge linkEdge = (TerminalEdge) edge;
					fromV1ToV2 = linkEdge.getDirectionAuthentication();
				}
				else
				{
					fromV1ToV2 = 0;
				}
				layoutEdge.setDirection(fromV1ToV2);
			}
			else
			{
				fromV1ToV2 = layoutEdge.getDirection();
			}

			// if direction is neutral there will be no magnetic field
			if (fromV1ToV2 == 0)
			{
				// Edges with direction 0 have no magnetic effect.
				continue;
			}

			if (useNodeSizes)
			{
				if (usePortPositions)
				{
					v1X = layoutNode1.getIconCenter().x + layoutPort1.getRelativePositionToNode().x;
					v1Y = layoutNode1.getIconCenter().y + layoutPort1.getRelativePositionToNode().y;
					v2X = layoutNode2.getIconCenter().x + layoutPort2.getRelativePositionToNode().x;
					v2Y = layoutNode2.getIconCenter().y + layoutPort2.getRelativePositionToNode().y;
				}
				else
				{
					removeNodeOverlapping(layoutNode1.getNodeID(), layoutNode2.getNodeID(), useIconBounds);
					Point2D.Double intersection = getBoundsIntersectionPoint(layoutNode1.getNodeID(),
							layoutNode2.getNodeID(), useIconBounds);
					v1X = intersection.x;
					v1Y = intersection.y;
					intersection = getBoundsIntersectionPoint(layoutNode2.getNodeID(), layoutNode1.getNodeID(),
							useIconBounds);
					v2X = intersection.x;
					v2Y = intersection.y;

				}
			}
			else
			{
				if (useIconBounds)
				{
					v1X = layoutNode1.getIconCenter().x;
					v1Y = layoutNode1.getIconCenter().y;
					v2X = layoutNode2.getIconCenter().x;
					v2Y = layoutNode2.getIconCenter().y;

					// Coincident centers would give a zero edge vector, so one node is shifted one
					// pixel up (y - 1) in its LayoutNode before the vector is taken.
					if (v1X == v2X && v1Y == v2Y)
					{
						if (fromV1ToV2 == SpringLayout.NORTH)
						{
							layoutNode1.setIconCenter(new Point((int) v1X, (int) v1Y - 1));
							v1X = layoutNode1.getIconCenter().x;
							v1Y = layoutNode1.getIconCenter().y;
						}
						else
						{
							layoutNode2.setIconCenter(new Point((int) v2X, (int) v2Y - 1));
							v2X = layoutNode2.getIconCenter().x;
							v2Y = layoutNode2.getIconCenter().y;
						}
					}
				}
				else
				{
					v1X = layoutNode1.getBoundsCenter().x;
					v1Y = layoutNode1.getBoundsCenter().y;
					v2X = layoutNode2.getBoundsCenter().x;
					v2Y = layoutNode2.getBoundsCenter().y;

					if (v1X == v2X && v1Y == v2Y)
					{
						if (fromV1ToV2 == SpringLayout.NORTH)
						{
							layoutNode1.setBoundsCenter(new Point((int) v1X, (int) v1Y - 1));
							v1X = layoutNode1.getBoundsCenter().x;
							v1Y = layoutNode1.getBoundsCenter().y;
						}
						else
						{
							layoutNode2.setBoundsCenter(new Point((int) v2X, (int) v2Y - 1));
							v2X = layoutNode2.getBoundsCenter().x;
							v2Y = layoutNode2.getBoundsCenter().y;
						}
					}
				}
			}

			// The edge vector runs from v2 to v1 when the direction value equals NORTH and from v1
			// to v2 otherwise.
			if (fromV1ToV2 == SpringLayout.NORTH)
			{
				edgeDirection = new Point2D.Double(v1X - v2X, v1Y - v2Y);
			}
			else
			{
				edgeDirection = new Point2D.Double(v2X - v1X, v2Y - v1Y);
			}

			normal = getNormal(edgeDirection);

			// A zero edge vector can remain in the node-size branch; x is nudged by 0.1 only after
			// the normal was taken, so the nudge affects just the angle phi.
			if (edgeDirection.x == 0 && edgeDirection.y == 0)
			{
				edgeDirection.x = edgeDirection.x + 0.1;

			} // just to avoid strange results

			phi = getAngle(edgeDirection, magneticFieldDirection);

			// The normal is flipped by the relative x (NORTH, SOUTH) or y (WEST, EAST) order of
			// the ends so the push points a consistent way for the chosen field.
			switch (magneticField)
			{

				case SpringLayout.NORTH:
					if (v1X > v2X)
					{
						normal.x = normal.x * (-1.0);
						normal.y = normal.y * (-1.0);
					}
					break;
				case SpringLayout.SOUTH:
					if (v1X < v2X)
					{
						normal.x = normal.x * (-1.0);
						normal.y = normal.y * (-1.0);
					}
					break;
				case SpringLayout.WEST:
					if (v1Y < v2Y)
					{
						normal.x = normal.x * (-1.0);
						normal.y = normal.y * (-1.0);
					}
					break;
				case SpringLayout.EAST:
					if (v1Y > v2Y)
					{
						normal.x = normal.x * (-1.0);
						normal.y = normal.y * (-1.0);
					}
					break;
				default:
					if (v1X > v2X)
					{
						normal.x = normal.x * (-1.0);
						normal.y = normal.y * (-1.0);
					}
			}

			double distance = Point2D.distance(v1X, v1Y, v2X, v2Y);
			distance = Math.max(distance, epsilon);

			// Example: magneticScaling 4, distance 16 and phi = 1 radian give 1 * 16^0.75 * 1^0.5
			// = 8.
			magneticForce = magneticStrength * Math.pow(distance, a) * Math.pow(phi, b);

			tmpMagnetic.x = magneticForce * normal.x;
			tmpMagnetic.y = magneticForce * normal.y;

			// Same sharing rule as the springs: equal and opposite on free ends, doubled on the
			// free end when the other is locked, nothing when both are locked.
			if (!workOnSelectionOnly)
			{
				layoutNode2.setMagneticForcesX(layoutNode2.getMagneticForcesX() - tmpMagnetic.x);
				layoutNode2.setMagneticForcesY(layoutNode2.getMagneticForcesY() - tmpMagnetic.y);
				layoutNode1.setMagneticForcesX(layoutNode1.getMagneticForcesX() + tmpMagnetic.x);
				layoutNode1.setMagneticForcesY(layoutNode1.getMagneticForcesY() + tmpMagnetic.y);
			}
			else
			{

				if (!v1IsLocked && !v2IsLocked) // node 1 and 2 are not locked =>
												// impuls will be equal on
												// both nodes
				{
					layoutNode2.setMagneticForcesX(layoutNode2.getMagneticForcesX() - tmpMagnetic.x);
					layoutNode2.setMagneticForcesY(layoutNode2.getMagneticForcesY() - tmpMagnetic.y);
					layoutNode1.setMagneticForcesX(layoutNode1.getMagneticForcesX() + tmpMagnetic.x);
					layoutNode1.setMagneticForcesY(layoutNode1.getMagneticForcesY() + tmpMagnetic.y);
				}
				else if (v1IsLocked && !v2IsLocked) // node 1 is locked
				{
					layoutNode2.setMagneticForcesX(layoutNode2.getMagneticForcesX() - 2 * tmpMagnetic.x);
					layoutNode2.setMagneticForcesY(layoutNode2.getMagneticForcesY() - 2 * tmpMagnetic.y);
				}
				else if (!v1IsLocked && v2IsLocked) // node 2 is locked
				{
					layoutNode1.setMagneticForcesX(layoutNode1.getMagneticForcesX() + 2 * tmpMagnetic.x);
					layoutNode1.setMagneticForcesY(layoutNode1.getMagneticForcesY() + 2 * tmpMagnetic.y);
				}
			}
		}
	}

	/**
	 * Copies every node's final center from its LayoutNode to the area, using icon or bounds
	 * centers to match useIconBounds.
	 */
	protected void updateScreen()
	{
		Iterator<Node> iter = nodes.iterator();
		while (iter.hasNext())
		{
			Node node = iter.next();

			if (useIconBounds)
			{
				setIconCenter(node, layoutNodesHashMap.get(node.hashCode()).getIconCenter());
			}
			else
			{
				setCenter(node, layoutNodesHashMap.get(node.hashCode()).getBoundsCenter());
			}
		}
	}
}
