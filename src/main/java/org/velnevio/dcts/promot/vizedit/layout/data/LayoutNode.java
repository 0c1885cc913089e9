package org.velnevio.dcts.promot.vizedit.layout.data;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;

import org.velnevio.dcts.promot.vizedit.layout.CompoundSpringLayout;

/**
 * Node used for springLayout
 *
 */
public class LayoutNode
{

  /**
   * A parentID equal to this value marks a top node, so 0 cannot also be used as the ID of a real
   * parent.
   */
  public static final int NO_PARENT = 0;

  // id of node
  private int nodeID;
  // id of parent (0 for topNode)
  private int parentID = NO_PARENT;

  // positions and sizes (absolute - for conversion into global coordinate
  // system)
  protected Point boundsCenter;
  protected Point iconCenter;
  protected Rectangle bounds;
  protected Rectangle iconBounds;
  protected double boundsRadius;
  protected double iconRadius;

  // flags to show if node is currently showed in details
  private boolean detail = false;
  private boolean locked = false;
  private boolean compoundNode = false;
  private boolean terminalNode = false;
  // scaling factor to remember current scaling
  private double scalingFactor = 1.0;
  // factor to scale connector positions according to nodes and scaling
  private double phi = 1.0;

  // node infos only relevant during layouting process
  private boolean useIconBounds = true;

  private double lastImpulsX;
  private double lastImpulsY;
  private double localTemperature;
  private double skewGauge;

  private double springForcesX;
  private double springForcesY;
  private double repulsiveForcesX;
  private double repulsiveForcesY;
  private double magneticForcesX;
  private double magneticForcesY;
  private double gravitationalForcesX;
  private double gravitationalForcesY;
  private double randomForcesX;
  private double randomForcesY;

  /**
   * The Points and Rectangles are stored as given, not copied. The setters and scaling below
   * mutate them in place, so the caller's objects change as well. The radii are derived once here
   * and again after each scaling.
   */
  public LayoutNode(int nodeID, Point boundsCenter, Point iconCenter,
                    Rectangle bounds, Rectangle iconBounds)
  {
    this.nodeID = nodeID;
    this.boundsCenter = boundsCenter;
    this.iconCenter = iconCenter;
    this.bounds = bounds;
    this.iconBounds = iconBounds;
    this.boundsRadius = getRadius(bounds);
    this.iconRadius = getRadius(iconBounds);
    this.useIconBounds = CompoundSpringLayout.getUseIconBounds();
  }

  /**
   * Unlike the other constructor, this one does not read CompoundSpringLayout, so useIconBounds
   * keeps its default of true.
   */
  public LayoutNode(int nodeID, int parentID, Point boundsCenter,
                    Point iconCenter, Rectangle bounds, Rectangle iconBounds)
  {
    this.nodeID = nodeID;
    this.parentID = parentID;
    this.boundsCenter = boundsCenter;
    this.iconCenter = iconCenter;
    this.bounds = bounds;
    this.iconBounds = iconBounds;
    this.boundsRadius = getRadius(bounds);
    this.iconRadius = getRadius(iconBounds);
  }

  /**
   * Gets phi
   * 
   * @return phi
   */
  public double getPhi()
  {
    return phi;
  }

