package org.velnevio.dcts.promot.viznav;

import java.awt.Color;
import java.awt.Paint;

/**
 * Holds only static constants and is never instantiated.
 */
public abstract class NavConstants {

	public static final Color DEFAULT_BACKGROUND_COLOR = Color.LIGHT_GRAY;

	// Extra node capacity for VizNav PNodes
	public static final int DEFAULT_NODE_CAPACITY = 1000;
	/**
	 * Extra edge capacity, matching the node capacity above.
	 */
	public static final int DEFAULT_EDGE_CAPACITY = 1000;

	// Root graph node defaults
	public static final int ROOTNODE_ID = 0;
	public static final String ROOTNODE_NAME = "Model";
	public static final String ROOTNODE_TYPE = "ModuleNode";
	public static final String ROOTNODE_CLASS = "Root";
	public static final String ROOTNODE_COMPLEXITY = "Complex";
	
	// Default height/width for new NavNodes with no nodeViewModels available
	public static final double DEFAULT_LINKNODE_HEIGHT = 0.001;
	public static final double DEFAULT_LINKNODE_WIDTH = 0.001;
	public static final double SCALE_DEFAULT = 0.2;
	/**
	 * Lower scale limit, below SCALE_DEFAULT.
	 */
	public static final double DEFAULT_MIN_SCALE = 0.1;

	// Default values to default initial view location
	public static final double DEFAULT_X = 100;
	public static final double DEFAULT_Y = 100;

	// COLOR SCHEMES
	
	// Default node border stroke paint
	public static final Paint DEFAULT_NODE_BORDER_PAINT = Color.BLACK;
	// Border color of focused nodes.
	public static final Paint FOCUSED_NODE_BORDER_PAINT = Color.ORANGE;
	// Label color of focused nodes.
	public static final Paint FOCUSED_NODE_LABEL_PAINT = Color.ORANGE;
	// Paint of selected nodes.
	public static final Paint SELECTED_NODE_PAINT = Color.ORANGE;

	// Default edge stroke paint.
	public static final Paint DEFAULT_EDGE_STROKE_PAINT = Color.LIGHT_GRAY;
	// Stroke paint of focused edges
	public static final Paint FOCUSED_EDGE_STROKE_PAINT = Color.ORANGE;
	// Stroke paint of selected edges
	public static final Paint SELECTED_EDGE_STROKE_PAINT = Color.ORANGE;
	// Paint of visible edge end.
	public static final Paint DEFAULT_EDGE_END_PAINT = Color.LIGHT_GRAY;
	
	// Interaction distance thresholds
	public static final int INTERACTION_DISTANCE_MAX = 2;
	/**
	 * Negative default, apart from any distance from 0 to INTERACTION_DISTANCE_MAX.
	 */
	public static final int INTERACTION_DISTANCE_DEFAULT = -1;

	// Interaction distance settings
	public static final boolean INTERACTION_DISTANCE_UP = true;
	public static final boolean INTERACTION_DISTANCE_DOWN = false;
	public static final boolean INTERACTION_DISTANCE_DIRECTED = false;
	
	// Connectivity settings
	public static final int CONNECTIVITY_DEFAULT = 0;


	// BirdsEyeView drag box paint
	public static final Paint BEV_DRAGBOX_PAINT = Color.LIGHT_GRAY;

	// ZOOM MODES
	public static final String MODE_INTERACTIVE_ZOOM = "Interactive Zoom";
	/**
	 * Modes are identified by these display strings, so compare with equals.
	 */
	public static final String MODE_HIERARCHY_ZOOM = "Hierarchy Zoom";
	public static final String MODE_FISHEYE_ZOOM = "FishEye Zoom";
	public static final String MODE_FOCUS_ZOOM = "Focus Zoom";
	public static final String MODE_OVERVIEW_DETAIL = "Overview+Detail";
	public static final String MODE_EDITING = "Editing";
	
	/**
	 * Dot-prefixed file name for stored scenarios.
	 */
	public static final String VS_FILENAME = ".PromotVizScenarios";
	
	// GraphView styles.
	public static final String VS_DEFAULT_GLOBAL = "Default";
	public static final String VS_DEFAULT_LOCAL = "Default (Editable)";
	
	public static final String VS_CONNECTIVITY = "Connectivity";
	public static final String VS_HIERARCHICAL_LEVEL = "Hierarchical Level";
	
	/**
	 * NavExplorer passes "Logical Network", "Visual Editor" and "SBML Model" as literals. Renaming
	 * a style here means changing those too.
	 */
	public static final String VS_LOGICAL_NETWORK = "Logical Network";
	public static final String VS_INTERACTION_DISTANCE = "Interaction Distance";
	

	
	public static final String VS_VISUAL_EDITOR = "Visual Editor";
	public static final String VS_SBML_MODEL = "SBML Model";
	public static final String VS_DYNAMIC_MODEL = "Dynamic Model";

}
