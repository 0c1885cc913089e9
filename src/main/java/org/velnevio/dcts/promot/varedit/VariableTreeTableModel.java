/*
 * Builds a tree of VariableTreeNode objects from the variable infos of one slot node and serves
 * them as rows of an eight-column table. The constructor reads the variables from the graph model
 * of the last active palette window and keeps a copy as the initial state. It then creates an
 * inner node for each path prefix and a node holding each record. Edits pass through setValueAt
 * into the wrapped records and fire a nodes-changed event. saveVariables collects the leaf
 * records, sends them to the class proxy and makes them the new initial state, while
 * getVarInfoDelta lists which entries differ between two record arrays.
 */
package org.velnevio.dcts.promot.varedit;

import CyneTor.ExBadArg;
import CyneTor.ExInvalidArg;
import CyneTor.ExLisp;
import CyneTor.ExMissingArg;
import CyneTor.ExSyntax;
import CyneTor.PromotClassProxy;
import CyneTor.PromotClassProxyHelper;
import CyneTor.slotPath;
import CyneTor.variableInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.vizedit.PaletteWindow;
import org.velnevio.dcts.promot.vizedit.graph.InfoVariables;
import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;
import org.velnevio.dcts.promot.vizedit.graph.SlotNode;

/**
 * A table model that uses model elements (variables) as data.
 */
