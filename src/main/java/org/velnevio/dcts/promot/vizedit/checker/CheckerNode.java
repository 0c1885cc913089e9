package org.velnevio.dcts.promot.vizedit.checker;

import CyneTor.ExLisp;
import CyneTor.PromotClassProxy;
import CyneTor.variableInfo;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.semantics.StructLibrary;
import org.velnevio.dcts.promot.vizedit.Editor;
import org.velnevio.dcts.promot.vizedit.graph.LinkNode;
import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;
import org.velnevio.dcts.promot.vizedit.graph.ModuleNode;
import org.velnevio.dcts.promot.vizedit.graph.SlotNode;
import org.velnevio.dcts.promot.vizedit.graph.TerminalEdge;
import org.velnevio.dcts.promot.vizedit.graph.TerminalPort;
import org.tigris.gef.base.Globals;
import org.tigris.gef.graph.presentation.NetEdge;
import org.tigris.gef.graph.presentation.NetNode;
import org.tigris.gef.graph.presentation.NetPort;

/**
 * Checker for a single node, calling its checker methods.
 * If the user creates a user defined checker method, it is necessary to add this in the if-clause, to call the check method.
 */
public class CheckerNode implements Checker{
	/**
	 * The library is read from Promot.structLib when the object is created.
	 */
	protected StructLibrary structLib = Promot.structLib;
	
	private NetNode node;
	
	public CheckerNode(NetNode node){
		this.node = node;
	}
	
	/**
	 * Call the checker methods for nodes of specific types. If no error was found
	 * an empty set is returned. If one or more errors were found, these are added
	 * to the result set.
	 */
	@Override
	public Set<CheckResult> check() {
		Set<CheckResult> resultSet = new HashSet<CheckResult>();
		
		// Only ModuleNode instances are checked; any other node gets an empty set. Each check
		// returns null when it finds nothing, so at most five results are possible.
		if(ModuleNode.class.isInstance(node)){
            CheckResult resPorts = checkNodeforOpenPorts();
            if(resPorts != null)
                resultSet.add(resPorts);
            
            CheckResult resAdapts = checkStructAdapters();
            if(resAdapts != null)
                resultSet.add(resAdapts);
            
            CheckResult resGates = checkGatesAndNots();
            if(resGates != null)
            	resultSet.add(resGates);
            
            CheckResult resInputOutput = checkOutdatedClasses();
            if(resInputOutput != null)
            	resultSet.add(resInputOutput);
            
            CheckResult resDefaultValueDynamic = checkDefaultValuesDynamic();
            if(resDefaultValueDynamic != null)
            	resultSet.add(resDefaultValueDynamic);
		}
		return resultSet;
	}

	/**
	 * Returns the cause of the checker to identify the checker itself, after the check.
	 */
	@Override
	public Object getCause() {
		return node;
	}
	
	/**
	 * Checker method, to check if all ports of a node are connected.
	 * If not connected --> return a checkresult with the node itself as cause and an error message saying,
	 * that not all ports are connected + color for error 1.
	 */
	private CheckResult checkNodeforOpenPorts(){
		CheckResult res = new CheckResult();
		
		Vector<NetPort> ports = node.getPorts();
		Enumeration<NetPort> pe = ports.elements();
		boolean portsConnected = true;
		NetEdge curEdge = null;
		
		// The loop stops at the first open port, ignored slot or link port that finds no partner.
		while(pe.hasMoreElements()){
			NetPort cur = pe.nextElement();
			
			if(cur.getEdges().isEmpty()){ // If one port has no connection, --> error
				portsConnected = false;
				break;
			}
			// Only the first edge of each port is inspected.
			curEdge = cur.getEdges().firstElement();
			NetNode oppNode = curEdge.otherEnd(cur).getParentNode();
			
			if(SlotNode.class.isInstance(oppNode) && ((SlotNode) oppNode).getIsIgnoredInExport()){
				portsConnected = false;
				break;
			}
			// A port wired to a LinkNode counts as connected only if the link's model holds
			// another module that is neither this node nor the link itself and is not ignored in
			// export. Every module there is cast to SlotNode.
			if(LinkNode.class.isInstance(oppNode)){
				portsConnected = false;
				Enumeration<NetNode> nodes = ((LinkNode) oppNode).getModel().getModules();
				while(nodes.hasMoreElements()){
					NetNode curNode = nodes.nextElement();
					if(curNode != node // Don't check the same node (not the node itself or on which the edge was drawn to)
							&& curNode != oppNode
							&& !((SlotNode) curNode).getIsIgnoredInExport()){ //could be that the connected edge has no "good" node
						portsConnected = true;
						break;
					}
				}
				if(!portsConnected)
					break;
			}
		}
		if (portsConnected == false){
				res.setCheckResult(node, node, "Not all ports have a connection", CheckResult.COLOR_ERROR_1);
				return res;
		}
		else
			return null;
	}
	
