/*
 * Keeps one value table per attribute name plus a map from name to type code. set creates or
 * replaces a table and records its type in the same step. Every getter goes through get, which
 * checks the stored type before looking in the table.
 */
package org.velnevio.dcts.promot.viznav.data;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * In-memory attribute table. The type of an attribute is fixed by its first value; when a value
 * of another type is set later, the attribute takes the new type and its old values are dropped.
 */
public class GraphObjAttributesImpl implements GraphObjAttributes {

	/**
	 * Insertion ordered, so getAttributeNames lists attributes in the order they were first set;
	 * retyping an attribute keeps its position.
	 */
	private Map<String, Byte> types = new LinkedHashMap<String, Byte>();
	private Map<String, Map<String, Object>> values = new HashMap<String, Map<String, Object>>();

	public byte getType(String attributeName) {
		Byte type = types.get(attributeName);
		return type == null ? TYPE_UNDEFINED : type.byteValue();
	}

	public String[] getAttributeNames() {
		return types.keySet().toArray(new String[types.size()]);
	}

	private Object get(String id, String attributeName, byte type) {
		// An undefined attribute fails this check, so values.get is reached only when set has
		// already created the table.
		if (getType(attributeName) != type) {
			return null;
		}
		return values.get(attributeName).get(id);
	}

	private void set(String id, String attributeName, byte type, Object value) {
		Map<String, Object> table = values.get(attributeName);
		// Example: setting n1 size to Integer 3, then n2 size to Double 2.5 replaces the table, so
		// getIntegerAttribute and getDoubleAttribute for n1 both return null afterwards.
		if (table == null || getType(attributeName) != type) {
			table = new HashMap<String, Object>();
			values.put(attributeName, table);
			types.put(attributeName, type);
		}
		// A null value removes the id but still creates or retypes the attribute, so setting null
		// with another type clears all values.
		if (value == null) {
			table.remove(id);
		} else {
			table.put(id, value);
		}
	}

	public Boolean getBooleanAttribute(String id, String attributeName) {
		return (Boolean) get(id, attributeName, TYPE_BOOLEAN);
	}

	public Double getDoubleAttribute(String id, String attributeName) {
		return (Double) get(id, attributeName, TYPE_FLOATING);
	}

	public Integer getIntegerAttribute(String id, String attributeName) {
		return (Integer) get(id, attributeName, TYPE_INTEGER);
	}

	public String getStringAttribute(String id, String attributeName) {
		return (String) get(id, attributeName, TYPE_STRING);
	}

	public List getListAttribute(String id, String attributeName) {
		return (List) get(id, attributeName, TYPE_SIMPLE_LIST);
	}

	public Map getMapAttribute(String id, String attributeName) {
		return (Map) get(id, attributeName, TYPE_SIMPLE_MAP);
	}

	public void setAttribute(String id, String attributeName, Boolean value) {
		set(id, attributeName, TYPE_BOOLEAN, value);
	}

	public void setAttribute(String id, String attributeName, Integer value) {
		set(id, attributeName, TYPE_INTEGER, value);
	}

	public void setAttribute(String id, String attributeName, Double value) {
		set(id, attributeName, TYPE_FLOATING, value);
	}

	public void setAttribute(String id, String attributeName, String value) {
		set(id, attributeName, TYPE_STRING, value);
	}

	public void setListAttribute(String id, String attributeName, List value) {
		set(id, attributeName, TYPE_SIMPLE_LIST, value);
	}

	public void setMapAttribute(String id, String attributeName, Map value) {
		set(id, attributeName, TYPE_SIMPLE_MAP, value);
	}
}