public class VariableTreeTableModel
    extends AbstractTreeTableModel
{
    private static final long serialVersionUID = 6591880000314563811L;
    /**
     * Maps full dotted names such as ROOT.a.b to nodes, so that building can find existing
     * parents. The map is static, so all instances share it, and each constructor replaces it.
     */
    protected static HashMap<String, VariableTreeNode> nameToTreeNode;
	// Names of the columns.
    protected static String[] cNames = {"Variable", "Value", "isA", "SystemTheoretic", "Unit", "PositiveVectorDirection", "DontOptimize", "Documentation"};
    
    // Types of the columns.
    protected static Class[] cTypes = {TreeTableModel.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class};
    
    /**
     * The class proxy that saveVariables writes to; it stays null when narrowing fails, and
     * saveVariables then does nothing.
     */
    protected PromotClassProxy promotClassProxyRoot = null;

    protected variableInfo[] varInfoInitial = null;
    
    /**
     * Level count taken from the model class; within this class it is only returned by getLevels.
     */
    protected int levels;

 
    /**
     * Constructor. Builds the variable tree below the given root
     * from the variable infos of the given slot node.
     * @param root root node of the tree
     * @param node slot node whose variables are shown
     */
    public VariableTreeTableModel(VariableTreeNode root, SlotNode node)
    {
        super(root, cNames, cTypes);
        variableInfo[] varInfo = null;
        varInfoInitial = null;
        nameToTreeNode = new HashMap<String, VariableTreeNode>();
		// Only a PromotClassProxy model class supplies a level count; any other falls back to 0.
		if (node.getModelClass() instanceof PromotClassProxy)
		{
			levels = node.getModelClass().getVariableLevels();
		}
		else
		{
			levels = 0;
			System.out.println("Wrong ModelClass! Can not be used in the variable editor!");
		}
		
		try {
			// An ExLisp failure is shown in an error box and leaves promotClassProxyRoot null.
			promotClassProxyRoot = PromotClassProxyHelper.narrow(node.getModel().getParentClass());
		} catch (ExLisp e) {
			PromotUI.openErrorBox(e);
		}	
		
        // The variables are looked up by the slot node's name in the graph model of the last
        // active palette window, not read from the proxy.
        varInfo = ((ModuleGraphModel) PaletteWindow.lastActiveInstance().
				getConstructionArea().getGraphModel()).
					getVariableInfo().getVariableInfo(node.getName());
        // Kept as the baseline that later edits can be compared against.
        varInfoInitial = InfoVariables.copyVariableInfo(varInfo);
        // A null root or a null variable array leaves the tree without children.
        if (root != null && varInfo != null)
        {
        	recursiveBuildNodes(root, varInfo);
        }
    }

    /**
     * Any object that is not a VariableTreeNode is treated as having no children and gets an empty
     * array.
     */
    protected Object[]  getChildren(Object node)
    {
    	return node instanceof VariableTreeNode ? ((VariableTreeNode)node).getChildren(): new Object[0];
    }
    
    protected ArrayList<?>  getChildrenArray(Object node)
    {
    	return node instanceof VariableTreeNode ? ((VariableTreeNode)node).getChildrenArray(): new ArrayList<Object>();
    }
    
    protected int getLevels()
    {
    	return levels;
    }
    
    /**
     * Returns a list containing the names of all variables with changed variable info.
     * @param varInfo1
     * @param varInfo2
     * @return full names of the changed variables
     */
    public Vector<String> getVarInfoDelta(variableInfo[] varInfo1, variableInfo[] varInfo2)
    {
    	Vector<String> delta = new Vector<String>();
    	String hName = "";
    	// Only when the arrays differ as a whole are the entries compared pairwise by index, so
    	// both arrays must list the same variables in the same order. Each differing entry is
    	// reported by its name in varInfo1; for elements [a,b] that is ROOT.a.b.
    	if (!InfoVariables.compareVariableInfos(varInfo1, varInfo2))
    	{
    		for (int i=0; i<varInfo1.length; i++)
    		{
    			if (!InfoVariables.compareVariableInfos(varInfo1[i], varInfo2[i]))
    			{
    				hName = "";
    				String[] array = varInfo1[i].name.elements;
    				for (int j=0; j<array.length; j++)
    				{
    					hName += "." + array[j];
    				}
        			hName = "ROOT".concat(hName);
    				delta.add(hName);
    			}
    		}
    	}
    	return delta;
    }
    
    public variableInfo[] getVarInfoInitial()
    {
    	return varInfoInitial;
    }
    
    public void setVarInfoInitial(variableInfo[] varInfo)
    {
		varInfoInitial = InfoVariables.copyVariableInfo(varInfo);
    }
    
    public variableInfo[] getVarInfoCurrent()
    {
    	// The walk visits each child list from last to first, and reversing restores insertion
    	// order. For root children [A,B], where A holds leaves [a1,a2], the walk yields [B,a2,a1]
    	// and the result is [a1,a2,B].
    	ArrayList<variableInfo> childrenToSave = recursiveReadNodesInfo(getRoot());
		Collections.reverse(childrenToSave);
		return childrenToSave.toArray(new variableInfo[childrenToSave.size()]);
    }
    
    public void saveVariables()
    {
		// Without a proxy, nothing is sent and the baseline is kept.
		if (promotClassProxyRoot == null)
		{
			return;
		}
		variableInfo[] varInfo = getVarInfoCurrent();
		try {
			promotClassProxyRoot.setVariables(varInfo);
			// The baseline moves only after setVariables succeeds; after any caught exception it
			// keeps the old state, so unsaved changes still differ from it.
			setVarInfoInitial(varInfo);
		} catch (ExLisp e) {
			PromotUI.openErrorBox(e);
		} catch (ExBadArg e) {
			PromotUI.openErrorBox(e);
		} catch (ExInvalidArg e) {
			PromotUI.openErrorBox(e);
		} catch (ExSyntax e) {
			PromotUI.openErrorBox(e);
		} catch (ExMissingArg e) {
			PromotUI.openErrorBox(e);
		}
    }

    /**
     * Collects the records of leaf descendants only; inner nodes pass on their children's records
     * but never add their own placeholder record.
     */
    protected ArrayList<variableInfo> recursiveReadNodesInfo(Object node)
    {
    	ArrayList<variableInfo> childrenToSave = new ArrayList<variableInfo>();
    	
    	if (node instanceof VariableTreeNode)
    	{
    		ArrayList<?> childrenArray = getChildrenArray(node);

    		if (childrenArray.size() != 0)
    		{
    			for (int i=childrenArray.size()-1; i>=0; i--) // Reverse because of insertion!!!
    			{
    				Object vNode = childrenArray.get(i);
    				if (!((VariableTreeNode)vNode).isLeaf())
    				{
    					childrenToSave.addAll(recursiveReadNodesInfo(vNode));
    				}
    				else
    				{
    	    			childrenToSave.add(((VariableTreeNode)vNode).getVariableInfo());
    				}
    			}
    		}
    	}
    	return childrenToSave;
    }
    
    /**
     * Lists the node itself followed by every descendant, with children visited from last to
     * first. Unlike getVarInfoCurrent, the order is not reversed afterwards.
     */
    protected ArrayList<Object> recursiveReadNodes(Object node)
    {
    	ArrayList<Object> nodes = new ArrayList<Object>();
    	nodes.add(node);
    	if (node instanceof VariableTreeNode)
    	{
    		ArrayList<?> childrenArray = getChildrenArray(node);
    		if (childrenArray.size() != 0)
    		{
    			for (int i=childrenArray.size()-1; i>=0; i--) // reverse because of insertion!!!
    			{
    				Object vNode = childrenArray.get(i);
    				if (!((VariableTreeNode)vNode).isLeaf())
    				{
    					nodes.addAll(recursiveReadNodes(vNode));
    				}
    				else
    				{
    					nodes.add(vNode);
    				}
    			}
    		}
    	}
    	return nodes;
    }
    
    /**
     * Same walk, limited to level steps down: level 0 returns just the node, and level 1 returns
     * the node plus its direct children without grandchildren.
     */
    protected ArrayList<Object> recursiveReadNodes(Object node, int level)
    {
    	ArrayList<Object> nodes = new ArrayList<Object>();
    	nodes.add(node);
    	if (level > 0)
    	{
        	if (node instanceof VariableTreeNode)
        	{
        		ArrayList<?> childrenArray = getChildrenArray(node);
        		
        		if (childrenArray.size() != 0)
        		{
        			for (int i=childrenArray.size()-1; i>=0; i--) // reverse because of insertion!!!
        			{
        				Object vNode = childrenArray.get(i);
        				if (!((VariableTreeNode)vNode).isLeaf())
        				{
        					nodes.addAll(recursiveReadNodes(vNode, level - 1));
        				}
        				else
        				{
        					nodes.add(vNode);
        				}
        			}
        		}
        	}
    	}
    	return nodes;
    }

    // Implementing the TreeTableModel interface. 

	@Override
	public int getColumnCount()
	{
		return cNames.length;
	}
	
	@Override
	public String getColumnName(int column)
	{
		// Bounds are checked against cTypes, which has the same length as cNames.
		if ((cTypes == null) || (column < 0) || (column >= cTypes.length))
		{
			return null;
		}
		return cNames[column];
	}
	
	@Override
	public Class<?> getColumnClass(int column)
	{
		if ((cTypes == null) || (column < 0) || (column >= cTypes.length))
		{
			return null;
		}
		return cTypes[column];
	}
	
    @Override
    public Object getValueAt(Object node, int column)
    {
    	if (node == null)
    	{
    		return null;
    	}
    	VariableTreeNode tn = (VariableTreeNode) node;
        
    	// only leaf nodes show values
    	if (tn.getChildCount() != 0)
    	{
    		return null;
    	}
    	
        switch(column) 
        {
            case 0: // Variable
                return tn;
            case 1: // Value
                return tn.getValue();            
            case 2: // isA
                return tn.getIsA();             
            case 3: // SystemTheoretic
                return tn.getSystemTheoretic();             
            case 4: // Unit
                return tn.getUnit();             
            case 5: // PositiveVectorDirection
                return tn.getPositiveVectorDirection();             
            case 6: // DontOptimize
                return tn.getDontOptimize();             
            case 7: // Documentation
                return tn.getDocumentation();             
        }
        return null;  
    }
	
	@Override
	public void setValueAt(Object aValue, Object node, int column)
	{
        // Only String values are stored; in column 1 a literal # or NaN is saved as an empty
        // value.
        if (column == 1 && aValue instanceof String)
        {
        	String temp = aValue.toString();
        	if (temp.compareTo("#") == 0 || temp.compareTo("NaN") == 0)
        	{
        		temp = "";
        	}
            ((VariableTreeNode)node).setValue(temp); 
        }
        else if (column == 6 && aValue instanceof String)
        {
        	// parseBoolean accepts true in any case; any text other than true or false, ignoring
        	// case, leaves the flag unchanged.
        	if (Boolean.parseBoolean(aValue.toString()) == true)
        	{
        		((VariableTreeNode)node).setDontOptimize(true); 
        	}  
        	else if (aValue.toString().compareToIgnoreCase("false") == 0)
        	{
        		((VariableTreeNode)node).setDontOptimize(false); 
        	}
        }
        else if (column == 7 && aValue instanceof String)
        {
        	((VariableTreeNode)node).setDocumentation(aValue.toString()); 
        }
		// The change event is fired for every call, even when nothing was stored, using the
		// parent's path and the node's index within the parent.
		VariableTreeNode parent = (VariableTreeNode)((VariableTreeNode) node).getParent();
		fireTreeNodesChanged(this, getPathToRoot(parent), new int[] { getIndexOfChild(parent, node) }, new Object[]{ node});
	}
	
	@Override
	public VariableTreeNode[] getPathToRoot(VariableTreeNode node) 
	{
		return getPathToRoot(node, 0);
	}
	
	@Override
	public VariableTreeNode[] getPathToRoot(VariableTreeNode node, int depth)
	{  
		VariableTreeNode[] retNodes; 
		// This method recurses, traversing towards the root in order 
		// size the array. On the way back, it fills in the nodes,  
		// starting from the root and working back to the original node. 
    
		// Check for null, in case someone passed in a null node, or 
		// they passed in an element that isn't rooted at root. 
		if(node == null) 
		{
			if(depth == 0) 
			{
				return null; 
			}
			else 
			{
				retNodes = new VariableTreeNode[depth]; 
			} 
		}
		else 
		{
			// depth counts the nodes from the original node up to this one, so at the root it
			// equals the full path length.
			depth++; 
			if(node == root)
			{
				retNodes = new VariableTreeNode[depth]; 
			}
			else 
			{
				retNodes = getPathToRoot((VariableTreeNode)node.getParent(), depth); 
			}
			// For root R, child A and leaf L, a call with L reaches R at depth 3; R is placed at
			// index 0, A at 1 and L at 2 as the calls return.
			retNodes[retNodes.length - depth] = node; 
		} 
		return retNodes; 
	}

	@Override
	public boolean isCellEditable(int row, int column)
	{
		// The row-and-column form refuses every cell.
		return false;
	}
	
    @Override
    public boolean isCellEditable(Object node, int column) 
    {
    	// Columns other than 0 are locked on nodes that have children. Column 0 is editable for
    	// any node except the root, columns 1 and 6 only for VariableTreeNode instances, and every
    	// other column never.
    	if (node instanceof VariableTreeNode)
    	{
    		// Is it a Node or a leaf?
        	if (column != 0)
        	{
        		if (((VariableTreeNode)node).getChildCount() != 0)
        		{
        			return false;
        		}
        	}
    	}
        	
        switch(column) 
        {
            case 0: // Variable
                return node != getRoot();
            case 1: // Value
                return node instanceof VariableTreeNode;
            case 6: // DontOptimize
                return node instanceof VariableTreeNode;
            default:
            	return false;
        }
    }
    
	/**
	 * Inserts vars[0] by walking its path from the first element. Each missing prefix gets an
	 * inner node with a placeholder record, and the full path gets a node holding vars[0] itself;
	 * then the method recurses on the rest of the array. Names already in nameToTreeNode are
	 * skipped, so a repeated path keeps its first node. Example: a.b then a.c creates ROOT.a and
	 * ROOT.a.b, then only ROOT.a.c.
	 */
	public VariableTreeNode recursiveBuildNodes(VariableTreeNode root, variableInfo[] vars)
	{
		if (vars.length != 0)
		{
			int nmbElements = vars[0].name.elements.length;
			for (int p=1; p<=nmbElements; p++)
			{
				VariableTreeNode parentNode = null;
				VariableTreeNode node = null;
				String parentName = VariableTreeNode.getPathElementTo(vars[0].name, p-1);
				String nodeName = VariableTreeNode.getPathElementTo(vars[0].name, p);
				if (isLastElement(vars[0].name, p)) // also illegal childrens are allowed
				{
					if (!nameToTreeNode.containsKey(nodeName))
					{
						// For a one-element path the parent name is ROOT, which is never put in
						// the map, so the node goes directly under root.
						parentNode = nameToTreeNode.get(parentName);
						node = new VariableTreeNode(vars[0]);
						if (parentNode != null)
						{
							parentNode.add(node);
						}
						else
						{
							root.add(node);	
						}
						nameToTreeNode.put(nodeName, node);
					}
				}
				else
				{
					if (!nameToTreeNode.containsKey(nodeName))
					{
						if (p == 1)
						{
							parentNode = root;
						}
						else
						{
							// The prefix one element shorter was added or found in the previous
							// pass of this loop, so the lookup finds it.
							parentNode = nameToTreeNode.get(parentName);
						}
						node = new VariableTreeNode(createVarInfoForNode(vars[0].name, p));
						parentNode.add(node);
						nameToTreeNode.put(nodeName, node);
					}
				}
			}
			// Drops the first entry and recurses; the array shrinks by one with each call and the
			// recursion ends at length 0.
			variableInfo[] newvars = new variableInfo[vars.length - 1];
			System.arraycopy(vars, 1, newvars, 0, newvars.length);
			recursiveBuildNodes(root, newvars);
		}
		return root;
	}
	
	private static boolean isLastElement(slotPath hierarchicalName, int index)
	{
		return (hierarchicalName.elements.length == index) ? true:false; 
	}
	
	/**
	 * Placeholder record for an inner path prefix, named by the first index elements. Value, isA
	 * and documentation are empty, the enum fields are null, and DontOptimize is true.
	 */
	private static variableInfo createVarInfoForNode(slotPath hierarchicalName, int index)
	{
		return new variableInfo(slotPathCopy(hierarchicalName, 0, index), "" /*value*/, "" /*isA*/, null /*Enum SystemTheoretic*/,
				null, null /*Enum PositiveVectorDirection*/, null , "" /*Documentation*/, true /*DontOptimize*/, ""/*OpaqueData*/,null /*range*/, false /*isHiddenTemplateParameter*/);
	}
	
	/**
	 * Copies srclength elements starting at srcPos, so ["a","b","c"] with 0 and 2 gives ["a","b"].
	 * A range that runs past the end gives a slotPath from the no-argument constructor instead.
	 */
	private static slotPath slotPathCopy(slotPath src, int srcPos, int srclength)
	{
		int i=0;
		String[] slotElements = new String[srclength];
		if (srcPos + srclength <= src.elements.length)
		{
			for (int s=srcPos; s<srcPos+srclength; s++)
			{
				slotElements[i++] = src.elements[s];
			}
			return new slotPath(slotElements);
		}
		else
		{
			return new slotPath();
		}
	}
}
