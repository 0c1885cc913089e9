package org.velnevio.dcts.promot.viznav.data;

import java.util.List;
import java.util.Map;

/**
 * Attributes of graph objects: a table of attribute name to (object id to value). Every
 * attribute name has one value type, given by getType. Getters return null for an id without a
 * value or for a value of another type.
 */
public interface GraphObjAttributes {

	public static final byte TYPE_UNDEFINED = 0;
	public static final byte TYPE_BOOLEAN = 1;
	public static final byte TYPE_FLOATING = 2;
	public static final byte TYPE_INTEGER = 3;
	public static final byte TYPE_STRING = 4;
	public static final byte TYPE_SIMPLE_LIST = -2;
	public static final byte TYPE_SIMPLE_MAP = -3;

	public byte getType(String attributeName);

	public String[] getAttributeNames();

	public Boolean getBooleanAttribute(String id, String attributeName);

	public Double getDoubleAttribute(String id, String attributeName);

	public Integer getIntegerAttribute(String id, String attributeName);

	public String getStringAttribute(String id, String attributeName);

	public List getListAttribute(String id, String attributeName);

	public Map getMapAttribute(String id, String attributeName);

	public void setAttribute(String id, String attributeName, Boolean value);

	public void setAttribute(String id, String attributeName, Integer value);

	public void setAttribute(String id, String attributeName, Double value);

	public void setAttribute(String id, String attributeName, String value);

	public void setListAttribute(String id, String attributeName, List value);

	public void setMapAttribute(String id, String attributeName, Map value);
}
