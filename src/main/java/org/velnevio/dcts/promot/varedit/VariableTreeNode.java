/*
 * Tree node that wraps one variableInfo record and exposes its fields as display strings for the
 * variable table. Each node keeps a second list of children in childrenArray alongside the
 * inherited children vector. The add overload updates both lists, while isLeaf and getChildren
 * read only childrenArray. Names come from the record's slotPath: getName gives its last element
 * and getFullName gives a dotted path starting with ROOT. Setters write straight into the wrapped
 * record, so anyone else holding that record sees the change.
 */
package org.velnevio.dcts.promot.varedit;

import CyneTor.slotPath;
import CyneTor.tSystemTheoretic;
import CyneTor.tVectorDirection;
import CyneTor.variableInfo;

import java.util.ArrayList;

import javax.swing.tree.DefaultMutableTreeNode;

public class VariableTreeNode
extends DefaultMutableTreeNode
{
	private static final long serialVersionUID = 2633099743809518525L;
	/**
	 * A fresh record for the constructors that take no variableInfo.
	 */
	private variableInfo nodeInfo = new variableInfo();
	private String name = "";
	private ArrayList<VariableTreeNode> childrenArray = new ArrayList<VariableTreeNode>();
    
    public VariableTreeNode()
    {
    	super(null);
    }
    
    public VariableTreeNode(String name)
    {
    	super(name);
    	this.name = name;
    }
    
    public VariableTreeNode(variableInfo userObject) 
    {
        super(userObject.name);
        nodeInfo = userObject;
        // The index equals elements.length, one past the end, which getPathElementAt clamps to the
        // last element; for elements ["a","b","c"] the node is named "c".
        name = getPathElementAt(userObject.name, userObject.name.elements.length);
    }

    public VariableTreeNode(variableInfo userObject, boolean allowsChildren) 
    {
        super(userObject.name, allowsChildren);
        nodeInfo = userObject;
        name = getPathElementAt(userObject.name, userObject.name.elements.length);
    }
    
	/**
	 * Only this overload records the child in childrenArray; children added through the inherited
	 * add(MutableTreeNode) or insert appear only in the inherited vector.
	 */
	public void add(VariableTreeNode newChild)
    {
    	super.add(newChild);
    	childrenArray.add(newChild);
    }
    
    /**
     * Searches the inherited children vector, which stays null until a first child is added; in
     * that case it returns -1.
     */
    public int indexOf(Object child)
    {
    	if (children == null)
    	{
    		return -1;
    	}
    	return children.indexOf(child);
    }
    
    
    @Override
    public String toString() 
    {
        // Nodes with a slotPath name show only their last element; the others show their stored
        // name.
        return nodeInfo.name instanceof slotPath ? getName(): getFullName();
    }
    
    protected Object[] getChildren() 
    {
    	return childrenArray.toArray();
    }
    
    protected ArrayList<VariableTreeNode> getChildrenArray() 
    {
    	return childrenArray;
    }

    public String getName() 
    {
    	return nodeInfo.name instanceof slotPath ? getPathElementAt(nodeInfo.name, nodeInfo.name.elements.length): name;
   	}
    
    public String getFullName() 
    {
    	return nodeInfo.name instanceof slotPath ? getPathElementTo(nodeInfo.name, nodeInfo.name.elements.length): name;
   	}
    
    /**
     * Clamps the index into 0..length-1 before reading, so any index that is too low or too high
     * returns the first or last element. The path needs at least one element.
     */
    public static String getPathElementAt(slotPath path, int index) 
    {
    	if (index < 0)
    	{
    		index = 0;
    	}
    	if (index >= path.elements.length)
    	{
    		index = path.elements.length - 1;
    	}
    	return path.elements[index];
   	}
    
    /**
     * Joins the first index elements behind a ROOT prefix. For ["a","b","c"], index 2 gives
     * "ROOT.a.b", index 0 or less gives "ROOT", and an index above the length is cut down to the
     * length.
     */
    public static String getPathElementTo(slotPath path, int index) 
    {
    	String result = "ROOT" + ".";
    	if (index <= 0)
    	{
    		return "ROOT";
    	}
    	if (index > path.elements.length)
    	{
    		index = path.elements.length;
    	}
    	for (int p=0; p<index; p++)
    	{
    		result += path.elements[p];
    		if (p < index - 1)
    		{
    			result += ".";
    		}
    	}
    	return result;
   	}
    
	public variableInfo getVariableInfo()
	{
		return nodeInfo;
	}
       
    public String getValue() 
    {
        return nodeInfo.value != null ? nodeInfo.value: "";
    }
    
    public void setValue(String value)
    {
    	nodeInfo.value = value;
    }
    
    public String getSystemTheoretic() 
    {
        // The instanceof test also handles null, so a missing enum yields an empty string.
        return nodeInfo.systemTheoretic instanceof tSystemTheoretic ? getSystemTheoreticName(nodeInfo.systemTheoretic): "";
    }
    
    /**
     * Maps each tSystemTheoretic constant to a label by comparing int values; an unmatched value
     * gives an empty string.
     */
    public String getSystemTheoreticName(tSystemTheoretic theoretic)
    {	
    	if (theoretic.value() == tSystemTheoretic._noST)
    	{
    		return "None";
    	}
    	if (theoretic.value() == tSystemTheoretic._state)
    	{
    		return "State";
    	}
    	if (theoretic.value() == tSystemTheoretic._input)
    	{
    		return "Input";
    	}
    	if (theoretic.value() == tSystemTheoretic._output)
    	{
    		return "Output";
    	}
    	if (theoretic.value() == tSystemTheoretic._help)
    	{
    		return "Help";
    	}
    	if (theoretic.value() == tSystemTheoretic._realParameter)
    	{
    		return "Real Parameter";
    	}
    	if (theoretic.value() == tSystemTheoretic._structureParameter)
    	{
    		return "Structure Parameter";
    	}
    	if (theoretic.value() == tSystemTheoretic._integerParameter)
    	{
    		return "Integer Parameter";
    	}
    	if (theoretic.value() == tSystemTheoretic._index)
    	{
    		return "Index";
    	}
    	return "";
    }
    
    public String getIsA() 
    {
        return nodeInfo.isA != null ? nodeInfo.isA: "";
    }
    
    public String getUnit() 
    {
        return nodeInfo.unit != null ? nodeInfo.unit: "";
    }
    
    public String getPositiveVectorDirection() 
    {
        return nodeInfo.positiveVectorDirection instanceof tVectorDirection ? getPositiveVectorDirectionName(nodeInfo.positiveVectorDirection): "";
    }
    
    /**
     * Maps the three tVectorDirection constants to labels; any other value gives an empty string.
     */
    public String getPositiveVectorDirectionName(tVectorDirection direction)
    {
    	if (direction.value() == tVectorDirection._noVD)
    	{
    		return "None";
    	}
    	if (direction.value() == tVectorDirection._inVD)
    	{
    		return "In";
    	}
    	if (direction.value() == tVectorDirection._outVD)
    	{
    		return "Out";
    	}
    	return "";
    }
    
    public boolean getDontOptimize() 
    {
    	return nodeInfo.dontOptimize; 
    }
    
    public void setDontOptimize(boolean value)
    {
    	nodeInfo.dontOptimize = value;
    }
    
    public String getDocumentation() 
    {
        return nodeInfo.documentation != null ? nodeInfo.documentation: "";
    }
    
    public void setDocumentation(String value)
    {
    	nodeInfo.documentation = value;
    }
    
    @Override
    public boolean isLeaf()
    {
    	// Leaf status depends only on childrenArray, so an inner path node with no children added
    	// through the typed add counts as a leaf.
    	return childrenArray.size() == 0 ? true: false; 
    }
}