	/**
	 * Checker method, to check if the @struct-adapter has an complete connection (to 1 of it's ports)
	 */
	private CheckResult checkStructAdapters(){
		
		// The cast to SlotNode relies on check() calling this only for ModuleNode instances. The
		// same holds for the other checks.
		if(!structLib.isStructAdapter(((SlotNode)node).getModelClass()))
			return null;
		
		CheckResult res = new CheckResult();
		
		Enumeration<NetPort> AdapterPorts = node.getPorts().elements();
		int count = 0;
		
        while(AdapterPorts.hasMoreElements()){
        	NetPort curPort = AdapterPorts.nextElement();
        	Enumeration<NetEdge> edges = curPort.getEdges().elements();
        	
        	while(edges.hasMoreElements())
        		if(TerminalEdge.class.isInstance(edges.nextElement()))
        			count++;
        }
        // Both zero and two or more terminal edges are reported, counted across all ports
        // together.
        if ( count != 1 ){
    		res.setCheckResult(node, node, "Exactly one of the ports of the StructAdapter should be connected to a Terminal", CheckResult.COLOR_ERROR_4);
    		return res;
        }
        else
        	return null;
	}
	
	/**
	 * Checker method, to check if the @gate has no connection with a terminal.
	 */
	private CheckResult checkGatesAndNots(){
		
		if(!structLib.isGate(((SlotNode)node).getModelClass()) && !structLib.isNot(((SlotNode)node).getModelClass()))
			return null;
		
		CheckResult res = new CheckResult();
		
		Enumeration<NetPort> GatePorts = node.getPorts().elements();
		int inputCount = 0;
		int outputCount = 0;
		
        while(GatePorts.hasMoreElements()){
        	NetPort curPort = GatePorts.nextElement();
        	Enumeration<NetEdge> edges = curPort.getEdges().elements();
        	
        	while(edges.hasMoreElements()){
        		Object curEdge = edges.nextElement();
        		// The cast to TerminalPort is reached only when the edge is a TerminalEdge,
        		// because of short-circuit evaluation.
        		if(( TerminalEdge.class.isInstance(curEdge)) 
        				&& (structLib.isTerminalInput(((TerminalPort)curPort).getModelClass())))
        			inputCount++;
        		else if((TerminalEdge.class.isInstance(curEdge)) 
        				&& (structLib.isTerminalOutput(((TerminalPort)curPort).getModelClass())))
        			outputCount++; 
        	}
        }
        // Terminals on only the input side, or only the output side, are allowed. Only the two
        // sides together are reported.
        if(inputCount > 0 && outputCount > 0){
        	res.setCheckResult(node, node, "Don't connect the gate/not inputs and outputs with terminals", CheckResult.COLOR_ERROR_4);
        	return res;
        }
        else
        	return null;
	}
	
