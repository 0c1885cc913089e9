/*
 * Lays out a module and all of its nested submodules from the bottom up. The constructor builds
 * the nesting tree at once: it collects the root graph model and, recursively, each qualifying
 * submodule model with its depth, sorts them and files them by level in a LayoutNestingTree.
 * doLayout then walks those levels from deepest to root and runs CmdLayout once per module class
 * with the static layoutMode. The options dialog writes layoutMode through setLayoutMode.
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
import org.velnevio.dcts.promot.viznav.NavRootGraph;

public class SimpleCompoundLayoutManager extends AbstractLayout {

  private ModuleGraphModel mgm;

  private NavRootGraph graph;

  private DynamicLibrary dynamicLibrary;

  private StructLibrary structLibrary;

  private Vector<ModuleGraphModel> moduleList;

  private Vector<Integer> moduleDepthList;

  private ModuleConstructionArea newArea;

  private PaletteWindow window;

  private PaletteWindow newWindow;

  private LayoutNestingTree layoutNestingTree;

  private int totalNodeCount = 0;

  private int totalEdgesCount = 0;

  private int nestingDepth = 0;

  private int totalSubmodulCount = 0;

  private String graphName;

  /**
   * Static, so every instance shares it; it holds the combo-box index stored by the options dialog
   * and is passed unchanged to CmdLayout.
   */
  private static int layoutMode = 0;

  /** class names of the modules already laid out in the current run
   * 
   */
  protected static Vector<String> promotModuleClassNames = new Vector<String>();

  /**
   * @param area
   *            the ConstructionArea the layout-manager will work on
   */
  public SimpleCompoundLayoutManager(ModuleConstructionArea area) {
    super(area);
    // Progress runs 1, then 5, then up to just under 90 while the tree is built, then 100.
    showProgressMonitor("Initialization");
    updateProgressMonitor(1);

    dynamicLibrary = Promot.dynLib;
    structLibrary = Promot.structLib;
    mgm = (ModuleGraphModel) area.getGraphModel();
    graphName = mgm.getClassName();
    window = PaletteWindow.lastActiveInstance();
    updateProgressMonitor(5);

    // doLayout reads moduleList and layoutNestingTree, so the tree must be built here before any
    // layout runs.
    createNestingTree();
    updateProgressMonitor(100);
  }

  /**
   * Layout the nodes of the current graph and of all its sub modules. The
   * levels of the nesting tree are processed from the deepest one up to the
   * root module; each module class is laid out only once, using the current
   * layout mode.
   */
  public void doLayout() {
    // The list is static and outlives a run; without clearing it, classes laid out in an earlier
    // run would be skipped.
    promotModuleClassNames.clear();
    totalSubmodulCount = moduleList.size() - 1;
    nestingDepth = layoutNestingTree.getDepth() + 1;
    // Deepest level first, so a submodule class is laid out before any module that contains it.
    for (int depth = layoutNestingTree.getDepth(); depth > -1; depth--) {
      Vector levelModules = layoutNestingTree.getLevelFromLevelTree(depth);
      Iterator moduleIt = levelModules.iterator();
      while (moduleIt.hasNext()) {
        ModuleGraphModel mgm = (ModuleGraphModel) moduleIt.next();
        try {
          ModuleClassProxy classProxy = mgm.getModel();
          try {
            // Two instances of the same class are laid out only once; if getIsAName throws, the
            // empty catch lets the layout proceed without that check.
            if (promotModuleClassNames.contains(classProxy.getIsAName()))
              continue;
            promotModuleClassNames.add(classProxy.getIsAName());
          }catch (Exception e){};  		
          // Depth 0 is the root, laid out in this area; other modules get a temporary window
          // opened under a lock and disposed in the finally block even if the layout throws.
          if (depth == 0) {
            CmdLayout layout = new CmdLayout(area, layoutMode);
            layout.doIt();
          } else {
            PromotTreeNode node = Promot.getPromotTreeNode(classProxy);
            newWindow = new PaletteWindow(classProxy, node
					.getLock(LockerThread.TIMEOUT, null), true);
            try {
              CmdLayout layout = new CmdLayout(newWindow.getConstructionArea(),
				layoutMode);
              layout.doIt();
            } finally {
              newWindow.disposeWithoutDialog();
            }
          }
        } catch (Exception e) {
          // A failure affects only this module; the loop goes on with the next one.
          System.out
			.println("Exception in Simple Compound Layout!");
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * add the first ModuleGraphModel, the rootModule, as child of the
   * LayoutNestingTree and insert the remaining ModuleGraphModels sorted by
   * nesting depth
   */
  private void createNestingTree() {
    layoutNestingTree = new LayoutNestingTree();
    Vector<Node> children = mgm.getNodes();
    int childrenCount = children.size();
    totalNodeCount += childrenCount;
    totalEdgesCount += mgm.getEdges().size();
    int moduleDepth = 0;

    moduleList = new Vector<ModuleGraphModel>();
    moduleDepthList = new Vector<Integer>();
    // RootModule
    moduleList.add(mgm);
    moduleDepthList.add(new Integer(moduleDepth));

    Node node;
    for (int i = 0; i < childrenCount; i++) {
      node = children.get(i);
      findSubModules(node, moduleDepth);
      // For 10 children, i = 9 gives 5 + 765 / 10 = 81; the last value is always below 90.
      updateProgressMonitor(5 + (i * 85) / childrenCount);
    }
    bubbleSortModuleList();
  }

  /**
   * Checks for sub modules.(ModuleNodes)
   * 
   * @param node
   */
  @SuppressWarnings("unchecked")
  protected void findSubModules(Node node, int moduleDepth) {

    int moduleNodeCount = 0;

    ModuleGraphModel module = null;
    // Only module nodes with at least one non-terminal child count; isBasic builds a graph model
    // for the class, and it is built again below.
    if ((node instanceof ModuleNode)) {
      if (!isBasic(node)) {
        moduleNodeCount++;
        ModuleNode moduleNode = (ModuleNode) node;
        PromotClassProxy promotClass = moduleNode
                .getModelClass();
        module = new ModuleGraphModel((ModuleClassProxy) promotClass);

        // Classes of these kinds are neither listed nor searched for deeper submodules.
        if (!structLibrary.isCompound(promotClass)
                && !structLibrary.isGate(promotClass)
                && !structLibrary.isAnd(promotClass)
                && !structLibrary.isStructAdapter(promotClass)
                && !structLibrary.isNot(promotClass)
                && !dynamicLibrary.isHelp(promotClass)) {

          moduleList.add(module);
          // moduleDepth is this call's own copy, so a listed module sits one level below its
          // parent, and siblings in the parent's loop are unaffected.
          moduleDepth++;
          moduleDepthList.add(new Integer(moduleDepth));

          Vector<Node> children = module.getNodes();
          int childrenCount = children.size();
          totalNodeCount += childrenCount;
          totalEdgesCount += module.getEdges().size();

          for (int i = 0; i < childrenCount; i++) {
            node = children.get(i);
            findSubModules(node, moduleDepth);
          }
        }
      }
    }
  }

  /**
   * bubblesort added Modules to LayoutNestingTree by nestingDepth
   */
  private void bubbleSortModuleList() {
    // Sorts by depth, largest first, by swapping both parallel lists together; depths [0, 1, 2, 1]
    // become [2, 1, 1, 0].
    for (int i = 0; i < moduleList.size(); i++) {
      for (int j = i + 1; j < moduleList.size(); j++) {
        if (moduleDepthList.get(j).compareTo(moduleDepthList.get(i)) > 0) {
          // swap
          Integer depth = moduleDepthList.get(i);
          ModuleGraphModel module = moduleList.get(i);
          moduleDepthList.set(i, moduleDepthList.get(j));
          moduleList.set(i, moduleList.get(j));
          moduleDepthList.set(j, depth);
          moduleList.set(j, module);
        }
      }
    }
    // Walks back from the end, so the tree receives the shallowest modules first and the root
    // before the rest.
    for (int i = moduleList.size() - 1; i > -1; i--) {
      ModuleGraphModel module = moduleList.get(i);
      Integer depth = moduleDepthList.get(i);
      layoutNestingTree.addModuleToLevelTree(module, depth);
    }
  }

  private boolean isBasic(Node node) {
    boolean basic = true;
    ModuleNode moduleNode = (ModuleNode) node;
    PromotClassProxy promotClass = moduleNode.getModelClass();
    ModuleGraphModel module;
    module = new ModuleGraphModel((ModuleClassProxy) promotClass);

    Vector<Node> children = module.getNodes();
    int childrenCount = children.size();
    // Returns true when every child is a TerminalNode, and also when the module has no children at
    // all.
    for (int i = 0; i < childrenCount; i++) {
      node = children.get(i);
      if (!(node instanceof TerminalNode)) {
        return false;
      }
    }
    return basic;
  }
  /** returns the layout mode
   * @return static int layoutMode
   */
  public static int getLayoutMode() {
    return layoutMode;
  }
  /**sets the layout mode
   * @param mode
   */
  public static void setLayoutMode(int mode) {
    layoutMode = mode;
  }
}
