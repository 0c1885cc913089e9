package org.velnevio.dcts.promot.vizedit.layout.data;

import CyneTor.ModuleClassProxy;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Vector;

import org.velnevio.dcts.promot.vizedit.ModuleConstructionArea;
import org.velnevio.dcts.promot.vizedit.PaletteWindow;
import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;
import org.velnevio.dcts.promot.vizedit.graph.Node;
import org.tigris.gef.base.LayerPerspective;

/**
* A class symbolizing a tree node storing data for the layout process
*/
public class LayoutModuleNode extends LayoutNode {


	private Vector nodes;
	private Vector edges;

	//the canvas with nodes and edges
	protected LayerPerspective layer;
	protected Dimension dimension;
	protected ModuleConstructionArea area;
	protected ModuleGraphModel model;
	private ModuleClassProxy classProxy;
	private PaletteWindow newWindow;

	private Point centerOfGravity;

	private Vector childNodeIDs;

	private HashMap<String, Integer> terminalNodesHashMap;
	private HashMap<String, Integer>  terminalPortsHashMap;

	private int childCount;		// the number of children of this node/module

	//the number of details links to link nodes on the same level, regarding leaf nodes
	private int detailCount;

	//the number of link between compound node's ports, regarding link compound nodes
	private int linkCompoundCount;

	// defining the layout status of the node/module
	private int layoutStatus=0;

	private double standardDeviationFromTreshold;

	//temperature parameter for the node
	private double temperature;

	private Vector childrenIDs;

	private int levelID; 	// the level, on which the node resides
	private String globalID;


	/**
	 * childCount starts as the model's node count, and the center of gravity starts at the icon
	 * centre.
	 */
	public LayoutModuleNode(
			ModuleGraphModel model,
			int nodeID,
			int parentID,
			Point boundsCenter,
			Point iconCenter,
			Rectangle bounds,
			Rectangle iconBounds
	) {

		super(
				nodeID,
				parentID,
				boundsCenter,
				iconCenter,
				bounds,
				iconBounds
		);

		this.model= model;
		this.childCount= model.getNodes().size();
		this.classProxy= model.getModel();
		this.centerOfGravity= iconCenter;

	}

	/**
	 * Sets the passed moduleIconBounds to the Node as iconBounds, adds the translation of iconBounds to bounds as x,y,
	 * but width and height are set absolutely, as it is relative for the icon, which does not change its size by moving.
	 * Also, the center and radius of the bounds have to be readjusted to the translation.
	 * @param moduleIconBounds
	 */
	public void setModuleBounds(Rectangle moduleIconBounds) {
		// Rectangle.getLocation returns a new Point, so reusing it below for the offset leaves
		// bounds untouched.
		Point boundsToIconTranslation = this.bounds.getLocation();
		
		// Offset of the icon inside the bounds, e.g. bounds at (10,20) and icon at (15,40) give
		// (5,20).
		boundsToIconTranslation.x = this.iconBounds.x - boundsToIconTranslation.x;
		boundsToIconTranslation.y= this.iconBounds.y - boundsToIconTranslation.y;


		this.iconBounds = moduleIconBounds;

		this.iconCenter.x = moduleIconBounds.x + (moduleIconBounds.width / 2);
		this.iconCenter.y = moduleIconBounds.y + (moduleIconBounds.height / 2);

		// Continuing that example, a new icon rectangle (100,100,40,30) puts the bounds at (95,80)
		// with width 40 and height 30 + 20 = 50.
		this.bounds.x= moduleIconBounds.x - boundsToIconTranslation.x;
		this.bounds.y= moduleIconBounds.y - boundsToIconTranslation.y;

		this.bounds.width= moduleIconBounds.width;
		this.bounds.height= moduleIconBounds.height + boundsToIconTranslation.y;

		boundsCenter.x = bounds.x + (bounds.width / 2);
		boundsCenter.y = bounds.y + (bounds.height / 2);


		// Both radii depend on the rectangles just changed, so they must be recomputed last.
		this.boundsRadius = getRadius(bounds);
		this.iconRadius   = getRadius(iconBounds);
	}

	public Point getCenterOfGravity() {
		return centerOfGravity;
	}

	public void setCenterOfGravity(Point centerOfGravity) {
		this.centerOfGravity = centerOfGravity;
	}

