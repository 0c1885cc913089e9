package org.velnevio.dcts.promot.vizedit.layout.data;

import java.util.Vector;

import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;

/**
* A class symbolizing a nesting tree storing data for the layout process,
* holding the modules of each nesting level.
*/
public class LayoutNestingTree {

	private int depth;
	private Vector<Vector> levelTree;

	public LayoutNestingTree() {

		// -1 means no level exists yet.
		depth= -1;
		levelTree= new Vector<Vector>();
	}

	/**
	 * Levels are only appended in order. A depth already present is ignored, and one beyond the
	 * next free index makes Vector.add throw.
	 */
	public void addLevelToLevelTree(Vector level, int depth){
		if(depth > this.depth){
			levelTree.add(depth, level);
			this.depth++;
		}
	}
	public Vector getLevelFromLevelTree(int depth){

		return levelTree.get(depth);
	}
	public void addModuleToLevelTree(ModuleGraphModel module, int depth) {

		// Same rule: depth may be at most the current depth plus one.
		if (depth > this.depth) {

			addLevelToLevelTree(new Vector(), depth);

			Vector vector = levelTree.get(depth);
			vector.add(module);
		} else {

			Vector vector = levelTree.get(depth);
			vector.add(module);
		}
	}

	public int getDepth(){

		return depth;
	}
}
