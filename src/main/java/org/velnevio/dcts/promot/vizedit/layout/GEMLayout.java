package org.velnevio.dcts.promot.vizedit.layout;

import cern.colt.map.OpenIntDoubleHashMap;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.Iterator;
import java.util.Vector;

import org.velnevio.dcts.promot.vizedit.ModuleConstructionArea;
import org.velnevio.dcts.promot.vizedit.graph.Node;

/**
 * This class implements the GEM (Graph EMbedder) spring layout algorithm. 
 */
public class GEMLayout extends AbstractLayout {

  /** Ideal length of a spring. */
  private double springLength = 80;

  /** The stiffness of a typical spring (k1). */
  private double stiffness = 2;

  /** The repulsive force (c). */
  private double electricalRepulsion = 1;

  /** Determines where the gravity is pulled towards the center. */
  private double gravitation = 0;

  /** Determines the amount of a allowed random disturbance.  */
  private int randomDisturbance = 8;

  /**
   * The per-node maps are keyed by a node's position in the shuffled nodes vector, not by any id
   * of the node.
   */
  private OpenIntDoubleHashMap lastImpulsX;

  private OpenIntDoubleHashMap lastImpulsY;

  private OpenIntDoubleHashMap localTemperature;

  private OpenIntDoubleHashMap skewGauge;

  /**
   * Upper bound on rounds, nodeCount * increments. With 10 nodes and 20 increments this is 200.
   */
  private int RMax;

  private int roundCount = 0;

  private double TInit = 100.0;

  /** minimal temperature, below this no rearrangements. */
  private double TMin = 10.0;

  /** maximal temperature. */
  private double TMax = 256.0;

  /** Global temperature. */
  private double TGlobal;

  /**
   * The number of rounds per node. RMax (the actual exit condition of the loop)
   * is computed using this variable in method initialize.
   */
  private int increments = 20;

  /**
   * An indicator of the reducing the force moved on a node.
   */
  private double forceChange = Double.MAX_VALUE;

  /** The number of nodes in the view model. */
  protected int nodeCount;
  
  /** The number of edges in the view model. */
  protected int edgeCount;
  
  private Vector nodes;

  private boolean layoutTerminals = false;

  
  private boolean useNodeSizes = false;

 
  private boolean useIconBounds = true;

  public GEMLayout(ModuleConstructionArea area) {
    super(area);
 
  }

  /**
   * Runs the layout algorithm.
   */
  public void doLayout() {

	 long startTime = System.currentTimeMillis();
	   
    initialize();
      
    calculate();
    
    System.out.println("# Nodes:"+ nodeCount);
      
    long endTime = System.currentTimeMillis();
    long duration = endTime - startTime;
    System.out.print("Time in seconds to do the GEM Layout:" + duration/1000);
    
  }

  /**
   * Initialize a few data structures that are used during the calculation phase.
   */
  protected void initialize() {
    lastImpulsX = new OpenIntDoubleHashMap();
    lastImpulsY = new OpenIntDoubleHashMap();
    localTemperature = new OpenIntDoubleHashMap();
    skewGauge = new OpenIntDoubleHashMap();

    TGlobal = TInit;

    // Work on a shuffled copy of the node vector. Map keys and random picks both refer to
    // positions in this copy.
    nodes = permuteRandom((Vector)getNodes(layoutTerminals).clone());

    nodeCount = nodes.size();    
    edgeCount = getEdges(layoutTerminals).size();
    
    RMax = nodeCount * increments;

    // Every index 0..nodeCount-1 gets a zero last impulse, the initial temperature and a zero
    // skew.
    for (int i = 0; i < nodeCount; i++) {
      lastImpulsX.put(i, 0.0);
      lastImpulsY.put(i, 0.0);
      localTemperature.put(i, TInit);
      skewGauge.put(i, 0.0);
    }

  }

