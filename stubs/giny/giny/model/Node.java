// Stand-in for the GINY class giny.model.Node (written from the program's calls).
package giny.model;

public interface Node {
	RootGraph getRootGraph();

	int getRootGraphIndex();
}
