/*
 * Builds a nesting tree of a module and its submodules, then lays each one out with the compound
 * test layout, deepest level first. The constructor walks the graph model of the given area.
 * findSubModules recurses through module nodes, recording each qualifying submodule with its depth
 * in two parallel vectors. bubbleSortModuleList orders them by depth and files them into the
 * LayoutNestingTree, which doLayout then reads level by level.
 */
package org.velnevio.dcts.promot.vizedit.layout;

import CyneTor.ModuleClassProxy;
import CyneTor.PromotClassProxy;

import java.util.Iterator;
import java.util.Vector;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.browser.PromotTreeNode;
import org.velnevio.dcts.promot.semantics.DynamicLibrary;
import org.velnevio.dcts.promot.semantics.StructLibrary;
import org.velnevio.dcts.promot.util.LockerThread;
import org.velnevio.dcts.promot.vizedit.ModuleConstructionArea;
import org.velnevio.dcts.promot.vizedit.PaletteWindow;
import org.velnevio.dcts.promot.vizedit.cmds.CmdLayout;
import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;
import org.velnevio.dcts.promot.vizedit.graph.ModuleNode;
import org.velnevio.dcts.promot.vizedit.graph.Node;
import org.velnevio.dcts.promot.vizedit.graph.TerminalNode;
import org.velnevio.dcts.promot.vizedit.layout.data.LayoutNestingTree;

public class CompoundTestLayoutManager {
	
	   protected ModuleGraphModel mgm;
	   protected DynamicLibrary dynamicLibrary;
	   protected StructLibrary structLibrary;
	   
	   /**
	    * Parallel to moduleDepthList: the module at index i sits at the depth stored at index i.
	    * Both vectors must always be changed together.
	    */
	   protected Vector<ModuleGraphModel> moduleList;
	   protected Vector<Integer> moduleDepthList;
	   
	   ModuleConstructionArea area;
	   ModuleConstructionArea newArea;
	   PaletteWindow window;
	   PaletteWindow newWindow;
	  
	   
	   protected LayoutNestingTree layoutNestingTree;
	   
	   private static int layoutMode = 0;
	   