  /**
   * The main loop of the algorithm: randomly picks a node and modifies its position according to the
   * force the node sustains.
   */
  protected void calculate() { 
	// Stops when the average temperature drops to TMin or RMax rounds are done. With no nodes RMax
	// is 0, so the loop never runs.
	while (TGlobal > TMin && roundCount < RMax) {   
      int index = getRandomIndex(nodeCount);
      Node v = (Node)nodes.get(index);
      Point2D.Double p = getImpuls(v);
      updateNode(v, p);
      updateGlobalTemperature();
      roundCount++;
    } 
  }

  /**
   * return a random index in the range 0..maxIndex-1.
   */
  protected int getRandomIndex(int maxIndex) {
	// Math.random is in [0, 1), so the index never reaches maxIndex.
	int  index = (int)(Math.random() * maxIndex);
    return index;
  }

  /**
   * Calculates the impulse (i.e. the force) that moves the node.
   */
  
  protected Point2D.Double getImpuls(Node v) {

    Point2D.Double p = new Point2D.Double();
    Point center = this.getIconCenter(v);
    Vector adjacent_nodes = getNeighbors(v, layoutTerminals);
    // Integer division before the +1, so 3 neighbors give phi = 2.0 and 0 neighbors give 1.0.
    double phi = adjacent_nodes.size() / 2 + 1;
    double r1 = 0.0;
    double r2 = 0.0;

    double idealSpringLength = springLength;
   
    
    if (useIconBounds) {
      center = getIconCenter(v);
      r1 = getIconRadius(v);
    } else {
      center = getCenter(v);
      r1 = getBoundsRadius(v);
    }
    
    if(Math.random() < 0.5) {
      p.x += Math.random() * randomDisturbance * (-1);
    } else {
      p.x += Math.random() * randomDisturbance;
    }
     
    if(Math.random() < 0.5) {
      p.y += Math.random() * randomDisturbance * (-1);
    } else {
      p.y += Math.random() * randomDisturbance;
    }
      
    /* Bundling via attraction by center of gravity */
    p.x += (getCenterOfGravity().x - center.x) * gravitation;
    p.y += (getCenterOfGravity().y - center.y) * gravitation;


    /* Electrical Repulsion */
    Point other_center;
    for (Iterator it = nodes.iterator(); it.hasNext();) {
      Node other_v = (Node)(it.next());
      if (v == other_v) {
        continue;
      }
      
      if (useIconBounds) {
        other_center = getIconCenter(other_v);
        r2 = getIconRadius(other_v);
      } else {
        other_center = getCenter(other_v);
        r2 = getBoundsRadius(other_v);
      }
      
      double deltaX = center.x - other_center.x;
      double deltaY = center.y - other_center.y;
      // Repulsion is c * delta * L² / d². With L = 80, d = 40 and deltaX = 40 this adds 160. A
      // node at the same center adds nothing, which avoids dividing by a zero distance.
      double distance = norm(deltaX, deltaY);

      // With useNodeSizes both radii are added to the ideal spring length, so larger nodes are
      // kept further apart.
      if (useNodeSizes) {
        idealSpringLength = springLength + r1 + r2;
      }

      if (deltaX != 0.0 ) {
    	 p.x += electricalRepulsion * deltaX * (idealSpringLength * idealSpringLength) 
				/ ( distance * distance);  
	      }
      
	  if (deltaY != 0.0) {
		        p.y += electricalRepulsion * deltaY * (idealSpringLength * idealSpringLength) 
		        		/ ( distance * distance);
		      }
     
    }

    /* spring attraction */

    for (int i = 0; i < adjacent_nodes.size(); i++) {

      Node adjacent_node = (Node)(adjacent_nodes.get(i));
      Point adjacent_node_center;
      if (useIconBounds) {
        adjacent_node_center = getIconCenter(adjacent_node);
        r2 = getIconRadius(adjacent_node);
      } else {
        adjacent_node_center = getCenter(adjacent_node);
        r2 = getBoundsRadius(adjacent_node);
      }

      double deltaX = center.x - adjacent_node_center.x;
      double deltaY = center.y - adjacent_node_center.y;
      double distance = norm(deltaX, deltaY);

      if (useNodeSizes) {
        idealSpringLength = springLength + r1 + r2;
      }

      
      
      // Attraction is k * delta * d² / (L² * phi). With k = 2, delta = d = 80, L = 80 and phi = 1
      // this subtracts 160. Dividing by phi weakens each spring on nodes with many neighbors.
      p.x -= stiffness * deltaX * (distance * distance) / (idealSpringLength * idealSpringLength * phi);
      p.y -= stiffness * deltaY * (distance * distance) / (idealSpringLength * idealSpringLength * phi);

    }
   

    return p;
  }

