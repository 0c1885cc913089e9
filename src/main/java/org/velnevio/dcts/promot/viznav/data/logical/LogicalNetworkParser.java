package org.velnevio.dcts.promot.viznav.data.logical;

import CyneTor.ExLisp;
import CyneTor.slotPath;
import CyneTor.variableInfo;

import cern.colt.list.IntArrayList;

import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.nodes.PPath;

import giny.view.Bend;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;
import org.velnevio.dcts.promot.viznav.NavConstants;
import org.velnevio.dcts.promot.viznav.NavEdgeView;
import org.velnevio.dcts.promot.viznav.NavGraphPerspective;
import org.velnevio.dcts.promot.viznav.NavGraphView;
import org.velnevio.dcts.promot.viznav.NavNodeView;
import org.velnevio.dcts.promot.viznav.NavRootGraph;
import org.velnevio.dcts.promot.viznav.actions.OrthogonalLayoutAction;
import org.velnevio.dcts.promot.viznav.util.Misc;

/**
 * <p>Title: LogicalNetworkParser.java</p>
 *
 * <p>Description: This class covers the simplifying and
 * pruning algorithms for the logical network in the ExplorerPanel.</p>
 *
 */

public class LogicalNetworkParser{

    /** Currently chosen graph view. */
    protected NavGraphView view;
    /** The corresponding GraphPerspective. */
    protected NavGraphPerspective perspective;
    /** The corresponding RootGraph. */
    protected NavRootGraph rootGraph;
    /** Model. */
    protected ModuleGraphModel model;
    /** PathFinder. */
    protected PathFinder pathFinder;

    /** Full paths. */
    protected ArrayList<ArrayList<PPath>> paths = new ArrayList<ArrayList<PPath>>();
    /**
     * Paths from the PathFinder. Each path starts and ends with a node view, with edge and node
     * views in between.
     */
    protected ArrayList<ArrayList<PPath>> pathsToRoot = new ArrayList<ArrayList<PPath>>();

    /** Different simplifying possibilities. */
    protected Boolean simplifyReservoirsNo, simplifyReservoirsBasic, simplifyReservoirsAdvanced,
                      removeDummies, simplifyComplexGates, orthogonalLayout;

    /**Hashmaps with parametres for edges and nodes **/
    protected HashMap<String,String> variableInfoLogExcl = new HashMap<String,String>();
    /**
     * Keyed by the hierarchical name of the owning element; each value is the raw string from the
     * model.
     */
    protected HashMap<String,String> variableInfoMultipleLevel = new HashMap<String,String>();
    protected HashMap<String,String> variableInfoVisibility = new HashMap<String,String>();
    protected HashMap<String,String> variableInfoConfidencyLevel = new HashMap<String,String>();
    protected HashMap<String,String> variableInfoIgnoreInExport = new HashMap<String,String>();
    /** The Or nodes holding inner elements, as removeElements finds them. */
    protected Vector<NavNodeView> complexOrs = new Vector<NavNodeView>();

    /**
     * Constructor
     * @param view NavGraphView
     */
    public LogicalNetworkParser(NavGraphView view){
        this.view = view;
        this.perspective = (NavGraphPerspective) view.getGraphPerspective();
        this.rootGraph = (NavRootGraph) perspective.getRootGraph();
        // Edge attributes must be set before the paths are processed, because addEdgesCont
        // aggregates them from the edges of each path.
        initialize();
        pathFinder = new PathFinder(view);
        paths = pathFinder.getPaths();
        pathsToRoot = pathFinder.getPathsToRoot();
        // New edges are added before anything is removed, because their attributes and bends are
        // read from the inner edges and nodes of each path, which removeElements deletes next.
        addElements();
        removeElements();
        simplifyElements();
        scaleElements();
        // Layout runs last, after every edge has been added and every node removed or resized, so
        // it works on the final graph.
        if(orthogonalLayout) new OrthogonalLayoutAction(view).doIt();
    }

    ////////////////////
    // PropertiesBox
    ///////////////////

    /**
     * Read out the default values for the different simplifying functions.
     */
    private void initialize(){
      //Get simplifying possibilites
      //reservoirs
      simplifyReservoirsNo = (Boolean)(PromotUI.getDefault("ExplorerOptions.simplifyReservoirsNo"));
      // A missing option falls back to a default: basic reservoir simplification, dummy removal
      // and complex-gate simplification are on, and the rest are off.
      if (simplifyReservoirsNo == null)
        simplifyReservoirsNo = false;
      simplifyReservoirsBasic = (Boolean)(PromotUI.getDefault("ExplorerOptions.simplifyReservoirsBasic"));
      if (simplifyReservoirsBasic == null)
        simplifyReservoirsBasic = true;
      simplifyReservoirsAdvanced = (Boolean)(PromotUI.getDefault("ExplorerOptions.simplifyReservoirsAdvanced"));
      if (simplifyReservoirsAdvanced == null)
        simplifyReservoirsAdvanced = false;
      //dummies
      removeDummies = (Boolean)(PromotUI.getDefault("ExplorerOptions.removeDummies"));
      if (removeDummies == null)
        removeDummies = true;
      //complex gates
      simplifyComplexGates = (Boolean)(PromotUI.getDefault("ExplorerOptions.simplifyComplexGates"));
      if (simplifyComplexGates == null)
        simplifyComplexGates = true;
      //layout
      orthogonalLayout = (Boolean)(PromotUI.getDefault("ExplorerOptions.orthogonalLayout"));
      if (orthogonalLayout == null)
        orthogonalLayout = false;

      //Get graph data
      //set default parameters of edges
      Iterator<NavEdgeView> edgeIt = (Iterator<NavEdgeView>) view.getEdgeViewsIterator();
      while(edgeIt.hasNext()){
          NavEdgeView ev = edgeIt.next();
          setDefaultParameters(ev);
      }
      //set initial parameters coded in the model network
      setInitialParameters();
    }

    /**
     * Gives every edge the full attribute set. Numeric parameters are stored as strings, which the
     * getPath methods trim and parse.
     */
    protected void setDefaultParameters(NavEdgeView ev){
      //default values
      ev.setAttributeValue("ActivatorPath", "None");
      ev.setAttributeValue("ReservoirPath", "None");
      ev.setAttributeValue("InputPath", "None");
      ev.setAttributeValue("DummyPath", "None");
      ev.setAttributeValue("PromotType", "LinkEdge");
      ev.setAttributeValue("InteractionType", "None");
      ev.setAttributeValue("ReservoirType", "No");
      ev.setAttributeValue("InteractionDistance", new Integer(NavConstants.INTERACTION_DISTANCE_DEFAULT));
      //new values
      ev.setAttributeValue("Multiple Level", String.valueOf(1));
      ev.setAttributeValue("Logical Excluded", String.valueOf(0));
      ev.setAttributeValue("Confidency Level", String.valueOf(1));
      ev.setAttributeValue("Content Visibility", String.valueOf(1));
      ev.setAttributeValue("Ignore In Export", String.valueOf(0));
    }

