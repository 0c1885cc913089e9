// Stand-in for the GINY class giny.view.NodeView (written from the program's calls).
package giny.view;

public interface NodeView {
	GraphView getGraphView();

	int getRootGraphIndex();

	int getIndex();

	Label getLabel();

	double getXPosition();

	double getYPosition();

	void setXPosition(double x);

	void setYPosition(double y);

	boolean setWidth(double w);

	boolean setHeight(double h);

	int getShape();

	void select();

	void unselect();

	boolean isSelected();
}