	   /**
	    * The nesting tree is built here, so doLayout needs no further setup. The area's graph
	    * model must be a ModuleGraphModel, or the cast throws.
	    */
	   public CompoundTestLayoutManager(ModuleConstructionArea area) {
		  
		 this.area = area;
		 this.dynamicLibrary = Promot.dynLib;
		 this.structLibrary = Promot.structLib;
		 this.mgm = (ModuleGraphModel) area.getGraphModel();
		 this.window = PaletteWindow.lastActiveInstance();
		 
		 this.createNestingTree();
			
	   }
	   
	   
	   public void doLayout(){
		 long startTime = System.currentTimeMillis();
		   
		 CmdLayout layout;
		 /* Lay out the modules from the deepest nesting level up to the top level. */
		 for(int depth = this.layoutNestingTree.getDepth() - 1; depth > -1; depth--){
			 // The raw vector holds ModuleGraphModel instances, as the cast on the next lines
			 // relies on.
			 Vector levelModules =  this.layoutNestingTree.getLevelFromLevelTree(depth);
			 Iterator moduleIt = levelModules.iterator();
			 while(moduleIt.hasNext()){
			    ModuleGraphModel mgm = (ModuleGraphModel)moduleIt.next();
			 // Failures are caught per module, so one bad submodule is logged and the remaining
			 // modules still get laid out.
			 try{
			   ModuleClassProxy classProxy =  mgm.getModel(); 
			   System.out.println("**************************************************************");
			   System.out.println("Current visited module in inclusion tree: "+ classProxy.getName());
			   System.out.println("    Depth: " + depth); 
			   System.out.println("    # of nodes: " + mgm.getNodes().size());
			   System.out.println("    Size: " + mgm.getSize());
			   System.out.println("**************************************************************");
			   
			   // Level 0 is the module already shown in the area, so it is laid out in place.
			   // Deeper modules need a construction area of their own.
			   if(depth == 0 ){
				   layout = new CmdLayout(area, LayoutManager.COMPOUND_TEST_LAYOUT);  
				   layout.doIt();
			   }else{
				   
				PromotTreeNode node = Promot.getPromotTreeNode(classProxy); 
				// The submodule's class is opened in a separate PaletteWindow, under the lock of
				// its browser tree node taken with LockerThread.TIMEOUT.
				this.newWindow = new PaletteWindow(classProxy, node.getLock(LockerThread.TIMEOUT,null),
                          false);
				try {
				layout = new CmdLayout(this.newWindow.getConstructionArea(), LayoutManager.COMPOUND_TEST_LAYOUT); 
				layout.doIt();
				} finally {
			    // Disposing in finally closes the temporary window even when the layout throws.
			    this.newWindow.disposeWithoutDialog();
				}
				
			   }
			   
			 }catch(Exception e){
				 System.out.println("Exception in Compound Layout Manager!");
				 e.printStackTrace();
			 }
			   
			 }
		}
		  
		   
	     
	     long endTime = System.currentTimeMillis();
	     long duration = endTime - startTime;
	     // Integer division truncates, so 2500 ms prints 2. print adds no line break.
	     System.out.print("Time in seconds to do the Hybrid Compound Spring Layout:" + duration/1000);
	                          
       }
	   
	   
	   protected void createNestingTree(){
		 this.layoutNestingTree = new LayoutNestingTree();
		 Vector children = this.mgm.getNodes();
		 
		 /* Find possible submodules of this module. */
		 int childrenCount = children.size();
		 // The top module is depth 0; each submodule added below it is one deeper than its parent.
		 int moduleDepth =  0;
		 this.moduleList = new Vector<ModuleGraphModel>();
		 this.moduleDepthList = new Vector<Integer>();
		 
		 
		 
		 this.moduleList.add(this.mgm);
		 this.moduleDepthList.add(new Integer(moduleDepth));
		 
		 
		 for (int i = 0; i < childrenCount; i++) {
			Node node = (Node) children.get(i);
			// Each top-level child is passed depth 0 and becomes depth 1 if findSubModules adds
			// it.
			findSubModules(node, moduleDepth);
		 }
		 
		 this.bubbleSortModuleList();
		    
	   }
		
	   
	    protected void findSubModules(Node node, int moduleDepth) {
		      
		     int moduleNodeCount = 0;
		      
		     ModuleGraphModel module = null;
		      
		     // Only module nodes can nest modules; terminals and other nodes are ignored.
		     if(node instanceof ModuleNode){
		    	    
		    	    moduleNodeCount++;
					ModuleNode moduleNode = (ModuleNode) node;
					PromotClassProxy promotClass = moduleNode.getModelClass();
					module = new ModuleGraphModel((ModuleClassProxy) promotClass);
					
					
					// A module is recorded either when the dynamic library is present, or when the
					// struct library is present and the class is none of the excluded struct
					// kinds. Both branches require it not to be basic, so basic modules are never
					// added.
					if (dynamicLibrary.isPresent() 
					    && !this.isBasic(node))
					  {  
					      
						  moduleList.add(module);
						  // moduleDepth is the caller's copy, so this increment reaches only this
						  // module's descendants. Two sibling submodules both get depth 2 when
						  // their parent is at 1.
						  moduleDepth++;
						  moduleDepthList.add(new Integer(moduleDepth));
						  /* Find possible submodules of this module. */
						  Vector children = module.getNodes();
						  int childrenCount = children.size();
						  for (int i = 0; i < childrenCount; i++) {
							 Node childNode = (Node) children.get(i);
							 findSubModules(childNode, moduleDepth);
						  }
					  }
					  else if (structLibrary.isPresent()
					    && !structLibrary.isCompound(promotClass)
					    && !structLibrary.isGate(promotClass)
					    && !structLibrary.isAnd(promotClass)
					    && !structLibrary.isStructAdapter(promotClass)
					    && !structLibrary.isNot(promotClass)
					    && !this.isBasic(node)) {

					 
					      // Same recording and recursion as the dynamic-library branch.
					      moduleList.add(module);
						  moduleDepth++;
						  moduleDepthList.add(new Integer(moduleDepth));
						  /* Find possible submodules of this module. */
						  Vector children = module.getNodes();
						  int childrenCount = children.size();
						  for (int i = 0; i < childrenCount; i++) {
							 Node childNode = (Node) children.get(i);
							 findSubModules(childNode, moduleDepth);
						  }
					  }

		     }
		     
		     
	     
	   }
	    	
	   
	   
	   
	   /**
	    * Exchange sort into descending depth, so after the first loop index 0 holds a deepest
	    * module and the top module is last.
	    */
	   private void bubbleSortModuleList(){
		   int j;
		   ModuleGraphModel module;
		   Integer depth;
		   
		   /* Sort the modules by descending depth. */
		   for(int i = 0; i < this.moduleList.size(); i++){
			   for(j = i+1; j < this.moduleList.size(); j++){
				   // Both vectors are swapped together to keep each module paired with its depth.
				   if((this.moduleDepthList.get(j)).compareTo(this.moduleDepthList.get(i)) > 0 ){
					   depth = this.moduleDepthList.get(i);
					   module = this.moduleList.get(i);
					   this.moduleDepthList.set(i, this.moduleDepthList.get(j));
					   this.moduleList.set(i, this.moduleList.get(j));
					   this.moduleDepthList.set(j, depth);
					   this.moduleList.set(j, module);
				   }
			   }
		   } 
		   
		   // Walking backwards adds modules from shallowest to deepest. Depths [0,1,2,1] sort to
		   // [2,1,1,0] and are added as 0, 1, 1, 2.
		   for(int i = this.moduleList.size() - 1; i > -1; i--){
			   System.out.println(moduleDepthList.get(i));
			   module = this.moduleList.get(i);
			   depth = this.moduleDepthList.get(i);
			   this.layoutNestingTree.addModuleToLevelTree(module, depth);
		   }
		   
	   }
	    
	   
	   /**
	    * A module is basic when every node in its own graph model is a TerminalNode, including
	    * when it has no nodes at all. The cast assumes callers pass only ModuleNodes.
	    */
	   private boolean isBasic(Node node){
		    boolean basic = true;
			ModuleNode moduleNode = (ModuleNode) node;
			PromotClassProxy promotClass = moduleNode.getModelClass();
			ModuleGraphModel module = new ModuleGraphModel((ModuleClassProxy) promotClass) ;
			Vector children = module.getNodes();
			int childrenCount = children.size();
			 for (int i = 0; i < childrenCount; i++) {
				   Node child = (Node) children.get(i);
				   if (!(child instanceof TerminalNode)) {
					/*
					 * Found a non-terminal node. Hence, this module
					 * is not basic.
					 */
					   return false; //There are inner modules
				   }
			}
		   
		   
		   return basic;
	   }

}