    protected void setInitialParameters(){
      // Starts empty, so a failed query leaves every edge with its defaults.
      variableInfo[] variables = new variableInfo[0];
      model = (ModuleGraphModel)((NavGraphPerspective) view.getGraphPerspective()).getExplorer().getNetworkPanel().getReader().getModel();
      try {
          variables = model.getModel().getVariables(-1);
      } catch (ExLisp e) {
          e.printStackTrace();
      }
      // get hierarchical name, get special variables and store them
      for (int i=0;i<variables.length; i++){
          String[] elements = variables[i].name.elements;
          // Name of the element the variable belongs to, used as the key for matching node views.
          String hierarchicalName = getHierarchicalNameSlot(variables[i].name);
          String value = variables[i].value;
          // The last slot-path element is the variable name. Only values that differ from the edge
          // defaults are kept, and they are compared as text, so logexcl "0" or conf "1" is
          // dropped but conf "1.0" is stored.
          if (elements[elements.length-1].equals("logexcl") && !(variables[i].value.equalsIgnoreCase(String.valueOf(0)))){
            variableInfoLogExcl.put(hierarchicalName, value);
          } else if (elements[elements.length-1].equals("a") && !(variables[i].value.equalsIgnoreCase(String.valueOf(1)))){
            variableInfoMultipleLevel.put(hierarchicalName, value);
          } else if (elements[elements.length-1].equals("visibility") && !(variables[i].value.equalsIgnoreCase(String.valueOf(1)))){
            variableInfoVisibility.put(hierarchicalName, value);
          } else if (elements[elements.length-1].equals("conf") && !(variables[i].value.equalsIgnoreCase(String.valueOf(1)))){
            variableInfoConfidencyLevel.put(hierarchicalName, value);
          } else if (elements[elements.length-1].equals("ignore_in_export")){ //store all ignore_in_export values because they may be m-expressions
            variableInfoIgnoreInExport.put(hierarchicalName, value);
          }
      }
      setMultipleLevelParameter();
      setLogicalExcludedParameter();
      setConfidencyLevelParameter();
      setContentVisibilityParameter();
      setIgnoreInExportParameter();
    }

    private void setLogicalExcludedParameter(){
      String valueString;
      //store logexcl in logical excluded parameter of every lower (single complex) node and every edge attached
      Iterator<NavNodeView> nodeIt = (Iterator<NavNodeView>) view.getNodeViewsIterator();
      while(nodeIt.hasNext()){
          NavNodeView nv = nodeIt.next();
          valueString = variableInfoLogExcl.get(nv.getHierarchicalName());
          if (valueString != null){
            //set node
            nv.setAttributeValue("Logical Excluded", valueString);
            IntArrayList adjEdges = nv.getAdjacentEdgeIndicesDirect(true,true,true);
            //set edges
            for (int e=0;e<adjEdges.size();e++){
                NavEdgeView ev = (NavEdgeView)view.getEdgeView(adjEdges.get(e));
                ev.setAttributeValue("Logical Excluded", valueString);
                ev.getAttributeValue("PromotName");
            }
          }
      }
    }

    private void setConfidencyLevelParameter(){
      String valueString;
      //store confidency level in confidency level parameter of every lower (single complex) node and every edge attached
      Iterator<NavNodeView> nodeIt = (Iterator<NavNodeView>) view.getNodeViewsIterator();
      while(nodeIt.hasNext()){
          NavNodeView nv = nodeIt.next();
          valueString = variableInfoConfidencyLevel.get(nv.getHierarchicalName());
          if (valueString != null){
            //set node
            valueString = valueString.replace("d", "E"); //change floating point format to default style
            nv.setAttributeValue("Confidency Level", valueString);
            IntArrayList adjEdges = nv.getAdjacentEdgeIndicesDirect(true,true,true);
            //set edges
            for (int e=0;e<adjEdges.size();e++){
                NavEdgeView ev = (NavEdgeView)view.getEdgeView(adjEdges.get(e));
                ev.setAttributeValue("Confidency Level", valueString);
            }
          }
      }
    }

    private void setMultipleLevelParameter(){
      String valueString;
      //store values in multiple level parameter of every edge attached to a basic gate node
      Iterator<NavNodeView> nodeIt = (Iterator<NavNodeView>) view.getNodeViewsIterator();
      while(nodeIt.hasNext()){
          NavNodeView nv = nodeIt.next();
          // Only basic And and Somehow gates qualify. The value goes to every adjacent edge, and
          // the node itself is not marked.
          if (nv.isModuleNode() && nv.isModuleNodeBasic()){
            if (nv.getAttributeValue("PromotClass").equals("And") ||
                nv.getAttributeValue("PromotClass").equals("Somehow") ||
                nv.getAttributeValue("PromotClass").equals("SomehowAnd") ||
                nv.getAttributeValue("PromotClass").equals("SomehowOr")){
              valueString = variableInfoMultipleLevel.get(nv.getHierarchicalName());
              if (valueString != null){
                //get adjacent edges
                IntArrayList adjEdges = nv.getAdjacentEdgeIndicesDirect(true,true,true);
                //set edges
                for (int e=0;e<adjEdges.size();e++){
                    NavEdgeView ev = (NavEdgeView)view.getEdgeView(adjEdges.get(e));
                    ev.setAttributeValue("Multiple Level", valueString);
                }
              }
            }
          }
      }
    }

    private void setContentVisibilityParameter(){
      String valueString;
      //store content visibility values in module node
      Iterator<NavNodeView> nodeIt = (Iterator<NavNodeView>) view.getNodeViewsIterator();
      while(nodeIt.hasNext()){
          NavNodeView nv = nodeIt.next();
          if (nv.isModuleNode()){
            valueString = variableInfoVisibility.get(nv.getHierarchicalName());
            if (valueString != null){
              // Only "0" hides the content; any other stored value shows it. Nodes without an
              // entry keep their current visibility.
              if (valueString.equals("0")){
                nv.setContentVisible(false);
              } else {
                nv.setContentVisible(true);
              }
            }
          }
      }
    }

