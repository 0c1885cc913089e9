package org.velnevio.dcts.promot.vizedit.layout;

import java.util.Iterator;
import java.util.Random;
import java.util.Vector;

import org.velnevio.dcts.promot.vizedit.ModuleConstructionArea;
import org.velnevio.dcts.promot.vizedit.graph.Node;
import org.tigris.gef.presentation.FigNode;

/**
 * Layout the nodes randomly.
 *  
 */
public class RandomLayout extends AbstractLayout {

  
  /**
   * The field is twice the square root of the total icon area on each side, and 1.3 times wider
   * than high.
   */
  double SCALE_FACTOR = 2;
  double SCALE_RATIO = 1.3;
  
  /**
   * @param area  the ConstructionArea the layout-manager will work on
   */
  public RandomLayout(ModuleConstructionArea area) {
    super(area);
  }

  /**
   * Layout the nodes of the current graph. The nodes will be randomly layed out.
   */
  public void doLayout() {
    long startTime = System.currentTimeMillis();
      Vector<Node> graphNodes = permuteRandom ((Vector)getNodes(true).clone());
       
       double area = 0;
       double height = 0;
       double width = 0;
       
       // Unseeded, so each run gives a different placement.
       Random rand = new Random();
       
       // Calculate total area of the icons
       Iterator it1 = graphNodes.iterator();
       while(it1.hasNext()) {
         Node node = (Node)it1.next();
         FigNode figure = node.presentationFor(layer); 
         area += figure.getBounds().getWidth() * figure.getBounds().getHeight();
       }
       
       // Example: two 40x25 icons give an area of 2000 and a root of about 44.7, so width is about
       // 116 and height about 89. With no nodes both are 0 and nothing is placed.
       width = Math.sqrt(area) * SCALE_FACTOR * SCALE_RATIO;
       height = Math.sqrt(area) * SCALE_FACTOR;
       
       // Place nodes on random positions
       Iterator it2 = graphNodes.iterator();
       while(it2.hasNext()) {
         Node node = (Node)it2.next();
         int x = (int)(rand.nextDouble() * width);
         int y = (int)(rand.nextDouble() * height);
         
         FigNode figure = node.presentationFor(layer);
         // Only the position changes; the figure keeps its current width and height.
         figure.setBounds(x, y, figure.getBounds().width, figure.getBounds().height);
         figure.endTrans();
       }
       long endTime = System.currentTimeMillis();
       long interval = endTime - startTime;
   }
}
