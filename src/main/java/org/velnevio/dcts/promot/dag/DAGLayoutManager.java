package org.velnevio.dcts.promot.dag;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Hashtable;

/**
 * Grid-bag layout that keeps at most one visual per model object, recorded in DisplayList with its
 * grid cell.
 */
public class DAGLayoutManager extends GridBagLayout
{
  private static final long serialVersionUID = -2824112775879066681L;
  protected static final int MAXGRIDSIZE = 2048;
  /**
   * The number of rows the DAG consists of.
   */
  protected int rows;
  /**
   * The number of columns the DAG consists of.
   */
  protected int cols;
  /**
   * Number of Components
   */
  protected int count;
  /**
   * The layout information of every visual, keyed by the visual's model object.
   */
  public Hashtable<Object, Object> DisplayList = new Hashtable<Object, Object>();
  protected boolean layouted;

  /**
 * Indicates if the Model should be layouted
 * from root to leafs from Left to Right or
 * from Right to Left.     
 */
protected boolean LeftToRight;





  protected DAGModel Model;
  /**
   * Describes whether a position is used or free
   */
  protected boolean[][] occupation;

  /**
   * Sizes the grid from the width and depth of the model's root.
   */
  public DAGLayoutManager(DAGModel model, boolean leftToRight)
     
  {
    LeftToRight = leftToRight;
    
    layouted = false;
    Model = model;
    rows = Model.recurseWidth(Model.getRoot()) + 1;
    cols = Model.recurseDepth(Model.getRoot()) + 1;
    // occupation is indexed [column][row] and has one spare entry beyond cols and rows in each
    // direction. For example, a root width of 3 and depth of 2 give rows 4, cols 3 and an array of
    // 4 by 5.
    occupation = new boolean[cols + 1][rows + 1];
    for (int x = 0; x <= cols; x++)
    {
      for (int y = 0; y <= rows; y++)
      {
        occupation[x][y] = false;
      }
    }
  }

  /**
 * Places a new visual at (row, col); a visual already known for the same
 * model is moved further away from the root instead.
 * Returns the visual that is in the layout for the model.
 */
public DAGVisual addLayoutComponent(Component comp, int row, int col)
   {

      DisplayListElement el = (DisplayListElement)DisplayList.get(((DAGVisual)comp).getModel());
      // A model reached again through another parent keeps its single visual, and only its column
      // can change.
      if (el != null)
      {
         if (LeftToRight)
         {
            // Moves only away from the root and never back, so the visual ends at the largest
            // column requested for it.
            if (el.col < col)
             {
	        increaseCol(el, col - el.col);
	        GridBagConstraints move = getConstraints(el.visual);
	        move.gridx = el.col;
	        setConstraints(el.visual,move);
             
             }         
         }
         else
         {
            // Right to left, the root has the highest column, so moving away means a smaller
            // column and the delta is negative. For example, col 1 and el.col 3 give -2.
            if (el.col > col)
            {
	        increaseCol(el, col - el.col);
	        GridBagConstraints move = getConstraints(el.visual);
	        move.gridx = el.col;
         	setConstraints(el.visual,move);
            }         
         }

      }
      else
      {
         DisplayList.put(((DAGVisual)comp).getModel(), new DisplayListElement((DAGVisual)comp, col, row));
      	 GridBagConstraints grabbel = new GridBagConstraints();                  
         grabbel.gridx = col;
         grabbel.gridy = row;
         addLayoutComponent(comp, grabbel);
	     // Marks the cell so that addMoveLayoutComponent passes over it.
	     occupation[grabbel.gridx][grabbel.gridy] = true;
 	     invalidateLayout((Container)comp);

      }
      // Returns the visual first registered for this model. The view compares it with comp to
      // decide whether comp joins the container.
      DisplayListElement DEL = (DisplayListElement)DisplayList.get(((DAGVisual)comp).getModel());
      return DEL.visual;
      
   }
   
    /**
   * Adds the speciefied component to the layout.
   *
   * @param comp
   */
  public DAGVisual addMoveLayoutComponent(Component comp, int row, int col)

  {
    //put the component on the next free place in column col starting at row.
    while (occupation[col][row])
    {
      row++;
    }
    return addLayoutComponent(comp,row,col);
  }
  
  
  public void replaceLayoutComponent(Component comp)
  {
  	// The model must already have an entry. The new visual takes over the old cell, and only the
  	// DisplayList entry changes.
  	DisplayListElement old = (DisplayListElement)DisplayList.get(((DAGVisual)comp).getModel());
  	DisplayList.put(((DAGVisual)comp).getModel(), new DisplayListElement((DAGVisual)comp, old.col, old.row));
  }
  
  public int getColumns() { return cols; }
  
  public int getRows() { return rows; }
  
  private void increaseCol(DisplayListElement parent,int delta)
  {
	parent.col += delta;
  }

  // ---------------------------------------------------------------------------------
  // The class DisplayListElement used to store
  // the Layout information
  // ---------------------------------------------------------------------------------
  public class DisplayListElement
  {
    public DAGVisual visual;

    public int row;

    public int col;

    public DisplayListElement(DAGVisual dagVisual, int colIndex, int rowIndex)
    {
      visual = dagVisual;
      row = rowIndex;
      col = colIndex;
    }
  }

}