    private void setIgnoreInExportParameter(){
      String valueString;
      int value = 0;
      //store ignore in export values in module nodes
      Iterator<NavNodeView> nodeIt = (Iterator<NavNodeView>) view.getNodeViewsIterator();
      while(nodeIt.hasNext()){
          NavNodeView nv = nodeIt.next();
          if (nv.isModuleNode()){
            valueString = variableInfoIgnoreInExport.get(nv.getHierarchicalName());
            //calculate value including m-expressions
            value = getIgnoreInExportParameter(nv.getHierarchicalName(), valueString);
            // Integer.MAX_VALUE marks a missing or unusable value; such nodes and their edges keep
            // the default "0".
            if (value != Integer.MAX_VALUE){
              //store node
              nv.setAttributeValue("Ignore In Export", String.valueOf(value));
              IntArrayList adjEdges = nv.getAdjacentEdgeIndicesDirect(true,true,true);
              //store edges
              for (int e=0;e<adjEdges.size();e++){
                  NavEdgeView ev = (NavEdgeView)view.getEdgeView(adjEdges.get(e));
                  ev.setAttributeValue("Ignore In Export", String.valueOf(value));
              }
            }
          }
      }
    }

    /**
     * Resolves the ignore_in_export value for a name. An integer is used as is.
     * "parent.ignore_in_export" takes the value resolved for the name Misc.pathOf derives, and
     * chains of such references recurse until a number or a missing entry is reached. Anything
     * else, or no entry at all, gives Integer.MAX_VALUE.
     */
    private int getIgnoreInExportParameter(String nameString, String valueString){
      int value = 0;
      char separator = '.';
      if (valueString != null){ //There are explicitely defined parameters in PROMOT model
        // Trimmed so surrounding whitespace does not block the integer parse.
        valueString = valueString.trim();
        //check if value is a number or an m-expression
        try {
          value = Integer.parseInt(valueString);
        } catch (NumberFormatException e) {
          if (valueString.equals("parent.ignore_in_export")){
            String parentName = Misc.pathOf(nameString, separator);
            value = getIgnoreInExportParameter(parentName, variableInfoIgnoreInExport.get(parentName));
          } else {
            System.out.println("LogicalNetworkParser: Value for ignore_in_export is not a number nor a valid m-expression.");
            return Integer.MAX_VALUE;
          }
        }
        return value;
      } else {
        return Integer.MAX_VALUE;
      }

    }

    private void setDefaultValueParameter(){
    }

    private void setTimeScaleParameter(){
    }

    private void setMonotoneParameter(){
    }

    private void setMapNumberParameter(){
    }

    private void setTextboxTypeParameter(){
    }

    private String getHierarchicalNameSlot(slotPath sp){
      String separator=".";
      String h = model.getClassName();
      if (sp.elements.length > 1)
          h+=separator;
      // Drops the last element, the variable name, and joins the rest to the class name with dots.
      // For example, class "M" with elements a, b, conf gives "M.a.b", and a single element gives
      // just "M".
      for (int i=0; i < sp.elements.length-1; i++) {
          if(i<sp.elements.length-2)
              h+=sp.elements[i]+separator;
          else
              h+=sp.elements[i];
      }
      return h;
    }

    ////////////////////////////
    // Pruning and simplifying
    ////////////////////////////

    /**
     * Builds up the Bend object of the edge(s) resulting from a path.
     * The bend consists of the centers of the Not, Activator and terminal nodes
     * in the path and the handles of the real edges, in global coordinates.
     *
     * @param path the path the builded-up edges are resulting from.
     * @return a List of Point2D objects serving as handles for the new edges.
     */
    public ArrayList<Point2D> getHandles(ArrayList<PPath> path){
      // Points are collected in path order, in global coordinates.
      ArrayList<Point2D> bend = new ArrayList<Point2D>();
      for (int i=0;i<path.size();i++){
          if (path.get(i) instanceof NavNodeView){
            NavNodeView nv = (NavNodeView)path.get(i);
            // Only Not, Activator and terminal nodes contribute a point; other nodes in the path
            // add nothing.
            if (nv.getAttributeValue("PromotClass").equals("Not") ||
                nv.getAttributeValue("PromotClass").equals("Activator") ||
                nv.isTerminalNode())
              bend.add(nv.getGlobalBounds().getCenter2D());
          }
          if (path.get(i) instanceof NavEdgeView){
            NavEdgeView ev = (NavEdgeView)path.get(i);
            List<Point2D> handles = ev.getBend().getHandles();
            //keep the handle order along the path direction
            if(ev.getSourceNode(true).equals(path.get(i-1))){
              for (int h=0; h<handles.size(); h++){
                Point2D handle = handles.get(h);
                // Converts the handle point to global coordinates in place.
                ev.localToGlobal(handle);
                bend.add(handle);
              }
            } else {
              for (int h=handles.size()-1; h>=0; h--) {
                Point2D handle = handles.get(h);
                ev.localToGlobal(handle);
                bend.add(handle);
              }
            }
          }
      }
      return bend;
    }

    /**
     * Checks if the interaction defined through the path is a NOT-implicating interaction
     * or not, i.e. if there is an INHIBITOR node in the path.
     * @param path a path
     * @return true, if the interaction is an inhibition, and false, if not
     */
    protected boolean isInhibition(ArrayList<PPath> path){
      for (int i=0;i<path.size();i++){
          if (path.get(i) instanceof NavNodeView){
            NavNodeView nv = (NavNodeView)path.get(i);
            if (nv.isModuleNode())
              if (nv.getAttributeValue("PromotClass").equals("Not")){
                return(true);
              }
          }
      }
      return(false);
    }

    /**
     * Checks if the interaction defined through the path is a ACTIVATION-implicating interaction
     * or not, i.e. if there is an ACTIVATOR node in the path.
     * @param path a path
     * @return true, if the interaction is an activation, and false, if not
     */
    protected boolean isActivation(ArrayList<PPath> path){
      for (int i=0;i<path.size();i++){
          if (path.get(i) instanceof NavNodeView){
            NavNodeView nv = (NavNodeView)path.get(i);
            if (nv.isModuleNode())
              if (nv.getAttributeValue("PromotClass").equals("Activator")){
                return(true);
              }
          }
      }
      return (false);
    }

    /**
     * Returns the hierarchical name of the ACTIVATOR node contained in the path
     * @param path a path
     * @return the hierarcical name of the ACTIVATOR node (if there is one) or "" if there is none.
     */
    protected String getPathACTIVATOR(ArrayList<PPath> path){
      for (int i=0;i<path.size();i++){
          if (path.get(i) instanceof NavNodeView){
            NavNodeView nv = (NavNodeView)path.get(i);
            if (nv.isModuleNode()){
              if (nv.getAttributeValue("PromotClass").equals("Activator"))
                return(nv.getHierarchicalName());
            }
          }
      }
      return("");
    }