	/**
	 * Check for outdated classes.
	 */
	private CheckResult checkOutdatedClasses(){
		
		CheckResult res = new CheckResult();
		
		// The checks run in order and the first match returns, so a node gets at most one
		// outdated-class warning.
		PromotClassProxy curNode = ((SlotNode)node).getModelClass();
		
		// struct-adapter ....
		if(structLib.isStructAdapter(curNode))
			if(!structLib.isStructAdapterCompound(curNode) 
				&& !structLib.isStructAdapterGate(curNode)){
				res.setCheckResult(node, node, "Use struct-adapter-compound or struct-adapter-gate instead", CheckResult.COLOR_WARNING_2);
				return res;
			}
		// compound ...
		if(structLib.isCompound(curNode)){
			if(!structLib.isAdapter(curNode) 
					&& !structLib.isDummy(curNode)
					&& !structLib.isDrug(curNode) 
					&& !structLib.isUbiquitinLigase(curNode) 
					&& !structLib.isExternalStimulus(curNode) 
					&& !structLib.isPhenotype(curNode)
					&& !structLib.isGap(curNode) 
					&& !structLib.isGef(curNode) 
					&& !structLib.isGTPase(curNode)
					&& !structLib.isGProtein(curNode)
					&& !structLib.isLigand(curNode) 
					&& !structLib.isKinase(curNode) 
					&& !structLib.isPhosphatase(curNode)
					&& !structLib.isOther(curNode)
					&& !structLib.isReceptor(curNode)
					&& !structLib.isReservoir(curNode) 
					&& !structLib.isTransfactor(curNode))
				{
				res.setCheckResult(node, node, "Use a derived class of compound instead", CheckResult.COLOR_WARNING_2);
				return res;
			}
		}
		// GTPase is exempt from the compound rule above, so a GTPase compound reaches this warning
		// instead.
		if(structLib.isGTPase(curNode)){
				res.setCheckResult(node, node, "Use class gprotein instead", CheckResult.COLOR_WARNING_2);
				return res;
		}
		
		// getIsAName may throw ExLisp. The trace is printed and no result is reported.
		try {
			if(curNode.getIsAName().equals("storage-source")){
				res.setCheckResult(node, node, "Use storage-intra-const_c with an adapter instead.", CheckResult.COLOR_WARNING_2);
				return res;
			} else if(curNode.getIsAName().equals("trans2a-1o_r")) {
				res.setCheckResult(node, node, "Use trans2a-en1_r instead.", CheckResult.COLOR_WARNING_2);
				return res;
			} else if(curNode.getIsAName().equals("constant-rate-conc")){
				res.setCheckResult(node, node, "Class will be removed from standard library in next version.", CheckResult.COLOR_WARNING_2);
				return res;
			} else if(curNode.getIsAName().equals("constant-rate-flux")){
				res.setCheckResult(node, node, "Class will be removed from standard library in next version.", CheckResult.COLOR_WARNING_2);
				return res;
			} else if(curNode.getIsAName().equals("trans2x-fr1-x_l")){
				res.setCheckResult(node, node, "Use trans2b-fr1_l instead.", CheckResult.COLOR_WARNING_2);
				return res;
			} else if(curNode.getIsAName().equals("trans2x-fr1-x_r")){
				res.setCheckResult(node, node, "Use subclass of fr1b instead.", CheckResult.COLOR_WARNING_2);
				return res;
			} else
				return null;
		} catch (ExLisp e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Checks if a Node has "dynamic" default values for the variables.
	 */
	private CheckResult checkDefaultValuesDynamic(){
		// Struct models and classes of the struct library are never checked for missing values.
		if (structLib.isStructModel(((SlotNode) node).getModelClass()))
			return null;
		if (structLib.isPartOfStructLibrary(((SlotNode) node).getModelClass()))
			return null;
		
		String undefinedVariables = "";
		if (node instanceof ModuleNode)
		{
			// get VariableInfo
			Editor ce = (Editor) Globals.curEditor();
			ModuleGraphModel mgm = null;
			// With no current editor or no graph model, nothing is reported.
			if (ce != null)
			{
				mgm = (ModuleGraphModel) ce.getGraphModel();
			}
			if (mgm != null)
			{
				variableInfo[] vis = mgm.getVariableInfo().getVariableInfo(((SlotNode) node).getName());
				if (vis == null) return null;
				for (variableInfo vi : vis) // for each variable
				{
					// An empty value string marks a variable as having no value.
					if( vi.value.equals("") )
					{
						// The name parts are joined with dots, e.g. {"k","v"} gives "k.v". At
						// least one element is assumed.
						String name = vi.name.elements[0];
						int length = vi.name.elements.length;
						for (int n = 1; n < length; n++)
						{
							String part = vi.name.elements[n];
							name = name.concat(".");
							name = name.concat(part);
						}
						// Several names are joined with " and ", e.g. "a and k.v has no value
						// defined."
						if (!undefinedVariables.equals(""))
						{
							undefinedVariables = undefinedVariables.concat(" and ");
						}
						undefinedVariables = undefinedVariables.concat(name);
					}
				}
			}
		}
		if (!undefinedVariables.equals(""))
		{
            CheckResult res = new CheckResult();
            res.setCheckResult(node, node, undefinedVariables+" has no value defined. (Access possible by Edit Details in context menu)" , CheckResult.COLOR_ERROR_2);

            return res;
		}
		return null;
	}

}
