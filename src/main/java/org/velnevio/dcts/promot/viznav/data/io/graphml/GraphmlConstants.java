/*
 * String constants for the element names, attribute names and data keys of the layout file;
 * GraphmlReader implements this interface to use them unqualified.
 */
package org.velnevio.dcts.promot.viznav.data.io.graphml;

/**
 * Tag and key names of the explorer GraphML dialect that GraphmlWriter writes and GraphmlReader reads.
 */
public interface GraphmlConstants {

	public static final String NODE = "node";
	public static final String EDGE = "edge";
	/**
	 * Data children carry their key in the key attribute and their value as text.
	 */
	public static final String NODE_DATA = "node.data";
	public static final String EDGE_DATA = "edge.data";
	public static final String POINT = "Point";
	public static final String ATTR_KEY = "key";
	/**
	 * Edges name their end nodes by hierarchical name in these attributes rather than by id.
	 */
	public static final String ATTR_SOURCE_HNAME = "sourceHname";
	public static final String ATTR_TARGET_HNAME = "targetHname";
	public static final String KEY_HNAME = "hname";
	public static final String KEY_X = "x";
	public static final String KEY_Y = "y";
	public static final String KEY_WIDTH = "width";
	public static final String KEY_HEIGHT = "height";
	public static final String KEY_SCALE = "scale";
}