    /**
     * Returns the multiple level of the path as the highest edge level of the edge levels in the path.
     * @param path a path
     * @return the highest multiple level
     */
    protected int getPathMULTIPLELEVEL(ArrayList<PPath> path){
      // Starts at 1, so the result is never below 1. For example, edge levels "1", "3" and "2"
      // give 3. Values are trimmed strings and must parse as integers.
      int maxMultipleLevel = 1;
      for (int i=0;i<path.size();i++){
          if (path.get(i) instanceof NavEdgeView){
            NavEdgeView ev = (NavEdgeView)path.get(i);
            int multipleLevel = Integer.parseInt(((String)ev.getAttributeValue("Multiple Level")).trim());
            if (multipleLevel > maxMultipleLevel)
                  maxMultipleLevel = multipleLevel;
          }
      }
      return(maxMultipleLevel);
    }

    /**
     * Returns the logical excluded level of the path as the highest edge level of the edge levels in the path.
     * @param path a path
     * @return the highest logical excluded value
     */
    protected int getPathLOGICALEXCLUDED(ArrayList<PPath> path){
      // Starts at 0, so a path without edges gives 0.
      int max = 0;
      for (int i=0;i<path.size();i++){
          if (path.get(i) instanceof NavEdgeView){
            NavEdgeView ev = (NavEdgeView)path.get(i);
            int value = Integer.parseInt(((String)ev.getAttributeValue("Logical Excluded")).trim());
            if (value > max)
                  max = value;
          }
      }
      return(max);
    }

    /**
     * Returns the highest value of the ignore in export parameter of the path.
     * @param path a path
     * @return the highest ignore in export value
     */
    protected double getPathIGNOREINEXPORT(ArrayList<PPath> path){
      int max = 0;
      for (int i=0;i<path.size();i++){
          if (path.get(i) instanceof NavEdgeView){
            NavEdgeView ev = (NavEdgeView)path.get(i);
            int value = 0;
            String valueString = ((String)ev.getAttributeValue("Ignore In Export")).trim();
            try {
              value = Integer.parseInt(valueString);
            } catch (NumberFormatException e) {
              // An unparsable value is reported and counts as 0.
              System.out.println("LogicalNetworkParser: Value for IgnoreInExport is not a number.");
            }
            if (value > max)
                  max = value;
          }
      }
      return(max);
    }

    /**
     * Returns the confidency level of the path as the confidency level of the single edge of the path with the lowest value.
     * @param path a path
     * @return the lowest confidency level
     */
    protected double getPathCONFIDENCYLEVEL(ArrayList<PPath> path){
      // Starts at 1.0, so the result never exceeds 1.0. For example, edges at 0.8 and 0.5 give
      // 0.5.
      double min = 1.0d;
      for (int i=0;i<path.size();i++){
          if (path.get(i) instanceof NavEdgeView){
            NavEdgeView ev = (NavEdgeView)path.get(i);
            double value = Double.parseDouble(((String)ev.getAttributeValue("Confidency Level")).trim());
            if (value < min)
                  min = value;
          }
      }
      return(min);
    }

    /**
     * Call-back method to add the new edges of interest.
     */
    public void addElements() {
        addEdges();
    }

    /**
     * Checks the paths and adds an edge for every path.
     */
    protected void addEdges(){
      for (int i=0;i<paths.size();i++){
          ArrayList<PPath> path = paths.get(i);
          //get source and target node
          NavNodeView source = (NavNodeView)path.get(0);
          NavNodeView target = (NavNodeView)path.get(path.size()-1);
          addEdgesCont(path,source,target);
      }
    }

    /**
     * Adds a new edge between two different nodes according to the given path.
     * @param path ArrayList<PPath>
     * @param source the first node of the path
     * @param target the last node of the path
     */
    public void addEdgesCont(ArrayList<PPath> path, NavNodeView source, NavNodeView target){
      String hierarchicalName;
      //get source id
      int sourceId = source.getRootGraphIndex();
      //get target id
      int targetId = target.getRootGraphIndex();
      // A path that ends at its own start node yields no edge.
      if (sourceId != targetId){
        //setup for new edge
        NavEdgeView ev = addEdge(sourceId, targetId);
        Bend currentBend = ev.getBend();
        currentBend.removeAllHandles();
        //setup path-specific parameters
        //get handles
        ArrayList<Point2D> handles = getHandles(path);
        // Handles are taken from last to first and converted from global coordinates into the new
        // edge's local coordinates.
        for (int j=handles.size()-1;j>=0;j--){
          Point2D handle = handles.get(j);
          ev.globalToLocal(handle);
          currentBend.addHandle(handle);
        }
        ev.setAttributeValue("ActivatorPath", "None");
        ev.setAttributeValue("InteractionType", "Activation");
        // Aggregates over the edges of the path: the highest multiple level, the highest logical
        // excluded value, the lowest confidency level and the highest ignore in export value.
        ev.setAttributeValue("Multiple Level",Integer.toString(getPathMULTIPLELEVEL(path)));
        ev.setAttributeValue("Logical Excluded",Integer.toString(getPathLOGICALEXCLUDED(path)));
        ev.setAttributeValue("Confidency Level",Double.toString(getPathCONFIDENCYLEVEL(path)));
        // Written in floating-point form, so 1 becomes "1.0".
        ev.setAttributeValue("Ignore In Export",Double.toString(getPathIGNOREINEXPORT(path)));

        if (isActivation(path)){
          hierarchicalName = getPathACTIVATOR(path);
          ev.setAttributeValue("ActivatorPath", hierarchicalName);
        }
        // Interaction type precedence is Inhibition, then Input, then Output; otherwise the
        // Activation set above stays.
        if (isInhibition(path)){
          ev.setAttributeValue("InteractionType", "Inhibition");
        } else if (source.getAttributeValue("PromotClass").equals("Input") ||
                   target.getAttributeValue("PromotClass").equals("Input")){
          ev.setAttributeValue("InteractionType", "Input");
        } else if (source.getAttributeValue("PromotClass").equals("Output") ||
                   target.getAttributeValue("PromotClass").equals("Output")){
          ev.setAttributeValue("InteractionType", "Output");
        }
      }
    }

