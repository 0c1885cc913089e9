package org.velnevio.dcts.promot.vizedit.layout;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Iterator;
import java.util.Vector;

import org.velnevio.dcts.promot.vizedit.ModuleConstructionArea;
import org.velnevio.dcts.promot.vizedit.graph.Node;

/**
 * Distributes the nodes in a grid whose cells have the size of the largest node.
 */
public class GridLayout extends AbstractLayout {

 
  /**
   * The number of nodes of which the graph grid consists
   * horizontally.
   */
  protected int gridWidth = 4;

  /**
   * The number of nodes of which the graph grid consists
   * vertically.
   */
  protected int gridHeight = 3;
  

  public GridLayout(ModuleConstructionArea area) {
    super(area);
  }

  // -- The Algorithm -------------------------------------------------------------------------//

  /**
   * Executes the layout algorithm.
   */
  public void doLayout() {
	  
    // A shuffled copy of all nodes, terminals included, so the grid order differs between runs.
    Vector graphNodes = permuteRandom((Vector) getNodes(true).clone());
    int maxWidth = 0;
    int maxHeight = 0;
    int nodesPerLine = 0;
    Node node;
    Rectangle bounds;
    Iterator it1 = graphNodes.iterator();
    
    /* Find maximal icon size. */
    while (it1.hasNext()) {
	   	  node = (Node) it1.next();
	   	  bounds = getBounds(node);
	      
	      if (bounds.width > maxWidth) {
	        maxWidth = bounds.width;
	      }
	      if (bounds.height > maxHeight) {
	        maxHeight = bounds.height;
	      }
    }
    

    // Keeps the divisor of maxNodesPerLine from being zero, also for an empty module.
    if (gridHeight == 0) {
      gridHeight = 1;
    }
    if (maxWidth == 0) {
      maxWidth = 1;
    }
    // Nodes per row scale with the aspect ratio and node count. gridWidth 4, gridHeight 3, 40x40
    // icons and 12 nodes give sqrt(4*60*12 / (3*60)) = 4. A result of 0 places one node per row.
    int maxNodesPerLine = (int)Math.sqrt(gridWidth * (maxHeight + maxHeight / 2)
      * graphModel.getNodes().size() / (gridHeight * (maxWidth + maxWidth / 2)));
    
    // Cells are maxWidth by maxHeight, and the first center is half a cell in from the origin.
    Point newPosition = new Point(maxWidth/2, maxHeight/2);
  
    /* Place the nodes in a grid. */
    Iterator it2 = graphNodes.iterator();
    while (it2.hasNext()) {
   	  node = (Node) it2.next();
      getBounds(node);
         
      setCenter(node, newPosition);
      newPosition.x += maxWidth;
        
      if (++nodesPerLine >= maxNodesPerLine) {
        newPosition.x = maxWidth/2;
        newPosition.y += maxHeight;
        nodesPerLine = 0;
      }
    }
  }
}
