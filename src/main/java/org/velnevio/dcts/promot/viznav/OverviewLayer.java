package org.velnevio.dcts.promot.viznav;

import edu.umd.cs.piccolo.PCamera;
import edu.umd.cs.piccolo.PCanvas;
import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.event.PDragSequenceEventHandler;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolo.nodes.PPath;
import edu.umd.cs.piccolo.util.PBounds;
import edu.umd.cs.piccolo.util.PDimension;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import phoebe.PGraphView;

/**
 * This class is using Piccolo for visualization. The Bird's Eye View is
 * supposed to provide some overview on the hierarchy and the current viewpoint.
 */
public class OverviewLayer extends PLayer {

	private static final long serialVersionUID = -2646646599067395788L;

	protected PCanvas viewedCanvas;

	protected PCamera viewedCamera;

	protected PGraphView view;

	protected PLayer[] viewedLayers;

	PropertyChangeListener changeListenerViewed;

	// the layer counter for assigning the layers
	protected int layerCount;

	// the boxes surrounding the overview
	protected PPath box;

	protected PNode dragBox;

	// its own camera
	protected PCamera viewCamera;

	// the node that is the root
	protected NavNodeView rootNode;

	// flagging the blur background box
	protected boolean blur;

	/**
	 * Default constructor.
	 * 
	 * @param view
	 */
	public OverviewLayer(PGraphView view) {

		super();

		this.view = view;

		this.viewedCanvas = view.getCanvas();

		this.viewedCamera = viewedCanvas.getCamera();

		// the layers shown in the overview
		this.viewedLayers = new PLayer[] { viewedCanvas.getLayer() };

		initialize();
	}

