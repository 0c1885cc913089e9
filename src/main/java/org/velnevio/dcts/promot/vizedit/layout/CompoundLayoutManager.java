package org.velnevio.dcts.promot.vizedit.layout;

import java.util.Vector;

import org.velnevio.dcts.promot.vizedit.ModuleConstructionArea;

/**
 * The "Global Layout": all modules in the model are laid out with the compound spring layout,
 * which considers the relationships between nodes of different modules. Optionally a
 * post-processing pass then places the terminals and removes overlapping nodes.
 */
public class CompoundLayoutManager {

	/** when set, the layout prints its progress and shows the module windows it opens */
	public static boolean showDebuggingInformation = false;

	/** class names of the modules whose content was already laid out in the current run */
	protected static Vector<String> promotModuleClassNames = new Vector<String>();

	private static boolean postProcessingOn = false;

	private ModuleConstructionArea area;

	public CompoundLayoutManager(ModuleConstructionArea area) {
		this.area = area;
	}

	public static boolean getShowAllOpenedWindows() {
		return showDebuggingInformation;
	}

	public static boolean getPostProcessingOn() {
		return postProcessingOn;
	}

	public static void setPostProcessingOn(boolean on) {
		postProcessingOn = on;
	}

	public void doLayout() {
		// each class is expanded only once per run
		promotModuleClassNames.clear();
		CompoundSpringLayout layout = new CompoundSpringLayout(area);
		layout.doLayout();
		if (postProcessingOn) {
			TerminalLayout terminals = new TerminalLayout(area);
			terminals.doLayout();
			terminals.removeNodeOverlapping(terminals.getNodes(false), true,
					CompoundSpringLayout.getPlaceLinkNodesOnCompounds(), false);
			terminals.fitModelToWindow();
		}
	}
}