  /**
   * Update the position of the node base on the calculated impulse.
   */
  protected void updateNode(Node v, Point2D.Double p) {
    // Linear search, which gives the same index that keys the per-node maps.
    int index = nodes.indexOf(v);
    Point center = getIconCenter(v);

    double beta = 0.0;
    double ao = Math.PI/2;
    double ar = Math.PI/3;
    double so = 0.2;
    double sr = 1.0/nodeCount; 
    double t = localTemperature.get(index);
    double d = skewGauge.get(index);
   
    
    // The impulse is scaled to length t, so the node moves t pixels: t = 100 and p = (3, 4) give
    // (60, 80). The new coordinates are truncated to int.
    if (Math.abs(p.x) + Math.abs(p.y) != 0.0) {
      double length = norm(p.x, p.y);
      p.x = t * p.x / length;
      p.y = t * p.y / length;
      setIconCenter(v, new Point((int)((center.x + p.x)), (int)(center.y + p.y)));
    }
    
    /* Skip the temperature adaption if the last impulse was (0,0). */
    	
	if ( Math.abs(lastImpulsX.get(index)) + Math.abs(lastImpulsY.get(index)) != 0.0) {
	    	
	  	// beta is the angle between the new impulse and the previous one. Rotation, where
	  	// sin(beta) >= cos(PI/6) ≈ 0.866, updates the skew gauge. Movement along the same line,
	  	// where |cos(beta)| >= cos(PI/4) ≈ 0.707, changes t by up to ±20%.
	  	beta = getAngle(p, new Point2D.Double(lastImpulsX.get(index), lastImpulsY.get(index)));
	    
	    if (Math.sin(beta) >= Math.sin( Math.PI / 2 + ar / 2 )) {
	      	  
	      d = d + sr * Math.signum(Math.sin(beta));
	      skewGauge.put(index, d);

	    }
	    
	    if (Math.abs(Math.cos(beta)) >= Math.cos( ao / 2 )) {
	      t = t + t * ( so * Math.cos(beta));
	    }
	    // The skew gauge damps t, and the result is capped at TMax (256).
	    t = t *(1 - Math.abs(d));
	    t = Math.min(t, TMax);
	    
	    
	}

    localTemperature.put(index, t);
    // The normalized impulse is stored so the next visit of this node can compare directions.
    lastImpulsX.put(index, p.x);
    lastImpulsY.put(index, p.y);


  }

  /**
   * Gets the center of all the nodes.
   */
  protected Point2D.Double getCenterOfGravity() {
    // Mean of the icon centers, whatever useIconBounds is set to.
    Point2D.Double g = new Point2D.Double();
    for (Iterator it = nodes.iterator(); it.hasNext();) {
      Point p = getIconCenter((Node)it.next());
      g.x = g.x + p.x;
      g.y = g.y + p.y;
    }
    g.x = g.x / nodeCount;
    g.y = g.y / nodeCount;
    return g;
  }

  /**
   * Updates the global temperature
   */
  protected void updateGlobalTemperature() {
    // sum up
    TGlobal = 0.0;
    // The global temperature is the mean of all local temperatures.
    for (int i = 0; i < nodeCount; i++) {
      TGlobal += localTemperature.get(i);
    }
    // divide by nodeCount
    TGlobal = TGlobal / nodeCount;
  }

}
