package org.velnevio.dcts.promot.vizedit.layout.data;

import java.awt.Point;

/**
 * A connector whose position is kept relative to its node's center, so moving the node does not
 * require updating it.
 */
public class LayoutPort
{

  // Id of connector
  private int portID;
  // Id of node this connector belongs to
  private int nodeID;

  // positionS FOR RELATIVE POSITIONING TO NODE (center)
  private Point relativePositionToNode;

  /**
   * The Point is stored by reference, and scaling changes it in place.
   */
  public LayoutPort(int portID, int nodeID, Point relativePositionToNode)
  {
    this.portID = portID;
    this.nodeID = nodeID;
    this.relativePositionToNode = relativePositionToNode;
  }

  /**
   * Gets port id
   * 
   * @return portID
   */
  public int getPortID()
  {
    return portID;
  }

  /**
   * Gets node id
   * 
   * @return nodeID
   */
  public int getNodeID()
  {
    return nodeID;
  }

  /**
   * Gets relative position to node
   * 
   * @return relativePositionToNode
   */
  public Point getRelativePositionToNode()
  {
    return relativePositionToNode;
  }

  /**
   * Scales relative position to node using input factor
   * 
   * @param scalingFactor
   */
  protected void scaleRelativePositionToNode(double scalingFactor)
  {
    // Int fields are truncated toward zero. For example, (10,-7) scaled by 1.5 gives (15,-10).
    relativePositionToNode.x *= scalingFactor;
    relativePositionToNode.y *= scalingFactor;
  }

  /**
   * Transform ports (relative positions to node) from node (local) coordinate
   * system to global system
   * 
   * @param scalingFactor
   *          , scaling factor of node to transform bounds with
   */
  public void transformFromLocalToGlobal(double scalingFactor)
  {
    // Only scaling is needed because the position is relative to the node center. Each call
    // compounds on the previous result.
    scaleRelativePositionToNode(scalingFactor);
  }

}