  /**
   * Sets phi
   * 
   * @param p
   *          , phi
   */
  public void setPhi(double p)
  {
    phi = p;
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
   * Gets parent node id
   * 
   * @return parentID
   */
  public int getParentID()
  {
    return parentID;
  }

  /**
   * Gets bounds center
   * 
   * @return boundsCenter
   */
  public Point getBoundsCenter()
  {
    return boundsCenter;
  }

  /**
   * Sets bounds center
   * 
   * @param boundsCenter
   */
  public void setBoundsCenter(Point boundsCenter)
  {
    // The icon offset must be taken from the old boundsCenter before it is replaced. Example: icon
    // (10,10), bounds center (0,0), new center (5,5) gives icon (15,15), and both rectangles shift
    // by (5,5). The new Point is kept by reference, while iconCenter is edited in place.
    Point translation = new Point();
    translation.x = this.iconCenter.x - this.boundsCenter.x;
    translation.y = this.iconCenter.y - this.boundsCenter.y;
    this.iconCenter.x = boundsCenter.x + translation.x;
    this.iconCenter.y = boundsCenter.y + translation.y;
    translation.x = boundsCenter.x - this.boundsCenter.x;
    translation.y = boundsCenter.y - this.boundsCenter.y;
    this.boundsCenter = boundsCenter;
    this.bounds.x += translation.x;
    this.bounds.y += translation.y;
    this.iconBounds.x += translation.x;
    this.iconBounds.y += translation.y;
  }

  /**
   * Sets icon center
   * 
   * @param iconCenter
   */
  public void setIconCenter(Point iconCenter)
  {
    // This mirrors setBoundsCenter with the roles swapped. The offset is read before iconCenter is
    // replaced, then both rectangles move by the same delta.
    Point translation = new Point();
    translation.x = this.boundsCenter.x - this.iconCenter.x;
    translation.y = this.boundsCenter.y - this.iconCenter.y;
    this.boundsCenter.x = iconCenter.x + translation.x;
    this.boundsCenter.y = iconCenter.y + translation.y;
    translation.x = iconCenter.x - this.iconCenter.x;
    translation.y = iconCenter.y - this.iconCenter.y;
    this.iconCenter = iconCenter;
    this.bounds.x += translation.x;
    this.bounds.y += translation.y;
    this.iconBounds.x += translation.x;
    this.iconBounds.y += translation.y;
  }

  /**
   * Gets icon center
   * 
   * @return iconCenter
   */
  public Point getIconCenter()
  {
    return this.iconCenter;
  }

  /**
   * Gets bounds
   * 
   * @return bounds
   */
  public Rectangle getBounds()
  {
    return bounds;
  }

  /**
   * Gets icon bounds
   * 
   * @return iconBounds
   */
  public Rectangle getIconBounds()
  {
    return iconBounds;
  }

  /**
   * Sizes bounds according to input factor
   * 
   * @param scalingFactor
   */
  protected void scaleBounds(double scalingFactor)
  {
    // Displacement between icon bounds and bounds
    Point2D.Double boundsToIconBoundsOffset = new Point2D.Double(
        (this.iconBounds.x - this.bounds.x),
        (this.iconBounds.y - this.bounds.y));

    // Calculate new sizes of bounds and iconBounds
    this.bounds.width *= scalingFactor;
    // Compound assignment on int fields truncates toward zero. For example, width 15 scaled by 1.5
    // becomes 22, so repeated scale and unscale can drift by a pixel.
    this.bounds.height *= scalingFactor;
    this.iconBounds.width *= scalingFactor;
    this.iconBounds.height *= scalingFactor;

    // Calculate new position of bounds and iconBounds
    if (useIconBounds)
    {
      // Icon center is fixed
      this.iconBounds.x = getIconCenter().x - this.iconBounds.width / 2;
      this.iconBounds.y = getIconCenter().y - this.iconBounds.height / 2;
      // The offset was captured before the sizes changed. It is scaled and truncated, and the
      // anchored center stays fixed. Example: offset 10 at factor 1.5 puts bounds 15 left of the
      // icon bounds.
      this.bounds.x = this.iconBounds.x
          - (int) (boundsToIconBoundsOffset.x * scalingFactor);
      this.bounds.y = this.iconBounds.y
          - (int) (boundsToIconBoundsOffset.y * scalingFactor);
      this.boundsCenter.x = this.bounds.x + this.bounds.width / 2;
      this.boundsCenter.y = this.bounds.y + this.bounds.height / 2;
    }
    else
    {
      // Bounds center is fixed
      this.bounds.x = getBoundsCenter().x - this.bounds.width / 2;
      this.bounds.y = getBoundsCenter().y - this.bounds.height / 2;
      this.iconBounds.x = this.bounds.x
          + (int) (boundsToIconBoundsOffset.x * scalingFactor);
      this.iconBounds.y = this.bounds.y
          + (int) (boundsToIconBoundsOffset.y * scalingFactor);
      this.iconCenter.x = this.iconBounds.x + this.iconBounds.width / 2;
      this.iconCenter.y = this.iconBounds.y + this.iconBounds.height / 2;
    }

    // The radii must be recomputed after every resize, because the stored values otherwise
    // describe the old size.
    this.boundsRadius = getRadius(bounds);
    this.iconRadius = getRadius(iconBounds);
    // This records only the factor of the last call and does not multiply it onto the previous
    // one. The reverse transform therefore leaves 1/scalingFactor here.
    setScalingFactor(scalingFactor);
  }

  /**
   * Gets bounds radius
   * 
   * @return boundsRadius
   */
  public double getBoundsRadius()
  {
    return boundsRadius;
  }

  /**
   * Gets imcon radius
   * 
   * @return iconRadius
   */
  public double getIconRadius()
  {
    return iconRadius;
  }

  /**
   * Gets node scaling factor
   * 
   * @return scalingFactor
   */
  public double getScalingFactor()
  {
    return this.scalingFactor;
  }

  /**
   * Sets node scaling factor
   */
  public void setScalingFactor(double s)
  {
    this.scalingFactor = s;
  }

  /**
   * Sets detail flag
   * 
   * @param d
   */
  public void setIsDetail(boolean d)
  {
    this.detail = d;
  }

  /**
   * Gets detail flag
   * 
   * @return detail
   */
  public boolean isDetail()
  {
    return this.detail;
  }

  /**
   * Sets locked flag
   * 
   * @param l
   */
  public void setIsLocked(boolean l)
  {
    locked = l;
  }

  /**
   * Gets locked falg
   * 
   * @return locked
   */
  public boolean isLocked()
  {
    return locked;
  }

  /**
   * Sets compoundNode flag
   * 
   * @param c
   */
  public void setIsCompoundNode(boolean c)
  {
    this.compoundNode = c;
  }

  /**
   * Gets terminal node flag
   * 
   * @return terminalNode
   */
  public boolean isTerminalNode()
  {
    return this.terminalNode;
  }

  /**
   * Sets terminal node flag
   * 
   * @param t
   */
  public void setIsTerminalNode(boolean t)
  {
    this.terminalNode = t;
  }

  /**
   * Gets compoundNode flag
   * 
   * @return compoundNode
   */
  public boolean isCompoundNode()
  {
    return this.compoundNode;
  }

  /**
   * Calculate radius (absolute) from input bounds
   * 
   * @param bounds
   * @return radius
   */
  protected double getRadius(Rectangle bounds)
  {
    return Math.sqrt(Math.pow(bounds.width, 2) + Math.pow(bounds.height, 2)) / 2;
  }

  public double getLastImpulsX()
  {
    return lastImpulsX;
  }

  public void setLastImpulsX(double d)
  {
    lastImpulsX = d;
  }

  public double getLastImpulsY()
  {
    return lastImpulsY;
  }

  public void setLastImpulsY(double d)
  {
    lastImpulsY = d;
  }

  public double getLocalTemperature()
  {
    return localTemperature;
  }

  public void setLocalTemperature(double d)
  {
    this.localTemperature = d;
  }

  public double getSkewGauge()
  {
    return skewGauge;
  }

  public void setSkewGauge(double d)
  {
    this.skewGauge = d;
  }

  public double getSpringForcesX()
  {
    return springForcesX;
  }

  public void setSpringForcesX(double d)
  {
    this.springForcesX = d;
  }

  public double getSpringForcesY()
  {
    return springForcesY;
  }

  public void setSpringForcesY(double d)
  {
    this.springForcesY = d;
  }

  public double getRepulsiveForcesX()
  {
    return repulsiveForcesX;
  }

  public void setRepulsiveForcesX(double d)
  {
    this.repulsiveForcesX = d;
  }

  public double getRepulsiveForcesY()
  {
    return repulsiveForcesY;
  }

  public void setRepulsiveForcesY(double d)
  {
    this.repulsiveForcesY = d;
  }

  public double getMagneticForcesX()
  {
    return magneticForcesX;
  }

  public void setMagneticForcesX(double d)
  {
    this.magneticForcesX = d;
  }

  public double getMagneticForcesY()
  {
    return magneticForcesY;
  }

  public void setMagneticForcesY(double d)
  {
    this.magneticForcesY = d;
  }

  public double getGravitationalForcesX()
  {
    return gravitationalForcesX;
  }

  public void setGravitationalForcesX(double d)
  {
    this.gravitationalForcesX = d;
  }

  public double getGravitationalForcesY()
  {
    return gravitationalForcesY;
  }

  public void setGravitationalForcesY(double d)
  {
    this.gravitationalForcesY = d;
  }

  public double getRandomForcesX()
  {
    return randomForcesX;
  }

  public void setRandomForcesX(double d)
  {
    this.randomForcesX = d;
  }

  public double getRandomForcesY()
  {
    return randomForcesY;
  }

  public void setRandomForcesY(double d)
  {
    this.randomForcesY = d;
  }

  /**
   * Transforms nodes (boundsCenter, iconCenter, bounds and iconBounds) from
   * node (local) coordinate system to global system
   * 
   * @param scalingFactor
   * @param moduleCenterInGlobalCoordinates
   * @param moduleWidth
   * @param moduleHeight
   */
  public void transformFromLocalToGlobal(double scalingFactor,
                                         Point moduleCenterInGlobalCoordinates,
                                         int moduleWidth, int moduleHeight)
  {
    // Transform node coordinate system to relative coordinate system
    Point2D.Double moduleCenterInLocalCoordinates
      = new Point2D.Double((moduleWidth * 5 / 2), (moduleHeight * 5 / 2));

    // Calculate relative position of node to module center
    double dx, dy;
    // The local module center uses int arithmetic before widening. For example, width 101 gives
    // 101*5/2 = 252. The anchor is the icon center or the bounds center, matching the branch that
    // scaleBounds keeps fixed.
    if (useIconBounds)
    {
      dx = getIconCenter().x - moduleCenterInLocalCoordinates.x;
      dy = getIconCenter().y - moduleCenterInLocalCoordinates.y;
    }
    else
    {
      dx = getBoundsCenter().x - moduleCenterInLocalCoordinates.x;
      dy = getBoundsCenter().y - moduleCenterInLocalCoordinates.y;
    }
    // With a factor of 1.0, the sizes and the stored scalingFactor stay untouched, and scaleBounds
    // is not called.
    if (scalingFactor != 1.0)
    {
      dx *= scalingFactor;
      dy *= scalingFactor;
    }
    // The anchor center must be placed before scaling. scaleBounds then resizes around this new
    // position, not the old one.
    if (useIconBounds)
    {
      setIconCenter(new Point((int)(moduleCenterInGlobalCoordinates.x + dx),
          (int)(moduleCenterInGlobalCoordinates.y + dy)));
    }
    else
    {
      setBoundsCenter(new Point((int)(moduleCenterInGlobalCoordinates.x + dx),
          (int)(moduleCenterInGlobalCoordinates.y + dy)));
    }
    // This uses the same factor as the offsets above, so the distance from the module center and
    // the node size grow together.
    if (scalingFactor != 1.0)
    {
      scaleBounds(scalingFactor);
    }
  }

  /**
   * Transforms nodes (boundsCenter, iconCenter, bounds and iconBounds) from
   * global to local node coordinate system
   * 
   * @param scalingFactor
   * @param moduleCenterInGlobalCoordinates
   * @param moduleWidth
   * @param moduleHeight
   */
  public void transformFromGlobalToLocal(double scalingFactor,
                                         Point moduleCenterInGlobalCoordinates,
                                         int moduleWidth, int moduleHeight)
  {
    // Transform global coordinate system to node coordinate system
    Point2D.Double moduleCenterInLocalCoordinates
      = new Point2D.Double((moduleWidth / (scalingFactor * 2)),
          (moduleHeight / (scalingFactor * 2)));

    // Calculate relative position of node to module center
    double dx, dy;
    // Worked example: factor 2, module 200x100, global module center (100,100), and icon at
    // (140,120). The local center is (50,25), dx,dy become (20,10), and the icon moves to (70,35).
    // A factor of 0 would divide to infinity.
    if (useIconBounds)
    {
      dx = getIconCenter().x - moduleCenterInGlobalCoordinates.x;
      dy = getIconCenter().y - moduleCenterInGlobalCoordinates.y;
    }
    else
    {
      dx = getBoundsCenter().x - moduleCenterInGlobalCoordinates.x;
      dy = getBoundsCenter().y - moduleCenterInGlobalCoordinates.y;
    }
    if (scalingFactor != 1.0)
    {
      dx /= scalingFactor;
      dy /= scalingFactor;
    }
    // The anchor is set first, so the inverse scaling below keeps it fixed. Results are truncated
    // to int, so a round trip may be off by one.
    if (useIconBounds)
    {
      setIconCenter(new Point((int)(moduleCenterInLocalCoordinates.x + dx),
          (int)(moduleCenterInLocalCoordinates.y + dy)));
    }
    else
    {
      setBoundsCenter(new Point((int)(moduleCenterInLocalCoordinates.x + dx),
          (int)(moduleCenterInLocalCoordinates.y + dy)));
    }
    if (scalingFactor != 1.0)
    {
      // This inverts the local-to-global resize. For example, factor 2 halves the width and height
      // again.
      scaleBounds(1.0 / scalingFactor);
    }
  }

}