    /**
     * Call-back method to remove the inner edges and nodes of all paths,
     * all terminal nodes and all link nodes.
     */
    public void removeElements() {
      // Complex ORs are known by their inner nodes, so they are noted before removeNodes takes those out.
      for (Object o : view.getNodeViewsList())
          if (((NavNodeView)o).getAttributeValue("PromotClass").equals("Or") && !((NavNodeView)o).isModuleNodeBasic())
            complexOrs.add((NavNodeView)o);
      removeEdges();
      // Path edges are removed before path nodes; terminal and link nodes go last.
      removeNodes();
      removeTerminals();
      removeLinkNodes();
    }

    /**
     * Removes the inner edges of all paths and paths to root.
     */
    protected void removeEdges(){
      // remove all inner edges of the paths
      for (int i=0; i<paths.size(); i++){
          ArrayList<PPath> path = paths.get(i);
          path.trimToSize();
          // Only inner elements, indices 1 to size-2, are removed; the end nodes keep the new
          // edges.
          for (int j=1;j<path.size()-1;j++){
            if (path.get(j) instanceof NavEdgeView)
                removeEdge((NavEdgeView)path.get(j));
          }
      }
      for (int i=0; i<pathsToRoot.size(); i++){
          ArrayList<PPath> path = pathsToRoot.get(i);
          path.trimToSize();
          for (int j=1;j<path.size()-1;j++){
            if (path.get(j) instanceof NavEdgeView)
                removeEdge((NavEdgeView)path.get(j));
        }
      }
    }

    /**
     * Removes the inner nodes of all paths and paths to root.
     */
    protected void removeNodes(){
      //remove all inner nodes of the paths
      for (int i=0; i<paths.size(); i++){
          ArrayList<PPath> path = paths.get(i);
          path.trimToSize();
          for (int j=1;j<path.size()-1;j++){
            if (path.get(j) instanceof NavNodeView)
                removeNode((NavNodeView)path.get(j));
          }
      }
      for (int i=0; i<pathsToRoot.size(); i++){
          ArrayList<PPath> path = pathsToRoot.get(i);
          path.trimToSize();
          for (int j=1;j<path.size()-1;j++){
            if (path.get(j) instanceof NavNodeView)
                removeNode((NavNodeView)path.get(j));
          }
      }
    }

    /**
     * Removes all terminal nodes.
     */
    protected void removeTerminals(){
      List<Object> nvList = view.getNodeViewsList();
      for (int i=0;i<nvList.size();i++){
          NavNodeView nv = (NavNodeView)nvList.get(i);
          if (nv.isTerminalNode()){
            removeNode(nv);
          }
      }
    }

    /**
     * Removes all link nodes.
     */
    protected void removeLinkNodes(){
      List<Object> nvList = view.getNodeViewsList();
      for (int i=0;i<nvList.size();i++){
          NavNodeView nv = (NavNodeView)nvList.get(i);
          if (nv.isLinkNode()){
            removeNode(nv);
          }
      }
    }

    /**
     * Removes complex ORs.
     *
     */
    protected void removeComplexOrs(){
      List<Object> nvList = view.getNodeViewsList();
      for (int nv=0; nv<nvList.size(); nv++){
          NavNodeView node = (NavNodeView)nvList.get(nv);
          if (complexOrs.contains(node)){
            // As for a complex And, the inner nodes left move to the Or node's parent first.
            removeComplexGate(node);
          }
      }
    }

    /**
     * If an And node has no activating input edge, this corresponds to a NOT AND relation.
     * In such cases all outgoing edges of the And node are marked as inhibitions.
     */
    public void assignAdditionalNotPaths(){
      List nodeList = view.getNodeViewsList();
      for (int i=0;i<nodeList.size();i++){
          NavNodeView node = (NavNodeView)nodeList.get(i);
          if (node.getAttributeValue("PromotClass").equals("And")){
            // An And node with no incoming Activation edge, including one with no incoming edges
            // at all, marks all its outgoing edges as Inhibition.
            boolean allNOT = true;
            IntArrayList edges = node.getAdjacentEdgeIndices(true,true,true);
            for (int j=0;j<edges.size(); j++){
                NavEdgeView edge = (NavEdgeView)view.getEdgeView(edges.get(j));
                if (edge.getTargetNode() == node){
                  if (edge.getAttributeValue("InteractionType").equals("Activation"))
                    allNOT = false;
                }
            }
            if (allNOT){
              for (int j=0;j<edges.size(); j++){
                  NavEdgeView edge = (NavEdgeView)view.getEdgeView(edges.get(j));
                  if (edge.getSourceNode() == node)
                    edge.setAttributeValue("InteractionType", "Inhibition");
              }
            }
          }
      }
    }

    /**
     * Rearrange edges and nodes to the options given by the user.
     */
    public void simplifyElements(){
      //complex gates
      if (simplifyComplexGates){
        // Complex gates are handled first, before the reservoir and dummy passes.
        simplifyComplexAnds();
        simplifyComplexOrs();
      }
      //reservoirs
      if (simplifyReservoirsBasic)
          simplifyReservoirsBasic();
      // Both reservoir passes can run. Basic runs first and has already removed the Input edges of
      // every reservoir by the time advanced starts.
      if (simplifyReservoirsAdvanced)
          simplifyReservoirsAdvanced();
      //dummies
      if (removeDummies)
          removeDummies();
    }