	protected int getLayoutStatus() {
		return layoutStatus;
	}

	protected int getLevelID() {
		return levelID;
	}

	protected void setLevelID(int currentLevel) {
		this.levelID=currentLevel;
	}

	protected String getGlobalID() {
		return globalID;
	}

	protected void setGlobalID(String globalID) {
		this.globalID=globalID;
	}

	/**
	 * Returns an Vector with the childIDs of this node
	 *
	 * @return a Vector with the childIDs
	 */
	public Vector getChildIDs() {

		return childrenIDs;
	}

	/**
	 * Adds a childID to the childIDs Vector
	 */
	public void addChildID(String childID) {
		// Created on first add; getChildIDs returns null until then.
		if (childrenIDs == null) {
			childrenIDs = new Vector();
		}
		childrenIDs.add(childID);
	}

	public void setStandardDeviation(double s) {
		this.standardDeviationFromTreshold = s;
	}

	public double getStandardDeviation() {
		return standardDeviationFromTreshold;
	}

	public void setTemperature(double t) {
		this.temperature = t;
	}

	public double getTemperature() {
		return temperature;
	}


	/**
	 * Sets the number of childNodes
	 *
	 * @param childCount the number of childNodes
	 */
	public void setChildCount(int childCount) {
		this.childCount= childCount;
	}

	/**
	 * Returns the number of childNodes
	 *
	 * @return the number of childNodes
	 */
	public int getChildCount() {

		return childCount;
	}


	/**
	 * Returns the number of details between leaf nodes and link nodes on the same level.
	 * In case of link nodes and parent node, see
	 *
	 * @see #setLinkCompoundCount setLinkCompoundCount
	 *
	 * @return the number details between leaf nodes and link nodes on the same level.
	 */
	public int getDetailCount() {

		return detailCount;
	}


	/**
	 * Sets the number of details between leaf nodes and link nodes on the same level.
	 * In case of link nodes and parent node, see
	 *
	 * @see #setLinkCompoundCount setLinkCompoundCount
	 *
	 * @param detailCount the number of details between leaf nodes and link nodes on the same level.
	 */
	public void setDetailCount(int detailCount) {
		this.detailCount= detailCount;
	}


	/**
	 * Returns the number of links between two compound nodes on one level.
	 *
	 * @return the number of links
	 */
	public int getLinkCompoundCount() {

		return linkCompoundCount;
	}


	/**
	 * Sets the number of links between two compound nodes on one level.
	 *
	 * @param linkCompoundCount the number of links
	 */
	public void setLinkCompoundCount(int linkCompoundCount) {

		this.linkCompoundCount= linkCompoundCount;
	}


	public ModuleConstructionArea getModuleConstructionArea() {

		return area;
	}

	public void setModuleConstructionArea(ModuleConstructionArea moduleConstructionArea) {

		this.area= moduleConstructionArea;
	}

	/**
	 * Returns the class proxy of the model.
	 *
	 * @return The ClassProxy of the model
	 */
	public ModuleClassProxy getModel() {

		return classProxy;
	}

	/**
	 * Saves the hash codes of the given node and of its first port, keyed by the node's id
	 */
	public void saveTerminalNodeID(Node rootNode) {

		if( terminalNodesHashMap== null) {

			terminalNodesHashMap= new HashMap<String, Integer>();
		}

		// Keyed by the node's id, so saving the same id again overwrites the earlier hashes.
		terminalNodesHashMap.put( rootNode.getId(), rootNode.hashCode());


		if(terminalPortsHashMap== null) {

			terminalPortsHashMap= new HashMap<String, Integer>();
		}
		// Requires the node to have at least one port.
		terminalPortsHashMap.put( rootNode.getId(), rootNode.getPort(0).hashCode());

	}


	public int getTerminalNodeID(String tempID){

		if( terminalNodesHashMap != null ) {

			// Once any terminal is saved, tempID must be a saved id; an unknown id unboxes null
			// and throws NullPointerException.
			return terminalNodesHashMap.get( tempID );

		} else {

			// Before any terminal is saved, every lookup returns 0.
			return 0;
		}
	}


	public int getTerminalPortID(String tempID){

		if( terminalPortsHashMap != null ) {

			return terminalPortsHashMap.get( tempID );

		} else {

			return 0;
		}
	}
}
