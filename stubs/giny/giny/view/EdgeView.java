// Stand-in for the GINY class giny.view.EdgeView (written from the program's calls).
package giny.view;

public interface EdgeView {
	GraphView getGraphView();

	int getRootGraphIndex();

	Bend getBend();

	Label getLabel();

	boolean isSelected();
}
