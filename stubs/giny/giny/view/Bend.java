// Stand-in for the GINY class giny.view.Bend (written from the program's calls).
package giny.view;

import java.awt.geom.Point2D;
import java.util.List;

/** The handle points an edge is drawn through, between its source and target points. */
public interface Bend {
	Point2D[] getDrawPoints();

	void addHandle(Point2D pt);

	void removeHandle(int i);

	void removeAllHandles();

	List getHandles();

	Point2D getSourceHandlePoint();

	Point2D getTargetHandlePoint();
}
