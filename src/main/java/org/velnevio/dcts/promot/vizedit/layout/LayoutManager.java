package org.velnevio.dcts.promot.vizedit.layout;

import org.velnevio.dcts.promot.vizedit.ModuleConstructionArea;

/**
 * The <code>LayoutManager</code> class controls the layout of graphs.
 * It basically contains references to the actual layout implementations and
 * provides a generic interface to the client.
 *  
 */
public class LayoutManager {

  private ModuleConstructionArea moduleConstructionArea;
  
  /**
   * These ids are not contiguous (5 and 9 are unused). The options dialog stores its combo-box
   * index as the layout mode, and its entries are listed in the same order as ids 0 to 3.
   */
  public static final int GRID_LAYOUT = 0;
  public static final int RADIAL_LAYOUT = 1;
  public static final int RANDOM_LAYOUT = 2;
  public static final int SPRING_LAYOUT = 3;
  public static final int SPRING_LAYOUT_KK = 4;
  public static final int GEM_LAYOUT = 6;
  public static final int TERMINAL_LAYOUT = 7;
  /**
   * setGraphLayout has no case for this id, so it runs the grid layout from the default branch.
   * getGraphLayoutNameFromId still returns "Bio Spring Layout" for it.
   */
  public static final int BIO_SPRING_LAYOUT = 8;
  public static final int SIMPLE_COMPOUND_LAYOUT = 10;
  public static final int COMPOUND_SPRING_LAYOUT = 11;
  public static final int COMPOUND_LAYOUT = 12;
  public static final int COMPOUND_TEST_LAYOUT = 13;
  private String layoutName;
  /**
   * Only stored and returned here; no layout in this class reads it.
   */
  private boolean hasInitialLayout;

  /**
   * @param area  the ConstructionArea the layout-manager will work on
   */
  public LayoutManager(ModuleConstructionArea area) {
    moduleConstructionArea = area;
  }
  
  /**
   * Sets a new graph-layout in the current module-construction-area.
   * 
   * @param layout  an integer id specifies which layout-strategy to be used in the layout-procedure
   */
  public void setGraphLayout(int layout) {
    
    // Every call builds a new layout object on the same area. Any id without a case, such as 5, 8,
    // 9 or 13, runs the grid layout and records "Grid Layout".
    switch(layout) {
      case GRID_LAYOUT:
        layoutName = "Grid Layout";
        GridLayout gl = new GridLayout(moduleConstructionArea);
        gl.doLayout();
        gl.fitModelToWindow();
        break;
      case RADIAL_LAYOUT:
        layoutName = "Radial Layout";
        RadialLayout rl = new RadialLayout(moduleConstructionArea);
        rl.doLayout();
        rl.fitModelToWindow();
        break;
      case RANDOM_LAYOUT:
        layoutName = "Random Layout";
        RandomLayout randl = new RandomLayout(moduleConstructionArea);
        randl.doLayout();
        randl.fitModelToWindow();
        break;
      case SPRING_LAYOUT:
        layoutName = "Spring Layout";
        SpringLayout springWithout = new SpringLayout(moduleConstructionArea);
        springWithout.doLayout();
        springWithout.fitModelToWindow();
        break;
      case SPRING_LAYOUT_KK:
        layoutName = "Spring Layout KK";
        SpringLayoutKK springLayoutKK = new SpringLayoutKK(moduleConstructionArea);
        springLayoutKK.doLayout();
        springLayoutKK.fitModelToWindow();
        break;
      case GEM_LAYOUT:
        layoutName = "GEM Layout";
        GEMLayout gemLayout = new GEMLayout(moduleConstructionArea);
        gemLayout.doLayout();
        gemLayout.fitModelToWindow();
        break;
      case TERMINAL_LAYOUT:
        layoutName = "Terminal Layout";
        // Terminal, modular and global layouts are not followed by fitModelToWindow, so the view
        // is not refitted after them.
        TerminalLayout terminalLayout = new TerminalLayout(moduleConstructionArea);
        terminalLayout.doLayout();
        break;
      case SIMPLE_COMPOUND_LAYOUT:
        // The shown name differs from the constant name; both name lookups must keep this same
        // string.
        layoutName = "Modular Layout";
        SimpleCompoundLayoutManager simpleCompoundLayout = new SimpleCompoundLayoutManager(moduleConstructionArea);
        simpleCompoundLayout.doLayout();
        break;
        
      case COMPOUND_SPRING_LAYOUT:
        layoutName = "Compound Spring Layout";
        CompoundSpringLayout compoundSpringLayout = new CompoundSpringLayout(moduleConstructionArea);
        compoundSpringLayout.doLayout();
        compoundSpringLayout.fitModelToWindow();
        break;
      case COMPOUND_LAYOUT:
        layoutName = "Global Layout";
        CompoundLayoutManager compoundSpringLayoutManager = new CompoundLayoutManager(moduleConstructionArea);
        compoundSpringLayoutManager.doLayout();
        break;
        
      default:
        layoutName = "Grid Layout";
        gl = new GridLayout(moduleConstructionArea);
        gl.doLayout();
        gl.fitModelToWindow();
    }
  }
  
  /**
   * Returns the name of the current graph-layout.
   * 
   * @return String  name of the current graph-layout
   */
  public String getGraphLayoutName() {
    return layoutName;
  }
  
  /** Returns the layout-name from the given id.
   * @param id  id of the graph-layout
   * @return String  name of the current graph-layout with given id
   */
  public String getGraphLayoutNameFromId(int id) {
	  
	// This uses a local name, so a later getGraphLayoutName still returns the name for the last
	// layout that was run.
	String layoutName;
	switch (id) {
	    case GRID_LAYOUT:
	        layoutName = "Grid Layout";
	        break;
	      case RADIAL_LAYOUT:
	        layoutName = "Radial Layout";
	        break;
	      case RANDOM_LAYOUT:
	        layoutName = "Random Layout";
	        break;
	      case SPRING_LAYOUT:
	        layoutName = "Spring Layout";
	        break;
	      case SPRING_LAYOUT_KK:
		    layoutName = "Spring Layout KK";
		    break;
		  case GEM_LAYOUT:
		    layoutName = "GEM Layout";
		    break;
		  case TERMINAL_LAYOUT:
		    layoutName = "Terminal Layout";
		    break;
		  case BIO_SPRING_LAYOUT:
		    layoutName = "Bio Spring Layout";
		    break;
	      case SIMPLE_COMPOUND_LAYOUT:
	        layoutName = "Modular Layout";
	        break;
	      case COMPOUND_SPRING_LAYOUT:
	        layoutName = "Compound Spring Layout";
	        break;
	      case COMPOUND_LAYOUT:
	        layoutName = "Global Layout";
	        break;
	      default:
	        layoutName = "Grid Layout";
	    }
    return layoutName;
  }
  
  /**
   * Sets whether the current graph has an initial graph-layout.
   * 
   * @param value  true, if the current graph has an initial layout
   */
  public void setHasInitialLayout(boolean value) {
    hasInitialLayout = value;
  }
  
  /**
   * Has the current graphModel an initial graph-layout
   * 
   * @return boolean  true, if the current graph has an initial layout, else false
   */
  public boolean getHasInitialLayout() {
    return hasInitialLayout;
  }

}
