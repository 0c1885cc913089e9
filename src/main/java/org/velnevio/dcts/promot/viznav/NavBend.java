/*
 * Keeps the bend points of one navigation edge and shows a small draggable handle for each point
 * while the edge is selected. It uses two lists not declared in this class: handlePointList holds
 * the points and handleList holds the handle nodes, and the code expects index i in one to match
 * index i in the other. drawSelected builds one handle per point, adds each to the canvas camera
 * and schedules a repeating activity that moves handles back into place. drawUnselected removes
 * that activity and the handles but keeps the points. Adding, moving and removing change both
 * lists at the same index, and most of these calls then ask the edge view to redraw.
 */
package org.velnevio.dcts.promot.viznav;

import edu.umd.cs.piccolo.PCamera;
import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.PRoot;
import edu.umd.cs.piccolo.activities.PActivity;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolo.util.PDimension;
import edu.umd.cs.piccolox.handles.PHandle;
import edu.umd.cs.piccolox.util.PLocator;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;

import phoebe.PGraphView;
import phoebe.util.Bend;
import phoebe.util.CubicGenerator;
import phoebe.util.PPointLocator;
import phoebe.util.PSmallHandle;

public class NavBend extends Bend {
	private PCamera camera;
	private PActivity updateHandles;

	public NavBend(Point2D sourcePoint, Point2D targetPoint, NavEdgeView edgeView) {
		super(sourcePoint, targetPoint, edgeView);
		// The camera is looked up once, here. Every handle becomes a child of this camera, so
		// handles are drawn in camera space rather than in the zoomed scene.
		camera = ((PGraphView)edgeView.getGraphView()).getCanvas().getCamera();
	}

	public boolean handleAlreadyExists(Point2D pt) {
		for (int i = 0; i < handleList.size(); i++) {
			// The point is used as given, with no coordinate conversion, as a 1x1 box tested
			// against each handle. With no handles (edge not selected) the result is false.
			Rectangle2D rect = new Rectangle2D.Double(pt.getX(), pt.getY(), 1, 1);
			if (((PSmallHandle) handleList.get(i)).intersects(rect))
				return true;
		}
		return false;
	}

	public void drawSelected() {
		// Removing the earlier activity first stops repeated calls from leaving several relocating
		// activities running.
		if (updateHandles != null) {
			camera.getRoot().getActivityScheduler().removeActivity(updateHandles);
		}
		// In Piccolo a duration of -1 makes the activity run until it is removed, and a step rate
		// of 0 lets it step on every frame.
		updateHandles = new PActivity(-1, 0) {
			@Override
			protected void activityStep(long elapsedTime) {
				super.activityStep(elapsedTime);
				PRoot root = getActivityScheduler().getRoot();
				// Handles are relocated only on frames where something needs repainting, not on
				// every step.
				if (root.getPaintInvalid() || root.getChildPaintInvalid()) {
					for (Iterator i = camera.getChildrenIterator(); i.hasNext();) {
						PNode each = (PNode) i.next();
						if (each instanceof PSmallHandle) {
							PSmallHandle handle = (PSmallHandle) each;
							handle.relocateHandle();
						}
					}

				}
			}
		};

		// Handles are appended in point order, which is what keeps handleList index i matched to
		// point i.
		for (int i = 0; i < handlePointList.size(); i++) {
			PSmallHandle h = createHandleSmall((Point2D) handlePointList.get(i));
			camera.addChild(h);
			handleList.add(h);
		}
		// Passing true schedules this activity after the other activities, so handles are placed
		// after anything else that moved in the same frame.
		camera.getRoot().getActivityScheduler().addActivity(updateHandles, true);
	}

	public void drawUnselected() {
		if (updateHandles != null) {
			camera.getRoot().getActivityScheduler().removeActivity(updateHandles);
			updateHandles = null;
		}
		for (int i = 0; (i < handlePointList.size()) && (i < handleList.size()); i++) {
			camera.removeChild((PSmallHandle) handleList.get(i));
		}
		// Only the handle nodes are dropped; the points stay so the next drawSelected can rebuild
		// the handles.
		handleList.removeAllElements();
	}