    /**
     * Replaces any combination of Reservoir node + Input node + several
     * And neighbours by one edge connecting the first two compounds
     * attached to the And nodes, and removes the Input node, the
     * remaining reservoir edges and the Reservoir node.
     * <br>
     * PromotClass values:
     * <ul>
     * <li>Input
     * <li>And
     * <li>Reservoir
     * </ul>
     */
    public void simplifyReservoirsAdvanced(){
      Vector<NavNodeView> reservoirs = new Vector<NavNodeView>();
      Vector<NavNodeView> compounds = new Vector<NavNodeView>();
      Vector<NavNodeView> ands = new Vector<NavNodeView>();
      List<Object> nvList = view.getNodeViewsList();
      for (int i=0;i<nvList.size();i++){
          NavNodeView reservoir = (NavNodeView)nvList.get(i);
          if (reservoir.getAttributeValue("PromotClass").equals("Reservoir")){
            reservoirs.add(reservoir);
          }
      }
      // Reservoirs are collected first so the removals below do not disturb the scan of the node
      // list.
      for (int i=0;i<reservoirs.size();i++){
          NavNodeView reservoir = reservoirs.get(i);
          String hierarchicalNameActivator = "";
          String hierarchicalNameReservoir = "";
          String hierarchicalNameInput = "";
          compounds.clear();
          ands.clear();
          hierarchicalNameReservoir = reservoir.getHierarchicalName();
          IntArrayList adjEdgesReservoir = reservoir.getAdjacentEdgeIndicesDirect(true, true, true);
          for (int j=0;j<adjEdgesReservoir.size();j++){
            NavEdgeView adjEdge = (NavEdgeView)view.getEdgeView(adjEdgesReservoir.get(j));
            // An Input edge supplies the Input node and the activator name to carry over. Every
            // other adjacent edge is taken as leading to an And node.
            if (adjEdge.getAttributeValue("InteractionType").equals("Input")){
              NavNodeView input = adjEdge.getComplementNode(reservoir,true);
              hierarchicalNameInput = input.getHierarchicalName();
              hierarchicalNameActivator = (String)adjEdge.getAttributeValue("ActivatorPath");
              removeEdge(adjEdge);
              removeNode(input);
            }
            else {
              NavNodeView and = adjEdge.getComplementNode(reservoir,true);
              ands.add(and);
            }
          }
          //get compounds
          for (int j=0;j<ands.size();j++){
            NavNodeView and = ands.get(j);
            IntArrayList adjEdgesAnd = and.getAdjacentEdgeIndicesDirect(true, true, true);
            for (int k=0;k<adjEdgesAnd.size();k++){
              NavEdgeView adjEdge = (NavEdgeView)view.getEdgeView(adjEdgesAnd.get(k));
              // Only edges leaving the And count. Its incoming edges and the edge from the
              // reservoir are skipped, with a message printed for each one.
              if (adjEdge.getSourceNode() == reservoir || adjEdge.getTargetNode() == and)
              {
                System.out.println("LogicalNetworkParser: No appropriate compounds found!");
              }
              else {
                NavNodeView compound = adjEdge.getComplementNode(and,true);
                compounds.add(compound);
              }
            }
          }
          //delete duplicates from compounds
          compounds = Misc.removeDuplicates(compounds);
          // Without two distinct compounds there is nothing to link, so the reservoir is kept. The
          // new edge runs from the first to the second in the order they were found.
          if (compounds.size() < 2)
            continue;
          int sourceId = compounds.get(0).getRootGraphIndex();
          int targetId = compounds.get(1).getRootGraphIndex();
          NavEdgeView ev = addEdge(sourceId,targetId);
          ev.setAttributeValue("ReservoirType","Yes");
          ev.setAttributeValue("ActivatorPath",hierarchicalNameActivator);
          ev.setAttributeValue("ReservoirPath",hierarchicalNameReservoir);
          ev.setAttributeValue("InputPath",hierarchicalNameInput);
          //remove edges from reservoir & the reservoir itself
          for (int j=0;j<adjEdgesReservoir.size();j++){
            NavEdgeView adjEdge = (NavEdgeView)view.getEdgeView(adjEdgesReservoir.get(j));
            // Edges already marked as reservoir edges are kept.
            if (adjEdge != null && !adjEdge.getAttributeValue("ReservoirType").equals("Yes"))
                removeEdge(adjEdge);
          }
          removeNode(reservoir);
      }
    }

    /**
     * Removes the Input nodes attached to Reservoir nodes and marks
     * the remaining edges of the Reservoir nodes as reservoir edges.
     * <br>
     * PromotClass values:
     * <ul>
     * <li>Reservoir
     * </ul>
     */
    public void simplifyReservoirsBasic(){
      Vector<NavNodeView> reservoirs = new Vector<NavNodeView>();
      String hierarchicalNameInput = "";
      List<Object> nvList = view.getNodeViewsList();
      for (int i=0;i<nvList.size();i++){
          NavNodeView reservoir = (NavNodeView)nvList.get(i);
          if (reservoir.getAttributeValue("PromotClass").equals("Reservoir")){
            reservoirs.add(reservoir);
          }
      }
      for (int i=0;i<reservoirs.size();i++){
          NavNodeView reservoir = reservoirs.get(i);
          hierarchicalNameInput = "";
          IntArrayList adjEdgesReservoir = reservoir.getAdjacentEdgeIndicesDirect(true, true, true);
          for (int j=0;j<adjEdgesReservoir.size();j++){
            NavEdgeView adjEdge = (NavEdgeView)view.getEdgeView(adjEdgesReservoir.get(j));
            if (adjEdge.getAttributeValue("InteractionType").equals("Input")){
              NavNodeView input = adjEdge.getComplementNode(reservoir,true);
              hierarchicalNameInput = input.getHierarchicalName();
              removeEdge(adjEdge);
              removeNode(input);
            }
          }
          reservoir.setAttributeValue("InputPath",hierarchicalNameInput);
      }
      // Second pass, run after all Input edges are gone, so only the remaining edges are marked.
      for (int i=0;i<reservoirs.size();i++){
          NavNodeView reservoir = reservoirs.get(i);
          IntArrayList adjEdgesReservoir = reservoir.getAdjacentEdgeIndicesDirect(true, true, true);
          for (int j=0;j<adjEdgesReservoir.size();j++){
            NavEdgeView adjEdge = (NavEdgeView)view.getEdgeView(adjEdgesReservoir.get(j));
            adjEdge.setAttributeValue("ReservoirType","Yes");
          }
      }
    }

    /**
     * Removes the inner edges and non-terminal inner nodes of the
     * complex And and Somehow nodes.
     */
    public void simplifyComplexGates(){
      IntArrayList deleteEdgesList = new IntArrayList(0);
      IntArrayList deleteNodesList = new IntArrayList(0);
      List<Object> nvList = view.getNodeViewsList();
      for (int i=0;i<nvList.size();i++){
          NavNodeView complex = (NavNodeView)nvList.get(i);
          if (complex.getAttributeValue("PromotClass").equals("And") ||
              complex.getAttributeValue("PromotClass").equals("Somehow")){
            if (!(complex.isModuleNodeBasic())){
              // Children are only recorded here and removed afterwards, because removing them
              // would change the child list being walked. Terminal children are kept.
              for (int j=0;j<complex.getChildrenCount();j++){
                PNode pNode = complex.getChild(j);
                if (pNode instanceof NavEdgeView){
                  NavEdgeView ev = (NavEdgeView)pNode;
                  deleteEdgesList.add(ev.getRootGraphIndex());
                }
                if (pNode instanceof NavNodeView){
                  NavNodeView nv = (NavNodeView)pNode;
                  if (!(nv.isTerminalNode()))
                    deleteNodesList.add(nv.getRootGraphIndex());
                }
              }
              //remove
              for (int j=0;j<deleteEdgesList.size();j++){
                removeEdge((NavEdgeView)view.getEdgeView(deleteEdgesList.get(j)));
              }
              for (int j=0;j<deleteNodesList.size();j++){
                removeNode((NavNodeView)view.getNodeView(deleteNodesList.get(j)));
              }
              // Cleared so that each complex node removes only its own children.
              deleteEdgesList.clear();
              deleteNodesList.clear();
            }
          }
      }
    }

