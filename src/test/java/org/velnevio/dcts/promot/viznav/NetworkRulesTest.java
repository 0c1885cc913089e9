/*
 * Checks how models become the explorer's network, together with layout import, the scenario
 * catalog, closing and having two explorers open. Several models are built from MDL text inside
 * the tests, either through evaluateMdl or through a changed copy of the toy model written to a
 * file. Each test opens its own explorer through ExplorerDriver.open, and the @After method
 * disposes the current one. The saved scenario file is deleted before the GUI starts.
 */
package org.velnevio.dcts.promot.viznav;

import static org.junit.Assert.*;
import static org.velnevio.dcts.promot.viznav.ExplorerDriver.*;

import java.awt.Color;
import java.awt.Window;
import java.awt.geom.Point2D;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.velnevio.dcts.promot.Gui;
import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.dialogs.ServerFile;
import org.velnevio.dcts.promot.viznav.visual.VisualStyle;

import edu.umd.cs.piccolo.PCanvas;

/** The rules the explorer jobs rest on: logical network parsing, layout import errors, the scenario catalog and closing. */
public class NetworkRulesTest {

	static final File HOME = new File(System.getProperty("user.home"));

	@BeforeClass
	public static void start() throws Exception {
		// the scenarios saved by an earlier run
		new File(HOME, ".PromotVizScenarios").delete();
		Gui.start();
		Gui.load("kb/SignalTransd/structure/struct-ana-library.mdl", "compound");
		Gui.load("kb/testsuite/mdl/toymodel.mdl", "toy-model");
		Gui.load("kb/testsuite/mdl/test-dummy-not.mdl", "testdummynot");
	}

	@After
	public void close() {
		if (explorer != null)
			explorer.dispose();
		explorer = null;
	}

	@Test
	public void aLinkDrawnThroughSeveralLinkNodesGivesTheSameInteractions() throws Exception {
		// the toy model with link-1 drawn through two link nodes instead of one
		String text = new String(Files.readAllBytes(Gui.file("kb/testsuite/mdl/toymodel.mdl").toPath()))
				.replace("(define-class toy-model", "(define-class toy-two-link-nodes")
				.replace("(((-1 250 160)) ((0 -1 ()) (-1 1 ()) (-1 2 ())))", "(((-1 200 160) (-2 250 160)) ((0 -1 ()) (-1 -2 ()) (-2 1 ()) (-2 2 ())))");
		// replace changes nothing silently when its target is absent. This check makes sure the
		// second link node really went in.
		assertTrue(text.contains("(-2 250 160)"));
		File file = new File(HOME, "toy-two-link-nodes.mdl");
		Files.write(file.toPath(), text.getBytes());
		Promot.loadMdlFile(new ServerFile(file.getAbsolutePath(), false).getCFile());
		open("toy-two-link-nodes");
		assertEquals("Input", edge("s", "a").getAttributeValue("InteractionType"));
		assertEquals("Activation", edge("a", "and1").getAttributeValue("InteractionType"));
		// The toy model opened unchanged also has 6 edge views (see
		// aFileThatIsNoGraphmlLeavesTheLayoutAsItIs), so the extra link node adds no edge.
		assertEquals(6, view.getEdgeViewsList().size());
	}

	@Test
	public void aBasicOrGateStaysWithItsEdges() throws Exception {
		Promot.getInstance().evaluateMdl("(define-class or-net (struct-model) :size (600 400) :slots ((module a kinase :x 100 :y 100) (module b kinase :x 100 :y 300)"
				+ " (module or1 or :x 300 :y 200) (module c kinase :x 500 :y 200) (link l1 :connections ((a input) (or1 input1)))"
				+ " (link l2 :connections ((b input) (or1 input2))) (link l3 :connections ((or1 output) (c input)))))");
		open("or-net");
		// The gate or1, with only two plain inputs, stays a node, and its three edges stay with
		// it.
		assertNotNull(edge("a", "or1"));
		assertNotNull(edge("b", "or1"));
		assertNotNull(edge("or1", "c"));
	}