	public void addHandle(Point2D pt) {
		// The same index is used for both lists, so the new point and its handle share a position.
		int index = CubicGenerator.getListIndex(pt, getDrawPoints(), edgeView.getLineType());
		actuallyAddHandle(index, pt);
	}

	private void actuallyAddHandle(int insertIndex, Point2D pt) {
		// On an unselected edge only the point is stored; its handle is created by the next
		// drawSelected.
		if (edgeView.isSelected()) {
			PSmallHandle h = createHandleSmall(pt);
			camera.addChild(h);
			handleList.insertElementAt(h, insertIndex);
		}
		handlePointList.insertElementAt(pt, insertIndex);
		edgeView.updateEdgeView();
	}
	
  //returns small handle at point
  protected PSmallHandle createHandleSmall ( final Point2D pt ) {
    return new PSmallHandle( new PPointLocator(edgeView, pt) ) {
		private static final long serialVersionUID = -6567820764628374151L;

		public void dragHandle( final PDimension dim, PInputEvent e ) {		
	      // A drag delta arrives in the handle's local units. When the parent is the camera,
	      // localToView removes the camera's zoom first. The delta is then taken to global space
	      // and into the edge view's space, so the locator moves the point in edge coordinates.
	      final PNode parent = getParent();
	      if (parent instanceof PCamera) {
	        ((PCamera)parent).localToView(dim);
	      }
	      localToGlobal(dim);
	      edgeView.globalToLocal(dim);
	      ((PPointLocator)getLocator()).update(dim.getWidth(),dim.getHeight());
	      edgeView.updateEdgeView();
	    }
    };
  }
  
  public void moveHandle(int i, Point2D pt){
    moveHandle_internal(i, pt);
    edgeView.updateEdgeView();
  }

  public void moveHandle_internal(int i, Point2D pt){
    // Moving index 0 on an edge with no points adds pt as its first point instead of failing.
    if (i==0 && handlePointList.isEmpty())
      handlePointList.add(pt);
    // A negative index is ignored. The handle is moved only when handles exist, that is, while the
    // edge is selected.
    if (!handlePointList.isEmpty() && i>=0){
      handlePointList.setElementAt(pt, i);
      if (handleList.size() > 0){
				PHandle h = ((PHandle)handleList.get(i));
				PLocator l = h.getLocator();
					l.locatePoint(pt);
			}
    }
  }

	/**
	 * Removes the first handle whose bounds meet a 1x1 box at pt. With no handles shown, nothing
	 * is removed, even if points exist.
	 */
	public void removeHandle(Point2D pt) {
		for (int i = 0; i < handleList.size(); i++) {
			java.awt.geom.Rectangle2D rect = new java.awt.geom.Rectangle2D.Double(pt.getX(), pt.getY(), 1, 1);
			if (((PSmallHandle) handleList.get(i)).intersects(rect)) {
				removeHandle(i);
				break;
			}
		}
	}

  public void removeHandle(PHandle h){
    for (int i = 0; i < handleList.size(); i++) {
      if (((PSmallHandle) handleList.get(i)).equals(h)) {
				removeHandle(i);
				break;
			}
    }
  }

  public void removeHandle(int i) {

    // The index is checked against handleList, so on an unselected edge every index falls into the
    // message branch and no point is removed.
    if ((i >= 0) && (i < handleList.size())) {
      camera.removeChild((PSmallHandle) handleList.get(i));
      handleList.removeElementAt(i);
      // The point at the same index is removed so both lists stay aligned.
      handlePointList.removeElementAt(i);
    } else {
      System.out.println("Couldn't remove handle at index: " + i);
    }

  }

  public void removeAllHandles() {
    for(int i = 0; i < handleList.size(); i++) {
		camera.removeChild((PSmallHandle)handleList.get(i));
    }
    handleList.removeAllElements();
    handlePointList.removeAllElements();
  }

  public Point2D getSourcePoint(){
    return sourcePoint;
  }

  public Point2D getTargetPoint(){
    return targetPoint;
  }

	public void setSourcePoint(Point2D source) {
		sourcePoint = source;
	}

	public void setTargetPoint(Point2D target) {
		targetPoint = target;
	}
}
