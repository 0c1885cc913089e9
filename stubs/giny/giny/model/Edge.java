// Stand-in for the GINY class giny.model.Edge (written from the program's calls).
package giny.model;

public interface Edge {
	RootGraph getRootGraph();

	int getRootGraphIndex();
}