	@Test
	public void complexOrGatesGoAndTheirInnerElementsStay() throws Exception {
		// g: (input1 AND input2) OR input3 through an inner AND gate; h: two inner activations joined at an adapter
		Promot.getInstance().evaluateMdl("(define-class or-cx (or) :size (300 200) :slots ((terminal input1 term-struct-input :weak (g1 input1))"
				+ " (terminal input2 term-struct-input :weak (g1 input2)) (terminal input3 term-struct-input :weak (p3 input1)) (terminal output term-struct-output :weak (ad output))"
				+ " (module g1 and-2 :x 100 :y 60) (module p3 activ :x 100 :y 150) (module ad struct-adapter-gate :x 220 :y 100)"
				+ " (link i1 :connections ((g1 output) (p3 output) (ad input)))))");
		Promot.getInstance().evaluateMdl("(define-class or-cx2 (or) :size (300 200) :slots ((terminal input1 term-struct-input :weak (p1 input1))"
				+ " (terminal input2 term-struct-input :weak (p2 input1)) (terminal output term-struct-output :weak (ad output))"
				+ " (module p1 activ :x 100 :y 60) (module p2 activ :x 100 :y 140) (module ad struct-adapter-gate :x 220 :y 100)"
				+ " (link i1 :connections ((p1 output) (p2 output) (ad input)))))");
		Promot.getInstance().evaluateMdl("(define-class or-cx-net (struct-model) :size (800 900) :slots ((module a kinase :x 100 :y 100) (module b kinase :x 100 :y 250)"
				+ " (module c kinase :x 100 :y 400) (module g or-cx :x 350 :y 250) (module x kinase :x 650 :y 250) (module d kinase :x 100 :y 600)"
				+ " (module e kinase :x 100 :y 800) (module h or-cx2 :x 350 :y 700) (module y kinase :x 650 :y 700) (link l1 :connections ((a input) (g input1)))"
				+ " (link l2 :connections ((b input) (g input2))) (link l3 :connections ((c input) (g input3))) (link l4 :connections ((g output) (x input)))"
				+ " (link l5 :connections ((d input) (h input1))) (link l6 :connections ((e input) (h input2))) (link l7 :connections ((h output) (y input)))))");
		open("or-cx-net");
		assertFalse(nodes().containsKey("g"));
		assertFalse(nodes().containsKey("h"));
		// The edge from a must end at the inner AND node g1 itself, not at the removed g.
		assertSame(node("g1"), edge("a", "g1").getTargetNode());
		assertNotNull(edge("b", "g1"));
		assertNotNull(edge("g1", "x"));
		// c reaches x directly: its path went through the inner activation p3 and the adapter of
		// g.
		assertNotNull(edge("c", "x"));
		assertNotNull(edge("d", "y"));
		assertNotNull(edge("e", "y"));
	}

	@Test
	public void dummiesStayWhenTheScenarioOptionSaysSo() throws Exception {
		// The option is set before the explorer opens and is restored in finally, even if open
		// fails, so other tests see the default. The checks after the restore still see the
		// dummies, so the option matters only while the explorer opens.
		PromotUI.setDefault("ExplorerOptions.removeDummies", false);
		try {
			open("testdummynot");
		} finally {
			PromotUI.setDefault("ExplorerOptions.removeDummies", true);
		}
		assertEquals("Dummy", node("dummy0").getAttributeValue("PromotClass"));
		assertEquals("Inhibition", edge("kinase0", "dummy0").getAttributeValue("InteractionType"));
		assertEquals("Activation", edge("dummy0", "and_5").getAttributeValue("InteractionType"));
	}

	@Test
	public void aFileThatIsNoGraphmlLeavesTheLayoutAsItIs() throws Exception {
		open("toy-model");
		Point2D before = node("e").getOffset();
		File broken = new File(HOME, "broken.graphml");
		Files.write(broken.toPath(), "no layout here".getBytes());
		chooseFile("Open", broken);
		menu("Model", "Import", "Import Layout");
		// An import that is not GraphML must leave both the node offset and the edge count
		// unchanged.
		assertEquals(before, node("e").getOffset());
		assertEquals(6, view.getEdgeViewsList().size());
	}

