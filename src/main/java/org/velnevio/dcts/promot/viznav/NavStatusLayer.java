/*
 * Draws a small fixed status panel near the bottom-right corner of the graph canvas, showing the
 * current scenario and mode and offering clickable arrow keys that step through the scenarios. The
 * layer hangs off the canvas camera, so it stays in place while the graph is panned or zoomed, and
 * a resize listener keeps every part anchored at fixed offsets from the canvas's lower-right edge.
 * Each key is a PPath built by the inner ArrowNode from a type string, and its click handler reads
 * the visual mapping manager, switches the visual style and rewrites the scenario label. The
 * enable and disable methods toggle visibility and picking of the whole layer.
 */
package org.velnevio.dcts.promot.viznav;

import edu.umd.cs.piccolo.PCamera;
import edu.umd.cs.piccolo.PCanvas;
import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.event.PBasicInputEventHandler;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolo.nodes.PPath;
import edu.umd.cs.piccolo.nodes.PText;
import edu.umd.cs.piccolox.util.PFixedWidthStroke;

import java.awt.Color;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import org.velnevio.dcts.promot.viznav.actions.VisualScenarioAction;
import org.velnevio.dcts.promot.viznav.visual.VisualMappingManager;
import org.velnevio.dcts.promot.viznav.visual.VisualStyle;

import phoebe.PGraphView;

/**
 * This class is using Piccolo for visualization. The Status Overview is
 * supposed to provide some convenience for determining the toggle modes. This
 * one is in the bottom right corner.
 */
public class NavStatusLayer extends PLayer {

	private static final long serialVersionUID = -2646646599067395788L;

	protected PCanvas canvas;

	protected PCamera camera;

	protected PGraphView view;

	/**
	 * Reassigned on every key click from the view's perspective, so it holds the manager seen at
	 * the most recent click.
	 */
	protected VisualMappingManager vmm;

	private PText statusScenarioText;

	private PText statusModeText;

	private PPath statusRect;

	private PPath statusScenarioNext;

	private PPath statusScenarioPrevious;

	private PPath statusScenarioPopup;

	private PPath statusModeNext;

	private PPath statusModePrevious;

	/**
	 * These type keys are passed to ArrowNode.getNode to choose the shape and are compared again
	 * in the click handler to choose the action.
	 */
	public static final String SCENARIO_NEXT = "ScenarioNext";

	public static final String SCENARIO_PREVIOUS = "ScenarioPrevious";

	public static final String SCENARIO_POPUP = "ScenarioPopup";

	public static final String MODE_NEXT = "ModeNext";

	public static final String MODE_PREVIOUS = "ModePrevious";

	/**
	 * Initiate with the view.
	 * 
	 * @param view
	 */
	public NavStatusLayer(PGraphView view) {
		super();

		this.view = view;
		this.canvas = view.getCanvas();
		this.camera = canvas.getCamera();

		// Needs view, canvas and camera set first, because it sizes nodes from the canvas and
		// attaches this layer to the camera.
		initialize();
	}