    /**
     * Moves the child nodes of complex And nodes to the parent of the
     * And node and removes the And node.
     */
    public void simplifyComplexAnds(){
      List<Object> nvList = view.getNodeViewsList();
      for (int i=0;i<nvList.size();i++){
          NavNodeView complex = (NavNodeView)nvList.get(i);
          if (complex.getAttributeValue("PromotClass").equals("And")){
            if (!(complex.isModuleNodeBasic())){
              removeComplexGate(complex);
              }
          }
      }
    }

    /**
     * Moves the child nodes of a complex gate node to its parent and removes the gate node.
     */
    protected void removeComplexGate(NavNodeView complex){
      ListIterator childrenIt = complex.getChildrenIterator();
      // Children are copied first because reparenting takes them out of the complex node's
      // child list.
      Vector<NavNodeView> children = new Vector<NavNodeView>();
      while (childrenIt.hasNext()){
        PNode pNode = (PNode)childrenIt.next();
        if (pNode instanceof NavNodeView){
          NavNodeView nv = (NavNodeView)pNode;
          children.add(nv);
        }
      }
      for (int j=0;j<children.size();j++){
        NavNodeView nv = children.get(j);
        // The name is recorded while the node is still inside the gate node.
        nv.setAttributeValue("AndPath",nv.getHierarchicalName());
        nv.reparent(complex.getParent());
      }
      // The gate node is removed only after its children have moved out.
      removeNode(complex);
    }

    public void simplifyComplexOrs(){
      removeComplexOrs();
    }


    /**
     * Removes all the Dummy nodes in the graph by adding edges between
     * all the Dummy node's neighbors; the position of the Dummy node is
     * added to the bend of each new edge.
     */
    public void removeDummies(){
      Vector<NavNodeView> dummies = new Vector<NavNodeView>();
      Vector<NavNodeView> sourcesActivation = new Vector<NavNodeView>();
      Vector<NavNodeView> sourcesInhibition = new Vector<NavNodeView>();
      Vector<NavNodeView> targetsActivation = new Vector<NavNodeView>();
      Vector<NavNodeView> targetsInhibition = new Vector<NavNodeView>();

      Point2D dummyPos = new Point2D.Double();
      String hierarchicalNameDummy = "";
      List<Object> nvList = view.getNodeViewsList();
      for (int i=0;i<nvList.size();i++){
          NavNodeView dummy = (NavNodeView)nvList.get(i);
          if (dummy.getAttributeValue("PromotClass").equals("Dummy")){
            dummies.add(dummy);
          }
      }
      for (int i=0;i<dummies.size();i++){
          NavNodeView dummy = dummies.get(i);
          sourcesActivation.clear();
          sourcesInhibition.clear();
          targetsActivation.clear();
          targetsInhibition.clear();
          IntArrayList adjEdgesDummy = dummy.getAdjacentEdgeIndicesDirect(true, true, true);
          for (int j=0;j<adjEdgesDummy.size();j++){
            NavEdgeView adjEdge = (NavEdgeView)view.getEdgeView(adjEdgesDummy.get(j));
            //store source and target node
            if (adjEdge.getTargetNode() == dummy){
              if (adjEdge.getAttributeValue("InteractionType").equals("Inhibition"))
                sourcesInhibition.add(adjEdge.getComplementNode(dummy,true));
              else
                sourcesActivation.add(adjEdge.getComplementNode(dummy,true));
            } else {
              if (adjEdge.getAttributeValue("InteractionType").equals("Inhibition"))
                targetsInhibition.add(adjEdge.getComplementNode(dummy,true));
              else
                targetsActivation.add(adjEdge.getComplementNode(dummy,true));
              }
            removeEdge(adjEdge);
          }
          //create virtual edges
          dummyPos = dummy.getGlobalBounds().getCenter2D();
          hierarchicalNameDummy = dummy.getHierarchicalName();
          removeNode(dummy);
          // Sign rule for the bypass edges: activation followed by activation gives Activation, or
          // Input/Output when an end node has that class. A single inhibition gives Inhibition,
          // and inhibition followed by inhibition gives Activation. Every source is paired with
          // every target of the matching kind, so 2 sources and 3 targets give 6 edges.
          for (int saCount=0;saCount<sourcesActivation.size();saCount++){
            for (int taCount=0;taCount<targetsActivation.size();taCount++){
              //store positions of virtual dummies
              dummyPos = new Point2D.Double(dummyPos.getX()+Math.random(),dummyPos.getY()+Math.random());
              int sourceId = sourcesActivation.get(saCount).getRootGraphIndex();
              int targetId = targetsActivation.get(taCount).getRootGraphIndex();
              NavEdgeView ev = addEdge(sourceId,targetId);
              ev.getBend().addHandle(dummyPos);
              Vector<Object> dummyData = new Vector<Object>();
              dummyData.add(hierarchicalNameDummy);
              dummyData.add(dummyPos);
              ev.addAttribute("DummyPath", dummyData);
              //set interaction type
              NavNodeView source = (NavNodeView)view.getNodeView(sourceId);
              NavNodeView target = (NavNodeView)view.getNodeView(targetId);
              if (source.getAttributeValue("PromotClass").equals("Output") ||
                  target.getAttributeValue("PromotClass").equals("Output")){
                ev.setAttributeValue("InteractionType", "Output");
              } else if (source.getAttributeValue("PromotClass").equals("Input") ||
                         target.getAttributeValue("PromotClass").equals("Input")){
                ev.setAttributeValue("InteractionType", "Input");
              } else {
                ev.setAttributeValue("InteractionType", "Activation");
              }
            }
            for (int tiCount=0;tiCount<targetsInhibition.size();tiCount++){
              //store positions of virtual dummies
              dummyPos = new Point2D.Double(dummyPos.getX()+Math.random(),dummyPos.getY()+Math.random());
              int sourceId = sourcesActivation.get(saCount).getRootGraphIndex();
              int targetId = targetsInhibition.get(tiCount).getRootGraphIndex();
              NavEdgeView ev = addEdge(sourceId,targetId);
              ev.getBend().addHandle(dummyPos);
              Vector<Object> dummyData = new Vector<Object>();
              dummyData.add(hierarchicalNameDummy);
              dummyData.add(dummyPos);
              ev.addAttribute("DummyPath", dummyData);
              ev.setAttributeValue("InteractionType", "Inhibition");
            }
          }
          for (int siCount=0;siCount<sourcesInhibition.size();siCount++){
            for (int taCount=0;taCount<targetsActivation.size();taCount++){
              //store positions of virtual dummies
              dummyPos = new Point2D.Double(dummyPos.getX()+Math.random(),dummyPos.getY()+Math.random());
              int sourceId = sourcesInhibition.get(siCount).getRootGraphIndex();
              int targetId = targetsActivation.get(taCount).getRootGraphIndex();
              NavEdgeView ev = addEdge(sourceId,targetId);
              ev.getBend().addHandle(dummyPos);
              Vector<Object> dummyData = new Vector<Object>();
              dummyData.add(hierarchicalNameDummy);
              dummyData.add(dummyPos);
              ev.addAttribute("DummyPath", dummyData);
              ev.setAttributeValue("InteractionType", "Inhibition");
            }
            for (int tiCount=0;tiCount<targetsInhibition.size();tiCount++){
              //store positions of virtual dummies
              dummyPos = new Point2D.Double(dummyPos.getX()+Math.random(),dummyPos.getY()+Math.random());
              int sourceId = sourcesInhibition.get(siCount).getRootGraphIndex();
              int targetId = targetsInhibition.get(tiCount).getRootGraphIndex();
              NavEdgeView ev = addEdge(sourceId,targetId);
              ev.getBend().addHandle(dummyPos);
              Vector<Object> dummyData = new Vector<Object>();
              dummyData.add(hierarchicalNameDummy);
              dummyData.add(dummyPos);
              ev.addAttribute("DummyPath", dummyData);
              ev.setAttributeValue("InteractionType", "Activation");
            }
          }
      }
    }

