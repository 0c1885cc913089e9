package org.velnevio.dcts.promot.dag;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Panel that builds one visual per DAG node and draws green links between them. Subclasses create
 * the visual for each node.
 */
public abstract class DAGView extends JPanel
                          
{

   protected Vector<Object> Links;
  /**
   * Indicates if the Model should be layouted
   * from root to leafs from Left to Right or
   * from Right to Left.   
   */
  protected boolean LeftToRight = true;

  protected DAGModel Model;

  protected DAGLayoutManager LM;

  public DAGView()
  {
  }

  public DAGView(DAGModel model, boolean leftRight)
  {
    Model = model;
    LM = new DAGLayoutManager(model,leftRight);
    setLayout(LM);

    Links = new Vector<Object>(10, 20);
    // Set before populate, which chooses the direction from this field.
    LeftToRight = leftRight;
    populate();
    setOpaque(false);


  }

  /**
   * Draws a line from the east side of each link's start to the west side of its end.
   */
  public void paintLinks(Graphics g)
  {
    Color col = g.getColor();
    g.setColor(Color.green.darker());
    Enumeration<Object> LinksEnum;
    // Holding the Vector's lock keeps addElement, which locks the same object, from changing the
    // list during the loop.
    synchronized (Links)
    {
      for (LinksEnum = Links.elements();
          LinksEnum.hasMoreElements() == true;)
      {
         VisualLine aktLink = (VisualLine) LinksEnum.nextElement();
         // In both directions a line runs from the east side of the left visual to the west side
         // of the right one, since populate_invers stores the child first.
         int x1 = aktLink.a.getEast().x;
         int y1 = aktLink.a.getEast().y;
         int x2 = aktLink.e.getWest().x;
         int y2 = aktLink.e.getWest().y;
         g.drawLine(x1, y1, x2, y2);
      }
    }
    g.setColor(col);
  }

  public abstract DAGVisual createVisual(Object node);

  public Component add(Component comp, int row, int col)
  {
    Component rv = LM.addLayoutComponent(comp, row, col);
    // Only a new visual joins the panel. The layout manager already holds its constraints, and a
    // plain add with no constraints leaves them unchanged.
    if (rv == comp) add(rv);
    return rv;
  }

public Component addMove(Component comp, int row, int col)
{
    Component rv = LM.addMoveLayoutComponent(comp,row,col);
    if (rv == comp) super.add(rv);
    return rv;
}

  /**
   * Removes all components and links and
   * repopulates the display with the GUI Elements
   * located in Model.
   */
    public void repopulate()
    {

        synchronized (Model)
        {

            removeAll();

            // A fresh manager is needed because the old one still maps models to the removed
            // visuals and marks their cells as used.
            LM = new DAGLayoutManager(Model,LeftToRight);
            setLayout(LM);

            Links = new Vector<Object>(10, 20);
            populate();

        }

    }
    
    public void populate()
    {
    	if (LeftToRight)
    	{
    		populate(Model.getRoot(), 0, 0);
    	}
    	else
    	{
    		// Right to left, the root sits in the last column. For example, depth 2 gives 3
    		// columns, with the root in column 2 and the leaves in column 0.
    		populate_invers(Model.getRoot(), 0, LM.getColumns()-1);
    	}
    	
    }
	/**
	 * Recursive Method to create a simple Visual for
	 * every lisp object.  
	 */
	protected DAGVisual populate(Object Node, int row, int col)
	{
		
		int lines_used = 0;

		DAGVisual AktVisual;
		AktVisual = createVisual(Node);
		int number = Model.getChildCount(Node);
		AktVisual = (DAGVisual)add(AktVisual, row, col);
		//whatever happens, the component should be added to the window
		if (number > 0)
		{
			for (int i = 0; i < number; i++)
			{
				Object NextEl = Model.getChild(Node, i);
				// Each child starts below the rows taken by its earlier siblings' subtrees. With
				// widths 2 and 1 at row 0, the children start at rows 0 and 2.
				DAGVisual NextVisual = populate(NextEl, row + lines_used, col + 1);
				lines_used += Model.recurseWidth(NextEl);
				// The link goes to the returned visual, which is the shared one if the node was
				// already shown.
				Links.addElement(new VisualLine(AktVisual, NextVisual));
			}
		}
		return AktVisual;
	}

  /**
   * Works like populate but places the children
   * in the column to the left and reverses the
   * direction of the connections between the DAG elements.
   * Use this to arrange a DAG from right to
   * left.
   */
  protected DAGVisual populate_invers(Object Node, int row, int col)
  {
      int lines_used = 0;

      DAGVisual AktVisual;
      AktVisual = createVisual(Node);
      int number = Model.getChildCount(Node);
      AktVisual = (DAGVisual)add(AktVisual, row, col);
      //whatever happens, the component should be added to the window
      if (number > 0)
      {
        for (int i = 0; i < number; i++)
        {
          Object NextEl = Model.getChild(Node, i);
          DAGVisual NextVisual = populate_invers(NextEl, row + lines_used, col - 1);
          lines_used += Model.recurseWidth(NextEl);
          Links.addElement(new VisualLine(NextVisual, AktVisual));
        }
      }
      return AktVisual;
  }


  private class VisualLine
  {
    public DAGVisual a;

    public DAGVisual e;

    public VisualLine(DAGVisual first, DAGVisual last)
    {
      a = first;
      e = last;
    }
  }



}