	/**
	 * Initialize.
	 */
	protected void initialize() {

		// create the text parts for scenario and mode
		this.statusScenarioText = new PText("Scenario: Default");
		// The setters below add the "Scenario: " or "Mode: " prefix, so later texts keep this
		// form.
		this.statusModeText = new PText("Mode: Hierarchy Zoom");

		// create a PPath rectangle for the background
		this.statusRect = PPath.createRectangle((float) canvas.getWidth() - 210,
				(float) canvas.getHeight() - 60, 200, 50);
		statusRect.setPaint(Color.GRAY);
		statusRect.setTransparency(0.20f);

		// create the arrow keys
		ArrowNode ssn = new ArrowNode();
		// Each ArrowNode serves only as a factory: the PPath returned by getNode is what gets
		// added, not the ArrowNode itself.
		statusScenarioNext = ssn.getNode(SCENARIO_NEXT);

		ArrowNode ssp = new ArrowNode();
		statusScenarioPrevious = ssp.getNode(SCENARIO_PREVIOUS);

		ArrowNode sspop = new ArrowNode();
		statusScenarioPopup = sspop.getNode(SCENARIO_POPUP);

		ArrowNode smn = new ArrowNode();
		statusModeNext = smn.getNode(MODE_NEXT);

		ArrowNode smp = new ArrowNode();
		statusModePrevious = smp.getNode(MODE_PREVIOUS);

		// Add the background, texts and scenario keys to the overlay
		this.addChild(statusRect);
		this.addChild(statusScenarioText);
		this.addChild(statusModeText);
		this.addChild(statusScenarioNext);
		this.addChild(statusScenarioPrevious);
		// Only the three scenario keys become children here; the two mode keys are made and placed
		// by the resizer but are not added to this layer.
		this.addChild(statusScenarioPopup);

		// Add the overlay to the camera
		camera.addChild(this);

		// Listen for window resizes to keep all the keys properly spaced.
		ComponentAdapter resizer = new ComponentAdapter() {
			// Positions are fixed offsets from the canvas's lower-right corner; on an 800 by 600
			// canvas the background sits at (590, 540), the scenario text at (600, 550), the mode
			// text at (600, 570), the next key at (780, 552), the previous key at (762, 552) and
			// the popup key at (771, 553), between the two arrows.
			public void componentResized(ComponentEvent e) {

				statusScenarioText.setX(
						(float) canvas.getWidth() - 200);
				statusScenarioText.setY(
						(float) canvas.getHeight() - 50);
				statusModeText.setX(
						(float) canvas.getWidth() - 200);
				statusModeText.setY(
						(float) canvas.getHeight() - 30);
				statusRect.setX(
						(float) canvas.getWidth() - 210);
				statusRect.setY(
						(float) canvas.getHeight() - 60);
				statusScenarioNext.setX(
						(float) canvas.getWidth() - 20);
				statusScenarioNext.setY(
						(float) canvas.getHeight() - 48);
				statusScenarioPrevious.setX(
						(float) canvas.getWidth() - 38);
				statusScenarioPrevious.setY(
						(float) canvas.getHeight() - 48);
				statusScenarioPopup.setX(
						(float) canvas.getWidth() - 29);
				statusScenarioPopup.setY(
						(float) canvas.getHeight() - 47);
				statusModeNext.setX(
						(float) canvas.getWidth() - 20);
				statusModeNext.setY(
						(float) canvas.getHeight() - 27);
				statusModePrevious.setX(
						(float) canvas.getWidth() - 40);
				statusModePrevious.setY(
						(float) canvas.getHeight() - 27);
			}
		};
		canvas.addComponentListener(resizer);
		// The event argument is never read, so calling it directly with null places every node at
		// once, before any real resize happens.
		resizer.componentResized(null);
	}

	/**
	 * Make the whole thing visible and pickable.
	 */
	public void enableStatusLayer() {

		// Stretches the layer over the camera's current view bounds before it is shown.
		this.setBounds(camera.getViewBounds());

		this.setVisible(true);
		this.setPickable(true);
		
		statusRect.setPickable(true);
	}

	/**
	 * Hide everything.
	 */
	public void disableStatusLayer() {
		
		this.setVisible(false);
		this.setPickable(false);
		
		statusRect.setPickable(false);
	}

	public String getStatusModeText() {
		// Returns the text with its "Mode: " prefix, so after setStatusModeText("X") this gives
		// "Mode: X", not "X".
		return statusModeText.getText();
	}

	public void setStatusModeText(String text) {
		statusModeText.setText("Mode: " + text);
	}

	public String getStatusScenarioText() {
		return statusScenarioText.getText();
	}

	public void setStatusScenarioText(String text) {
		statusScenarioText.setText("Scenario: " + text);
	}

	/**
	 * The class for each symbol on the screen. Each one is an arrow.
	 */
	protected class ArrowNode extends PPath {

		private static final long serialVersionUID = 282346538009925914L;

		/**
		 * The click listener reads this node and the type field, so each ArrowNode should get only
		 * one getNode call; a second call would retarget the first listener.
		 */
		protected PPath node;

		protected String type;

		/**
		 * Initiate with nothing.
		 */
		public ArrowNode() {

			super();
		}

