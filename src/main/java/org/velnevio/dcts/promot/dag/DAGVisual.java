package org.velnevio.dcts.promot.dag;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import org.velnevio.dcts.promot.util.PromotComponent;

/**
 * This is the basic Window used in every visualizion.
 *
 */
public class DAGVisual extends JPanel implements PromotComponent
{
  private static final long serialVersionUID = 466071878633719651L;

   /**
    * The empty space around the bordered client panel.
    */
   protected EmptyBorder Box;

   protected LineBorder blackBorder;

   /**
    * Everything which is inserted in the DAGVisual Panel if first added here.
    */
   protected JPanel Client;

   private Object Model = null;

   /**
    * The opaque, bordered Client is the only direct child. The outer empty margin of 3 pixels top
    * and bottom and 6 left and right stays transparent.
    */
   public DAGVisual(Object model)
   {
      Model = model;

      Client = new JPanel();
      Client.setLayout(new BoxLayout(Client ,BoxLayout.Y_AXIS));
      Client.setOpaque(true);
      blackBorder = new LineBorder(Color.black, 2);
      Client.setBorder(new CompoundBorder(blackBorder, new EmptyBorder(3,3,3,3)));
      // super.add is required here, because this class's add would put Client into itself.
      super.add(Client);
      Box = new EmptyBorder(3, 6, 3, 6);
      setBorder(Box);
      setOpaque(false);
      setVisible(true);

   }

   /**
    * Adds an object to the client area of DAGVisual.
    */
   public Component add(java.awt.Component c)
   {
      // Redirected so that callers fill Client and the borders stay around their content.
      return Client.add(c);
   }

   /**
    * Returns the model object assigned to the Visual.
    */
   public Object getModel()
   {
      return Model;
   }

   /**
    * Returns the point (in the parent's coordinates) where the center of this visualization is located.
    */
   public Point getCenter()
   {
      return new Point(getX() + getWidth() / 2, getY() + getHeight() / 2);
   }

   /**
    * Returns the point (in the parent's coordinates) where a line connecting to the western direction would be attached.
    */
   public Point getWest()
   {
      // West lies 11 pixels right of the left edge, past the 6-pixel outer margin, at half height.
      return new Point(getX() + 11, getY() + getHeight() / 2);
   }

   /**
    * Returns the point (in the parent's coordinates) where a line connecting to the eastern direction would be attached.
    */
   public Point getEast()
   {
      // East mirrors west, 11 pixels in from the right edge.
      return new Point(getX() + getWidth() - 11, getY() + getHeight() / 2);
   }

   /**
    * Returns the point (in the parent's coordinates) where a line connecting to the northern direction would be attached.
    */
   public Point getNorth()
   {
      return new Point(getX() + getWidth() / 2, getY() + 6);
   }

   /**
    * Returns the point (in the parent's coordinates) where a line connecting to the southern direction would be attached.
    */
   public Point getSouth()
   {
      return new Point(getX() + getWidth() / 2, getY() + getHeight() - 3);
   }

   public void print(Graphics g, double scale){
	System.out.println("print" + g.toString() + Double.toString(scale));
    }
   
}