    /**
     * Enlarges all nodes of a compound class and shifts them slightly down.
     *
     */
    public void scaleElements(){
      List<Object> nvList = view.getNodeViewsList();
      for (int i=0;i<nvList.size();i++){
          NavNodeView nv = (NavNodeView)nvList.get(i);
          // Compound classes are those reported by the PathFinder.
          if (pathFinder.getCompoundClasses().contains(nv.getAttributeValue("PromotClass"))){
            nv.setHeight(170);
            nv.offset(0,13);
          }
      }
    }

    //////////
    // Add
    //////////

    /**
     * Adds an edge to the given perspective connecting
     * the two given node indices.
     *
     * @param sourceId the first node index.
     * @param targetId the second node index.
     * @return the newly added edge view.
     */
    public NavEdgeView addEdge(int sourceId, int targetId) {
        //in both graph perspective and current root graph,
        //the ids of the source and target node
        int sourceRootId = view.getGraphPerspective().getRootGraphNodeIndex(sourceId);
        // The incoming ids are perspective indices; the root graph needs its own indices for the
        // endpoints.
        int targetRootId = view.getGraphPerspective().getRootGraphNodeIndex(targetId);

        //create an edge in the current root graph connecting the two previous nodes
        int rootId = view.getRootGraph().createEdge(sourceRootId, targetRootId);

        //instantiate the new edge view in the current graph perspective
        int edgeId = perspective.restoreEdge(rootId);
        NavEdgeView ev = (NavEdgeView) view.addEdgeView(edgeId);

        // update parent/child hierarchy
        NavNodeView evParent = ev.getEdgeParent();
        // Places the edge view under the node that getEdgeParent reports.
        evParent.addChild(ev);
        

        // add graph/labels update listeners
        ev.addUpdateListener();
        
        //set default parameters
        setDefaultParameters(ev);

        return ev;
    }

    //////////////
    // Remove
    //////////////

    /**
     * Removes the specified node from the given graph view.
     *
     * @param nv the node view to remove.
     */
    protected void removeNode(NavNodeView nv) {
        int nvId = nv.getRootGraphIndex();
        // A node shared by several paths can arrive here more than once; the view is asked to
        // remove it only while it still holds it.
        if (view.getNodeViewsList().contains(nv))
            view.removeNodeView(nvId);
        rootGraph.removeNode(nvId);
    }

    /**
     * Removes the specified edge from the given graph view.
     *
     * @param ev the edge view to remove.
     */
    public void removeEdge(NavEdgeView ev) {
        int evId = ev.getRootGraphIndex();
        // An edge can arrive here more than once; the view is asked to remove it only while it
        // still holds it.
        if (view.getEdgeViewsList().contains(ev))
            view.removeEdgeView(evId);
        rootGraph.removeEdge(evId);
    }

    /**
     * Returns the variable orthogonalLayout
     * @return boolean
     */
    public boolean getOrthogonalLayout(){
      return(orthogonalLayout);
    }

    /**
     * Sets the orthogonalLayout variable.
     * @param layout boolean
     */
    public void setOrthogonalLayout(boolean layout){
      orthogonalLayout = layout;
    }

    /**
     * Returns the variable simplifyComplexGates
     * @return boolean
     */
    public boolean getSimplifyComplexGates(){
      return(simplifyComplexGates);
    }

    /**
     * Sets the simplifyComplexGates variable.
     * @param gate boolean
     */
    public void setSimplifyComplexGates(boolean gate){
      simplifyComplexGates = gate;
    }

    /**
     * Returns the variable simplifyReservoirsNo
     * @return boolean
     */
    public boolean getSimplifyReservoirsNo(){
      return(simplifyReservoirsNo);
    }

    /**
     * Sets the simplifyReservoirsNo variable.
     * @param reservoir boolean
     */
    public void setSimplifyReservoirsNo(boolean reservoir){
      simplifyReservoirsNo = reservoir;
    }

    /**
     * Returns the variable simplifyReservoirsBasic
     * @return boolean
     */
    public boolean getSimplifyReservoirsBasic(){
      return(simplifyReservoirsBasic);
    }

    /**
     * Sets the simplifyReservoirsBasic variable.
     * @param reservoir boolean
     */
    public void setSimplifyReservoirsBasic(boolean reservoir){
      simplifyReservoirsBasic = reservoir;
    }

    /**
     * Returns the variable simplifyReservoirsAdvanced
     * @return boolean
     */
    public boolean getSimplifyReservoirsAdvanced(){
      return(simplifyReservoirsAdvanced);
    }

    /**
     * Sets the simplifyReservoirsAdvanced variable.
     * @param reservoir boolean
     */
    public void setSimplifyReservoirsAdvanced(boolean reservoir){
      simplifyReservoirsAdvanced = reservoir;
    }

    /**
     * Returns the variable removeDummies
     * @return boolean
     */
    public boolean getRemoveDummies(){
      return(removeDummies);
    }

    /**
     * Sets the removeDummies variable.
     * @param dummy boolean
     */
    public void setRemoveDummies(boolean dummy){
      removeDummies = dummy;
    }

}