		/**
		 * Get the node according to the type.
		 * 
		 * @param newtype
		 * @return the created node
		 */
		public PPath getNode(String newtype) {

			type = newtype;

			Point2D[] points = null;

			// Next keys are a right-pointing triangle with points (0,0), (0,8) and (6,4); previous
			// keys mirror it with -6 for the tip.
			if (type.equals(SCENARIO_NEXT) || type.equals(MODE_NEXT)) {

				points = new Point2D[3];
				points[0] = new Point2D.Double(0, 0);
				points[1] = new Point2D.Double(0, 8);
				points[2] = new Point2D.Double(6, 4);

				node = PPath.createPolyline(points);
			}

			else if (type.equals(SCENARIO_PREVIOUS)
					|| type.equals(MODE_PREVIOUS)) {

				points = new Point2D[3];
				points[0] = new Point2D.Double(0, 0);
				points[1] = new Point2D.Double(0, 8);
				points[2] = new Point2D.Double(-6, 4);

				node = PPath.createPolyline(points);
			}

			else if (type.equals(SCENARIO_POPUP)) {

				// A 6 by 6 rounded square with 3 by 3 corner arcs.
				node = PPath.createRoundRectangle(0, 0, 6, 6, 3, 3);
			}

			else
				System.out.println("Node of wrong type.");

			// For an unknown type on a fresh ArrowNode, node is still null here, so after the
			// message this call throws a NullPointerException.
			node.setPaint(Color.LIGHT_GRAY);
			node.setStrokePaint(Color.LIGHT_GRAY);
			// A fixed-width stroke keeps the outline the same on screen whatever the camera scale
			// is.
			node.setStroke(new PFixedWidthStroke(0));

			// Add the listeners.
			node
					.addInputEventListener(new PBasicInputEventHandler() {

						@Override
						public void mouseEntered(PInputEvent aEvent) {

							node.setPaint(Color.GRAY);
						}

						@Override
						public void mouseExited(PInputEvent aEvent) {

							node.setPaint(Color.LIGHT_GRAY);
						}

						@Override
						public void mouseClicked(PInputEvent aEvent) {

							// The manager is looked up on each click through the perspective's
							// explorer, which requires the view's perspective to be a
							// NavGraphPerspective.
							vmm = ((NavGraphPerspective) view
									.getGraphPerspective()).getExplorer()
									.getVisualMappingManager();

							Collection<VisualStyle> styles = vmm
									.getCalculatorCatalog().getVisualStyles();

							ArrayList<VisualStyle> stylesCopy = new ArrayList<VisualStyle>(
									styles.size());

							// keep only the valid styles
							stylesCopy.addAll(styles);
							Collection<VisualStyle> itemsToRemove = new ArrayList<VisualStyle>();
							for (VisualStyle vs : stylesCopy) {
								if (!vs.getValid()) {
									itemsToRemove.add(vs);
								}
							}
							// Invalid styles are dropped before sorting, so the keys only ever
							// step between valid ones.
							stylesCopy.removeAll(itemsToRemove);

							VisualStyle currentStyle = vmm.getVisualStyle();
							VisualStyle newStyle = currentStyle;

							ArrayList<VisualStyle> stylesList = new ArrayList<VisualStyle>(
									stylesCopy);
							// Sorting uses VisualStyle's natural order, which fixes the order the
							// keys step through.
							Collections.sort(stylesList);

							if (type.equals(SCENARIO_NEXT)) {

								// With sorted styles [A, B, C] and B current, next selects C; with
								// C current it wraps to A. If the current style is not in the
								// list, the loop finds no match and newStyle stays the current
								// style, which is then set again.
								int i = 0;
								while (i < stylesList.size()) {

									VisualStyle nStyle = stylesList
											.get(i);

									if (nStyle.equals(currentStyle)) {

										if (i != (stylesList.size() - 1))
											newStyle = stylesList.get(i + 1);
										else
											newStyle = stylesList.get(0);

										break;
									}
									i++;
								}

								vmm.setVisualStyle(newStyle);
								vmm.getNetworkView().updateScenario(true, false,
										false, true);
								
								// The label is rewritten from the chosen style's name, so it
								// follows the style even when nothing changed.
								setStatusScenarioText(newStyle.getName());
							}

							if (type.equals(SCENARIO_PREVIOUS)) {

								// Mirrors the next case: with [A, B, C] and B current this selects
								// A, and with A current it wraps to C.
								int i = 0;
								while (i < stylesList.size()) {

									VisualStyle nStyle = stylesList
											.get(i);

									if (nStyle.equals(currentStyle)) {

										if (i != 0)
											newStyle = stylesList.get(i - 1);
										else
											newStyle = stylesList
													.get(stylesList.size() - 1);

										break;
									}
									i++;
								}

								vmm.setVisualStyle(newStyle);
								vmm.getNetworkView().updateScenario(true, false,
										false, true);
								
								setStatusScenarioText(newStyle.getName());
							}

							if (type.equals(SCENARIO_POPUP)) {

								// The popup key hands over to VisualScenarioAction and needs the
								// view to be a NavGraphView.
								new VisualScenarioAction((NavGraphView) view)
										.doIt();
							} else if (type.equals(MODE_NEXT)) {
								
								// The mode keys only print a message here and leave the mode and
								// its label unchanged.
								System.out.println("loop mode forward (not working yet)");
							} else if (type.equals(MODE_PREVIOUS)) {

								System.out.println("loop mode backward (not working yet)");
							}
						}
					});

			return node;
		}
	}
}
