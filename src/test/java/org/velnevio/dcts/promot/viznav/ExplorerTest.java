/*
 * Drives the Visual Explorer of the toy model through its menus, popups and mouse clicks, and
 * checks the explorer's state after each step. The start method opens one explorer that every test
 * shares. The tests run in name order, and later tests rely on what earlier ones leave behind: j57
 * saves the scenarios that let j59 close without a question, and j59b reopens the explorer that
 * j59 closed. Exported files go under OUT; the scenario file sits directly in the user's home.
 */
package org.velnevio.dcts.promot.viznav;

import static org.junit.Assert.*;
import static org.velnevio.dcts.promot.viznav.ExplorerDriver.*;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.velnevio.dcts.promot.Gui;
import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.viznav.actions.AddHandleAction;
import org.velnevio.dcts.promot.viznav.actions.EditGraphAction;
import org.velnevio.dcts.promot.viznav.dialogs.ScenariosPrefPanel;
import org.velnevio.dcts.promot.viznav.visual.VisualStyle;

import phoebe.event.PGraphEditEventHandler;

/** J54–J59: the Visual Explorer on the toy model, opened from the main window and used through its menus. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ExplorerTest {

	static final String STRUCT = "kb/SignalTransd/structure/struct-ana-library.mdl";
	static final String TOY = "kb/testsuite/mdl/toymodel.mdl";
	/**
	 * Holds the exported layout, GraphML and PNG files, and the plain file j58b uses to make an
	 * export fail.
	 */
	static final File OUT = new File(System.getProperty("user.home"), "explorer");

	/**
	 * Runs once for the class. It loads the structure library before the toy model, then opens the
	 * single explorer that ExplorerDriver's explorer, view, node and edge refer to.
	 */
	@BeforeClass
	public static void start() throws Exception {
		Gui.start();
		Gui.load(STRUCT, "compound");
		Gui.load(TOY, "toy-model");
		OUT.mkdirs();
		ExplorerDriver.open("toy-model");
	}

	@Test
	public void j54_theExplorerShowsTheModuleAsLogicalNetwork() throws Exception {
		// Checks the state right after opening: the window width, the default scenario, the node
		// classes, the colour the scenario gives an And node, and the edge types.
		assertEquals(800, explorer.getWidth());
		assertEquals("Logical Network", explorer.getVisualMappingManager().getVisualStyle().getName());
		assertEquals("Input", node("s").getAttributeValue("PromotClass"));
		assertEquals("And", node("and1").getAttributeValue("PromotClass"));
		assertEquals("the scenario maps the class to the colour", Color.decode("#ffcc00"), node("and1").getPaint());
		assertEquals("Inhibition", edge("b", "e").getAttributeValue("InteractionType"));
		assertEquals("Activation", edge("f", "g").getAttributeValue("InteractionType"));
		// nodes() has no entry named not1, so get gives null.
		assertNull("not and gates become edges", nodes().get("not1"));
		// Opening the explorer must leave the model class unlocked.
		assertFalse("no lock is taken", Promot.getPromotClass("toy-model").isLocked());
	}

	@Test
	public void j55_modesChangeWhatTheMouseDoesAndGoToAndSearchZoomToANode() throws Exception {
		menu("Mode", "Interactive Zoom");
		assertTrue(view.interactiveZoomEnabled());
		assertFalse(view.hierarchyZoomEnabled());
		assertEquals("Mode: Interactive Zoom", view.getStatusLayer().getStatusModeText());

		menu("Mode", "Hierarchy Zoom");
		// The scale at the root, taken before any click, is the baseline. A zoom-in must pass
		// three times it; with a root scale of 0.5 that means above 1.5. A zoom back out must come
		// within 0.01 of it.
		double rootScale = scale();
		mouse(node("a"), MouseEvent.BUTTON1, 0);
		assertTrue("a click on a module zooms into it", Gui.waitFor(() -> scale() > 3 * rootScale));
		mouse(node("a"), MouseEvent.BUTTON1, InputEvent.SHIFT_DOWN_MASK);
		assertTrue("shift-click zooms out to the root", Gui.waitFor(() -> Math.abs(scale() - rootScale) < 0.01));

		menu("Mode", "FishEye Zoom");
		double aScale = node("a").getScale();
		mouse(node("a"), MouseEvent.BUTTON1, 0);
		scale();
		assertTrue("fish-eye enlarges the clicked node", node("a").getScale() > aScale);
		mouse(node("a"), MouseEvent.BUTTON1, InputEvent.SHIFT_DOWN_MASK);
		scale();
		assertEquals("shift-click takes it back", aScale, node("a").getScale(), 0.01);

		menu("Mode", "Focus Zoom");
		mouse(node("and1"), MouseEvent.BUTTON1, 0);
		assertTrue(scale() > rootScale);
		// Focus Zoom must both enlarge the view and keep all of and1 inside the camera's view
		// bounds.
		assertTrue(view.getCanvas().getCamera().getViewBounds().contains(node("and1").getGlobalFullBounds()));

		// Each zoom check starts from the root, so the three-times test measures only this step's
		// zoom.
		zoomToRoot();
		popup(edge("b", "e"), "Go To Target");
		// Go To Target on the edge b→e must zoom in and centre the view on its target e. The check
		// is that the view centre lies within e's bounds.
		assertTrue(Gui.waitFor(() -> scale() > 3 * rootScale
				&& node("e").getGlobalFullBounds().contains(view.getCanvas().getCamera().getViewBounds().getCenter2D())));

		zoomToRoot();
		// The Search dialog is answered from a separate thread started before the menu item runs.
		// The text is set through invokeLater so that it happens on the event thread.
		new Thread(() -> {
			Window search = Gui.window("Search");
			SwingUtilities.invokeLater(() -> Gui.find(search, JTextField.class, t -> true).setText("G"));
			Gui.press(search, "OK");
		}).start();
		menu("Edit", "Search...");
		// The query is an upper-case G while the node is named g. The test relies on the search
		// finding g from that text.
		assertTrue("search zooms to the node of that name", Gui.waitFor(() -> scale() > 3 * rootScale
				&& node("g").getGlobalFullBounds().contains(view.getCanvas().getCamera().getViewBounds().getCenter2D())));

		// Mode > Legend is selected once to open the legend window and once more after the check.
		menu("Mode", "Legend");
		assertNotNull(Gui.window("Legend for Modes"));
		menu("Mode", "Legend");
	}

	@Test
	public void j56_viewTogglesHideNodePartsShowLayersAndStatistics() throws Exception {
		// Each toggle is selected twice. The labels start visible, the first selection hides them
		// and the second shows them again, so the next tests see the default view.
		menu("View", "Nodes", "Show All Labels");
		assertFalse(((NavLabel) node("a").getLabel()).isVisible());
		menu("View", "Nodes", "Show All Labels");
		assertTrue(((NavLabel) node("a").getLabel()).isVisible());

		menu("View", "Layer", "Grid");
		assertTrue(view.gridLayerEnabled());
		// The grid is switched back off at once; only the squiggle layer is checked for both
		// states.
		menu("View", "Layer", "Grid");
		menu("View", "Layer", "Squiggle");
		assertTrue(view.squiggleLayerEnabled());
		menu("View", "Layer", "Squiggle");
		assertFalse(view.squiggleLayerEnabled());

		menu("View", "Statistics");
		Window stats = Gui.window("Statistics");
		// (?s) lets .* run across line breaks. The \b after 10 keeps a count such as 100 from
		// matching.
		assertTrue(Gui.find(stats, JTextArea.class, t -> true).getText().matches("(?s).*ModuleNodes:\\s+10\\b.*"));
		Gui.press(stats, "Close");

		menu("View", "Legend");
		assertNotNull(Gui.window("Legend for Scenario 'Logical Network'"));
		menu("View", "Legend");
	}

	@Test
	public void j57_scenariosColourTheNetworkByTheirAnalyses() throws Exception {
		zoomToRoot();
		menu("Edit", "Edit Scenario...");
		Window selector = Gui.window("Scenarios");
		choose(selector, "Connectivity");
		assertEquals("Connectivity", explorer.getVisualMappingManager().getVisualStyle().getName());
		// connectivity = terminals + degree; the logical network has no terminals left
		assertEquals(3, ((Number) node("and1").getAttributeValue("Connectivity")).intValue());
		assertEquals(1, ((Number) node("e").getAttributeValue("Connectivity")).intValue());
		// The mapping runs from white at 0 to red at 6. At 3, green and blue are each 255 −
		// 255·3/6 = 127.5, which gives 128.
		assertEquals("3 lies halfway between 0 = white and 6 = red", new Color(255, 128, 128), node("and1").getPaint());

		choose(selector, "Interaction Distance");
		Gui.press(selector, "Close");
		// A plain click makes s the origin of the distances: s itself gets 0 and its neighbour a
		// gets 1.
		mouse(node("s"), MouseEvent.BUTTON1, 0);
		assertEquals(0, distance("s"));
		assertEquals(1, distance("a"));
		// Ctrl-click marks the shortest path from the node clicked before
		mouse(node("e"), MouseEvent.BUTTON1, InputEvent.CTRL_DOWN_MASK);
		// Every node on the path s→a→and1→b→e gets 0, while g, off that path, does not.
		for (String n : new String[] { "s", "a", "and1", "b", "e" })
			assertEquals(n, 0, distance(n));
		assertNotEquals(0, distance("g"));

		menu("Model", "Save Scenarios");
		File saved = new File(System.getProperty("user.home"), ".PromotVizScenarios");
		assertTrue(Gui.waitFor(saved::exists));
		// The expected text is Default\ (Editable), with each space preceded by a backslash. This
		// file is also what lets j59 close without a question.
		assertTrue(new String(Files.readAllBytes(saved.toPath())).contains("Default (Editable)".replace(" ", "\\ ")));
	}

	@Test
	public void j58_layoutAttributesAndPicturesGoOutAndComeBack() throws Exception {
		File layout = new File(OUT, "toy-layout.graphml");
		// The file is chosen before the export menu item runs.
		chooseFile("Save", layout);
		menu("Model", "Export", "Export Layout");
		assertTrue(Gui.waitFor(() -> layout.length() > 0));

		// The node offset and the bend handles are recorded, then changed on the event thread.
		// Importing the saved layout must bring both back to within 0.5.
		Point2D before = node("e").getOffset();
		List bend = edge("f", "g").getBend().getHandles();
		assertFalse(bend.isEmpty());
		SwingUtilities.invokeAndWait(() -> {
			node("e").setOffset(before.getX() + 150, before.getY() + 90);
			edge("f", "g").getBend().removeAllHandles();
		});
		chooseFile("Open", layout);
		menu("Model", "Import", "Import Layout");
		assertTrue(Gui.waitFor(() -> node("e").getOffset().distance(before) < 0.5));
		assertEquals(bend.size(), edge("f", "g").getBend().getHandles().size());
		assertTrue(((Point2D) bend.get(0)).distance((Point2D) edge("f", "g").getBend().getHandles().get(0)) < 0.5);

		chooseFile("Open", new File(Gui.file("src/test/resources/org/velnevio/dcts/promot/viznav/data/AttributeFileNodesTest.txt").getAbsolutePath()));
		menu("Model", "Import", "Import Node Attributes");
		// The attribute file sets Transparency of e to the string 0.05; it is compared as text.
		assertTrue(Gui.waitFor(() -> "0.05".equals(node("e").getAttributeValue("Transparency"))));

		File yfiles = new File(OUT, "toy-model.graphml");
		chooseFile("Save", yfiles);
		menu("Model", "Export", "Export GraphML (YFiles)");
		assertTrue(Gui.waitFor(() -> yfiles.length() > 0));
		String text = new String(Files.readAllBytes(yfiles.toPath()));
		// y:ShapeNode and y:PolyLineEdge are yFiles GraphML element names, so both nodes and bent
		// edges were written.
		assertTrue(text.contains("y:ShapeNode") && text.contains("y:PolyLineEdge"));

		File png = new File(OUT, "toy.png");
		menu("Model", "Export", "Export Graphics");
		Window dialog = Gui.window("Export");
		// The export path goes into the first text field of the Export dialog, on the event
		// thread.
		SwingUtilities.invokeAndWait(() -> Gui.find(dialog, JTextField.class, t -> true).setText(png.getAbsolutePath()));
		Gui.press(dialog, "Export");
		assertTrue(Gui.waitFor(() -> png.length() > 0));
		// ImageIO.read gives null when it finds no reader for the data, so a non-null result shows
		// the PNG can be decoded.
		assertNotNull(ImageIO.read(png));
	}

	@Test
	public void j58b_anExportThatCannotBeWrittenIsShownAsFailed() throws Exception {
		// An empty plain file stands where the export expects a folder, so the layout file below
		// it cannot be created. The export must then show an error window titled Export Layout.
		File notADirectory = new File(OUT, "not-a-directory");
		Files.write(notADirectory.toPath(), new byte[0]);
		chooseFile("Save", new File(notADirectory, "toy-layout.graphml"));
		menu("Model", "Export", "Export Layout");
		Window error = Gui.window("Export Layout");
		assertNotNull("the failed export is shown", error);
		Gui.press(error, "OK");
	}

	@Test
	public void j58c_aPointAddedAtAnIndexSplitsThatSegmentInTheMiddle() throws Exception {
		NavEdgeView be = edge("b", "e");
		int handles = be.getBend().getHandles().size();
		Point2D[] points = be.getBend().getDrawPoints();
		// The test takes getDrawPoints to hold the source end, then the handles, then the target
		// end. Index handles and handles + 1 are thus the last handle, or the source end if there
		// are none, and the target end. With 0 handles it averages points 0 and 1, and the new
		// handle 0 must lie at that midpoint within 0.01.
		Point2D middle = new Point2D.Double((points[handles].getX() + points[handles + 1].getX()) / 2, (points[handles].getY() + points[handles + 1].getY()) / 2);
		SwingUtilities.invokeAndWait(() -> new AddHandleAction(be, handles).doIt());
		assertEquals(handles + 1, be.getBend().getHandles().size());
		assertEquals(0, middle.distance((Point2D) be.getBend().getHandles().get(handles)), 0.01);
	}

	@Test
	public void j58d_graphEditingListensToTheCanvas() throws Exception {
		SwingUtilities.invokeAndWait(() -> new EditGraphAction(view).doIt());
		assertTrue(view.graphEditingEnabled());
		// Graph editing must register a PGraphEditEventHandler on the camera, not only set the
		// flag.
		assertTrue("the graph editing handler is registered", Arrays.stream(view.getCanvas().getCamera().getInputEventListeners())
				.anyMatch(l -> l instanceof PGraphEditEventHandler));
		// Switches back to Hierarchy Zoom so that graph editing does not stay on for the tests
		// after this one.
		menu("Mode", "Hierarchy Zoom");
	}

	@Test
	public void j59_orthogonalLayoutBendsPreferencesAndClose() throws Exception {
		menu("Edit", "Layout", "Orthogonal Layout");
		NavEdgeView fg = edge("f", "g");
		Point2D[] points = fg.getBend().getDrawPoints();
		// After the orthogonal layout, each segment of f→g must be vertical or horizontal:
		// consecutive draw points share x or y within 0.01.
		for (int i = 1; i < points.length; i++) {
			Point2D p = points[i - 1], q = points[i];
			assertTrue("segment " + p + " " + q, Math.abs(p.getX() - q.getX()) < 0.01 || Math.abs(p.getY() - q.getY()) < 0.01);
		}

		zoomToRoot();
		menu("Mode", "Editing");
		NavEdgeView sa = edge("s", "a");
		int handles = sa.getBend().getHandles().size();
		popup(sa, "Add Point");
		assertEquals(handles + 1, sa.getBend().getHandles().size());
		popup(sa, "Remove All Points");
		assertEquals(0, sa.getBend().getHandles().size());

		menu("Options", "Scenarios...");
		Window options = Gui.window("Options");
		// The slider is looked up inside the ScenariosPrefPanel, not anywhere in the dialog. Set
		// stores its value 4 as the default ExplorerOptions.intDist.
		SwingUtilities.invokeAndWait(() -> Gui.find(Gui.find(options, ScenariosPrefPanel.class, t -> true), JSlider.class, t -> true).setValue(4));
		Gui.press(options, "Set");
		assertEquals(4, PromotUI.getDefault("ExplorerOptions.intDist"));

		menu("Model", "Close");
		// Close must dispose the explorer without asking, because j57 saved the scenarios.
		assertTrue("the scenarios are saved, so close does not ask", Gui.waitFor(() -> !explorer.isDisplayable()));
	}

	@Test
	public void j59b_closeKeepsTheExplorerOpenWhenTheChangedScenariosCannotBeSaved() throws Exception {
		// The explorer is opened again because j59 closed it.
		ExplorerDriver.open("toy-model");
		File saved = new File(System.getProperty("user.home"), ".PromotVizScenarios");
		saved.delete();
		// The scenario file is replaced by an empty directory, so saving the scenarios must fail.
		assertTrue("a directory stands where the scenario file goes", saved.mkdir());
		try {
			VisualStyle vs = VisualStyle.createDefault("Unsaved");
			vs.setScope("local");
			// Adding a local scenario gives the explorer an unsaved change, so Close asks the Exit
			// Visual Explorer question, which is answered with Save in advance.
			explorer.getVisualMappingManager().getCalculatorCatalog().addVisualStyle(vs);
			Gui.answer("Exit Visual Explorer", "Save");
			menu("Model", "Close");
			Window error = Gui.window("Save Scenarios");
			assertNotNull("the failed save is shown", error);
			Gui.press(error, "OK");
			assertTrue("the explorer stays open with its changes", explorer.isDisplayable());
		} finally {
			// delete removes the directory only while it is empty; once it is gone the next run
			// can write the scenario file again.
			saved.delete();
		}
	}
}