	@Test
	public void aSavedScenarioComesBackInTheNextExplorer() throws Exception {
		open("toy-model");
		menu("Edit", "Edit Scenario...");
		Window selector = Gui.window("Scenarios");
		choose(selector, "Connectivity");
		// Duplicate... asks for the name and keeps the suggested one
		new Thread(() -> {
			Gui.waitFor(() -> input() != null);
			Gui.press(input(), "OK");
		}).start();
		Gui.press(selector, "Duplicate...");
		// The copy is chosen only after the catalog holds it.
		Gui.waitFor(() -> explorer.getVisualMappingManager().getCalculatorCatalog().getVisualStyle("Copy of Connectivity") != null);
		choose(selector, "Copy of Connectivity");
		// The copy's colour for and1 is kept, to compare after the copy is read back in a new
		// explorer.
		Color paint = (Color) node("and1").getPaint();
		// closing with an unsaved scenario asks; Cancel keeps the explorer open
		Gui.answer("Exit Visual Explorer", "Cancel");
		menu("Model", "Close");
		// Gives the close time to act before checking that Cancel kept the window.
		Gui.sleep(500);
		assertTrue(explorer.isDisplayable());
		menu("Model", "Save Scenarios");
		close();

		open("toy-model");
		menu("Edit", "Edit Scenario...");
		// the analysis runs for the scenario of its name only
		choose(Gui.window("Scenarios"), "Connectivity");
		choose(Gui.window("Scenarios"), "Copy of Connectivity");
		assertEquals("Copy of Connectivity", explorer.getVisualMappingManager().getVisualStyle().getName());
		assertEquals("the continuous mapping is read back", paint, node("and1").getPaint());
	}

	@Test
	public void anArrowDefaultKeepsItsShapeWhenItsCellIsEdited() throws Exception {
		open("toy-model");
		VisualStyle vs = VisualStyle.createDefault("Arrow kept");
		vs.setDefault(VisualStyle.EDGE_TARGET_ARROW, "Delta");
		explorer.getVisualMappingManager().getCalculatorCatalog().addVisualStyle(vs);
		menu("Edit", "Edit Scenario...");
		Window selector = Gui.window("Scenarios");
		SwingUtilities.invokeAndWait(() -> {
			Gui.find(selector, JList.class, l -> true).setSelectedValue(vs, false);
			JTable table = Gui.find(selector, JTable.class, t -> true);
			// In the table, the node properties come first and the edge properties follow in their
			// array order; column 1 holds the default. With, say, 10 node properties and the arrow
			// at edge index 3, this edits row 13. The editor is stopped without a change, and the
			// default must still be Delta.
			table.editCellAt(VisualStyle.NODE_PROPERTIES.length + Arrays.asList(VisualStyle.EDGE_PROPERTIES).indexOf(VisualStyle.EDGE_TARGET_ARROW), 1);
			table.getCellEditor().stopCellEditing();
		});
		assertEquals("Delta", vs.getDefault(VisualStyle.EDGE_TARGET_ARROW));
		// The selector window is disposed here because @After disposes only the explorer.
		selector.dispose();
	}

	@Test
	public void twoExplorersKeepTheirOwnCanvas() throws Exception {
		// Opening the second explorer makes explorer and view refer to it. The grid is therefore
		// switched on through the first explorer's own menu bar, and the second one's view must
		// stay without it.
		NavExplorer first = open("toy-model");
		try {
			open("testdummynot");
			run(Gui.item(first.getJMenuBar(), "View", "Layer", "Grid"));
			PCanvas canvas = (PCanvas) first.getCanvas();
			assertSame(canvas, first.getNetworkPanel().getView().getCanvas());
			// The grid layer of the first explorer must hang under the first explorer's own canvas
			// layer.
			assertSame(canvas.getLayer(), first.getNetworkPanel().getView().getGridLayer().getParent());
			assertFalse(view.gridLayerEnabled());
		} finally {
			// The first explorer is disposed here; @After disposes only the second.
			first.dispose();
		}
	}

	/** The showing input dialog of the style selector, or null. */
	static JDialog input() {
		// Returns the first match in the order of Window.getWindows.
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isShowing() && Gui.find(w, JOptionPane.class, p -> true) != null)
				return (JDialog) w;
		return null;
	}
}