	/**
	 * Initialize
	 */
	protected void initialize() {

		// This requires the perspective to be a NavGraphPerspective whose reader already holds a
		// root node.
		layerCount = 0;

		// get the root
		this.rootNode = ((NavGraphPerspective) view
				.getGraphPerspective()).getExplorer().getNetworkPanel()
				.getReader().getRootNode();

		// define the viewcamera
		viewCamera = new PCamera();
		// The camera stays at the origin until the first resize moves it to the bottom right
		// corner.
		viewCamera.setBounds(0, 0, 200, 200);

		// blur flag is off
		blur = false;

		// create a PPath rectangle for the background
		box = PPath.createRectangle((float) viewedCanvas.getWidth() - 210,
				(float) viewedCanvas.getHeight() - 270, 200, 200);
		// On a 600 high canvas the box spans y 330–530. Its bottom edge sits 70 px above the
		// canvas edge.
		box.setPaint(Color.GRAY);
		box.setTransparency(0.20f);

		// create a node indicating the currently viewed area
		dragBox = new PNode();
		dragBox.setPaint(NavConstants.BEV_DRAGBOX_PAINT);
		dragBox.setTransparency(0.40f);
		dragBox.setBounds(0, 0, 50, 50);

		// Add all desired layers to the camera
		layerCount = 0;
		while (layerCount < viewedLayers.length) {
			// Layers are shared, not copied: the overview camera redraws the same nodes at its own
			// scale.
			viewCamera.addLayer(layerCount, viewedLayers[layerCount]);
			layerCount++;
		}

		// update the overview layer and listen for change
		changeListenerViewed = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				updateFromViewed();
			}
		};

		// Listen to the drag box
		dragBox.addInputEventListener(new PDragSequenceEventHandler() {

			protected void startDrag(PInputEvent e) {
				// Only drags that start on the box itself move the view.
				if (e.getPickedNode() == dragBox) {
					super.startDrag(e);
				}
			}

			protected void drag(PInputEvent e) {
				PDimension dim = e.getDelta();
				// The delta is negated so that dragging the box right shifts the content left,
				// moving the viewed area along with the box.
				viewedCamera.translateView(0 - dim.getWidth(), 0 - dim
						.getHeight());
			}

			protected void endDrag(PInputEvent e) {
				super.endDrag(e);
			}

			public void mouseEntered(PInputEvent e) {
				super.mouseEntered(e);
				viewedCanvas.setCursor(Cursor
						.getPredefinedCursor(Cursor.MOVE_CURSOR));
			}

			public void mouseExited(PInputEvent e) {
				super.mouseExited(e);
				viewedCanvas.setCursor(Cursor
						.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		});

		// Listen for window resizes to keep all the keys properly spaced.
		viewedCanvas.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				viewCamera.setX((float) viewedCanvas.getWidth() - 210);
				viewCamera.setY((float) viewedCanvas.getHeight() - 270);
				box.setX((float) viewedCanvas.getWidth() - 210);
				box.setY((float) viewedCanvas.getHeight() - 270);
				dragBox.setX((float) viewedCanvas.getWidth() - 210);
				dragBox.setY((float) viewedCanvas.getHeight() - 270);
				
				// Duration 0 applies the change at once, and true lets the view scale so the whole
				// root fits.
				viewCamera.animateViewToCenterBounds(
						rootNode.getExtendedBounds(), true, 0);
			}
		});

		// Attach listener to viewed cameras and dragbox camera
		viewedCamera.addPropertyChangeListener(changeListenerViewed);
		// Any pan or zoom of the main camera, or any change to the drag box, refreshes the
		// overview.
		dragBox.addPropertyChangeListener(changeListenerViewed);

		// Children of a camera are drawn in its own coordinates, so they stay fixed while its view
		// moves.
		viewCamera.addChild(box);
		viewCamera.addChild(dragBox);
		// As a child of the main camera, the overview is drawn on top and is unaffected by its pan
		// or zoom.
		viewedCamera.addChild(viewCamera);

		// The overview starts hidden until enableOverviewLayer is called.
		disableOverviewLayer();
	}

	/**
	 * Updates the overview from the viewed camera.
	 */
	public void propertyChange(PropertyChangeEvent e) {

		this.updateFromViewed();
	}

	/**
	 * Get the current viewBounds, clip them to the layers' bounds and plot the
	 * dragBox.
	 */
	public void updateFromViewed() {

		// the current viewBounds
		double ul_camera_x = viewedCamera.getViewBounds().getX();
		double ul_camera_y = viewedCamera.getViewBounds().getY();
		double lr_camera_x = ul_camera_x
				+ viewedCamera.getViewBounds().getWidth();
		double lr_camera_y = ul_camera_y
				+ viewedCamera.getViewBounds().getHeight();

		Rectangle2D drag_bounds = viewCamera.getUnionOfLayerFullBounds();

		// the layers' size
		double ul_layer_x = drag_bounds.getX();
		double ul_layer_y = drag_bounds.getY();
		double lr_layer_x = drag_bounds.getX() + drag_bounds.getWidth();
		double lr_layer_y = drag_bounds.getY() + drag_bounds.getHeight();

		// re-computing the viewBounds properties
		double viewedX = ul_camera_x < ul_layer_x ? ul_layer_x : ul_camera_x;
		// This clips the view to the layers. With the camera spanning x 0–400 and the layers
		// 100–300, the result is x 100, width 200.
		double viewedY = ul_camera_y < ul_layer_y ? ul_layer_y : ul_camera_y;
		double viewedWidth = lr_camera_x < lr_layer_x ? lr_camera_x - viewedX
				: lr_layer_x - viewedX;
		double viewedHeight = lr_camera_y < lr_layer_y ? lr_camera_y - viewedY
				: lr_layer_y - viewedY;

		// redefine the viewBounds
		Rectangle2D bounds = new Rectangle2D.Double(viewedX, viewedY,
				viewedWidth, viewedHeight);
		// The drag box is a child of viewCamera, so its bounds must be given in that camera's
		// local coordinates.
		bounds = viewCamera.viewToLocal(bounds);

		// update the dragbox
		dragBox.setBounds(bounds);
		viewCamera.animateViewToCenterBounds(
				getExtendedBounds(new PBounds(drag_bounds)), true, 0);
	}

	protected PBounds getExtendedBounds(PBounds bounds) {
		
		double x = bounds.getX();
		double y = bounds.getY();
		double w = bounds.getWidth();
		double h = bounds.getHeight();

		// This adds a 5% margin on each side. For example, (0,0,100,50) becomes (-5,-2.5,110,55).
		x -= w * 0.05f;
		y -= h * 0.05f;
		w *= 1.1f;
		h *= 1.1f;

		return new PBounds(x, y, w, h);
	}

	public void enableOverviewLayer() {

		this.setVisible(true);
		this.setPickable(true);

		viewCamera.setVisible(true);
		viewCamera.setPickable(true);

		box.setPickable(true);
		dragBox.setPickable(true);
	}

	public void disableOverviewLayer() {

		this.setVisible(false);
		this.setPickable(false);

		viewCamera.setVisible(false);
		viewCamera.setPickable(false);

		box.setPickable(false);
		dragBox.setPickable(false);
	}
}
